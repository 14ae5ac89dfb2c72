/*
 * onCreate lays out the bar at 0% and only then starts the download, so the views exist before any
 * progress is posted. The work runs on a new plain thread, and every change to the UI goes back
 * through the main-looper Handler. download streams the body into a file named by fileName and
 * returns it. startDownload then either dismisses and installs the file, or dismisses and shows
 * the toast.
 */
package com.talnemex.nongchangapp.util.downloaddialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.util.AutoInstall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The new-version download: once shown, it fetches the file at url on a background thread into the
 * app's download folder, showing how much has arrived, then closes and hands the file to
 * AutoInstall. A failed download closes it with a toast.
 */
public class DownloadDialog extends Dialog {

    private Context mContext;
    private String mUrl;
    private ProgressBar mProgressBar;
    private TextView mPercentTv;
    /**
     * This handler is bound to the main looper, so runnables posted from the download thread touch
     * the views and dismiss the dialog on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public DownloadDialog(Context context, String url) {
        super(context, R.style.Transparent);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog);
        mProgressBar = (ProgressBar) findViewById(R.id.download_progress);
        mPercentTv = (TextView) findViewById(R.id.download_percent_tv);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mPercentTv.setText("0%");
        // This call must follow the findViewById calls, because the progress runnables use
        // mProgressBar and mPercentTv.
        startDownload();
    }

    private void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download();
                    // On success the dialog is dismissed first, then the path is handed to
                    // AutoInstall, then install starts the installer.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            AutoInstall.setUrl(file.getAbsolutePath());
                            AutoInstall.install(mContext);
                        }
                    });
                } catch (final IOException e) {
                    LecoUtils.logE("DownloadDialog", "下载失败 url=" + mUrl + "," + e);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private File download() throws IOException {
        // This client is built for each download. Its 60-second read timeout applies to each wait
        // for data, not to the whole file.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(mUrl).build();
        // execute() blocks until the response headers arrive. That is why this method runs only on
        // the thread started in startDownload.
        Response response = client.newCall(request).execute();
        try {
            // Any status outside 200–299 becomes an IOException. For example, 404 gives "HTTP
            // 404", which goes down the toast path.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // getExternalFilesDir returns null when shared storage is not available, and the cache
            // dir is used in that case.
            File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = mContext.getCacheDir();
            }
            // The result of mkdirs is not checked. When the folder already exists, it returns
            // false and nothing changes.
            dir.mkdirs();
            File file = new File(dir, fileName(mUrl));
            // contentLength() is -1 when the server sends no length. The total > 0 test then skips
            // every progress update, so the bar stays at 0%.
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                // lastPercent starts at -1, so the first percent worked out, even 0, is posted
                // once.
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // 3 MB of 12 MB shows 25%.
                        final int percent = (int) (done * 100 / total);
                        // A post is made only when the whole percent changes, so a download gives
                        // at most 101 posts however many 8 KB chunks it has.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.setProgress(percent);
                                    mPercentTv.setText(percent + "%");
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            // The response is closed on every path, including the HTTP error thrown above and any
            // failure while writing.
            response.close();
        }
    }

    /**
     * The last path segment of url, without its query: "http://h/app/gcb12.apk?x=1" gives
     * "gcb12.apk"; "update.apk" when the url ends with "/".
     */
    private static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // When there is no '/', lastIndexOf gives -1, so the name starts at 0 and the whole string
        // is used. For example, "gcb12.apk" gives "gcb12.apk".
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() > 0 ? name : "update.apk";
    }
}
