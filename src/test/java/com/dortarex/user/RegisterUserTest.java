/*
 * Exercises registration starting from the login screen. The register link on Login opens
 * RegisterUser, whose form is submitted with a username, email, password, confirmation and
 * agreement tick. A successful registration asks whether to sign in, and a yes signs in and moves
 * on to the profile editor. Invalid input is refused with a toast or per-field errors before any
 * request is made, and a taken username is refused by the server. The agreement link opens a
 * screen that reads the text from the server and keeps it in shared preferences.
 */
package com.dortarex.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.web.aplus100.AppTest;
import com.web.aplus100.Front.dao.CustomerUser;
import com.web.aplus100.Front.dao.CustomerUsers;
import com.web.aplus100.Login;
import com.web.aplus100.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterUserTest extends AppTest {

    /** Clicks the link span of a TextView, as a tap on it does. */
    private static void clickLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    private RegisterUser open() {
        // Written before Login is built, so the preference is already in place when its startup
        // runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SendUpdate", false).commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Follows the real navigation path: tapping the span makes Login start RegisterUser, and
        // that exact intent is used to build the screen.
        clickLink((TextView) login.findViewById(R.id.txtRegister));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterUser.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterUser.class, next).setup().get();
    }

    private EditText field(RegisterUser screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    /**
     * Overwrites all four fields and the tick on every call, so one screen can be resubmitted with
     * new input, as the mistakes test does.
     */
    private void submit(RegisterUser screen, boolean ticked, String name, String email, String password, String again) {
        field(screen, R.id.edUserName).setText(name);
        field(screen, R.id.edEmail).setText(email);
        field(screen, R.id.edPassword).setText(password);
        field(screen, R.id.edSurePassword).setText(again);
        ((CheckBox) screen.findViewById(R.id.checkOK)).setChecked(ticked);
        screen.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void newUserRegistersSignsInAndCompletesTheProfile() {
        RegisterUser screen = open();
        // A fresh name on every run keeps the server from refusing it as taken.
        String name = uniqueName();
        submit(screen, true, name, name + "@mail.test", "secret1", "secret1");
        // A ProgressDialog is shown while the request runs. The test waits until the latest dialog
        // is something else, which is the result alert.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注册成功，是否登录", shadowOf(dialog).getMessage().toString());
        // Answering yes signs in and ends the screen, which then starts EidtUser to complete the
        // profile.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> screen.isFinishing());
        assertEquals(EidtUser.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        CustomerUser user = CustomerUsers.Instance(app).getCurrent();
        assertEquals(name, user.getUserName());
        assertEquals(name + "@mail.test", user.getEmail());
        // The real name is still empty after registration, which is why the profile editor
        // follows.
        assertEquals("", user.getName());
    }

    @Test
    public void mistakesAreRefusedWithTheirMessages() {
        RegisterUser screen = open();
        // An unticked agreement is refused with a toast even though every field is valid.
        submit(screen, false, "someone", "a@b.cn", "secret1", "secret1");
        assertEquals("勾选同意注册协议，才可以注册", ShadowToast.getTextOfLatestToast());

        // Several faults are reported at once, one error per field: an empty name, a malformed
        // email and a five-character password.
        submit(screen, true, "", "not-an-email", "12345", "12345");
        assertEquals("此项必须填写", field(screen, R.id.edUserName).getError().toString());
        assertEquals("请输入正确的邮箱地址", field(screen, R.id.edEmail).getError().toString());
        assertEquals("长度不能少于6个字符", field(screen, R.id.edPassword).getError().toString());

        // Only the confirmation differs now. The earlier errors on the other fields are cleared by
        // the valid input, as the null check on the username shows.
        submit(screen, true, "someone", "a@b.cn", "secret1", "secret2");
        assertEquals("密码输入不一致,请重新输入", field(screen, R.id.edSurePassword).getError().toString());
        assertNull(field(screen, R.id.edUserName).getError());
        // No dialog at all means the ProgressDialog was never shown, so validation stopped every
        // submission before any request.
        assertNull("no request was sent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void anExistingUserNameIsRefused() {
        // Signs in a user first only to borrow a name the server already knows.
        String taken = signIn(false).getUserName();
        RegisterUser screen = open();
        submit(screen, true, taken, "other@mail.test", "secret2", "secret2");
        waitUntil(() -> "该用户名已存在,请直接登陆".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the progress one, so the offer to sign in never appeared.
        assertTrue("no offer to sign in", ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void theAgreementIsReadFromTheServerAndKept() {
        RegisterUser screen = open();
        // This link is the register screen's own agreement TextView, distinct from Login's
        // txtRegister.
        clickLink((TextView) screen.findViewById(R.id.txtregister));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Agreement_User.class.getName(), next.getComponent().getClassName());
        Agreement_User agreement = Robolectric.buildActivity(Agreement_User.class, next).setup().get();
        TextView text = (TextView) agreement.findViewById(R.id.agressment);
        // The text arrives asynchronously, so the test waits until it is non-empty.
        waitUntil(() -> text.length() > 0);
        assertTrue(text.getText().toString().startsWith("用户协议"));
        // The full text is compared, so any difference between the shown copy and the stored copy
        // fails the test.
        assertEquals(text.getText().toString(), PreferenceManager.getDefaultSharedPreferences(app).getString("Agreement", ""));
    }
}
