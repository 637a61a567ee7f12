/*
 * Checks the app update flow. The About screen shows version 1.0, offers 1.1 when asked, and
 * downloads it with a progress dialog that reaches 100%. It then starts an install of the
 * downloaded file. It also covers the "up to date" toast when the installed version code is
 * raised, and the offer Login makes at start. `awaitOffer` is the shared check on the offer
 * dialog's title and message.
 */
package com.web.aplus100;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTest {

    private static AlertDialog awaitOffer() {
        // Waits for any dialog, then asserts it is the offer; a different first dialog fails the
        // test.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(offer).getTitle().toString());
        assertEquals("发现新版本 1.1，是否下载更新？", shadowOf(offer).getMessage().toString());
        return offer;
    }

    @Test
    public void aboutShowsTheVersionAndDownloadsTheNewerOneWithProgress() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.txtVesion)).getText().toString());
        about.findViewById(R.id.btnupdate).performClick();
        awaitOffer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The offer is replaced by a download dialog, found by its title.
        waitUntil(() -> "正在下载".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog downloading = ShadowAlertDialog.getLatestAlertDialog();
        View view = shadowOf(downloading).getView();
        // The dialog closing marks the end of the download; its progress views are read after that
        // through the saved view.
        waitUntil(() -> !downloading.isShowing());
        assertEquals(100, ((ProgressBar) view.findViewById(R.id.update_progress)).getProgress());
        assertEquals("100%", ((TextView) view.findViewById(R.id.update_progress_text)).getText().toString());
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points to must hold exactly what the server served as the
        // 1.1 package.
        assertEquals("app package 1.1", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theManualCheckSaysWhenTheAppIsUpToDate() {
        // Raised before the screen opens, so the check finds nothing newer and answers with a
        // toast only.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.btnupdate).performClick();
        // Any toast ends the wait; the next line checks it is the right one.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginOffersTheUpdateAtStart() {
        Robolectric.buildActivity(Login.class).setup();
        // The offer at Login is a plain alert, not a progress dialog.
        assertFalse(awaitOffer() instanceof ProgressDialog);
    }
}
