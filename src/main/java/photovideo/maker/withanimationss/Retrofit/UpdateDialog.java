/*
 * A framework DialogFragment that shows the update message from MyApplications.updateModel in a
 * transparent, full-width dialog. It has cancel, don't-show-again and update buttons, and each
 * hands the dialog to the DialogOnclick callback. The caller decides what each choice does,
 * including whether to dismiss.
 */
package photovideo.maker.withanimationss.Retrofit;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Objects;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class UpdateDialog extends DialogFragment {
    Dialog dialog;
    DialogOnclick dialogOnclick;

    public UpdateDialog() {
        // made again by the framework after a turn or a restore, without a listener: it closes, the dashboard shows a new one
    }

    public UpdateDialog(DialogOnclick dialogOnclick) {
        this.dialogOnclick = dialogOnclick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a listener the buttons would have nothing to call. setShowsDialog(false) stops a
        // dialog from being built, and dismiss removes the fragment.
        if (dialogOnclick == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before setContentView; calling it afterwards makes the framework
        // throw.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_update);
        // The size is set after the content so the dialog spans the screen width and wraps its
        // height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_dontshow = dialog.findViewById(R.id.tv_dontshow);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_update = dialog.findViewById(R.id.tv_update);
        TextView tv_subtext =dialog.findViewById(R.id.tv_subtext);
        tv_subtext.setText(MyApplications.updateModel.getMessage());

        // The dialog is not dismissed here; the listener receives it and closes it if needed.
        tv_cancel.setOnClickListener(view -> dialogOnclick.OnCancle(dialog));
        tv_dontshow.setOnClickListener(view -> dialogOnclick.OnDontShowAgain(dialog));
        tv_update.setOnClickListener(view -> dialogOnclick.OnUpdate(dialog));
        return dialog;
    }

    public interface DialogOnclick {
        void OnCancle(Dialog dialog);
        void OnDontShowAgain(Dialog dialog);
        void OnUpdate(Dialog dialog);
    }
}
