// Stand-in for the iknow android-utils library: holds the application context for static helpers.
package iknow.android.utils;

import android.content.Context;

public final class BaseUtils {

    private static Context context;

    private BaseUtils() {
    }

    /** Keeps the application context; call it once when the app starts. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
