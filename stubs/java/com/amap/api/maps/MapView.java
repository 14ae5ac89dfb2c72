/*
 * Stand-in for AMap's MapView (com.amap.api.maps; the served AMap jars carry native libraries that
 * can't load here), a renderer stand-in: a plain view holding one AMap. It draws no map tiles:
 * a plain land colour with each marker's icon at its place (the icon's bottom centre on the
 * point; a small dot for a marker without icon). A tap goes to the AMap (marker or map click); a
 * drag moves the camera when the map's gestures are enabled. onSaveInstanceState keeps the camera
 * and onCreate brings it back; onDestroy stops the map's pending callbacks. The tiles need a map
 * service, so onResume and onPause have nothing to start or stop.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String KEY_LATITUDE = "com.amap.api.maps.MapView.latitude";
    private static final String KEY_LONGITUDE = "com.amap.api.maps.MapView.longitude";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new AMap(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            mMap.restoreCamera(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mMap.getCameraPosition();
        outState.putDouble(KEY_LATITUDE, camera.target.latitude);
        outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    public void onDestroy() {
        mMap.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        for (Marker marker : mMap.markers()) {
            BitmapDescriptor icon = marker.getOptions().getIcon();
            RectF bounds = iconBounds(marker);
            if (icon != null) {
                canvas.drawBitmap(icon.getBitmap(), bounds.left, bounds.top, null);
            } else {
                mPaint.setColor(Color.rgb(0x3F, 0x8C, 0xF0));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a tap are handled here; AMap's MapView also zooms on a pinch
        // and a double tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mMap.getUiSettings().mScrollGesturesEnabled
                        && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    mMap.dragBy(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMap.dragEnded();
                } else {
                    mMap.tap(event.getX(), event.getY());
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mMap.dragEnded();
                }
                mDragging = false;
                return true;
        }
        return true;
    }

    /** Where the marker's icon is drawn: its bottom centre on the marker's point. */
    RectF iconBounds(Marker marker) {
        PointF point = mMap.toScreenLocation(marker.getPosition());
        BitmapDescriptor icon = marker.getOptions().getIcon();
        float w;
        float h;
        if (icon != null) {
            w = icon.getBitmap().getWidth();
            h = icon.getBitmap().getHeight();
        } else {
            w = h = 12 * getResources().getDisplayMetrics().density;
        }
        return new RectF(point.x - w / 2, point.y - h, point.x + w / 2, point.y);
    }

    /** The map as drawn now; null while the view has no size. */
    Bitmap drawToBitmap() {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
