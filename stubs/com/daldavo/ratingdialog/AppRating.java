// Stand-in for the AwesomeAppRating dialog library (com.daldavo.ratingdialog): showNow() hands on to Google Play's
// in-app review flow, which the app asks for with useGoogleInAppReview().
package com.daldavo.ratingdialog;

import android.app.Activity;

import com.daldavo.ratingdialog.preferences.RatingThreshold;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class AppRating {

    private AppRating() {
    }

    public static class Builder {

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        // The launch and day counts and the threshold only shape the library's own prompt; showNow() ignores them.
        public Builder setMinimumLaunchTimes(int launchTimes) {
            return this;
        }

        public Builder setMinimumDays(int days) {
            return this;
        }

        public Builder setMinimumLaunchTimesToShowAgain(int launchTimes) {
            return this;
        }

        public Builder setMinimumDaysToShowAgain(int days) {
            return this;
        }

        public Builder setRatingThreshold(RatingThreshold ratingThreshold) {
            return this;
        }

        /** Google Play's in-app review flow asks for the rating; here showNow() always hands on to it. */
        public Builder useGoogleInAppReview() {
            return this;
        }

        public void showNow() {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    manager.launchReviewFlow(activity, task.getResult());
                }
            });
        }
    }
}
