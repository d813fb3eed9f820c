/*
 * Binds the rating dialog's store-rating layout, a ScrollView root with an image and message and
 * title TextViews, to typed fields. Inflation and binding of an existing view both funnel into
 * bind, which must locate every child before calling the private constructor. A missing child
 * makes bind throw instead of returning a partly filled binding.
 */
package com.daldavo.ratingdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavo.ratingdialog.R;

public final class DialogRatingStoreBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView storeRatingMessageTextView;

    @NonNull
    public final TextView storeRatingTitleTextView;

    /**
     * Called only from bind, after all three children are found.
     */
    private DialogRatingStoreBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
            @NonNull TextView storeRatingMessageTextView, @NonNull TextView storeRatingTitleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.storeRatingMessageTextView = storeRatingMessageTextView;
        this.storeRatingTitleTextView = storeRatingTitleTextView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRatingStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses the parent only for layout params and attaches afterwards by hand;
     * attachToParent true with a null parent cannot succeed.
     */
    @NonNull
    public static DialogRatingStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rating_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRatingStoreBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        // The id variable is updated before each lookup, so when the message view is absent the
        // break leaves id equal to R.id.storeRatingMessageTextView, and the title lookup is
        // skipped.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.storeRatingMessageTextView;
            TextView storeRatingMessageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storeRatingMessageTextView == null) {
                break missingId;
            }

            id = R.id.storeRatingTitleTextView;
            TextView storeRatingTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storeRatingTitleTextView == null) {
                break missingId;
            }

            // Casting the root requires the layout's root to be a ScrollView; otherwise a
            // ClassCastException is thrown.
            return new DialogRatingStoreBinding((ScrollView) rootView, imageView,
                    storeRatingMessageTextView, storeRatingTitleTextView);
        }
        // The id is turned into its resource name for the message, and the failure surfaces as a
        // NullPointerException rather than a null return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
