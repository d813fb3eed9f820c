// Stand-in for the Google Mobile Ads SDK: every ad load fails with "no fill".
package com.google.android.gms.ads.rewarded;

/** The reward a user earned by watching a rewarded ad. */
public interface RewardItem {
}
