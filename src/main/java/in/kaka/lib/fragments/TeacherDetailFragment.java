/*
 * Shows one teacher's profile from the teacherTrainInfo held by the base class: a photo pager with
 * a position indicator, personal and training details, three plan lines, and up to three recent
 * assessments. initViews finds the views and shows progress, and lazyLoad hides it and fills
 * everything in. Sharing is built on demand: the first share call requests content, and
 * ShareContentCallback stores the service and calls share again to open it. The more button opens
 * AssessmentListFragment for the same teacher.
 */
package in.kaka.lib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.controller.UMSocialService;

import de.hdodenhof.circleimageview.CircleImageView;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.AssessmentListRequest;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.views.adapter.PagerImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情
 */
public class TeacherDetailFragment extends AbsTeacherTrainFragment {

    private ViewPager pager;
    private TextView indexText;

    private CircleImageView avatar;
    private TextView nameText;
    private TextView statusText;
    private TextView ageText;
    private TextView experienceText;
    private TextView addressText;

    private TextView totalTrainerText;
    private TextView currentTrainerText;
    private TextView totalEvaluateText;
    /**
     * Package-private so RecentAssessmentCallback can hide the section and this button when a
     * teacher has no assessments.
     */
    TextView moreEvaluateButton;
    ViewGroup evaluateLayout;

    /**
     * Null until ShareContentCallback fills it; share treats a non-null value as content already
     * loaded.
     */
    UMSocialService shareService;

    /**
     * Kept so onDetach can remove the same listener instance from the pager.
     */
    private ViewPager.SimpleOnPageChangeListener pageListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_detail_main, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        pager = findView(R.id.viewpager);
        indexText = findView(R.id.txtIndexPosition);

        avatar = findView(R.id.imageView);
        nameText = findView(R.id.txtName);
        statusText = findView(R.id.txtStatus);
        ageText = findView(R.id.txtAge);
        experienceText = findView(R.id.txtExperience);
        addressText = findView(R.id.txtAddress);

        totalTrainerText = findView(R.id.txtTotalTrainer);
        currentTrainerText = findView(R.id.txtCurrentTrainer);
        totalEvaluateText = findView(R.id.txtTotalEvaluate);

        moreEvaluateButton = findView(R.id.txtMoreEvaluate);
        evaluateLayout = findView(R.id.evaluateLLayout);

        // In the student app the submit button is hidden; its click listener is still set in
        // initListeners.
        if (BaseApplication.getInstance().isStudentApp()) {
            View submitButton = findView(R.id.btn_submit);
            submitButton.setVisibility(View.GONE);
        }

