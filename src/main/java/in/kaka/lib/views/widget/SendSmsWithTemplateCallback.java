/*
 * Handles the parsed BaseInfo reply to the template request by passing it to the button's
 * onSmsSent, with no toast.
 */
package in.kaka.lib.views.widget;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

class SendSmsWithTemplateCallback extends ParseModelListener<BaseInfo> {

    final SmsCodeButton button;

    SendSmsWithTemplateCallback(SmsCodeButton button, Class<BaseInfo> clazz) {
        super(clazz);
        this.button = button;
    }

    @Override
    public void onSuccess(BaseInfo info) {
        button.onSmsSent(info);
    }
}
