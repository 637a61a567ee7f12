/*
 * Base of every Robolectric test here. Before each test it starts or reuses the company server on
 * the configured URL. It also gives the shared ways to wait: `waitUntil` polls while running the
 * main looper, and `settle` waits until no request is in flight. Simulated pulls and pushes drive
 * list refreshes, and `signIn` registers a user and goes through the Login screen. `Reply` turns a
 * provider's callback into a value a test can await.
 */
package com.web.aplus100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.dortarex.data.HBApplication;
import com.dortarex.data.IRequest;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.stub.Company;
import com.web.aplus100.stub.CompanyServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the Robolectric tests: the app (HBApplication, from the manifest) talks to the company
 * server stand-in, started once per JVM on the port of R.string.ServerUrl. App statics (provider
 * singletons, their DAOs and the database) live on between tests, so a test sets up what it needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by all tests in the JVM so `uniqueName` never repeats a number within it.
     */
    private static final AtomicInteger names = new AtomicInteger();

    protected Application app;
    /** The server's state and the staff calls (charges, status moves, notices, card audits...). */
    protected Company company;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        // Called before every test; the server's data persists between tests as app data does.
        company = CompanyServer.start(app.getString(R.string.ServerUrl));
    }

    /**
     * Runs the main looper, where Volley delivers replies from its own threads, until the
     * condition holds; fails after about 10 s.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // A wall-clock deadline of 10 s; each round idles the main looper and sleeps 5 ms so
        // Volley's threads can post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no reply within 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until every request has been answered and everything it caused on the main looper has
     * run, as a user waits before the next pick: a late answer for a district "请选择" row empties
     * the next spinner again.
     */
    @SuppressWarnings("unchecked")
    protected static void settle() {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        waitUntil(() -> {
            // Layout passes, which tell spinners of their selections, come a frame later.
            main.idleFor(Duration.ofMillis(1));
            // Read after the 1 ms step, so only tasks still pending count.
            Duration next = main.getNextScheduledTaskTime();
            try {
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                // Volley's private set of requests in flight, read by reflection; it is locked
                // below because Volley's threads change it.
                Set<Object> requests = (Set<Object>) current.get(HBApplication.Instance().getRequestQueue());
                synchronized (requests) {
                    // Settled when nothing is in flight and the next scheduled task is either
                    // absent or more than 100 ms away. A pending 4 s refresh delay does not block,
                    // but a task due in 50 ms does.
                    return requests.isEmpty() && (next.isZero() || next.toMillis() > SystemClock.uptimeMillis() + 100);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Pulls the header down past its height and lets go, then lets the 4 s delay pass. The finger
     * moves in two steps: the first brings a hidden header row back into the list, as a real
     * pull's first moves do.
     */
    protected static void pullDown(ListView list) {
        // Down at y 10, moved to 300 and then 600, lifted at 600. The 5 s idle covers the 4 s
        // delay after release.
        drag(list, 10, 300, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Drags the list 300 px up and lets go, as a user scrolls down a long list. */
    protected static void pushUp(ListView list) {
        // Down at 400, moved to 250, lifted at 100: 300 px up, with no looper time given.
        drag(list, 400, 250, 100);
    }

    /** A finger down at the first height, moved through the next ones, and lifted at the last. */
    private static void drag(ListView list, int... heights) {
        // All events share one time stamp and x of 10; only the heights change.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, heights[0], 0));
        for (int i = 1; i < heights.length; i++)
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, heights[i], 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, heights[heights.length - 1], 0));
    }

    /**
     * Pulls the list down to refresh while the list's service fails, scrolls it before the answer
     * has come, and waits for the failure and the layout passes after it.
     */
    protected void failedRefresh(ListView list, String service) {
        // Clears earlier toasts so an old failure toast cannot end the wait below.
        ShadowToast.reset();
        company.fault(service, true);
        try {
            pullDown(list);
            // The scroll comes before any answer, as the reply only arrives while `waitUntil` runs
            // the looper.
            pushUp(list);
            waitUntil(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
            // Waits out the layout passes the failure caused, so callers read the final rows.
            settle();
        } finally {
            company.fault(service, false);
        }
    }

    /** A user name no other test in this JVM uses. */
    protected static String uniqueName() {
        // Time modulo 100,000,000 plus the counter, e.g. "u12345678_3"; the counter keeps names
        // distinct within a JVM, and the time part makes repeats across runs unlikely.
        return "u" + System.currentTimeMillis() % 100000000 + "_" + names.incrementAndGet();
    }

    /**
     * Registers a new user (with a profile: name, mobile and address saved on the server) and signs
     * in on the Login screen, which clears the local tables and stores the user. Answers the stored
     * user; its password is "secret1".
     */
    protected CustomerUser signIn(boolean withProfile) {
        String name = uniqueName();
        Reply<Integer> created = new Reply<Integer>();
        CustomerUsers.Instance(app).Create(name, "secret1", name + "@mail.test", created);
        // The created user's id arrives as the reply value; the profile is saved under that id.
        CustomerUser user = new CustomerUser(created.await().value.longValue());
        if (withProfile) {
            user.setName("张三");
            user.setMobile("13800000000");
            user.setCountry("中国");
            user.setProvince("广东省");
            user.setCity("深圳市");
            user.setZone("南山区");
            user.setAddress("科技路1号");
            user.setZipCode("518000");
            Reply<Boolean> updated = new Reply<Boolean>();
            CustomerUsers.Instance(app).SynchUpdate(user, updated);
            updated.await();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Set to false only for the sign-in and removed after it, so later screens find no stored
        // value.
        preferences.edit().putBoolean("SendUpdate", false).commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserNsme)).setText(name);
        ((EditText) login.findViewById(R.id.etpassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // Login finishing marks a completed sign-in; a wrong name or password makes this wait fail
        // after 10 s.
        waitUntil(login::isFinishing);
        preferences.edit().remove("SendUpdate").commit();
        // The test starts from here: what signing in started and showed is behind it.
        shadowOf(login).clearNextStartedActivities();
        shadowOf(login).getNextStartedService();
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        // Returns the user the app stored on sign-in, not the object built above.
        return CustomerUsers.Instance(app).getCurrent();
    }

    /** Records the answer a provider gives its IRequest. */
    public static class Reply<T> implements IRequest<T> {
        /**
         * `null` until either callback runs; `await` waits on this alone.
         */
        public Boolean success;
        public T value;

        @Override
        public void Success(T obj) {
            // The value is stored before `success`, so once `success` is set the value is there to
            // read.
            value = obj;
            success = true;
        }

        @Override
        public void Failure(T obj) {
            // A failure also ends `await`; callers must check `success` to tell the two apart.
            value = obj;
            success = false;
        }

        /** Waits for the answer and returns this. */
        public Reply<T> await() {
            waitUntil(() -> success != null);
            return this;
        }
    }
}
