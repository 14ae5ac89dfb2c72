/*
 * Stand-in for AMap's AMap (com.amap.api.maps; the served AMap jars carry native libraries that
 * can't load here), a renderer stand-in: the map of one MapView. It keeps its markers and its
 * camera (centre and zoom; before the app moves it, 0°,0° at zoom 10) and calls the app's
 * listeners: moveCamera, and a drag on the MapView, call OnCameraChangeListener (onCameraChange,
 * then onCameraChangeFinish); a tap on the MapView calls OnMarkerClickListener for the marker under
 * it, else OnMapClickListener with the tapped point. Screen points and map points are related by
 * the Web Mercator projection with 256-pixel tiles. Callbacks that answer a call (moveCamera,
 * getMapScreenShot) come on the main thread after the call returns, and stop once the MapView is
 * destroyed.
 *
 * Test hooks, for tests only (nothing in the app calls them): getMapScreenMarkers() lists the
 * markers on the map, clickMarkerForTest(marker) taps one.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final double TILE_SIZE = 256;

    private final MapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10);
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private OnCameraChangeListener mCameraChangeListener;
    private boolean mDestroyed;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        mMarkers.clear();
        mMapView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.mPosition;
        mMapView.invalidate();
        final CameraPosition position = mCamera;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChange(position);
                    mCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /**
     * Hands the listener the map as drawn now (null while the MapView has no size).
     */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                Bitmap bitmap = mMapView.drawToBitmap();
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, bitmap != null ? 1 : 0);
            }
        });
    }

    /** Test hook, for tests only: the markers on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /**
     * Test hook, for tests only: taps the marker, as a tap on its icon does. Returns what the app's
     * OnMarkerClickListener returns (false without one).
     */
    public boolean clickMarkerForTest(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    List<Marker> markers() {
        return mMarkers;
    }

    /** A tap at the MapView's point (x, y). */
    void tap(float x, float y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (mMapView.iconBounds(marker).contains(x, y)) {
                clickMarkerForTest(marker);
                return;
            }
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(fromScreenLocation(x, y));
        }
    }

    /** A drag by (dx, dy) pixels moves the map with the finger. */
    void dragBy(float dx, float dy) {
        double[] centre = toWorld(mCamera.target, mCamera.zoom);
        mCamera = new CameraPosition(fromWorld(centre[0] - dx, centre[1] - dy, mCamera.zoom), mCamera.zoom);
        mMapView.invalidate();
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(mCamera);
        }
    }

    void dragEnded() {
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChangeFinish(mCamera);
        }
    }

    void restoreCamera(CameraPosition camera) {
        mCamera = camera;
    }

    void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    PointF toScreenLocation(LatLng latLng) {
        double[] point = toWorld(latLng, mCamera.zoom);
        double[] centre = toWorld(mCamera.target, mCamera.zoom);
        return new PointF((float) (mMapView.getWidth() / 2.0 + point[0] - centre[0]),
                (float) (mMapView.getHeight() / 2.0 + point[1] - centre[1]));
    }

    LatLng fromScreenLocation(float x, float y) {
        double[] centre = toWorld(mCamera.target, mCamera.zoom);
        return fromWorld(centre[0] + x - mMapView.getWidth() / 2.0,
                centre[1] + y - mMapView.getHeight() / 2.0, mCamera.zoom);
    }

    private static double[] toWorld(LatLng latLng, float zoom) {
        double size = TILE_SIZE * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double x = (latLng.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private static LatLng fromWorld(double x, double y, float zoom) {
        double size = TILE_SIZE * Math.pow(2, zoom);
        double longitude = ((x / size * 360 - 180) % 360 + 540) % 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    public interface OnMarkerClickListener {
        /** True when the tap is handled. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status 1: the map was fully drawn; 0: it was not. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
