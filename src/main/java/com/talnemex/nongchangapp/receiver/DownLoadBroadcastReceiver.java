/*
 * Launches the system installer when the download whose id is saved in preferences finishes. The
 * receiver compares the finished download's id from the broadcast with the id stored under "plato"
 * in "downloadplato", and on a match opens the downloaded file as an Android package.
 */
package com.talnemex.nongchangapp.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.talnemex.nongchangapp.LecoUtils;

/**
 * 下载完成后的广播接收
 */

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LecoUtils.Log("下载完成后的广播接收~~~~~~");
        // The default of -1 differs from the stored default of 0, so a missing extra never matches
        // a missing preference.
        long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SharedPreferences sPreferences = context.getSharedPreferences("downloadplato", Context.MODE_PRIVATE);
        long refernece = sPreferences.getLong("plato", 0);
        if (refernece == myDwonloadID) {
            String serviceString = Context.DOWNLOAD_SERVICE;
            DownloadManager dManager = (DownloadManager) context.getSystemService(serviceString);
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The content URI comes from DownloadManager for the same id, so only the matched
            // download is opened.
            Uri downloadFileUri = dManager.getUriForDownloadedFile(myDwonloadID);
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // A new task is needed because a receiver's context is not an activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }
    }
}
