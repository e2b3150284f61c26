/*
 * Shows a paged list of assessments for one teacher. onCreate fixes the teacher id once from the
 * fragment arguments. initData, lazyLoad and onLoadMore all go through requestAssessments, which
 * shows loading and queues an AssessmentListRequest for the current page index with a callback
 * that appends or replaces the items.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.ListFragment;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.AssessmentListRequest;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.views.c.AssessmentHolder;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

/**
 * 评价列表
 */
public class AssessmentListFragment extends ListFragment<AssessmentInfo> {

    private String teacherId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value -1 marks a missing extra, and then the id from UserSession is used.
        // getArguments() must return a bundle, even one without this key, or the getInt call
        // fails.
        int id = getArguments().getInt("extra_teacherId", -1);
        if (id == -1) {
            teacherId = UserSession.getUserId();
        } else {
            teacherId = String.valueOf(id);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.assessment_list, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // The first page replaces the list; only load-more (true) appends.
        requestAssessments(false);
    }


    @Override
    protected MultiTypeAdapter<AssessmentInfo> createAdapter() {
        return new MultiTypeAdapter<AssessmentInfo>(R.layout.assessment_list_item, AssessmentHolder.class, getItems());
    }

    @Override
    protected void lazyLoad() {
        requestAssessments(false);
    }

    @Override
    protected void onLoadMore() {
        requestAssessments(true);
    }


    private void requestAssessments(boolean loadMore) {
        showLoading();
        // The page index is read when the request is built, so it must already point at the wanted
        // page; the teacher id is sent as a string.
        VolleyManager.add(new AssessmentListRequest(teacherId, getPageIndex(), new AssessmentListCallback(this, AssessmentInfo.class, loadMore)));
    }

}
