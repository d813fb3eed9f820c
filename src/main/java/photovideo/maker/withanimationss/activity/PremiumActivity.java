package photovideo.maker.withanimationss.activity;

import androidx.appcompat.app.AppCompatActivity;

// TODO(#16)
public class PremiumActivity extends AppCompatActivity {
}
