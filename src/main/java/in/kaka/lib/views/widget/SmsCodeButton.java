/*
 * Button that requests an SMS code for a phone number, either plainly or with a template id, and
 * runs a 60 second countdown that CountdownCallback shows on the button. Both entry points store
 * the request fields and then share requestSmsCode. That method checks the number, restarts the
 * countdown and queues the matching request on VolleyManager, with a callback tied back to this
 * button.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.PhoneRoleRequest;
import in.kaka.lib.network.request.SmsCodeRequest;
import in.kaka.lib.util.CountdownTimer;
import in.kaka.lib.util.ToastUtils;

public class SmsCodeButton extends Button {

    private boolean useTemplate;
    private int templateId;
    private String phoneNumber;
    private TextView resultView;

    private final int countdownSeconds = 60;
    private CountdownTimer countdownTimer;

    public SmsCodeButton(Context context) {
        this(context, null);
    }

    public SmsCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void sendCode(String phoneNumber, TextView resultView) {
        this.useTemplate = false;
        this.phoneNumber = phoneNumber;
        this.resultView = resultView;
        requestSmsCode();
    }

    public void sendCodeWithTemplate(String phoneNumber, int templateId, TextView resultView) {
        this.useTemplate = true;
        this.templateId = templateId;
        this.phoneNumber = phoneNumber;
        this.resultView = resultView;
        requestSmsCode();
    }

    private void requestSmsCode() {
        // matches needs the whole string to be a 1 followed by exactly ten digits, so 11 digits
        // starting with 1 pass while 10 digits or a leading 0 fail; on failure it shows a toast
        // and sends nothing.
        if (TextUtils.isEmpty(this.phoneNumber) || !this.phoneNumber.matches("^1\\d{10}")) {
            ToastUtils.showToast(R.string.phone_number_error);
            return;
        }
        // The countdown starts before the request is queued. Only one timer is kept, because
        // restartCountdown cancels the previous one.
        restartCountdown();

        if (!useTemplate) {
            VolleyManager.add(
                new SmsCodeRequest(this.phoneNumber, new SendSmsCallback(this, BaseInfo.class))
            );
        } else {
            VolleyManager.add(
                new PhoneRoleRequest(this.phoneNumber, this.templateId, new SendSmsWithTemplateCallback(this, BaseInfo.class))
            );
        }
    }

    private void restartCountdown() {
        stopCountdown();
        countdownTimer = new CountdownTimer(countdownSeconds, new CountdownCallback(this));
    }

    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel(true);
        }
    }

    final void onSmsSent(BaseInfo info) {
    }

}
