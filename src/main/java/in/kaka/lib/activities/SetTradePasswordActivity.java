/*
 * Screen for setting a trade password, with a password field, a confirmation field and a submit
 * button tied to both fields through ViewUtils.watchInputs. A tap on submit validates the input.
 * Only if every check passes does it show a loading dialog and queue a TradePasswordRequest to the
 * set-trade-password URL, handled by SetTradePasswordCallback.
 */
package in.kaka.lib.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.util.PasswordHints;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;

public class SetTradePasswordActivity extends BaseActivity {

    EditText editPassword;
    EditText editConfirmPassword;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_password_set);
    }

    @Override
    protected void findViews() {
        super.findViews();
        editPassword = (EditText) findViewById(R.id.editPsw);
        editConfirmPassword = (EditText) findViewById(R.id.editConfirmNewPsw);

        ViewUtils.watchInputs(findViewById(R.id.btn_submit),
                editPassword, editConfirmPassword);
    }

    @Override
    protected void registerListeners() {
        registerListener(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {

            if (validateInput()) {
                submitPassword();
            }
        }
    }

    /**
     * Stops at the first failed check, in this order: empty password, fewer than 6 characters,
     * confirmation mismatch. For example, "12345" fails the length check, so the confirmation is
     * never compared. Each failure shows a toast and returns false.
     */
    private boolean validateInput() {
        if (ViewUtils.isTextEmpty(editPassword)) {
            ToastUtils.showMessage("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if (ViewUtils.getTextLength(editPassword) < 6) {
            ToastUtils.showHint(PasswordHints.getPasswordMinLengthHint());
            return false;
        }
        if (!ViewUtils.getTextTrimmed(editPassword).equals(ViewUtils.getTextTrimmed(editConfirmPassword))) {
            ToastUtils.showMessage("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
            return false;
        }
        return true;
    }

    private void submitPassword() {
        // 加载Loading框
        showLoadDialog();

        // The callback receives this activity and parses the reply as a BaseInfo.
        VolleyManager.add(new TradePasswordRequest(this, ApiUrls.SET_TRADE_PASSWORD,
                new SetTradePasswordCallback(this, BaseInfo.class)));
    }

}
