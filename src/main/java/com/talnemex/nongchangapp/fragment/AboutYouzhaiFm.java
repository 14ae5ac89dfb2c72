/*
 * Shows an about screen. It inflates the layout, binds the views, sets the title text and shows
 * the app's version name from the package manager. It also asks the server for help entries of
 * type 1 and loads the first entry's page into the web view when the reply arrives. The request
 * runs on an IO thread and its result is handled on the main thread, with the subscription stored
 * in the inherited mSubscription field. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.talnemex.nongchangapp.fragment;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 关于悠摘
 */
public class AboutYouzhaiFm extends BaseFragment {

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.about_youzhai_img)
    ImageView aboutYouzhaiImg;

    @Bind(R.id.content_web)
    WebView contentWeb;

    private List<THelp> tHelps;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_youzhai_layout,container,false);
        // setOnTouchListener takes a View.OnTouchListener, so the fragment is one through
        // BaseFragment.
        view.setOnTouchListener(this);
        // Binding must come before the uses of baseText, version and contentWeb below, because
        // those fields stay null until then.
        ButterKnife.bind(this, view);
        tHelps = new ArrayList<>();
        baseText.setText("关于悠摘");
        // Only starts the request; the reply arrives later and fills the web view asynchronously.
        getHelpList(1);

        PackageManager manager = getContext().getPackageManager();
        try {
            // Flags 0 asks for the basic package info, which is enough to read versionName.
            PackageInfo info = manager.getPackageInfo(
                    getContext().getPackageName(), 0);
            version.setText("当前版本：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields set by bind, once the view hierarchy has been torn down by the
        // super call.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back)
    public void onClick() {
        PublicSomething.fininshFm(4,this,getMainActivity());
    }


    /**
     * Sends params {"type": type} to the help-list endpoint. Because of observeOn, the Observer
     * callbacks run on the main thread and can touch views directly.
     */
    private void getHelpList(int type){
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
                        // Any network or parsing error only shows a toast and leaves the web view
                        // as it was.
                        LecoUtils.showToast(getContext(), "查询数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("13.6查询 数据 sucess");
                            // data is serialised back to JSON and parsed again with a TypeToken,
                            // so Gson builds THelp objects rather than generic maps. For example,
                            // a data array of two objects yields a two-element list.
                            tHelps = GsonUtil.getGson().fromJson(
                                    GsonUtil.getGson().toJson(resultJson.getData()),
                                    new TypeToken<List<THelp>>() {
                                    }.getType());
                            // Only the first entry is used, and an empty list leaves the web view
                            // blank. The html path is appended to SERVER_URL, so a path "a.html"
                            // loads SERVER_URL + "a.html".
                            if (tHelps.size() > 0 && !TextUtils.isEmpty(tHelps.get(0).getContent())){
                                contentWeb.loadUrl(UrlConstant.SERVER_URL+tHelps.get(0).getHtml());
                            }
                        } else {
                            // On a non-200 code the server's message is shown. Concatenating ""
                            // turns a null message into the text "null" instead of passing null.
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                        }
                    }
                });
    }

}
