/*
 * Routes the fund record list reply to FundRecordFragment, which appends it when the request was a
 * load-more and otherwise replaces what is shown. Error info goes to the base first, and then the
 * fragment shows its error state.
 */
package in.kaka.agent.fragments;

import com.orhanobut.logger.Logger;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class FundRecordCallback extends ParseListModelListener<FundRecordInfo> {
    final FundRecordFragment fragment;
    /**
     * Fixed for each request and chosen by FundRecordFragment.requestRecords.
     */
    final boolean loadingMore;

    FundRecordCallback(FundRecordFragment fragment, Class targetClass, boolean
            loadingMore) {
        super(targetClass);
        this.fragment = fragment;
        this.loadingMore = loadingMore;
    }

    @Override
    public void onListResponse(List<FundRecordInfo> list, int pageIndex, int totalCount) {
        Logger.d("t %s", list);
        if (loadingMore) {
            fragment.appendRecords(list);
        } else {
            fragment.replaceRecords(list);
        }
    }

    @Override public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.showError();
    }
}
