/*
 * Base activity that sends title-bar work, activity and fragment launching and lifecycle logging
 * through a BaseActivityHelper. The helper is created in the constructor, with this activity as
 * both its host and its title-bar listener. setContentView runs setup in a fixed order: inflate
 * the layout, ActivityUtils.setup, bind the title bar, then the subclass hooks findViews and
 * registerListeners. Subclasses must therefore call setContentView before using the title setters,
 * most of which do nothing while no bar has been found. Lifecycle callbacks forward to the helper
 * and to MobclickAgent, and onDestroy also drops any loading dialog.
 */
package in.kaka.lib.activities.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.ui.dialog.LoadingDialogFragment;
import in.kaka.lib.util.ActivityUtils;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.views.widget.AppNavTitleBar;

/**
 * 基本的Activity，提供基本的点击事件监听，以及titleBar的使用
 */
public class BaseActivity extends AppCompatActivity implements
        View.OnClickListener, AppNavTitleBar.TitleBarListener {

    /**
     * Created in the constructor, before onCreate, so it exists for every later callback; it holds
     * the title bar only once initTitleBar has run.
     */
    private BaseActivityHelper mBaseActivityHelper;
    /**
     * Time in ms of the last back press accepted by confirmExit; 0 means none yet, so the first
     * call passes the 1000 ms check.
     */
    private long mFirstExitTimestamp = 0;
    /**
     * Kept across showLoadDialog calls and set to null by dismissLoadDialog, so repeated show
     * calls reuse one instance.
     */
    private LoadingDialogFragment mLoadingDialogFragment;

    public BaseActivity() {
        mBaseActivityHelper = BaseActivityHelper.create(this, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called right after inflation and before the title bar lookup, which needs
        // R.id.appNavTitleBar to be in the inflated layout.
        ActivityUtils.setup(this);

        /**
         * 初始化titlebar
         **/
        mBaseActivityHelper.initTitleBar();

        /**
         * 初始化组件
         */
        findViews();

        /**
         * 注册事件监听
         */
        registerListeners();
    }

    /**
     * 子类重写该方法，初始化所需要的组件变量
     */
    protected void findViews() {
    }

    /**
     * 子类重写这个方法去注册对应的事件监听
     */
    protected void registerListeners() {
    }

    /**
     * 注册click事件监听
     *
     * @param viewId 控件id
     */
    protected void registerListener(@IdRes int viewId) {
        // Throws NullPointerException if no view with this id exists in the content; every
        // registered view reports to this activity's onClick.
        this.findViewById(viewId).setOnClickListener(this);
    }

    protected void registerListener(View view) {
        view.setOnClickListener(this);
    }

    /**
     * 设置标题，为titleBar的标题
     *
     * @param title 标题
     */
    public void setHeaderTitle(String title) {
        // The helper ignores null or empty titles, so such a call leaves the current text in
        // place.
        mBaseActivityHelper.setTitle(title);
    }

    protected void setHeaderTitle(int resId) {
        mBaseActivityHelper.setTitleRes(resId);
    }

    /**
     * 返回右边的文字，主要用来修改右边文字的状态
     */
    public TextView getRightView() {
        return mBaseActivityHelper.getRightView();
    }

    /**
     * 设置标题的图片
     */
    public void setTitleDrawable(Drawable drawable) {
        mBaseActivityHelper.setTitleDrawable(drawable);
    }

    public void setTitleDrawable(@DrawableRes int resId) {
        mBaseActivityHelper.setTitleDrawableRes(resId);
    }

    /*
     * 设置标题，为titleBar的右的标题
     */
    public void setRightTitle(String title) {
        mBaseActivityHelper.setRightTitle(title);
    }

    public void setRightTitle(@StringRes int resId) {
        mBaseActivityHelper.setRightTitleRes(resId);
    }

    public void setRightDrawable(Drawable drawable) {
        mBaseActivityHelper.setRightDrawable(drawable);
    }

    public void setRightDrawable(@DrawableRes int resId) {
        mBaseActivityHelper.setRightDrawableRes(resId);
    }

    protected void openActivity(Class<?> pClass) {
        // Starts the class with no extras.
        mBaseActivityHelper.startActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        mBaseActivityHelper.startActivity(pClass, pBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseActivityHelper.onCreate(savedInstanceState);
        // Registers this activity with the application singleton as soon as it is created.
        BaseApplication.getInstance().trackActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseActivityHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseActivityHelper.onResume();
        // Paired with the MobclickAgent.onPause call made in onStop below.
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        mBaseActivityHelper.onStop();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still attached and clears the field, so the dialog fragment
        // is not kept after the activity is destroyed.
        dismissLoadDialog();
        mBaseActivityHelper.onDestroy();

        BaseApplication.getInstance().trackActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏右边按钮
     */
    public void hiddenRightCtv() {
        mBaseActivityHelper.hideRightButton();
    }

    public void showRightCtv() {
        mBaseActivityHelper.showRightButton();
    }

    @Override
    public boolean onClickLeft() {
        return false;
    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onClick(View v) {

    }

    public void startFragmentControlActivity(Class<? extends BaseFragment> pClass, Bundle pBundle) {
        // The fragment is not added here; the helper starts FragmentControlActivity with the
        // fragment's class name as an extra.
        mBaseActivityHelper.openFragmentWithBundle(pClass, pBundle);
    }

    public void startFragmentControlActivity(
            Class<? extends BaseFragment> pClass) {
        mBaseActivityHelper.openFragment(pClass);

    }

    public Activity getSelfActivity() {
        return this;
    }

    public void dismissLoadDialog() {
        // Only an attached dialog is dismissed; dismissAllowingStateLoss avoids an exception when
        // state has already been saved, as it may be during onDestroy.
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.isAdded()) {
            mLoadingDialogFragment.dismissAllowingStateLoss();
        }
        mLoadingDialogFragment = null;
    }

    protected void showLoadDialog() {
        // Shows the dialog with an empty message.
        showLoadDialog("");
    }

    protected void showLoadDialog(String message) {
        // The message is used only when a new dialog is created; while an earlier instance is
        // held, a different message is not applied.
        if (mLoadingDialogFragment == null) {
            mLoadingDialogFragment = LoadingDialogFragment.newInstance(message);
        }

        // Skips show when the held dialog is already attached, so a second call does not add it
        // again.
        if (!mLoadingDialogFragment.isAdded()) {
            mLoadingDialogFragment.show(getSupportFragmentManager(), "LoadingDialogFragment");
        }
    }

    protected boolean confirmExit() {
        // Example: timestamp 0, press at 5000 ms gives 5000 > 1000, so a toast is shown, the time
        // is stored and true is returned; a press at 5600 ms gives 600, so false is returned.
        if (System.currentTimeMillis() - mFirstExitTimestamp > 1000) {
            ToastUtils.show(R.string.exit_app_title);
            mFirstExitTimestamp = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
