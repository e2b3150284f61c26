/*
 * Hands parsed message pages back to MessageListFragment. The load-more flag is fixed per request
 * when requestMessages builds the callback.
 */
package in.kaka.lib.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

/**
 * Delivers a page of messages. A load-more page is appended; a first page replaces the list.
 */
class MessageListCallback extends ParseListModelListener<MessageInfo> {

    final MessageListFragment fragment;
    final boolean loadMore;


    MessageListCallback(final MessageListFragment fragment, Class clazz, boolean loadMore) {
        super(clazz);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onListResponse(List<MessageInfo> data, int pageIndex, int pageCount) {
        if (loadMore) {
            fragment.appendData(data);
        } else {
            fragment.onLoadSuccess(data);
        }
    }

    /**
     * The base listener handles the error info first, then the fragment switches to its error
     * view; the list items are not touched here.
     */
    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        fragment.showError();
    }

}
