/*
 * Shows one withdrawal record. The status text is red for status 2, pink for status 1 and yellow
 * for any other value. Name, amount, date, bank account and bank name are then set through
 * BaseViewHolder.setText.
 */
package in.kaka.lib.views.c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.models.WithdrawRecordInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

public class WithdrawRecordHolder extends BaseViewHolder<WithdrawRecordInfo> {

    public WithdrawRecordHolder(View itemView) {
        super(itemView);
        Logger.d("");
    }

    @Override
    protected void onBind(Context context, WithdrawRecordInfo item) {
        TextView tv = findView(R.id.txtStatus);
        tv.setText(item.getStatusTxt());
        // Every branch sets a colour, so a recycled row never keeps the previous record's status
        // colour.
        if (2 == item.getStatus()) {
            tv.setTextColor(getResources().getColor(R.color.txt_color_red));
        } else if (1 == item.getStatus()) {
            tv.setTextColor(getResources().getColor(R.color.txt_color_pink));
        } else {
            tv.setTextColor(getResources().getColor(R.color.txt_color_yellow));
        }
        setText(R.id.txtName, item.getUserFullName());
        // setText takes a String, so the amount is converted with String.valueOf and shown without
        // any formatting.
        setText(R.id.txtAmount, String.valueOf(item.getAmount()));
        setText(R.id.txtTime, item.getCreateDate());
        setText(R.id.txtBankNo, item.getBankAccount());
        // Each setText call needs its id in the row layout, or it throws.
        setText(R.id.txtBankName, item.getBankName());
    }

}
