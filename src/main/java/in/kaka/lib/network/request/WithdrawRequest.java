/*
 * Submits a withdrawal. The amount, bank name, bank account, account holder name and trade
 * password go as form parameters, and the parsed BaseInfo goes to the listener.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.network.RequestParams;

import java.util.Map;

/**
 * 提交提现申请
 */
public class WithdrawRequest extends ModelRequest<BaseInfo> {

    private double amount;

    private String bankAccount;

    private String userFullName;

    private String bankName;

    private String tradePassword;

    /**
     * The argument order differs from the field order: bankName comes before userFullName. Both
     * are plain strings, so a swap by the caller compiles unnoticed.
     */
    public WithdrawRequest(double amount, String bankAccount, String bankName, String userFullName
            , String tradePassword, ParseModelListener<BaseInfo> listener) {
        super(ApiUrls.WITHDRAW, listener);
        this.amount = amount;
        this.bankAccount = bankAccount;
        this.userFullName = userFullName;
        this.bankName = bankName;
        this.tradePassword = tradePassword;

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // String.valueOf on a double gives Java's decimal form: 100 becomes 100.0, and ten million
        // becomes 1.0E7.
        params.put("amount", String.valueOf(amount));
        params.put("bankName", bankName);
        params.put("bankAccount", bankAccount);
        params.put("userFullName", userFullName);
        // The fifth constructor argument carries the trade password.
        params.put("tradePassword", tradePassword);

        return params;
    }
}
