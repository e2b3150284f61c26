/*
 * Robolectric test of FundRecordFragment, hosted in FragmentControlActivity through the extra that
 * names the fragment class. It checks the order of month headers and signed amounts in the
 * screen's text by comparing the indexOf positions of each piece. It then feeds FundRecordCallback
 * a hand-built answer whose month has a null list. The h1600dp qualifier makes the window tall
 * enough for more of the list to be laid out at once.
 */
package in.kaka.agent.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;

import in.kaka.agent.AppTest;
import in.kaka.agent.Screens;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.models.FundRecordInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@Config(qualifiers = "h1600dp")
public class FundRecordFragmentTest extends AppTest {

    private static String month(int ago) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -ago);
        // Builds the same kind of label as the ledger's months: the year, 年, the month counted
        // from 1, then 月.
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    /** The agent's records under a header per month, newest first; revenue with +, withdrawals with -. */
    @Test
    public void recordsByMonth() {
        signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentControlActivity.class)
                .putExtra("fragment_extral_name", FundRecordFragment.class.getName());
        Activity screen = Robolectric.buildActivity(FragmentControlActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.describe(screen).contains("+35.00元"));
        String shown = Screens.describe(screen);
        // indexOf gives -1 for a missing piece, so the chained comparisons below also prove that
        // each header and amount is present.
        int month1 = shown.indexOf(month(1)), month2 = shown.indexOf(month(2)), month3 = shown.indexOf(month(3));
        int withdrawal = shown.indexOf("[提现 工商银行]"), withdrawn = shown.indexOf("[-100.00元]");
        // The order checked is: the header for last month, +60, +35, then the header two months
        // back.
        assertTrue(shown, 0 < month1 && month1 < shown.indexOf("[+60.00元]") && shown.indexOf("[+35.00元]") < month2);
        assertTrue(shown, month2 < withdrawal && withdrawal < withdrawn && withdrawn < month3);
        // Under the header three months back sits a revenue of 75 shown with +, and no withdrawal
        // of 75 is shown with -.
        assertTrue(shown, month3 < shown.indexOf("[+75.00元]") && !shown.contains("-75.00元"));

        // a month that the answer gives without a list of records
        FundRecordFragment records = (FundRecordFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        new FundRecordCallback(records, FundRecordInfo.class, false).onResponse(JSON.parseObject(
                "{\"errorCode\":0,\"data\":[{\"month\":\"2000年1月\",\"list\":null}]}"));
        // The earlier records disappear, so a month with a null list replaces what was shown
        // instead of failing.
        Screens.waitFor(() -> !Screens.describe(screen).contains("+35.00元"));
    }
}
