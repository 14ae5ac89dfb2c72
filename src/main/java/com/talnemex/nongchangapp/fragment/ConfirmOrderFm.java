/*
 * Shows an order confirmation screen for one farm's goods group passed in the arguments, totals
 * its goods, loads the user's default delivery address and lets the user pick another address or
 * pay. Paying opens a sheet offering WeChat or Alipay, which submits either a single-goods order
 * or a cart settlement to the server, and the server's reply feeds the chosen payment SDK. Alipay
 * runs on a worker thread and reports back through mHandler, while WeChat outcomes arrive as
 * broadcasts caught by weixinpayReceiver. mobileAddressVo is shared state, set by the
 * default-address query or by onFragmentResult, and pay is refused while it is null. Most success,
 * failure and back paths close the screen through PublicSomething.fininshFm, often after setResult
 * with an empty map.
 */
package com.talnemex.nongchangapp.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.ConfirmOrderAdapter;
import com.talnemex.nongchangapp.customview.MyDialog;
import com.talnemex.nongchangapp.model.mymodel.PayResult;
import com.talnemex.nongchangapp.model.vo.MobileAddressVo;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartFarmVo;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartGoodsVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.talnemex.nongchangapp.util.ThreadUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmOrderFm extends BaseFragment {
    @Bind(R.id.group_name)
    TextView groupName;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.all_goods_num)
    TextView allGoodsNumTv;
    @Bind(R.id.all_money_tv1)
    TextView allMoneyTv1;
    @Bind(R.id.all_money_tv2)
    TextView allMoneyTv2;
    @Bind(R.id.address_name)
    TextView addressName;
    @Bind(R.id.address_phone)
    TextView addressPhone;
    @Bind(R.id.address_tv)
    TextView addressTv;
    private ConfirmOrderAdapter adapter;
    /**
     * Holds a copy of payGroup's goods, filled once in initUI and handed to the adapter.
     */
    private List<MobileShoppingChartGoodsVo> list;
    /**
     * Read from the "paygroup" argument; its chartGoods supply the totals, the displayed rows and
     * the ids and amounts sent when ordering.
     */
    private MobileShoppingChartFarmVo payGroup;
    private MyDialog actionSheetDialog;
    private MobileAddressVo mobileAddressVo;
    /**
     * Number of entries in chartGoods, not the sum of their amounts.
     */
    private int allGoodsNum;
    /**
     * Total in yuan, because each price is divided by 100 before multiplying by its amount.
     */
    private double allGoodsMoney;
    /**
     * True only when the "from_cart" argument equals 1; it chooses submitOrderChart over
     * submitOrder in both payment paths.
     */
    private boolean isFromCart;
    private ConfirmOrderFm confirmOrderFm;
    /**
     * Request flag handed to startFragmentForresult and checked again in onFragmentResult.
     */
    private int SELECT_ADDRESS = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_order_layout, container, false);
        // Passes this fragment as the root view's touch listener, so BaseFragment's touch handling
        // receives events on this layout.
        view.setOnTouchListener(this);
        // Binding must happen before any field is touched, since baseText, addNumMoney and initUI
        // all use bound views.
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        baseText.setText("确认订单");
        confirmOrderFm = this;
        if (getArguments() != null) {
            payGroup = (MobileShoppingChartFarmVo) getArguments().getSerializable("paygroup");
            // A missing "from_cart" value defaults to 0, which counts as a direct purchase.
            if (getArguments().getInt("from_cart", 0) == 1) {
                isFromCart = true;
            } else {
                isFromCart = false;
            }
        } else {
            LecoUtils.showToast(getContext(), "获取数据异常");
            // The close request is made here, but the method still runs on to the code below.
            PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
        }
        // Creates the WeChat API handle that isSupportWexinPay and weixinPayThread use later.
        mWxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        // Fills the count and price labels straight from payGroup, before the list is built in
        // initUI.
        addNumMoney();

        if (payGroup != null) {
            if (!TextUtils.isEmpty(payGroup.getFarm_name())) {
                groupName.setText(payGroup.getFarm_name());
            }
        }
        PublicSomething.textviewBlod(view, R.id.group_name);
        // The query is asynchronous; the address views stay as laid out until its reply arrives
        // and initAddressUI runs.
        queryDefaultAddressInfo(MainActivity.userSession.getUser().getId(),
                MainActivity.userSession.getToken());

        initUI();
        // Both the success and the failure action go to the same receiver, which treats them alike
        // by closing the screen; onDestroyView unregisters it.
        PublicSomething.registerReceiver(getContext(), PublicSomething.WECHAT_PAY_SUCCESS, weixinpayReceiver);
        PublicSomething.registerReceiver(getContext(), PublicSomething.WECHAT_PAY_FAILE, weixinpayReceiver);
        return view;
    }

    /**
     * Receives the WeChat pay-success and pay-failure broadcasts. It closes this screen after a
     * 300 ms delay on the UI thread, using confirmOrderFm because "this" here is the receiver.
     */
    BroadcastReceiver weixinpayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LecoUtils.Log("微信支付回来结束当前页面 currentManagerType=" + currentManagerType);
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    PublicSomething.fininshFm(currentManagerType, confirmOrderFm, getMainActivity());
                }
            }, 300);
        }
    };

    /**
     * 统计商品数量和总价格
     */
    private void addNumMoney() {
        // Example: entries priced 1250 with amount 2 and 300 with amount 1 give allGoodsNum 2 and
        // allGoodsMoney 12.5*2 + 3.0*1 = 28.0.
        allGoodsNum = payGroup.getChartGoods().size();
        allGoodsMoney = 0;
        for (int i = 0; i < payGroup.getChartGoods().size(); i++) {
            // Dividing by 100.0 keeps the arithmetic in double, so a price of 1250 becomes 12.5
            // instead of being cut to 12.
            allGoodsMoney += payGroup.getChartGoods().get(i).getPrice() / 100.0 * payGroup.getChartGoods().get(i).getAmount();
        }
        allGoodsNumTv.setText("共" + allGoodsNum + "件商品");
        // The double is concatenated with its default string form, so 28 yuan shows as "¥28.0";
        // the same text goes to both labels.
        allMoneyTv1.setText("¥" + allGoodsMoney);
        allMoneyTv2.setText("¥" + allGoodsMoney);
    }

    /**
     * 初始化收货地址UI
     */
    private void initAddressUI() {
        // With a null address, nothing changes and the labels keep their current text.
        if (mobileAddressVo != null) {
            addressName.setText(mobileAddressVo.getName());
            addressPhone.setText(mobileAddressVo.getPhone());
            // An is_default of 0 shows district and detail alone; any other value adds the "默认"
            // prefix.
            if (mobileAddressVo.getIs_default() == 0) {
                addressTv.setText(mobileAddressVo.getDistrict() + mobileAddressVo.getDetail());
            } else {
                addressTv.setText("默认  " + mobileAddressVo.getDistrict() + mobileAddressVo.getDetail());
            }
        }
    }

    /**
     * 初始化商品列表适配器
     */
    private void initUI() {
        adapter = new ConfirmOrderAdapter(getContext());
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Fixed size is declared because the list never changes after this method fills it.
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL_LIST, 1, R.color.line_color);
        recyListview.addItemDecoration(decoration);

        // Rows come from payGroup; the adapter receives this copy rather than chartGoods itself.
        list.addAll(payGroup.getChartGoods());

        adapter.addItems(list);
        recyListview.setAdapter(adapter);
        // The list is for display only; ConfirmOrderAdapter decides how its rows react to taps.
        recyListview.setClickable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so nothing may touch them after this point.
        ButterKnife.unbind(this);
        // Matches the two registerReceiver calls made in onCreateView, so each created view
        // registers and unregisters once.
        getContext().unregisterReceiver(weixinpayReceiver);
    }

    @OnClick({R.id.back, R.id.pay_tv, R.id.select_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.pay_tv:
                // Pay needs a delivery address, taken from the default query or from the address
                // picker.
                if (mobileAddressVo != null) {
                    showPaywayDialig();
                } else {
                    LecoUtils.showToast(getContext(), "请选择收货人地址");
                }
                break;
            case R.id.select_address:
                // Opens AddressMangerFm in selection mode, passing the current manager type so it
                // opens in the same fragment stack.
                AddressMangerFm fm = new AddressMangerFm();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("is_select_address", 1);
                bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                fm.setArguments(bundle1);
                // Registering for the result comes before navigation, so the picked address
                // reaches onFragmentResult with the SELECT_ADDRESS flag.
                startFragmentForresult(fm, SELECT_ADDRESS);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, fm);
                break;
        }
    }

    /**
     * 只有选择地址的时候才来这
     */
    @Override
    public void onFragmentResult(Map data, int requestFlag) {
        super.onFragmentResult(data, requestFlag);
        if (requestFlag == SELECT_ADDRESS) {
            // A map with no "select_address" entry yields null; initAddressUI then changes
            // nothing, and pay stays blocked if no address was set before.
            mobileAddressVo = (MobileAddressVo) data.get("select_address");
            initAddressUI();
        }
    }

    /**
     * 显示支付方式
     */
    private void showPaywayDialig() {
        View view = View.inflate(getContext(), R.layout.pay_now_dialog, null);
        PublicSomething.textviewBlod(view, R.id.title);
        // The sheet animates in and out over 500 ms each and wraps its content height.
        actionSheetDialog = new MyDialog(getContext());
        actionSheetDialog.outDuration(500);
        actionSheetDialog.inDuration(500);
        actionSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        actionSheetDialog.setContentView(view);
        actionSheetDialog.show();
        // The two rows are found in the inflated content view, which is why the lookups use view
        // and not the fragment's layout.
        LinearLayout weixinLL = (LinearLayout) view.findViewById(R.id.weixin_pay);
        LinearLayout aliLL = (LinearLayout) view.findViewById(R.id.ali_pay);
        weixinLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When WeChat pay is unsupported, nothing happens and the sheet stays open; the
                // Alipay row has no such check.
                if (isSupportWexinPay()) {
                    if (isFromCart) {
                        //从购物车过来的直接传送支付单id
                        String chart_ids = "";
                        for (int i = 0; i < payGroup.getChartGoods().size(); i++) {
                            chart_ids += payGroup.getChartGoods().get(i).getId() + "_";
                        }
                        chart_ids = chart_ids.substring(0, chart_ids.length() - 1);
                        submitOrderChart(MainActivity.userSession.getUser().getId(),
                                MainActivity.userSession.getToken(),
                                payGroup.getFarm_id(),
                                chart_ids,
                                mobileAddressVo.getId(),
                                "weixinApp");
                    } else {
                        // A direct purchase sends only the first entry's goods id and amount.
                        submitOrder(MainActivity.userSession.getUser().getId(),
                                MainActivity.userSession.getToken(),
                                payGroup.getChartGoods().get(0).getGoods_id(),
                                payGroup.getChartGoods().get(0).getAmount(),
                                mobileAddressVo.getId(),
                                "weixinApp");
                    }
                    // The sheet closes as soon as the request is started; the reply is handled
                    // later in the submit method's observer.
                    actionSheetDialog.dismiss();
                }
            }
        });
        aliLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromCart) {
                    //从购物车过来的直接传送支付单id
                    String chart_ids = "";
                    for (int i = 0; i < payGroup.getChartGoods().size(); i++) {
                        chart_ids += payGroup.getChartGoods().get(i).getId() + "_";
                    }
                    chart_ids = chart_ids.substring(0, chart_ids.length() - 1);
                    submitOrderChart(MainActivity.userSession.getUser().getId(),
                            MainActivity.userSession.getToken(),
                            payGroup.getFarm_id(),
                            chart_ids,
                            mobileAddressVo.getId(),
                            "alipay");

                } else {
                    LecoUtils.Log("goods_id=" + payGroup.getChartGoods().get(0).getGoods_id());
                    LecoUtils.Log("num=" + payGroup.getChartGoods().get(0).getAmount());
                    LecoUtils.Log("addressid=" + mobileAddressVo.getId());
                    submitOrder(MainActivity.userSession.getUser().getId(),
                            MainActivity.userSession.getToken(),
                            payGroup.getChartGoods().get(0).getGoods_id(),
                            payGroup.getChartGoods().get(0).getAmount(),
                            mobileAddressVo.getId(),
                            "alipay");
                }
                actionSheetDialog.dismiss();
            }
        });
    }

    /**
     * 9.6	查询默认收货地址
     */
    private void queryDefaultAddressInfo(int user_id, String token) {
        LecoUtils.Log("9.6查询默认收货地址" + " user_id=" + user_id);
        // The transparent dialog acts as a loading indicator and is dismissed on both the reply
        // and the error path.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "android");
        params.put("user_id", user_id);
        params.put("token", token);
        // mSubscription is overwritten by every request this fragment starts, so it refers only to
        // the latest one.
        mSubscription = Network.getApiService()
                .queryDefaultAddressInfo(params)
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
                        // Code 200 marks success; any other code shows the server's message and
                        // hands it to dengluAgain.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("9.6查询默认收货地址" + " success");
                            // getData is turned back into JSON and parsed again to obtain a typed
                            // MobileAddressVo from the generic payload.
                            mobileAddressVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileAddressVo.class);
                            initAddressUI();
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 5.7.1	订单--购买产品
     */
    private void submitOrder(int user_id, String token, int goods_id, int amount, int address_id, final String pay_way) {
        LecoUtils.Log("5.7.1购买产品" + " user_id=" + user_id + ",goods_id=" + goods_id + ",amount=" + amount
                + ",address_id=" + address_id + ",pay_way=" + pay_way);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        // Same base fields as the address query, plus goods id, amount, address id and payment
        // channel.
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "android");
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("goods_id", goods_id);
        params.put("amount", amount);
        params.put("address_id", address_id);
        params.put("pay_way", pay_way);

        mSubscription = Network.getApiService()
                .submitOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "提交订单失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.7.1购买产品" + " success");
                            // s is the JSON form of the data, used only by the WeChat branch;
                            // Alipay takes the data's plain toString as its order string.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            if("alipay".equals(pay_way)){
                                alipayThread(resultJson.getData().toString());
                            }else if("weixinApp".equals(pay_way)){
                                // An empty WeChat payload counts as failure: a toast, an empty
                                // result map for the caller, then the screen closes.
                                if(TextUtils.isEmpty(resultJson.getData().toString())){
                                    LecoUtils.showToast(getContext(), "支付失败");
                                    Map map = new HashMap();
                                    setResult(map);
                                    PublicSomething.fininshFm(currentManagerType, ConfirmOrderFm.this, getMainActivity());
                                }else{
                                    try {
                                        // A payload that fails to parse is only logged, so the
                                        // screen stays open without paying.
                                        JSONObject json = new JSONObject(s);
                                        weixinPayThread(json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


    /**
     * 订单--购物车结算
     */
    private void submitOrderChart(int user_id, String token, int farm_id, String chart_ids, int address_id, final String pay_way) {
        // Differs from submitOrder only in its request: it sends farm_id and the joined chart_ids
        // instead of one goods id and amount; the reply is handled the same way.
        LecoUtils.Log("6.6" + "购买产品" + " user_id=" + user_id + ",farm_id=" + farm_id + ",chart_ids=" + chart_ids
                + ",address_id=" + address_id + ",pay_way=" + pay_way);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "android");
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("farm_id", farm_id);
        params.put("chart_ids", chart_ids);
        params.put("address_id", address_id);
        params.put("pay_way", pay_way);

        mSubscription = Network.getApiService()
                .submitOrderChart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "提交订单失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("6.6" + "购买产品" + " success");
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            if("alipay".equals(pay_way)){
                                alipayThread(resultJson.getData().toString());
                            }else if("weixinApp".equals(pay_way)){
                                if(TextUtils.isEmpty(resultJson.getData().toString())){
                                    LecoUtils.showToast(getContext(), "支付失败");
                                    Map map = new HashMap();
                                    setResult(map);
                                    PublicSomething.fininshFm(currentManagerType, ConfirmOrderFm.this, getMainActivity());
                                }else{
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
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }


    /**
     * #############################支付宝
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay into fields such as
                    // the result status.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        LecoUtils.logE("zs", "支付宝支付成功！！！");
                        LecoUtils.showToast(getContext(), "支付成功");
                        // On success, the empty map is set as this fragment's result before the
                        // screen closes.
                        Map map = new HashMap();
                        setResult(map);
                        PublicSomething.fininshFm(currentManagerType, ConfirmOrderFm.this, getMainActivity());

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending status only shows a toast; the screen stays open.
                            Toast.makeText(getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                            // Any other status closes the screen after 300 ms, once the failure
                            // toast has been posted.
                            ThreadUtil.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Map map = new HashMap();
                                    setResult(map);
                                    PublicSomething.fininshFm(currentManagerType, ConfirmOrderFm.this, getMainActivity());
                                }
                            }, 300);

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void alipayThread(final String payInfo) {
        // PayTask.pay blocks until Alipay returns, so it must not run on the handler's thread;
        // passing true shows Alipay's own loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getMainActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // Posting the result to mHandler moves its handling off the worker thread and back
                // to the handler's thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * #############################微信
     */
    /**
     * 微信支付
     */
    private IWXAPI mWxApi;

    /**
     * 当前手机是否支持微信支付
     */
    private boolean isSupportWexinPay() {
        // Support means the version reported by the installed WeChat is at least the fixed
        // threshold below; anything lower disables the WeChat row.
        int wxSdkVersion = mWxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= 570425345) {
            return true;
        } else {
            return false;
        }
    }

    private void weixinPayThread(JSONObject json) {
        // The seven fields come from the server's payload; a missing key throws a JSONException,
        // which the catch below turns into a failure toast, an empty result and a closed screen.
        try {
            PayReq req = new PayReq();
            LecoUtils.logE("zs", "支付json=" + json.toString());
            req.appId = json.getString("appId");
            req.partnerId = json.getString("partnerId");
            req.prepayId = json.getString("prepayId");
            req.nonceStr = json.getString("nonceStr");
            req.timeStamp = json.getString("timeStamp");
            req.packageValue = json.getString("packageValue");
            req.sign = json.getString("sign");
            req.extData = "app data"; // optional   //在支付之前，如果应用没有注册到微信，应该先调用 IWXMsg.registerApp 将应用注册到微信
            // The app is registered under the appId the server returned, just before the request
            // is sent.
            mWxApi.registerApp(req.appId);
            // The outcome does not come back here; the screen closes only when weixinpayReceiver
            // gets one of its two broadcasts.
            mWxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            LecoUtils.showToast(getContext(), "支付失败");
            Map map = new HashMap();
            setResult(map);
            PublicSomething.fininshFm(currentManagerType, ConfirmOrderFm.this, getMainActivity());
        }
    }
}
