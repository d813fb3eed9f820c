package photovideo.maker.withanimationss.ui.listener;

import android.view.View;

import photovideo.maker.withanimationss.SpectrumUI.activity.PreviewActivity;

/** Cancel on the preview's download dialog: the dialog closes and the finished download opens nothing. */
public class CancelDialogClickListener implements View.OnClickListener {
    private final PreviewActivity activity;

    public CancelDialogClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shouldNavigate = false;
        activity.progressDialog.dismiss();
    }
}
