/*
 * Shows an advertisement page in a WebView. The url comes from the "ad_url" argument. onCreateView
 * binds the views, starts a loading animation, configures the web view and loads the url. The
 * chrome client stops the animation once progress reaches 100. getHelpList can instead fetch a
 * page address from the help-list endpoint and load it; it shows the no-data image and stops the
 * animation when the request fails or returns nothing usable. Closing goes through
 * PublicSomething.fininshFm with currentManagerType.
 */
package com.talnemex.nongchangapp.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.THelp;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广告界面
 */
public class AdFm extends BaseFragment {

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.all_view)
    LinearLayout allView;
    @Bind(R.id.load_img)
    ImageView loadImg;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    /**
     * startLoadAnimation returns the drawable it runs, and every stopLoadAnimation call passes
     * this same field back, so both sides see one instance.
     */
    private AnimationDrawable anim;

    /**
     * Starts as "" so that a missing argument bundle falls into the empty-url branch below.
     */
    private String webAddress = "";
    private List<THelp> tHelps;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_webview, container, false);

        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);

        if (getArguments() != null) {
            // Bundle.getString returns null when the key is absent. TextUtils.isEmpty treats null
            // and "" alike, so both lead to the toast and the close call.
            webAddress = getArguments().getString("ad_url");
            LecoUtils.Log("收到的广告url="+webAddress);
        }

        if (TextUtils.isEmpty(webAddress)) {
            LecoUtils.showToast(getContext(), "暂无数据");
            PublicSomething.fininshFm(currentManagerType,this, getMainActivity());
        }
        tHelps = new ArrayList<>();

        // The returned drawable replaces anim, so later stop calls act on the animation that is
        // actually running.
        anim = PublicSomething.startLoadAnimation(anim, loadImg);

        // The client and settings are set before loadUrl, so the first page load already uses
        // them.
        initWebUI();
        webView.loadUrl(webAddress);
        return view;
    }

    @OnClick(R.id.back)
    public void onClick() {
        PublicSomething.fininshFm(currentManagerType,this, getMainActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initWebUI() {
        webView.setVisibility(View.VISIBLE);
        //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 在打开新链接时，使用自己的WebView，而不是系统默认的浏览器
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  // 支持js
        // A wide viewport lets pages size themselves by their viewport meta tag instead of the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);       // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 启用内置缩放装置
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any exception from stopping the animation is only logged, so the page stays on
                // screen.
                if (newProgress == 100) { // 网页加载完毕，关闭加载动画
                    try {
                        PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                    } catch (Exception e) {
                        LecoUtils.Log("周刊详情 加载网页 e="+e);
                    }
                }
            }
        });
    }


    /**
     * Requests help entries of the given type. When the first entry has a non-empty html field,
     * that value replaces webAddress and is loaded. An error, a non-200 code or an empty result
     * shows noDataPic and stops the animation.
     */
    private void getHelpList(int type) {
        LecoUtils.Log("13.6帮助须知 传参：type=" + type);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        mSubscription = Network.getApiService()
                .getHelpList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same end state as the empty-result branch: the no-data image is shown
                        // and the loading animation is stopped.
                        LecoUtils.showToast(getContext(), "查询数据失败");
                        noDataPic.setVisibility(View.VISIBLE);
                        PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("13.6查询 数据 sucess");
                            // data goes to JSON and back through the TypeToken to yield typed
                            // THelp objects, as in AboutYouzhaiFm.
                            tHelps = GsonUtil.getGson().fromJson(
                                    GsonUtil.getGson().toJson(resultJson.getData()),
                                    new TypeToken<List<THelp>>() {
                                    }.getType());
                            // An empty list or an empty html field counts as no data and stops the
                            // animation, as a non-200 code does.
                            if (tHelps.size() > 0 && !TextUtils.isEmpty(tHelps.get(0).getHtml())) {
                                // The html value is loaded as given, with no server prefix added
                                // in front.
                                webAddress = tHelps.get(0).getHtml();
                                // Hides a no-data image that an earlier result may have shown. The
                                // animation keeps running until the chrome client reports progress
                                // 100.
                                noDataPic.setVisibility(View.GONE);
                                webView.loadUrl(webAddress);

                            } else {
                                noDataPic.setVisibility(View.VISIBLE);
                                PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                            }
                        } else {
                            // Concatenating "" shows the text "null" when the server sends no
                            // message.
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            noDataPic.setVisibility(View.VISIBLE);
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                        }
                    }
                });
    }

}
