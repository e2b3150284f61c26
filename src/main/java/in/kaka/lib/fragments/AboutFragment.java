/*
 * Shows the nickname, domain and hotline fields of an AppInfo. It uses the copy restored from
 * shared preferences, or, when there is none, queues an AppInfoRequest whose AppInfoCallback is
 * given this fragment. Taps on the hotline row dial the hotline and taps on the site row open the
 * domain; both are ignored while no AppInfo is held.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.StateFragment;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.AppInfoRequest;

/**
 * 关于我们
 */
public class AboutFragment extends StateFragment {
    private TextView weixinIdView, weiboIdView;
    private TextView siteView;
    private TextView hotlineView;
    AppInfo appInfo;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.about_main, container, false);
        mainView.setOnClickListener(new RootClickListener(this));
        return mainView;
    }

    @Override
    protected void initViews() {
        weixinIdView = findView(R.id.txtWeiXinId);
        weiboIdView = findView(R.id.txtWeiboId);
        siteView = findView(R.id.txtSite);
        hotlineView = findView(R.id.txtHotline);
    }

    @Override
    protected void initData() {
        super.initData();
        // Tried first so that a stored copy is displayed without a network call.
        appInfo = AppInfo.restoreFromSharedPrefs();
        if (appInfo == null) {
            fetchAppInfo();
        } else {
            showAppInfo();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        setClickListenerById(R.id.hotlineLayout);
        setClickListenerById(R.id.homeSiteRLayout);
    }

    @Override
    public void onClick(View v) {
        // Both rows depend on appInfo, so taps made before any info is held do nothing.
        if(appInfo == null)return;
        if (R.id.hotlineLayout == v.getId()) {
            NavigationUtils.dial(appInfo.getHotline());
        } else if (R.id.homeSiteRLayout == v.getId()) {
            NavigationUtils.openWebPage(getActivity(), appInfo.getDomain());
        }
    }

    /**
     * Needs initViews to have run, because it writes straight into the four text views.
     */
    final void showAppInfo() {
        weixinIdView.setText(appInfo.getWeixinNickname());
        weiboIdView.setText(appInfo.getWeiboNickname());
        siteView.setText(appInfo.getDomain());
        hotlineView.setText(appInfo.getHotline());
    }

    private void fetchAppInfo() {
        // Queued on VolleyManager; this method returns before any response arrives.
        VolleyManager.add(new AppInfoRequest(new AppInfoCallback(this, AppInfo.class)));
    }
}
