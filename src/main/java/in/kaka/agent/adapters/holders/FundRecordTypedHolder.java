/*
 * Binds one fund record item into a list row the same way as FundRecordHolder, except that the
 * amount's format string is chosen from the record's type. The avatar loads through Glide with a
 * placeholder, and the name and creation date are set as plain text.
 */
package in.kaka.agent.adapters.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.kaka.agent.R;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

public class FundRecordTypedHolder extends BaseViewHolder<FundRecordInfo.FundRecordItem> {

    public FundRecordTypedHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(Context context, FundRecordInfo.FundRecordItem data) {
        ImageView imageView = findView(R.id.imageView);
        Glide.with(imageView.getContext())
                .load(data.getHeadShowUrl())
                .placeholder(R.drawable.app_logout_icon)
                .into(imageView);

        setText(R.id.txtName, data.getNickName());
        setText(R.id.txtTime, data.getCreateDate());
        // Only type 0 uses the revenue format. Every other value, including negative or unknown
        // codes, goes through the withdraw format.
        if (data.getType() == 0) {
            setText(R.id.txtAmount, getResources().getString(R.string.revenue_format, data.getAmount()));
        } else {
            setText(R.id.txtAmount, getResources().getString(R.string.withdraw_format, data.getAmount()));
        }
    }
}
