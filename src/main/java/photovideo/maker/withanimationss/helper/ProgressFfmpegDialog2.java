/*
 * Full-screen waiting dialog whose text shows a percentage that rises from 1% to 100%, one step
 * per timer tick. The handler reschedules the runnable after each step and reads timer again each
 * time, so settimerSeconds changes the speed of any ticks not yet posted.
 */
package photovideo.maker.withanimationss.helper;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import photovideo.maker.withanimationss.R;

public class ProgressFfmpegDialog2 extends DialogFragment {

    TextView txtProgress;
    int progress = 0;
    int timer = 1000;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This theme makes the dialog fill the screen with no title bar.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_waiting);
        txtProgress = dialog.findViewById(R.id.mTxtWaitingMsg);
        final Handler handler = new Handler();
        // Counts the shown percentage up by one per tick until it reaches 100.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (progress >= 100) {
                    return;
                }
                ++progress;
                try {
                    getActivity().runOnUiThread(() -> txtProgress.setText(progress + "%"));
                    handler.postDelayed(this, timer);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, timer);
        return dialog;
    }

    public void settimerSeconds(long seconds){
        System.out.println("settimerSeconds =========>>>>>>>>> "+seconds);
        // 100 ticks of seconds*8 ms take 800*seconds ms; for example, seconds = 10 gives an 80 ms
        // tick and 100% after about 8 s.
        timer = (int) (seconds*8);
    }
}
