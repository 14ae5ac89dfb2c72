/*
 * Stand-in for AMap's Marker (com.amap.api.maps.model; the served AMap jars can't run here): a
 * marker on the map, made by AMap.addMarker, with an object the app attaches to it.
 */
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions mOptions;
    private Object mObject;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }
}
