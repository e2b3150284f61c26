/*
 * Hands web downloads to an external browser instead of downloading them in the app.
 */
package in.kaka.lib.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.DownloadListener;

import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.ToastUtils;

import java.util.List;

class WebDownloadListener implements DownloadListener {

	final WebActivity activity;

	WebDownloadListener(WebActivity webActivity) {
		activity = webActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		try {
			// Opens the URL in the first browser the query returns. A null or empty list shows an
			// error, and any exception from the query or launch shows the URL in an error toast.
			List<ResolveInfo> list = NavigationUtils.queryBrowsers(activity);
			if (list != null && list.size() > 0) {
				String packageName = list.get(0).activityInfo.packageName;
				String className = list.get(0).activityInfo.name;
				Intent intent = new Intent();
				// Setting the component explicitly targets that browser rather than showing a
				// chooser.
				intent.setComponent(new ComponentName(packageName, className));
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} else {
				ToastUtils.showError("系统没有可用浏览器");
			}
		} catch (Exception exception) {
			ToastUtils.showError((new StringBuilder()).append("链接无法识别：").append(url).toString());
		}
	}
}
