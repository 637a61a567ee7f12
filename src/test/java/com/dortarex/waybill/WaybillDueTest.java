/*
 * Checks the unpaid-waybill list opened from the waybill menu. It covers paging of 10 rows, a
 * failed load-more that is retried, the last-load time in the header, and a failed refresh that
 * empties the list. A second test opens the list with nothing owed and pulls to pick up charges
 * added later. `openDue` is the shared way in.
 */
package com.dortarex.waybill;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.dortarex.child.WaybillManage;
import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WaybillDueTest extends WaybillTest {

    @Test
    public void unpaidWaybillsListRefreshAndLoadMore() {
        // One waybill with no charge, then eleven with charges of 1 through 11, so the list has 11
        // candidates and the first page of 10 is full.
        newWaybill("已付清");
        for (int i = 1; i <= 11; i++)
            charge(newWaybill("欠费" + i), i);
        XListView list = openDue();
        assertEquals(10, rows(list).getCount());
        // Newest first: the row for "欠费11" leads, showing its total and unpaid amount of 11.0.
        assertEquals("收件人姓名:欠费11总费用:11.0$未支付:11.0$", text(row(list, 0), R.id.waybill_info));
        // At rest the pull header row takes no height.
        settle();
        // Child 0 of the list is the pull header row; `settle` lets layout finish before its
        // height is read.
        assertEquals(0, list.getChildAt(0).getHeight());

        // A failed load-more is asked for again, not skipped.
        failedLoadMore(list, "Waybills/Waybill/GetChargeDetailWaybillIDByUserID");
        loadMore(list);
        // 10 → 11 rows: the retried page brings the one remaining unpaid waybill, the oldest,
        // charged 1.
        waitUntil(() -> rows(list).getCount() == 11);
        // Page two starts at the 11th unpaid waybill; the paid one is not listed.
        assertTrue(text(row(list, 10), R.id.waybill_info).startsWith("收件人姓名:欠费1总费用"));
        // The header tells when the list was last loaded.
        assertEquals(PreferenceManager.getDefaultSharedPreferences(app).getString("LoadTimeDue", "刚刚"), text(list, R.id.xlistview_header_time));

        // A refresh that fails while the list is scrolled leaves it empty and whole.
        failedRefresh(list, "Waybills/Waybill/GetChargeDetailWaybillIDByUserID");
        assertEquals(0, rows(list).getCount());
        pullDown(list);
        // After the failed refresh, a working pull brings back the full first page of 10.
        waitUntil(() -> rows(list).getCount() == 10);
    }

    @Test
    public void listOpenedEmptyRefreshesToNewCharges() {
        Waybill first = newWaybill("欠费甲"), second = newWaybill("欠费乙");
        XListView list = openDue();
        // Waybills with no charge are not listed, so the list starts empty.
        assertEquals(0, rows(list).getCount());

        charge(first, 5);
        charge(second, 6);
        pullDown(list);
        waitUntil(() -> rows(list).getCount() == 2);
        // The waybill created second is charged second and listed first.
        assertTrue(text(row(list, 0), R.id.waybill_info).startsWith("收件人姓名:欠费乙"));
    }

    /** Opens 未付款运单 from the waybill menu and waits for its first page. */
    private XListView openDue() {
        WaybillManage menu = Robolectric.buildActivity(WaybillManage.class).setup().get();
        ((ListView) menu.findViewById(R.id.waybillManageList)).performItemClick(null, 2, 0);
        WaybillDue due = next(menu, WaybillDue.class);
        waitUntil(() -> due.findViewById(R.id.loadprogessbar).getVisibility() == View.GONE);
        return (XListView) due.findViewById(R.id.xListViewIndex);
    }
}
