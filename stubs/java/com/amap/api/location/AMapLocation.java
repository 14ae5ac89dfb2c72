/*
 * Stand-in for AMap's AMapLocation (com.amap.api.location; the served AMap jars can't run here):
 * a fix (the device's Location with its latitude, longitude, accuracy, time) or an error
 * (getErrorCode() not 0), plus the address parts that the device's Geocoder gave for the fix.
 * Parts the device gives no value for are empty; the city code is the "citycode" extra of the
 * Geocoder's address, where the device's Geocoder gives one, and the area code is always empty.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
    public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = 15;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    int mErrorCode = LOCATION_SUCCESS;
    String mErrorInfo = "success";
    String mLocationDetail = "";
    int mLocationType;
    String mAddress = "";
    String mCountry = "";
    String mProvince = "";
    String mCity = "";
    String mDistrict = "";
    String mStreet = "";
    String mStreetNum = "";
    String mCityCode = "";
    String mAoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getLocationDetail() {
        return mLocationDetail;
    }

    /** LOCATION_TYPE_GPS for a GPS fix, LOCATION_TYPE_WIFI for a network fix. */
    public int getLocationType() {
        return mLocationType;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getStreetNum() {
        return mStreetNum;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getAdCode() {
        return "";
    }

    public String getAoiName() {
        return mAoiName;
    }
}
