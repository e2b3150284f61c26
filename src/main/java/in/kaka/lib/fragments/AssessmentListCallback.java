package in.kaka.lib.fragments;

import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

/**
 * Receives one page of assessments and hands it to the fragment.
 */
class AssessmentListCallback extends ParseListModelListener<AssessmentInfo> {

    final AssessmentListFragment fragment;
    final boolean refresh;

    AssessmentListCallback(AssessmentListFragment fragment, Class clazz, boolean refresh) {
        super(clazz);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onListResponse(List<AssessmentInfo> data, int pageIndex, int pageCount) {
        fragment.showContent();
        // When refresh is true the list is replaced; otherwise the page is appended.
        if (refresh) {
            fragment.onLoadSuccess(data);
        } else {
            fragment.appendData(data);
        }
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        // A failed or rejected response switches the whole list to its error state.
        fragment.showError();
    }

}
