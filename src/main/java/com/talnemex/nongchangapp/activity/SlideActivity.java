/*
 * Shows the splash layout for SLIDE_TIME, then starts MainActivity and finishes. It forwards the
 * push_type extra it was started with, or 0 if there was none. The delayed start is a single
 * Runnable posted on a Handler, and onDestroy removes it.
 */
package com.talnemex.nongchangapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;

/**
 * 启动页：引导页看过以后每次启动先显示它，再进入主页面。推送打开时把 push_type 交给主页面。
 */
public class SlideActivity extends Activity {

    /**
     * How long the splash stays before MainActivity starts, in milliseconds.
     */
    private static final long SLIDE_TIME = 1500;

    /**
     * The Handler is created together with the activity, so toMain runs on the main thread.
     */
    private Handler handler = new Handler();

    private Runnable toMain = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SlideActivity.this, MainActivity.class);
            intent.putExtra("push_type", getIntent().getIntExtra("push_type", 0));
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        LecoUtils.Log("启动页 push_type=" + getIntent().getIntExtra("push_type", 0));
        handler.postDelayed(toMain, SLIDE_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash with back must not open MainActivity afterwards.
        handler.removeCallbacks(toMain);
    }
}
