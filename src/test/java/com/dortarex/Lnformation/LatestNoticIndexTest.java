/*
 * Robolectric tests of the latest-notices list reached from Home. A first visit loads and shows
 * notices newest first, a tap opens the detail, and back returns to the list. A later visit the
 * same day shows the stored list until it is pulled down. Load more appends the next ten notices
 * without repeats, and a failed refresh empties the list.
 */
package com.dortarex.Lnformation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortarex.main.Main;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.Notic;
import com.web.aplus100.Front.dao.Notics;
import com.web.aplus100.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LatestNoticIndexTest extends AppTest {

    @Before
    public void signedIn() {
        signIn(true);
        // Sign-in clears the local notices, as Login does.
        Notics.Instance(app).DeleteAll();
    }

    /** Opens the notices from Home's 最新公告 cell. */
    private LatestNoticIndex open() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((GridView) main.findViewById(R.id.gridViewHome)).performItemClick(null, 3, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Main finishes itself when it starts the notices screen.
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(LatestNoticIndex.class, next).setup().get();
    }

    private static ListView list(LatestNoticIndex screen) {
        return (ListView) screen.findViewById(R.id.xListViewIndex);
    }

    /** The notices the list shows, top down (row 0 is the pull header). */
    private static List<Long> shown(LatestNoticIndex screen) {
        List<Long> ids = new ArrayList<Long>();
        ListView list = list(screen);
        // Row 0 is the pull header and the last row is the load-more footer, so the adapter counts
        // two rows more than there are notices. With ten notices it holds 12, and i runs from 1 to
        // 10.
        for (int i = 1; i <= list.getAdapter().getCount() - 2; i++)
            ids.add(((Notic) list.getAdapter().getItem(i)).getId());
        return ids;
    }

    @Test
    public void firstVisitListsTheNoticesAndATapOpensOne() {
        // publishNotice returns the new notice's id, which the list rows carry.
        long id = company.publishNotice("仓库搬迁通知", "<p>新仓库<b>下周一</b>启用</p>");
        LatestNoticIndex screen = open();
        waitUntil(() -> !shown(screen).isEmpty());
        assertEquals(Long.valueOf(id), shown(screen).get(0));
        // One page holds at most ten notices.
        assertTrue(shown(screen).size() <= 10);

        ListView list = list(screen);
        // Position 1 is the first notice, just past the header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(screen.isFinishing());
        DetailNotic detail = Robolectric.buildActivity(DetailNotic.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("仓库搬迁通知", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        // The body's HTML tags are dropped from the shown text, and trim allows for surrounding
        // whitespace.
        assertEquals("新仓库下周一启用", ((TextView) detail.findViewById(R.id.txtContent)).getText().toString().trim());
        detail.findViewById(R.id.imgback).performClick();
        assertEquals(LatestNoticIndex.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterVisitTheSameDayShowsTheCacheUntilPulledToRefresh() {
        LatestNoticIndex first = open();
        waitUntil(() -> !shown(first).isEmpty());
        long id = company.publishNotice("新公告", "内容");

        LatestNoticIndex again = open();
        // On the same day the list comes from the local store, which was filled before this notice
        // was published.
        assertFalse(shown(again).contains(id));
        pullDown(list(again));
        waitUntil(() -> !shown(again).isEmpty() && shown(again).get(0) == id);
    }

    @Test
    public void loadMoreAppendsTheNextPageOfTenWithoutRepeats() {
        List<Long> published = new ArrayList<Long>();
        // add(0, …) keeps the list newest first, the order the screen shows, so the last notice
        // published is element 0.
        for (int i = 0; i < 20; i++)
            published.add(0, company.publishNotice("公告" + i, "内容" + i));
        LatestNoticIndex screen = open();
        waitUntil(() -> shown(screen).size() == 10);
        assertEquals(published.subList(0, 10), shown(screen));

        screen.findViewById(R.id.xlistview_footer_content).performClick();
        // Advances the main looper's clock by four seconds, so any task posted with a delay of up
        // to that long runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> shown(screen).size() > 10);
        assertEquals(published, shown(screen));

        // A refresh that fails while the list is scrolled leaves it empty and whole.
        failedRefresh(list(screen), "News/New/QueryLatestNoticJson");
        assertTrue(shown(screen).isEmpty());
    }
}
