/*
 * Tests the address book screens against the test server. The list activity syncs from the server,
 * refreshes on a pull-down, pages through its footer and deletes on a long press. The create and
 * edit forms fill their country, province, city and zone spinners from district lists the server
 * returns, then save back. company.answer posts a JSON body to a server path and returns the
 * reply, which the tests use both to seed data and to read stored data without going through the
 * app. The static helpers for list rows, spinners, dialogs and gestures are also imported by the
 * card tests.
 */
package com.dortarex.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.*;
import com.dortarex.view.XListView;
import com.google.gson.JsonObject;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.AddressBook;
import com.web.aplus100.Front.dao.AddressBooks;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.R;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressBookTest extends AppTest {

    /** The user's address books as the server holds them, newest first. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> onServer(CustomerUser user) {
        // The request body names only the user id, so the reply holds every address that user has
        // on the server.
        return (List<JsonObject>) company.answer("Waybills/AddressBook/GetAddressBookJson", "{\"UserID\":" + user.getId() + "}");
    }

    private void saveOnServer(CustomerUser user, String name) {
        // Every seeded address is the same 广东省 深圳市 南山区 one with Non_Default status and differs
        // only in name, which is what the tests compare.
        company.answer("Waybills/AddressBook/SaveAddressBook", "{\"UserID\":" + user.getId() + ",\"Name\":\"" + name
                + "\",\"Mobile\":\"13900000000\",\"Country\":\"中国\",\"Province\":\"广东省\",\"City\":\"深圳市\",\"Zone\":\"南山区\",\"Address\":\"科技路1号\",\"ZipCode\":\"518000\",\"Status\":\"Non_Default\"}");
    }

    static ListAdapter rows(XListView list) {
        // The XListView wraps its adapter in a HeaderViewListAdapter; unwrapping it counts data
        // rows only, so item 0 is the first address, while click positions on the list itself
        // start at 1 because of the header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Chooses the spinner entry with that label once every district list asked for has come. */
    static void pick(Spinner spinner, String label) {
        // Settling first lets the list asked for by the previous pick arrive and fill this
        // spinner; without it the label may not yet be among the items.
        settle();
        // Every match is selected, so with duplicate labels the last one wins; if none matches the
        // selection is left as it was and the assertion fails.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(label))
                spinner.setSelection(i);
        // Settling after the selection lets its listener request and receive the next level's list
        // before the following pick.
        settle();
        assertEquals(label, spinner.getSelectedItem().toString());
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Answers the latest confirmation, which must ask that, with 确定. */
    static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Clicking the positive button runs the dialog's handler; idling then runs whatever it
        // posted before the caller checks the result.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String opened(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // activity started after it.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Pulls the list down to refresh, or taps its footer to load more, and lets the 4 s delay pass. */
    static void refreshOrLoadMore(XListView list, boolean refresh) {
        if (refresh) {
            // The pull starts at y 10 and moves down in ten steps of 60 to y 600, every event
            // stamped with time 0, before being released there.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            for (int y = 60; y <= 600; y += 60)
                list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
        } else
            list.findViewById(R.id.xlistview_footer_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void listSyncsRefreshesLoadsMoreAndDeletes() {
        CustomerUser user = signIn(true);
        // Saved in order, 收件人12 is the newest of twelve, and the first page of ten shows 收件人12
        // down to 收件人3.
        for (int i = 1; i <= 12; i++)
            saveOnServer(user, "收件人" + i);
        AddressBookIndex index = Robolectric.buildActivity(AddressBookIndex.class).setup().get();
        XListView list = index.findViewById(R.id.xListViewIndex);
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals("收件人12", ((AddressBook) rows(list).getItem(0)).getName());

        // Refresh (pull down) brings an address added elsewhere; load more (the footer) adds the rest once each.
        saveOnServer(user, "收件人13");
        refreshOrLoadMore(list, true);
        // After the refresh the list still holds one page of ten, now headed by 收件人13, so a
        // refresh replaces the rows rather than adding to them.
        waitUntil(() -> rows(list).getCount() == 10 && ((AddressBook) rows(list).getItem(0)).getName().equals("收件人13"));
        refreshOrLoadMore(list, false);
        // Thirteen addresses in all: the page shows 13 down to 4, and load more appends 3, 2 and
        // 1, so row 12 is 收件人1.
        waitUntil(() -> rows(list).getCount() == 13);
        assertEquals("收件人1", ((AddressBook) rows(list).getItem(12)).getName());

        // A long press deletes, after confirming, on the server and on the phone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        confirm("确定删除此信息?");
        waitUntil(() -> rows(list).getCount() == 12);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(12, onServer(user).size());
        // PageList(0, 1) reads the first record kept on the phone; 收件人12 there shows the phone's
        // copy of 收件人13 is gone too.
        assertEquals("收件人12", AddressBooks.Instance(app).PageList(0, 1).get(0).getName());
    }

    @Test
    public void addAnAddressFromTheList() {
        CustomerUser user = signIn(true);
        AddressBookIndex index = Robolectric.buildActivity(AddressBookIndex.class).setup().get();
        index.findViewById(R.id.imgAdd).performClick();
        // The form is built from the intent the list started, so it receives whatever the list
        // passes.
        CreateAddressBook create = Robolectric.buildActivity(CreateAddressBook.class, shadowOf(index).getNextStartedActivity()).setup().get();
        type(create, R.id.etName, "李四");
        type(create, R.id.etMobile, "13911112222");
        // The picks go country, province, city, zone because each choice loads the next level's
        // list.
        pick(create.spCountry, "中国");
        pick(create.spProvince, "广东省");
        pick(create.spCity, "广州市");
        pick(create.spZone, "天河区");
        pick(create.spStatus, "默认地址");
        type(create, R.id.etAddress, "体育西路2号");
        type(create, R.id.etZipCode, "510000");
        create.findViewById(R.id.btnsave).performClick();
        waitUntil(create::isFinishing);

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Status Default on the server shows that the 默认地址 label is saved as that value.
        assertEquals("李四 13911112222 中国 广东省 广州市 天河区 体育西路2号 510000 Default",
                fields(onServer(user).get(0), "Name Mobile Country Province City Zone Address ZipCode Status"));
        // The list it returns to shows it, read from the phone: after the day's first visit the server is not asked.
        saveOnServer(user, "王五");
        Intent back = shadowOf(create).getNextStartedActivity();
        assertEquals(AddressBookIndex.class.getName(), back.getComponent().getClassName());
        XListView list = Robolectric.buildActivity(AddressBookIndex.class, back).setup().get().findViewById(R.id.xListViewIndex);
        // Settling lets any load the reopened list starts finish before its rows are counted.
        settle();
        assertEquals(1, rows(list).getCount());
        assertEquals("李四", ((AddressBook) rows(list).getItem(0)).getName());
    }

    /** The values of those keys, joined by spaces. */
    static String fields(JsonObject o, String keys) {
        StringBuilder values = new StringBuilder();
        // Each value gets a leading space, and substring(1) drops the first one: keys "Name Zone"
        // over values 王五 and 南山区 give "王五 南山区".
        for (String key : keys.split(" "))
            values.append(' ').append(o.get(key).getAsString());
        return values.substring(1);
    }

    /** The user's one address, 王五's, listed; answers what a tap on its row opens. */
    private Intent editorOfWangWu(CustomerUser user) {
        saveOnServer(user, "王五");
        AddressBookIndex index = Robolectric.buildActivity(AddressBookIndex.class).setup().get();
        XListView list = index.findViewById(R.id.xListViewIndex);
        waitUntil(() -> rows(list).getCount() == 1);
        // Position 1 is the one data row, because the header takes position 0.
        list.performItemClick(null, 1, 0);
        return shadowOf(index).getNextStartedActivity();
    }

    @Test
    public void aRowOpensItsEditorWhichSavesTheChange() {
        CustomerUser user = signIn(true);
        EidtAddressBook edit = Robolectric.buildActivity(EidtAddressBook.class, editorOfWangWu(user)).setup().get();
        // The form shows the stored address, down to its zone.
        settle();
        assertEquals("南山区", edit.spZone.getSelectedItem().toString());
        assertEquals("王五", ((EditText) edit.findViewById(R.id.etName)).getText().toString());

        type(edit, R.id.etName, "王五一");
        pick(edit.spStatus, "默认地址");
        edit.findViewById(R.id.btnsave).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AddressBookIndex.class.getName(), opened(edit));
        // There is still one record, so the edit updated the address rather than adding a new one.
        assertEquals(1, onServer(user).size());
        JsonObject saved = onServer(user).get(0);
        assertEquals("王五一 深圳市 南山区 Default", fields(saved, "Name City Zone Status"));
        assertEquals("王五一", AddressBooks.Instance(app).PageList(0, 1).get(0).getName());
    }

    @Test
    public void theFormRefusesAMissingCountryDistrictOrField() {
        signIn(true);
        // The form is opened through actionStart with a list as its caller, then built directly
        // without the started intent.
        CreateAddressBook.actionStart(Robolectric.buildActivity(AddressBookIndex.class).setup().get());
        CreateAddressBook create = Robolectric.buildActivity(CreateAddressBook.class).setup().get();
        settle();
        create.findViewById(R.id.btnsave).performClick();
        // With no country chosen the save is refused at the country, before any text field is
        // checked.
        assertEquals("请选择国家", ShadowToast.getTextOfLatestToast());

        pick(create.spCountry, "中国");
        create.findViewById(R.id.btnsave).performClick();
        assertEquals("请选择省/州", ShadowToast.getTextOfLatestToast());
        pick(create.spProvince, "浙江省");
        pick(create.spCity, "杭州市");
        create.findViewById(R.id.btnsave).performClick();
        // With a province and city chosen but no zone, the save is refused at the zone.
        assertEquals("请选择区/县", ShadowToast.getTextOfLatestToast());

        // Another country needs no province; the empty fields are marked and nothing is sent.
        pick(create.spCountry, "美国");
        create.findViewById(R.id.btnsave).performClick();
        assertNotNull(((EditText) create.findViewById(R.id.etName)).getError());
        assertFalse(create.isFinishing());
        // The latest toast is still the earlier zone message, so this save showed no toast; the
        // empty name was marked with an error instead.
        assertEquals("请选择区/县", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFormRestoredWithoutItsCallerGoesBackByClosing() {
        signIn(true);
        // The system ended the app while the form was open: statics are gone.
        CreateAddressBook.classFlag = null;
        CreateAddressBook create = Robolectric.buildActivity(CreateAddressBook.class).setup().get();
        // With no caller recorded, back finishes the form.
        create.onBackPressed();
        assertTrue(create.isFinishing());
    }

    @Test
    public void anEditorWhoseCountriesFailedToLoadAsksForACountry() {
        Intent editor = editorOfWangWu(signIn(true));
        // The fault is switched on only after the list has loaded, so just the editor's country
        // request fails; finally switches it off again even when an assertion fails.
        company.fault("Waybills/Waybill/GetDistrictCountryJson", true);
        try {
            EidtAddressBook edit = Robolectric.buildActivity(EidtAddressBook.class, editor).setup().get();
            waitUntil(() -> "地址资料加载失败".equals(ShadowToast.getTextOfLatestToast()));
            edit.findViewById(R.id.btnsave).performClick();
            // With no countries loaded no country can be chosen, so the save is refused at the
            // country check.
            assertEquals("请选择国家", ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        } finally {
            company.fault("Waybills/Waybill/GetDistrictCountryJson", false);
        }
    }
}
