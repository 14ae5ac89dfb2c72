/*
 * Stand-in for AMap's UiSettings (com.amap.api.maps; the served AMap jars can't run here): whether
 * the user's gestures move the map.
 */
package com.amap.api.maps;

public class UiSettings {
    boolean mScrollGesturesEnabled = true;

    UiSettings() {
    }

    /**
     * Here this switches only dragging; in AMap it also switches the zoom, rotate and tilt
     * gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    /** The stand-in map has no zoom buttons to show or hide. */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
