/*
 * Base for screens. onCreateView builds the view through createView, creates a BaseActivityHelper
 * bound to that view, sets up its title bar, then runs initViews and initListeners, in that order.
 * Title, progress and fragment-opening calls go through that helper, so they work only after
 * onCreateView. Navigation requests go to an optional Navigator, and back presses pop the fragment
 * back stack. Resume and pause report page start and end to the analytics agent under the class's
 * simple name.
 */
package in.kaka.lib.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import in.kaka.lib.activities.base.BaseActivityHelper;
import in.kaka.lib.views.widget.AppNavTitleBar;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, AppNavTitleBar.TitleBarListener {

    public static final int RESULT_OK = Activity.RESULT_OK;

    private BaseActivityHelper activityHelper;
    protected View rootView;
    public Navigator navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set first, since the helper, findView and the init hooks all read it.
        rootView = createView(inflater, container, savedInstanceState);
        // create ActivityHelper
        activityHelper = BaseActivityHelper.create(getActivity(), rootView, this);
        activityHelper.initTitleBar();
        initViews();
        initListeners();
        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onTouch returns true, so touches that land on the root are consumed here and go no
        // further up the view tree.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void setClickListener(final View view) {
        view.setOnClickListener(this);
    }

    protected void setClickListenerById(@IdRes int id) {
        setClickListener(findView(id));
    }

    /**
     * The cast is unchecked: a mismatched type fails with ClassCastException at the caller's
     * assignment, and a missing id yields null.
     */
    public <T> T findView(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public void handleIntent(Intent intent) {
    }

    public void startFragmentControlActivity(Class<? extends BaseFragment> cls) {
        activityHelper.openFragment(cls);
    }

    public void startFragmentControlActivity(Class<? extends BaseFragment> cls, Bundle bundle) {
        activityHelper.openFragmentWithBundle(cls, bundle);
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public void navigateTo(Class<? extends BaseFragment> cls, Bundle bundle, boolean addToList) {
        if (navigator != null) {
            navigator.onNavigate(cls, bundle, addToList);
        }
    }

    public void navigateTo(Class<? extends BaseFragment> cls, boolean addToList) {
        navigateTo(cls, null, addToList);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.orhanobut.logger.Logger.d("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.orhanobut.logger.Logger.d("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with onPageEnd in onPause, so each visible period is reported once per
        // resume.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public interface Navigator {
        void onNavigate(Class<? extends BaseFragment> cls, Bundle bundle, boolean addToList);

        void finish(int resultCode, Intent data);
    }

    public void goBack() {
        // Whether anything was popped is ignored here.
        onClickLeft();
    }

    @Override
    public boolean onClickLeft() {
        // Returns true only when a back-stack entry existed and was popped; with an empty stack
        // nothing is popped and false is returned.
        boolean goBack = false;
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            goBack = true;
        }
        return goBack;
    }

    @Override
    public void onClickTitle() {
    }

    @Override
    public void onClickRight() {
    }

    public void setTitle(String title) {
        activityHelper.setTitle(title);
    }

    public void showProgress() {
        // Progress is shown by hiding the title bar's right button, and hideProgress restores it.
        activityHelper.hideRightButton();
    }

    public void hideProgress() {
        activityHelper.showRightButton();
    }

}
