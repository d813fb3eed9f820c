package photovideo.maker.withanimationss.BirthdayCake.activity;

import androidx.appcompat.app.AppCompatActivity;

// TODO(#11)
public class ListGifsActivity extends AppCompatActivity {
}
