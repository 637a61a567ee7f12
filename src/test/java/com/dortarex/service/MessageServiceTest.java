/*
 * Drives the background polling service on Robolectric's paused main looper: each test signs in,
 * seeds the test server through company, starts the service and advances the clock a minute so one
 * poll runs. A finished-request listener is added to Volley's queue before each test and removed
 * after it, so answered URLs can be counted by endpoint. Notifications are read back from the
 * shadow NotificationManager under the service's two ids, and their content intents are replayed
 * into the activities a tap would open. Two tests check that nothing is asked or shown when the
 * SendMessage preference is off or the service is destroyed.
 */
package com.dortarex.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dortarex.Lnformation.DetailNotic;
import com.dortarex.child.DialogProess;
import com.dortarex.data.HBApplication;
import com.dortarex.waybill.DetailWaybill;
import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.Notics;
import com.web.aplus100.Front.dao.Waybill;
import com.web.aplus100.Front.dao.Waybills;
import com.web.aplus100.R;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class MessageServiceTest extends AppTest {

    private NotificationManager notifications;
    /** Urls of the requests Volley has answered during the test. */
    private final List<String> answered = new CopyOnWriteArrayList<String>();
    /**
     * One listener instance is kept so that the very same object can be removed in stopListening;
     * a listener left registered would go on recording answers after the test ends.
     */
    private final RequestQueue.RequestFinishedListener<Object> onAnswer = r -> answered.add(r.getUrl());

    @Before
    public void listen() {
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        HBApplication.Instance().getRequestQueue().addRequestFinishedListener(onAnswer);
    }

    @After
    public void stopListening() {
        HBApplication.Instance().getRequestQueue().removeRequestFinishedListener(onAnswer);
    }

    /** Starts the service, as sign-in does, once its first poll is scheduled. */
    private ServiceController<MessageService> startService() {
        // startCommand(0, 1) delivers the start intent with flags 0 and start id 1, as a first
        // start would.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, new Intent(app, MessageService.class))
                .create().startCommand(0, 1);
        // The service schedules its first poll on the main looper; waiting until the looper
        // reports a task time above zero means aMinutePasses finds that poll already queued.
        waitUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        return service;
    }

    /** Requests the service has sent: those waiting in the queue and those answered. */
    private long requestsSent() {
        // The filter counts each request and returns false, so cancelAll visits every queued
        // request without cancelling any; the one-cell array is there because a lambda can only
        // change a holder, not a local.
        int[] pending = {0};
        HBApplication.Instance().getRequestQueue().cancelAll(r -> {
            pending[0]++;
            return false;
        });
        // Finished requests are counted only for the two polling endpoints; a request to any other
        // endpoint is counted only while it is still pending.
        return pending[0] + answers("ServiceQueryNotic") + answers("ServiceLoadWaybillByTime");
    }

    /** Lets a minute pass, so the service polls once. */
    private static void aMinutePasses() {
        // idleFor moves the paused looper's clock forward one minute and runs every task due by
        // then, which includes the poll scheduled at start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    private long answers(String endpoint) {
        // Matches by URL suffix, and the result is zero until the first answer arrives.
        return answered.stream().filter(u -> u.endsWith(endpoint)).count();
    }

    /** A waybill the user has created, saved on the server as the app saves it. */
    private Waybill createWaybill(CustomerUser user) {
        // Fills the fields the app's save sends, with card detail id 0 and declared and real
        // values of 100, then saves through Waybills and waits on the Reply for the server's
        // answer.
        Waybill w = new Waybill();
        w.setUserID(user.getId().intValue());
        w.setName("李四");
        w.setMobile("13900000000");
        w.setExpressCompanyID(1);
        w.setCustomsCompanyID(1);
        w.setCardIDDetailID(0);
        w.setDeclaredValue(100.0);
        w.setInsuredAmount(0.0);
        w.setRealvalue(100.0);
        Reply<Waybill> saved = new Reply<Waybill>();
        Waybills.Instance(app).SynchSave(w, saved);
        // A failed save stops the test here, so later steps never run against a waybill the server
        // did not store.
        assertTrue(saved.await().success);
        return saved.value;
    }

    @Test
    public void newNoticeIsStoredAndNotifiedOnceAndOpensTheNotice() {
        signIn(true);
        // The notice id returned by the server is what the local store is checked for once the
        // poll has run.
        long id = company.publishNotice("关税调整", "<p>自下月起调整</p>");
        startService();
        aMinutePasses();
        // The notification is posted only after the poll's response has been processed, so the
        // test waits for it rather than asserting as soon as the looper has run.
        waitUntil(() -> shadowOf(notifications).getNotification(MessageService.Messnotifacation_id) != null);
        assertTrue(Notics.Instance(app).IsExistByID((int) id));
        Notification n = shadowOf(notifications).getNotification(MessageService.Messnotifacation_id);
        assertEquals("最新公告", shadowOf(n).getContentTitle().toString());
        assertEquals("关税调整", shadowOf(n).getContentText().toString());

        // The saved intent of the PendingIntent is the one a tap would send, so building
        // DetailNotic from it opens the notice the way the notification does.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        DetailNotic detail = Robolectric.buildActivity(DetailNotic.class, tap).setup().get();
        assertEquals("关税调整", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());

        // The next poll finds the notice stored and says nothing.
        notifications.cancelAll();
        aMinutePasses();
        // Waiting for the second notice answer makes sure the second poll has finished; asserting
        // earlier would pass even before the service had looked.
        waitUntil(() -> answers("ServiceQueryNotic") == 2);
        assertNull(shadowOf(notifications).getNotification(MessageService.Messnotifacation_id));
    }

    @Test
    public void waybillMovedOnTheServerIsReloadedAndNotifiedAndOpens() {
        CustomerUser user = signIn(true);
        Waybill waybill = createWaybill(user);
        // Changing the status on the server after the local save gives the service a difference to
        // find when it queries waybills by time.
        company.moveStatus(waybill.getId(), "Arrived", "已到库");
        startService();
        aMinutePasses();
        waitUntil(() -> shadowOf(notifications).getNotification(MessageService.Waybillnotifacation_id) != null);
        // The local copy now holding Arrived shows that the service reloaded the waybill as well
        // as notifying.
        assertEquals("Arrived", Waybills.Instance(app).GetByID(waybill.getId().intValue()).getStatus());
        Notification n = shadowOf(notifications).getNotification(MessageService.Waybillnotifacation_id);
        assertEquals("运单状态最新通知", shadowOf(n).getContentTitle().toString());
        // The text is a fixed prefix, then the waybill number, then the status description passed
        // to moveStatus, here 已到库.
        assertEquals("您的运单号：" + waybill.getWaybillNo() + "已到库", shadowOf(n).getContentText().toString());

        // The notification opens DialogProess, which is expected to finish itself and start
        // DetailWaybill with the waybill's id in the ID extra; waiting for isFinishing lets that
        // step complete before the started intent is read.
        DialogProess loading = Robolectric.buildActivity(DialogProess.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        waitUntil(loading::isFinishing);
        Intent detail = shadowOf(loading).getNextStartedActivity();
        assertEquals(DetailWaybill.class.getName(), detail.getComponent().getClassName());
        assertEquals(waybill.getId().intValue(), detail.getIntExtra("ID", 0));
    }

    @Test
    public void withSendMessageOffNothingIsAskedOrNotified() {
        // commit writes synchronously, so the value is stored before sign-in and before the
        // service's first poll reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SendMessage", false).commit();
        CustomerUser user = signIn(true);
        Waybill waybill = createWaybill(user);
        company.moveStatus(waybill.getId(), "Arrived", "已到库");
        company.publishNotice("不应通知", "内容");
        startService();
        aMinutePasses();
        // Nothing was sent: no request waits in the queue or has been answered.
        assertEquals(0, requestsSent());
        // A size of 0 means that no notification of any id was posted.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aDestroyedServicePollsNoMore() {
        signIn(true);
        company.publishNotice("停止后不再通知", "内容");
        // destroy runs after the first poll is scheduled but before the minute passes, so both
        // counts stay zero only if teardown drops the queued poll.
        startService().destroy();
        aMinutePasses();
        assertEquals(0, requestsSent());
        assertEquals(0, shadowOf(notifications).size());
    }
}
