/*
 * Robolectric tests of changing the login password and setting, then changing, the trade password
 * from ProfileCenterActivity's rows. profileOf creates a fresh agent on the fake server, signs in
 * with 123456 and waits until the profile shows its name. fill types the old password, then the
 * new one twice, and taps submit. Each test checks the toast, whether the screen closes, and the
 * password stored in the server's user.
 */
package in.kaka.agent.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.agent.activities.ProfileCenterActivity;
import in.kaka.lib.activities.SetTradePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: the login password and the trade password, from the profile center's rows. */
public class PasswordTest extends AppTest {

    static void fill(View form, String old, String password) {
        Screens.type(form, R.id.editOldPsw, old);
        Screens.type(form, R.id.editNewPsw, password);
        Screens.type(form, R.id.editConfirmNewPsw, password);
        Screens.tap(form, R.id.btn_submit);
    }

    static Activity profileOf(String username, int userId) {
        // The phone is built from the user id: id 20 gives 1380000 + 1020, that is 13800001020, so
        // each agent gets its own number.
        AccountTest.addAgent(userId, username, "1380000" + (1000 + userId));
        signIn(username, "123456");
        Activity profile = Robolectric.buildActivity(ProfileCenterActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.txtName);
        // Waiting for the name means the profile's user request has been answered before any row
        // is clicked.
        Screens.waitFor(() -> username.equals(name.getText().toString()));
        return profile;
    }

    @Test
    public void changeLoginPasswordRefusesWrongOldOne() {
        Activity profile = profileOf("agent20", 20);
        Screens.click(profile, R.id.loginPswRLayout);
        Activity screen = Screens.startNext();
        assertTrue(Screens.describe(screen).contains("[设置登陆密码]"));
        View form = Screens.top(screen);
        fill(form, "000000", "abcdef");
        Screens.waitFor(() -> "原密码错误".equals(Screens.lastToast()));
        // A wrong old password keeps the form open so the user can try again.
        assertFalse(screen.isFinishing());

        fill(form, "123456", "abcdef");
        Screens.waitFor(screen::isFinishing);
        assertEquals("保存成功", Screens.lastToast());
        // The new password reaches the server's user record.
        assertEquals("abcdef", AccountTest.user("agent20").getString("password"));
    }

    @Test
    public void setTradePasswordFirstThenChangeIt() {
        Activity profile = profileOf("agent21", 21);
        Screens.click(profile, R.id.tradePswRLayout);
        Activity set = Screens.startNext();
        assertEquals(SetTradePasswordActivity.class, set.getClass());
        Screens.type(set, R.id.editPsw, "112233");
        Screens.type(set, R.id.editConfirmNewPsw, "112233");
        Screens.click(set, R.id.btn_submit);
        Screens.waitFor(set::isFinishing);
        assertEquals("112233", AccountTest.user("agent21").getString("tradePassword"));
        // The set screen was started for a result, so its result code is handed back to the
        // profile as the answer to that request.
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(asked, shadowOf(set).getResultCode(), null);

        Screens.click(profile, R.id.tradePswRLayout);
        // Once a trade password is set, the row shows the change form inside the profile instead
        // of starting another screen, so the form is taken from the profile.
        View form = Screens.top(profile);
        fill(form, "000000", "445566");
        Screens.waitFor(() -> "交易密码错误".equals(Screens.lastToast()));
        fill(form, "112233", "445566");
        Screens.waitFor(() -> "修改成功".equals(Screens.lastToast()));
        assertEquals("445566", AccountTest.user("agent21").getString("tradePassword"));
        // After the change succeeds the profile's own rows are on top again, so the form has
        // closed.
        assertTrue(Screens.top(profile).findViewById(R.id.tradePswRLayout) != null);
    }
}
