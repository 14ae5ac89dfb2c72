package com.talnemex.nongchangapp.activity;

import android.content.Intent;

/**
 * 从引导页进入的登录页面：和 DengluActivity 一样登录，成功后进入主页面。
 */
public class DengluActivityToMain extends DengluActivity {

    /**
     * The guide has finished itself, so after the login the app goes on to MainActivity, which
     * reads the saved session and logs in with it.
     */
    @Override
    protected void afterLogin() {
        // MainActivity is started before finish(), so the task is never left without an activity.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
