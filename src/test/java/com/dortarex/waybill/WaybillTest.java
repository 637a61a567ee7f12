/*
 * Base of the waybill screen tests. Every test starts signed in as a fresh user. Waybills and
 * their goods rows are saved through the app's own providers, and server-side changes such as
 * charges and status moves go through `company`. The static helpers read list rows through the
 * unwrapped adapter and drive the load-more footer. `next` follows the activity a screen started.
 */
package com.dortarex.waybill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.dortarex.view.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.Detail;
import com.web.aplus100.Front.dao.Details;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Waybill screens: a signed-in user with waybills saved as CreateWaybill saves them. */
public abstract class WaybillTest extends AppTest {

    /**
     * Set anew before each test; waybills are created for this user's id.
     */
    protected CustomerUser user;

    @Before
    public void signInAUser() {
        // A fresh user per test, since app statics and data live on between tests.
        user = signIn(true);
    }
    /** The ID card new waybills carry (BC关 asks for one); 0 for none (U关). */
    protected int idCard;

    /** A submitted waybill with goods rows named as given. */
    protected Waybill newWaybill(String receiver, String... goods) {
        // Gson reads this lenient JSON with single quotes; the customs company is 3 when `idCard`
        // is above 0 and 2 otherwise, and the receiver must not contain a single quote.
        Waybill w = new Gson().fromJson("{UserID:" + user.getId() + ",Name:'" + receiver + "',Mobile:'13900000000',"
                + "ReceiveAdress:'科技路1号',ZipCode:'518000',Country:'中国',Province:'广东省',City:'深圳市',Zone:'南山区',"
                + "ProviderName:'Amazon',ProviderOrderNo:'A-1',USWaybillNo:'1Z999',Orgin:'LA',Destination:'GZ',ExpressCompanyID:1,"
                + "CustomsCompanyID:" + (idCard > 0 ? 3 : 2) + ",CardIDDetailID:" + idCard + ",Realvalue:100,DeclaredValue:80,"
                + "InsuredAmount:0,Status:'Submitted',CustomerRemark:'',CreateTime:'2024-05-01 10:00:00'}", Waybill.class);
        Reply<Waybill> saved = new Reply<Waybill>();
        Waybills.Instance(app).SynchSave(w, saved);
        // The saved waybill replaces the local one, so the returned object carries the id the
        // goods rows and callers use.
        w = saved.await().value;
        List<Detail> details = new ArrayList<Detail>();
        // Each goods name becomes one Detail row with count 2; with no names nothing is inserted
        // and no call is awaited.
        for (String name : goods)
            details.add(new Gson().fromJson("{WaybillID:" + w.getId() + ",Name:'" + name
                    + "',Brand:'牌子',Category:'服装',Number:'2',Unit:'件',Specification:'L'}", Detail.class));
        if (!details.isEmpty()) {
            Reply<List<Detail>> inserted = new Reply<List<Detail>>();
            Details.Instance(app).Insert(details, inserted);
            inserted.await();
        }
        return w;
    }

    /** The company weighs the parcel: a charge, and the waybill moves on. */
    protected void charge(Waybill w, double amount) {
        company.addCharge(w.getId(), "运费", amount);
        // The charge is added before the status moves, so a waybill shown as weighed always has
        // its charge.
        company.moveStatus(w.getId(), "Weighed", "已称重");
    }

    protected JsonObject onServer(Waybill w) {
        // The service answer is cast to a JSON object; callers read fields such as "Status" from
        // it.
        return (JsonObject) company.answer("Waybills/Waybill/LoadWaybill", "{\"ID\":" + w.getId() + "}");
    }

    protected static ListAdapter rows(XListView list) {
        // Strips the header and footer wrapper, so index 0 is the first data row.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Row i (from 0) of a waybill list, as drawn. */
    protected static View row(XListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the load-more footer and lets its 4 s delay pass. */
    protected static void loadMore(XListView list) {
        ListAdapter all = list.getAdapter();
        // The last item of the full adapter is the footer; clicking its content starts the load.
        all.getView(all.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
        // 5 s of looper time covers the 4 s delay, so the request has been sent when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Taps load-more while the list's service fails, and waits for the failure toast. */
    protected void failedLoadMore(XListView list, String service) {
        company.fault(service, true);
        try {
            loadMore(list);
            waitUntil(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Turned off in `finally` so a failing wait does not leave the service broken for
            // later steps.
            company.fault(service, false);
        }
    }

    /** Says yes to the open confirmation and waits for the toast that ends the job. */
    protected static void confirm(String toast) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Any toast other than the given one does not end the wait, which then fails after 10 s.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the activity that the given one started. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the screen started something else, rather than building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
