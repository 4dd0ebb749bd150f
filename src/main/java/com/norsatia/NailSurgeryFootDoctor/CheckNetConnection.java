/*
 * Reports whether an active network is connected, and holds the shared loading dialog that the
 * more-apps dialog uses.
 */
package com.norsatia.NailSurgeryFootDoctor;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetConnection {
    /** Shown by MoreAppsDialogBox while it builds the more-apps dialog. */
    public static Dialog loading;

    public static boolean checkInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network (null) counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
