/*
 * Checks the waybill menu's four rows: their labels, a badge that counts waybills with unpaid
 * charges, and the screen each row opens. Two waybills are saved through Waybills.SynchSave and
 * only one of them gets a freight charge, so the badge must read 1 rather than 2.
 */
package com.dortarex.child;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortarex.viewbadger.BadgeView;
import com.dortarex.waybill.WaybillDue;
import com.dortarex.waybill.WaybillIndex;
import com.dortarex.waybill.WaybillUSAddress;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WaybillManageTest extends AppTest {

    /** A waybill the user sent in, as the server holds it. */
    private Waybill sendIn(CustomerUser user) {
        // The required ids and values are set before saving, and the Reply is awaited so the
        // caller gets back the saved waybill with the id that addCharge needs.
        Waybill w = new Waybill();
        w.setUserID(user.getId().intValue());
        w.setExpressCompanyID(1);
        w.setCustomsCompanyID(2);
        w.setCardIDDetailID(0);
        w.setDeclaredValue(10.0);
        w.setInsuredAmount(0.0);
        w.setRealvalue(10.0);
        w.setName("李四");
        Reply<Waybill> saved = new Reply<Waybill>();
        Waybills.Instance(app).SynchSave(w, saved);
        return saved.await().value;
    }

    @Test
    public void menuShowsFourRowsWithTheUnpaidCountAndOpensEach() {
        CustomerUser user = signIn(true);
        company.addCharge(sendIn(user).getId(), "运费", 25);
        // This second waybill has no charge, so it must not be counted in the badge.
        sendIn(user);
        WaybillManage manage = Robolectric.buildActivity(WaybillManage.class).setup().get();
        ListView list = (ListView) manage.findViewById(R.id.waybillManageList);
        assertEquals(4, list.getCount());
        // The last label ends with a space, and the comparison is exact, so the space must stay.
        String[] rows = { "到货预报(新建运单)", "运单列表", "未付款运单", "美国收货地址 " };
        for (int i = 0; i < 4; i++)
            assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.waybillitem)).getText().toString());
        // The badge wraps 未付款运单 and shows the one waybill with an unpaid charge.
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        // The count arrives asynchronously, so the test polls until the wrapper group has its
        // second child before reading the badge.
        waitUntil(() -> row.getChildAt(0) instanceof ViewGroup && ((ViewGroup) row.getChildAt(0)).getChildCount() == 2);
        assertEquals("1", ((BadgeView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());

        Class<?>[] opens = { DialogProess.class, WaybillIndex.class, WaybillDue.class, WaybillUSAddress.class };
        for (int i = 0; i < 4; i++) {
            // Row 0 opens DialogProess rather than CreateWaybill directly, and that screen decides
            // whether to reload the lookups first.
            list.performItemClick(list.getChildAt(i), i, i);
            assertEquals(opens[i].getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(manage.isFinishing());
    }
}
