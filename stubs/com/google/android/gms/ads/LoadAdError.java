// Stand-in for the Google Mobile Ads SDK: every ad load fails with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {

    LoadAdError(String message) {
        super(message);
    }

    /** How every ad load here ends: a "no fill" error handed to the listener on the main looper. */
    public static void postNoFill(Consumer<LoadAdError> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.accept(new LoadAdError("No fill.")));
    }
}
