/*
 * Turns a push payload into a system notification: the JSON is parsed into a PushMsgEvent, whose
 * title becomes the notification text, and tapping the notification opens MessageListActivity
 * through a PendingIntent.
 */
package in.kaka.lib.push.handler;

import android.app.PendingIntent;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import in.kaka.lib.R;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.activities.MessageListActivity;
import in.kaka.lib.helper.NotificationHelper;
import in.kaka.lib.models.PushMsgEvent;

public class PushNotifier extends PushHandler {

    @Override
    public void handle(JSONObject jsonObject) {

        PushMsgEvent pushMsgEvent = JSONObject.parseObject(jsonObject.toString(), PushMsgEvent.class);

        // The intent is built on the application context, which has no activity task of its own,
        // so FLAG_ACTIVITY_NEW_TASK is needed to start an activity from it.
        Intent notifyIntent = new Intent(BaseApplication.getInstance(), MessageListActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        PendingIntent pendingIntent = PendingIntent
                .getActivity(BaseApplication.getInstance(), 0, notifyIntent, 0);

        NotificationHelper.show(R.string.notify_ticker, pushMsgEvent.getTitle(), pendingIntent);
    }
}
