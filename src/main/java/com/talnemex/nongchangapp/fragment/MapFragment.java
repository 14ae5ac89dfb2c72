/*
 * Shows farms on an AMap map around the user's position and around wherever the camera comes to
 * rest. onCreateView binds views, creates the location client, and then init and setUpMap request
 * one high-accuracy fix. The fix callback adds a current-position marker, centres the camera on it
 * and searches for farms within 1000.0 of it. Each finished camera move stores the new centre and
 * searches again through MapQueryThread, and each successful search replaces farmList and redraws
 * the farm markers. Tapping a farm marker fills the zs panel from the MobileFarmVo attached to it,
 * and tapping the panel opens FarmDetail, with the map hidden until that fragment reports back.
 */
package com.talnemex.nongchangapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.model.vo.MobileFarmVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapFragment extends BaseFragment {

    /**
     * Last query object started; startQueryThread marks it canceled before replacing it.
     */
    private MapQueryThread mCurrentQueryThread;

    /**
     * Request flag passed to startFragmentForresult and matched in onFragmentResult to show the
     * map again.
     */
    private int STARTFARMDETAIL = 0;

    private MapView mapView;
    /**
     * Farms from the latest successful search; each farm marker carries one of its elements as its
     * object.
     */
    private List<MobileFarmVo> farmList;
    private AMap aMap;

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.zs)
    LinearLayout zs;
    /**
     * Self reference for the anonymous listeners, where this would mean the listener.
     */
    MapFragment mapFragment;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    AMap.OnMarkerClickListener listenerMarker1 = null;
    /**
     * Centre of the map where the camera last stopped; MapQueryThread reads these two values when
     * it starts.
     */
    private double mapCenterLat;
    private double mapCenterlon;
    /**
     * Farm of the last tapped farm marker, read when the zs panel is tapped.
     */
    MobileFarmVo mobileFarmVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.map_layout, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Must run before baseText is used, since binding is what assigns the annotated fields.
        ButterKnife.bind(this, view);
        baseText.setText("地图模式");
        mapFragment=this;
        farmList = new ArrayList<>();
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs this lifecycle call before getMap; onResume, onPause, onSaveInstanceState
        // and onDestroyView forward to it the same way.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //获取定位
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        // The location client has to exist first, because init calls setUpMap, which configures
        // and starts it.
        init();

        /**
         * 点击事件：带回调方法的，结果中有marker的
         */
        listenerMarker1 = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker arg0) {

                LecoUtils.Log("点击了马克 arg0.getObject()=" + arg0.getObject());
                // Only farm markers carry an object; the current-position marker has none, so
                // tapping it changes nothing.
                if (arg0.getObject() != null) {
                    mobileFarmVo = (MobileFarmVo) arg0.getObject();

                    zs.setVisibility(View.VISIBLE);
                    LecoUtils.Log("点击马克后的 mobileFarmDetailVofarm_name=" + mobileFarmVo.getFarm_name());
                    LecoUtils.Log("点击马克后的 mobileFarmDetailVo.getDescription()=" + mobileFarmVo.getAddress());
                    title.setText(mobileFarmVo.getFarm_name());
                    content.setText(mobileFarmVo.getAddress());

                    // Each marker tap replaces the panel's listener, but the listener reads the
                    // mobileFarmVo field at click time, so it always opens the last tapped farm.
                    zs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            BaseFragment nextfragment = new FarmDetail();
                            Bundle bundle = new Bundle();
                            bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                            bundle.putInt("farm_id", mobileFarmVo.getFarm_id());
                            nextfragment.setArguments(bundle);

                            // Registers for a result under STARTFARMDETAIL before the detail
                            // fragment is shown; onFragmentResult uses that flag to make the map
                            // visible again.
                            mapFragment.startFragmentForresult(nextfragment, STARTFARMDETAIL);

                            PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, nextfragment);

                            // The map stays hidden while the detail fragment is in root_view.
                            mapView.setVisibility(View.INVISIBLE);

                        }
                    });

                }

                // Returning true tells AMap the click has been handled.
                return true;
            }
        };
        aMap.setOnMarkerClickListener(listenerMarker1);

        //计算地图的停止移动事件
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LecoUtils.logE("zs", "map is move!");
                // Hides the panel, since the search below redraws the markers it may describe.
                zs.setVisibility(View.GONE);
                mapCenterLat = cameraPosition.target.latitude;
                mapCenterlon = cameraPosition.target.longitude;
                startQueryThread();
            }
        });

        return view;
    }

    /**
     * start is overridden to issue the farm search at once with the stored map centre; the network
     * work itself runs on the io scheduler chosen in serachFarmList.
     */
    class MapQueryThread extends Thread {
        private boolean canceled = false;
        private int type;

        public MapQueryThread() {
        }

        @Override
        public synchronized void start() {
            Log.e("zs", "开始调接口");
            // Only distance, lat and lng are set; every other filter is null or empty and is left
            // out of the request.
            serachFarmList(null, null, null, null, 1000.0, mapCenterLat, mapCenterlon, null, null, null, null, "", "");
        }

        public void cancel() {
            canceled = true;
        }

        public boolean isCanceled() {
            return canceled;
        }
    }

    /**
     * Both branches start a new query; an existing one is marked canceled first.
     */
    private void startQueryThread() {
        if (mCurrentQueryThread != null) {
            mCurrentQueryThread.cancel();
            mCurrentQueryThread = new MapQueryThread();
            mCurrentQueryThread.start();
        } else {
            mCurrentQueryThread = new MapQueryThread();
            mCurrentQueryThread.start();
        }
    }

    private void initProjectMarker() {
        // clear removes every marker, including the current-position marker, so the map then shows
        // only the new results.
        aMap.clear();
        for (int i = 0; i < farmList.size(); i++) {
            LatLng latLng = new LatLng(farmList.get(i).getLat(), farmList.get(i).getLng());

            // Each marker's icon is rendered from an inflated layout showing the farm name.
            View view = View.inflate(getContext(), R.layout.marker_view_farmdetail, null);

            TextView textViewTitle = (TextView) view.findViewById(R.id.title);
            textViewTitle.setText(farmList.get(i).getFarm_name());

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromView(view));

            LecoUtils.Log("marker farmList.get(i)=" + farmList.get(i));
            // Attaching the farm lets the marker click listener read it back through getObject.
            aMap.addMarker(markerOption).setObject(farmList.get(i));
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // onCreateView has already fetched the map, so this only fills it in if that did not
        // happen.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
    }

    // 定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A fix with error code 0 stores its position, marks it on the map, centres there and
            // searches nearby; a null fix is ignored and a failed one is only logged.
            if (null != loc) {
                //解析定位结果
                if (loc.getErrorCode() == 0) {
                    loc.getLocationType(); //获取当前定位结果来源，如网络定位结果，详见定位类型表
                    loc.getLatitude(); //获取纬度
                    loc.getLongitude(); //获取经度
                    loc.getAccuracy(); //获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(loc.getTime());
                    df.format(date);//定位时间
                    loc.getAddress(); //地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    loc.getCountry(); //国家信息
                    loc.getProvince(); //省信息
                    loc.getCity(); //城市信息
                    loc.getDistrict(); //城区信息
                    loc.getStreet(); //街道信息
                    loc.getStreetNum(); //街道门牌号信息
                    loc.getCityCode(); //城市编码
                    loc.getAdCode(); //地区编码
                    loc.getAoiName(); //获取当前定位点的AOI信息


                    // These static fields receive the latest fix's latitude and longitude.
                    MainActivity.lat = loc.getLatitude();
                    MainActivity.lon = loc.getLongitude();
                    Log.e("zs", "lat : " + MainActivity.lat + " lon : " + MainActivity.lon);
                    LatLng latLng = new LatLng(MainActivity.lat, MainActivity.lon);
                    Log.e("zs", "导航地图-----定位成功");

                    // Uses the same marker layout as the farms, with a fixed title and the
                    // location image, and attaches no object.
                    View view = View.inflate(getContext(), R.layout.marker_view_farmdetail, null);

                    TextView textViewTitle = (TextView) view.findViewById(R.id.title);
                    ImageView imageView = (ImageView) view.findViewById(R.id.location_image);
                    textViewTitle.setText("当前位置");
                    imageView.setImageResource(R.mipmap.my_location);

                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(latLng);
                    markerOption.icon(BitmapDescriptorFactory.fromView(view));
                    markerOption.setFlat(false);

                    aMap.addMarker(markerOption);

                    // Centres on the fix at zoom level 13.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13)); // 设置地图显示的中心点及缩放级别


                    // Searches within 1000.0 of the fix, the same radius as the camera-driven
                    // query.
                    serachFarmList(null, null, null, null, 1000.0, MainActivity.lat, MainActivity.lon, null, null, null, null, "", "");
                } else {
                    //定位失败
                    Log.e("zs", "location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void setResult(Map map) {
        super.setResult(map);
    }


    /**
     * setOnceLocation(true) asks for a single fix, so mLocationListener runs once for each
     * startLocation call.
     */
    private void setUpMap() {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops and releases the location client before the map view is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mapView.onDestroy();
        Map<String, String> map = new HashMap<>();
        // Passes an empty map to setResult as the view goes away.
        setResult(map);
    }

    @Override
    public void onFragmentResult(Map map, int requestFlag) {
        super.onFragmentResult(map, requestFlag);
        // Only the farm-detail request restores the map that was hidden when the panel was tapped.
        if (requestFlag == STARTFARMDETAIL) {
            mapView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.back)
    public void onClick() {
        // Leaves this fragment through PublicSomething using the current manager type.
        PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
    }

    /**
     * 请求-搜索-农场列表
     */
    private void serachFarmList(Integer page, Integer pageSize, Integer city_id, Integer district_id, Double distance,
                                Double lat, Double lng, Integer order_by, Double price_start, Double price_end, Integer star,
                                String key_word, String goods_key) {
        LecoUtils.Log("4.1搜索农场列表接口开始 page=" + page + ",pageSize=" + pageSize + ",city_id=" + city_id + ",district_id=" + district_id + ",distance=" + distance +
                ",lat=" + lat + ",lng=" + lng + ",order_by=" + order_by + ",price_start=" + price_start + ",price_end=" + price_end +
                ",star=" + star + ",key_word=" + key_word + ",goods_key=" + goods_key);

        // Only non-null numbers and non-empty strings become request keys. For example, both calls
        // in this class pass distance 1000.0, a latitude, a longitude and two empty strings, which
        // gives a map with exactly distance, lat and lng.
        final Map<String, Object> map = new HashMap<>();
        if (page != null) {
            map.put("page", page);
        }
        if (pageSize != null) {
            map.put("pageSize", pageSize);
        }
        if (city_id != null) {
            map.put("city_id", city_id);
        }
        if (district_id != null) {
            map.put("district_id", district_id);
        }
        if (distance != null) {
            map.put("distance", distance);
        }
        if (lat != null) {
            map.put("lat", lat);
        }
        if (lng != null) {
            map.put("lng", lng);
        }
        if (order_by != null) {
            map.put("order_by", order_by);
        }
        if (price_start != null) {
            map.put("price_start", price_start);
        }
        if (price_end != null) {
            map.put("price_end", price_end);
        }
        if (star != null) {
            map.put("star", star);
        }
        if (!TextUtils.isEmpty(key_word)) {
            map.put("key_word", key_word);
        }
        if (!TextUtils.isEmpty(goods_key)) {
            map.put("goods_key", goods_key);
        }


        // The request runs on the io scheduler and results are delivered on the main thread, where
        // views and the map can be changed; the subscription is kept in mSubscription.
        mSubscription = Network.getApiService().serachFarmList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultJson>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the stream only shows a toast, and the markers stay as they
                        // were.
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("4.1搜索（农场列表）成功");
                            Gson gson = GsonUtil.getGson();
                            // The data payload is turned back into JSON text so that org.json can
                            // check for a non-null result array before Gson maps that array to
                            // MobileFarmVo objects.
                            String s = gson.toJson(resultJson.getData());
                            try {
                                JSONObject data = new JSONObject(s);
                                // Without a result array, the existing list and markers are kept.
                                if (data.has("result") && !data.isNull("result")) {
                                    JSONArray result = data.getJSONArray("result");
                                    farmList.clear();
                                    // Gson builds a new list that replaces farmList, and
                                    // initProjectMarker then redraws the markers from it.
                                    farmList = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<MobileFarmVo>>() {
                                    }.getType());
                                    initProjectMarker();
                                }
                            } catch (JSONException e) {
                                // A malformed payload is only printed, and the markers are left
                                // unchanged.
                                e.printStackTrace();
                            }
                        } else {
                            // Any code other than 200 shows the server message; joining with an
                            // empty string turns a null message into the text null.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }
}
