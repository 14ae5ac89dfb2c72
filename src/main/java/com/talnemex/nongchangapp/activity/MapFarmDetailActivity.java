/*
 * Shows one farm on an AMap map. The MobileFarmDetailVo passed as the "farm_detail" extra fills
 * the title and the address line. initFarmMarker then places a marker with the farm's name at its
 * coordinates and centres the camera there. The MapView is given each lifecycle call the activity
 * receives, from onCreate to onDestroy, so it can create, resume, pause, save and release itself
 * in step with the screen.
 */
package com.talnemex.nongchangapp.activity;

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
import com.talnemex.nongchangapp.model.vo.MobileFarmDetailVo;

/**
 * 农场地图详情：在地图上显示一个农场的位置，标题是农场名，下面是地址。
 */
public class MapFarmDetailActivity extends BaseActivity {

    private ImageView back;
    private TextView baseText;
    private TextView addressTv;
    private MapView mapView;
    private AMap aMap;
    private MobileFarmDetailVo mobileFarmDetailVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_farm_detail);
        back = (ImageView) findViewById(R.id.back);
        baseText = (TextView) findViewById(R.id.base_text);
        addressTv = (TextView) findViewById(R.id.address_tv);
        mapView = (MapView) findViewById(R.id.map);
        // This must come before getMap and receive the saved state, so the map restores itself
        // after the activity is recreated.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller must put a MobileFarmDetailVo under "farm_detail"; its name and address are
        // used directly, without a null check.
        mobileFarmDetailVo = (MobileFarmDetailVo) getIntent().getSerializableExtra("farm_detail");
        baseText.setText(mobileFarmDetailVo.getFarm_name());
        addressTv.setText(mobileFarmDetailVo.getAddress());
        initFarmMarker();
    }

    /**
     * The farm's marker (its name on the marker view, as in the farm detail) with the camera on
     * it. A farm without coordinates shows the plain map.
     */
    private void initFarmMarker() {
        LecoUtils.Log("农场地图 lat=" + mobileFarmDetailVo.getLat() + ",lng=" + mobileFarmDetailVo.getLng());
        // Latitude and longitude are objects that can be null; if either is missing, no marker is
        // added and the camera keeps its starting position.
        if (mobileFarmDetailVo.getLat() != null && mobileFarmDetailVo.getLng() != null) {
            LatLng latLng = new LatLng(mobileFarmDetailVo.getLat(), mobileFarmDetailVo.getLng());
            // The view is inflated without a parent because it is only turned into the marker
            // image by fromView.
            View viewMaker = LayoutInflater.from(this).inflate(R.layout.marker_view_farmdetail, null);
            TextView textViewTitle = (TextView) viewMaker.findViewById(R.id.title);
            textViewTitle.setText(mobileFarmDetailVo.getFarm_name());
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromView(viewMaker));
            aMap.addMarker(markerOption);
            // Moves the camera without animation to zoom level 15, centred on the farm.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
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
