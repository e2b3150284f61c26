package in.kaka.lib.activities;

import in.kaka.lib.views.widget.WebViewControl;

/**
 * The navigation bar's back button steps back through the activity's page history, then leaves.
 */
class WebControlCallback implements WebViewControl.WebViewControlCallback {

	final WebActivity activity;

	WebControlCallback(WebActivity webActivity) {
		activity = webActivity;
	}

	@Override
	public void onGoBack() {
		// A false result means no page is left to go back to, so the activity closes.
		if (!activity.goBackInHistory()) {
			activity.finish();
		}
	}
}
