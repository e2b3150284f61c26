package in.kaka.agent.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.agent.activities.AddCoachCaptureActivity;
import in.kaka.agent.activities.LoginActivity;
import in.kaka.agent.activities.ProfileCenterActivity;
import in.kaka.agent.activities.ProfileInfoActivity;
import in.kaka.lib.activities.MessageListActivity;
import in.kaka.lib.activities.SetTradePasswordActivity;
import in.kaka.lib.helper.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProfileCenterFragmentTest extends AppTest {

    /** The screen the click on that view asks for: its activity, and the fragment it hosts if any. */
    static String opens(Activity activity, int id) {
        Screens.click(activity, id);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String fragment = next.getStringExtra("fragment_extral_name");
        return next.getComponent().getClassName() + (fragment == null ? "" : " " + fragment);
    }

    @Test
    public void profileAndItsRows() {
        Activity ledger = FundLedgerFragmentTest.openLedger();
        // the profile shows the server's user as it is now, not as the login left it (nor as the session a former
        // test left in memory shows it at first: a name no other test gives)
        server.state().getJSONArray("users").getJSONObject(0).put("nickname", "李经纪人");
        Screens.click(ledger, R.id.titlebar_right);
        Activity profile = Screens.startNext();
        assertTrue(profile instanceof ProfileCenterActivity);
        Screens.waitFor(() -> Screens.describe(profile).contains("[李经纪人] [13800000000]"));

        // Each call consumes one started intent, so each row is checked against the screen its own
        // click asked for.
        assertEquals(ProfileInfoActivity.class.getName(), opens(profile, R.id.profileLayout));
        assertEquals("in.kaka.lib.activities.FragmentControlActivity " + FundRecordFragment.class.getName(),
                opens(profile, R.id.balanceRLayout));
        assertEquals(AddCoachCaptureActivity.class.getName(), opens(profile, R.id.addCoachRLayout));
        assertEquals("in.kaka.lib.activities.FragmentControlActivity " + LoginPasswordFragment.class.getName(),
                opens(profile, R.id.loginPswRLayout));
        // no trade password yet: the screen that sets one
        assertEquals(SetTradePasswordActivity.class.getName(), opens(profile, R.id.tradePswRLayout));
        assertEquals("in.kaka.lib.activities.FragmentControlActivity " + AboutFragment.class.getName(),
                opens(profile, R.id.settingLayout));
        // The title bar's right button opens the message list.
        assertEquals(MessageListActivity.class.getName(), opens(profile, R.id.titlebar_right));
        // the withdraw form opens over the profile
        Screens.click(profile, R.id.withdrawRLayout);
        // The withdraw form starts no activity, so it is checked through the profile's
        // description.
        assertTrue(Screens.describe(profile).contains("[提现记录]"));
    }

    @Test
    public void rowsNeedingLoginOpenLoginWithoutSession() {
        // no session, also not in the request parameters a former test's login left in memory
        UserSession.logout();
        Activity profile = Robolectric.buildActivity(ProfileCenterActivity.class).setup().get();
        // the screen's user request is answered with code 6: the app shows the hint and opens login
        Screens.waitFor(() -> profile.getString(R.string.login_error_hint).equals(Screens.lastToast()));
        // Drains the intents the screen started by itself, so opens sees only what each row's
        // click started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the screen started by itself
        }
        for (int row : new int[]{R.id.profileLayout, R.id.balanceRLayout, R.id.withdrawRLayout, R.id.addCoachRLayout,
                R.id.loginPswRLayout, R.id.tradePswRLayout, R.id.titlebar_right}) {
            assertEquals(LoginActivity.class.getName(), opens(profile, row));
        }
        // Settings is the one row that opens without a session.
        assertEquals("in.kaka.lib.activities.FragmentControlActivity " + AboutFragment.class.getName(),
                opens(profile, R.id.settingLayout));
    }

    @Test
    public void tradePasswordRowOnceOneIsSet() {
        signIn();
        JSONObject user = server.state().getJSONArray("users").getJSONObject(0);
        user.put("tradePassword", "654321");
        user.put("nickname", "张经纪人");
        // Restores the first user in finally, so other tests reading that user see no trade
        // password and its old nickname.
        try {
            Activity profile = Robolectric.buildActivity(ProfileCenterActivity.class).setup().get();
            Screens.waitFor(() -> Screens.describe(profile).contains("[张经纪人]"));
            // the change screen, in place, once the server's user says a trade password is set
            Screens.click(profile, R.id.tradePswRLayout);
            Screens.waitFor(() -> Screens.describe(profile).contains("[修改密码]"));
            // Nothing is started, because the change form replaces the profile's content in place.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            user.put("tradePassword", null);
            user.put("nickname", "张经纪");
        }
    }
}
