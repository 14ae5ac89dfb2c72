package com.talnemex.nongchangapp.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer: setUrl with the file's path, then install.
 */
public class AutoInstall {

    /**
     * Shared by every caller: install uses whichever path was set last.
     */
    private static String mUrl;

    /**
     * The path of the apk file on this device, e.g. "/sdcard/Download/gcb12.apk".
     */
    public static void setUrl(String url) {
        mUrl = url;
    }

    /**
     * setUrl must come first, because new File(null) throws NullPointerException.
     */
    public static void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer is another app, so it is handed a content URI with a read grant, not the file's path.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match the FileProvider declared for this package, and the file must
        // lie under one of its paths. Otherwise getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(mUrl)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
