/*
 * Shows delivery tracking for one order. It reads the order id, an order detail object and an
 * optional icon path from the fragment arguments, fills the header from the detail's post state,
 * company, number and phone, and lists the trace records fetched from the server. Missing order
 * data or a logged-out user closes the fragment through PublicSomething.fininshFm. The request is
 * sent in onCreateView before initUI creates the adapter, but its result is delivered on the main
 * thread after onCreateView returns, so the adapter exists by the time onNext fills it.
 */
package com.talnemex.nongchangapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.WuliuAdapter;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.mymodel.WuliuModel;
import com.talnemex.nongchangapp.model.vo.MobileGoodsFarmOrderDetailVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * function:物流详情
 */
public class WuliuDetailFm extends BaseFragment {

    @Bind(R.id.wuliu_img)
    ShapedImageView wuliuImg;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.wuliu_status)
    TextView wuliuStatus;
    @Bind(R.id.wuliu_name)
    TextView wuliuName;
    @Bind(R.id.order_num)
    TextView orderNum;
    @Bind(R.id.wuliu_phone)
    TextView wuliuPhone;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;

    private WuliuAdapter adapter;
    private List<WuliuModel> list;
    private MobileGoodsFarmOrderDetailVo mobileGoodsFarmOrderDetailVo;//订单详细
    private String goodsIcon;//商品icon
    /**
     * Stays null only when the fragment has no arguments; Bundle.getInt returns 0 for a missing
     * order_id, and 0 passes the null check below.
     */
    private Integer farm_order_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wuliu_detail_layout, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        ButterKnife.bind(this, view);
        list = new ArrayList<>();
        baseText.setText("物流详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this fragment with the same fininshFm call that is used for bad data
                // and for logged-out users.
                PublicSomething.fininshFm(currentManagerType, WuliuDetailFm.this, getMainActivity());
            }
        });
        if (getArguments() != null) {
            farm_order_id = getArguments().getInt("order_id");
            mobileGoodsFarmOrderDetailVo = (MobileGoodsFarmOrderDetailVo) getArguments().getSerializable("order_detail");
            goodsIcon = getArguments().getString("icon");
        }
        // initUI reads the detail object, so if either value is missing the fragment is closed and
        // returns before initUI.
        if(farm_order_id ==null || mobileGoodsFarmOrderDetailVo ==null){
            LecoUtils.showToast(getContext(),"数据异常");
            PublicSomething.fininshFm(currentManagerType, WuliuDetailFm.this, getMainActivity());
            return view;
        }
        // Only logged-in users send the query, using the session's user id and token; a logged-out
        // user still reaches initUI after the close call.
        if (MainActivity.isLogin) {
            queryOrderExpressInfo(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
        } else {
            //未登录则关闭
            PublicSomething.fininshFm(currentManagerType, WuliuDetailFm.this, getMainActivity());
        }

        initUI();
        return view;
    }

    private void initUI() {
        // Maps the post_state codes to status labels; any other code leaves wuliuStatus unchanged.
        switch (mobileGoodsFarmOrderDetailVo.getPost_state()){
            case 0:
                wuliuStatus.setText("无轨迹");
                break;
            case 1:
                wuliuStatus.setText("已揽收");
                break;
            case 2:
                wuliuStatus.setText("在途中");
                break;
            case 3:
                wuliuStatus.setText("已签收");
                break;
            case 4:
                wuliuStatus.setText("问题件");
                break;
            case 201:
                wuliuStatus.setText("到达派件城市");
                break;
        }

        // A relative icon path is prefixed with SERVER_URL; an empty or null path shows the no_pic
        // image instead.
        if (!TextUtils.isEmpty(goodsIcon)) {
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + goodsIcon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(wuliuImg);
        } else {
            Glide.with(getContext()).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(wuliuImg);
        }
        wuliuName.setText(mobileGoodsFarmOrderDetailVo.getPost_company());
        orderNum.setText(mobileGoodsFarmOrderDetailVo.getPost_no());
        wuliuPhone.setText(mobileGoodsFarmOrderDetailVo.getPost_phone());
        // Created here but attached to the list only in onNext, once traces arrive; the list is a
        // single vertical column.
        adapter = new WuliuAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(linearLayoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all eight bound views through the generated binder.
        ButterKnife.unbind(this);
    }

    /**
     * 查看物流
     *
     * @param user_id
     */
    private void queryOrderExpressInfo(final Integer user_id, String token, Integer farm_order_id) {
        LecoUtils.Log("查看物流 user_id=" + user_id + ",farm_order_id=" + farm_order_id);
        // Along with the session's user id and token and the order id, the server receives
        // client_type set to android.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);
        mSubscription = Network.getApiService().queryOrderExpressInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast, and the trace list stays empty.
                        LecoUtils.showToast(getContext(), "获取物流数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {

                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("查看物流 success");
                            try {
                                // Data is read through toString and parsed with org.json; if there
                                // is no Traces array, nothing is added.
                                JSONObject data = new JSONObject(resultJson.getData().toString());
                                LecoUtils.Log("data=" + data);
                                if (data.has("Traces") && !data.isNull("Traces")) {
                                    JSONArray result = data.getJSONArray("Traces");
                                    // Traces are parsed into WuliuModel objects in the order the
                                    // server sent them.
                                    list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<WuliuModel>>() {
                                    }.getType());
                                    //把list倒叙
                                    List<WuliuModel> newlist = new ArrayList<WuliuModel>();
                                    // Reversed by index: for [a, b, c], i = 0 takes item 2, which
                                    // gives [c, b, a], so the last server entry is shown first and
                                    // is the only one flagged as current.
                                    if (list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            newlist.add(list.get(list.size() - 1 - i));
                                        }
                                    }
                                    //当前状态（第一个）
                                    if (newlist.size() > 0) {
                                        newlist.get(0).setFirst(true);
                                    }
                                    // addItems appends, and the adapter is attached to the list
                                    // here on the first successful response.
                                    adapter.addItems(newlist);
                                    recyListview.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LecoUtils.Log("e=" + e);
                            }
                        } else {
                            // On a non-200 code the server's message is shown and is also passed
                            // to LecoUtils.dengluAgain with the context.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
