/*
 * Drives DialogProess with a Result and a Flag extra, and checks how it uses the day stamp stored
 * under DialogProessTime in the default shared preferences. With no stamp for today it reloads the
 * lookup tables from company, replacing stale rows, stores today's stamp and, for Result 0, starts
 * CreateWaybill. When today's stamp is already stored, it leaves the tables alone and, for Result
 * 42, starts DetailWaybill with that ID and the Flag. A failing origin request keeps the screen
 * open with a retry button, and a click on it finishes the load. The tests share the stored
 * tables, so any row a test adds is either wiped by a reload or deleted at the end.
 */
package com.dortarex.child;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.dortarex.waybill.CreateWaybill;
import com.dortarex.waybill.DetailWaybill;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.Categorys;
import com.web.aplus100.Front.dao.CustomsCompanys;
import com.web.aplus100.Front.dao.Destinations;
import com.web.aplus100.Front.dao.Districts;
import com.web.aplus100.Front.dao.ExpressCompanys;
import com.web.aplus100.Front.dao.Orign;
import com.web.aplus100.Front.dao.Origns;
import com.web.aplus100.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DialogProessTest extends AppTest {

    /**
     * Runs setup and returns the controller rather than the activity, so a test can drive later
     * lifecycle steps such as the pause and restart in aFailedLoadOffersRetry.
     */
    private ActivityController<DialogProess> start(int result, int flag) {
        Intent intent = new Intent(app, DialogProess.class).putExtra("Result", result).putExtra("Flag", flag);
        return Robolectric.buildActivity(DialogProess.class, intent).setup();
    }

    private DialogProess open(int result, int flag) {
        return start(result, flag).get();
    }

    /**
     * The yyyyMMdd integer the screen stores under DialogProessTime, formatted in the default time
     * zone each time it is called.
     */
    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    @Test
    public void firstUseOfTheDayReloadsTheLookupsThenOpensCreateWaybill() {
        signIn(true);
        // The expected size of 2 further down only holds if the reload replaces the table rather
        // than appending to it, because this extra row with id 99 would otherwise remain.
        Origns.Instance(app).Save(new Orign(99L, "OLD", "旧起运地"));
        DialogProess dialog = open(0, 3);
        // The lookups load asynchronously, so the screen finishes only after every table has
        // answered.
        waitUntil(dialog::isFinishing);
        assertEquals(CreateWaybill.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // The stale row is gone; every lookup holds the company's list.
        assertEquals(2, Origns.Instance(app).GetToList().size());
        assertEquals(2, Destinations.Instance(app).GetToList().size());
        assertEquals(3, CustomsCompanys.Instance(app).GetToList().size());
        assertEquals(2, ExpressCompanys.Instance(app).GetToList().size());
        assertEquals(3, Categorys.Instance(app).GetToList().size());
        // For districts only top-level rows, those with parent id 0, are checked, not an exact
        // count.
        assertTrue(Districts.Instance(app).IsExistByParentID(0));
        // Storing this stamp after a successful load is what makes later visits on the same day
        // skip the reload.
        assertEquals(today(), PreferenceManager.getDefaultSharedPreferences(app).getInt("DialogProessTime", 0));
    }

    @Test
    public void laterTheSameDayKeepsTheLookupsAndOpensTheWaybill() {
        signIn(true);
        // Storing today's stamp beforehand makes the screen treat the lookups as current.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("DialogProessTime", today()).commit();
        // Row 98 survives only because no reload runs, and it is deleted at the end so it cannot
        // leak into other tests that share the table.
        Origns.Instance(app).Save(new Orign(98L, "KEPT", "保留"));
        DialogProess dialog = open(42, 3);
        waitUntil(dialog::isFinishing);
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(DetailWaybill.class.getName(), next.getComponent().getClassName());
        // Result is passed on as the ID extra, and Flag is passed through unchanged.
        assertEquals(42, next.getIntExtra("ID", 0));
        assertEquals(3, next.getIntExtra("Flag", 0));
        assertNotNull(Origns.Instance(app).GetByID(98));
        Origns.Instance(app).DeleteByID(98);
    }

    @Test
    public void aFailedLoadOffersRetry() {
        signIn(true);
        // Only the origin request fails, so the other lookups still fill their tables while
        // origins stay empty.
        company.fault("Waybills/Waybill/GetOrignJson", true);
        try {
            ActivityController<DialogProess> controller = start(0, 3);
            DialogProess dialog = controller.get();
            View btnload = dialog.findViewById(R.id.btnload);
            // Waiting for the other tables as well as the button keeps the later assertions from
            // racing loads that are still in flight.
            waitUntil(() -> btnload.getVisibility() == View.VISIBLE && Categorys.Instance(app).GetToList().size() == 3
                    && CustomsCompanys.Instance(app).GetToList().size() == 3);
            assertEquals("数据加载失败，请重新加载", dialog.getTitle().toString());
            assertFalse(dialog.isFinishing());
            assertTrue(Origns.Instance(app).GetToList().isEmpty());

            // Leaving and coming back, once every answer has come, counts the five loaded tables again, not on top of before.
            settle();
            // Settling before and after a full stop and restart lets every pending answer land, so
            // a recount on resume that added to the earlier count would wrongly finish the screen.
            controller.pause().stop().restart().start().resume();
            settle();
            assertFalse(dialog.isFinishing());

            company.fault("Waybills/Waybill/GetOrignJson", false);
            // The click hides the button at once and sends the loads again, and this time origins
            // succeed.
            btnload.performClick();
            assertEquals(View.GONE, btnload.getVisibility());
            waitUntil(dialog::isFinishing);
            assertEquals(CreateWaybill.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
            assertEquals(2, Origns.Instance(app).GetToList().size());
        } finally {
            // Clearing the fault again in finally means a failed assertion cannot leave the origin
            // endpoint broken for later tests.
            company.fault("Waybills/Waybill/GetOrignJson", false);
        }
    }
}
