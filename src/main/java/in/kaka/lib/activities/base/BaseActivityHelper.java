/*
 * Helper that keeps an activity's AppNavTitleBar and applies the title, right-side text and
 * drawables to it, launches activities and fragment hosts, and logs lifecycle calls. initTitleBar
 * must run first: it finds the bar by R.id.appNavTitleBar in the given decor view or the window's
 * decor view and hands it the listener. Until then, or when the layout has no such bar, the
 * setters do nothing, while hideRightButton and showRightButton call the bar directly. Fragment
 * launches start FragmentControlActivity and pass the fragment's class name under the
 * "fragment_extral_name" extra, together with any bundle extras.
 */
package in.kaka.lib.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.BaseFragment;
import in.kaka.lib.views.widget.AppNavTitleBar;

/**
 * Activity事件，帮助类
 */
public final class BaseActivityHelper {
    /**
     * Host used for the volume setting and the view lookup, and as the Context of every Intent
     * this instance builds.
     */
    private Activity activity;

    /**
     * Optional root to search for the title bar; when it is null, initTitleBar fills it with the
     * window's decor view.
     */
    private View decorView;
    private AppNavTitleBar titleBar;
    private AppNavTitleBar.TitleBarListener titleListener;

    public static BaseActivityHelper create(Activity activity, AppNavTitleBar.TitleBarListener listener) {
        return new BaseActivityHelper(activity, listener);
    }

    /**
     * Use this form when the title bar lives in a view other than the activity window's decor
     * view.
     */
    public static BaseActivityHelper create(Activity activity, View decorView, AppNavTitleBar.TitleBarListener listener) {
        return new BaseActivityHelper(activity, decorView, listener);
    }

    private BaseActivityHelper(Activity activity, AppNavTitleBar.TitleBarListener listener) {
        this.activity = activity;
        this.titleListener = listener;
    }

    private BaseActivityHelper(Activity activity, View decorView, AppNavTitleBar.TitleBarListener listener) {
        this.activity = activity;
        this.titleListener = listener;
        this.decorView = decorView;
    }


    /**
     * 初始化titlebar
     */
    public void initTitleBar() {

        //设置音量控制器，点击音量键控制媒体音量的大小
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Resolved when initTitleBar runs, which BaseActivity does after setContentView has
        // inflated the layout.
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
        // Null when the layout has no R.id.appNavTitleBar; the cast throws if that id belongs to a
        // view of another type.
        titleBar = (AppNavTitleBar) decorView.findViewById(R.id.appNavTitleBar);
        if (titleBar != null) {
            titleBar.setTitleBarListener(titleListener);
        }
    }

    /**
     * 设置标题，为titleBar的标题
     */
    public void setTitle(String title) {
        // Null or empty titles are skipped, leaving the existing text.
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }
    }

    public void setTitleRes(@StringRes int resId) {
        if (titleBar != null) {
            titleBar.setTitleText(resId);
        }
    }

    public void setTitleDrawable(Drawable drawable) {
        if (titleBar != null) {
            titleBar.setTitleDrawable(drawable);
        }
    }

    public void setTitleDrawableRes(@DrawableRes int resId) {
        if (titleBar != null) {
            // Resource ids of 0 or below are skipped, so passing 0 leaves the current drawable.
            if(resId > 0){
                titleBar.setTitleDrawable(resId);
            }
        }
    }

    /**
     * 设置标题，为titleBar的右边标题
     */
    public void setRightTitle(String title) {
        // Unlike setTitle, null or empty text is passed to the bar unchanged.
        if (titleBar != null) {
            titleBar.setRightText(title);
        }
    }

    public void setRightTitleRes(@StringRes int resId) {
        if (titleBar != null) {
            if(resId > 0) {
                titleBar.setRightText(resId);
            }
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if (titleBar != null) {
            titleBar.setRightDrawable(drawable);
        }
    }

    public void setRightDrawableRes(@DrawableRes int resId) {
        if (titleBar != null) {
            if(resId > 0) {
                titleBar.setRightDrawable(resId);
            }
        }
    }

    /**
     * 返回右边的文字，主要用来修改右边文字的状态
     */
    public TextView getRightView() {
        // Returns null when no title bar was found, so callers must check the result.
        if (titleBar != null)
            return titleBar.getRightCtv();
        return null;
    }

    /**
     * 隐藏右边按钮
     */
    public void hideRightButton() {
        // Calls the bar without a null check, so initTitleBar must have found a bar before this
        // method runs.
        titleBar.hideRight();
    }

    /**
     * 显示右边按钮
     */
    public void showRightButton() {
        titleBar.showRight();
    }

    void onCreate(Bundle savedInstanceState) {
        Logger.d("");
    }

    protected void onStart() {
        // getClass() is this final helper class, so the logged name is BaseActivityHelper, not the
        // activity's.
        Logger.d(" %s", getClass().getSimpleName());
    }

    protected void onResume() {
        Logger.d(" %s", getClass().getSimpleName());
    }

    protected void onStop() {
        Logger.d(" %s", getClass().getSimpleName());
    }

    protected void onDestroy() {
        Logger.d(" %s", getClass().getSimpleName());
    }

    /**
     * 打开一个新的Activity页面
     */
    protected void startActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(activity, pClass);
        // A null bundle adds no extras.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        activity.startActivity(intent);
    }

    /***************************
     * Fragment Control Logic
     **************************************************/

    public void openFragment(Class<? extends BaseFragment> clazz) {
        openFragmentWithBundle(clazz, null);
    }

    public void openFragmentWithBundle(Class<? extends BaseFragment> clazz,
                                       Bundle bundle) {
        Intent i = new Intent(activity, FragmentControlActivity.class);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        // Put after the bundle extras, so a bundle key with the same name is replaced by the class
        // name.
        i.putExtra("fragment_extral_name", clazz.getName());
        activity.startActivity(i);
    }

    public static void launchFragment(Context context,
                                      Class<? extends BaseFragment> clazz,
                                      Bundle bundle) {
        Intent i = new Intent(context, FragmentControlActivity.class);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        i.putExtra("fragment_extral_name", clazz.getName());
        // A non-activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added; an
        // Activity context starts the host in its own task.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }
}
