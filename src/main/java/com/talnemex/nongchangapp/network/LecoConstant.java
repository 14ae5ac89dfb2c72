/*
 * Holds app-wide constants: client identifiers, external-storage directory paths, cache key
 * strings, payment-way codes and one mutable cart counter.
 */
package com.talnemex.nongchangapp.network;

import android.os.Environment;

/**
 * Description: 网络请求常量类
 */
public class LecoConstant {

    /**
     * An absolute URL, loaded directly and not resolved against the API base URL.
     */
    public static final String APP_LOGO_IMAGE = "http://203.0.113.10/images/admin/login_logo.png";
    /**
     * 终端
     */
    public static final String CLIENT_TYPE = "android";
    public static final String YOUZHAISAVE = "youzhaisave";

    /**
     * Evaluated once, when the class is first loaded.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/yunPay";
    /**
     * Each of these directories ends in "/", so a file name is appended directly: for example,
     * SDCARD_apk + "a.apk" gives <storage>/yunPay/apk/a.apk.
     */
    public static final String SDCARD_PATH_PHOTO = SDCARD_PATH + "/photo/";
    public static final String SDCARD_cache = SDCARD_PATH + "/cache/";
    public static final String SDCARD_apk = SDCARD_PATH + "/apk/";

    /**
     * Keys for cached values; changing one makes values already stored under the old key
     * unreachable.
     */
    public interface ACache {
        String KEY_USER_TOKEN = "token";
        String KEY_USER_ID = "userid";
        String KEY_USER_PHONE = "phone";
        String KEY_USER_PASSWORD = "password";
        String CURRENT_CITY = "current_city";
        String CURRENT_CITY_CODE = "current_city_code";
        String CURRENT_PROVINCE = "current_province";
        String RECENT_CITY_LIST = "recent_city_list";
        String RECENT_CITY_SUPPLY = "recent_city_supply";
        String RECENT_CITY_DEMAND = "recent_city_demand";
        String IS_CHANG_PHONE = "is_change_phone";
        String GESTURE_PWD = "gesture_pwd";
        String IS_FIRST_START = "is_first_start";
        String IS_NEW_START_IMAGE = "is_new_start_image";
        String NEW_START_IMAGE = "new_start_image";
    }

    /**
     * Mutable and shared across the whole process; it starts at 0 in each new process.
     */
    public static int CART_NUM = 0;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /*微信支付*/
    public static final String PAY_WAY_WEIXIN = "weixinApp";
    /* 支付宝支付*/
    public static final String PAY_WAY_ALIPAY = "alipay";

}
