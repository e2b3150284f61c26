package in.kaka.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import in.kaka.lib.helper.LocationHelper;

/**
 * Starts and stops LocationHelper for the actions NavigationUtils sends.
 */
public class LocationService extends Service {

    private static final String ACTION_START_LOCATION = "in.kaka.action_start_location";
    private static final String ACTION_STOP_LOCATION = "in.kaka.action_stop_location";

    @Override
    public IBinder onBind(Intent intent) {
        // A started service only; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; a null or unknown action
        // does nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START_LOCATION.equals(action)) {
            LocationHelper.getInstance().start();
        } else if (ACTION_STOP_LOCATION.equals(action)) {
            LocationHelper.getInstance().stop();
            // Only stopping ends the service; a start leaves it running.
            stopSelf();
        }
        // Redelivered after the process is killed, so a started location is started again.
        return START_REDELIVER_INTENT;
    }
}
