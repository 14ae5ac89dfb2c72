/*
 * Receives WeChat payment results. On creation and on each new intent, it hands the intent to the
 * WeChat API, which calls onResp with the outcome. onResp shows a toast, sends broadcasts so other
 * screens can refresh, and then closes the activity.
 */
package com.talnemex.nongchangapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talnemex.nongchangapp.PublicSomething;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    public static final String WECHAT_PAY_SUCCESS = "wechat pay seccuss";
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	// onNewIntent also relies on the api created here.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent makes later getIntent calls return the latest one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// An errCode of 0 means success, and -2 means the user cancelled. Every nonzero code,
		// including -2, also sends the cart-data, WECHAT_PAY_FAILE and cart-count broadcasts
		// below.
		if (resp.errCode ==0 ) {
			Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            Log.e("zs","微信支付成功了！");
            PublicSomething.sendBroadCast(getBaseContext(),PublicSomething.UPDAPE_CART_DATA);
            //发送广播
            Intent intent=new Intent(WECHAT_PAY_SUCCESS);
            // This is a plain action broadcast, so receivers must register for WECHAT_PAY_SUCCESS
            // to get it.
            sendBroadcast(intent);
            PublicSomething.sendBroadCast(getBaseContext(),PublicSomething.UPDAPE_CART_NUM);
            Log.e("zs","微信支付成功发送广播");
		}else if(resp.errCode ==-2){
			Toast.makeText(WXPayEntryActivity.this, "用户取消了支付", Toast.LENGTH_SHORT).show();
		}
		if (resp.errCode != 0) {
	        PublicSomething.sendBroadCast(getBaseContext(),PublicSomething.UPDAPE_CART_DATA);
	        PublicSomething.sendBroadCast(getBaseContext(),PublicSomething.WECHAT_PAY_FAILE);
	        PublicSomething.sendBroadCast(getBaseContext(),PublicSomething.UPDAPE_CART_NUM);
		}
		// The activity closes after every response, whatever the result.
		finish();
    }
}
