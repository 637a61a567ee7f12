package com.web.aplus100;

import static org.junit.Assert.*;

import com.dortarex.data.HBApplication;
import com.web.aplus100.Front.dao.Notic;
import com.web.aplus100.Front.dao.Notics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void smoke() {
        assertNotNull(HBApplication.Instance());
        Notics n = Notics.Instance(RuntimeEnvironment.getApplication());
        n.DeleteAll();
        n.Save(new Notic(5L, "t", "c", "x"));
        assertEquals("t", n.GetByID(5).getTitle());
        assertEquals("http://127.0.0.1:18080/News/New/", n.DataConnectURL);
    }
}
