/*
 * Adds pull-to-refresh and load-more on top of the state views, using an optional BGARefreshLayout
 * found in the layout; without that view every refresh call does nothing. The layout's callbacks
 * lead to refreshData and onLoadMore, which subclasses fill in. The refreshing flag is set when a
 * pull starts and cleared by stopRefreshing, which showContent and showError also call.
 */
package in.kaka.lib.fragments.base;

import android.support.annotation.Nullable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import in.kaka.lib.R;
import in.kaka.lib.BaseApplication;

public abstract class RefreshFragment extends PlainStateFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Nullable
    private BGARefreshLayout refreshLayout;

    private boolean refreshing = false;

    @Override
    protected void initViews() {
        super.initViews();
        // This may be null when the layout has no such view, and every later use checks for that.
        refreshLayout = findView(R.id.rl_recyclerview_refresh);
        initRefreshLayout();
    }

    protected void initRefreshLayout() {
        if (refreshLayout != null) {

            setLoadMoreEnabled(isLoadMoreEnabled());

            boolean loadMoreEnabled = isLoadMoreEnabled();

            // Without the delegate, the layout's refresh and load-more callbacks never reach this
            // fragment.
            if (isRefreshable()) {
                refreshLayout.setDelegate(this);   //设置代理
            }

            /**
             *  设置刷新界面样式
             */
            cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder refreshViewHolder =
                    new cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder(BaseApplication.getInstance(), loadMoreEnabled);
            refreshViewHolder.setOriginalImage(R.drawable.refresh_logo);
            refreshViewHolder.setUltimateColor(R.color.theme_color);
            refreshLayout.setRefreshViewHolder(refreshViewHolder);
        }
    }

    protected void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (refreshLayout != null) {
            // Any load-more in progress is ended before the footer is shown or hidden.
            refreshLayout.endLoadingMore();
            if (!loadMoreEnabled) {
                refreshLayout.setIsShowLoadingMoreView(false);
            } else {
                refreshLayout.setIsShowLoadingMoreView(true);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        com.orhanobut.logger.Logger.d("onBGARefreshLayoutBeginRefreshing");
        refreshing = true;
        refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        com.orhanobut.logger.Logger.d("onBGARefreshLayoutBeginLoadingMore ");
        onLoadMore();
        // Always reports that loading has started; ListFragment instead refuses until its first
        // page has arrived.
        return true;
    }

    protected void refreshData() {
    }

    protected void onLoadMore() {
    }

    protected boolean isRefreshable() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void endLoadingMore() {
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
        }
    }

    protected void stopRefreshing() {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        stopRefreshing();
    }

    @Override
    public void showError() {
        super.showError();
        stopRefreshing();
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean hasData) {
        // With data and load-more enabled, the next page is fetched; otherwise everything is
        // reloaded.
        if (hasData && isLoadMoreEnabled()) {
            onLoadMore();
        } else {
            refreshData();
        }
    }

    /**
     * ListFragment reads this to keep the full-screen loading view off during a pull refresh.
     */
    public boolean isRefreshing() {
        return refreshing;
    }
}
