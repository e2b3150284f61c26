/*
 * Binds one fund record item into a list row. It loads the item's head image URL into the image
 * view with Glide, showing a placeholder drawable while loading, and sets the nick name, the
 * formatted amount and the creation date as text.
 */
package in.kaka.agent.adapters.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.kaka.agent.R;
import in.kaka.lib.models.FundRecordInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

public class FundRecordHolder extends BaseViewHolder<FundRecordInfo.FundRecordItem> {

    public FundRecordHolder(View itemView) {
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
        // Every row goes through the revenue format, whatever the record's type.
        setText(R.id.txtAmount, getResources().getString(R.string.revenue_format, data.getAmount()));
        setText(R.id.txtTime, data.getCreateDate());
    }
}
