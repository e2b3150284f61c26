/*
 * Paged list of withdrawal records. initData and lazyLoad request with append false and onLoadMore
 * with append true; WithdrawRecordCallback then either replaces or extends the items shown by the
 * MultiTypeAdapter.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.ListFragment;
import in.kaka.lib.models.WithdrawRecordInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.views.c.WithdrawRecordHolder;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

public class WithdrawRecordFragment extends ListFragment<WithdrawRecordInfo> {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.withdraw_list, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initData() {
        super.initData();
        requestRecords(false);
    }

    @Override
    protected MultiTypeAdapter<WithdrawRecordInfo> createAdapter() {
        // Rows use withdraw_list_item, bound by WithdrawRecordHolder over the shared getItems
        // list.
        return new MultiTypeAdapter<>(R.layout.withdraw_list_item, WithdrawRecordHolder.class, getItems());
    }

    @Override
    protected void lazyLoad() {
        requestRecords(false);
    }

    @Override
    protected void onLoadMore() {
        requestRecords(true);
    }

    private void requestRecords(boolean append) {
        // The loading state is shown for every request, load-more included; WithdrawRecordRequest
        // reads the page to send from getPageIndex.
        showLoading();
        VolleyManager.add(new WithdrawRecordRequest(this, ApiUrls.WITHDRAW_RECORDS, new WithdrawRecordCallback(this, WithdrawRecordInfo.class, append)));
    }

}
