/*
 * Tests two receivers declared in the manifest by sending the real broadcasts through the app and
 * draining the main looper. One case is a connectivity change with shadowed mobile and wifi
 * states, which must warn only when both are down; the other is boot completion, which must start
 * MessageService.
 */
package com.dortarex.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.web.aplus100.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The manifest's receivers, reached by the broadcasts it names. */
public class ReceiversTest extends AppTest {

    /**
     * Both network types are set before the broadcast because the receiver reads them when it
     * runs; idle() then delivers the broadcast on the main looper.
     */
    private void networks(boolean mobile, boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo info(int type, boolean connected) {
        // Builds a NetworkInfo of that type with subtype 0 and available true, whose state and
        // connected flag agree: CONNECTED with true, or DISCONNECTED with false.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected);
    }

    @Test
    public void lostNetworkIsWarnedOnlyWhenNeitherMobileNorWifiIsUp() {
        networks(false, true);
        networks(true, false);
        // Two broadcasts, each with one network up, left no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        networks(false, false);
        assertEquals("当前网路不可用,请检查网络是否开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bootStartsTheMessageService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService reads the intents the app passed to startService, so this checks
        // the receiver's request and not a running service.
        assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
