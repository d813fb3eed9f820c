package photovideo.maker.withanimationss.MagicVideo.Activity;

import androidx.appcompat.app.AppCompatActivity;

// TODO(#6)
public class ShareVideoActivity extends AppCompatActivity {
}
