/*
 * A Robolectric test of the contact-us screen. It signs in, empties the local ContactUies store
 * and opens the screen from Home. It then checks that the entries arrive as title and content rows
 * with web, mail and phone links, that they are saved locally, and that a second open shows them
 * at once.
 */
package com.dortarex.Lnformation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortarex.main.Main;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.ContactUies;
import com.web.aplus100.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactUsIndexTest extends AppTest {

    /** Opens 联系我们 from Home. */
    private LinearLayout open() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((GridView) main.findViewById(R.id.gridViewHome)).performItemClick(null, 4, 4);
        // The intent Main started after the click on grid position 4 is used to build
        // ContactUsIndex, so the screen is created from exactly what Main sent.
        ContactUsIndex screen = Robolectric.buildActivity(ContactUsIndex.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return (LinearLayout) screen.findViewById(R.id.relatLayout);
    }

    @Test
    public void entriesShowTitlesAndContentWithWebMailAndPhoneLinks() {
        signIn(true);
        ContactUies.Instance(app).DeleteAll();
        LinearLayout entries = open();
        // Two entries, each a title row followed by its content row, make four children.
        waitUntil(() -> entries.getChildCount() == 4);
        assertEquals("客服中心", ((TextView) entries.getChildAt(0)).getText().toString());
        assertEquals("工作时间", ((TextView) entries.getChildAt(2)).getText().toString());
        TextView content = (TextView) entries.getChildAt(1);
        assertTrue(content.getText().toString().contains("service@example.com"));
        List<String> links = new ArrayList<String>();
        Spanned text = (Spanned) content.getText();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class))
            links.add(span.getURL());
        assertTrue(links.toString(), links.contains("http://www.example.com"));
        assertTrue(links.toString(), links.contains("mailto:service@example.com"));
        // All non-digits are dropped before comparing, so the phone link passes whatever spacing
        // or prefix it is written with.
        assertTrue(links.toString(), links.stream().anyMatch(l -> l.startsWith("tel:") && l.replaceAll("\\D", "").endsWith("6265550100")));
        assertEquals(2, ContactUies.Instance(app).GetToList().size());

        // Later the same day the entries come from the local store, without a request.
        LinearLayout again = open();
        // No waitUntil here: the rows must already be there when setup returns.
        assertEquals(4, again.getChildCount());
    }
}
