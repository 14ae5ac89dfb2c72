/*
 * Shows a first-launch guide, or forwards straight to SlideActivity when the guide has already
 * been seen. The "seen" state is the string "yes" under key "isfirst" in the private preferences
 * file named by SAVE. On a first launch that flag is written at once, and the background banner is
 * filled with six images. Its page listener shows the two text buttons only on the last page. The
 * foreground banner's enter and skip views open MainActivity, and the two text buttons open
 * DengluActivityToMain or RegisterNowActivity; each path finishes this activity.
 */
package com.talnemex.nongchangapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;

public class GuideActivity extends Activity {
    private static final String TAG = GuideActivity.class.getSimpleName();
    /**
     * Name of the preferences file; every read and write of the "isfirst" flag goes through this
     * file.
     */
    private String SAVE = "isfirstopen";
    private BGABanner mBackgroundBanner;
    private BGABanner mForegroundBanner;
    private TextView registerTv;
    private TextView dengluTv;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //判断是不是第一次打开
        preferences = getSharedPreferences(SAVE, MODE_PRIVATE);
        // Defaults to null when the key is absent, so a fresh install takes the else branch below.
        String isfirstTag = preferences.getString("isfirst", null);
        LecoUtils.Log("isfirst"+isfirstTag);
        LecoUtils.Log("isfirst"+(!TextUtils.isEmpty(isfirstTag) && isfirstTag.equals("yes")));
        // Must run before either branch and before the listeners, because it calls setContentView
        // and assigns every view field that processLogic, the click listeners and setListener use.
        initView();
        // Only the exact string "yes" counts as already seen; null, empty or any other stored
        // value shows the guide again.
        if (!TextUtils.isEmpty(isfirstTag) && isfirstTag.equals("yes")) {
            LecoUtils.Log("1111");
            startActivity(new Intent(this, SlideActivity.class));
            finish();
        } else {
            // The flag is committed before the banner is filled, and the catch writes it again, so
            // the next launch goes to SlideActivity even if processLogic throws.
            try {
                preferences = getSharedPreferences(SAVE, MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("isfirst", "yes");
                editor.commit();
                LecoUtils.Log("22222");
                processLogic();
                //第一次启动程序后，设置为第一次启动不为空的哪个值在SharedPreferences中
            } catch (Exception e) {
                LecoUtils.Log("3333="+e);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("isfirst", "yes");
                editor.commit();
            }
        }
        // Finishing after startActivity keeps the guide off the back stack, so pressing back from
        // the next screen does not return here.
        dengluTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), DengluActivityToMain.class);
                startActivity(intent);
                finish();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), RegisterNowActivity.class);
                startActivity(intent);
                finish();
            }
        });
        setListener();
    }

    @Override
    protected void onDestroy() {
        //解除绑定
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initView() {
        setContentView(R.layout.activity_guide);
        dengluTv = (TextView) this.findViewById(R.id.denglu_tv);
        registerTv = (TextView) this.findViewById(R.id.register_tv);
        mBackgroundBanner =(BGABanner)this.findViewById(R.id.banner_guide_background);
        mForegroundBanner =(BGABanner)this.findViewById(R.id.banner_guide_foreground);
        mBackgroundBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LecoUtils.Log("onPageSelected = " + position);
                // Index 5 is the sixth and last image set in processLogic; for example, swiping to
                // position 4 keeps both buttons invisible, while position 5 shows them. This
                // number is tied to the image count.
                if (position == 5){
                    dengluTv.setVisibility(View.VISIBLE);
                    registerTv.setVisibility(View.VISIBLE);
                }else {
                    dengluTv.setVisibility(View.INVISIBLE);
                    registerTv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setListener() {
        // 进入按钮和跳过按钮事件回调
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // Opens MainActivity, commits the flag, then finishes so this screen is removed.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                preferences = getSharedPreferences(SAVE, MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("isfirst", "yes");
                editor.commit();
                finish();
            }
        });
    }

    private void processLogic() {
        preferences.getString("isfirst", null);
        // Six drawable ids give pages 0 to 5, which matches the position check in the page
        // listener.
        mBackgroundBanner.setData(R.mipmap.xiaomi_1, R.mipmap.xiaomi_2, R.mipmap.xiaomi_3, R.mipmap.xiaomi_4, R.mipmap.xiaomi_5,R.mipmap.guide_weixin_6);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the foreground, resetting the background
        // banner to white each time.
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
    }


}
