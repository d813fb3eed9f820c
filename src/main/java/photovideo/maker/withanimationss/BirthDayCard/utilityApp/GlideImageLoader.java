/*
 * Pairs one image view with one progress bar. Each load call makes the bar visible, then starts a
 * Glide request that carries a listener, and that listener hides the bar again on both success and
 * failure. Glide itself puts the result into the view.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/** Loads an image into an ImageView and shows the ProgressBar until the load ends. */
public class GlideImageLoader {

    private final ImageView mImageView;
    private final ProgressBar mProgressBar;

    public GlideImageLoader(ImageView imageView, ProgressBar progressBar) {
        mImageView = imageView;
        mProgressBar = progressBar;
    }

    public void load(String url, RequestOptions options) {
        mProgressBar.setVisibility(View.VISIBLE);
        // Glide.with on a view ties the request to the fragment or activity holding that view, so
        // the load is cleared when that host is destroyed.
        Glide.with(mImageView)
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false leaves the failure to Glide, so any error drawable set
                        // in the options can still be shown in the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into the image view itself.
                        return false;
                    }
                })
                .into(mImageView);
    }
}
