/*
 * Handles the parsed BaseInfo reply to the plain code request by showing a success toast and
 * passing the result to the button's onSmsSent.
 */
package in.kaka.lib.views.widget;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ToastUtils;

class SendSmsCallback extends ParseModelListener<BaseInfo> {
    final SmsCodeButton button;

    SendSmsCallback(SmsCodeButton button, final Class<BaseInfo> clazz) {
        super(clazz);
        this.button = button;
    }

    @Override
    public void onSuccess(BaseInfo info) {
        ToastUtils.showToast(R.string.send_sms_code_success);
        button.onSmsSent(info);
    }
}
