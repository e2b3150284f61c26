/*
 * Drives SmsCodeButton's text and enabled state from a CountdownTimer. Each tick shows the retry
 * text with the remaining seconds and disables the button, and finishing restores the send text,
 * the primary style and the enabled state.
 */
package in.kaka.lib.views.widget;

import in.kaka.lib.R;
import in.kaka.lib.util.CountdownTimer;
import in.kaka.lib.util.ViewUtils;

class CountdownCallback implements CountdownTimer.Listener {

    final SmsCodeButton button;

    CountdownCallback(SmsCodeButton button) {
        this.button = button;
    }

    @Override
    public void onFinish(boolean cancelled) {
        button.setText(R.string.send_sms_title);
        ViewUtils.applyPrimaryStyle(button);
        button.setEnabled(true);
    }

    @Override
    public void onTick(long seconds) {
        showRetryText(seconds);
        button.setEnabled(false);
        ViewUtils.applyDisabledStyle(button);
    }

    @Override
    public void showRetryText(long seconds) {
        button.setText(button.getResources().getString(R.string.retry_sms_title, seconds));
    }
}
