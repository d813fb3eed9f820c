/*
 * Opens DashboardActivity at once and finishes itself, so pressing Back on the dashboard leaves
 * the app instead of returning to this empty screen.
 */
package photovideo.maker.withanimationss;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import photovideo.maker.withanimationss.activity.DashboardActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }
}
