package com.talnemex.nongchangapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers used across the app: logging, toasts, the soft keyboard, the network state, the
 * device MAC and its md5, image thumbnails, phone calls, and the way back to the login screen.
 */
public class LecoUtils {

    private static final String TAG = "com.talnemex.nongchang";

    public static void Log(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called with the server's msg of every refused user/access reply (the caller shows the msg
     * itself). Only a msg that speaks of the login (e.g. "登录已失效，请重新登录") means the saved
     * login is no longer valid: then the session is dropped the way logging out drops it, and
     * the login screen opens. Any other msg (a plain business refusal) changes nothing.
     */
    public static void dengluAgain(String msg, Context ctx) {
        // A null msg, or one with neither spelling of 登录, returns at once. This lets callers pass
        // every refusal through here.
        if (msg == null || !(msg.contains("登录") || msg.contains("登陆"))) {
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(PublicSomething.USERINFOSAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The entry named like the file is removed. commit() writes synchronously, so the session
        // is gone before the login screen opens.
        editor.remove(PublicSomething.USERINFOSAVE);
        editor.commit();
        MainActivity.isLogin = false;
        // The same broadcast as a logout: listeners drop the user's data.
        Intent broadcast = new Intent(PublicSomething.USER_INFO_UPDATED_BROADCAST_ACTION);
        broadcast.putExtra(PublicSomething.UPDATE_SUCCESS, true);
        broadcast.putExtra(PublicSomething.UPDATED_TYPE, PublicSomething.UPDATED_TYOPE_LOGOUT);
        ctx.sendBroadcast(broadcast);

        Intent intent = new Intent(ctx, DengluActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void hideInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    public static void ShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The wifi MAC address, or "" when the device reports none.
     */
    public static String getWifiMac(Context context) {
        // The service is taken from the application context, so it holds no reference to an
        // activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }

    /**
     * MD5 of the UTF-8 bytes of string, as 32 lowercase hex digits.
     */
    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Integer.toHexString drops leading zeros: 0x0a would give "a". The padding keeps
                // two digits per byte, 32 in all.
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                // The & 0xFF turns the signed byte into 0..255. Without it, a byte of -1 would
                // print as "ffffffff".
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice.
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes the image file at imagePath scaled down to fit width x height, keeping its aspect
     * ratio: a 4000x3000 photo asked to fit 1200x1200 comes back 1200x900. A smaller image comes
     * back at its own size.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // The largest power of two that still leaves the decoded image at least as big as the
        // box, so the final scaling only shrinks.
        int sampleSize = 1;
        // For 4000x3000 into 1200x1200: halving once gives 2000x1500, which is still at least the
        // box; halving again would give 1000x750, which is too small. So sampleSize is 2. An
        // unreadable file leaves outWidth negative and sampleSize 1.
        while (w / (sampleSize * 2) >= width && h / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // decodeFile gives null for a missing or undecodable file; the caller gets null too.
        if (bitmap == null) {
            return null;
        }
        // For the 2000x1500 decode, scale is min(0.6, 0.8) = 0.6, giving 1200x900.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max keeps a very thin image from rounding to 0, which createScaledBitmap rejects.
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        // createScaledBitmap may hand back the same object when the size is unchanged; recycling
        // it then would destroy the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Calls the number directly; the callers ask for the CALL_PHONE permission first.
     */
    public static void phoneCall(Context context, String phone) {
        // ACTION_CALL dials without showing the dialer, and throws SecurityException without the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
