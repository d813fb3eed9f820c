/*
 * Loads AdMob banner, native, interstitial and rewarded ads into the caller's views, and the
 * loading and showing methods drop their ad once the boolean stored under
 * MyApplications.PERCHESSPACK in the app's private preferences is true. Loaded native and rewarded
 * ads are kept in static fields so later calls can reuse them. Static boolean flags stop a second
 * interstitial or rewarded load from starting while one is still pending. The interstitial path
 * wraps a navigation: the given intent is started, and the activity optionally finished, only
 * after the ad is dismissed or fails, or right away for purchasers. Each open callback on banner
 * and native ads sets MyApplications.sappOpenBackPress to true.
 */
package photovideo.maker.withanimationss.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import photovideo.maker.withanimationss.MyApplications;
import photovideo.maker.withanimationss.R;

public class GoogleAds {

    /**
     * Native ad from the last successful load; once set, showGoogleNativeAds binds it again
     * instead of making a new request.
     */
    private static NativeAd google_unifiedNativeAd;
    /**
     * True when no rewarded load is in flight; loadRewordVideoAds clears it before loading, and
     * both load callbacks set it back to true.
     */
    private static boolean rewordAdsFLAG = true;
    /**
     * Rewarded ad handed out by getRewordVideoAds; it is null until a load succeeds, after a
     * failed load, and after getClearRewordVideoAds.
     */
    private static RewardedAd mRewardedAd;
    private static String TAG = "GoogleAds ==>>> ";
    /**
     * Set to false when a native request fails; no method in this class sets it back to true.
     */
    public static boolean nativeads_loade = true;

    /**
     * True when no interstitial is loading or showing; callFullScreenIntent clears it while an ad
     * is pending and sets it back to true in every callback outcome it handles.
     */
    public static boolean interstitialsAdsFLAG = true;


    /**
     * Banner view from the most recent bannerAdLoadGoogle call; each call replaces it with a new
     * AdView.
     */
    static AdView mAdView;

