/*
 * Shows a full-screen notice whose mode is chosen by the boolean extra "getNotificationType": true
 * is an update prompt for this app, while false or absent is a prompt to get another app. Title,
 * message, logo and link are read from the shared MyApplications.updateModel. The button opens
 * either this app's Play Store page or the model's URL and sets MyApplications.sappOpenBackPress.
 * The activity is left running, and back presses are swallowed, so the screen cannot be left with
 * the back key.
 */
package photovideo.maker.withanimationss.Retrofit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class UpdateActivity extends AppCompatActivity {

    /**
     * The body is empty and super is not called, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_update);
        boolean openAppNotify = getIntent().getBooleanExtra("getNotificationType", false);
        ImageView iv_new_app_logo = findViewById(R.id.iv_new_app_logo);
        TextView tv_subtext = findViewById(R.id.tv_subtext);
        TextView txt_title = findViewById(R.id.tv_title);
        TextView txt_subtitaletitle = findViewById(R.id.tv_subtitlemain);
        TextView tv_updatebtn = findViewById(R.id.tv_updatebtn);
        LottieAnimationView animationView = findViewById(R.id.anim_update);
        // In update mode the remote logo and subtitle are hidden and the animation is shown
        // instead; the other mode does the reverse.
        if (openAppNotify) {
            txt_title.setText("New Update Available");
            tv_updatebtn.setText("Update Now");
            iv_new_app_logo.setVisibility(View.GONE);
            txt_subtitaletitle.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
        } else {
            txt_title.setText("Important Notification");
            tv_updatebtn.setText("Download New App");
            txt_subtitaletitle.setText(MyApplications.updateModel.getNew_app_title());
            iv_new_app_logo.setVisibility(View.VISIBLE);
            txt_subtitaletitle.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
        }
        // An empty logo string gives the launcher icon in both modes, and update mode always uses
        // the launcher icon. Only a non-empty logo with the extra false loads the remote image.
        if (MyApplications.updateModel.getNew_app_logo().equalsIgnoreCase("")) {
            Glide.with(getApplicationContext()).load(R.mipmap.ic_launcher).into(iv_new_app_logo);
        } else {
            if (openAppNotify) {
                Glide.with(getApplicationContext()).load(R.mipmap.ic_launcher).into(iv_new_app_logo);
            } else {
                Glide.with(getApplicationContext()).load(MyApplications.updateModel.getNew_app_logo()).into(iv_new_app_logo);
            }
        }
        if (MyApplications.updateModel != null) {
            tv_subtext.setText(MyApplications.updateModel.getMessage());
        }
        tv_updatebtn.setOnClickListener(view -> {
            if (openAppNotify) {
                // The store link is built from this app's own package name, so it always points at
                // the running app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                MyApplications.sappOpenBackPress = true;
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplications.updateModel.getUrl())));
                MyApplications.sappOpenBackPress = true;
            }
        });
    }
}
