/*
 * Shows a single refund order's details. The fragment reads the refund order id from its
 * arguments, starts a loading animation and requests the details from the server. On success it
 * fills the status, address, farm, goods and order views from the parsed result, then stops the
 * animation. Missing arguments, a network error or a non-200 reply each show a toast and close the
 * fragment through PublicSomething.fininshFm. mobileGoodsFarmOrderDetailVo is the state shared
 * between the request callback and the UI fill methods.
 */
package com.talnemex.nongchangapp.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileGoodsRefundOrderDetailVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述 退款订单详细
 */
public class OrderRefundDetailFm extends BaseFragment {

    private static final int SDK_PAY_FLAG = 1;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.order_status_tv)
    TextView orderStatusTv;
    @Bind(R.id.address_name_tv)
    TextView addressNameTv;
    @Bind(R.id.address_phone_tv)
    TextView addressPhoneTv;
    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.farm_name_tv)
    TextView farmNameTv;
    @Bind(R.id.all_money_tv)
    TextView allMoneyTv;
    @Bind(R.id.order_num_tv)
    TextView orderNumTv;
    @Bind(R.id.order_time_tv)
    TextView orderTimeTv;
    @Bind(R.id.wuliu_ll)
    LinearLayout wuliuLl;
    @Bind(R.id.button1)
    RoundTextView button1;
    @Bind(R.id.button2)
    RoundTextView button2;
    @Bind(R.id.all_view)
    LinearLayout allView;
    @Bind(R.id.load_img)
    ImageView loadImg;

    @Bind(R.id.child_image)
    ShapedImageView childImage;
    @Bind(R.id.child_name)
    TextView childName;
    @Bind(R.id.jinghanliang)
    TextView jinghanliang;
    @Bind(R.id.child_num)
    TextView childNum;
    @Bind(R.id.child_money)
    TextView childMoney;

    private Integer refund_order_id;
    /**
     * Holds the drawable returned by startLoadAnimation, so the success path can hand that same
     * drawable to stopLoadAnimation.
     */
    private AnimationDrawable anim;

    /**
     * Assigned only in the request's success branch. initUI and initOrderList dereference it, so
     * they must not run before a successful reply.
     */
    private MobileGoodsRefundOrderDetailVo mobileGoodsFarmOrderDetailVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_refunddetail_layout, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Must precede the uses of loadImg and baseText below, which stay null until bound.
        ButterKnife.bind(this, view);
        // getInt returns 0 for an absent key, so refund_order_id stays null only when the fragment
        // has no arguments Bundle.
        if(getArguments()!=null) {
            refund_order_id = getArguments().getInt("order_id");
        }
        // Returns early without starting the animation or the request; the inflated view is still
        // returned.
        if(refund_order_id==null) {
            LecoUtils.showToast(getContext(),"数据异常");
            PublicSomething.fininshFm(currentManagerType,this, getMainActivity());
            return view;
        }
        anim = PublicSomething.startLoadAnimation(anim  , loadImg);
        // Takes the logged-in user's id and token from the static session on MainActivity. The
        // reply arrives asynchronously, after onCreateView has returned.
        refundOrderDetail(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),refund_order_id);
        baseText.setText("订单详情");
        return view;
    }

    private void initUI() {
        // Maps refund status codes 1 to 4 onto fixed status texts. Any other value leaves
        // orderStatusTv with its layout text.
        switch (mobileGoodsFarmOrderDetailVo.getRefund_status()){
            case 1:
                orderStatusTv.setText("退款申请中");
                break;
            case 2:
                orderStatusTv.setText("退款中");
                break;
            case 3:
                orderStatusTv.setText("卖家已拒绝");
                break;
            case 4:
                orderStatusTv.setText("退款完成");
                break;
        }
        addressNameTv.setText(mobileGoodsFarmOrderDetailVo.getAddress().getName());
        addressPhoneTv.setText(mobileGoodsFarmOrderDetailVo.getAddress().getPhone());
        addressTv.setText(mobileGoodsFarmOrderDetailVo.getAddress().getDetail());
        farmNameTv.setText(mobileGoodsFarmOrderDetailVo.getFarm_name());
        // Prefixes the refund amount with a yuan sign; for example, a value of 12.5 displays as
        // ¥12.5.
        allMoneyTv.setText("¥"+mobileGoodsFarmOrderDetailVo.getRefund_money_d());
        initOrderList();
        orderNumTv.setText(mobileGoodsFarmOrderDetailVo.getOrder_no());
        orderTimeTv.setText(mobileGoodsFarmOrderDetailVo.getCreate_time());
    }

    //显示订单内部列表
    private void initOrderList() {
        // TextUtils.isEmpty treats a null icon path the same as an empty one, and both show the
        // bundled no_pic image. Otherwise the relative path is appended to SERVER_URL.
        if(!TextUtils.isEmpty(mobileGoodsFarmOrderDetailVo.getGoods_icon())) {
            // DiskCacheStrategy.SOURCE makes Glide cache the downloaded original image rather than
            // resized copies.
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileGoodsFarmOrderDetailVo.getGoods_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(childImage);
        }else {
            Glide.with(getContext()).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(childImage);
        }
        childName.setText(mobileGoodsFarmOrderDetailVo.getGoods_name());
        childMoney.setText("¥"+mobileGoodsFarmOrderDetailVo.getUnit_price_d());
        jinghanliang.setText("净含量"+mobileGoodsFarmOrderDetailVo.getUnit());
        // Shows the quantity after a multiplication sign, so an amount of 3 reads ×3.
        childNum.setText("×"+mobileGoodsFarmOrderDetailVo.getAmount());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView by setting them to null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        // Only the back id is handled, and it closes the fragment the same way the failure paths
        // do.
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
        }
    }


    /**
     * 7.14.2退款订单详情
     */
    private void refundOrderDetail(Integer user_id, String token,int refund_order_id) {
        LecoUtils.Log("7.14.2退款订单详情 user_id=" + user_id + ",refund_order_id="+refund_order_id);
        // The request body carries four keys: the user id, a fixed android client type, the
        // session token and the refund order id.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type",  "android");
        map.put("token", token);
        map.put("refund_order_id", refund_order_id);
        // The call runs on the IO scheduler and delivers its callbacks on the main thread, which
        // initUI needs because it updates views. The subscription is kept in mSubscription.
        mSubscription = Network.getApiService()
                .refundOrderDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure shows a toast and closes the fragment.
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        PublicSomething.fininshFm(currentManagerType, OrderRefundDetailFm.this, getMainActivity());

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.14.2退款订单详情 success");
                            // Converts getData into MobileGoodsRefundOrderDetailVo by serializing
                            // it to JSON and parsing that JSON with the same Gson instance.
                            mobileGoodsFarmOrderDetailVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileGoodsRefundOrderDetailVo.class);
                            // The VO is assigned on the line above because initUI reads it. The
                            // animation is stopped only after the views are filled.
                            initUI();
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                        } else {
                            // Appending an empty string turns a null message into the text "null"
                            // instead of passing null to showToast.
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            PublicSomething.fininshFm(currentManagerType, OrderRefundDetailFm.this, getMainActivity());
                        }
                    }
                });
    }

}
