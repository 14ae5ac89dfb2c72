/*
 * Logs a user in with phone and password, then hands over to the next screen. onClick checks the
 * fields, then userLogin posts the phone, the password and a device id from PublicSomething on an
 * IO thread and handles the reply on the main thread. On code 200 the reply's data becomes a
 * MobileUserSession carrying the typed password. That session is saved, stored in MainActivity's
 * static isLogin and userSession, and announced by a login broadcast before afterLogin runs.
 * afterLogin is the step a subclass overrides to choose where the app goes next.
 */
package com.talnemex.nongchangapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录页面：手机号 + 密码。登录成功后保存登录信息并发出登录广播，然后关闭。
 */
public class DengluActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView back;
    protected TextView baseText;
    protected EditText phoneEt;
    protected EditText passwordEt;
    protected TextView dengluTv;
    protected TextView registerTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denglu);
        back = (ImageView) findViewById(R.id.back);
        baseText = (TextView) findViewById(R.id.base_text);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        passwordEt = (EditText) findViewById(R.id.password_et);
        dengluTv = (TextView) findViewById(R.id.denglu_tv);
        registerTv = (TextView) findViewById(R.id.register_tv);
        baseText.setText("登录");
        back.setOnClickListener(this);
        dengluTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.denglu_tv:
                // The trimmed values are the ones sent, and the same trimmed password is stored in
                // the session on success.
                String phone = phoneEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    LecoUtils.showToast(getBaseContext(), "请输入手机号");
                } else if (TextUtils.isEmpty(password)) {
                    LecoUtils.showToast(getBaseContext(), "请输入密码");
                } else {
                    LecoUtils.hideInput(this, passwordEt);
                    userLogin(phone, password, PublicSomething.getDeviceMacMd5(getBaseContext()));
                }
                break;
            case R.id.register_tv:
                // Opened from the login page: after registering it comes back here.
                Intent intent = new Intent(this, RegisterNowActivity.class);
                // This flag makes RegisterNowActivity simply finish back to this page after
                // registering, instead of opening DengluActivityToMain.
                intent.putExtra("from_denglu", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 登录成功之后的下一步：关闭登录页，回到打开它的页面
     */
    protected void afterLogin() {
        // DengluActivityToMain overrides this method to start MainActivity before finishing.
        finish();
    }

    /**
     * 登录接口
     */
    private void userLogin(String phone, final String password, String device) {
        // Only the phone and device are logged; the password is left out.
        LecoUtils.logE("qwe", "登录接口 传参：phone=" + phone + ",device=" + device);
        // The dialog blocks the screen until onError or onNext dismisses it.
        final Dialog alertDialog = new Dialog(this, R.style.Transparent);
        PublicSomething.showdialog(alertDialog, this);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("device", device);

        // The request is stored in mSubscription so that BaseActivity unsubscribes it when this
        // page is destroyed.
        mSubscription = Network.getApiService()
                .userLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getBaseContext(), "登录失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.logE("qwe", "登录成功");
                            // getData() is serialized back to JSON and parsed as
                            // MobileUserSession, turning whatever object the generic reply held
                            // into the typed session.
                            MobileUserSession userSession = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(
                                    resultJson.getData()), MobileUserSession.class);
                            // The typed password is kept in the session as mima; ChangePwdActivity
                            // updates the same field after a password change.
                            userSession.setMima(password);
                            PublicSomething.saveObject(getBaseContext(), PublicSomething.USERINFOSAVE, userSession);
                            // isLogin and userSession are set before the broadcast is sent, so
                            // receivers already see the new login when they handle it.
                            MainActivity.isLogin = true;
                            MainActivity.userSession = userSession;
                            PushManager.getInstance().initialize(getBaseContext()); //登录成功，初始化推送

                            //登录成功后，把登录信息广播出去
                            Intent intent = new Intent(PublicSomething.USER_INFO_UPDATED_BROADCAST_ACTION);
                            intent.putExtra(PublicSomething.UPDATE_SUCCESS, true);
                            intent.putExtra(PublicSomething.UPDATED_TYPE, PublicSomething.UPDATED_TYOPE_LOGIN);
                            sendBroadcast(intent);
                            LecoUtils.showToast(getBaseContext(), "登录成功");
                            afterLogin();
                        } else {
                            // A refused login only shows the server's msg; nothing saved or static
                            // is changed.
                            LecoUtils.showToast(getBaseContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }
}
