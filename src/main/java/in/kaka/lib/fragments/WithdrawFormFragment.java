/*
 * Withdrawal form that prefills the owner's name and shows the available funds as the amount hint.
 * On submit it checks the card, bank and amount fields, then passes the trimmed values to
 * WithdrawConfirmFragment in an argument bundle; the right title action opens the withdrawal
 * records.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.StateFragment;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.util.NumberParser;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;

public class WithdrawFormFragment extends StateFragment {

    private EditText amountEdit;
    private EditText cardNoEdit;
    private EditText bankNameEdit;
    private EditText ownerNameEdit;

    public WithdrawFormFragment() {
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.withdraw_main, viewGroup, false);
    }

    @Override
    protected void initViews() {
        ownerNameEdit = findView(R.id.txtOwnerName);
        cardNoEdit = findView(R.id.editCardNo);
        amountEdit = findView(R.id.txtAmount);
        bankNameEdit = findView(R.id.txtBankName);
        bindUserInfo();
    }

    private void bindUserInfo() {
        // UserSession.getUserInfo must return a user here; its nickname fills the owner field and
        // its funds go into the amount hint format.
        UserInfo userInfo = UserSession.getUserInfo();
        ownerNameEdit.setText(userInfo.getNickname());
        amountEdit.setHint(getString(R.string.withdraw_amount_format, userInfo.getFunds()));
    }

    @Override
    protected void initListeners() {
        setClickListenerById(R.id.btn_submit);
        ViewUtils.watchInputs(findView(R.id.btn_submit), ownerNameEdit, cardNoEdit, amountEdit, bankNameEdit);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            if (!validateInput()) {
                return;
            }
            // This only runs after validateInput has passed, so card, bank and amount are
            // non-empty; the amount is parsed as a double, e.g. "100.50" gives 100.5.
            double amountNum = NumberParser.parseDouble(ViewUtils.getTextTrimmed(amountEdit));
            String cardNo = ViewUtils.getTextTrimmed(cardNoEdit);
            String bankName = ViewUtils.getTextTrimmed(bankNameEdit);
            String ownerName = ViewUtils.getTextTrimmed(ownerNameEdit);

            // These keys must match whatever reads them in WithdrawConfirmFragment.
            Bundle args = new Bundle();
            args.putString("extra_owner_name", ownerName);
            args.putDouble("extra_amount", amountNum);
            args.putString("extra_card_no", cardNo);
            args.putString("extra_bank_name", bankName);
            navigateTo(WithdrawConfirmFragment.class, args, true);
        }
    }

    @Override
    public void onClickRight() {
        navigateTo(WithdrawRecordFragment.class, true);
    }

    private boolean validateInput() {
        // Card number and bank name are checked before the amount, so only the first problem is
        // toasted; e.g. an empty bank name with an empty amount shows the bank-info message. The
        // owner name is not checked here.
        if (ViewUtils.isTextEmpty(cardNoEdit) || ViewUtils.isTextEmpty(bankNameEdit)) {
            ToastUtils.showText("请将银行卡信息输入完整");
        } else if (ViewUtils.isTextEmpty(amountEdit)) {
            ToastUtils.showText("提现金额不能为0");
        } else {
            return true;
        }
        return false;
    }

}
