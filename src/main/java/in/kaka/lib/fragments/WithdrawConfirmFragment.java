/*
 * Confirmation step of a withdrawal. It shows the amount passed in the arguments and asks for the
 * trade password. On submit it sends a WithdrawRequest built from the amount, the card number,
 * bank name and owner name from the arguments, and the trimmed password, with a
 * TradePasswordCheckCallback for the reply. The right title-bar action navigates to
 * WithdrawRecordFragment.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.StateFragment;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.WithdrawRequest;

/**
 * 提现确认Fragment
 */
public class WithdrawConfirmFragment extends StateFragment {
    private EditText passwordView;
    private double amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be non-null here; a missing extra_amount gives 0.0.
        amount = getArguments().getDouble("extra_amount");
    }

    @Override
    protected void initListeners() {
        setClickListenerById(R.id.btn_submit);
        ViewUtils.watchInputs(findView(R.id.btn_submit), passwordView);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            if (checkPassword()) {
                submitWithdraw();
            }
        }
    }

    @Override
    public void onClickRight() {
        navigateTo(WithdrawRecordFragment.class, true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.withdraw_confirm_main, container, false);
    }

    @Override
    protected void initViews() {
        passwordView = findView(R.id.txtTradePsw);
        TextView amountView = findView(R.id.txtAmount);
        // String.valueOf uses Java's double formatting: for example, 100 shows as 100.0 and ten
        // million as 1.0E7.
        amountView.setText(String.valueOf(amount));
    }

    private boolean checkPassword(){
        // Only emptiness is checked before the request is sent.
        if(ViewUtils.isTextEmpty(passwordView)){
            ToastUtils.showError("请输入交易密码");
            return false;
        }
        return true;
    }

    private void submitWithdraw(){
        // The dialog is shown before the request is queued.
        showDefaultDialog();
        // These values are read from the arguments at submit time; a missing key gives null.
        String ownerName = getArguments().getString("extra_owner_name");
        String cardNo = getArguments().getString("extra_card_no");
        String bankName = getArguments().getString("extra_bank_name");
        String password = ViewUtils.getTextTrimmed(passwordView);
        VolleyManager.add(new WithdrawRequest(amount, cardNo, bankName, ownerName, password,
                new TradePasswordCheckCallback(this, BaseInfo.class)));

    }
}
