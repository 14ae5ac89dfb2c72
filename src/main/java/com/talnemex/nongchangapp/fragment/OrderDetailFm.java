/*
 * Shows one farm order and lets the user act on it according to its status. onCreateView reads the
 * order id, starts a loading animation and requests the order detail. The success callback turns
 * the response into mobileGoodsFarmOrderDetailVo and calls initUI, which fills the views, labels
 * button1 and button2 for the status, builds the item list and, for statuses 2 and 3, requests
 * logistics info. onClick dispatches on the same status to cancel, delete, refund, remind, confirm
 * or pay actions, each sent through Network on the io scheduler and handled on the main thread.
 * WeChat payment goes through mWxApi; Alipay runs a PayTask on a worker thread, and mHandler
 * receives the result.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.MyOrderDetailItemAdapter;
import com.talnemex.nongchangapp.customview.MyDialog;
import com.talnemex.nongchangapp.model.mymodel.PayResult;
import com.talnemex.nongchangapp.model.mymodel.WuliuModel;
import com.talnemex.nongchangapp.model.vo.MobileGoodsDetailOrderVo;
import com.talnemex.nongchangapp.model.vo.MobileGoodsFarmOrderDetailVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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
 * 用户订单详情页
 */
public class OrderDetailFm extends BaseFragment {
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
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
    @Bind(R.id.wuliu_tv)
    TextView wuliuTv;
    @Bind(R.id.wuliu_time_tv)
    TextView wuliuTimeTv;
    /**
     * Only deleteOrder uses this shared dialog; the other actions that show a loading dialog each
     * create a local one.
     */
    private Dialog alertDialog;
    /**
     * Boxed so that onCreateView can test it for null. It is read from the "order_id" argument and
     * passed to each request this fragment sends.
     */
    private Integer farm_order_id;

    /**
     * Null until orderDetail succeeds. initUI and both button branches of onClick switch on its
     * order status.
     */
    private MobileGoodsFarmOrderDetailVo mobileGoodsFarmOrderDetailVo;
    private MyOrderDetailItemAdapter adapter;
    /**
     * Holds the order's line items, copied in initOrderList; the logistics row's click reads the
     * icon of its first entry.
     */
    private List<MobileGoodsDetailOrderVo> list;

