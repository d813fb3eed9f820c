package photovideo.maker.withanimationss.BirthDayCard.activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import photovideo.maker.withanimationss.BirthDayCard.callback.GetSnapListener;
import photovideo.maker.withanimationss.BirthDayCard.callback.GetSnapListenerData;
import photovideo.maker.withanimationss.BirthDayCard.model.BackgroundImage;

// TODO(#9): the birthday card editor (template, texts, stickers, background and sticker pickers).
public class CoverEditActivity extends AppCompatActivity implements GetSnapListener, GetSnapListenerData {

    @Override
    public void onSnapFilter(int i, int i2, String str, String str2) {
    }

    @Override
    public void onSnapFilter(ArrayList<BackgroundImage> images, int i, String str) {
    }

    @Override
    public void onAddPersonalSticker() {
    }
}
