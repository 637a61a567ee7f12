/*
 * Tests the order tab of Main, which lists the user's waybills from the server in an XListView,
 * ten to a page, newest first. It extends WaybillTest and reuses helpers such as newWaybill,
 * charge, rows, row, loadMore, pullDown, failedLoadMore and failedRefresh. The checks cover paging
 * without repeats, a retry after a failed load-more, an empty list after a failed refresh, the
 * load time in the header, and a row's links to tracking and to WaybillCharge.
 */
package com.dortarex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import com.dortarex.view.XListView;
import com.dortarex.waybill.WaybillCharge;
import com.dortarex.waybill.WaybillTest;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderTest extends WaybillTest {

    private Main main;
    private XListView list;

    private void openOrderTab() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radioorder)).performClick();
        list = (XListView) main.findViewById(R.id.xListView);
        // The progress bar is found through the list's parent, so the wait is on the loader beside
        // this list.
        View progress = ((View) list.getParent()).findViewById(R.id.loadprogessbar);
        waitUntil(() -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void myWaybillsComeFromTheServerAndLoadInPagesOfTen() {
        // Newest first means 收件人12 heads the first page and 收件人3 ends it.
        for (int i = 1; i <= 12; i++)
            newWaybill("收件人" + i);
        Waybills.Instance(app).DeleteAll(); // signing in clears the local tables
        openOrderTab();
        assertEquals(10, rows(list).getCount());
        assertEquals("收件人姓名:收件人12", text(row(list, 0), R.id.waybill_info));

        // A failed load-more is asked for again, not skipped.
        failedLoadMore(list, "Waybills/Waybill/QueryWaybills");
        loadMore(list);
        // Exactly two more rows arrive, which are the eleventh and twelfth waybills.
        waitUntil(() -> rows(list).getCount() == 12);
        // The second page starts at the 11th waybill, none shown twice.
        assertEquals("收件人姓名:收件人2", text(row(list, 10), R.id.waybill_info));
        assertEquals("收件人姓名:收件人1", text(row(list, 11), R.id.waybill_info));

        // A refresh that fails while the list is scrolled leaves it empty and whole.
        failedRefresh(list, "Waybills/Waybill/QueryWaybills");
        assertEquals(0, rows(list).getCount());
        // After the failed refresh, a pull-down reloads page one.
        pullDown(list);
        waitUntil(() -> rows(list).getCount() == 10);
        // The header tells when the list was loaded, as stored under LoadTimeOrder, not "刚刚".
        assertTrue(text(list, R.id.xlistview_header_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void rowNumberOpensTrackingAndUnpaidChargesShowThePayButton() {
        Waybill paid = newWaybill("李四");
        Waybill unpaid = newWaybill("王五");
        charge(unpaid, 12.5);
        openOrderTab();
        View top = row(list, 0);
        // The unpaid waybill was created last, so it sits on top with its pay button shown and the
        // amount in its info line.
        assertEquals(View.VISIBLE, top.findViewById(R.id.waybillChange).getVisibility());
        assertTrue(text(top, R.id.waybill_info).contains("未支付:12.5$"));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.waybillChange).getVisibility());

        row(list, 1).findViewById(R.id.waybillNo).performClick();
        // Only the waybillno extra is checked here, not which screen was started.
        assertEquals(paid.getWaybillNo(), shadowOf(main).getNextStartedActivity().getStringExtra("waybillno"));
        top.findViewById(R.id.waybillChange).performClick();
        // The charge screen gets the unpaid waybill's id as its WaybillID extra.
        assertEquals(unpaid.getId().intValue(), next(main, WaybillCharge.class).getIntent().getIntExtra("WaybillID", 0));
    }
}
