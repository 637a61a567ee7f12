/*
 * Static helpers that show a toast with the given text for the system's long or short duration.
 */
package com.dortarex.publicfunction;

import android.content.Context;
import android.widget.Toast;

/*自定义Toast*/
public class ToastMeassage {

    public static void  MessageLong(Context context, String Message){
        Toast.makeText(context,Message,Toast.LENGTH_LONG).show();
    }

    public static void MessageShort(Context context, String Message)
    {
        Toast.makeText(context,Message,Toast.LENGTH_SHORT).show();
    }
}
