/*
 * Paged list screen. After the parent sets up the state and refresh views, initViews finds the
 * RecyclerView, creates the adapter, sets its layout manager, attaches it and wires item clicks.
 * pageIndex counts the pages received: a pull-to-refresh resets it to 0 and calls lazyLoad.
 * Results come back through onLoadSuccess, which replaces the contents, or appendData, which adds
 * to them. Load-more is refused until the first page arrives, and the empty or content view
 * follows whether items is empty.
 */
package in.kaka.lib.fragments.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.recycler.adapter.ItemDataSource;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFragment<T extends BaseInfo> extends RefreshFragment {

    private RecyclerView recyclerView;
    private MultiTypeAdapter<T> adapter;

    private int pageIndex = 0;
    protected List<T> items = new ArrayList<>();

    private boolean initialized = false;

    @Override
    protected void initViews() {
        // This must run first, because it looks up the state views and the refresh layout that the
        // result handlers later use.
        super.initViews();
        recyclerView = findView(R.id.rv_recyclerview_data);
        adapter = createAdapter();
        // initList needs recyclerView, which is set above. AdapterListFragment's override also
        // just installs the layout manager.
        initList();
        setupAdapter(adapter);
        bindItemClick();
        initialized = true;
    }

    protected void initList() {
        initLayoutManager();
    }

    protected abstract MultiTypeAdapter<T> createAdapter();

    @Override
    protected void initData() {
    }

    protected void setupAdapter(MultiTypeAdapter<T> adapter) {
        recyclerView.setAdapter(adapter);
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        com.orhanobut.logger.Logger.d("onBGARefreshLayoutBeginRefreshing");
        resetAndLoad();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        com.orhanobut.logger.Logger.d("onBGARefreshLayoutBeginLoadingMore ");
        // Loading more before the first page has arrived is ignored, and the call reports that no
        // loading started.
        if (getPageIndex() != 0) {
            onLoadMore();
        }
        return getPageIndex() != 0;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    protected List<T> getItems() {
        return items;
    }

    /**
     * Page 0 means nothing is loaded yet, so the next appended page becomes page 1.
     */
    protected void resetAndLoad() {
        pageIndex = 0;
        refreshData();
    }

    /**
     * Runs the screen's load, the lazyLoad hook each list screen overrides.
     */
    @Override
    protected void refreshData() {
        lazyLoad();
    }

    @Override
    protected void onLoadMore() {
    }

    protected void onItemClick(final ItemDataSource<T> dataSource, final View view, final T model, int index) {

    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected boolean isDataBound() {
        // True once items holds an element. LazyLoadFragment uses a false result to reload when
        // the screen becomes visible again.
        return !items.isEmpty();
    }

    /**
     * Replaces the adapter contents. Empty or null data empties the list, disables load-more and
     * leaves pageIndex unchanged; otherwise the page advances, e.g. 0 to 1.
     */
    public void onLoadSuccess(List<T> data) {
        if (data == null || data.isEmpty()) {
            setLoadMoreEnabled(false);
            adapter.clear();
        } else {
            setLoadMoreEnabled(true);
            pageIndex++;
            adapter.replaceAll(data);
        }
        stopRefreshing();
        refreshState();
    }

    /**
     * 添加数据
     */
    public void appendData(List<T> data) {
        handleData(data, false);
    }

    /**
     * pageIndex advances even for an empty page (for example 1 to 2), and load-more is ended;
     * clearIfEmpty also empties the adapter in that case. Non-empty data is added after the
     * existing rows and keeps load-more on.
     */
    protected void handleData(List<T> data, boolean clearIfEmpty) {
        pageIndex++;
        stopRefreshing();
        if (data == null || data.isEmpty()) {
            endLoadingMore();
            if (clearIfEmpty) {
                adapter.clear();
            }
        } else {
            adapter.addAll(data);
            setLoadMoreEnabled(true);
        }
        updateState(true);
    }

    @Override
    protected void stopRefreshing() {
        super.stopRefreshing();
    }

    private void refreshState() {
        updateState(true);
    }

    private void updateState(boolean showEmpty) {
        // Every caller passes true, so the result depends only on whether items is empty.
        if (items.isEmpty() && showEmpty) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    protected void showLoading() {
        showLoadingText("");
    }

    @Override
    protected void showLoadingText(String text) {
        // The full-screen loading view is skipped while the list already has items or a pull
        // refresh is running, so existing rows stay visible.
        if (getItems().isEmpty() && !isRefreshing()) {
            super.showLoadingText(text);
        }
    }

    @Override
    protected void onLoadStateChanged(boolean hasData) {
        // Without data, the list restarts from page 0; with data, the parent chooses between
        // loading more and refreshing.
        if (!hasData) {
            resetAndLoad();
        } else {
            super.onLoadStateChanged(hasData);
        }
    }

}
