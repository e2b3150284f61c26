package in.kaka.lib.views.c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.AppResources;
import in.kaka.lib.models.WithdrawRecordInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

/**
 * Withdrawal record row: status text with a colour, then name, amount, date and bank details.
 */
public class WithdrawRecordHolder extends BaseViewHolder<WithdrawRecordInfo> {

    public WithdrawRecordHolder(View itemView) {
        super(itemView);
        Logger.a("");
    }

    @Override
    protected void onBind(Context context, WithdrawRecordInfo item) {
        TextView tv = ((TextView) findView(AppResources.IdRes2.txtStatus));
        tv.setText(item.getStatusTxt());
        if (2 == item.getStatus()) {
            tv.setTextColor(getResources2().getColor(AppResources.ColorRes.txt_color_red));
        } else if (2 == item.getStatus()) {
            tv.setTextColor(getResources2().getColor(AppResources.ColorRes.txt_color_pink));
        } else {
            tv.setTextColor(getResources2().getColor(AppResources.ColorRes.txt_color_yellow));
        }
        setText2(AppResources.IdRes2.txtName, item.getUserFullName());
        // The amount is shown with String.valueOf and no formatting.
        setText2(AppResources.IdRes2.txtAmount, String.valueOf(item.getAmount()));
        setText2(AppResources.IdRes2.txtTime, item.getCreateDate());
        setText2(AppResources.IdRes2.txtBankNo, item.getBankAccount());
        // Each setText2 call needs its id in the row layout, or it throws.
        setText2(AppResources.IdRes2.txtBankName, item.getBankName());
    }

}
