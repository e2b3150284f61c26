/*
 * Fills the recent-assessment section of TeacherDetailFragment from one page of assessments. Up to
 * three rows are added through addAssessmentView, the section and its more button are hidden when
 * nothing came back, and the heading shows how many items were received.
 */
package in.kaka.lib.fragments;

import android.view.View;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseListModelListener;

import java.util.List;

class RecentAssessmentCallback extends ParseListModelListener<AssessmentInfo> {

    final TeacherDetailFragment fragment;

    RecentAssessmentCallback(TeacherDetailFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onListResponse(List<AssessmentInfo> data, int pageIndex, int pageCount) {
        // Guards against a response that arrives after the fragment has left its activity, since
        // getString and the views need an attached fragment.
        if (fragment.isAdded()) {
            int count = 0;
            if (data == null || data.isEmpty()) {
                fragment.evaluateLayout.setVisibility(View.GONE);
                fragment.moreEvaluateButton.setVisibility(View.GONE);
            } else {
                // count is the size of this page, not a server total: with five items the heading
                // shows 5 while only three rows are added.
                count = data.size();
                // at most three assessments are shown
                int shown = count < 3 ? count : 3;

                for (int i = 0; i < shown; i++) {
                    fragment.addAssessmentView(data.get(i), i);
                }
            }
            TextView evaluateText = fragment.findView(R.id.txtEvaluate);
            evaluateText.setText(fragment.getString(R.string.trainer_evaluate_format, count));
        }
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        // As in onListResponse, views are only touched while the fragment is still added. On
        // failure the count is shown as 0.
        if (fragment.isAdded()) {
            TextView evaluateText = fragment.findView(R.id.txtEvaluate);
            evaluateText.setText(fragment.getString(R.string.trainer_evaluate_format, 0));
        }
    }
}
