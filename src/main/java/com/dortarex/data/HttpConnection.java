/*
 * Gives the server base URL from resources through one shared instance.
 */
package com.dortarex.data;

import android.content.Context;

import com.web.aplus100.R;

/**
 * Where the company server is: the ServerUrl setting, without a trailing slash.
 */
public class HttpConnection {

    private static HttpConnection instance;
    private final Context context;

    private HttpConnection(Context context) {
        // Keeps the application context, so the context passed in is not retained.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized HttpConnection Instance(Context context) {
        if (instance == null) {
            instance = new HttpConnection(context);
        }
        return instance;
    }

    public String GetConectionString() {
        // Read from resources on each call; callers add the path after it.
        return context.getString(R.string.ServerUrl);
    }
}
