package in.kaka.lib.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

/**
 * Delivers a page of messages. When refresh is true it replaces the list; otherwise it appends.
 */
class MessageListCallback extends ParseListModelListener<MessageInfo> {

    final MessageListFragment fragment;
    final boolean refresh;


    MessageListCallback(final MessageListFragment fragment, Class clazz, boolean refresh) {
        super(clazz);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onListResponse(List<MessageInfo> data, int pageIndex, int pageCount) {
        if (refresh) {
            fragment.onLoadSuccess(data);
        } else {
            fragment.appendData(data);
        }
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        // Unlike AssessmentListCallback, a success here never calls showContent.
        fragment.showError();
    }

}
