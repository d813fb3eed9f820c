package photovideo.maker.withanimationss.BirthDayCard.supportAds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import photovideo.maker.withanimationss.MyApplications;

/**
 * Reports whether the device has a connected active network, asking ConnectivityManager through
 * the application instance; no active network gives false. MyApplications.getInstance() must be
 * set before this is called.
 */
public class CheckConnectivityAppReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplications.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
