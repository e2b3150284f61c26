package in.kaka.lib.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.fragment.base.BaseListFragment;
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
public class MessageListFragment extends BaseListFragment<MessageInfo> {

    /**
     * Builds the adapter that supports swipe, through createListAdapter.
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
        // initData and lazyLoad both request with refresh false, which appends. Only load-more
        // passes true, which replaces the list.
        requestMessages(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent ends any load-more that is still showing.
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
     * Left empty, so the binding is done by MessageHolder through the adapter.
     */
    @Override
    protected void bindItem(ItemDataSource<MessageInfo> dataSource, View view, MessageInfo message, int i) {
    }

    @Override
    protected void onLoadMore() {
        requestMessages(true);
    }

    @Override
    protected void lazyLoad() {
        requestMessages(false);
    }

    private void requestMessages(boolean refresh) {
        showLoading();
        VolleyManager.add(new MessageListRequest(getPageIndex(), new MessageListCallback(this, MessageInfo.class, refresh)));
    }

}
