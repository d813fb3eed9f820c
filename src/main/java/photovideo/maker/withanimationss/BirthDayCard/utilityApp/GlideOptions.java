package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import com.bumptech.glide.request.RequestOptions;

/** Request options type used by {@link GlideRequests}. */
public class GlideOptions extends RequestOptions {

    public GlideOptions() {
    }
}
