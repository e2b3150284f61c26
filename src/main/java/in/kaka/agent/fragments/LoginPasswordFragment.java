/*
 * Change-login-password screen: the old, new and confirm fields are checked locally on submit,
 * then an UpdateLoginPasswordRequest is queued with a LoginPasswordCallback. The request reads the
 * three fields itself when it builds its form, so initViews must have bound them before any
 * submit. The loading dialog shown before sending is dismissed by the callback on both success and
 * error.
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
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.util.PasswordHints;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;

public class LoginPasswordFragment extends StateFragment {
    /**
     * Package-private rather than private because UpdateLoginPasswordRequest reads these fields
     * directly when building its form.
     */
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.trade_password_update, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        oldPasswordEdit = findView(R.id.editOldPsw);
        newPasswordEdit = findView(R.id.editNewPsw);
        confirmPasswordEdit = findView(R.id.editConfirmNewPsw);
        setTitle("设置登陆密码");
    }

    @Override
    protected void initListeners() {
        setClickListenerById(R.id.btn_submit);

        ViewUtils.watchInputs(findView(R.id.btn_submit), oldPasswordEdit, newPasswordEdit, confirmPasswordEdit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (validateInput()) {
                submitUpdate();
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows: empty old
     * password, then a new password under 6 characters, then trimmed new and confirm differing.
     * Example: new "abc12" fails the length check, so no mismatch message appears.
     */
    private boolean validateInput() {
        boolean valid;

        if (ViewUtils.isTextEmpty(oldPasswordEdit)) {
            ToastUtils.showError("原始密码不能为空");
            valid = false;
        } else if (ViewUtils.getTextLength(newPasswordEdit) < 6) {
            ToastUtils.show(PasswordHints.getPasswordMinLengthHint());
            valid = false;
        } else if (!ViewUtils.getTextTrimmed(newPasswordEdit).equals(ViewUtils.getTextTrimmed(confirmPasswordEdit))) {
            ToastUtils.showError("两次密码输入不一致");
            valid = false;
        } else {
            valid = true;
        }

        return valid;
    }

    private void submitUpdate() {
        // The dialog goes up before the request is queued, so it is already showing when the
        // callback dismisses it.
        showDefaultDialog();
        VolleyManager.add(new UpdateLoginPasswordRequest(this, ApiUrls.UPDATE_PASSWORD, new LoginPasswordCallback(this, BaseInfo.class)));
    }
}
