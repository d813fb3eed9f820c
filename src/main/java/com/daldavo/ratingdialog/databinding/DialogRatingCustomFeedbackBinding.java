/*
 * Binds the rating dialog's custom-feedback layout, a ScrollView root holding a feedback EditText
 * and a title TextView, to typed fields. Both inflate overloads end in bind, which resolves each
 * child once and passes them all to the private constructor, so an instance never holds a missing
 * view.
 */
package com.daldavo.ratingdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavo.ratingdialog.R;

public final class DialogRatingCustomFeedbackBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText customFeedbackEditText;

    @NonNull
    public final TextView customFeedbackTitleTextView;

    /**
     * Called only from bind, after every child lookup has succeeded, so each final field is set
     * once with a non-null view.
     */
    private DialogRatingCustomFeedbackBinding(@NonNull ScrollView rootView, @NonNull EditText customFeedbackEditText, @NonNull TextView customFeedbackTitleTextView) {
        this.rootView = rootView;
        this.customFeedbackEditText = customFeedbackEditText;
        this.customFeedbackTitleTextView = customFeedbackTitleTextView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRatingCustomFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachment off so layout params can come from it, and
     * the view is then added by hand; passing attachToParent true therefore needs a non-null
     * parent.
     */
    @NonNull
    public static DialogRatingCustomFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rating_custom_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRatingCustomFeedbackBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        // Each id is stored before its lookup, so breaking out leaves id naming the view that was
        // not found; for example, a missing title leaves id equal to
        // R.id.customFeedbackTitleTextView.
        missingId: {
            id = R.id.customFeedbackEditText;
            EditText customFeedbackEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (customFeedbackEditText == null) {
                break missingId;
            }

            id = R.id.customFeedbackTitleTextView;
            TextView customFeedbackTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customFeedbackTitleTextView == null) {
                break missingId;
            }

            // The root must itself be a ScrollView, or this cast throws ClassCastException.
            return new DialogRatingCustomFeedbackBinding((ScrollView) rootView, customFeedbackEditText, customFeedbackTitleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
