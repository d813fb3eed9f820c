package photovideo.maker.withanimationss.PhotoVideoMaker.Activity;

import androidx.appcompat.app.AppCompatActivity;

// TODO(#8)
public class PreviewActivity extends AppCompatActivity {
}
