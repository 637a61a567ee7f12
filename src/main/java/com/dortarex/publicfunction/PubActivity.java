/*
 * Registers each activity with ActivityCollector in onCreate and unregisters it in onDestroy.
 */
package com.dortarex.publicfunction;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: each is tracked by ActivityCollector while it lives, so the exit menu
 * can finish them all.
 */
public class PubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the add in onCreate, so the collector never keeps a destroyed screen.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
