package photovideo.maker.withanimationss.BirthdayCake.activity;

import androidx.appcompat.app.AppCompatActivity;

// TODO(#10)
public class EditActivity extends AppCompatActivity {
}
