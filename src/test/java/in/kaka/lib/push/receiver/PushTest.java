/*
 * Tests push handling. After sign-in, the device token is bound on the server under the tag
 * "agent"; registering again does not resend it, and a new login binds it again. A custom message
 * becomes a notification that opens MessageListActivity. A failed registration is retried no more
 * than three times. The retry test delivers each broadcast by hand to a new AgentXGReceiver, after
 * removing the receivers registered on the application.
 */
package in.kaka.lib.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGPushManager;

import in.kaka.agent.AppTest;
import in.kaka.agent.Screens;
import in.kaka.agent.push.receiver.AgentXGReceiver;
import in.kaka.lib.activities.MessageListActivity;
import in.kaka.lib.helper.PushHelper;
import in.kaka.lib.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class PushTest extends AppTest {

    /**
     * Action of the broadcasts that carry registration results.
     */
    private static final String FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Test
    public void theTokenIsBoundOnceAndAgainAfterANewLogin() {
        signIn();
        // The binding is on the server before its answer reaches the app, which then marks it done.
        Screens.waitFor(() -> server.pushBinding(1) != null && DeviceUtils.isPushTokenRegistered());
        JSONObject binding = server.pushBinding(1);
        assertEquals("agent", binding.getString("tag"));
        assertEquals(DeviceUtils.getPushToken(), binding.getString("deviceToken"));

        PushHelper.register(); // the main screen registers again: the same token is not sent again
        // About 500ms of wall time gives a resend the chance to reach the server. assertSame shows
        // the binding object was not replaced.
        long until = System.currentTimeMillis() + 500;
        Screens.waitFor(() -> System.currentTimeMillis() > until);
        assertSame(binding, server.pushBinding(1));

        signIn();
        // A new login leads to a new binding object on the server, holding the same device token.
        Screens.waitFor(() -> server.pushBinding(1) != binding && DeviceUtils.isPushTokenRegistered());
        assertEquals(binding.getString("deviceToken"), server.pushBinding(1).getString("deviceToken"));
    }

    @Test
    public void aCustomMessageBecomesANotificationThatOpensTheMessageList() {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        Screens.waitFor(() -> server.pushBinding(1) != null && DeviceUtils.isPushTokenRegistered());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(XGPushManager.sendTextMessage(app, "通知", "内容", "")); // no custom content: no notification
        assertTrue(XGPushManager.sendTextMessage(app, "通知", "内容", "{\"title\":\"王教练有新学员报名\"}"));
        // Only the message with custom content produced a notification.
        Screens.waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is fixed, and the text is taken from the custom content's title.
        assertEquals("您有一条新消息", shadowOf(notification).getContentTitle().toString());
        assertEquals("王教练有新学员报名", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
    }

    /** On a device each broadcast reaches a new instance of a receiver declared in the manifest. */
    @Test
    public void aFailedRegistrationIsRetriedAtMostThreeTimes() {
        Application app = RuntimeEnvironment.getApplication();
        // Receivers registered on the application are removed, so each broadcast reaches only the
        // new receiver made for it below.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(FEEDBACK))) {
            app.unregisterReceiver(receiver);
        }
        // Reset so retries counted by earlier tests do not shorten this one.
        XGPushMessageReceiver.retryCount = 0; // the count lives as long as the process
        // With no active network, registration fails and a failure broadcast follows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PushHelper.register();
        int delivered = 0;
        // Ten rounds of two seconds give twenty simulated seconds for retries. delivered tracks
        // how many broadcasts have already been handed to a receiver, so each broadcast is
        // delivered once.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (; delivered < sent.size(); delivered++) {
                new AgentXGReceiver().onReceive(app, sent.get(delivered));
            }
        }
        // Four feedback broadcasts: the first attempt plus three retries.
        assertEquals(4, shadowOf(app).getBroadcastIntents().stream().filter(i -> FEEDBACK.equals(i.getAction())).count());
        // The fourth broadcast sent, at index 3, carries the error_code -502.
        assertEquals(-502, shadowOf(app).getBroadcastIntents().get(3).getIntExtra("error_code", 0));
    }
}
