package com.web.aplus100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.dortarex.data.HBApplication;
import com.dortarex.data.IRequest;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.stub.Company;
import com.web.aplus100.stub.CompanyServer;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the Robolectric tests: the app (HBApplication, from the manifest) talks to the company
 * server stand-in, started once per JVM on the port of R.string.ServerUrl. App statics (provider
 * singletons, their DAOs and the database) live on between tests, so a test sets up what it needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final AtomicInteger names = new AtomicInteger();

    protected Application app;
    /** The server's state and the staff calls (charges, status moves, notices, card audits...). */
    protected Company company;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        company = CompanyServer.start(app.getString(R.string.ServerUrl));
    }

    /**
     * Runs the main looper, where Volley delivers replies from its own threads, until the
     * condition holds; fails after about 10 s.
     */
    protected static void waitUntil(BooleanSupplier condition) {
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
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                Set<Object> requests = (Set<Object>) current.get(HBApplication.Instance().getRequestQueue());
                synchronized (requests) {
                    return requests.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A user name no other test in this JVM uses. */
    protected static String uniqueName() {
        return "u" + System.currentTimeMillis() % 100000000 + "_" + names.incrementAndGet();
    }

    /**
     * Registers a new user and signs in through the providers, so the user is stored locally as
     * Login stores it; with a profile, the user's name, mobile and address are saved on the server
     * and locally. Answers the stored user; its password is "secret1".
     */
    protected CustomerUser signIn(boolean withProfile) {
        String name = uniqueName();
        CustomerUsers users = CustomerUsers.Instance(app);
        Reply<Integer> created = new Reply<Integer>();
        users.Create(name, "secret1", name + "@mail.test", created);
        created.await();
        Reply<Integer> login = new Reply<Integer>();
        users.Login(name, "secret1", login);
        login.await();
        CustomerUser user = users.getCurrent();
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
            users.SynchUpdate(user, updated);
            updated.await();
            users.Update(user);
        }
        return user;
    }

    /** Records the answer a provider gives its IRequest. */
    public static class Reply<T> implements IRequest<T> {
        public Boolean success;
        public T value;

        @Override
        public void Success(T obj) {
            value = obj;
            success = true;
        }

        @Override
        public void Failure(T obj) {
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
