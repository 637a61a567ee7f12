/*
 * Drives the Login activity under Robolectric. Each test builds the screen, types a name and
 * password, and clicks the login button. It then checks the toast, the preferences written, and
 * the activity or service started next. Replies come back asynchronously, so tests poll with
 * waitUntil until a toast appears or the activity is finishing. open turns the launch-time update
 * check off before every test.
 */
package com.web.aplus100;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;

import com.dortarex.main.Main;
import com.dortarex.publicfunction.SerializableUtil;
import com.dortarex.service.MessageService;
import com.dortarex.user.EidtUser;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * Set by submit so that the assertions after it can inspect the activity it built.
     */
    private Login login;

    @Before
    public void open() {
        // The launch-time update check is covered with About; here it stays off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SendUpdate", false).commit();
    }

    private void submit(String name, String password) {
        // Building the activity anew on each submit means it reads the preferences as they stand
        // at that moment, including the SendUpdate value written in open.
        login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserNsme)).setText(name);
        ((EditText) login.findViewById(R.id.etpassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void emptyUserNameIsRefusedWithoutARequest() {
        submit("", "secret1");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // No dialog at all means nothing was shown for a pending request, so the empty name was
        // rejected before any call.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsTheFailure() {
        CustomerUser user = signIn(false);
        submit(user.getUserName(), "wrong-password");
        // The toast appears only after the server's reply, so asserting straight after the click
        // would see no text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败，请确认用户名和密码是否输入正确", ShadowToast.getTextOfLatestToast());
        // A failed login leaves the Login screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void userWithAProfileSignsInToMain() throws Exception {
        CustomerUser user = signIn(true);
        // Stands for data left behind by an earlier session. After login it must be gone.
        Waybills.Instance(app).Save(new Waybill(987654L));
        submit(user.getUserName(), "secret1");
        waitUntil(() -> login.isFinishing());
        // Tables of an earlier session are cleared; the user and the encoded password are kept.
        assertNull(Waybills.Instance(app).GetByID(987654));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(user.getUserName(), preferences.getString("user", ""));
        // The password is stored encoded, and decoding it with SerializableUtil must give back
        // exactly what was typed.
        assertEquals("secret1", SerializableUtil.decode(preferences.getString("password", "")));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // A successful login starts both Main and MessageService. Each getNext call takes one
        // start off Robolectric's queue.
        assertEquals(MessageService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
        // Building Main from the very intent Login started checks that it opens with its six home
        // tiles.
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        assertEquals(6, ((GridView) main.findViewById(R.id.gridViewHome)).getAdapter().getCount());
    }

    @Test
    public void newUserWithoutANameGoesToTheProfile() {
        CustomerUser user = signIn(false);
        submit(user.getUserName(), "secret1");
        waitUntil(() -> login.isFinishing());
        // With signIn(false) the login leads to EidtUser instead of Main.
        assertEquals(EidtUser.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rememberedUserIsFilledIn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user", "remembered").commit();
        login = Robolectric.buildActivity(Login.class).setup().get();
        // The name saved under the user key is filled into the name field at start-up, with no
        // click needed.
        assertEquals("remembered", ((EditText) login.findViewById(R.id.etUserNsme)).getText().toString());
    }
}
