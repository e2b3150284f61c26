/*
 * Posts a status-bar notification with a title, text and tap intent through the system
 * NotificationManager. Each notification gets a random id, and the small icon is looked up by
 * resource name in the host package.
 */
package in.kaka.lib.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;

import in.kaka.lib.R;
import in.kaka.lib.BaseApplication;

import java.util.Random;

public class NotificationHelper {

    /**
     * Resolves the string resource through the application context and delegates to the String
     * overload.
     */
    public static void show(int titleId, String content, PendingIntent intent) {
        show(BaseApplication.getInstance().getString(titleId), content, intent);
    }

    public static void show(String title, String content, PendingIntent intent) {
        final BaseApplication app = BaseApplication.getInstance();
        final String packageName = app.getPackageName();
        final Resources resources = app.getResources();
        // Looks up "kaka_logo" in the running app's own package. getIdentifier returns 0 when the
        // name is absent, and the builder below then falls back to the library's
        // kaka_product_logo.
        int resProductLogo = resources.getIdentifier("kaka_logo", "drawable", packageName);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.getInstance())
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis())
				.setSmallIcon(resProductLogo == 0 ? R.drawable.kaka_product_logo : resProductLogo)
                .setAutoCancel(true);

        final Notification notification = builder.build();

        // notify with an id that is already showing replaces that notification. A time-seeded
        // random int makes a repeated id unlikely, so separate calls usually stack instead of
        // overwriting.
        final Random random = new Random();
        random.setSeed(System.currentTimeMillis());
        int id = random.nextInt();

        getManager().notify(id, notification);
    }

    public static NotificationManager getManager() {
        return (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
