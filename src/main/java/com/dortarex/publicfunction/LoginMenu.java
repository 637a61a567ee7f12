/*
 * Static helpers an activity calls from its options-menu callbacks: create inflates the login menu
 * and select acts on the chosen item.
 */
package com.dortarex.publicfunction;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

/**
 * The options menu of the screens added beside the first ones, handled as those handle it:
 * loginout finishes every tracked activity and leaves the app, any other item opens settings.
 */
public class LoginMenu {

    public static boolean create(Activity activity, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    public static boolean select(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.loginout) {
            // Finishes every tracked activity, brings the home screen forward, then stops the
            // process with System.exit, so the return below is never reached on this path.
            ActivityCollector.finishAll();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(startMain);
            activity.finish();
            System.exit(0);
        } else {
            // Any item other than loginout opens the settings screen.
            MainSetting.actionStart(activity);
        }
        return true;
    }
}