    /**
     * Online, the container is made visible before the request so the banner can appear as soon as
     * it loads, and is hidden again if the load fails; offline, the container is hidden and
     * emptied instead.
     */
    public static void bannerAdLoadGoogle(Activity activity, final LinearLayout linearLayout) {
        SharedPreferences pref = activity.getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
        boolean chech_payment = pref.getBoolean(MyApplications.PERCHESSPACK, false);
        // Purchasers get no banner, and the container is left exactly as it was.
        if (chech_payment) {
            return;
        }
        mAdView = new AdView(activity);

        // The check is made once, at call time; a connection that drops later is handled only by
        // the failure callback.
        if (isNetworkAvailable(activity)) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setEnabled(true);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(activity.getResources().getString(R.string.admob_banner));
            try {
                linearLayout.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed banner load hides the whole container so no empty strip stays on
                    // screen.
                    super.onAdFailedToLoad(loadAdError);
                    try {
                        linearLayout.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    MyApplications.sappOpenBackPress = true;

                }
            });
            // loadAd starts before the view is attached; removeAllViews then drops any banner left
            // from an earlier call, so the container holds only the new one.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            linearLayout.removeAllViews();
            linearLayout.addView(mAdView);
        } else {
            try {
                mAdView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                linearLayout.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                linearLayout.removeAllViews();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Binds the cached native ad right away if there is one; otherwise it requests one, binds it
     * in the load callback, and caches it for later calls. Both values of fullWidth inflate
     * native_ad_full.
     */
    public static void showGoogleNativeAds(final Activity activity, final LinearLayout linearLayout, final boolean fullWidth) {

        SharedPreferences pref = activity.getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
        boolean chech_payment = pref.getBoolean(MyApplications.PERCHESSPACK, false);
        // Purchasers have both the activity's google_native_lv view and the container hidden, and
        // no request is made.
        if (chech_payment) {
            try {
                activity.findViewById(R.id.google_native_lv).setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        try {
            if (google_unifiedNativeAd != null && linearLayout != null) {
                if (fullWidth) {
                    try {
                        // The layout is inflated without a parent and then added, after the
                        // container is emptied, so only one ad view is ever inside it.
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.native_ad_full, null);
                        adView.isHardwareAccelerated();
                        populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
                        linearLayout.removeAllViews();
                        linearLayout.addView(adView);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.native_ad_full, null);
                        adView.isHardwareAccelerated();
                        populateUnifiedNativeAdView(google_unifiedNativeAd, adView);

                        linearLayout.removeAllViews();
                        linearLayout.addView(adView);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // Builds a loader for one native ad with default options under the
                // google_native_adavance unit id.
                AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.google_native_adavance));
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // Cached before binding, so the next call takes the branch that reuses the
                        // ad instead of loading another.
                        google_unifiedNativeAd = unifiedNativeAd;
                        if (fullWidth) {
                            try {
                                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                        .inflate(R.layout.native_ad_full, null);
                                adView.isHardwareAccelerated();
                                populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
                                linearLayout.removeAllViews();
                                linearLayout.addView(adView);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                                        .inflate(R.layout.native_ad_full, null);
                                adView.isHardwareAccelerated();
                                populateUnifiedNativeAdView(google_unifiedNativeAd, adView);
                                linearLayout.removeAllViews();
                                linearLayout.addView(adView);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                });
                AdLoader adLoader = builder.withAdListener(new AdListener() {

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        MyApplications.sappOpenBackPress = true;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The container is hidden on failure so it takes no space on screen.
                        nativeads_loade = false;
                        try {
                            linearLayout.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.i("onAdFailedToLoad", "" + loadAdError);
                        }
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Registers each asset view of the inflated layout with the NativeAdView, fills it from the
     * ad, and hides the views whose asset is null. Each step has its own try, so a layout without
     * one of these ids or with a view of another type loses only that asset.
     */
    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set other ad assets.
        try {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            adView.setBodyView(adView.findViewById(R.id.ad_body));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            adView.setPriceView(adView.findViewById(R.id.ad_price));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            adView.setStoreView(adView.findViewById(R.id.ad_store));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A missing text, button, price, store, rating or advertiser uses INVISIBLE, which keeps
        // its space in the layout, while a missing icon below uses GONE and collapses it.
        if (nativeAd.getBody() == null) {

            try {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            try {
                adView.getBodyView().setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        if (nativeAd.getCallToAction() == null) {
            try {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (nativeAd.getIcon() == null) {
            try {
                adView.getIconView().setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                adView.getIconView().setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (nativeAd.getPrice() == null) {
            try {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                adView.getPriceView().setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (nativeAd.getStore() == null) {

            try {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                adView.getStoreView().setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (nativeAd.getStarRating() == null) {

            try {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The rating arrives as a Double and is narrowed to float for the RatingBar.
            try {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            try {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
// Assign native ad object to the native view.
        try {
            // Done last, after every asset view is registered and filled.
            adView.setNativeAd(nativeAd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Shows an interstitial, then starts intent and also finishes the activity when activityClose
     * is true. Purchasers go straight to the intent with the flag reset.
     */
    public static void callFullScreenIntent(Activity activity, Intent intent, boolean activityClose) {
        SharedPreferences pref = activity.getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
        boolean chech_payment = pref.getBoolean(MyApplications.PERCHESSPACK, false);
        if (chech_payment) {
            try {
                interstitialsAdsFLAG = true;
                activity.startActivity(intent);
                if (activityClose) {
                    activity.finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return;
        }
        // While an earlier call's ad is still pending the flag is false, so this call does nothing
        // at all and its intent is not started.
        if (interstitialsAdsFLAG) {
            interstitialsAdsFLAG = false;

            // A full-screen, non-cancelable loading dialog covers the screen until the ad loads,
            // the load fails, or the 4000 ms timer below fires.
            Dialog dialog = new Dialog(activity);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_loading);
            dialog.show();


            AdRequest adRequest = new AdRequest.Builder().build();


            InterstitialAd.load(activity, activity.getResources().getString(R.string.admob_full), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                    System.out.println("Ads Load ====== Sucess >>>>>>>  FUll");

                    try {
                        // The loading dialog is dismissed before the ad is shown so it does not
                        // sit above or behind the ad.
                        dialog.dismiss();
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            try {
                                // Each outcome sets the flag back to true before navigating, so
                                // the next call can show an ad again.
                                interstitialsAdsFLAG = true;
                                activity.startActivity(intent);
                                if (activityClose) {
                                    activity.finish();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            try {
                                interstitialsAdsFLAG = true;
                                activity.startActivity(intent);
                                if (activityClose) {
                                    activity.finish();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    });
                    // Navigation is left to the dismissed and failed-to-show callbacks above, so
                    // the intent starts only after the ad closes.
                    interstitialAd.show(activity);


                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }

                    try {
                        // A failed load still navigates, so the user is never stuck on the current
                        // screen when no ad is available.
                        interstitialsAdsFLAG = true;
                        activity.startActivity(intent);
                        if (activityClose) {
                            activity.finish();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    System.out.println("onAdFailedToLoad ==== >>>>>>>>>>> "+loadAdError.getMessage());

                }
            });
            // new Handler() binds to the calling thread's looper, so this method must run on a
            // looper thread such as the main thread. The timer only removes the dialog; navigation
            // still waits for a load callback.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 4000);

        }

    }


    /**
     * Starts one rewarded load unless the user has purchased or a load is already pending. It does
     * not check whether an ad is already cached, so a successful load replaces the current one.
     */
    public static void loadRewordVideoAds(Activity activity) {

        SharedPreferences pref = activity.getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
        boolean chech_payment = pref.getBoolean(MyApplications.PERCHESSPACK, false);
        if (chech_payment) {
            return;
        }
        if (rewordAdsFLAG) {
            rewordAdsFLAG = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, activity.getResources().getString(R.string.admob_reword_ads),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad( LoadAdError loadAdError) {
                            // Handle the error.
                            Log.d(TAG, loadAdError.toString());
                            // After a failure getRewordVideoAds returns null, and the cleared flag
                            // lets the next call retry.
                            mRewardedAd = null;
                            rewordAdsFLAG = true;
                        }

                        @Override
                        public void onAdLoaded( @NonNull RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            rewordAdsFLAG = true;
                            Log.d(TAG, "Ad was loaded.");

                        }
                    });
        }
    }

    /**
     * Returns the cached rewarded ad without clearing it, or null for purchasers or when nothing
     * is loaded.
     */
    public static RewardedAd getRewordVideoAds(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("photovideo.maker.withanimationss", Context.MODE_PRIVATE);
        boolean chech_payment = pref.getBoolean(MyApplications.PERCHESSPACK, false);
        if (chech_payment) {
            return null;
        }
        return mRewardedAd;
    }

    /**
     * Drops the cached rewarded ad, so getRewordVideoAds returns null until the next successful
     * load.
     */
    public static void getClearRewordVideoAds() {
        mRewardedAd = null;
    }

    public static void showGoogleNativeAds_dialog(final Activity activity, final Dialog dialog, final LinearLayout linearLayout, final boolean fullWidth) {
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo gives null, so the result is false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
