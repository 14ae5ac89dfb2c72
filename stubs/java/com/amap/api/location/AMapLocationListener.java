/*
 * Stand-in for AMap's AMapLocationListener (com.amap.api.location; the served AMap jars can't run
 * here): receives each fix, or the error, of an AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
