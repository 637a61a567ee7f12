/*
 * Keeps application-wide singletons. A static reference to the running Application, the database
 * session and the request queue are each created once and shared by every caller.
 */
package com.dortarex.data;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.web.aplus100.Front.dao.DaoMaster;
import com.web.aplus100.Front.dao.DaoSession;

/**
 * The application: holds the one greenDAO session over the local database and the one Volley queue
 * that every provider sends its requests through. The manifest names it, so Instance() is set
 * before any screen runs.
 */
public class HBApplication extends Application {

    private static HBApplication instance;
    private static DaoSession daoSession;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once per process; Instance() returns null if called before this runs.
        instance = this;
    }

    public static HBApplication Instance() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking at the same time get a single session; the first
     * caller opens the database.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // Uses the application context, so an activity passed in is not kept alive by the
            // session.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), HBContant.DATABASE_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /**
     * Built lazily on first use and never recreated. Unlike getDaoSession this is not
     * synchronized.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
