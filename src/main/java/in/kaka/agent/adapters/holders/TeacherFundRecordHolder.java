/*
 * Binds a teacher's fund record into a swipeable list row and routes taps on its parts. onBind
 * lets the swipe base class bind first, then loads the head image and sets the nickname and the
 * amount through the revenue format. It also registers this holder as the click listener for the
 * front view and three action views. onClick reads the teacher back through getData, so each
 * action works on the item bound last: it dials, opens the coach detail screen, or opens the work
 * plan.
 */
package in.kaka.agent.adapters.holders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.kaka.agent.R;
import in.kaka.agent.models.TeacherFundRecordItem;
import in.kaka.lib.activities.CoachDetailActivity;
import in.kaka.lib.activities.base.BaseActivityHelper;
import in.kaka.lib.fragments.WorkPlanFragment;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.views.b.c.SwipeViewHolder;

public class TeacherFundRecordHolder extends SwipeViewHolder<TeacherFundRecordItem> implements View.OnClickListener {

    public TeacherFundRecordHolder(View itemView) {
        super(itemView);

    }

    @Override
    protected void onBind(Context context, TeacherFundRecordItem data) {
        super.onBind(context, data);

        ImageView imageView = findView(R.id.imageView);
        Glide.with(imageView.getContext())
                .load(data.getHeadShowUrl())
                .into(imageView);

        setText(R.id.txtName, data.getNickname());
        setText(R.id.txtContent, getResources().getString(R.string.revenue_format, data.getAmount()));

        // Listeners are set again on every bind. setOnClickListener replaces the previous
        // listener, and the listener is always this holder, so rebinding never stacks listeners.
        findView(R.id.swipeFrontView).setOnClickListener(this);
        findView(R.id.itemCall).setOnClickListener(this);
        findView(R.id.itemDetail).setOnClickListener(this);
        findView(R.id.itemArrangement).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (R.id.itemCall == v.getId()) {
            NavigationUtils.dial(getData().getPhone());

        } else if (R.id.itemDetail == v.getId()) {
            Intent intent = new Intent(getContext(), CoachDetailActivity.class);
            // The int teacher id travels as a string under extra_teacherId, so an id never set
            // arrives as "0".
            intent.putExtra("extra_teacherId", String.valueOf(getData().getTeacherId()));
            getContext().startActivity(intent);

        } else if (R.id.itemArrangement == v.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_teacherId", String.valueOf(getData().getTeacherId()));
            // The title fills the arrangement title format with the teacher's nickname.
            bundle.putString("extra_title", getResources().getString(R.string.teacher_arrangement_title, getData().getNickname()));

            // Opens WorkPlanFragment with this bundle as its arguments, passing the same teacher
            // id key used for the detail screen.
            BaseActivityHelper.launchFragment(getContext(), WorkPlanFragment.class, bundle);

        } else if (R.id.swipeFrontView == v.getId()) {
            // A tap on the front view is forwarded to the row's own click handling, so it acts
            // like a tap on the whole item.
            getItemView().performClick();
        }


    }
}
