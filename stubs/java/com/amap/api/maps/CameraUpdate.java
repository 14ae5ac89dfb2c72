/*
 * Stand-in for AMap's CameraUpdate (com.amap.api.maps; the served AMap jars can't run here): the
 * camera position a map move goes to.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
