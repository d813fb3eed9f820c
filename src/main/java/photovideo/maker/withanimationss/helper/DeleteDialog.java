package photovideo.maker.withanimationss.helper;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

// TODO(#14)
public class DeleteDialog extends DialogFragment {

    public interface DeleteListener {
        void ondelete(View view, Dialog dialog);

        void onCancle(View view, Dialog dialog);
    }

    private final DeleteListener deleteListener;

    public DeleteDialog(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
