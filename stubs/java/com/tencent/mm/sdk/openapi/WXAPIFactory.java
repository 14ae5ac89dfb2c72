/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served), a billing
 * stand-in: no WeChat runs here. It plays a WeChat that supports payment
 * (getWXAppSupportAPI() = PAY_SUPPORTED_SDK_INT) but whose user does not pay: sendReq(PayReq)
 * answers the way WeChat does, by starting the app's <package>.wxapi.WXPayEntryActivity with the
 * answer in the intent's extras, and that answer has errCode -2 (user cancelled). handleIntent
 * then builds the BaseResp from those extras and calls handler.onResp.
 *
 * Test hook: answerPaidForTest(boolean). Only tests call it; with true, the answer has errCode 0
 * (paid). Nothing in the app calls it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The WeChat API level from which app payment is supported. */
    public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

    private static volatile boolean sAnswerPaid;

    /** Test hook, for tests only: whether WeChat answers a payment as paid (errCode 0). */
    public static void answerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context mContext;

        Api(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true here, with no WeChat to register with.
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return PAY_SUPPORTED_SDK_INT;
        }

        /** Only payments (PayReq) are answered. */
        @Override
        public boolean sendReq(BaseReq req) {
            // Any request other than a payment gets false here, where the SDK would send it to
            // WeChat.
            if (!(req instanceof PayReq)) {
                return false;
            }
            String pkg = mContext.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (sAnswerPaid) {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            } else {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                intent.putExtra(EXTRA_ERR_STR, "用户取消");
            }
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
