/*
 * Keeps two values in private SharedPreferences files: a push client id in one file and the last
 * DownloadManager id in another. Each setter writes synchronously with commit(), and the getters
 * fall back to null and -1 when nothing is stored.
 */
package com.talnemex.nongchangapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 辅助SharedPreferences，保存应用内数据
 */
public class SharedPreUtil {
    /**
     * File and key names differ, so the client id and the download id never share a preference
     * file.
     */
    private static final String SH_GETUI = " sh gettui ";
    private static final String SH_GETUI_CLIENT_ID = " sh gettui client id";
    private static final String SH_DOWNLOAD = " sh download preference";
    private static final String SH_DOWNLOAD_ID = " sh downlaod preference id";


    public static void setGetTuiClientId(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(SH_GETUI, Context.MODE_PRIVATE);
        sp.edit().putString(SH_GETUI_CLIENT_ID, id).commit();
    }

    public static String getGeTuiClientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SH_GETUI, Context.MODE_PRIVATE);
        return sp.getString(SH_GETUI_CLIENT_ID, null);
    }

    public static void setDownloadId(Context context, long id){
        SharedPreferences sp = context.getSharedPreferences(SH_DOWNLOAD, Context.MODE_PRIVATE);
        sp.edit().putLong(SH_DOWNLOAD_ID,id).commit();
    }

    /**
     * Returns -1 when no id was saved, which AppVersionChecker.download treats as nothing to
     * remove before enqueuing.
     */
    public static long getDownloadId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SH_DOWNLOAD, Context.MODE_PRIVATE);
        long oldId = sp.getLong(SH_DOWNLOAD_ID,-1);
        sp.edit().clear();
        return oldId;
    }
}
