package com.talnemex.nongchangapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer: setUrl with the file's path, then install.
 */
public class AutoInstall {

    private static String mUrl;

    /**
     * The path of the apk file on this device, e.g. "/sdcard/Download/gcb12.apk".
     */
    public static void setUrl(String url) {
        mUrl = url;
    }

    public static void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(mUrl)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
