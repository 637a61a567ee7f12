/*
 * Broadcast receiver that checks the mobile and Wi-Fi networks on each broadcast it gets and shows
 * a long toast when neither of them is connected.
 */
package com.dortarex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortarex.publicfunction.ToastMeassage;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 判断网络是否存在
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobnetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifinetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing network type (null info) counts as disconnected, so a device with no mobile
        // radio and Wi-Fi off still gets the warning; one connected type is enough to suppress it.
        if ((mobnetInfo == null || !mobnetInfo.isConnected()) && (wifinetInfo == null || !wifinetInfo.isConnected())) {
            ToastMeassage.MessageLong(context,"当前网路不可用,请检查网络是否开启");
        }
    }
}
