/*
 * Shows one training area row: Glide loads the area's map image into imageView, and the area name
 * goes into txtName. Swiping stays enabled, as in the base default.
 */
package in.kaka.lib.views.c;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.models.TrainingAreaInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

public class TrainingAreaHolder extends BaseViewHolder<TrainingAreaInfo> {

    public TrainingAreaHolder(View itemView) {
        super(itemView);
        Logger.d("");
    }

    @Override
    protected void onBind(Context context, TrainingAreaInfo item) {
        ImageView imageView = findView(R.id.imageView);
        // Glide ties the load to imageView, so a recycled row's earlier map request is replaced.
        Glide.with(imageView.getContext()).load(item.getMapImgUrl()).into(imageView);
        ((TextView) findView(R.id.txtName)).setText(item.getName());
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

}
