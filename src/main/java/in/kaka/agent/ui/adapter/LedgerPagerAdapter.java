package in.kaka.agent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.orhanobut.logger.Logger;

import in.kaka.agent.fragments.LedgerMonthFragment;
import in.kaka.agent.models.AgentFundLedgerInfo;

import java.util.Calendar;
import java.util.List;

/**
 * Creates one month page per ledger entry; the list must be non-null. A reload makes every page
 * anew, so the pages show the reloaded ledgers.
 */
public class LedgerPagerAdapter extends FragmentStatePagerAdapter {
    private int fragmentLimit = Integer.MAX_VALUE;
    private List<AgentFundLedgerInfo> ledgerList = null;

    public LedgerPagerAdapter(FragmentManager fm, List<AgentFundLedgerInfo> list) {
        super(fm);
        ledgerList = list;
    }


    @Override
    public Fragment getItem(int position) {
        return LedgerMonthFragment.newInstance(position, ledgerList.get(position));
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        Logger.d("SIZE = %d", ledgerList.size());
        return ledgerList.size();
    }

    public static Calendar getCalendarOffset(int count, int position) {
        Calendar date = Calendar.getInstance();
        // Maps a page to a month relative to today. For example, count=3 and position=1 give
        // offset 2, so 1-2 adds -1 month.
        int offset = count - 1;
        date.add(Calendar.MONTH, position - offset);

        return date;
    }

}
