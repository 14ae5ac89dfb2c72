/*
 * Shows a start point and an end point as labeled markers on an AMap map and frames the camera so
 * both are in view. The coordinates arrive as four double intent extras. Each lifecycle callback
 * forwards to the MapView, which the map view needs in order to run.
 */
package com.talnemex.nongchangapp.mapNav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.BaseActivity;

/**
 * 导航：起点（当前位置）和终点（活动地点）显示在地图上。
 */
public class NavActivity extends BaseActivity {

    private ImageView back;
    private TextView baseText;
    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        back = (ImageView) findViewById(R.id.back);
        baseText = (TextView) findViewById(R.id.base_text);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView gets the saved state before getMap is used; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        baseText.setText("导航");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra reads as 0, which places that point at latitude 0, longitude 0.
        double startlat = getIntent().getDoubleExtra("startlat", 0);
        double startlon = getIntent().getDoubleExtra("startlon", 0);
        double endlat = getIntent().getDoubleExtra("endlat", 0);
        double endlon = getIntent().getDoubleExtra("endlon", 0);
        LecoUtils.Log("导航 start=" + startlat + "," + startlon + " end=" + endlat + "," + endlon);
        LatLng start = new LatLng(startlat, startlon);
        LatLng end = new LatLng(endlat, endlon);
        addMarker(start, "起点");
        addMarker(end, "终点");

        // The camera sits between the two points, zoomed out far enough to show both.
        LatLng center = new LatLng((startlat + endlat) / 2, (startlon + endlon) / 2);
        // span is the larger of the latitude and longitude differences, in degrees.
        double span = Math.max(Math.abs(startlat - endlat), Math.abs(startlon - endlon));
        // zoom is log2(360 / (span * 2)). For example, span 0.5 gives log2(360), about 8.49. Equal
        // points give span 0, which the 0.001 floor turns into log2(360000), about 18.46, before
        // the clamp below.
        float zoom = (float) (Math.log(360.0 / Math.max(span * 2, 0.001)) / Math.log(2));
        // Clamped to between 3 and 17. For example, points 90 degrees apart give log2(2) = 1,
        // which is raised to 3, and the 18.46 above drops to 17.
        zoom = Math.max(3, Math.min(zoom, 17));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
    }

    private void addMarker(LatLng latLng, String title) {
        // The layout is inflated with no parent because it is only drawn into the marker's bitmap
        // by fromView.
        View viewMaker = LayoutInflater.from(this).inflate(R.layout.marker_view_farmdetail, null);
        TextView textViewTitle = (TextView) viewMaker.findViewById(R.id.title);
        textViewTitle.setText(title);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromView(viewMaker));
        aMap.addMarker(markerOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
