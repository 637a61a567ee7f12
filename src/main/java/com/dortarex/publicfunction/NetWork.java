/*
 * Connectivity check through ConnectivityManager's active network.
 */
package com.dortarex.publicfunction;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWork {

    /**
     * True when a network is connected.
     */
    public static boolean IsExist(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected; a network that is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }
}
