/*
 * Checks the charge screen reached from a waybill row's charge button. It covers paying all unpaid
 * charges from the account balance, and what the server, the cached user and the cached waybill
 * hold afterwards. It also checks that a screen rebuilt with its static caller flag cleared closes
 * on back.
 */
package com.dortarex.waybill;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WaybillChargeTest extends WaybillTest {

    @Test
    public void chargesArePaidFromTheBalance() {
        Waybill w = newWaybill("李四");
        // Two charges: 2.5 added here and 12.5 through `charge`, 15 in all; with the 50 deposited
        // below, paying leaves 50 − 15 = 35.
        company.addCharge(w.getId(), "保险费", 2.5);
        charge(w, 12.5);
        company.depositCash(user.getId(), 50);
        Reply<Integer> loaded = new Reply<Integer>(); // the app's copy of the balance, as after a top-up
        // Reloads the user so the app's cached balance is 50 before paying, as the balance assert
        // below reads that cache.
        CustomerUsers.Instance(app).Load(user.getId().intValue(), loaded);
        loaded.await();

        WaybillIndex index = Robolectric.buildActivity(WaybillIndex.class).setup().get();
        // The progress bar going to GONE marks the end of the first page load; the row is not
        // there before that.
        waitUntil(() -> index.findViewById(R.id.loadprogessbar).getVisibility() == View.GONE);
        row((XListView) index.findViewById(R.id.xListViewIndex), 0).findViewById(R.id.waybillChange).performClick();
        WaybillCharge charges = next(index, WaybillCharge.class);
        ListView list = (ListView) charges.findViewById(R.id.waybillChargeDetail);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is checked before paying and row 1 after, so both charges are seen across the two
        // states.
        assertEquals("未支付", text(list.getAdapter().getView(0, null, list), R.id.statusName));

        charges.findViewById(R.id.imgPay).performClick();
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已支付", text(list.getAdapter().getView(1, null, list), R.id.statusName));
        assertEquals(35.0, company.balance(user.getId()), 0.001);
        assertEquals(35.0, CustomerUsers.Instance(app).getCurrent().getAcountBlance(), 0.001);
        // The cached waybill must also show no unpaid charge, not only the server.
        assertEquals(0.0, Waybills.Instance(app).GetByID(w.getId().intValue()).getUnPaymentCharge(), 0.001);

        charges.findViewById(R.id.imgPay).performClick();
        // Asserted with no wait, so this toast has to appear within the click itself, with no
        // server reply involved.
        assertEquals("无可支付费用！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenRestoredWithoutItsCallerGoesBackByClosing() {
        // The system ended the app while charges were shown: statics are gone.
        WaybillCharge.classFlag = null;
        WaybillCharge charges = Robolectric.buildActivity(WaybillCharge.class).setup().get();
        charges.onBackPressed();
        assertTrue(charges.isFinishing());
    }
}
