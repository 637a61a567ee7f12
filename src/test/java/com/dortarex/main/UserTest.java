/*
 * Signs a user in, opens the main screen and switches to its user tab, then checks that the
 * profile views show the signed-in account's user name and an email built from it, along with the
 * literal name, phone and address the test expects for that account.
 */
package com.dortarex.main;

import static org.junit.Assert.*;

import android.widget.RadioButton;
import android.widget.TextView;

import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserTest extends AppTest {

    private static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theUserTabShowsTheSignedInProfile() {
        CustomerUser user = signIn(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radioUser)).performClick();
        // The tab's views may exist only once the click has been handled, so the test waits for
        // the name view before reading any field.
        waitUntil(() -> main.findViewById(R.id.textuserName) != null);
        assertEquals(user.getUserName(), text(main, R.id.textuserName));
        assertEquals("张三", text(main, R.id.textname));
        assertEquals(user.getUserName() + "@mail.test", text(main, R.id.texteamil));
        assertEquals("13800000000", text(main, R.id.textalis));
        assertEquals("中国 广东省 深圳市 南山区 科技路1号", text(main, R.id.textaddress));
    }
}
