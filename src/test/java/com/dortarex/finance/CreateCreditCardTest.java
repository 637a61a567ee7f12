/*
 * Fills the CreateCreditCard form and checks both outcomes of its save button. Valid input is
 * sent, a success toast is shown, and the screen finishes into CreditCardIndex, which lists the
 * new card as 未审核. Invalid input sets an error on each failing field, sends nothing, shows no
 * dialog and keeps the screen open. FIELDS and error are shared with PaymentCardTest, which
 * applies the same field rules to PayAuthorizeNet.
 */
package com.dortarex.finance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.web.aplus100.AppTest;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CreateCreditCardTest extends AppTest {

    /**
     * These are all eleven required inputs, in the same order as the values array in
     * aNewCardIsStoredAndListed, so a new field needs a value at the same index.
     */
    static final int[] FIELDS = { R.id.edFirstName, R.id.edLastName, R.id.edCardNumber, R.id.edExpireDate,
            R.id.edCardCode, R.id.edCountry, R.id.edProvince, R.id.edCity, R.id.edAddress, R.id.edZip, R.id.edName };

    private CreateCreditCard screen;

    private void fill(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * It is static and takes any root view so that PaymentCardTest can reuse it on another screen,
     * and it answers null when the field shows no error.
     */
    static String error(View screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void aNewCardIsStoredAndListed() {
        signIn(true);
        screen = Robolectric.buildActivity(CreateCreditCard.class).setup().get();
        // The card number has 16 digits, the expiry 4 characters and the code 3, all inside the
        // length bounds tested below.
        String[] values = { "Lei", "Li", "4012888888881881", "0129", "456", "US", "CA", "Los Angeles", "1 Main St", "90001", "travel card" };
        for (int i = 0; i < FIELDS.length; i++)
            fill(FIELDS[i], values[i]);
        screen.findViewById(R.id.btnsave).performClick();
        waitUntil(() -> screen.isFinishing());
        assertEquals("资料提交成功！", ShadowToast.getTextOfLatestToast());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreditCardIndex.class.getName(), next.getComponent().getClassName());
        CreditCardIndex index = Robolectric.buildActivity(CreditCardIndex.class, next).setup().get();
        waitUntil(() -> index.findViewById(R.id.loadprogessbar).getVisibility() == View.GONE);
        ListView list = (ListView) index.findViewById(R.id.creditcardList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("4012888888881881", ((TextView) row.findViewById(R.id.txtCardNumber)).getText().toString());
        assertEquals("未审核", ((TextView) row.findViewById(R.id.txtStatusName)).getText().toString());
    }

    @Test
    public void missingOrShortFieldsAreRefusedWithoutARequest() {
        signIn(true);
        screen = Robolectric.buildActivity(CreateCreditCard.class).setup().get();
        View form = screen.getWindow().getDecorView();
        // Saving an empty form puts the required-field error on every one of the eleven fields.
        screen.findViewById(R.id.btnsave).performClick();
        for (int id : FIELDS)
            assertEquals("此项必须填写", error(form, id));

        // Six letters pass the fields that only need a value, and the next three lines then set
        // the bounded fields just outside their limits.
        for (int id : FIELDS)
            fill(id, "abcdef");
        // 9 digits is one below the card number's minimum of 10, "01290" is one above the expiry's
        // maximum of 4, and "12" is one below the code's minimum of 3.
        fill(R.id.edCardNumber, "123456789");
        fill(R.id.edExpireDate, "01290");
        fill(R.id.edCardCode, "12");
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("长度不能少于10个字符", error(form, R.id.edCardNumber));
        assertEquals("长度不能超过4个字符", error(form, R.id.edExpireDate));
        assertEquals("长度不能少于3个字符", error(form, R.id.edCardCode));
        // edName keeps "abcdef" and shows no error, so each field is judged on its own.
        assertNull(error(form, R.id.edName));
        // With three characters the expiry now fails its minimum, which shows that it must be
        // exactly 4 characters long.
        fill(R.id.edExpireDate, "012");
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("长度不能少于4个字符", error(form, R.id.edExpireDate));

        // No dialog appeared, which means no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }
}
