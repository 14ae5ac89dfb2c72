/*
 * Stand-in for AMap's MarkerOptions (com.amap.api.maps.model; the served AMap jars can't run
 * here): where a marker goes and what it looks like.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mFlat;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /** A flat marker lies on the map instead of facing the viewer; the same on a flat map. */
    public MarkerOptions setFlat(boolean flat) {
        mFlat = flat;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isFlat() {
        return mFlat;
    }
}
