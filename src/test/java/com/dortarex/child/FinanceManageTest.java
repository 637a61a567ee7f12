/*
 * Checks that item 2 of the home grid opens FinanceManage, and that the menu's rows, in order,
 * open FundsRecordIndex, CreditCardIndex and PaymentCard. Each click finishes the menu, so a fresh
 * menu is built from the same intent for every row.
 */
package com.dortarex.child;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dortarex.finance.CreditCardIndex;
import com.dortarex.finance.FundsRecordIndex;
import com.dortarex.finance.PaymentCard;
import com.dortarex.main.Main;
import com.web.aplus100.AppTest;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FinanceManageTest extends AppTest {

    @Test
    public void homeOpensTheFinanceMenuWhichLeadsToEachFinanceScreen() {
        signIn(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gridViewHome);
        // Passing a null view still works here, so the grid handler must pick its target by
        // position or id.
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FinanceManage.class.getName(), next.getComponent().getClassName());

        Class<?>[] screens = { FundsRecordIndex.class, CreditCardIndex.class, PaymentCard.class };
        for (int i = 0; i < screens.length; i++) {
            // A new menu is built on every pass because the click on the previous one finished it.
            FinanceManage menu = Robolectric.buildActivity(FinanceManage.class, next).setup().get();
            ListView list = (ListView) menu.findViewById(R.id.userManageList);
            // The labels and the screens array are matched by index, so the two lists must stay in
            // the same order.
            assertEquals(new String[] { "资金记录", "信用卡", "充值" }[i], list.getAdapter().getItem(i));
            list.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
    }
}
