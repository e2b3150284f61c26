/*
 * Passes fund-record responses to RevenueListFragment: a list response is handed to showRecords,
 * with page and totalPage ignored; an error response goes to the base handler first, then the
 * fragment shows its error state.
 */
package in.kaka.agent.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class RevenueListCallback extends ParseListModelListener<FundRecordInfo> {

    final RevenueListFragment fragment;

    RevenueListCallback(RevenueListFragment fragment, Class<FundRecordInfo> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onListResponse(List<FundRecordInfo> records, int page, int totalPage) {
        fragment.showRecords(records);
    }

    @Override
    public void handleInfo(BaseInfo info) {
        super.handleInfo(info);
        fragment.showError();
    }
}
