// Stand-in for the Google Mobile Ads SDK: every ad load fails with "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }
}
