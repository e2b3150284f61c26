/*
 * Receives parsed pages of assessments for AssessmentListFragment and hands them back to it,
 * appending or replacing according to the flag fixed when the callback is built. On an error
 * response the base listener handles the info first, then the fragment switches to its error view.
 */
package in.kaka.lib.fragments;

import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class AssessmentListCallback extends ParseListModelListener<AssessmentInfo> {

    final AssessmentListFragment fragment;
    final boolean loadMore;

    AssessmentListCallback(AssessmentListFragment fragment, Class clazz, boolean loadMore) {
        super(clazz);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onListResponse(List<AssessmentInfo> data, int pageIndex, int pageCount) {
        // Content is shown before the page is delivered, so the loading state set by
        // requestAssessments is left on every successful page.
        fragment.showContent();
        // A load-more page is appended; a first page replaces the list.
        if (loadMore) {
            fragment.appendData(data);
        } else {
            fragment.onLoadSuccess(data);
        }
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        fragment.showError();
    }

}
