package photovideo.maker.withanimationss.MagicVideo.cropper;

import androidx.appcompat.app.AppCompatActivity;

// TODO(#5)
public class CropImageActivity extends AppCompatActivity {
}
