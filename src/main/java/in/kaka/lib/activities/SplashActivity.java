/*
 * Shows either the guide pager or a timed welcome image at launch. onCreate picks the guide when
 * this is a first launch or a newer version and the application enables guides, then hands control
 * to onSplashFinished, which subclasses fill in. Otherwise an animation runs for splashDuration
 * milliseconds, and its end calls leaveSplash. leaveSplash opens login if the application asks for
 * it and then finishes.
 */
package in.kaka.lib.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import in.kaka.lib.R;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.util.DeviceUtils;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.SharedPrefs;

/**
 * 应用启动入口
 *
 */
public class SplashActivity extends Activity {

	protected ViewPager viewPager;

	//启动画面停留的时间
	private int splashDuration = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_main);

		viewPager = (ViewPager) findViewById(R.id.home_viewpage);
		View imageView = findViewById(R.id.image_welecome_bg);
		if (isNewVersionOrFirstLaunch() && BaseApplication.getInstance().isGuideEnabled()) {
			viewPager.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			onSplashFinished();
		} else{
			viewPager.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			startSplashAnimation();
		}
	}

	/**
	 * 判断是否是第一次启动，或者是新版本
	 */
	private boolean isNewVersionOrFirstLaunch() {
		// 读取首次启动和上次启动的SharedPreferences
		boolean launched = SharedPrefs.getBoolean("key_launched", false);
		// With no stored version, the current one is the default, so that case alone never counts
		// as new.
		String prevVersion = SharedPrefs.getString("key_versionName", DeviceUtils.getVersionName(getApplicationContext()));
		String currVersion = DeviceUtils.getVersionName(getApplicationContext());
		boolean newVersion = false;
		// Names compare as strings, character by character: a stored "1.2" against a current "1.3"
		// gives a negative result, so newVersion is true.
		if (prevVersion.compareTo(currVersion) < 0) {
			newVersion = true;
		}
		return (!launched || newVersion);
	}

	// 显示引导页时调用，由子类实现
	protected void onSplashFinished() {
	}

	private void startSplashAnimation() {

		View layout = findViewById(R.id.splashLayout);
		// Alpha from 1.0 to 1.0 changes nothing on screen; the animation only serves as a timer
		// whose end fires the listener.
		final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
		alphaAnimation.setDuration(splashDuration);
		layout.startAnimation(alphaAnimation);

		alphaAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				leaveSplash();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	protected void leaveSplash() {
		if (BaseApplication.getInstance().needsLogin() || BaseApplication.getInstance().needsRelogin()) {
			NavigationUtils.openLogin();
		}
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
