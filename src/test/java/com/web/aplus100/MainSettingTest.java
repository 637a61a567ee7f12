/*
 * Checks the settings screen as reached from the home grid and from the options menu of several
 * screens. Its four toggles start checked, and each click flips one and stores the result under a
 * preference key. A new instance reads the stored values back. Its login and about rows, text or
 * image, start Login or About. The second test also shows that ActivityCollector.finishAll
 * finishes every open screen and empties its list.
 */
package com.web.aplus100;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.dortarex.main.Main;
import com.dortarex.publicfunction.ActivityCollector;
import com.dortarex.user.Agreement_User;
import com.dortarex.user.RegisterUser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainSettingTest extends AppTest {

    /**
     * Class name of the activity most recently started from this one. Robolectric removes it from
     * its queue, so successive calls see successive starts.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsFromHomeKeepTheToggleValuesAndLeadOn() {
        signIn(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gridViewHome);
        // Position 5 is the last of Main's six tiles, and clicking it must start MainSetting.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSetting.class.getName(), next.getComponent().getClassName());

        MainSetting setting = Robolectric.buildActivity(MainSetting.class, next).setup().get();
        int[] toggles = {R.id.togglesavepassword, R.id.togglesendmessage, R.id.togglesendwaybill, R.id.togglesendupdate};
        for (int id : toggles) {
            // Each toggle is asserted checked before its click, so the click turns it off and
            // stores false.
            assertTrue(((ToggleButton) setting.findViewById(id)).isChecked());
            setting.findViewById(id).performClick();
        }
        // The keys its readers use: Login (SavePassword, SendUpdate), MessageService (SendMessage, SendWaybill).
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        for (String key : new String[]{"SavePassword", "SendMessage", "SendWaybill", "SendUpdate"})
            assertFalse(key, preferences.getBoolean(key, true));
        // Turning SendMessage back on checks that a second click stores true again.
        setting.findViewById(R.id.togglesendmessage).performClick();

        // Built without an intent, so the toggle states can only come from the stored preferences:
        // only SendMessage is on.
        MainSetting again = Robolectric.buildActivity(MainSetting.class).setup().get();
        assertFalse(((ToggleButton) again.findViewById(R.id.togglesavepassword)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.togglesendmessage)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.togglesendupdate)).isChecked());

        // The text and the image of each row both lead to the same screen, and each start is taken
        // off the queue in turn.
        again.findViewById(R.id.txtlogin).performClick();
        assertEquals(Login.class.getName(), started(again));
        again.findViewById(R.id.imglogin).performClick();
        assertEquals(Login.class.getName(), started(again));
        again.findViewById(R.id.txtAbout).performClick();
        assertEquals(About.class.getName(), started(again));
        again.findViewById(R.id.imgabout).performClick();
        assertEquals(About.class.getName(), started(again));
        // After these starts the settings screen is finishing.
        assertTrue(again.isFinishing());
    }

    @Test
    public void theMenuOpensSettingsAndExitFinishesEveryScreen() {
        signIn(true);
        // Four different screens that all carry the setting item in their options menu and must
        // all be finished by finishAll.
        Activity[] screens = {
                Robolectric.buildActivity(Main.class).setup().get(),
                Robolectric.buildActivity(RegisterUser.class).setup().get(),
                Robolectric.buildActivity(Agreement_User.class).setup().get(),
                Robolectric.buildActivity(About.class).setup().get()};
        for (Activity screen : screens) {
            // clickMenuItem answers true only when the screen handled the item.
            assertTrue(shadowOf(screen).clickMenuItem(R.id.setting));
            assertEquals(MainSetting.class.getName(), started(screen));
        }
        // loginout runs finishAll and then System.exit, which would end the test JVM: follow it to finishAll.
        ActivityCollector.finishAll();
        for (Activity screen : screens)
            assertTrue(screen.isFinishing());
        // finishAll also empties the collector's list, so no finished screen is kept there.
        assertTrue(ActivityCollector.activities.isEmpty());
    }
}
