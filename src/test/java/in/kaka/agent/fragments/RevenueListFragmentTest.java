package in.kaka.agent.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import in.kaka.agent.AppTest;
import in.kaka.agent.R;
import in.kaka.agent.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;


/**
 * Robolectric test of a coach's month revenue list, which opens as a fragment over the ledger when
 * a coach row is clicked. It uses FundLedgerFragmentTest's helpers to open last month's page, then
 * checks the revenue list's title and row. It then drives the month picker dialog, found with the
 * picker helper, to load another month and a month without records.
 */
public class RevenueListFragmentTest extends AppTest {

    static DatePicker picker(View view) {
        // Searches the view tree depth first and returns the first DatePicker, or null when there
        // is none.
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        // The instanceof check is part of the loop condition, so a leaf view ends the loop before
        // the ViewGroup cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void monthRevenueOfACoachAndTheMonthPicker() {
        Activity ledger = FundLedgerFragmentTest.openLedger();
        ViewPager pager = ledger.findViewById(R.id.ledgerViewPager);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        // Waiting for the 600 row makes sure the clicked row is last month's first coach.
        Screens.waitFor(() -> FundLedgerFragmentTest.rows(ledger).get(0).contains("600"));
        ((RecyclerView) ledger.findViewById(R.id.rv_recyclerview_data)).getChildAt(0)
                .findViewById(R.id.swipeFrontView).performClick();

        Fragment[] screen = new Fragment[1];
        // The one-element array lets the lambda keep the fragment it found, since a lambda may
        // only capture effectively final locals.
        Screens.waitFor(() -> (screen[0] = ((FragmentActivity) ledger).getSupportFragmentManager().findFragmentByTag("1")) != null);
        View revenue = screen[0].getView();
        RecyclerView list = revenue.findViewById(R.id.rv_recyclerview_data);
        Screens.waitFor(() -> list.getChildCount() > 0);
        String texts = Screens.texts(revenue);
        assertTrue(texts, texts.startsWith("[" + FundLedgerFragmentTest.month(1) + "收益明细]"));
        // Last month holds exactly one record for that coach.
        assertEquals(1, list.getChildCount());
        assertTrue(texts, texts.contains("[王教练]") && texts.endsWith("[+600.00元]"));

        // the month picker: two months back replaces the list; a month without records empties it
        revenue.findViewById(R.id.titlebar_right).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        DatePicker date = picker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -2);
        // Calendar months count from 0, as updateDate's month argument does, so the value goes
        // straight through; the label below adds 1 for display.
        date.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 20);
        Screens.waitFor(() -> Screens.texts(list).contains("500"));
        assertEquals(1, list.getChildCount());
        assertTrue(Screens.texts(list).endsWith("[+500.00元]"));
        String picked = month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月收益明细";
        assertTrue(Screens.texts(revenue).startsWith("[" + picked + "]"));

        // The same month a year earlier has no records, so the list empties and the empty text
        // shows.
        date.updateDate(month.get(Calendar.YEAR) - 1, month.get(Calendar.MONTH), 20);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(Screens.texts(revenue).contains("暂无数据"));
    }
}