        showProgress();
    }

    @Override
    protected void initListeners() {
        moreEvaluateButton.setOnClickListener(this);
        setClickListenerById(R.id.btn_submit);
        setClickListenerById(R.id.txtPriceDetail);
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
        // The right title-bar action shares the teacher, loading share content on the first call.
        share();
    }


    @Override
    protected void lazyLoad() {
        hideProgress();
        // setupPager attaches the adapter before updateIndicator runs, because the indicator reads
        // the adapter's count.
        setupPager();
        fillTeacherInfo();
        loadAssessments();
    }

    private void fillTeacherInfo() {
        Glide.with(getActivity()).load(teacherTrainInfo.getHeadShowUrl()).into(avatar);

        nameText.setText(teacherTrainInfo.getNickname());
        String ageStr = getString(R.string.age_format, teacherTrainInfo.getAge());
        ageText.setText(ageStr);
        String experienceStr = getString(R.string.experience_format, teacherTrainInfo.getWorkAge());
        experienceText.setText(experienceStr);
        addressText.setText(teacherTrainInfo.getWorkPlace());

        totalTrainerText.setText(getString(R.string.enroll_person_format, teacherTrainInfo.getStudentCount()));
        currentTrainerText.setText(getString(R.string.enroll_person_format, teacherTrainInfo.getTradeCount()));
        totalEvaluateText.setText(getString(R.string.score_format, teacherTrainInfo.getScore()));

        // isGender true selects the male icon and false the female one; the same TextView also
        // carries the approval text set below.
        if (teacherTrainInfo.isGender()) {
            // set male icon
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_pure_icon, 0, 0, 0);
        } else {
            // set female icon
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_pure_icon, 0, 0, 0);
        }

        if (teacherTrainInfo.isApprove()) {
            statusText.setText(R.string.approved);
        } else {
            statusText.setText(R.string.approve_not_yet);
        }

        fillPlans();
    }

    /**
     * Each plan line is hidden when its text is null or empty, so it takes no layout space; a
     * non-empty plan is shown as given.
     */
    private void fillPlans() {
        TextView plan1Txt = findView(R.id.txtPlan1);
        TextView plan2Txt = findView(R.id.txtPlan2);
        TextView plan3Txt = findView(R.id.txtPlan3);
        if (TextUtils.isEmpty(teacherTrainInfo.getPlan1())) {
            plan1Txt.setVisibility(View.GONE);
        } else {
            plan1Txt.setText(teacherTrainInfo.getPlan1());
        }
        if (TextUtils.isEmpty(teacherTrainInfo.getPlan2())) {
            plan2Txt.setVisibility(View.GONE);
        } else {
            plan2Txt.setText(teacherTrainInfo.getPlan2());
        }
        if (TextUtils.isEmpty(teacherTrainInfo.getPlan3())) {
            plan3Txt.setVisibility(View.GONE);
        } else {
            plan3Txt.setText(teacherTrainInfo.getPlan3());
        }
    }


    private void setupPager() {
        pageListener = new PagerListener(this);
        pager.addOnPageChangeListener(pageListener);

        // Photo URLs are copied in their list order; a null photo list leaves the pager with an
        // empty adapter.
        List<String> mUrlList = new ArrayList<>();
        if (teacherTrainInfo.getUserPhotos() != null) {
            for (int i = 0; i < teacherTrainInfo.getUserPhotos().size(); i++) {
                mUrlList.add(teacherTrainInfo.getUserPhotos().get(i).getImgUrl());
            }
        }

        PagerImageAdapter imagePagerAdapter = new PagerImageAdapter(getActivity(), mUrlList);
        pager.setAdapter(imagePagerAdapter);

        // Selecting the first page on setAdapter does not call onPageSelected, so the indicator is
        // set for position 0 here.
        updateIndicator(0);
    }


    @Override
    public void onClick(final View view) {
        // The more button is matched by instance and the price link by id. The teacher id goes in
        // the extra_teacherId argument that AssessmentListFragment reads in onCreate.
        if (moreEvaluateButton == view) {
            Bundle args = new Bundle();
            args.putInt("extra_teacherId", teacherTrainInfo.getUserId());
            startFragmentControlActivity(AssessmentListFragment.class, args);
        } else if (R.id.txtPriceDetail == view.getId()) {
            NavigationUtils.openWebPage(getActivity(), "http://www.lessons.example/M/LessonPrice");
        }
    }


    /**
     * Turns the zero-based page into a one-based label: position 2 in a five-photo adapter gives 3
     * and 5 to indicator_format. isAdded stops a page change that arrives after detach from
     * calling getString.
     */
    void updateIndicator(int position) {
        if (isAdded()) {
            indexText.setText(getString(R.string.indicator_format, position + 1, pager.getAdapter().getCount()));
        }
    }


    /**
     * Builds one assessment row by hand from the same item layout the full list uses and appends
     * it to evaluateLayout, and the row at index 0 alone gets the bg_top_bottom_border background.
     * RecentAssessmentCallback calls it for indexes 0 to 2.
     */
    void addAssessmentView(AssessmentInfo assessment, int index) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.assessment_list_item, null);
        ImageView avatar = (ImageView) view.findViewById(R.id.imageView);
        TextView nameText = (TextView) view.findViewById(R.id.txtName);
        TextView timeText = (TextView) view.findViewById(R.id.txtTime);
        TextView content = (TextView) view.findViewById(R.id.txtContent);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        ratingBar.setRating(assessment.getScore());

        nameText.setText(assessment.getNickname());
        timeText.setText(assessment.getCreateDate());
        content.setText(assessment.getContent());
        Glide.with(this).load(assessment.getHeadShow()).dontAnimate().into(avatar);

        if (index == 0) {
            ViewUtils.setBackgroundCompat(view, getResources().getDrawable(R.drawable.bg_top_bottom_border));
        }
        evaluateLayout.addView(view);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the listener added in setupPager, so page changes stop reaching the fragment
        // after detach.
        pager.removeOnPageChangeListener(pageListener);
    }

    private void loadAssessments() {
        // Asks for page 0 only; RecentAssessmentCallback shows at most three of its items and
        // reports that page's size.
        VolleyManager.add(new AssessmentListRequest(String.valueOf(teacherTrainInfo.getUserId()), 0, new RecentAssessmentCallback(this, AssessmentInfo.class)));
    }

    private void loadShareContent() {
        VolleyManager.add(new ShareContentRequest(this, ApiUrls.SHARE_CONTENT, new ShareContentCallback(this, ShareContentInfo.class)));
    }

    /**
     * Works in two steps. With no service yet it requests share content, and the callback sets
     * shareService and calls share again, which then opens sharing. Later calls reuse the stored
     * service without a new request.
     */
    final void share() {
        if (shareService == null) {
            loadShareContent();
        } else {
            shareService.openShare(getActivity(), false);
        }
    }

}
