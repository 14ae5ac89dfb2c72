/*
 * Stand-in for GeTui's PushManager (not served): no push service runs here. initialize(ctx) does
 * what the service does once it is registered: it broadcasts the install's client id to the app,
 * as action ACTION_PREFIX + the app's package name, limited to the app's package, with extras
 * "action" = PushConsts.GET_CLIENTID and "clientid". The manifest registers the app's receiver for
 * that action. The client id is a random 32-hex-digit id made on the first initialize and kept in
 * the app's preferences for later runs of the same install.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    public static final String ACTION_PREFIX = "com.igexin.sdk.action.";

    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "clientid";
    private static PushManager sInstance;

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            // Made on the device here, whereas GeTui's client id comes from its servers.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        Intent intent = new Intent(ACTION_PREFIX + app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
        intent.putExtra(KEY_CLIENT_ID, clientId);
        app.sendBroadcast(intent);
    }
}