    /**
     * Created in onCreateView. isSupportWexinPay queries it, and weixinPayThread registers with it
     * and sends the pay request through it.
     */
    private IWXAPI mWxApi;
    private ApplyRefundFm applyRefundFm;
    private WriteCommentFm writeCommentFm;
    /**
     * The pay-method sheet from showPaywayDialig; it is dismissed once a pay method is chosen and
     * the request has started.
     */
    private MyDialog actionSheetDialog;
    /**
     * Started in onCreateView. stopLoadAnimation ends it either at the end of initUI for statuses
     * -1, 0 and 1, or in a queryOrderExpressInfo callback for statuses 2 and 3.
     */
    private AnimationDrawable anim;
    /**
     * Starts empty and is replaced by the parsed Traces list when a logistics response arrives.
     */
    private List<WuliuModel> wuliuModelList;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_detail_layout, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Binding has to come before anything below reads loadImg, baseText or the other bound
        // views.
        ButterKnife.bind(this, view);
        wuliuModelList = new ArrayList<>();
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        //获取参数
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so once arguments exist this field is
            // set, and the null check below only catches a fragment that has no arguments.
            farm_order_id = getArguments().getInt("order_id");
        }
        // Without an order id the fragment shows an error toast and closes before it starts the
        // animation or any request.
        if (farm_order_id == null) {
            LecoUtils.showToast(getContext(), "数据异常");
            PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
            return view;
        }
        // 组装启动动画
        anim = PublicSomething.startLoadAnimation(anim, loadImg);
        // 获取订单详情
        orderDetail(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                farm_order_id);
        // orderDetail only subscribes above. Its callback is delivered later on the main thread,
        // so this title and mWxApi are set before initUI runs.
        baseText.setText("订单详情");
        //获取微信api入口
        mWxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
        return view;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // 设置显示的UI和内容
        switch (mobileGoodsFarmOrderDetailVo.getOrder_status()) {
            // Cancelled: button1 deletes the order. button2 is hidden because onClick has no
            // button2 case for status -1.
            case -1:
                //已取消
                orderStatusTv.setText("订单已取消");
                button1.setText("删除订单");
                button2.setVisibility(View.GONE);
                break;
            // Awaiting payment: button1 cancels the order and button2 opens the pay sheet.
            case 0:
                //待付款
                orderStatusTv.setText("等待买家付款");
                button1.setText("取消订单");
                button2.setText("去付款");
                break;
            // Awaiting shipment: button1 cancels the order and button2 sends a shipping reminder.
            case 1:
                //待发货
                orderStatusTv.setText("等待卖家发货");
                button1.setText("取消订单");
                button2.setText("提醒发货");
                break;
            // Shipped: the logistics row is shown and its data requested. For this status the
            // loading animation is stopped by queryOrderExpressInfo's callbacks, not at the end of
            // initUI.
            case 2:
                //待收货
                orderStatusTv.setText("卖家已发货");
                wuliuLl.setVisibility(View.VISIBLE);
                // The logistics request is sent only when MainActivity reports a logged-in
                // session.
                if (MainActivity.isLogin) {
                    queryOrderExpressInfo(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
                }
                button1.setText("申请退款");
                button2.setText("确认收货");
                break;
            // Received: same logistics handling as status 2, but button2 deletes the order instead
            // of confirming receipt.
            case 3:
                //已收货
                orderStatusTv.setText("交易完成");
                wuliuLl.setVisibility(View.VISIBLE);
                if (MainActivity.isLogin) {
                    queryOrderExpressInfo(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
                }
                button1.setText("申请退款");
                button2.setText("删除订单");
                break;
            // Any other status leaves the status text and both button labels as the layout set
            // them.
            default:
                break;
        }
        //跳转物流
        wuliuLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the order, its id, the manager type and the first item's icon to
                // WuliuDetailFm. list is filled later in initUI by initOrderList, but a tap can
                // only arrive after initUI has returned.
                WuliuDetailFm wuliuDetailFm = new WuliuDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("order_id", farm_order_id);
                bundle.putSerializable("order_detail", mobileGoodsFarmOrderDetailVo);
                bundle.putString("icon",list.get(0).getGoods_icon());
                wuliuDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, wuliuDetailFm);
            }
        });
        // These reads assume the detail includes an address object; each of the three texts comes
        // from it.
        addressNameTv.setText(mobileGoodsFarmOrderDetailVo.getAddress().getName());
        addressPhoneTv.setText(mobileGoodsFarmOrderDetailVo.getAddress().getPhone());
        addressTv.setText(mobileGoodsFarmOrderDetailVo.getAddress().getDetail());
        farmNameTv.setText(mobileGoodsFarmOrderDetailVo.getFarm_name());
        // The price is shown with a yuan sign in front, so a value that prints as 12.5 displays as
        // "¥12.5".
        allMoneyTv.setText("¥" + mobileGoodsFarmOrderDetailVo.getGoods_price_d());
         /*
        * 初始化RecycleView
        * */
        initOrderList();
        orderNumTv.setText(mobileGoodsFarmOrderDetailVo.getOrder_no());
        orderTimeTv.setText(mobileGoodsFarmOrderDetailVo.getCreate_time());
        // 确认加载完毕, 去除加载动画
        if (mobileGoodsFarmOrderDetailVo.getOrder_status() == -1 || mobileGoodsFarmOrderDetailVo.getOrder_status() == 0 ||
                mobileGoodsFarmOrderDetailVo.getOrder_status() == 1) {
            // Statuses -1, 0 and 1 send no logistics request, so the content is revealed here.
            // Statuses 2 and 3 wait for queryOrderExpressInfo to do it.
            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
        }

    }

    /**
     * 初始化RecyclerView
     */
    private void initOrderList() {
        // The adapter is given the order status when it is built. Each call creates a new adapter,
        // list and divider decoration.
        adapter = new MyOrderDetailItemAdapter(getContext(), mobileGoodsFarmOrderDetailVo.getOrder_status());
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Fixed size lets RecyclerView skip re-measuring itself when items change.
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration decoration = new DividerItemDecoration
                (getContext(), 1, 1, R.color.line_color);

        recyListview.addItemDecoration(decoration);
        // Items are copied into list and then given to the adapter. The click handlers below read
        // from adapter.getDataList() by position, not from list.
        list.addAll(mobileGoodsFarmOrderDetailVo.getDetailOrders());
        adapter.addItems(list);
        recyListview.setAdapter(adapter);
        adapter.setItemClickListener(new MyOrderDetailItemAdapter.ItemClickListener() {
            // Opens the product detail page for the goods id of the tapped item.
            @Override
            public void onItemClick(View view, int postion) {
                FarmProductsDetailFm farmProductsDetailFm = new FarmProductsDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("goods_id", adapter.getDataList().get(postion).getGoods_id());
                farmProductsDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, farmProductsDetailFm);
            }

            // Opens the comment page for one line item. It uses manager type 4 both in the
            // arguments and in toNextFragment, while the other pages opened here use
            // currentManagerType.
            @Override
            public void onbuttonClick(View view, int postion) {
                LecoUtils.Log("去评价");
                writeCommentFm = new WriteCommentFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                bundle.putInt("star_num", 1);// 默认1颗星
                bundle.putString("goods_name", adapter.getDataList().get(postion).getGoods_name());
                bundle.putInt("farm_goods", 3);
                bundle.putInt("order_id", adapter.getDataList().get(postion).getDetail_order_id());
                bundle.putBoolean("is_order", true);// true：订单评论，false：商品评论
                bundle.putInt("goods_id", adapter.getDataList().get(postion).getGoods_id());
                writeCommentFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, writeCommentFm);
            }

            // Refund for one item: passes is_all_order false with that item's detail_order_id. The
            // whole-order refund in onClick passes true with farm_order_id.
            @Override
            public void onbuttonAClick(View view, int postion) {
                LecoUtils.Log("单个订单 申请退款");
                applyRefundFm = new ApplyRefundFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putBoolean("is_all_order", false);// true：订单退货，退款   false：商品退货，退款
                bundle.putInt("detail_order_id", adapter.getDataList().get(postion).getDetail_order_id());
                applyRefundFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, applyRefundFm);
            }
        });
    }


    /**
     * unbind runs the ViewBinder's unbind, which sets each bound view field to null once the view
     * is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One handler for back and both action buttons. Each button's action follows the current order
     * status and matches the label initUI gave it; for example, status 0 makes button1 cancel the
     * unpaid order and button2 open the pay sheet.
     */
    @OnClick({R.id.back, R.id.button1, R.id.button2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.button1:
                switch (mobileGoodsFarmOrderDetailVo.getOrder_status()) {//状态 -1 已取消, 0 待付款, 1 待发货, 2 待收货, 3 已确认收货
                    case -1:
                        LecoUtils.Log("删除订单");
                        deleteOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
                        break;
                    case 0:
                        LecoUtils.Log("取消待支付订单");
                        cancelWaitPayOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
                        break;
                    case 1:
                        LecoUtils.Log("取消待发货订单");
                        cancelWaitShipOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
                        break;
                    // For shipped or received orders, button1 opens a refund for the whole order,
                    // using the id from the loaded detail.
                    case 2:
                    case 3:
                        LecoUtils.Log("整个订单 申请退款");
                        applyRefundFm = new ApplyRefundFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        bundle.putInt("farm_order_id", mobileGoodsFarmOrderDetailVo.getFarm_order_id());
                        bundle.putBoolean("is_all_order", true);// true：订单退货，退款   false：商品退货，退款
                        applyRefundFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, applyRefundFm);
                        break;
                    default:
                        break;
                }
                break;
            // Status -1 has no case here because initUI hides button2 for cancelled orders.
            case R.id.button2:
                switch (mobileGoodsFarmOrderDetailVo.getOrder_status()) {//状态 -1 已取消, 0 待付款, 1 待发货, 2 待收货, 3 已确认收货
                    case 0:
                        LecoUtils.Log("去付款");
                        showPaywayDialig(farm_order_id);
                        break;
                    case 1:
                        LecoUtils.Log("提醒发货");
                        submitOrderRemind(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
                        break;
                    case 2:
                        LecoUtils.Log("确认收货");
                        confirmReceiveOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
                        break;
                    case 3:
                        LecoUtils.Log("删除订单");
                        deleteOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id);
                        break;
                    default:
                        break;
                }
                break;
        }
    }


    /**
     * 支付方式选择弹窗
     */
    private void showPaywayDialig(final int farm_order_id) {
        // Inflates the pay-method layout and shows it in a MyDialog with in and out durations of
        // 500 and a wrap-content height. The two rows are looked up from the same inflated view
        // after the dialog is shown.
        View view = View.inflate(getContext(), R.layout.pay_now_dialog, null);
        PublicSomething.textviewBlod(view, R.id.title);


        actionSheetDialog = new MyDialog(getContext());
        actionSheetDialog.outDuration(500);
        actionSheetDialog.inDuration(500);
        actionSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        actionSheetDialog.setContentView(view);
        actionSheetDialog.show();

        LinearLayout weixinLL = (LinearLayout) view.findViewById(R.id.weixin_pay);
        LinearLayout aliLL = (LinearLayout) view.findViewById(R.id.ali_pay);
        // The WeChat row acts only when isSupportWexinPay passes; otherwise the tap does nothing
        // and the sheet stays open.
        weixinLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSupportWexinPay()) {
                    payOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id, "weixinApp");
                    actionSheetDialog.dismiss();
                }
            }
        });
        // The Alipay row has no client check; it starts the payment and closes the sheet right
        // away.
        aliLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                payOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id, "alipay");
                actionSheetDialog.dismiss();
            }
        });
    }

    /**************
     * 微信支付开始
     *******************************/

    // 微信客户端支持支付的最低 API 版本
    private boolean isSupportWexinPay() {
        // Returns true only when the API level the WeChat client reports is at or above this fixed
        // threshold.
        return mWxApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 微信支付
     */
    private void weixinPayThread(JSONObject json) {
        // 需要配置这些参数
        try {
            // Runs on the calling thread, which is the main thread when payOrder calls it. It
            // builds a PayReq from the server's JSON; getString throws when a key is missing,
            // which lands in the catch with a payment-failed toast.
            PayReq req = new PayReq();
            LecoUtils.Log("支付json=" + json.toString());
            req.appId = json.getString("appId");
            req.partnerId = json.getString("partnerId");

            req.prepayId = json.getString("prepayId");
            req.nonceStr = json.getString("nonceStr");
            req.timeStamp = json.getString("timeStamp");
            req.packageValue = json.getString("packageValue");

            req.sign = json.getString("sign");
            req.extData = "app data";
            // The app id sent by the server is registered just before sendReq, so the request goes
            // out under that id.
            mWxApi.registerApp(req.appId);
            mWxApi.sendReq(req);


        } catch (Exception e) {
            e.printStackTrace();
            LecoUtils.showToast(getContext(), "支付失败");
        }
    }

    /**************
     * 支付宝支付开始
     *******************************/
    private static final int SDK_PAY_FLAG = 1;


    /**
     * A Handler built with no Looper attaches to the looper of the thread that creates the
     * fragment. This is how the Alipay result from the worker thread gets back there for the
     * toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string that PayTask.pay returned; only its
                    // resultStatus decides which toast is shown.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        LecoUtils.Log("支付宝支付成功！！！");
                        LecoUtils.showToast(getContext(), "支付成功");
                    } else {
                        // A status of 8000 shows a toast saying the result is still being
                        // confirmed. Any status other than 9000 or 8000 shows the payment-failed
                        // toast.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void alipayThread(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // string goes to mHandler in a message whose what is SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getMainActivity());
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**************
     * 支付宝支付结束
     *******************************/

    /**************
     * 7.5订单支付(订单ID)
     *******************************/
    private void payOrder(int user_id, String token, int farm_order_id, final String pay_way) {
        // Fetches the payment parameters and passes them to the chosen channel. For "alipay", the
        // data's toString is used as the order string. For "weixinApp", the data is serialized
        // with Gson and parsed into a JSONObject for weixinPayThread.
        LecoUtils.Log("7.5订单支付 user_id=" + user_id + ",farm_order_id=" + farm_order_id + ",pay_way=" + pay_way);
        // A local dialog that hides the alertDialog field, so this request's loading dialog is
        // separate from deleteOrder's.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);
        map.put("pay_way", pay_way);//alipay 支付宝，weixinApp 微信APP支付
        // mSubscription is overwritten by each request in this class, so it holds only the latest
        // subscription.
        mSubscription = Network.getApiService()
                .payOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.5订单支付 success");
                            String s = GsonUtil.getGson().toJson(resultJson.getData());

                            if ("alipay".equals(pay_way)) {
                                alipayThread(resultJson.getData().toString());
                            } else if ("weixinApp".equals(pay_way)) {
                                // An empty data string gives a payment-failed toast instead of a
                                // WeChat request.
                                if (TextUtils.isEmpty(resultJson.getData().toString())) {
                                    LecoUtils.showToast(getContext(), "支付失败");
                                } else {
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        weixinPayThread(json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**************
     * 7.8取消待发货订单
     *******************************/
    private void cancelWaitShipOrder(int user_id, String token, int farm_order_id) {
        // Cancels an order awaiting shipment. On code 200 it shows a toast, calls setResult with
        // an empty map and closes this page. Any other code shows the server message and stays.
        LecoUtils.Log("7.8取消待发货订单 user_id=" + user_id + ",farm_order_id=" + farm_order_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);

        mSubscription = Network.getApiService()
                .cancelWaitShipOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "取消成功");
                            LecoUtils.Log("7.8取消待发货订单 success");
                            //通知刷新
                            Map<String, Object> map = new HashMap<String, Object>();
                            setResult(map);

                            PublicSomething.fininshFm(currentManagerType, OrderDetailFm.this, getMainActivity());
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });

    }


    /**************
     * 7.3删除订单
     *******************************/
    private void deleteOrder(Integer user_id, String token, int farm_order_id) {
        // Deletes a cancelled or received order, using the shared alertDialog field instead of a
        // local one. A network error shows the fetch-failed toast, not the operation-failed one
        // used by the other actions.
        LecoUtils.Log("7.3删除订单 farm_order_id=" + farm_order_id + ",user_id=" + user_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("farm_order_id", farm_order_id);
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        mSubscription = Network.getApiService()
                .deleteOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.3删除订单 success");
                            LecoUtils.showToast(getContext(), "删除成功");

                            //通知刷新
                            Map<String, Object> map = new HashMap<String, Object>();
                            // Like the cancel and confirm actions, a successful delete calls
                            // setResult with an empty map before closing the page.
                            setResult(map);

                            PublicSomething.fininshFm(currentManagerType, OrderDetailFm.this, getMainActivity());

                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**************
     * 7.30提醒发货
     *******************************/
    private void submitOrderRemind(int user_id, String token, int farm_order_id) {
        // Sends a shipping reminder. Unlike the cancel, delete and confirm actions, success only
        // shows a toast and leaves the page open.
        LecoUtils.Log("7.30订单发货提醒 user_id=" + user_id + ",farm_order_id=" + farm_order_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);

        mSubscription = Network.getApiService()
                .submitOrderRemind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "操作成功");
                            LecoUtils.Log("7.30订单发货提醒 success");
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**************
     * 7.10确认收货
     *******************************/
    private void confirmReceiveOrder(int user_id, String token, int farm_order_id) {
        // Confirms receipt of a shipped order. On code 200 it calls setResult with an empty map
        // and closes the page.
        LecoUtils.Log("7.10订单确认收货 user_id=" + user_id + ",farm_order_id=" + farm_order_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);

        mSubscription = Network.getApiService()
                .confirmReceiveOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "操作成功");
                            LecoUtils.Log("7.10订单确认收货 success");
                            //通知刷新
                            Map<String, Object> map = new HashMap<String, Object>();
                            setResult(map);

                            PublicSomething.fininshFm(currentManagerType, OrderDetailFm.this, getMainActivity());
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**************
     * 7.15订单详情(订单ID)
     *******************************/
    private void orderDetail(Integer user_id, String token, int farm_order_id) {
        // Shows no dialog because the loading animation from onCreateView covers this request. A
        // network error or a code other than 200 closes the fragment.
        LecoUtils.Log("7.15订单详情 user_id=" + user_id + ",farm_order_id=" + farm_order_id);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);
        mSubscription = Network.getApiService()
                .orderDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        PublicSomething.fininshFm(currentManagerType, OrderDetailFm.this, getMainActivity());
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.15订单详情 success");
                            // Turns whatever getData holds into the typed detail object by
                            // serializing it back to JSON and parsing that into
                            // MobileGoodsFarmOrderDetailVo.
                            mobileGoodsFarmOrderDetailVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().
                                    toJson(resultJson.getData()), MobileGoodsFarmOrderDetailVo.class);
                            // initUI runs only after the detail is set, because every branch in it
                            // reads mobileGoodsFarmOrderDetailVo.
                            initUI();
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            PublicSomething.fininshFm(currentManagerType, OrderDetailFm.this, getMainActivity());
                        }
                    }
                });
    }


    /**************
     * 查看物流
     *******************************/
    private void queryOrderExpressInfo(Integer user_id, String token, Integer farm_order_id) {
        // Fills the logistics row with the latest trace. A network error, a code other than 200, a
        // parse failure or a success each stops the loading animation, which initUI left running
        // for statuses 2 and 3.
        LecoUtils.Log("查看物流 user_id=" + user_id + ",farm_order_id=" + farm_order_id);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);
        mSubscription = Network.getApiService()
                .queryOrderExpressInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取物流数据失败");
                        PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("查看物流 success");
                            try {
                                // Expects the data's toString to be a JSON object string; anything
                                // else lands in the catch.
                                JSONObject data = new JSONObject(resultJson.getData().toString());
                                LecoUtils.Log("data=" + data);
                                if (data.has("Traces")) {
                                    // When Traces is absent or null no logistics step is shown.
                                    if (!data.isNull("Traces")) {
                                        JSONArray result = data.getJSONArray("Traces");
                                        // The TypeToken keeps the generic List<WuliuModel> type,
                                        // so Gson builds a WuliuModel for each element of the
                                        // Traces array.
                                        wuliuModelList = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<WuliuModel>>() {
                                        }.getType());
                                        // The last entry is displayed as the latest step.
                                        if (wuliuModelList.size() > 0) {
                                            // With three traces, index 2 supplies both the station
                                            // text and its time.
                                            wuliuTv.setText(wuliuModelList.get(wuliuModelList.size() - 1).getAcceptStation());
                                            wuliuTimeTv.setText(wuliuModelList.get(wuliuModelList.size() - 1).getAcceptTime());
                                        }
                                    }
                                }
                                PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LecoUtils.Log("e=" + e);
                                LecoUtils.showToast(getContext(), "获取物流数据失败");
                                PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                            }


                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 7.6取消待付款订单
     */
    private void cancelWaitPayOrder(int user_id, String token, int farm_order_id) {
        // Cancels an unpaid order. On code 200 it calls setResult with an empty map and closes the
        // page; any other code shows the server message and keeps the page open.
        LecoUtils.Log("7.6取消待付款订单 user_id=" + user_id + ",farm_order_id=" + farm_order_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);

        mSubscription = Network.getApiService()
                .cancelWaitPayOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "取消成功");
                            LecoUtils.Log("7.6取消待付款订单 success");
                            setResult(new HashMap<String, Object>());
                            PublicSomething.fininshFm(currentManagerType, OrderDetailFm.this, getMainActivity());
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

}
