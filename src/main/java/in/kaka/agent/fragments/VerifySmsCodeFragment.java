/*
 * First step of the password reset: the user enters a phone number, requests an SMS code with the
 * code button, and types the code. On submit, with both fields non-empty, the trimmed code and
 * phone go in a bundle to ResetPasswordFragment, which reads them under the same keys. Nothing
 * here checks the code; it is passed on with the phone.
 */
package in.kaka.agent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.kaka.agent.R;
import in.kaka.lib.fragments.base.StateFragment;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.views.widget.SmsCodeButton;

public class VerifySmsCodeFragment extends StateFragment {
    private EditText phoneEdit;
    private View submitButton;
    private SmsCodeButton smsCodeButton;
    private EditText smsCodeEdit;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.verify_smscode_main, container, false);
    }

    @Override
    protected void initViews() {
        phoneEdit = findView(R.id.editPhone);
        submitButton = findView(R.id.btn_submit);
        smsCodeEdit = findView(R.id.editSmsCode);
        smsCodeButton = findView(R.id.txtCode);
    }

    @Override
    protected void initListeners() {
        setClickListenerById(R.id.btn_submit);
        setClickListenerById(R.id.txtCode);

        ViewUtils.watchInputs(submitButton, phoneEdit, smsCodeEdit);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            if (validateInput()) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_smscode", ViewUtils.getTextTrimmed(smsCodeEdit));
                bundle.putString("extra_phone", ViewUtils.getTextTrimmed(phoneEdit));
                navigateTo(ResetPasswordFragment.class, bundle, true);
            }

        } else if (R.id.txtCode == v.getId()) {
            // Any non-empty phone text is passed on to the code button; no format check is done
            // here.
            if (ViewUtils.isTextEmpty(phoneEdit)) {
                ToastUtils.showError("手机号格式有误");
            } else {
                // send sms code
                smsCodeButton.sendCodeWithTemplate(ViewUtils.getTextTrimmed(phoneEdit), UserInfo.ROLE_AGENT, smsCodeEdit);
            }
        }
    }

    /**
     * Both fields only need to be non-empty, and one message covers either being blank.
     */
    private boolean validateInput() {
        boolean valid;

        if (ViewUtils.isTextEmpty(phoneEdit) || ViewUtils.isTextEmpty(smsCodeEdit)) {
            ToastUtils.showError("手机号或验证码不能为空");
            valid = false;
        } else {
            valid = true;
        }

        return valid;
    }
}
