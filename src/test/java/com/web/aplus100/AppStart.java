/*
 * Launches the launcher activity named in the manifest with the test server running and prints the
 * screen as text. One line is printed per visible text, field or button, in view-tree order,
 * followed by any showing dialog. `print` walks the view tree recursively and marks fields and
 * clickable texts.
 */
package com.web.aplus100;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric, with the
 * server replacement running, and prints what the screen shows. Not a test: surefire runs it only
 * when named with -Dtest=AppStart.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent by name, so whichever activity the manifest marks
        // as launcher is the one built.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The launch-time update check answers within a moment.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StringBuilder out = new StringBuilder("== " + activity.getTitle() + " (" + activity.getClass().getName() + ")\n");
        print(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is printed; one already closed is left out.
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            print(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    /** One line for each shown text, field and button. */
    static void print(View view, StringBuilder out) {
        // A hidden or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // Fields appear in brackets with their text, or their hint when empty; a missing hint
            // prints as "null".
            out.append("[").append(field.getText().length() > 0 ? field.getText() : "" + field.getHint()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable text, buttons included, appears in angle brackets. A text view with no
            // text prints nothing, and since it is checked before the group case it is never
            // walked into.
            out.append(view.isClickable() ? "<" + ((TextView) view).getText() + ">" : ((TextView) view).getText()).append("\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
