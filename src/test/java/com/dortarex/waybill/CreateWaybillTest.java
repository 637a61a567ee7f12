/*
 * Drives waybill creation from start to finish. A loading dialog, DialogProess, fetches lookup
 * data and then starts CreateWaybill, a three-page pager for goods, item rows and receiver. Its
 * fields are reached through the WaybillView kept as the pager's tag. Tests fill the pages through
 * that view and submit with the toolbar image. They check that incomplete pages are refused in
 * page order, that the insured amount cap follows the chosen customs company, and that some
 * customs require an ID card. After a submit, the form finishes into WaybillResult, which shows
 * success or failure and offers retry, continue and home. Saved waybills and their goods are read
 * back both locally and from the server.
 */
package com.dortarex.waybill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortarex.child.DialogProess;
import com.dortarex.main.Main;
import com.google.gson.Gson;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.AddressBook;
import com.web.aplus100.Front.dao.AddressBooks;
import com.web.aplus100.Front.dao.CardIDDetail;
import com.web.aplus100.Front.dao.CardIDDetails;
import com.web.aplus100.Front.dao.Districts;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.Detail;
import com.web.aplus100.Front.dao.Details;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CreateWaybillTest extends AppTest {

    /**
     * Set by open and shared by the helpers; each test calls open before using them.
     */
    CreateWaybill create;
    WaybillView form;

    /** Opens the form as the menu does: DialogProess loads the lookups, then CreateWaybill. */
    void open() {
        // As after a sign-in through Login, which clears the local district cache.
        Districts.Instance(app).DeleteAll();
        // DialogProess finishes on its own once loading is done and starts the next screen, which
        // the test then builds from that intent.
        Intent intent = new Intent(app, DialogProess.class).putExtra("Result", 0).putExtra("Flag", 3);
        DialogProess dialog = Robolectric.buildActivity(DialogProess.class, intent).setup().get();
        waitUntil(dialog::isFinishing);
        create = Robolectric.buildActivity(CreateWaybill.class, shadowOf(dialog).getNextStartedActivity()).setup().get();
        // The pager's tag holds the WaybillView with all three pages' fields, so helpers can reach
        // fields of pages that are not currently shown.
        form = (WaybillView) create.findViewById(R.id.vPager).getTag();
    }

    /**
     * Matches on each item's toString and selects the first match. If nothing matches, the test
     * fails naming the text, instead of silently keeping the old selection.
     */
    static void pick(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                return;
            }
        fail("no " + text);
    }

    static String selected(Spinner spinner) {
        // Returns null when the spinner has no selection, for example while it is still empty,
        // instead of throwing.
        return spinner.getSelectedItem() == null ? null : spinner.getSelectedItem().toString();
    }

    /**
     * Fills every field of the goods page. insured may be empty to leave the amount blank, which
     * the refusal tests accept.
     */
    void fillGoods(String customs, String insured) {
        form.etProviderName.setText("亚马逊");
        form.etProviderOrderNo.setText("AMZ-001");
        form.etUSWaybillNo.setText("1Z999");
        pick(form.spCustomsCompanyID, customs);
        form.etRealvalue.setText("120");
        form.etDeclaredValue.setText("100");
        form.etInsuredAmount.setText(insured);
    }

    /**
     * Fills only the first goods row; its category stays at the default.
     */
    void fillRow0() {
        form.etDetailName.setText("奶粉");
        form.etNumber.setText("2");
        form.etUnit.setText("罐");
    }

    void submit() {
        create.findViewById(R.id.imgSumbit).performClick();
    }

    /**
     * The latest popup window opened anywhere in the app, used here for the address and ID card
     * pickers.
     */
    View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    ListView popupList(int id) {
        return (ListView) popup().findViewById(id);
    }

    @Test
    public void newWaybillIsSavedWithItsGoodsReceiverAndIDCard() {
        CustomerUser user = signIn(true);
        // A default address and a checked ID card for the same receiver are saved before the form
        // opens, so each picker finds exactly one entry.
        AddressBook address = new AddressBook(null, user.getId().intValue(), "王五", "13900000000", "中国", "广东省", "深圳市",
                "南山区", "科技园2号", "518057", "Default", null);
        Reply<Integer> saved = new Reply<Integer>();
        AddressBooks.Instance(app).SynchSave(address, saved);
        // Blocks until SynchSave has reported through the Reply; card.value later holds the saved
        // card's id.
        saved.await();
        Reply<Integer> card = new Reply<Integer>();
        CardIDDetails.Instance(app).SynchSave(new CardIDDetail(null, user.getId().intValue(), "王五", "440301199001011234", "", "Check", null, null), card);
        card.await();
        open();
        // Shows that the lookups DialogProess loaded reached the form: a preselected origin and
        // the three customs companies used across these tests.
        assertEquals("洛杉矶", selected(form.spOrgin));
        assertEquals(3, form.spCustomsCompanyID.getCount());
        // BC关 allows an insured amount of 1500, which U关 would refuse; the caps are 1000 and 2000
        // respectively, as the insurance test shows.
        fillGoods("BC关", "1500");
        pick(form.spExpressCompanyID, "EMS");
        create.findViewById(R.id.txttwo).performClick();
        fillRow0();
        // Adding reveals the second row. A third row is then added and deleted to check that
        // deleting hides the row and clears its text, so only two rows are saved.
        form.imbtnAdd.performClick();
        assertEquals(View.VISIBLE, form.relayout1.getVisibility());
        pick(form.spCategory1, "服装");
        form.etDetailName1.setText("外套");
        form.etNumber1.setText("1");
        form.etUnit1.setText("件");
        form.imbtnAdd1.performClick();
        form.etDetailName2.setText("不要了");
        form.imbtnDelete2.performClick();
        assertEquals(View.GONE, form.relayout2.getVisibility());
        assertEquals("", form.etDetailName2.getText().toString());

        create.findViewById(R.id.txtthree).performClick();
        // The page's first layout starts the empty district cascade; let it settle.
        settle();
        form.btnaddress.performClick();
        ListView addresses = popupList(R.id.addressList);
        // The address list fills asynchronously with the single saved address.
        waitUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        ((EditText) popup().findViewById(R.id.txtName)).setText("王");
        // Clearing the adapter first makes the next wait see only the query's result, not the list
        // that was already shown.
        addresses.setAdapter(null);
        popup().findViewById(R.id.imgqueryAddress).performClick();
        waitUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        // Choosing the row copies the receiver into the form and sets the district spinners, whose
        // cascade loads asynchronously.
        addresses.performItemClick(null, 0, 0);
        assertEquals("王五", form.etName.getText().toString());
        settle();
        // The pick fires the country spinner's old listener too (CreateWaybill.setDitictsInfo), and its
        // late "请选择" answers may empty the city and zone: the user chooses the province again.
        form.spProvince.setSelection(0);
        settle();
        pick(form.spProvince, "广东省");
        settle();
        assertEquals("南山区", selected(form.spZone));
        assertEquals("深圳市", selected(form.spCity));
        assertEquals("广东省", selected(form.spProvince));

        long t = SystemClock.uptimeMillis();
        // The ID card field opens its picker on touch rather than click, so a raw ACTION_DOWN at
        // (1, 1) is dispatched.
        form.etCardIDDetailID.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ListView cards = popupList(R.id.creditcardList);
        ((EditText) popup().findViewById(R.id.txtCode)).setText("44030119");
        popup().findViewById(R.id.imgquery).performClick();
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        cards.performItemClick(null, 0, 0);
        assertEquals("王五(440301199001011234)", form.etCardIDDetailID.getText().toString());

        submit();
        // Saving is asynchronous. The form finishes when it is done and starts WaybillResult with
        // the saved waybill as JSON under Waybill.
        waitUntil(create::isFinishing);
        Intent result = shadowOf(create).getNextStartedActivity();
        WaybillResult screen = Robolectric.buildActivity(WaybillResult.class, result).setup().get();
        assertEquals("创建运单成功！", ((TextView) screen.findViewById(R.id.txtResult)).getText().toString());
        Waybill done = new Gson().fromJson(result.getStringExtra("Waybill"), Waybill.class);
        // The info line joins country, province, city and zone without spaces, then zip, mobile
        // and name, separated by commas.
        assertEquals("运单号：" + done.getWaybillNo() + ",收货地址：中国广东省深圳市南山区,518057,13900000000,王五",
                ((TextView) screen.findViewById(R.id.txtinfo)).getText().toString());
        Waybill local = Waybills.Instance(app).GetByID(done.getId().intValue());
        assertEquals("亚马逊", local.getProviderName());
        assertEquals(1500.0, local.getInsuredAmount(), 0);
        // The saved waybill refers to the card saved at the start, whose id the Reply holds.
        assertEquals(card.value, local.getCardIDDetailID());
        // The express company picked as EMS is stored as id 2.
        assertEquals(Integer.valueOf(2), local.getExpressCompanyID());
        List<Detail> details = Details.Instance(app).GetToWaybillList(done.getId().intValue());
        // Two rows are saved: the first row and the added one. The deleted third row is not saved.
        assertEquals(2, details.size());
    }

    /**
     * Fills the receiver page with an address outside the Chinese district cascade and picks its
     * country last.
     */
    void fillReceiver() {
        create.findViewById(R.id.txtthree).performClick();
        form.etName.setText("Tom");
        form.etReceiveAdress.setText("1 Main St");
        form.etMobile.setText("2125550100");
        form.etZipCode.setText("10001");
        pick(form.spCountry, "美国");
    }

    /**
     * Index of the page shown: 0 for goods, 1 for items, 2 for receiver, as the refusal test
     * shows.
     */
    int page() {
        return ((ViewPager) create.findViewById(R.id.vPager)).getCurrentItem();
    }

    @Test
    public void incompletePagesAreRefusedInOrder() {
        signIn(true);
        open();
        // Submitting from the last page still jumps back to the first page that has a problem.
        create.findViewById(R.id.txtthree).performClick();
        submit();
        assertEquals("货物信息填写资料不完整", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page());
        assertEquals("此项必须填写", form.etProviderName.getError().toString());
        // An empty insured amount is accepted here.
        fillGoods("U关", "");
        submit();
        assertEquals("商品详情填写资料不完整", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page());
        fillRow0();
        form.imbtnAdd.performClick();
        // The added second row is empty, so the items page is refused again and the row's name
        // field is marked.
        submit();
        // A row that was added must be filled in too.
        assertEquals("商品详情填写资料不完整", ShadowToast.getTextOfLatestToast());
        assertEquals("此项必须填写", form.etDetailName1.getError().toString());
        // Deleting the empty row lets the items page pass, so the receiver page is checked next.
        form.imbtnDelete1.performClick();
        submit();
        assertEquals("收货地址填写资料不完整", ShadowToast.getTextOfLatestToast());
        assertEquals(2, page());
        form.etName.setText("Tom");
        form.etReceiveAdress.setText("1 Main St");
        form.etMobile.setText("2125550100");
        form.etZipCode.setText("10001");
        // Every text field is set but no country is chosen, so the refusal names the country and
        // the form stays open.
        submit();
        assertEquals("请选择国家", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void insuredAmountFollowsTheCustomsCompany() {
        signIn(true);
        open();
        // Under U关, an insured amount of 1500 exceeds the 1000 cap.
        fillGoods("U关", "1500");
        submit();
        assertEquals("货物信息填写资料不完整", ShadowToast.getTextOfLatestToast());
        assertEquals("数值不能大于1000", form.etInsuredAmount.getError().toString());
        // The same 1500 passes under BC关, so the goods page is accepted and the next page is
        // refused instead.
        pick(form.spCustomsCompanyID, "BC关");
        submit();
        assertEquals("商品详情填写资料不完整", ShadowToast.getTextOfLatestToast());
        // 2500 exceeds the 2000 cap of BC关.
        form.etInsuredAmount.setText("2500");
        submit();
        assertEquals("数值不能大于2000", form.etInsuredAmount.getError().toString());
        pick(form.spCustomsCompanyID, "S关");
        // S关 offers no insurance. Choosing it empties and disables the amount and says so in a
        // toast; the field is disabled after the selection, hence the wait.
        waitUntil(() -> !form.etInsuredAmount.isEnabled());
        assertEquals("", form.etInsuredAmount.getText().toString());
        assertEquals("此渠道没有保价服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customsThatNeedsAnIDCardRefusesAWaybillWithoutOne() {
        CustomerUser user = signIn(true);
        Reply<Integer> card = new Reply<Integer>();
        // A saved card exists so the picker can find it by name later.
        CardIDDetails.Instance(app).SynchSave(new CardIDDetail(null, user.getId().intValue(), "赵六", "110101198001010011", "", "Check", null, null), card);
        card.await();
        open();
        fillGoods("BC关", "100");
        fillRow0();
        fillReceiver();
        // Submitting from the first page still jumps to the receiver page, where the missing card
        // is marked on its field.
        create.findViewById(R.id.txtone).performClick();
        submit();
        assertEquals("BC关此关口需要身份证信息，身份证不能为空！", form.etCardIDDetailID.getError().toString());
        assertEquals(2, page());
        assertFalse(create.isFinishing());

        long t = SystemClock.uptimeMillis();
        form.etCardIDDetailID.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ((EditText) popup().findViewById(R.id.txtCode)).setText("1101");
        popup().findViewById(R.id.imgquery).performClick();
        // Four digits are refused before any query is sent.
        assertEquals("身份证号至少输入8位数字", ShadowToast.getTextOfLatestToast());
        ((EditText) popup().findViewById(R.id.txtCode)).setText("赵");
        ListView cards = popupList(R.id.creditcardList);
        cards.setAdapter(null);
        popup().findViewById(R.id.imgquery).performClick();
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        cards.performItemClick(null, 0, 0);
        submit();
        waitUntil(create::isFinishing);
        // Once the card is chosen, the save goes through and the result intent carries Type 1.
        assertEquals(1, shadowOf(create).getNextStartedActivity().getIntExtra("Type", 0));
    }

    @Test
    public void failedSaveOffersRetryAndTheResultLeadsOn() {
        signIn(true);
        open();
        fillGoods("U关", "500");
        fillRow0();
        fillReceiver();
        // With saving failing, the form still finishes and hands over to WaybillResult. The fault
        // is cleared before the retry, so the retry reaches a working endpoint.
        company.fault("Waybills/Waybill/SaveWaybill", true);
        try {
            submit();
            waitUntil(create::isFinishing);
        } finally {
            company.fault("Waybills/Waybill/SaveWaybill", false);
        }
        WaybillResult screen = Robolectric.buildActivity(WaybillResult.class, shadowOf(create).getNextStartedActivity()).setup().get();
        TextView txtResult = (TextView) screen.findViewById(R.id.txtResult);
        assertEquals("创建运单失败！", txtResult.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnagin).getVisibility());

        // Retry resends the waybill from the result screen. On success the retry button hides and
        // screen.result holds the saved waybill.
        screen.findViewById(R.id.btnagin).performClick();
        waitUntil(() -> txtResult.getText().toString().equals("创建运单成功！"));
        assertEquals(View.GONE, screen.findViewById(R.id.btnagin).getVisibility());
        Waybill saved = Waybills.Instance(app).GetByID(screen.result.getId().intValue());
        assertTrue(((TextView) screen.findViewById(R.id.txtinfo)).getText().toString().startsWith("运单号：" + saved.getWaybillNo() + ","));
        // The retried waybill and its goods match what was entered on the form.
        assertEquals("1Z999", saved.getUSWaybillNo());
        assertEquals("奶粉", Details.Instance(app).GetToWaybillList(saved.getId().intValue()).get(0).getName());

        // Continue opens a new form; Home returns to Main.
        screen.findViewById(R.id.btnContinue).performClick();
        assertEquals(CreateWaybill.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btnHome).performClick();
        assertEquals(Main.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRetryAfterTheGoodsFailedSavesTheSameWaybill() {
        CustomerUser user = signIn(true);
        open();
        fillGoods("U关", "500");
        fillRow0();
        fillReceiver();
        WaybillResult screen;
        // Here the waybill itself saves but its goods fail. The first retry also runs while the
        // fault is on, so it fails again.
        company.fault("Waybills/Waybill/SaveDetail", true);
        try {
            submit();
            waitUntil(create::isFinishing);
            screen = Robolectric.buildActivity(WaybillResult.class, shadowOf(create).getNextStartedActivity()).setup().get();
            screen.findViewById(R.id.btnagin).performClick();
            settle();
        } finally {
            company.fault("Waybills/Waybill/SaveDetail", false);
        }
        TextView txtResult = (TextView) screen.findViewById(R.id.txtResult);
        assertEquals("创建运单失败！", txtResult.getText().toString());
        // Retrying with the fault cleared must succeed without creating the waybill a second time.
        screen.findViewById(R.id.btnagin).performClick();
        waitUntil(() -> txtResult.getText().toString().equals("创建运单成功！"));
        // Exactly one waybill for this user on the server shows that both retries reused the
        // waybill saved first.
        assertEquals(1, ((List<?>) company.answer("Waybills/Waybill/QueryWaybills", "{\"UserID\":" + user.getId() + "}")).size());
    }
}
