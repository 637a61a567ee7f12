/*
 * Broadcast receiver that starts MessageService each time it receives a broadcast, whatever the
 * intent's action.
 */
package com.dortarex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, MessageService.class);
        context.startService(i);
    }
}
