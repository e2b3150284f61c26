package in.kaka.lib.views.c;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import in.kaka.lib.AppResources;
import in.kaka.lib.models.TrainingAreaInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

/**
 * Training area row: map image and name only, and the row can swipe.
 */
public class TrainingAreaHolder extends BaseViewHolder<TrainingAreaInfo> {

    public TrainingAreaHolder(View itemView) {
        super(itemView);
        Logger.a("");
    }

    @Override
    protected void onBind(Context context, TrainingAreaInfo item) {
        ImageView imageView = (ImageView) findView(AppResources.IdRes2.imageView);
        // The map image loads asynchronously; a recycled row can show its old image until the new
        // one arrives.
        Glide.b(imageView.getContext()).a(item.getMapImgUrl()).a(imageView);
        ((TextView) findView(AppResources.IdRes2.txtName)).setText(item.getName());
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

}
