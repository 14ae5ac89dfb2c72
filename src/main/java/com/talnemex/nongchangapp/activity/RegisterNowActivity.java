/*
 * Registers a new user in two requests. The get-code button calls sendVerifyCode, and a 200 reply
 * starts a 60-second CountDownTimer that keeps the button disabled. The register button checks the
 * phone, code and password and calls userRegist with them and a device id. After a successful
 * registration, or when the user taps the login link, toDenglu goes back to login. It finishes
 * back to the DengluActivity below when fromDenglu is set, and starts DengluActivityToMain
 * otherwise. The timer is cancelled in onDestroy, and each request is kept in mSubscription so
 * that BaseActivity can unsubscribe it.
 */
package com.talnemex.nongchangapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册页面：手机号、验证码、密码。注册成功后去登录。
 */
public class RegisterNowActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView baseText;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView getCodeTv;
    private EditText passwordEt;
    private TextView registerTv;
    private TextView dengluTv;

    /**
     * True when the login page opened this one; it is then still below and is returned to.
     */
    private boolean fromDenglu;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_now);
        back = (ImageView) findViewById(R.id.back);
        baseText = (TextView) findViewById(R.id.base_text);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        getCodeTv = (TextView) findViewById(R.id.get_code_tv);
        passwordEt = (EditText) findViewById(R.id.password_et);
        registerTv = (TextView) findViewById(R.id.register_tv);
        dengluTv = (TextView) findViewById(R.id.denglu_tv);
        baseText.setText("注册");
        // A missing extra reads as false, so any other caller leads to a new DengluActivityToMain.
        fromDenglu = getIntent().getBooleanExtra("from_denglu", false);
        back.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        dengluTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The phone is read on every click, back included, but only the code and register cases
        // use it.
        String phone = phoneEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_code_tv:
                // Only an empty phone is rejected before the code request is sent.
                if (TextUtils.isEmpty(phone)) {
                    LecoUtils.showToast(getBaseContext(), "请输入手机号");
                } else {
                    sendVerifyCode(phone);
                }
                break;
            case R.id.register_tv:
                String code = codeEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                // The checks run phone, then code, then password; the first empty field is toasted
                // and nothing is sent.
                if (TextUtils.isEmpty(phone)) {
                    LecoUtils.showToast(getBaseContext(), "请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    LecoUtils.showToast(getBaseContext(), "请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    LecoUtils.showToast(getBaseContext(), "请输入密码");
                } else {
                    LecoUtils.hideInput(this, passwordEt);
                    userRegist(phone, password, code, PublicSomething.getDeviceMacMd5(getBaseContext()));
                }
                break;
            case R.id.denglu_tv:
                toDenglu();
                break;
            default:
                break;
        }
    }

    /**
     * Back to the login page below, or a new login page when the guide opened this one.
     */
    private void toDenglu() {
        // Both branches finish this page; only the branch where fromDenglu is false also opens a
        // new login page.
        if (!fromDenglu) {
            startActivity(new Intent(this, DengluActivityToMain.class));
        }
        finish();
    }

    /**
     * 60 s before the code can be asked for again.
     */
    private void startCountDown() {
        // The button stays disabled until onFinish re-enables it, so it can't be used to ask for
        // another code during the 60 s.
        getCodeTv.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 45 500 ms left, the button shows 45秒后重发.
                getCodeTv.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                getCodeTv.setEnabled(true);
                getCodeTv.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this page's views after it is gone;
        // the timer is still null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String phone) {
        LecoUtils.Log("发送验证码 phone=" + phone);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);

        // No dialog is shown for this request; the countdown starts only on a 200 reply, so a
        // failed send leaves the button usable.
        mSubscription = Network.getApiService()
                .sendVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getBaseContext(), "发送验证码失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getBaseContext(), "验证码已发送");
                            startCountDown();
                        } else {
                            LecoUtils.showToast(getBaseContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }

    /**
     * 注册接口
     */
    private void userRegist(String phone, String password, String code, String device) {
        LecoUtils.Log("注册接口 传参：phone=" + phone + ",device=" + device);
        // The dialog is dismissed in both onError and onNext.
        final Dialog alertDialog = new Dialog(this, R.style.Transparent);
        PublicSomething.showdialog(alertDialog, this);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        map.put("device", device);

        mSubscription = Network.getApiService()
                .userRegist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getBaseContext(), "注册失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getBaseContext(), "注册成功，请登录");
                            // Registering doesn't log the user in; toDenglu sends them to a login
                            // page to do that.
                            toDenglu();
                        } else {
                            LecoUtils.showToast(getBaseContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }
}
