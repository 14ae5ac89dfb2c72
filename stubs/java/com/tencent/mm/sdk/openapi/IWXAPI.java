/*
 * Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk, not served); see WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** The WeChat API level of the installed WeChat. */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer carried by the intent to the handler; false if it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
