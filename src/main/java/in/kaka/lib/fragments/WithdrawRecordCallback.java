/*
 * Delivers a page of withdrawal records to WithdrawRecordFragment. A load-more request appends the
 * page; any other request replaces the list through onLoadSuccess.
 */
package in.kaka.lib.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.WithdrawRecordInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class WithdrawRecordCallback extends ParseListModelListener<WithdrawRecordInfo> {

    final WithdrawRecordFragment fragment;
    final boolean moreData;

    WithdrawRecordCallback(WithdrawRecordFragment fragment, Class modelClass, boolean moreData) {
        super(modelClass);
        this.fragment = fragment;
        this.moreData = moreData;
    }

    @Override
    public void onListResponse(List<WithdrawRecordInfo> models, int pageIndex, int pageCount) {
        if (moreData) {
            fragment.appendData(models);
        } else {
            fragment.onLoadSuccess(models);
        }
    }

    @Override
    public void handleInfo(BaseInfo info) {
        // After the base error handling the fragment shows its error state, whether the failed
        // call was a first load or a load-more.
        super.handleInfo(info);
        fragment.showError();
    }
}
