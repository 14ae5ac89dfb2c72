/*
 * Changes the logged-in user's password. onClick checks the three fields, then userChangePassword
 * posts the user id, token, client type and both passwords on an IO thread and handles the reply
 * on the main thread. On code 200 the new password is written into both the saved
 * MobileUserSession and MainActivity's in-memory session, and the screen closes. On a refusal the
 * server's msg is shown and passed to LecoUtils.dengluAgain, which opens the login page only when
 * the msg concerns the login. A dialog covers the screen until the reply or the error arrives.
 */
package com.talnemex.nongchangapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改密码：原密码，新密码输入两次。成功后保存的登录信息里的密码也改掉，自动登录才用得上新密码。
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView baseText;
    private EditText oldPasswordEt;
    private EditText newPasswordEt;
    private EditText newPasswordAgainEt;
    private TextView sureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        back = (ImageView) findViewById(R.id.back);
        baseText = (TextView) findViewById(R.id.base_text);
        oldPasswordEt = (EditText) findViewById(R.id.old_password_et);
        newPasswordEt = (EditText) findViewById(R.id.new_password_et);
        newPasswordAgainEt = (EditText) findViewById(R.id.new_password_again_et);
        sureTv = (TextView) findViewById(R.id.sure_tv);
        baseText.setText("修改密码");
        back.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure_tv:
                // All three inputs are trimmed, so leading or trailing spaces never become part of
                // a password.
                String oldPassword = oldPasswordEt.getText().toString().trim();
                String newPassword = newPasswordEt.getText().toString().trim();
                String newPasswordAgain = newPasswordAgainEt.getText().toString().trim();
                // The checks run in order and only the first failure is toasted; an empty
                // confirmation with a filled new password fails the equality check.
                if (TextUtils.isEmpty(oldPassword)) {
                    LecoUtils.showToast(getBaseContext(), "请输入原密码");
                } else if (TextUtils.isEmpty(newPassword)) {
                    LecoUtils.showToast(getBaseContext(), "请输入新密码");
                } else if (!newPassword.equals(newPasswordAgain)) {
                    LecoUtils.showToast(getBaseContext(), "两次输入的新密码不一致");
                } else {
                    LecoUtils.hideInput(this, newPasswordAgainEt);
                    // MainActivity.userSession must hold a logged-in user here, because its id and
                    // token are read without a null check.
                    userChangePassword(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), oldPassword, newPassword);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码接口
     */
    private void userChangePassword(int user_id, String token, String old_password, final String new_password) {
        LecoUtils.Log("修改密码 user_id=" + user_id);
        // The dialog is dismissed in both onError and onNext; onCompleted does nothing.
        final Dialog alertDialog = new Dialog(this, R.style.Transparent);
        PublicSomething.showdialog(alertDialog, this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("client_type", "android");
        map.put("old_password", old_password);
        map.put("new_password", new_password);

        // The request is held in mSubscription so that BaseActivity unsubscribes it if the screen
        // is destroyed before the reply arrives.
        mSubscription = Network.getApiService()
                .userChangePassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getBaseContext(), "修改密码失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            // The saved copy is read back, changed and saved again; if nothing is
                            // saved, only the in-memory session is updated.
                            MobileUserSession userSession = (MobileUserSession) PublicSomething.readObject(getBaseContext(), PublicSomething.USERINFOSAVE);
                            if (userSession != null) {
                                userSession.setMima(new_password);
                                PublicSomething.saveObject(getBaseContext(), PublicSomething.USERINFOSAVE, userSession);
                            }
                            if (MainActivity.userSession != null) {
                                MainActivity.userSession.setMima(new_password);
                            }
                            LecoUtils.showToast(getBaseContext(), "修改密码成功");
                            finish();
                        } else {
                            // The msg is toasted here for every refusal, because dengluAgain
                            // itself shows nothing.
                            LecoUtils.showToast(getBaseContext(), resultJson.getMsg() + "");
                            // 重新登录
                            LecoUtils.dengluAgain(resultJson.getMsg(), ChangePwdActivity.this);
                        }
                    }
                });
    }
}
