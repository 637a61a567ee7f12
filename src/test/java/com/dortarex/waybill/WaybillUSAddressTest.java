/*
 * Checks the warehouse address screen. It shows one card per warehouse, two here, and a pull on
 * its refresh area replaces the cards rather than adding to them. On a dense screen each address
 * line must be tall enough for all of its text lines.
 */
package com.dortarex.waybill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.dortarex.child.WaybillManage;
import com.web.aplus100.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class WaybillUSAddressTest extends WaybillTest {

    @Test
    public void oneCardPerWarehouseAndPullDownRefreshes() {
        WaybillManage menu = Robolectric.buildActivity(WaybillManage.class).setup().get();
        ((ListView) menu.findViewById(R.id.waybillManageList)).performItemClick(null, 3, 0);
        WaybillUSAddress screen = next(menu, WaybillUSAddress.class);
        LinearLayout cards = (LinearLayout) screen.findViewById(R.id.relatLayout);
        waitUntil(() -> cards.getChildCount() == 2);
        RelativeLayout first = (RelativeLayout) cards.getChildAt(0);
        // Child 0 of a card is its numbered title; the address lines follow it.
        assertEquals("1.加州仓库(收件人姓名后请加上您的用户名)", ((TextView) first.getChildAt(0)).getText().toString());

        View pull = screen.findViewById(R.id.refresh_root);
        long t = SystemClock.uptimeMillis();
        // A finger down at y 10, moved to 100 and then 400, and lifted at 400: a 390 px pull. All
        // events share one time stamp.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        waitUntil(() -> {
            // Each poll moves the looper clock 200 ms, so delayed refresh steps run while waiting
            // for the toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "刷新成功".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(2, cards.getChildCount()); // the cards are replaced, not added to
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void eachAddressLineIsAsHighAsItsTextOnADenseScreen() {
        WaybillUSAddress screen = Robolectric.buildActivity(WaybillUSAddress.class).setup().get();
        LinearLayout cards = (LinearLayout) screen.findViewById(R.id.relatLayout);
        waitUntil(() -> cards.getChildCount() == 2);
        // Waits for layout to finish so the heights read below are final.
        settle();
        RelativeLayout first = (RelativeLayout) cards.getChildAt(0);
        // Starts at 1 to skip the title at child 0.
        for (int i = 1; i < first.getChildCount(); i++) {
            TextView line = (TextView) first.getChildAt(i);
            // The line's text is the failure message; the height must be at least line height
            // times line count, e.g. 3 lines of 60 px need 180 px.
            assertTrue(line.getText().toString(), line.getHeight() >= line.getLineHeight() * line.getLineCount());
        }
    }
}
