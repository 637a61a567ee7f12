/*
 * Tests FundsRecordIndex, an XListView of funds records that company serves in pages of ten,
 * newest first. Records come from cash deposits and from paying a freight charge through
 * ChargeDetails.PayAmout. Debits show as negative red amounts and credits as green. The first
 * visit loads from the server, while a second visit on the same day shows the stored rows until a
 * refresh reloads only the first page. failedRefresh checks that a refresh that fails while the
 * list is scrolled leaves it empty.
 */
package com.dortarex.finance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortarex.view.XListView;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.ChargeDetail;
import com.web.aplus100.Front.dao.ChargeDetails;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FundsRecordIndexTest extends AppTest {

    private FundsRecordIndex screen;
    private XListView list;

    private void open() {
        screen = Robolectric.buildActivity(FundsRecordIndex.class).setup().get();
        list = (XListView) screen.findViewById(R.id.xListViewIndex);
        waitUntil(() -> screen.findViewById(R.id.loadprogessbar).getVisibility() == View.GONE);
    }

    /** Rows shown, without the list's header and footer. */
    private int rows() {
        // The XListView adapter counts its header and footer, so 2 is subtracted and the first
        // record sits at position 1.
        return list.getAdapter().getCount() - 2;
    }

    /** Time, amount and type of a row (rows start at 1, after the header). */
    private TextView[] row(int position) {
        View view = list.getAdapter().getView(position, null, list);
        return new TextView[] { (TextView) view.findViewById(R.id.txtCreateTime),
                (TextView) view.findViewById(R.id.txtAmount), (TextView) view.findViewById(R.id.txtTypeName) };
    }

    /** Pays a freight charge of amount from the balance, as WaybillCharge does: a debit record. */
    private void payFreight(CustomerUser user, double amount) {
        Waybill waybill = new Waybill();
        waybill.setUserID(user.getId().intValue());
        waybill.setExpressCompanyID(1);
        waybill.setCustomsCompanyID(1);
        waybill.setCardIDDetailID(0);
        waybill.setDeclaredValue(0.0);
        waybill.setInsuredAmount(0.0);
        waybill.setRealvalue(0.0);
        Reply<Waybill> saved = new Reply<Waybill>();
        Waybills.Instance(app).SynchSave(waybill, saved);
        // The charge is tied to the saved waybill and then paid from the balance, and that payment
        // is what writes the debit record.
        long charge = company.addCharge(saved.await().value.getId(), "运费", amount);
        Reply<Boolean> paid = new Reply<Boolean>();
        ChargeDetails.Instance(app).PayAmout(Arrays.asList(new ChargeDetail(charge)), paid);
        assertTrue(paid.await().success);
    }

    @Test
    public void theFirstVisitShowsTheRecordsWithSignedColouredAmounts() {
        CustomerUser user = signIn(true);
        // A deposit of 100 followed by a payment of 20 gives two records, and the newer debit is
        // row 1.
        company.depositCash(user.getId(), 100);
        payFreight(user, 20);
        open();
        assertEquals(2, rows());
        TextView[] debit = row(1), credit = row(2);
        // Only the year prefix is checked, so the test does not depend on the exact moment the
        // record was written.
        assertTrue(debit[0].getText().toString().startsWith(new SimpleDateFormat("yyyy").format(new Date())));
        assertEquals("-20.0 支付运费", debit[1].getText() + " " + debit[2].getText());
        assertEquals(Color.RED, debit[1].getCurrentTextColor());
        assertEquals("100.0 现金存款", credit[1].getText() + " " + credit[2].getText());
        assertEquals(Color.GREEN, credit[1].getCurrentTextColor());
    }

    @Test
    public void loadMoreAddsTheNextTenAndLaterVisitsThatDayShowStoredRowsUntilRefresh() {
        CustomerUser user = signIn(true);
        // Deposits of 1 to 11 are listed newest first, so row 1 shows 11.0 and the first page ends
        // at 2.0.
        for (int i = 1; i <= 11; i++)
            company.depositCash(user.getId(), i);
        open();
        assertEquals(10, rows());
        assertEquals("11.0", row(1)[1].getText().toString());

        list.findViewById(R.id.xlistview_footer_content).performClick();
        // The footer click starts a load-more, and advancing the main looper by four seconds lets
        // any delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> rows() == 11);
        assertEquals("2.0", row(10)[1].getText().toString());
        assertEquals("1.0", row(11)[1].getText().toString());

        // company now holds a 12th record, but reopening on the same day shows the 11 stored rows
        // without it.
        company.depositCash(user.getId(), 12);
        open();
        assertEquals(11, rows());
        assertEquals("11.0", row(1)[1].getText().toString());
        // The refresh fetches only page one, 12.0 down to 3.0, so the stored second page is
        // dropped and ten rows remain.
        screen.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> rows() > 0 && "12.0".equals(row(1)[1].getText().toString()));
        assertEquals(10, rows());
    }

    @Test
    public void aListScrolledWhileARefreshLoadsStaysWhole() {
        CustomerUser user = signIn(true);
        for (int i = 1; i <= 15; i++)
            company.depositCash(user.getId(), i);
        open();
        assertEquals(10, rows());
        failedRefresh(list, "Finance/FundsRecord/QueryFundsRecord");
        assertEquals(0, rows());
    }
}
