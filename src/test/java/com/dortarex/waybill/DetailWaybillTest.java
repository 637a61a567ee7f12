/*
 * Covers the waybill detail screen, reached from the waybill list through a loading dialog. Each
 * test creates waybills with the helpers of WaybillTest and opens the first one. It then checks
 * one of these: the read-only view, editing with a row deletion and a save, cancelling, adding an
 * address from inside the detail, paying a charged waybill, or what happens when the waybill
 * cannot be loaded. detail and the form fields it exposes are shared by the helpers and assertions
 * of each test.
 */
package com.dortarex.waybill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.dortarex.child.DialogProess;
import com.dortarex.user.CreateAddressBook;
import com.dortarex.view.XListView;
import com.google.gson.JsonObject;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DetailWaybillTest extends WaybillTest {

    private DetailWaybill detail;

    /** Opens the first waybill of the list, as a tap on its row does. */
    private void openFromList() {
        WaybillIndex index = Robolectric.buildActivity(WaybillIndex.class).setup().get();
        // The list loads asynchronously; the progress bar going away marks that its rows are
        // present.
        waitUntil(() -> index.findViewById(R.id.loadprogessbar).getVisibility() == View.GONE);
        XListView list = (XListView) index.findViewById(R.id.xListViewIndex);
        // The first waybill is clicked at list position 1, with row 0's view passed along.
        list.performItemClick(row(list, 0), 1, 0);
        DialogProess loading = next(index, DialogProess.class);
        waitUntil(loading::isFinishing);
        detail = next(loading, DetailWaybill.class);
        // Waits until both the goods page and the receiver page show data, so later assertions see
        // a loaded form.
        waitUntil(() -> form().etDetailName.length() > 0 && form().etName.length() > 0);
        settle(); // the screen asks for the goods twice; a late answer would show them again
    }

    /** The three pages' fields (the pager attaches a page only when it is near). */
    private WaybillView form() {
        // The fields are read from DetailWaybill's own waybillView field, not from a pager tag.
        return detail.waybillView;
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> goodsOnServer(Waybill w) {
        // Reads the goods directly from the server, so deletions and edits are checked where they
        // are stored.
        return (List<JsonObject>) company.answer("Waybills/Waybill/GetDetailByWaybillID", "{\"WaybillID\":" + w.getId() + "}");
    }

    @Test
    public void aWaybillOpensReadOnlyWithItsGoodsAndIdCard() {
        JsonObject card = (JsonObject) company.answer("Customer/CardIDDetail/SaveUserCard",
                "{\"UserID\":" + user.getId() + ",\"Name\":\"李四\",\"IDCardNo\":\"440301199001011234\",\"Status\":\"Check\"}");
        // Setting idCard before newWaybill makes the new waybill carry this card, which the detail
        // then shows.
        idCard = card.get("id").getAsInt(); // BC关 asks for the receiver's ID card
        newWaybill("李四", "T恤", "球鞋");
        openFromList();
        waitUntil(() -> form().etCardIDDetailID.length() > 0);
        assertEquals("李四(440301199001011234)", form().etCardIDDetailID.getText().toString());
        assertEquals("已提交", text(detail.getWindow().getDecorView(), R.id.txtStatus));
        assertEquals("T恤", form().etDetailName.getText().toString());
        assertEquals("球鞋", form().etDetailName1.getText().toString());
        // A submitted waybill opens with its fields disabled and no submit button until edit is
        // pressed.
        assertFalse(form().etDetailName.isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.imgSumbit).getVisibility());
    }

    @Test
    public void editingDeletesAGoodsRowAndSavesTheWaybill() {
        Waybill w = newWaybill("李四", "T恤", "球鞋");
        openFromList();
        detail.findViewById(R.id.imgEdit).performClick();
        assertTrue(form().etDetailName.isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgSumbit).getVisibility());
        // The second row is shown already, so the first row offers no add button.
        assertEquals(View.GONE, form().imbtnAdd.getVisibility());

        // Deleting a row asks for confirmation and removes it on the server at once, before the
        // waybill itself is saved.
        form().imbtnDelete1.performClick();
        confirm("删除成功");
        assertEquals(View.GONE, form().relayout1.getVisibility());
        assertEquals(1, goodsOnServer(w).size());

        form().etDetailName.setText("卫衣");
        detail.findViewById(R.id.txtthree).performClick(); // the address page fills its district spinners
        // Waiting for the zone ensures the district cascade has finished before the name is edited
        // and the form submitted.
        waitUntil(() -> String.valueOf(form().spZone.getSelectedItem()).equals("南山区"));
        form().etName.setText("王五");
        detail.findViewById(R.id.imgSumbit).performClick();
        waitUntil(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful edit returns to the waybill list.
        assertEquals(WaybillIndex.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("王五", onServer(w).get("Name").getAsString());
        List<JsonObject> goods = goodsOnServer(w);
        // Still one row on the server: the deleted row stays gone and the remaining row carries
        // the new name.
        assertEquals(1, goods.size());
        assertEquals("卫衣", goods.get(0).get("Name").getAsString());
    }

    @Test
    public void cancelInTheDetailMarksTheWaybillCanceled() {
        Waybill w = newWaybill("李四", "T恤");
        openFromList();
        // Cancel asks for confirmation, marks the waybill Canceled on the server and reopens the
        // list, where the row shows the new status.
        detail.findViewById(R.id.imgBtnDelete).performClick();
        confirm("取消成功！");
        assertEquals("Canceled", onServer(w).get("Status").getAsString());
        WaybillIndex list = next(detail, WaybillIndex.class);
        assertEquals("已取消", text(row((XListView) list.findViewById(R.id.xListViewIndex), 0), R.id.waybillStatus));
    }

    @Test
    public void anAddressAddedFromTheDetailComesBackToTheSameWaybill() {
        newWaybill("李四", "T恤");
        openFromList();
        detail.findViewById(R.id.imgEdit).performClick();
        form().btnaddress.performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // This popup entry opens a new-address form instead of picking an existing address.
        popup.findViewById(R.id.txtaddress).performClick();
        CreateAddressBook create = next(detail, CreateAddressBook.class);
        ((EditText) create.findViewById(R.id.etName)).setText("陈七");
        ((EditText) create.findViewById(R.id.etMobile)).setText("2065550100");
        ((EditText) create.findViewById(R.id.etAddress)).setText("1 Main St");
        ((EditText) create.findViewById(R.id.etZipCode)).setText("98101");
        // The countries arrive asynchronously, so position 2 is chosen only once at least three
        // entries exist.
        waitUntil(() -> ((Spinner) create.findViewById(R.id.spCountry)).getCount() > 2);
        ((Spinner) create.findViewById(R.id.spCountry)).setSelection(2); // 美国
        create.findViewById(R.id.btnsave).performClick();
        waitUntil(create::isFinishing);
        // It goes back to this waybill instead of opening a new, empty DetailWaybill.
        assertNull(shadowOf(create).getNextStartedActivity());
        assertFalse(detail.isFinishing());
        // The receiver already on the form is left unchanged by the new address.
        assertEquals("李四", form().etName.getText().toString());
    }

    @Test
    public void aChargedWaybillIsPaidFromTheDetailOnlyWhenTheBalanceCoversIt() {
        Waybill w = newWaybill("李四", "T恤");
        charge(w, 12.5);
        openFromList();
        // The pay button appears only after the screen has loaded the charged waybill, hence the
        // wait.
        waitUntil(() -> detail.findViewById(R.id.imgBtnPay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.imgEdit).getVisibility()); // only a submitted one is edited
        detail.findViewById(R.id.imgBtnPay).performClick();
        WaybillCharge charges = next(detail, WaybillCharge.class);
        waitUntil(() -> ((ListView) charges.findViewById(R.id.waybillChargeDetail)).getAdapter() != null);
        charges.findViewById(R.id.imgPay).performClick();
        // The balance does not cover 12.5, so paying is refused and the unpaid charge on the
        // server stays at 12.5.
        assertEquals("余额不足，请充值!", ShadowToast.getTextOfLatestToast());
        assertEquals(12.5, onServer(w).get("UnPaymentCharge").getAsDouble(), 0.001);
    }

    @Test
    public void aWaybillThatCouldNotBeLoadedCanNeitherBeEditedNorCanceled() {
        Waybill w = newWaybill("李四", "T恤");
        company.fault("Waybills/Waybill/LoadWaybill", true);
        try {
            // Built directly with the waybill's ID while loading fails, skipping the list and the
            // loading dialog.
            detail = Robolectric.buildActivity(DetailWaybill.class,
                    new Intent(app, DetailWaybill.class).putExtra("ID", w.getId().intValue()).putExtra("Flag", 3)).setup().get();
            waitUntil(() -> "运单信息加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            company.fault("Waybills/Waybill/LoadWaybill", false);
        }
        // Both buttons are pressed, but without a loaded waybill neither takes effect: submit
        // stays hidden and the screen stays open.
        detail.findViewById(R.id.imgEdit).performClick();
        detail.findViewById(R.id.imgBtnDelete).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.imgSumbit).getVisibility());
        assertFalse(detail.isFinishing());
    }
}
