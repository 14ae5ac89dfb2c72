/*
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api.location; the served AMap jars can't
 * run here): how AMapLocationClient locates. The mode chooses the device's providers
 * (Hight_Accuracy: GPS and network, Battery_Saving: network, Device_Sensors: GPS); gpsFirst takes
 * the GPS fix over a newer network one; needAddress adds the address; mockEnable accepts fixes
 * from a mock provider. The HTTP timeout, once-location and wifi-scan settings have no effect:
 * the stand-in makes no requests, reports one fix per startLocation (the callers ask for one) and
 * scans nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    boolean mGpsFirst;
    boolean mNeedAddress = true;
    boolean mMockEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        mLocationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        mGpsFirst = gpsFirst;
        return this;
    }

    /** No effect: the stand-in makes no requests. */
    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    /** No effect: the stand-in reports one fix per startLocation. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
        return this;
    }

    /** No effect: the stand-in scans nothing. */
    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
