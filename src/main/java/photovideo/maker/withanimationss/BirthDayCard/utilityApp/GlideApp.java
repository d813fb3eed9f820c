package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;

/**
 * Entry point to {@link GlideRequests}. Requests made through it live as long as the application,
 * like those of Glide.with(applicationContext).
 */
public final class GlideApp {

    private static GlideRequests requests;

    private GlideApp() {
    }

    public static synchronized GlideRequests with(Context context) {
        if (requests == null) {
            Context appContext = context.getApplicationContext();
            requests = new GlideRequests(Glide.get(appContext), new AppLifecycle(), Collections::emptySet, appContext);
        }
        return requests;
    }

    /** A lifecycle that is always started. */
    private static class AppLifecycle implements Lifecycle {
        @Override
        public void addListener(LifecycleListener listener) {
            listener.onStart();
        }

        @Override
        public void removeListener(LifecycleListener listener) {
        }
    }
}
