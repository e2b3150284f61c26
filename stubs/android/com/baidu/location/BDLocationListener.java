package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocationListener (the SDK can't be had): receives each location
 * result of a LocationClient.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
