/*
 * A swipeable message row. onBind fills in the avatar, name, title and date, colours the title by
 * status, and hides the call action for type 1. It then makes the holder the click listener for
 * the front view, the call action and the delete action. onClick dispatches on the view id. Call
 * dials the message body, delete queues a delete request, and tapping the front opens the body as
 * a web page; when the status is 1 it first queues a mark-read request. Both requests report back
 * through callbacks that act on this holder's adapter.
 */
package in.kaka.lib.views.c;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.kaka.lib.R;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.ModelRequest;
import in.kaka.lib.views.b.c.SwipeViewHolder;

public class MessageHolder extends SwipeViewHolder<MessageInfo> implements View.OnClickListener {

    public MessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(Context context, MessageInfo item) {
        super.onBind(context, item);
        ImageView imageView = findView(R.id.imageView);
        Glide.with(getContext()).load(item.getHeadShowUrl()).into(imageView);
        ((TextView) findView(R.id.txtName)).setText(item.getNickname());
        TextView txtContent = findView(R.id.txtContent);
        txtContent.setText(item.getTitle());
        ((TextView) findView(R.id.txtTime)).setText(item.getDate());
        // Both branches set a colour, so a recycled row never keeps the previous message's title
        // colour.
        if (item.getStatus() == 1) {
            txtContent.setTextColor(getResources().getColor(R.color
                    .theme_txt_color));
        } else {
            txtContent.setTextColor(getResources().getColor(R.color
                    .txt_color));
        }
        findView(R.id.swipeFrontView).setOnClickListener(this);
        View callView = findView(R.id.itemCall);

        if (1 == item.getType()) {
            // INVISIBLE, not GONE, so the call action keeps its space in the layout.
            callView.setVisibility(View.INVISIBLE);
        } else {
            callView.setVisibility(View.VISIBLE);
        }

        callView.setOnClickListener(this);
        findView(R.id.itemDelete).setOnClickListener(MessageHolder.this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.itemCall == v.getId()) {
            // getData() is read at click time, so each action uses the message the row currently
            // shows.
            NavigationUtils.dial(getData().getBody());
        } else if (R.id.itemDelete == v.getId()) {
            deleteMessage(getData().getNid());
        } else if (R.id.swipeFrontView == v.getId()) {
            // Only unread messages (status 1) trigger mark-read. The page opens straight away
            // without waiting for the request to finish.
            if (getData().getStatus() == 1) {
                markRead(getData().getNid());
            }
            NavigationUtils.openWebPage(BaseApplication.getInstance(), getData().getBody());
        }
    }

    private void markRead(int nid) {
        // The callback captures getData() when it is built, so its success handler updates the
        // message that was tapped.
        ModelRequest markReadRequest = new MarkReadRequest(this, ApiUrls.MARK_READ, new
                MessageReadCallback(this, BaseInfo.class), nid);
        VolleyManager.add(markReadRequest);
    }

    private void deleteMessage(int nid) {
        ModelRequest deleteRequest = new DeleteRequest(this, ApiUrls.DELETE_MESSAGE, new
                DeleteCallback(this, BaseInfo.class), nid);
        VolleyManager.add(deleteRequest);
    }
}
