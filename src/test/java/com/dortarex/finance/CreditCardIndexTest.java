/*
 * Tests CreditCardIndex on cards saved through CreditCards.SynchSave in the Base64, pipe-separated
 * form used by CreateCreditCard. Each row shows the card number and its status. A long press on an
 * unaudited card asks for confirmation and, once confirmed, changes that row to 已取消. On an audited
 * card the long press is not handled. The add button opens CreateCreditCard and finishes the list.
 */
package com.dortarex.finance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CreditCard;
import com.web.aplus100.Front.dao.CreditCards;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CreditCardIndexTest extends AppTest {

    private CreditCardIndex screen;
    private ListView list;

    /** Stores a card as CreateCreditCard does; answers its id. */
    private long saveCard(String number) {
        // The number is the third pipe-separated field, and row() finds the saved card by that
        // number.
        String info = "Li|Lei|" + number + "|0128|123|1 Main St|90001|US|CA|LA|my card";
        // The Reply is never awaited; the next line polls the local table until the card shows up
        // instead.
        CreditCards.Instance(app).SynchSave(Base64.encodeToString(info.getBytes(), Base64.DEFAULT), "my card", new Reply<Boolean>()) ;
        waitUntil(() -> row(number) != null);
        return row(number).getId();
    }

    /**
     * Searches the stored cards in order and answers null when none matches, which waitUntil reads
     * as not ready yet.
     */
    private CreditCard row(String number) {
        for (CreditCard card : CreditCards.Instance(app).GetToList())
            if (number.equals(card.getCardNumber()))
                return card;
        return null;
    }

    private void open() {
        screen = Robolectric.buildActivity(CreditCardIndex.class).setup().get();
        list = (ListView) screen.findViewById(R.id.creditcardList);
        // The list has finished loading once its progress bar is gone.
        waitUntil(() -> screen.findViewById(R.id.loadprogessbar).getVisibility() == View.GONE);
    }

    /** The row's number and status as shown. */
    private String shown(int position) {
        // Builds a fresh row view from the adapter instead of reading the list's laid-out
        // children.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.txtCardNumber)).getText() + " "
                + ((TextView) view.findViewById(R.id.txtStatusName)).getText();
    }

    private boolean longPress(int position) {
        // Calls the listener directly, and its return value tells whether the press was handled,
        // which is how the tests tell a card that can be cancelled from one that cannot.
        return list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    @Test
    public void listsTheCardsAndCancelsAnUnauditedOne() {
        signIn(true);
        saveCard("4111111111111111");
        open();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("4111111111111111 未审核", shown(0));

        assertTrue(longPress(0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消此信息?", shadowOf(confirm).getMessage().toString());
        // The cancel runs asynchronously after the confirm button, and the 操作成功 toast marks that
        // it has finished.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same row now reads 已取消, so a cancelled card is updated in place rather than removed
        // from the list.
        assertEquals("4111111111111111 已取消", shown(0));

        screen.findViewById(R.id.imgAdd).performClick();
        assertEquals(CreateCreditCard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAuditedCardCannotBeCancelled() {
        signIn(true);
        // The card is audited on company before the list loads, so the screen shows it as 已审核 from
        // the start.
        company.auditCreditCard(saveCard("5500000000000004"));
        open();
        assertEquals("5500000000000004 已审核", shown(0));
        assertFalse(longPress(0));
        // No dialog was shown, so the unhandled press also asked for nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
