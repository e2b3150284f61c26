/*
 * Shows an agent's fund ledger as a pager of month summaries above a list of teacher fund records
 * for the month on the current page. loadLedgers queues a FundLedgerRequest whose
 * LedgerListCallback hands the months to showLedgers, which sorts them, refreshes the pager and
 * fills the list from the current page. A swipe makes LedgerPageListener store the page in
 * selectedPage and call showRecords, so the list follows the pager. selectedPage outlives the
 * views, which lets initViews reopen the page the user last chose.
 */
package in.kaka.agent.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.update.UmengUpdateAgent;

import in.kaka.agent.R;
import in.kaka.agent.activities.ProfileCenterActivity;
import in.kaka.agent.adapters.holders.TeacherFundRecordHolder;
import in.kaka.agent.ui.adapter.LedgerPagerAdapter;
import in.kaka.agent.models.AgentFundLedgerInfo;
import in.kaka.agent.models.TeacherFundRecordItem;
import in.kaka.agent.network.request.FundLedgerRequest;
import in.kaka.lib.fragments.base.ListFragment;
import in.kaka.lib.helper.PushHelper;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.views.recycler.adapter.ItemDataSource;
import in.kaka.lib.views.recycler.adapter.SwipeMultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FundLedgerFragment extends ListFragment<TeacherFundRecordItem> {
    ViewPager ledgerPager;
    private LedgerPagerAdapter pagerAdapter;
    private List<AgentFundLedgerInfo> ledgers = new ArrayList<>();

    /**
     * Written only by LedgerPageListener, and -1 until the user picks a page.
     */
    int selectedPage = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation of this fragment registers for push, starts the location service and
        // checks for an app update.
        PushHelper.register();
        NavigationUtils.startLocationService();
        UmengUpdateAgent.update(getActivity());
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the LedgerPageListener added in initViews, which holds a reference to this
        // fragment.
        ledgerPager.clearOnPageChangeListeners();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_main, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ledgerPager = findView(R.id.ledgerViewPager);
        // setupPager jumps to the last page, so the restored page must be set after it, not
        // before.
        setupPager();
        // -1 means no page was chosen yet, so the latest month is shown
        int page = selectedPage == -1 ? pagerAdapter.getCount() - 1 : selectedPage;
        ledgerPager.setCurrentItem(page, false);
        ledgerPager.addOnPageChangeListener(new LedgerPageListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        loadLedgers();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadLedgers();
    }

    @Override
    protected void onLoadMore() {
        loadLedgers();
    }

    @Override
    protected SwipeMultiTypeAdapter<TeacherFundRecordItem> createAdapter()

    {
        return new SwipeMultiTypeAdapter<TeacherFundRecordItem>(R.layout.agent_legder_swipeable_item,
                TeacherFundRecordHolder.class, getItems());
    }

    /**
     * Creates the adapter over ledgers on the first call and only notifies it on later calls, then
     * moves to the last page without animation. With an empty list the target index is -1.
     */
    private void setupPager()

    {
        if (pagerAdapter == null) {
            pagerAdapter = new LedgerPagerAdapter(getFragmentManager(), ledgers);
            ledgerPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        ledgerPager.setCurrentItem(pagerAdapter.getCount() - 1, false);
    }

    @Override protected void onItemClick(ItemDataSource<TeacherFundRecordItem> dataSource, View
            view, TeacherFundRecordItem model, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_teacherId", model.getTeacherId());
        // LedgerPagerAdapter works out the calendar to open from the page count and the current
        // page.
        bundle.putSerializable("extra_calendar",
                LedgerPagerAdapter.getCalendarOffset(pagerAdapter.getCount(), ledgerPager
                        .getCurrentItem()));
        // Adds the month title only when the current page indexes into ledgers; otherwise
        // RevenueListFragment gets no title.
        if (ledgerPager.getCurrentItem() < ledgers.size()) {
            bundle.putString("extra_title", ledgers.get(ledgerPager.getCurrentItem()).getMonth());
        }
        navigateTo(RevenueListFragment.class, bundle, true);
    }

    @Override
    public void onClickRight() {
        startActivity(new Intent(getActivity(), ProfileCenterActivity.class));
    }

    private void loadLedgers() {
        showLoading();
        VolleyManager.add(new FundLedgerRequest(new LedgerListCallback(this, AgentFundLedgerInfo
                .class))); }

    void showLedgers(List<AgentFundLedgerInfo> list)

    {
        // Refills the existing list in place rather than replacing the field, so the list passed
        // to LedgerPagerAdapter in setupPager is the one that changes.
        ledgers.clear();
        ledgers.addAll(list);


        // Sorts by AgentFundLedgerInfo's own ordering before the pager refresh, since page i has
        // to match ledgers.get(i).
        Collections.sort(ledgers);
        setupPager();

        if (ledgers.isEmpty()) {
            showEmpty();
            // Null data empties the record list when there are no months.
            onLoadSuccess(null);
        } else {
            showContent();
            // Reads the page after setupPager has moved to the last one, so a fresh load shows the
            // last month's records; for example, 4 months gives page 3.
            int page = ledgerPager.getCurrentItem();
            if (page < ledgers.size()) {
                onLoadSuccess(ledgers.get(page).getRecordItems());
            }
        }
    }

    /**
     * Shows the records of one month in place of the listed ones. An index outside the list leaves
     * the current records untouched.
     */
    void showRecords(int position)

    {
        if (ledgers.isEmpty()) {
            onLoadSuccess(null);
        } else if (position < ledgers.size()) {
            onLoadSuccess(ledgers.get(position).getRecordItems());
        }
    }




}
