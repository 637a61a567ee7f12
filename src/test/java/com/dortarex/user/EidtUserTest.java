/*
 * Drives the profile-editing activity under Robolectric against the test server. A signed-in user
 * fills in name, mobile, address and zip, picks a country and then each Chinese district level in
 * turn, and saves. Each pick in choose waits for the next spinner to fill before the next level is
 * chosen, so the cascade must be walked top down. The tests check the full success path (toast,
 * Main shown, the server record and the local address book), the order in which missing levels are
 * refused, and saving after the province list failed to load.
 */
package com.dortarex.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortarex.main.Main;
import com.dortarex.publicfunction.SpinnerItem;
import com.google.gson.JsonObject;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.AddressBook;
import com.web.aplus100.Front.dao.AddressBooks;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.Districts;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EidtUserTest extends AppTest {

    private EidtUser screen;

    /**
     * Builds and fully starts the activity, then settles so the country spinner's asynchronous
     * load has landed before any test picks from it. The instance is kept in screen for the other
     * helpers.
     */
    private EidtUser open() {
        screen = Robolectric.buildActivity(EidtUser.class).setup().get();
        settle();
        return screen;
    }

    private Spinner spinner(int id) {
        return (Spinner) screen.findViewById(id);
    }

    /** Picks the district of that name and waits for the next level to load. */
    private void choose(int id, String name, int nextId) {
        // Compares by SpinnerItem.GetValue, not toString. If the name occurs twice, the last match
        // is selected. If nothing matches, nothing is selected, and with nextId nonzero the count
        // assertion then fails because the next level never loads.
        Spinner spinner = spinner(id);
        for (int i = 0; i < spinner.getCount(); i++)
            if (((SpinnerItem) spinner.getItemAtPosition(i)).GetValue().equals(name))
                spinner.setSelection(i);
        settle();
        // Zero marks the last level, or a level whose children are expected not to load, and skips
        // the check.
        if (nextId != 0)
            assertTrue(spinner(nextId).getCount() > 1);
    }


    /**
     * Sets only the text fields; the district spinners and the address checkbox are left to the
     * caller.
     */
    private void fill(String name, String mobile, String address, String zip) {
        ((EditText) screen.findViewById(R.id.edName)).setText(name);
        ((EditText) screen.findViewById(R.id.edMobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.etReceiveAdress)).setText(address);
        ((EditText) screen.findViewById(R.id.etZipCode)).setText(zip);
    }

    @Test
    public void newUserCompletesTheProfileAndKeepsTheAddress() {
        // The returned user's id is used at the end to read the saved profile back from the
        // server.
        CustomerUser user = signIn(false);
        open();
        fill("李四", "13912345678", "天河路2号", "510000");
        // The four levels must be chosen top down, each after the previous one has loaded its
        // children.
        choose(R.id.spCountry, "中国", R.id.spProvince);
        choose(R.id.spProvince, "广东省", R.id.spCity);
        choose(R.id.spCity, "广州市", R.id.spZone);
        choose(R.id.spZone, "天河区", 0);
        ((CheckBox) screen.findViewById(R.id.chkadderss)).setChecked(true);
        screen.findViewById(R.id.btneditUer).performClick();
        // Saving is asynchronous, so the test polls until the activity finishes before it reads
        // the toast and the next started activity.
        waitUntil(() -> screen.isFinishing());
        assertEquals("更新用户信息成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // Starts Main from the exact intent EidtUser sent, then switches to the user tab to see
        // the updated name.
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        main.findViewById(R.id.radioUser).performClick();
        assertEquals("李四", ((TextView) main.findViewById(R.id.textname)).getText().toString());

        // Reads the record back through the server answer by ID, independent of the app's own
        // cache.
        JsonObject saved = (JsonObject) company.answer("Customer/User/UserByID", "{\"ID\":" + user.getId() + "}");
        assertEquals("李四", saved.get("Name").getAsString());
        assertEquals("中国 广东省 广州市 天河区", saved.get("Country").getAsString() + " " + saved.get("Province").getAsString()
                + " " + saved.get("City").getAsString() + " " + saved.get("Zone").getAsString());
        // Takes the first entry of page 0 with size 10, which relies on the signed-in user having
        // no other address.
        AddressBook address = AddressBooks.Instance(app).PageList(0, 10).get(0);
        assertEquals("李四", address.getName());
        assertEquals("13912345678", address.getMobile());
        assertEquals("天河路2号", address.getAddress());
    }

    @Test
    public void countryAndTheChineseDistrictsMustBeChosen() {
        signIn(false);
        open();
        fill("李四", "13912345678", "天河路2号", "510000");
        // Each click is refused at once with a toast naming the highest level still unset. The
        // checks run country, province, city, zone, so filling one level moves the message down
        // one step.
        screen.findViewById(R.id.btneditUer).performClick();
        assertEquals("请选择国家", ShadowToast.getTextOfLatestToast());
        choose(R.id.spCountry, "中国", R.id.spProvince);
        screen.findViewById(R.id.btneditUer).performClick();
        assertEquals("请选择省/州", ShadowToast.getTextOfLatestToast());
        choose(R.id.spProvince, "浙江省", R.id.spCity);
        screen.findViewById(R.id.btneditUer).performClick();
        assertEquals("请选择市", ShadowToast.getTextOfLatestToast());
        choose(R.id.spCity, "杭州市", R.id.spZone);
        screen.findViewById(R.id.btneditUer).performClick();
        assertEquals("请选择区/县", ShadowToast.getTextOfLatestToast());
        // All four refusals left the activity open, so no save went through.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void savingWhileNoProvincesCouldBeLoadedAsksForAProvince() {
        signIn(false);
        // The countries are on the phone already; the provinces can't be had.
        Reply<Boolean> countries = new Reply<Boolean>();
        // Loads the country level into the local cache before the fault is set, so the country
        // spinner can still fill while later district requests fail.
        Districts.Instance(app).QueryDistrict(0, 0, 1, countries);
        countries.await();
        // From here requests to this district endpoint fail. The finally block clears the fault
        // even when an assertion throws, so it cannot leak into later tests.
        company.fault("Waybills/Waybill/GetDistrictCountryJson", true);
        try {
            open();
            // nextId 0 skips the count check, since the provinces are expected not to load.
            choose(R.id.spCountry, "中国", 0);
            assertEquals("地址资料加载失败", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.btneditUer).performClick();
            // With no provinces available, the save is still refused at the province level rather
            // than letting that level be skipped.
            assertEquals("请选择省/州", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        } finally {
            company.fault("Waybills/Waybill/GetDistrictCountryJson", false);
        }
    }
}
