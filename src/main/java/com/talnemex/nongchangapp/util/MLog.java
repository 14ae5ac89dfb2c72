/*
 * Logs info, debug and error messages under one fixed tag, only while the static DEBUG flag is
 * true, as it is when initialized.
 */
package com.talnemex.nongchangapp.util;

import android.util.Log;

/**
 * Description: 友好的输出调试日志，统一格式，便于调试
 */
public class MLog {

    private static boolean DEBUG = true;
    private static String TAG = "com.talnemex.nongchang";

    public static void i(String msg) {
        if (DEBUG)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (DEBUG)
            Log.e(TAG, msg);
    }
}
