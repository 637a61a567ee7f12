/*
 * Opens the account menu from item 1 of the home grid and checks that its first three rows start
 * EidtUser, AddressBookIndex and CardIDDetailIndex. Unlike the finance menu test, one menu
 * instance takes all three clicks, and it is checked for finishing only after the last one.
 */
package com.dortarex.child;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.dortarex.main.Main;
import com.dortarex.user.AddressBookIndex;
import com.dortarex.user.CardIDDetailIndex;
import com.dortarex.user.EidtUser;
import com.web.aplus100.AppTest;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserManageTest extends AppTest {

    @Test
    public void theAccountMenuFromHomeOpensProfileAddressBooksAndIDCards() {
        signIn(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        GridView home = main.findViewById(R.id.gridViewHome);
        home.performItemClick(null, 1, 0);
        // The intent Main started is handed straight to the build, so UserManage gets exactly the
        // extras that Main sent.
        UserManage menu = Robolectric.buildActivity(UserManage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = menu.findViewById(R.id.userManageList);
        Class<?>[] screens = { EidtUser.class, AddressBookIndex.class, CardIDDetailIndex.class };
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes each intent from the queue, so every assertion sees
            // only the intent started by its own click.
            rows.performItemClick(null, i, 0);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(menu.isFinishing());
    }
}
