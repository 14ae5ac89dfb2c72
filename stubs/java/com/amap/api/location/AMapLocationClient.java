/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location; the served AMap jars carry native
 * libraries that can't load here), a device stand-in: it reports the fix the device has, never a
 * place of its own. startLocation() takes the last known location of the device's LocationManager
 * (GPS_PROVIDER and/or NETWORK_PROVIDER, as the option's mode says; of two, the newer one, or the
 * GPS one with gpsFirst) and, on the main thread after the call returns, hands it to the listener
 * as an AMapLocation with error code 0; with needAddress, the address parts come from the device's
 * Geocoder for that fix. Without a fix the listener gets error code 13; without location
 * permission 12; a mock fix with mockEnable off gives 15. Under Robolectric a run gives the device
 * its fix through ShadowLocationManager.setLastKnownLocation and its address through
 * ShadowGeocoder.setFromLocation on geocoderForTest(context).
 *
 * Test hook, for tests only (nothing in the app calls it): geocoderForTest(context).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static Context sGeocoderContext;
    private static Geocoder sGeocoder;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Test hook, for tests only: the device Geocoder that this application's clients ask for
     * addresses, so that a Robolectric test can give it the address of its fix
     * (ShadowGeocoder.setFromLocation).
     */
    public static Geocoder geocoderForTest(Context context) {
        return geocoder(context.getApplicationContext());
    }

    private static synchronized Geocoder geocoder(Context app) {
        if (sGeocoderContext != app) {
            sGeocoderContext = app;
            sGeocoder = new Geocoder(app);
        }
        return sGeocoder;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    /** A fix not reported yet is dropped. */
    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        AMapLocationClientOption.AMapLocationMode mode = mOption.mLocationMode;
        Location gps = null;
        Location network = null;
        try {
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限", String.valueOf(e.getMessage()));
        }
        Location fix;
        if (gps == null) {
            fix = network;
        } else if (network == null || mOption.mGpsFirst) {
            fix = gps;
        } else {
            fix = gps.getTime() >= network.getTime() ? gps : network;
        }
        if (fix == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，当前没有可用的定位结果",
                    "no last known location (mode " + mode + ")");
        }
        if (!mOption.mMockEnable && fix.isFromMockProvider()) {
            return error(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION, "定位结果被模拟导致定位失败",
                    "mock location from " + fix.getProvider());
        }
        AMapLocation location = new AMapLocation(fix);
        location.mLocationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI;
        if (mOption.mNeedAddress) {
            fillAddress(location);
        }
        return location;
    }

    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address a = addresses.get(0);
            location.mAddress = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
            location.mCountry = text(a.getCountryName());
            location.mProvince = text(a.getAdminArea());
            location.mCity = text(a.getLocality());
            location.mCityCode = a.getExtras() == null ? "" : text(a.getExtras().getString("citycode"));
            location.mDistrict = text(a.getSubLocality());
            location.mStreet = text(a.getThoroughfare());
            location.mStreetNum = text(a.getSubThoroughfare());
            location.mAoiName = text(a.getPremises());
        } catch (IOException e) {
            location.mLocationDetail = "no address: " + e.getMessage();
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static AMapLocation error(int code, String info, String detail) {
        AMapLocation location = new AMapLocation("");
        location.mErrorCode = code;
        location.mErrorInfo = info;
        location.mLocationDetail = detail;
        return location;
    }
}
