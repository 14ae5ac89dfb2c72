/*
 * Loads a help page fetched from the server into a WebView. onCreateView binds the views, starts a
 * loading animation, sets up the WebView and then requests the help list with type 14. On a 200
 * response the first entry's html path is appended to UrlConstant.SERVER_URL and loaded, and the
 * animation stops once page progress reaches 100. An empty list, a blank path, a non-200 code or a
 * request error instead shows the no-data picture and stops the animation at once.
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
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  开放农场
 */
public class OpenFarmFm extends BaseFragment {

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.all_view)
    LinearLayout allView;
    @Bind(R.id.load_img)
    ImageView loadImg;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;


    /**
     * Replaced by the parsed response; only its first entry is used.
     */
    private List<THelp> tHelps;
    /**
     * Kept so that both the progress callback and the failure paths can stop the same animation.
     */
    private AnimationDrawable anim;
    /**
     * Overwritten with the full page URL when a usable entry arrives.
     */
    private String webAddress=" ";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_farm, container, false);
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        tHelps = new ArrayList<>();
        // The drawable returned here is the one later handed to stopLoadAnimation.
        anim = PublicSomething.startLoadAnimation(anim,loadImg);
        // The clients and settings are set up before the request, so they are in place by the time
        // loadUrl runs.
        initWebUI();
        getHelpList(14);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     *  返回
     */
    @OnClick(R.id.back)
    public void onClick() {
        // Back closes this fragment through PublicSomething.fininshFm, using the current manager
        // type.
        PublicSomething.fininshFm(currentManagerType,this,getMainActivity());
    }
/**
 * 网页
 */
    private void initWebUI() {
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView does not follow link navigations, so tapping a
                // link keeps the current page.
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, and the wide viewport and zoom settings let wide pages be scaled
        // inside the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 支持 viewport
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具(显示缩放提示)

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a progress of 100 stops the animation; any exception from stopping it is
                // logged and swallowed.
                if (newProgress == 100) {
                    try {
                        PublicSomething.stopLoadAnimation(anim,allView,loadImg);
                    } catch (Exception e) {
                        LecoUtils.Log("周刊详情 加载网页 e=" + e);
                    }

                }
            }
        });
    }

    /**
     * 13.6 查询帮助须知
     */
    private void getHelpList(int type) {
        LecoUtils.Log("13.6帮助须知 传参：type=" + type);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        mSubscription = Network.getApiService().getHelpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "查询数据失败");
                        // On a request error the no-data picture replaces the page and the
                        // animation is stopped, since no load will follow.
                        noDataPic.setVisibility(View.VISIBLE);
                        PublicSomething.stopLoadAnimation(anim,allView,loadImg);

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {

                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("13.6查询 数据 sucess");
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            // The data is serialized back to JSON and parsed as a list of THelp
                            // entries.
                            tHelps = GsonUtil.getGson().fromJson(json, new TypeToken<List<THelp>>() {
                            }.getType());
                            // Only the first entry counts, and it needs a non-empty html path;
                            // otherwise the no-data branch runs.
                            if(tHelps.size()>0 && !TextUtils.isEmpty(tHelps.get(0).getHtml())){
                                webAddress= UrlConstant.SERVER_URL+tHelps.get(0).getHtml();
                                LecoUtils.Log("路径========="+webAddress);
                                noDataPic.setVisibility(View.GONE);
                                // The animation is not stopped here; onProgressChanged stops it
                                // when loading reaches 100.
                                webView.loadUrl(webAddress);
                            }else{
                                noDataPic.setVisibility(View.VISIBLE);
                                PublicSomething.stopLoadAnimation(anim,allView,loadImg);
                            }

                        } else {
                            // On a non-200 code the loading animation is stopped and the no-data picture shown.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            noDataPic.setVisibility(View.VISIBLE);
                            PublicSomething.stopLoadAnimation(anim,allView,loadImg);
                        }


                    }
                });
    }

}
