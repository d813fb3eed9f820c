package photovideo.maker.withanimationss.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import photovideo.maker.withanimationss.R;

/** Asks whether to delete a file; the caller's listener does the work and dismisses the dialog. */
public class DeleteDialog extends DialogFragment {

    public interface DeleteListener {
        void ondelete(View view, Dialog dialog);

        void onCancle(View view, Dialog dialog);
    }

    private final DeleteListener deleteListener;

    public DeleteDialog(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /** Used only when the screen is recreated; the listener is gone then, so the dialog closes. */
    public DeleteDialog() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (deleteListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete, container, false);
        view.findViewById(R.id.btn_delete).setOnClickListener(v -> deleteListener.ondelete(v, getDialog()));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> deleteListener.onCancle(v, getDialog()));
        return view;
    }
}
