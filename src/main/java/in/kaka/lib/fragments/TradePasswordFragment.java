/*
 * Form for changing the trade password. validateInput checks the three fields in order, and only
 * if every check passes does submitUpdate show a dialog and queue a PasswordUpdateRequest. That
 * request reads the same fields for its body, and PasswordUpdateCallback handles the reply. Those
 * two classes read the fields directly, which is why the fields are package-private.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.StateFragment;
import in.kaka.lib.util.PasswordHints;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;

/**
 * 修改交易密码
 */
public class TradePasswordFragment extends StateFragment {
    EditText oldPswView;
    EditText newPswView;
    EditText confirmPswView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_password_update, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        oldPswView = findView(R.id.editOldPsw);
        newPswView = findView(R.id.editNewPsw);
        confirmPswView = findView(R.id.editConfirmNewPsw);
    }

    @Override
    protected void initListeners() {
        setClickListenerById(R.id.btn_submit);
        ViewUtils.watchInputs(findView(R.id.btn_submit), oldPswView, newPswView, confirmPswView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            if (validateInput()) submitUpdate();
        }
    }

    // 验证输入
    private boolean validateInput() {

        // The first failing check wins and shows one message: empty old password, empty new
        // password, a new password shorter than 6, then a mismatch. For example, a new password of
        // length 3 fails the length check, and the confirmation is never compared.
        if (ViewUtils.isTextEmpty(oldPswView)) {
            ToastUtils.showError("原始密码不能为空");
            return false;
        } else if (ViewUtils.isTextEmpty(newPswView)) {
            ToastUtils.showError("新密码不能为空");
            return false;
        } else if (ViewUtils.getTextLength(newPswView) < 6) {
            ToastUtils.show(PasswordHints.getPasswordMinLengthHint());
            return false;
        } else if (!ViewUtils.getTextTrimmed(newPswView).equals(ViewUtils.getTextTrimmed(confirmPswView))) {
            ToastUtils.showError("两次密码输入不一致");
            return false;
        }

        return true;
    }

    // 提交修改密码
    private void submitUpdate() {
        // The dialog is shown before the request is queued, so it is already up when the callback
        // dismisses it.
        showDefaultDialog();
        VolleyManager.add(new PasswordUpdateRequest(this, ApiUrls.UPDATE_TRADE_PASSWORD,
                new PasswordUpdateCallback(this, BaseInfo.class)));
    }
}
