package in.kaka.lib.views.c;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import in.kaka.lib.AppResources;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

/**
 * Review row: avatar, name, date, text and a rating bar filled from the score.
 */
public class AssessmentHolder extends BaseViewHolder<AssessmentInfo> {

    public AssessmentHolder(View itemView) {
        super(itemView);
        Logger.a("");
    }

    @Override
    protected void onBind(Context context, AssessmentInfo item) {
        ImageView imageView = (ImageView) findView(AppResources.IdRes2.imageView);
        // Glide loads the avatar with the image view's own context, so the request is tied to the
        // screen that holds the view.
        Glide.b(imageView.getContext()).a(item.getHeadShow()).a(imageView);
        ((TextView) findView(AppResources.IdRes2.txtName)).setText(item.getNickname());
        ((TextView) findView(AppResources.IdRes2.txtTime)).setText(item.getCreateDate());
        ((TextView) findView(AppResources.IdRes2.txtContent)).setText(item.getContent());
        ((RatingBar)findView(AppResources.IdRes2.ratingBar)).setRating(item.getScore());
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

}
