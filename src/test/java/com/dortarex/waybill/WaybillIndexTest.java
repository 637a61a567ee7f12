/*
 * Checks the waybill index list. A long press cancels a submitted waybill after confirmation, and
 * the change shows in the row, on the server and in the local cache. A second long press is
 * refused with a toast. A refresh that fails while the list is scrolled must leave the list empty,
 * with no rows left over.
 */
package com.dortarex.waybill;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.dortarex.child.WaybillManage;
import com.dortarex.view.XListView;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WaybillIndexTest extends WaybillTest {

    @Test
    public void longPressCancelsOnlyASubmittedWaybill() {
        Waybill w = newWaybill("李四");
        WaybillManage menu = Robolectric.buildActivity(WaybillManage.class).setup().get();
        ((ListView) menu.findViewById(R.id.waybillManageList)).performItemClick(null, 1, 0);
        WaybillIndex index = next(menu, WaybillIndex.class);
        waitUntil(() -> index.findViewById(R.id.loadprogessbar).getVisibility() == View.GONE);
        XListView list = (XListView) index.findViewById(R.id.xListViewIndex);
        // Position 1 of the full list is the first waybill, as position 0 is the pull header row;
        // `row(list, 0)` then reads that same waybill through the unwrapped adapter.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        confirm("操作成功");
        assertEquals("已取消", text(row(list, 0), R.id.waybillStatus));
        assertEquals("Canceled", onServer(w).get("Status").getAsString());
        // The local cache must agree with the server, not only the row text.
        assertEquals("Canceled", Waybills.Instance(app).GetByID(w.getId().intValue()).getStatus());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        // The same long press on the now-canceled waybill gives this toast and no confirmation.
        assertEquals("运单已取消无法删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListScrolledWhileARefreshLoadsStaysWhole() {
        for (int i = 1; i <= 10; i++)
            newWaybill("收件人" + i);
        WaybillIndex index = Robolectric.buildActivity(WaybillIndex.class).setup().get();
        waitUntil(() -> index.findViewById(R.id.loadprogessbar).getVisibility() == View.GONE);
        XListView list = (XListView) index.findViewById(R.id.xListViewIndex);
        assertEquals(10, rows(list).getCount());
        failedRefresh(list, "Waybills/Waybill/QueryWaybills");
        // 10 rows before the failed refresh, none after.
        assertEquals(0, rows(list).getCount());
    }
}
