package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;

import java.io.File;

public class Configure {

    /** The app's private folder that holds fonts and other downloaded assets. */
    public static File GetFileDir(Context context) {
        return context.getFilesDir();
    }
}
