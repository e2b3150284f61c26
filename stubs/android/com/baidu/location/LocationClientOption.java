package com.baidu.location;

/**
 * Stand-in for Baidu location's LocationClientOption (the SDK can't be had): how a LocationClient
 * locates. The scan span is read again before every report, so a change takes effect from the
 * next one; under 1000 ms the client reports once.
 */
public class LocationClientOption {

    /**
     * The SDK also has Battery_Saving and Device_Sensors modes.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType;
    private int scanSpan;
    private boolean isNeedAddress;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    int getScanSpan() {
        return scanSpan;
    }
}
