/*
 * Checks the ID-card lookup screen for a signed-in user. Two cards are saved on the server first,
 * then the screen is started through `actionStart`. The list is read before and after searches
 * typed into the code field. `cardOnServer` seeds the cards, `open` launches the screen, `search`
 * types and taps the query button, and `names` reads back what the list holds.
 */
package com.dortarex.waybill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QueryCardIDDetailTest extends AppTest {

    /**
     * Saves a card with status "Check" and an empty image through the SaveUserCard service, so it
     * exists before the screen's first load; name and number go into the JSON as they are, so they
     * must not contain a double quote.
     */
    private void cardOnServer(CustomerUser user, String name, String number) {
        company.answer("Customer/CardIDDetail/SaveUserCard", "{\"UserID\":" + user.getId() + ",\"Name\":\"" + name
                + "\",\"IDCardNo\":\"" + number + "\",\"IDCardImage\":\"\",\"Status\":\"Check\"}");
    }

    private QueryCardIDDetail open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        QueryCardIDDetail.actionStart(caller, 7);
        // The peek leaves the intent in place, so the next line can take that same intent and the
        // screen gets the extras `actionStart` put in it.
        assertEquals(7, shadowOf(caller).peekNextStartedActivityForResult().requestCode);
        return Robolectric.buildActivity(QueryCardIDDetail.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static String names(ListView list) {
        ListAdapter rows = list.getAdapter();
        StringBuilder names = new StringBuilder();
        // Gives the item names joined by single spaces; with no adapter yet the loop never runs
        // and the result is "", so `waitUntil` simply keeps polling.
        for (int i = 0; rows != null && i < rows.getCount(); i++)
            names.append(((CardIDDetail) rows.getItem(i)).getName()).append(' ');
        return names.toString().trim();
    }

    private void search(QueryCardIDDetail query, String text) {
        ((EditText) query.findViewById(R.id.txtCode)).setText(text);
        query.findViewById(R.id.imgquery).performClick();
    }

    @Test
    public void listsTheUsersCardsAndSearchesByNameOrNumberButNotForNothing() {
        CustomerUser user = signIn(true);
        cardOnServer(user, "陈一", "110101199001011111");
        cardOnServer(user, "林二", "440300198502022222");
        QueryCardIDDetail query = open();
        ListView list = query.findViewById(R.id.creditcardList);
        // The expected order is the reverse of the save order: the card saved second comes first.
        waitUntil(() -> names(list).equals("林二 陈一"));
        search(query, "");
        // An empty query is answered by this toast rather than by a search.
        assertEquals("请输入姓名或身份证号", ShadowToast.getTextOfLatestToast());

        search(query, "陈");
        waitUntil(() -> names(list).equals("陈一"));
        // A leading part of the card number is enough to match that card alone.
        search(query, "4403001985");
        waitUntil(() -> names(list).equals("林二"));
    }
}
