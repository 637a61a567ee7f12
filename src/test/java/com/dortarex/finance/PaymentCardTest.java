/*
 * Tests the top-up flow: PaymentCard takes an amount and starts PayAuthorizeNet, whose card form
 * is paid through company and ends in PayResult showing success or failure. Card payments are
 * declined unless a test approves them, and every change to company's settings or to the
 * CreditCards timeout is undone in finally. An approved top-up raises the balance, and the app
 * then reloads the user and the first page of funds records. A gateway slower than the client
 * timeout is shown to charge only once, even though the app reports failure.
 */
package com.dortarex.finance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortarex.view.XListView;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CreditCards;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Front.dao.FundsRecords;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentCardTest extends AppTest {

    private PaymentCard payment;
    private PayAuthorizeNet card;

    /**
     * Answers the intent that save started, or null when the amount was refused, and keeps the
     * screen in payment for later checks.
     */
    private Intent enterAmount(String amount) {
        payment = Robolectric.buildActivity(PaymentCard.class).setup().get();
        ((EditText) payment.findViewById(R.id.edAmount)).setText(amount);
        payment.findViewById(R.id.btnsave).performClick();
        return shadowOf(payment).getNextStartedActivity();
    }

    private void fill(int id, String text) {
        ((EditText) card.findViewById(id)).setText(text);
    }

    /** Fills the card form of a top-up of amount and pays; answers what PayResult shows. */
    private String pay(String amount) {
        card = Robolectric.buildActivity(PayAuthorizeNet.class, enterAmount(amount)).setup().get();
        // The entered whole number is shown with ".0$" added, so "50" appears as "50.0$".
        assertEquals(amount + ".0$", ((TextView) card.findViewById(R.id.txtAmount)).getText().toString());
        // This form has seven fields rather than CreateCreditCard's eleven, and values match ids
        // by index.
        int[] ids = { R.id.edFirstName, R.id.edLastName, R.id.edCardNumber, R.id.edExpireDate, R.id.edCardCode, R.id.edAddress, R.id.edZip };
        String[] values = { "Lei", "Li", "4111111111111111", "0129", "123", "1 Main St", "90001" };
        for (int i = 0; i < ids.length; i++)
            fill(ids[i], values[i]);
        card.findViewById(R.id.btnsave).performClick();
        // The card screen finishes once the payment answers, and the intent it starts carries the
        // outcome to PayResult.
        waitUntil(() -> card.isFinishing());
        Intent result = shadowOf(card).getNextStartedActivity();
        PayResult screen = Robolectric.buildActivity(PayResult.class, result).setup().get();
        return ((TextView) screen.findViewById(R.id.txtResult)).getText().toString();
    }

    @Test
    public void anApprovedTopUpShowsInTheBalanceAndTheFundsRecords() {
        CustomerUser user = signIn(true);
        // Approval is switched on only inside try and off again in finally, so other tests keep
        // the default decline.
        company.approveCardPayments(true);
        try {
            assertEquals("充值成功！", pay("50"));
        } finally {
            company.approveCardPayments(false);
        }
        // Success also raises a toast and finishes the amount screen.
        assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        // company's balance goes from 0 to 50, which checks the server side of the top-up.
        assertEquals(50.0, company.balance(user.getId()), 0.001);
        // The app reloads the user and the first page of funds records on its own.
        waitUntil(() -> CustomerUsers.Instance(app).getCurrent().getAcountBlance() == 50.0
                && FundsRecords.Instance(app).GetToList().size() == 1);
        // Visited today already: the records screen shows the stored rows, the top-up first.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("LoadTimeFundsRecord", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()))).commit();
        FundsRecordIndex records = Robolectric.buildActivity(FundsRecordIndex.class).setup().get();
        XListView list = (XListView) records.findViewById(R.id.xListViewIndex);
        // Position 1 is the first record after the list header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("50.0", ((TextView) row.findViewById(R.id.txtAmount)).getText().toString());
        assertEquals("充值", ((TextView) row.findViewById(R.id.txtTypeName)).getText().toString());
    }

    @Test
    public void aDeclinedTopUpChangesNothing() {
        CustomerUser user = signIn(true);
        assertEquals("充值失败！", pay("30"));
        // A declined payment raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0.0, company.balance(user.getId()), 0.001);
        AppTest.Reply<Boolean> records = new AppTest.Reply<Boolean>();
        // The test queries page one from the server and waits for the answer, so the empty table
        // reflects the server and not a load still in flight.
        FundsRecords.Instance(app).SynchQuery(1, 10, records);
        records.await();
        assertTrue(FundsRecords.Instance(app).GetToList().isEmpty());
    }

    @Test
    public void aGatewaySlowerThanTheTimeoutIsAskedToPayOnce() throws InterruptedException {
        CustomerUser user = signIn(true);
        company.approveCardPayments(true);
        // The endpoint answers after 1500 ms while the client gives up at 500 ms, so the app
        // reports failure while the server still takes the payment.
        company.slow("Customer/CreditCard/PayCreditCard", 1500);
        CreditCards.Instance(app).Timeout = 500;
        try {
            assertEquals("充值失败！", pay("40"));
            // The gateway goes on with the payment after the app has stopped waiting.
            Thread.sleep(2500);
            // A balance of 40 rather than 80 shows the gateway was asked to pay once, with no
            // retry after the timeout.
            assertEquals(40.0, company.balance(user.getId()), 0.001);
        } finally {
            // Puts back a timeout of 20000 and no delay, which the other tests rely on.
            CreditCards.Instance(app).Timeout = 20000;
            company.slow("Customer/CreditCard/PayCreditCard", 0);
            company.approveCardPayments(false);
        }
    }

    @Test
    public void anEmptyOrZeroAmountIsRefused() {
        signIn(true);
        // Both an empty string and "0" are refused before any screen starts, so no intent is sent
        // and the amount screen stays open.
        for (String amount : new String[] { "", "0" }) {
            assertNull(enterAmount(amount));
            assertFalse(payment.isFinishing());
        }
        // Each refusal shows one toast, two in all.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardFormRefusesShortFieldsWithoutPaying() {
        signIn(true);
        card = Robolectric.buildActivity(PayAuthorizeNet.class, enterAmount("20")).setup().get();
        // These are the same boundary values as in CreateCreditCardTest, and the first name is
        // left empty to get the required-field error.
        fill(R.id.edCardNumber, "123456789");
        fill(R.id.edExpireDate, "01290");
        fill(R.id.edCardCode, "12");
        card.findViewById(R.id.btnsave).performClick();
        View form = card.getWindow().getDecorView();
        assertEquals("此项必须填写", CreateCreditCardTest.error(form, R.id.edFirstName));
        assertEquals("长度不能少于10个字符", CreateCreditCardTest.error(form, R.id.edCardNumber));
        assertEquals("长度不能超过4个字符", CreateCreditCardTest.error(form, R.id.edExpireDate));
        assertEquals("长度不能少于3个字符", CreateCreditCardTest.error(form, R.id.edCardCode));
        // No dialog appeared, so no payment was attempted.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(card.isFinishing());
    }
}
