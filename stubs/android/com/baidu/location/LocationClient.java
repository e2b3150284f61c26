package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Baidu location's LocationClient (the SDK can't be had). It locates this device with
 * the platform's LocationManager: while started it listens to the GPS and network providers, and
 * on start and then every scan span it reports the newest fix it has (61 from GPS, 161 from the
 * network provider) or 62 when there is none. Coordinates are the platform's, as they come (no
 * conversion to the coordinate type asked for).
 */
public class LocationClient {

    private static final int TYPE_GPS = 61;
    private static final int TYPE_NETWORK = 161;
    private static final int TYPE_NO_FIX = 62;

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private Location lastLocation;
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // Read after the listeners, which may have changed the span.
            int scanSpan = option.getScanSpan();
            if (started && scanSpan >= 1000) {
                handler.postDelayed(this, scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (String provider : availableProviders()) {
            try {
                locationManager.requestLocationUpdates(provider, Math.max(option.getScanSpan(), 0), 0,
                        platformListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // No location permission: this provider gives no fix.
            }
        }
        handler.post(reportTask);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        handler.removeCallbacks(reportTask);
        locationManager.removeUpdates(platformListener);
    }

    private List<String> availableProviders() {
        List<String> providers = new ArrayList<String>();
        List<String> all = locationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (all.contains(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * The newest of the last fix heard and the providers' last known locations.
     */
    private BDLocation locate() {
        Location best = lastLocation;
        for (String provider : availableProviders()) {
            try {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            } catch (SecurityException e) {
                // No location permission: this provider gives no fix.
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        if (best == null) {
            return new BDLocation(TYPE_NO_FIX, 0, 0, 0, format.format(new Date()));
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
        return new BDLocation(type, best.getLatitude(), best.getLongitude(), best.getAccuracy(),
                format.format(new Date(best.getTime())));
    }
}
