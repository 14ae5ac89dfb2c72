/*
 * Asks the server for the newest version of a given type, compares its version code with the
 * installed package's, and offers an upgrade dialog only when the server's code is higher. When
 * mIsShowToast is true it also shows a progress dialog during the request and an "already latest"
 * toast on each non-upgrade outcome. The dialog's confirm button hands the URL to DownloadDialog.
 * The alternate dialog instead enqueues the APK with the system DownloadManager, keeps its id in
 * SharedPreUtil so the previous download is removed first, and installs through AutoInstall when
 * that id's completion broadcast arrives.
 */
package com.talnemex.nongchangapp.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.BaseActivity;
import com.talnemex.nongchangapp.model.mymodel.TVersion;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.downloaddialog.DownloadDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppVersionChecker extends BaseActivity {


    /**
     * Starts at LOADING and becomes COMPELTED only in onCompleted, so a failed request leaves it
     * LOADING.
     */
    public enum STATUS {
        LOADING, COMPELTED
    }

    STATUS status = STATUS.LOADING;
    /**
     * When false the check runs silently: no progress dialog and no toasts, only the upgrade
     * dialog if a newer version exists.
     */
    private boolean mIsShowToast = false;
    private NormalDialog mNormalDialog;
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    private Activity mActivity;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set by download so the completion receiver can rebuild the same file name; each download
     * call overwrites it.
     */
    private Integer versionCode;


    public AppVersionChecker(Activity activity, boolean isShowToast) {
        this.mActivity = activity;
        this.mIsShowToast = isShowToast;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setBasIn(BaseAnimatorSet bas_in) {
        mBasIn = bas_in;
    }

    public void setBasOut(BaseAnimatorSet bas_out) {
        mBasOut = bas_out;
    }

    /**
     * Sends type as the only request parameter, runs the call on the io scheduler and handles the
     * result on the main thread.
     */
    public void getNewVersion(int type) {
        // Created even when not shown so both onError and onNext can dismiss it unconditionally.
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        if (mIsShowToast) {
            alertDialog.show();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(true);
            // The layout is set after show(), because an AlertDialog installs its own layout when
            // it is first shown and would replace an earlier one.
            alertDialog.setContentView(R.layout.progress_layout);
            TextView textView = (TextView) alertDialog.findViewById(R.id.hint_content);
            textView.setText("正在检测版本信息...");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        Network.getApiService().getNewVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                        status = STATUS.COMPELTED;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the progress dialog; no toast is shown and status
                        // stays LOADING.
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        // A non-200 code, null data and a version that is not newer all end in the
                        // same "already latest" toast.
                        if (resultJson.getCode() == 200) {
                            if (resultJson.getData() != null) {
                                // The generic data object is serialized back to JSON and parsed as
                                // TVersion; the result is also kept in the version field.
                                version = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), TVersion.class);
                                // Strictly greater: server 13 against installed 12 opens the
                                // dialog, 12 against 12 does not. If getCurrentVersion fails it
                                // returns 0, so any positive server code counts as newer.
                                if (version != null && version.getVersion_code() > getCurrentVersion()) {
                                    downLoadDialog(version);
                                } else {
                                    if (mIsShowToast) {
                                        Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else{
                                if (mIsShowToast) {
                                    Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (mIsShowToast) {
                                Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });

    }
    /**
     * Fills the check_version_dialog layout with version name and info; confirming closes it and
     * opens a DownloadDialog for the URL that cannot be cancelled by back or outside touch.
     */
    private void downLoadDialog(final TVersion version) {
        mNormalDialog = new NormalDialog(mActivity);
        View view = View.inflate(mActivity, R.layout.check_version_dialog, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        content.setText("版本号：" + version.getVersion_name() + "\n更新内容：" + version.getInfo());
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNormalDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNormalDialog.dismiss();
                DownloadDialog dialog = new DownloadDialog(mActivity, version.getUrl());
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
        mNormalDialog.show();
        mNormalDialog.setContentView(view);
    }

    /**
     * Builds the styled two-button dialog with fixed bounce-in and slide-out animations, replacing
     * any sets passed to setBasIn or setBasOut.
     */
    private void showDownLoadDialog(final TVersion version) {
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        mNormalDialog = new NormalDialog(mActivity);
        mNormalDialog.content("版本号：" + version.getVersion_name() + "\n更新内容：" + version.getInfo())
                .style(1)
                .title("版本更新")
                .titleTextColor(getResources().getColor(R.color.theme))
                .dividerColor(getResources().getColor(R.color.theme))
                .btnNum(2).btnText("取消", "更新")
                .titleTextSize(16)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        // Listeners bind in the same order as btnText: the first ("取消") only closes, the second
        // ("更新") closes and starts download.
        mNormalDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                mNormalDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                mNormalDialog.dismiss();
                download(version);
            }
        });
    }

    /**
     * Reads versionCode of this app's own package; any exception is swallowed and 0 is returned.
     */
    private int getCurrentVersion() {
        PackageInfo pi = null;
        int version_code = 0;
        try {
            PackageManager pm = mActivity.getPackageManager();
            pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            version_code = pi.versionCode;
        } catch (Exception e) {
        }

        return version_code;
    }



    /**
     * Queues the APK in the public Downloads folder as "gcb" plus the version code, e.g. code 15
     * gives gcb15.apk, with a notification that stays after completion.
     */
    private void download(TVersion version) {
        LecoUtils.Log("下载地址version.getUrl()==="+version.getUrl());
        DownloadManager dm = (DownloadManager) mActivity.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getUrl()));
        request.setAllowedOverRoaming(false);

        // Mobile or Wi-Fi are allowed, but roaming was disabled above.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
       // The MIME type comes from the URL's extension; an unrecognized extension yields null.
       String mimeString = mimeTypeMap
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(version.getUrl()));
        request.setMimeType(mimeString);
        request.allowScanningByMediaScanner();
        request.setTitle("工程宝");
        request.setDescription("gcb"+version.getVersion_code() + ".apk");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "gcb"+version.getVersion_code() + ".apk");

        versionCode = version.getVersion_code();
        request.setShowRunningNotification(true);//设置显示通知栏
        request.setVisibleInDownloadsUi(true);//系统的download app中是否是可见的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //清空老版本的再下载
        long oldId = SharedPreUtil.getDownloadId(mActivity);
        // -1 is the stored default meaning no earlier download, so only a real earlier id is
        // removed from DownloadManager.
        if (oldId > -1){
            dm.remove(oldId);
        }
        // The new id is captured for the receiver before it is saved, so the next call can remove
        // this download.
        final long downloadId = dm.enqueue(request);
        //注册下载完毕给予安装提示
        listener(downloadId);
        SharedPreUtil.setDownloadId(mActivity,downloadId);
    }

    private void openFile(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Registers a receiver on the host activity for download-complete broadcasts and acts only on
     * the one whose id matches this download.
     */
    private void listener(final long downloadId) {
        //注册下载广播
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadId) {
                    // The path must match the name given to setDestinationInExternalPublicDir, so
                    // both use "gcb" plus versionCode plus ".apk".
                    AutoInstall.setUrl("/sdcard/"+Environment.DIRECTORY_DOWNLOADS+"/gcb"+String.valueOf(versionCode)+".apk");
                    AutoInstall.install(context);
                }
            }
        };
        LecoUtils.Log("这是下载：broadcastReceiver="+broadcastReceiver+",intentFilter="+intentFilter);
        mActivity.registerReceiver(broadcastReceiver, intentFilter);
    }



    protected Subscription subscription;
    TVersion version;


}
