/*
 * Exercises the customer and version providers against the app's server through the app given by
 * AppTest, blocking on each Reply until it is answered. Registering gives a positive id, and Login
 * with the same password answers that id and makes it the current user. A wrong password or a name
 * that is already taken answers zero. The version check expects the server's version code and a
 * download path under its own url.
 */
package com.web.aplus100.Front.dao;

import static org.junit.Assert.*;

import com.web.aplus100.AppTest;

import org.junit.Test;

public class CustomerUsersTest extends AppTest {

    /**
     * Creates the user with an email built from the name and blocks on the reply. The value is the
     * new id, or 0 when the name is already taken, as creatingAnExistingNameAnswersZero shows.
     */
    private int register(String name, String password) {
        Reply<Integer> created = new Reply<Integer>();
        CustomerUsers.Instance(app).Create(name, password, name + "@mail.test", created);
        return created.await().value;
    }

    @Test
    public void loginStoresTheRegisteredUser() {
        // A fresh name is needed because Create answers 0 for a name that already exists.
        String name = uniqueName();
        int id = register(name, "secret1");
        assertTrue(id > 0);
        Reply<Integer> login = new Reply<Integer>();
        CustomerUsers.Instance(app).Login(name, "secret1", login);
        assertTrue(login.await().success);
        assertEquals(id, login.value.intValue());
        // getCurrent reflects the last successful Login, so it must be read after login.await().
        CustomerUser current = CustomerUsers.Instance(app).getCurrent();
        assertEquals(id, current.getId().intValue());
        assertEquals(name, current.getUserName());
        // A newly registered user has an empty Name until the profile is filled in.
        assertEquals("", current.getName());
    }

    @Test
    public void wrongPasswordIsFailureZero() {
        String name = uniqueName();
        register(name, "secret1");
        Reply<Integer> login = new Reply<Integer>();
        CustomerUsers.Instance(app).Login(name, "secret2", login);
        assertFalse(login.await().success);
        // A failed login still gives a value, 0, not null, so intValue is safe to call.
        assertEquals(0, login.value.intValue());
    }

    @Test
    public void creatingAnExistingNameAnswersZero() {
        String name = uniqueName();
        assertTrue(register(name, "secret1") > 0);
        assertEquals(0, register(name, "other"));
    }

    @Test
    public void versionIsTheServers() {
        Reply<Version> version = new Reply<Version>();
        Versions.Instance(app).SynchQueryVersion(version);
        assertTrue(version.await().success);
        assertEquals(2, version.value.getVersionCode().intValue());
        // The download url must be built from the server url in string resources followed by
        // /Download/.
        assertTrue(version.value.getDownloadUrl().startsWith(app.getString(com.web.aplus100.R.string.ServerUrl) + "/Download/"));
    }
}
