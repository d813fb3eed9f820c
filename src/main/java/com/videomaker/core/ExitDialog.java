package com.videomaker.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import photovideo.maker.withanimationss.R;

/** Asks whether to leave the app: yes hands the screen to the listener (which closes the app), no closes the dialog. */
public class ExitDialog extends DialogFragment {

    private final ExitListener listener;

    public ExitDialog() {
        // made again by the framework after a turn or a restore: the listener that closes the app
        this(new ExitListener() {});
    }

    public ExitDialog(ExitListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.dialog_exit);
        // The activity is taken before dismiss(), so the listener still gets it once the dialog
        // has gone.
        dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            Activity activity = requireActivity();
            dismiss();
            listener.onExit(activity);
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(v -> dismiss());
        return dialog;
    }

    /**
     * The default onExit calls finishAffinity, which closes this activity and every activity below
     * it in the same task.
     */
    public interface ExitListener {
        default void onExit(Activity activity) {
            activity.finishAffinity();
        }
    }
}
