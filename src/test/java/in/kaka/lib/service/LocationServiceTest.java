/*
 * Checks that signing in and opening the account screen starts LocationService, which puts the
 * device's latitude and longitude into the common request params. The service retries a minute
 * later while it has no fix, then refreshes every five minutes once it has one, and stops changing
 * them after logout. Robolectric shadows grant permissions, supply fixes and move the main
 * looper's clock so the timed reports run.
 */
package in.kaka.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import in.kaka.agent.AppTest;
import in.kaka.agent.activities.AccountActivity;
import in.kaka.lib.network.CommonParams;
import in.kaka.lib.util.NavigationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class LocationServiceTest extends AppTest {

    private static Location fix(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Runs every main-looper task that falls due within the given minutes; zero runs only what is
     * already due.
     */
    private static void idleMinutes(int minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void afterLoginTheDeviceLocationGoesWithRequestsUntilLogout() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the service starts so its location requests are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        signIn();
        Robolectric.buildActivity(AccountActivity.class).setup();
        // The service is not run by the activity; its start intent is read from Robolectric's
        // record, and the service is built and started by hand with it.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create()
                .startCommand(0, 1);
        // Runs the first report posted at start; nothing is known yet, so "lat" stays unset.
        idleMinutes(0);
        assertNull(CommonParams.getCommonParams().get("lat")); // no fix yet: tried again a minute later

        // A last-known network location only, with no update pushed; the retry one minute later
        // has to pick it up.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 23.13, 113.26));
        idleMinutes(1);
        assertEquals("23.13", CommonParams.getCommonParams().get("lat"));
        assertEquals("113.26", CommonParams.getCommonParams().get("lng"));

        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 23.2, 113.3)); // with a fix: every 5 minutes
        // The fix was read at minute 1, so the next refresh is due at minute 6: at minute 5 the
        // value is still "23.13", and at minute 6 it becomes "23.2".
        idleMinutes(4);
        assertEquals("23.13", CommonParams.getCommonParams().get("lat"));
        idleMinutes(1);
        assertEquals("23.2", CommonParams.getCommonParams().get("lat"));

        NavigationUtils.logoutAll();
        Intent stop = shadowOf(app).getNextStartedService();
        // Logout's intent goes to the same service instance as start id 2.
        service.withIntent(stop).startCommand(0, 2);
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 30.0, 120.0));
        // Ten minutes cover two refresh periods, yet "lat" keeps "23.2".
        idleMinutes(10);
        assertEquals("23.2", CommonParams.getCommonParams().get("lat"));
    }
}
