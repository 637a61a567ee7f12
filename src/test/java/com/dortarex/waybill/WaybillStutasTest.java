/*
 * Checks tracking from the main screen's query tab: a waybill number typed with surrounding spaces
 * opens the tracking screen, which lists one record per status change.
 */
package com.dortarex.waybill;

import static org.junit.Assert.*;

import android.widget.*;

import com.dortarex.main.Main;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WaybillStutasTest extends WaybillTest {

    @Test
    public void theQueryTabTracksAWaybillByItsNumber() {
        Waybill w = newWaybill("李四");
        charge(w, 10);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radiosearch)).performClick();
        ((EditText) main.findViewById(R.id.edquery)).setText(" " + w.getWaybillNo() + " ");
        main.findViewById(R.id.btnquery).performClick();
        WaybillStutas tracking = next(main, WaybillStutas.class);
        ListView records = (ListView) tracking.findViewById(R.id.Querylist);
        waitUntil(() -> records.getAdapter() != null);
        // Two records: submission by `newWaybill` and weighing by `charge`.
        assertEquals(2, records.getAdapter().getCount());
        // Each record text starts with the status name and two spaces, then a time value.
        assertTrue(text(records.getAdapter().getView(0, null, records), R.id.list_item_textview).startsWith("已提交  20"));
        assertTrue(text(records.getAdapter().getView(1, null, records), R.id.list_item_textview).startsWith("已称重  20"));
    }
}
