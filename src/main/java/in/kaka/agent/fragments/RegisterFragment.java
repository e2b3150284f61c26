/*
 * Registration form with phone, user name, password and SMS code fields. The code button sends a
 * code for the entered phone. Submit checks the fields and queues a RegisterRequest to
 * ApiUrls.REGISTER, whose RegisterCallback opens login on success.
 */
package in.kaka.agent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.kaka.agent.R;
import in.kaka.lib.fragments.base.LoadingFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.views.widget.SmsCodeButton;

public class RegisterFragment extends LoadingFragment {
    /**
     * Package-private because RegisterRequest reads these inputs when it builds its parameters.
     */
    EditText phoneInput;
    EditText userNameInput;
    EditText passwordInput;
    private View submitButton;
    private SmsCodeButton smsCodeButton;
    EditText smsCodeInput;


    /**
     * An inclusive lower bound: a 5-character password is rejected and a 6-character one passes.
     */
    private final int minPasswordLength = 6;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.register_main, container, false);
    }

    @Override
    protected void initViews() {

        phoneInput = findView(R.id.editPhone);
        userNameInput = findView(R.id.editUserName);
        passwordInput = findView(R.id.editPsw);
        submitButton = findView(R.id.btn_submit);
        smsCodeInput = findView(R.id.editSmsCode);
        smsCodeButton = findView(R.id.txtCode);
        // Submit enables once phone, user name, password and SMS code are in.
        ViewUtils.watchInputs(submitButton, phoneInput, userNameInput, passwordInput, smsCodeInput);
    }

    @Override
    protected void initListeners() {

        setClickListenerById(R.id.btn_submit);
        setClickListenerById(R.id.txtCode);
    }

    @Override
    public void onClick(View view) {
        if (R.id.btn_submit == (view.getId())) {
            if (validateInput()) {
                submitRegister();
            }

        } else if (R.id.txtCode == (view.getId())) {

            // Only an empty phone is refused here; any non-empty text goes to the SMS button.
            if (ViewUtils.isTextEmpty(phoneInput)) {
                ToastUtils.showToast("手机号格式有误");

            } else {
                // The code input is passed along with the trimmed phone number.
                smsCodeButton.sendCode(ViewUtils.getTextTrimmed(phoneInput), smsCodeInput);
            }
        }
    }

    private boolean validateInput()

    {
        boolean ret = false;
        // The SMS code is not checked here: submit stays disabled while it is empty.
        if (ViewUtils.isTextEmpty(userNameInput) || ViewUtils.isTextEmpty(phoneInput)) {
            ToastUtils.showToast("用户名或手机号不能为空");

        } else if (ViewUtils.getTextLength(passwordInput) < minPasswordLength) {
            ToastUtils.showToast("密码最小长度为" + minPasswordLength);

        } else {
            ret = true;
        }
        return ret;
    }

    private void submitRegister()

    {
        // RegisterCallback closes this dialog both on success and on error info.
        showDefaultDialog();
        // The request holds this fragment and reads the field values when its parameters are
        // built, not at this point.
        VolleyManager.add(new RegisterRequest(this, ApiUrls.REGISTER,
                new RegisterCallback(this, BaseInfo.class)));
    }

}
