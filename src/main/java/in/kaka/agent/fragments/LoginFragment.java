/*
 * Login form. If a session already exists, it goes straight to AccountActivity and finishes.
 * Otherwise submit checks both trimmed fields, shows a dialog and queues a LoginRequest whose
 * LoginCallback opens the ledger and closes this activity. The register and forgotten-password
 * links open their own fragments.
 */
package in.kaka.agent.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.kaka.agent.R;
import in.kaka.agent.activities.AccountActivity;
import in.kaka.agent.network.request.LoginRequest;
import in.kaka.lib.fragments.base.LoadingFragment;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;

public class LoginFragment extends LoadingFragment {
    /**
     * Package-private so LoginCallback can hide the keyboard from this field.
     */
    EditText userNameInput;
    private EditText passwordInput;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.agent_login_main, container, false);
    }

    @Override
    protected void initViews() {
        userNameInput = findView(R.id.editUserName);
        passwordInput = findView(R.id.editPsw);
        if ((UserSession.isLoggedIn())) {
            startActivity(new Intent(getActivity(), AccountActivity.class));
            finishActivity();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setClickListenerById(R.id.btn_submit);
        setClickListenerById(R.id.txtRegister);
        setClickListenerById(R.id.txtForgetPsw);
        // Hands the submit button and both inputs to ViewUtils.watchInputs, the same call
        // RegisterFragment makes for its form.
        ViewUtils.watchInputs(findView(R.id.btn_submit),userNameInput, passwordInput);
    }

    @Override
    public void onClick(View view) {
        if (R.id.btn_submit == view.getId()) {
            if (validateInput()) {
                submitLogin();
            }

        } else if (R.id.txtRegister == view.getId()) {
            navigateTo(RegisterFragment.class, true);

        } else if (R.id.txtForgetPsw == view.getId()) {
            navigateTo(VerifySmsCodeFragment.class, true);
        }
    }

    /**
     * Both fields are checked after trimming, so a password made only of spaces counts as empty
     * and shows the toast.
     */
    private boolean validateInput() {
        boolean ret = true;
        if (TextUtils.isEmpty(ViewUtils.getTextTrimmed(userNameInput))
                || TextUtils.isEmpty(ViewUtils.getTextTrimmed(passwordInput))) {
            ToastUtils.showToast(R.string.toast_input_not_complete);
            ret = false;
        }
        return ret;
    }

    private void submitLogin()

    {
        showLoadingDialog(getString(R.string.login_message));

        // Sends the same trimmed values that validateInput checked.
        VolleyManager.add(new LoginRequest(
                ViewUtils.getTextTrimmed(userNameInput), ViewUtils.getTextTrimmed(passwordInput),
                new LoginCallback(this, UserSignInfo.class)));
    }

    /**
     * Only starts AccountActivity; LoginCallback finishes this activity after calling it.
     */
    protected void openLedger() {
        startActivity(new Intent(getActivity(), AccountActivity.class));
    }
}
