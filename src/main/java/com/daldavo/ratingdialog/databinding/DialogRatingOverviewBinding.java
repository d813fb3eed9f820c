/*
 * Binds the rating dialog's overview layout, a ScrollView root holding an image, message text,
 * rating bar and title, to typed fields. Callers either inflate the layout here or pass an
 * existing view to bind. Both paths end in bind, which must find all four children before the
 * private constructor runs, so every public field is non-null once an instance exists.
 */
package com.daldavo.ratingdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavo.ratingdialog.R;

public final class DialogRatingOverviewBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView messageTextView;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView titleTextView;

    /**
     * Reached only from bind, once all four children have been found.
     */
    private DialogRatingOverviewBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView, @NonNull TextView messageTextView, @NonNull RatingBar ratingBar, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.messageTextView = messageTextView;
        this.ratingBar = ratingBar;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRatingOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent but is told not to attach, so layout params can be taken from
     * the parent; the view is added manually afterwards, which means attachToParent true requires
     * a non-null parent.
     */
    @NonNull
    public static DialogRatingOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rating_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRatingOverviewBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        // If the image and message are found but the rating bar is absent, id still holds
        // R.id.ratingBar at the break, and that name goes into the exception message; the title is
        // never looked up.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.messageTextView;
            TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            // The cast assumes the view with this id is a RatingBar; a different widget type makes
            // it throw ClassCastException instead of the missing-view error.
            RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root view must be a ScrollView, or this cast fails.
            return new DialogRatingOverviewBinding((ScrollView) rootView, imageView, messageTextView, ratingBar, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
