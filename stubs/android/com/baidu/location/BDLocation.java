package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (the SDK can't be had): one location result, with
 * Baidu's result type (61 a GPS fix, 161 a network fix, 62 no fix could be had).
 */
public class BDLocation {

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String time;

    BDLocation(int locType, double latitude, double longitude, float radius, String time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }
}
