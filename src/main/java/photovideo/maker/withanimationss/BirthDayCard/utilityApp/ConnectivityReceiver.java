package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import photovideo.maker.withanimationss.MyApplications;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplications.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
