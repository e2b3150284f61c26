/*
 * Robolectric tests of the agent's fund ledger in AccountActivity: a ViewPager of month pages,
 * each showing a total and a coach count, over a list of coach rows. The data comes from the fake
 * server, whose state the tests edit to add records, users or coach links before a refresh or
 * retry. openLedger signs in, starts the screen and waits for the first rows, so a test calls it
 * before reading the pager or list. The helpers read what is shown as the bracketed texts that
 * Screens.texts gives, and RevenueListFragmentTest and ProfileCenterFragmentTest reuse them.
 */
package in.kaka.agent.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;
import in.kaka.agent.activities.AccountActivity;
import in.kaka.agent.models.AgentFundLedgerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FundLedgerFragmentTest extends AppTest {

    /** The month label the ledger gives a month that many months back. */
    public static String month(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsAgo);
        // The pattern has no zero padding on the month, so a month before October shows one digit,
        // which matches the ledger's labels in the assertions below.
        return new SimpleDateFormat("yyyy年M月").format(c.getTime());
    }

    /** The texts of the month page in view. */
    public static String pageInView(Activity ledger) {
        ViewPager pager = ledger.findViewById(R.id.ledgerViewPager);
        // instantiateItem is asked for the current position and its result is cast to Fragment, so
        // each page is a fragment; getView gives that page's header with its total and coach
        // count.
        return Screens.texts(((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView());
    }

    /** The coach rows of the list as they show: name and amount. */
    public static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview_data);
        List<String> rows = new ArrayList<>();
        // Only the children the RecyclerView has laid out are read, so a row scrolled out of view
        // would be missing; the lists here are short enough to fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Screens.texts(list.getChildAt(i).findViewById(R.id.swipeFrontView)));
        }
        return rows;
    }

    public static Activity openLedger() {
        signIn();
        Activity ledger = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The ledger loads from the server asynchronously, so rows read right after setup would
        // still be empty.
        Screens.waitFor(() -> !rows(ledger).isEmpty());
        return ledger;
    }

    @Test
    public void monthPagesAndTheirCoaches() {
        Activity ledger = openLedger();
        ViewPager pager = ledger.findViewById(R.id.ledgerViewPager);
        // The seeded server data gives four month pages.
        assertEquals(4, pager.getAdapter().getCount());
        // The pager opens on the newest month, at the highest index; 420.0 is 240 + 180 from the
        // two coach rows.
        assertEquals("[" + month(0) + "总收益] [420.0] [2] [名教练]", pageInView(ledger));
        assertEquals(List.of("[王教练] [+240.00元]", "[李教练] [+180.00元]"), rows(ledger));

        pager.setCurrentItem(pager.getCurrentItem() - 1);
        // Both months have two rows, so waiting on size alone could pass on the old list; the 600
        // row shows the previous month's data has arrived.
        Screens.waitFor(() -> rows(ledger).size() == 2 && rows(ledger).get(0).contains("600"));
        // 950.0 is 600 + 350.
        assertEquals("[" + month(1) + "总收益] [950.0] [2] [名教练]", pageInView(ledger));
        assertEquals(List.of("[王教练] [+600.00元]", "[陈教练] [+350.00元]"), rows(ledger));

        // a new record on the server; the user pulls the list down
        server.state().getJSONArray("fundRecords").add(new JSONObject().fluentPut("teacherId", 103).fluentPut("amount", 10)
                .fluentPut("type", 0).fluentPut("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        BGARefreshLayout refresh = ledger.findViewById(R.id.rl_recyclerview_refresh);
        refresh.beginRefreshing();
        Screens.waitFor(() -> rows(ledger).size() == 3);
        // The refresh brings the view back to the current month, where the new record for coach
        // 103 adds a third row: 420 + 10 gives 430.0.
        assertEquals("[" + month(0) + "总收益] [430.0] [3] [名教练]", pageInView(ledger));
        assertEquals(List.of("[王教练] [+240.00元]", "[李教练] [+180.00元]", "[陈教练] [+10.00元]"), rows(ledger));
        // The layout must leave the refreshing state once the answer is shown, or its indicator
        // would keep spinning.
        assertNotEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
    }

    @Test
    public void noCoachesThenACoachLinked() {
        // A second agent with no coach linked to it, so its ledger has no month at all.
        server.state().getJSONArray("users").add(new JSONObject().fluentPut("userId", 2).fluentPut("username", "agent02")
                .fluentPut("password", "123456").fluentPut("phone", "13800000002").fluentPut("role", 3));
        signIn("agent02", "123456");
        Activity ledger = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Screens.waitFor(() -> Screens.describe(ledger).contains("[暂无数据]"));
        ViewPager pager = ledger.findViewById(R.id.ledgerViewPager);
        // The empty answer leaves the pager with no pages, while the empty view shows instead.
        assertEquals(0, pager.getAdapter().getCount());

        // coach 104 (900 last month) joins; the user taps the empty view's retry
        server.state().getJSONArray("coaches").getJSONObject(3).put("agentId", 2);
        Screens.click(ledger, R.id.retry);
        // After the retry there are two pages: last month with the coach's record, and the current
        // month, which is shown even though it is empty.
        Screens.waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals("[" + month(0) + "总收益] [0.0] [0] [名教练]", pageInView(ledger));
        // Pages run oldest first, so index 0 is last month.
        pager.setCurrentItem(0);
        Screens.waitFor(() -> !rows(ledger).isEmpty());
        assertEquals("[" + month(1) + "总收益] [900.0] [1] [名教练]", pageInView(ledger));
        assertEquals(List.of("[赵教练] [+900.00元]"), rows(ledger));
    }

    /** A month that the answer gives without a date sorts after the dated one. */
    @Test
    public void monthWithoutDateSortsLast() {
        Activity ledger = openLedger();
        // The FundLedgerFragment is found among the activity's fragments so its callback can be
        // fed a hand-built answer without going through the server.
        Fragment screen = ((FragmentActivity) ledger).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FundLedgerFragment).findFirst().get();
        new LedgerListCallback((FundLedgerFragment) screen, AgentFundLedgerInfo.class).onResponse(JSON.parseObject(
                "{\"errorCode\":0,\"data\":[{\"month\":\"本期\"},{\"date\":\"2026-12\",\"month\":\"2026年12月\"}]}"));
        // The pager settles on the last page, which holds the undated month, so the undated entry
        // was sorted after the dated one.
        Screens.waitFor(() -> pageInView(ledger).startsWith("[本期"));
        // The hand-built answer replaces the four seeded pages with its two months.
        assertEquals(2, ((ViewPager) ledger.findViewById(R.id.ledgerViewPager)).getAdapter().getCount());
    }
}
