/*
 * Second step of the password reset: it takes the phone number and SMS code from its arguments,
 * checks the new password against its confirmation, and sends them with the agent role in a
 * ResetPasswordRequest. ResetPasswordCallback dismisses the loading dialog shown before sending
 * and, on success, moves to login.
 */
package in.kaka.agent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.kaka.agent.R;
import in.kaka.lib.fragments.base.StateFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.ResetPasswordRequest;
import in.kaka.lib.util.PasswordHints;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;

public class ResetPasswordFragment extends StateFragment {
    /**
     * Read in onCreate under "extra_smscode" and "extra_phone", the keys VerifySmsCodeFragment
     * writes, and passed to the request as received.
     */
    private String smsCode;
    private String phone;

    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private View submitButton;
    /**
     * Compared with the trimmed length, so surrounding spaces, which are not sent, do not count
     * toward six.
     */
    private final int minPasswordLength = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; if the fragment is opened without one, getArguments() returns
        // null here.
        smsCode = getArguments().getString("extra_smscode");
        phone = getArguments().getString("extra_phone");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.update_password_main, container, false);
    }

    @Override
    protected void initViews() {
        passwordEdit = findView(R.id.editPsw);
        confirmPasswordEdit = findView(R.id.editConfirmPsw);
        submitButton = findView(R.id.btn_submit);
    }

    @Override
    protected void initListeners() {
        setClickListenerById(R.id.btn_submit);

        ViewUtils.watchInputs(submitButton, confirmPasswordEdit, passwordEdit);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            if (validateInput()) {
                submitNewPassword();
            }
        }
    }

    /**
     * Stops at the first failing check: empty password, then fewer than minPasswordLength
     * characters, then trimmed password and confirmation differing. Example: "12345" fails the
     * length check, so no mismatch message shows even when the confirmation differs.
     */
    private boolean validateInput() {
        boolean valid;
        if (ViewUtils.isTextEmpty(passwordEdit)) {
            ToastUtils.showError("新密码不能为空");
            valid = false;
        } else if (ViewUtils.getTextLength(passwordEdit) < minPasswordLength) {
            ToastUtils.show(PasswordHints.getPasswordMinLengthHint());
            valid = false;
        } else {
            if (!ViewUtils.getTextTrimmed(passwordEdit).equals(ViewUtils.getTextTrimmed(confirmPasswordEdit))) {
                ToastUtils.showError("两次密码输入不一致");
                valid = false;
            } else {
                valid = true;
            }
        }
        return valid;
    }

    private void submitNewPassword() {
        showDefaultDialog();
        // The trimmed text is sent, so spaces typed before or after the password are not part of
        // the new password.
        VolleyManager.add(new ResetPasswordRequest(ViewUtils.getTextTrimmed(passwordEdit), phone, smsCode, UserInfo.ROLE_AGENT,
                new ResetPasswordCallback(this, BaseInfo.class)));
    }
}
