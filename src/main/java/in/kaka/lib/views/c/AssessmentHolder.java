/*
 * Shows one review row: the avatar is loaded with Glide, then the name, creation date and content
 * text are filled in, and the score is shown on a RatingBar.
 */
package in.kaka.lib.views.c;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.views.b.c.BaseViewHolder;

public class AssessmentHolder extends BaseViewHolder<AssessmentInfo> {

    public AssessmentHolder(View itemView) {
        super(itemView);
        Logger.d("");
    }

    @Override
    protected void onBind(Context context, AssessmentInfo item) {
        ImageView imageView = findView(R.id.imageView);
        // Glide ties the load to imageView, so rebinding a recycled row replaces the earlier image
        // request.
        Glide.with(imageView.getContext()).load(item.getHeadShow()).into(imageView);
        ((TextView) findView(R.id.txtName)).setText(item.getNickname());
        ((TextView) findView(R.id.txtTime)).setText(item.getCreateDate());
        ((TextView) findView(R.id.txtContent)).setText(item.getContent());
        ((RatingBar)findView(R.id.ratingBar)).setRating(item.getScore());
    }

    @Override
    public boolean isSwipeEnabled() {
        // Same as the base default; swiping stays enabled for review rows.
        return true;
    }

}
