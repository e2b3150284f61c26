/*
 * Tests the withdraw flow hosted in FragmentControlActivity: form, confirm step with the trade
 * password, record list, and the refusals. agent() edits the server's first user directly, to set
 * the trade password and read the funds. The tests rely on those edits being seen by later
 * requests. top() treats the last fragment in the manager as the current step, and the h1000dp
 * qualifier runs the screen at a height of 1000dp.
 */
package in.kaka.lib.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.activities.SetTradePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@Config(qualifiers = "h1000dp")
public class WithdrawTest extends AppTest {

    private FragmentControlActivity screen;

    /**
     * The first user in the local server's state; the tests put and read fields on it directly.
     */
    private JSONObject agent() {
        return server.state().getJSONArray("users").getJSONObject(0);
    }

    /** Signs in, loads the user as the profile centre does, opens the withdraw form. */
    private void openForm(String tradePassword) {
        // Set before sign-in so the loaded user carries it; null means the agent has no trade
        // password.
        agent().put("tradePassword", tradePassword);
        signIn();
        Screens.loadUserInfo();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentControlActivity.class)
                .putExtra("fragment_extral_name", WithdrawFormFragment.class.getName());
        screen = Robolectric.buildActivity(FragmentControlActivity.class, open).setup().get();
    }

    private Fragment top() {
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        // The last fragment in the list is taken as the visible step; the list must not be empty.
        return shown.get(shown.size() - 1);
    }

    /** The texts shown in a view and its children. */
    private static String texts(View view) {
        // Each TextView's text is wrapped in brackets and concatenated depth-first, so a bank row
        // reads like "[建设银行][6222000033334444]".
        String out = view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    private TextView field(int id) {
        return (TextView) top().getView().findViewById(id);
    }

    private void click(int id) {
        top().getView().findViewById(id).performClick();
        Screens.waitFor(() -> true);
    }

    /** Fills the form and goes on to the confirm step with the trade password typed. */
    private void fillAndConfirm(String amount, String tradePassword) {
        field(R.id.editCardNo).setText("6222000033334444");
        field(R.id.txtBankName).setText("建设银行");
        field(R.id.txtAmount).setText(amount);
        click(R.id.btn_submit);
        // A filled form moves on to the confirm fragment, where the trade password is typed.
        assertTrue(top() instanceof WithdrawConfirmFragment);
        field(R.id.txtTradePsw).setText(tradePassword);
    }

    @Test
    public void withdrawLowersFundsAndShowsTheRecord() {
        openForm("654321");
        fillAndConfirm("200", "654321");
        // The confirm step shows the amount as a double, so "200" becomes "200.0".
        assertEquals("200.0", field(R.id.txtAmount).getText().toString());
        click(R.id.btn_submit);
        Screens.waitFor(() -> top() instanceof WithdrawConfirmFragment); // the loading dialog has gone
        // 1080.5 is the seeded 1280.5, the value the refusals test keeps, less the 200 withdrawn.
        assertEquals(1080.5, agent().getDoubleValue("funds"), 0);

        // The title bar's right button opens the record list as the new top fragment.
        click(R.id.titlebar_right);
        assertTrue(top() instanceof WithdrawRecordFragment);
        Screens.waitFor(() -> texts(top().getView()).contains("[6222000033334444]"));
        String shown = texts(top().getView());
        assertTrue(shown, shown.contains("[建设银行][6222000033334444]") && shown.contains("[200]") && shown.contains("[张经纪]"));
        ArrayList<View> arrived = new ArrayList<>(); // the seeded record, paid out
        top().getView().findViewsWithText(arrived, "已到账", View.FIND_VIEWS_WITH_TEXT);
        // The paid-out status is drawn in the pink text colour.
        assertEquals(screen.getResources().getColor(R.color.txt_color_pink), ((TextView) arrived.get(0)).getCurrentTextColor());
    }

    /** Empty fields keep the buttons off; the server's refusals show its message and change nothing. */
    @Test
    public void refusals() {
        openForm(null);
        field(R.id.editCardNo).setText("6222000033334444");
        field(R.id.txtBankName).setText("建设银行");
        // With the amount still empty, submit stays disabled.
        assertFalse(field(R.id.btn_submit).isEnabled());
        // A trade password of spaces only keeps the confirm button disabled.
        fillAndConfirm("100", "  ");
        assertFalse(field(R.id.btn_submit).isEnabled());

        field(R.id.txtTradePsw).setText("111111");
        // With no trade password on the server, submitting starts SetTradePasswordActivity instead
        // of withdrawing.
        click(R.id.btn_submit);
        Screens.waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SetTradePasswordActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The agent now has a password that differs from the typed 111111, so the server refuses
        // it.
        agent().put("tradePassword", "654321");
        click(R.id.btn_submit);
        Screens.waitFor(() -> "交易密码错误".equals(Screens.lastToast()));
        // Popping the confirm step returns to the form for a fresh attempt.
        screen.getSupportFragmentManager().popBackStackImmediate();
        // 99999 is more than the 1280.5 available, so the server refuses it.
        fillAndConfirm("99999", "654321");
        click(R.id.btn_submit);
        Screens.waitFor(() -> "可提现余额不足".equals(Screens.lastToast()));
        // Neither refusal changed the funds.
        assertEquals(1280.5, agent().getDoubleValue("funds"), 0);
    }
}
