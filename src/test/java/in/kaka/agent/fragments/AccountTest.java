/*
 * Works through the register and forgotten-password forms hosted as fragments in the login
 * activity. Screens.top picks the fragment on top after each step. The server's JSON state acts as
 * the database: addUser adds accounts, user() reads them back, and lastSmsCode gives the code the
 * server sent. The tests reach server checks only after the form's local checks on phone, password
 * length and matching passwords pass, and they use Screens.tap so a disabled button fails the
 * test.
 */
package in.kaka.agent.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.agent.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Jobs 3 and 4: register with an SMS code, and the forgotten password reset by SMS code. */
public class AccountTest extends AppTest {

    /**
     * Linear search over the server's users. null for an unknown name, which the tests assert to
     * prove that no account was created.
     */
    static JSONObject user(String username) {
        for (Object u : server.state().getJSONArray("users")) {
            if (username.equals(((JSONObject) u).getString("username"))) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    /** An agent of its own for a test that changes a password. */
    static void addAgent(int userId, String username, String phone) {
        addUser(userId, username, phone, 3);
    }

    /**
     * Every added user gets the password 123456 and the username as nickname, and the role is what
     * the caller passes.
     */
    static void addUser(int userId, String username, String phone, int role) {
        server.state().getJSONArray("users").add(new JSONObject().fluentPut("userId", userId)
                .fluentPut("username", username).fluentPut("password", "123456").fluentPut("phone", phone)
                .fluentPut("role", role).fluentPut("nickname", username));
    }

    /**
     * Tapping the link on the login screen shows a fragment. Its view is the form the test then
     * fills in.
     */
    static View open(Activity login, int row) {
        Screens.click(login, row);
        return Screens.top(login);
    }

    /** Asks for the code on the form's button and answers it as the SMS would. */
    static String smsCode(View form, String phone) {
        Screens.type(form, R.id.editPhone, phone);
        Screens.tap(form, R.id.txtCode);
        // The server records the code per phone when it sends it, so waiting for that is waiting
        // for the request's answer.
        Screens.waitFor(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    @Test
    public void registerWithSmsCodeCreatesAccountAndOpensLogin() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = open(login, R.id.txtRegister);
        String code = smsCode(form, "13800000009");
        TextView codeButton = form.findViewById(R.id.txtCode);
        // After the code is sent, the button counts down from 60 seconds and stays disabled.
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        Screens.waitFor(() -> "验证码已发送".equals(Screens.lastToast()));

        Screens.type(form, R.id.editSmsCode, code);
        Screens.type(form, R.id.editUserName, "agent09");
        Screens.type(form, R.id.editPsw, "abcdef");
        Screens.tap(form, R.id.btn_submit);
        // A successful registration moves on to a fresh login screen.
        assertEquals(LoginActivity.class, Screens.waitForNext().getClass());
        // The server stores the password as typed, so the assertion compares plain text.
        assertEquals("abcdef", user("agent09").getString("password"));
        assertEquals("13800000009", user("agent09").getString("phone"));
    }

    @Test
    public void registerChecksPhoneAndPasswordAndShowsServerMessageForWrongCode() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = open(login, R.id.txtRegister);
        TextView codeButton = form.findViewById(R.id.txtCode);
        // Ten digits fail the local phone check, so no request goes out and the button keeps its
        // label.
        Screens.type(form, R.id.editPhone, "1380000001");
        Screens.tap(form, R.id.txtCode);
        assertEquals(login.getString(R.string.phone_number_error), Screens.lastToast());
        assertEquals(login.getString(R.string.send_sms_title), codeButton.getText().toString());

        String code = smsCode(form, "13800000008");
        Screens.waitFor(() -> "验证码已发送".equals(Screens.lastToast()));
        // 61 s of looper time outlasts the 60 s countdown, so the button is back to its label and
        // enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(login.getString(R.string.send_sms_title), codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        Screens.type(form, R.id.editUserName, "agent08");
        // Five characters fail the local minimum-length check before the code is sent to the
        // server.
        Screens.type(form, R.id.editPsw, "abcde");
        // Picks whichever of 1000 or 1001 differs from the real code, so the code is surely wrong.
        Screens.type(form, R.id.editSmsCode, code.equals("1000") ? "1001" : "1000");
        Screens.tap(form, R.id.btn_submit);
        assertEquals("密码最小长度为6", Screens.lastToast());

        Screens.type(form, R.id.editPsw, "abcdef");
        Screens.tap(form, R.id.btn_submit);
        // With the password valid, the server checks the code and answers with its own error text.
        Screens.waitFor(() -> "验证码错误".equals(Screens.lastToast()));
        assertNull(user("agent08"));
        assertNull(Screens.startNext());
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordForLogin() {
        // User 7 has role 3, the same role addAgent gives every agent.
        addAgent(7, "agent07", "13800000007");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View verify = open(login, R.id.txtForgetPsw);
        Screens.type(verify, R.id.editSmsCode, smsCode(verify, "13800000007"));
        Screens.tap(verify, R.id.btn_submit);
        // A filled verify form moves to the reset fragment, which is now on top.
        View reset = Screens.top(login);
        Screens.type(reset, R.id.editPsw, "newpass");
        Screens.type(reset, R.id.editConfirmPsw, "newpass");
        Screens.tap(reset, R.id.btn_submit);
        Activity next = Screens.waitForNext();
        assertEquals(LoginActivity.class, next.getClass());
        // The reset finishes the old login screen and opens a new one.
        assertTrue(login.isFinishing());

        Screens.type(next, R.id.editUserName, "agent07");
        Screens.type(next, R.id.editPsw, "123456");
        Screens.click(next, R.id.btn_submit);
        // The old password is refused, and the new one signs in with a token the server issued for
        // user 7.
        Screens.waitFor(() -> "用户名或密码错误".equals(Screens.lastToast()));
        Screens.type(next, R.id.editPsw, "newpass");
        Screens.click(next, R.id.btn_submit);
        Screens.waitForNext();
        assertTrue(server.isTokenValid(7, in.kaka.lib.helper.UserSession.getToken()));
    }

    @Test
    public void forgotPasswordChecksRoleLengthEqualityAndCode() {
        // A role-2 user's phone is refused by the server when a reset code is asked for.
        addUser(60, "coach60", "13900000160", 2);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View verify = open(login, R.id.txtForgetPsw);
        Screens.type(verify, R.id.editPhone, "13900000160");
        Screens.tap(verify, R.id.txtCode);
        Screens.waitFor(() -> "该手机号未注册".equals(Screens.lastToast()));
        // The server sent no code to that phone.
        assertNull(server.lastSmsCode("13900000160"));
        // Running out the countdown lets the next tap on the code button find it enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        // Prefixing zeros makes a code that cannot match, but the verify step still moves on to
        // the reset form. The code is only judged on the final submit.
        Screens.type(verify, R.id.editSmsCode, "0000" + smsCode(verify, "13800000000"));
        Screens.tap(verify, R.id.btn_submit);
        View reset = Screens.top(login);
        Screens.type(reset, R.id.editPsw, "abcde");
        Screens.type(reset, R.id.editConfirmPsw, "abcde");
        Screens.tap(reset, R.id.btn_submit);
        // Five-character passwords are refused locally.
        assertEquals(login.getString(R.string.password_min_length_hint), Screens.lastToast());
        // Passwords that differ are refused locally, before any request.
        Screens.type(reset, R.id.editConfirmPsw, "abcdeg");
        Screens.type(reset, R.id.editPsw, "abcdef");
        Screens.tap(reset, R.id.btn_submit);
        assertEquals("两次密码输入不一致", Screens.lastToast());
        Screens.type(reset, R.id.editConfirmPsw, "abcdef");
        Screens.tap(reset, R.id.btn_submit);
        // Only with valid, matching passwords is the request sent, and the server rejects the
        // wrong code.
        Screens.waitFor(() -> "验证码错误".equals(Screens.lastToast()));
        assertFalse(login.isFinishing());
        // The failed reset left agent01's stored password as it was.
        assertEquals("123456", user("agent01").getString("password"));
    }
}
