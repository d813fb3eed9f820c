/*
 * Gives callers in this package a static connectivity check by passing straight through to
 * CheckConnectivityAppReceiver.isConnected.
 */
package photovideo.maker.withanimationss.BirthDayCard.utilityApp;

import photovideo.maker.withanimationss.BirthDayCard.supportAds.CheckConnectivityAppReceiver;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        return CheckConnectivityAppReceiver.isConnected();
    }
}
