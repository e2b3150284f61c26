/*
 * Shows a paged, swipeable list of messages, with rows from MessageHolder in a
 * SwipeMultiTypeAdapter built over the base list's items. initData, lazyLoad and onLoadMore all
 * route through requestMessages, which shows loading and queues a MessageListRequest for the
 * current page with a MessageListCallback carrying the load-more flag.
 */
package in.kaka.lib.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.ListFragment;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.MessageListRequest;
import in.kaka.lib.views.c.MessageHolder;
import in.kaka.lib.views.recycler.adapter.ItemDataSource;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;
import in.kaka.lib.views.recycler.adapter.SwipeMultiTypeAdapter;

/**
 * 消息列表
 */
public class MessageListFragment extends ListFragment<MessageInfo> {

    /**
     * Delegates to createListAdapter, which subclasses can override to supply a different swipe
     * adapter.
     */
    @Override
    protected MultiTypeAdapter createAdapter() {
        return createListAdapter();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_list, container, false);
    }


    @Override
    protected void initData() {
        super.initData();
        // initData and lazyLoad both load the first page, which replaces the list. Only load-more
        // passes true, which appends.
        requestMessages(false);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A new intent ends any load-more in progress, after the base class has handled the
        // intent.
        endLoadingMore();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    protected SwipeMultiTypeAdapter<MessageInfo> createListAdapter() {
        return new SwipeMultiTypeAdapter<MessageInfo>(R.layout.message_list_item, MessageHolder.class, getItems());
    }

    /**
     * Left empty: MessageHolder handles the row's own clicks.
     */
    @Override
    protected void onItemClick(ItemDataSource<MessageInfo> dataSource, View view, MessageInfo message, int i) {
    }

    @Override
    protected void onLoadMore() {
        requestMessages(true);
    }

    @Override
    protected void lazyLoad() {
        requestMessages(false);
    }

    /**
     * No user or teacher id is sent here; the page index from the base list is the only paging
     * input.
     */
    private void requestMessages(boolean loadMore) {
        showLoading();
        VolleyManager.add(new MessageListRequest(getPageIndex(), new MessageListCallback(this, MessageInfo.class, loadMore)));
    }

}
