/*
 * Reacts to the download-complete broadcast by looking up the download id saved through
 * SharedPreUtil. It queries DownloadManager for that single row and acts on its status. A
 * successful download opens the package installer, a failed one shows a toast, and the other
 * states are only logged. A notification-click broadcast is accepted but does nothing.
 */
package com.talnemex.nongchangapp.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.talnemex.nongchangapp.util.MLog;
import com.talnemex.nongchangapp.util.SharedPreUtil;

public class DownLoadReceiver extends BroadcastReceiver {
    /**
     * 广播接收发来的消息命令执行动作
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            DownloadManager.Query query = new DownloadManager.Query();
            //取出保存的下载任务id
            long id = SharedPreUtil.getDownloadId(context);
            // A negative saved id means no download was recorded, so no query is made.
            if (id >= 0) {
                query.setFilterById(id);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context
                        .DOWNLOAD_SERVICE);
                Cursor cursor = downloadManager.query(query);
                //检查下载状态
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    // PAUSED and PENDING have no break, so a paused download logs all three states
                    // and a pending one logs two before the break under RUNNING.
                    switch (status) {
                        //下载暂停
                        case DownloadManager.STATUS_PAUSED:
                            MLog.e("STATUS_PAUSED");
                            //下载延迟
                        case DownloadManager.STATUS_PENDING:
                            MLog.e("STATUS_PENDING");
                            //正在下载
                        case DownloadManager.STATUS_RUNNING:
                            MLog.e("STATUS_RUNNING");
                            break;
                        //下载完成
                        case DownloadManager.STATUS_SUCCESSFUL:
                            MLog.e("下载完成");
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(downloadManager.getUriForDownloadedFile(id),
                                    "application/vnd.android.package-archive");
                            // setFlags replaces any earlier flags. It combines a new task, needed
                            // from a receiver context, with read access so the installer can open
                            // the content URI.
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(install);
                            break;
                        //下载失败
                        case DownloadManager.STATUS_FAILED:
                            MLog.e("STATUS_FAILED");
                            // Failure is the only status that is shown to the user. The other
                            // non-success states go to the log only.
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
        }
    }
}
