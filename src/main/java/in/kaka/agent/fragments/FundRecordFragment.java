/*
 * Lists fund records grouped into month sections. requestRecords sends a FundRecordListRequest for
 * the base's current page index, and FundRecordCallback passes the groups to appendRecords or
 * replaceRecords. Each of these keeps records, which supplies the section count, titles and sizes,
 * in step with the flattened items given to the list adapter.
 */
package in.kaka.agent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.agent.R;
import in.kaka.agent.adapters.holders.FundRecordTypedHolder;
import in.kaka.lib.fragments.WithdrawFormFragment;
import in.kaka.lib.fragments.base.AdapterListFragment;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.FundRecordListRequest;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FundRecordFragment extends AdapterListFragment<FundRecordInfo.FundRecordItem> {
    /**
     * Section i is records.get(i). The section sizes add up to the flat item count because a group
     * with a null list counts 0 and adds no items. For example, groups of 3, null and 2 give
     * sections of 3, 0 and 2 and 5 items in all.
     */
    private List<FundRecordInfo> records = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.revenue_list, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(getString(R.string.fund_detail));
    }

    @Override
    protected void initData() {
        super.initData();
        requestRecords(false);
    }

    @Override
    public void onClickRight() {
        startFragmentControlActivity(WithdrawFormFragment.class);
    }

    @Override
    protected void lazyLoad() {
        // Requests with false, so the reply replaces the shown records.
        requestRecords(false);
    }

    @Override
    protected void onLoadMore() {
        // Passes true so the reply goes after the current items rather than replacing them.
        requestRecords(true);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    private void requestRecords(boolean loadingMore)

    {
        showLoading();
        VolleyManager.add(new FundRecordListRequest(getPageIndex(),
                new FundRecordCallback(this, FundRecordInfo.class, loadingMore)));
    }

    @Override
    protected MultiTypeAdapter<FundRecordInfo.FundRecordItem> createAdapter() {
        return new MultiTypeAdapter<FundRecordInfo.FundRecordItem>(R.layout.revenue_item,
                FundRecordTypedHolder.class, getItems());
    }

    @Override
    protected int getSectionCount() {
        return records.size();
    }

    @Override protected String getSectionTitle(int i) {
        // The getMonth value of group i serves as the section heading.
        return records.get(i).getMonth();
    }

    /**
     * The group's item count; a null list counts as 0.
     */
    @Override protected int getItemCountInSection(int position) {
        List<FundRecordInfo.FundRecordItem> itemList = records.get(position).getList();
        return itemList == null ? 0 : itemList.size();
    }

    protected void appendRecords(List<FundRecordInfo> groups) {
        // The groups go into records before the items are appended, so the section data already
        // covers the new items.
        records.addAll(groups);
        appendData(flattenItems(groups));
    }

    protected void replaceRecords(List<FundRecordInfo> groups) {
        // Resets records so the sections start over with this reply alone.
        records.clear();
        records.addAll(groups);
        onLoadSuccess(flattenItems(groups));
    }

    /**
     * Returns an empty list for null input; a group whose own list is null adds no items.
     */
    private List<FundRecordInfo.FundRecordItem> flattenItems(List<FundRecordInfo> groups) {
        List<FundRecordInfo.FundRecordItem> list = new ArrayList<>();
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getList() != null) {
                    list.addAll(groups.get(i).getList());
                }
            }
        }
        return list;
    }


}
