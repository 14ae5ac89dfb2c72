/*
 * Shows the user's orders awaiting payment in a paged, pull-to-refresh list, and lets the user
 * open, cancel or pay each one. Pull-to-refresh and load-more both go through queryWaitPayOrder,
 * which shares the page, pageSize and isCanLoadMoreData fields with the refresh delegate: page 1
 * replaces the rows and later pages append to them. Cancelling an order, a successful Alipay
 * result and an UPDATEORDERLIST result from the detail screen all call beginRefreshing, which
 * restarts at page 1. Paying first asks the server for payment parameters through payOrder, then
 * passes them to the Alipay SDK on a worker thread, whose result returns through mHandler, or to
 * the WeChat API.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.MyOrderFmAdapter;
import com.talnemex.nongchangapp.customview.MyDialog;
import com.talnemex.nongchangapp.model.mymodel.PayResult;
import com.talnemex.nongchangapp.model.vo.MobileGoodsFarmOrderVo;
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
 * 我的订单——待付款
 */

public class MyOrderFm2Pay extends BaseFragment {

    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    /**
     * Holds every row loaded so far across pages; click callbacks index its getDataList by the
     * clicked position.
     */
    private MyOrderFmAdapter adapter;
    /**
     * Holds only the most recently parsed page, and each successful response replaces it.
     */
    private List<MobileGoodsFarmOrderVo> list;
    private MyDialog actionSheetDialog;
    private IWXAPI mWxApi;
    /**
     * Time in milliseconds of the last accepted item click; starting at 0 makes the first click
     * always pass the 700 ms check.
     */
    private long mLasttime;
    private OrderDetailFm orderDetailFm;
    /**
     * page is the 1-based number of the last page requested; pageSize is fixed at 10 in
     * onCreateView and sent with every request.
     */
    private int page,pageSize;
    /**
     * Becomes true only when the last page came back full, and stays false until the first full
     * page arrives.
     */
    private boolean isCanLoadMoreData;//是否可以加载更多数据
    /**
     * Request flag passed to startFragmentForresult and matched again in onFragmentResult.
     */
    private int UPDATEORDERLIST=2;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;


    /**
     * State is reset every time the view is created, and ButterKnife.bind must run before initUI
     * and the refreshLayout calls because the bound fields are null until then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_fragments,container,false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this,view);
        mLasttime=0;
        page=1;pageSize=10;
        isCanLoadMoreData=false;
        initUI();
        // This API object is reused by isSupportWexinPay and weixinPayThread.
        mWxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear the adapter instead of appending
                // to it.
                page=1;
                queryWaitPayOrder(
                        MainActivity.userSession.getUser().getId(),
                        MainActivity.userSession.getToken(),
                        page,
                        pageSize);
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if(isCanLoadMoreData){
                    // The page is bumped before the request and rolled back if the request fails,
                    // so the next attempt asks for the same page again.
                    page++;
                    queryWaitPayOrder(
                            MainActivity.userSession.getUser().getId(),
                            MainActivity.userSession.getToken(),
                            page,
                            pageSize);
                    // Returns true only when a next-page request was actually started.
                    return isCanLoadMoreData;
                }else{
                    return false;
                }
            }
        });
        // Starts the refresh through the delegate above, so the first page-1 load happens here.
        refreshLayout.beginRefreshing();
        return  view;
    }

    /**
     * The adapter is created here but attached to the RecyclerView only after a successful
     * response in queryWaitPayOrder.
     */
    private void initUI() {
        list=new ArrayList<>();
        adapter=new MyOrderFmAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(new MyOrderFmAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                //跳转订单详情
                long s=System.currentTimeMillis()-mLasttime;
                // Ignores clicks less than 700 ms after the last accepted one: a click at 1000 ms
                // is accepted, one at 1500 ms (500 later) is dropped, and one at 1800 ms (800
                // later) is accepted.
                if(s>=700){
                    mLasttime=System.currentTimeMillis();
                    orderDetailFm=new OrderDetailFm();
                    Bundle bundle=new Bundle();
                    // The detail screen receives the clicked order's id plus the manager type
                    // value 4 under the PublicSomething key.
                    bundle.putInt("order_id",adapter.getDataList().get(postion).getFarm_order_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType,4);
                    orderDetailFm.setArguments(bundle);
                    // The detail fragment is registered with UPDATEORDERLIST before navigating to
                    // it, so its result comes back to onFragmentResult and reloads this list.
                    startFragmentForresult(orderDetailFm,UPDATEORDERLIST);
                    PublicSomething.toNextFragment(getMainActivity(),4,R.id.root_view,orderDetailFm);
                }
            }

            @Override
            public void onleftButtonClick(View view, int postion) {//取消订单
                LecoUtils.Log("取消订单");
                // Cancels the order at the clicked position right away, without asking the user to
                // confirm; a successful cancel reloads the list.
                cancelWaitPayOrder(MainActivity.userSession.getUser().getId(),
                        MainActivity.userSession.getToken(),
                        adapter.getDataList().get(postion).getFarm_order_id());
            }

            @Override
            public void onrightButtonClick(View view, int postion) {//去付款
                LecoUtils.Log("去付款");
                // Opens the payment-method dialog for the clicked order; the choice made there
                // decides the pay_way sent to payOrder.
                showPaywayDialig(adapter.getDataList().get(postion).getFarm_order_id());
            }

            @Override
            public void onbuttonClick(View view, int postion, int childPosition) {
                // This callback only logs.
                LecoUtils.Log("打不出来");
            }
        });
    }

    /**
     * Only results carrying UPDATEORDERLIST reload from page 1; other flags just reach the base
     * class.
     */
    @Override
    public void onFragmentResult(Map map, int requestFlag) {
        super.onFragmentResult(map, requestFlag);
        if(requestFlag==UPDATEORDERLIST){
            refreshLayout.beginRefreshing();
        }
    }

    /**
     * Each call builds a new dialog and stores it in actionSheetDialog, and both click handlers
     * dismiss that field after starting a payment for the captured farm_order_id.
     */
    private void showPaywayDialig(int farm_order_id) {
        View view = View.inflate(getContext(), R.layout.pay_now_dialog, null);
        PublicSomething.textviewBlod(view,R.id.title);
        actionSheetDialog = new MyDialog(getContext());
        actionSheetDialog.outDuration(500);
        actionSheetDialog.inDuration(500);
        actionSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        actionSheetDialog.setContentView(view);
        actionSheetDialog.show();
        LinearLayout weixinLL = (LinearLayout) view.findViewById(R.id.weixin_pay);
        LinearLayout aliLL = (LinearLayout) view.findViewById(R.id.ali_pay);

        weixinLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check fails nothing happens, and the dialog stays open.
                if(isSupportWexinPay()){
                    payOrder(
                            MainActivity.userSession.getUser().getId(),
                            MainActivity.userSession.getToken(),
                            farm_order_id,
                            "weixinApp"
                    );
                    actionSheetDialog.dismiss();
                }
            }
        });

        aliLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Alipay option has no install or version check and always requests payment
                // and closes the dialog.
                payOrder(
                        MainActivity.userSession.getUser().getId(),
                        MainActivity.userSession.getToken(),
                        farm_order_id,
                        "alipay"
                );
                actionSheetDialog.dismiss();
            }
        });
    }

    /**
     * Returns true only when the API level reported by the WeChat API is at least the fixed
     * threshold.
     */
    private boolean isSupportWexinPay(){
        if(mWxApi.getWXAppSupportAPI() >= 0x22000001){
            return true;
        }
        return false;
    }

    /**
     * Runs on the calling thread and copies seven string fields of the server's JSON into a
     * PayReq. A missing key throws JSONException, which the catch turns into a failure toast
     * without sending anything; the appId from the response is registered before the request is
     * sent.
     */
    private void weixinPayThread(JSONObject json) {
        try {
            PayReq req = new PayReq();
            Log.e("zs","支付json="+json.toString());
            req.appId 			= json.getString("appId");
            req.partnerId 		= json.getString("partnerId");
            req.prepayId 		= json.getString("prepayId");
            req.nonceStr 		= json.getString("nonceStr");
            req.timeStamp 		= json.getString("timeStamp");
            req.packageValue 	= json.getString("packageValue");
            req.sign 			= json.getString("sign");
            req.extData = "app data";
            mWxApi.registerApp(req.appId);
            mWxApi.sendReq(req);
        }catch(Exception e){
            e.printStackTrace();
            LecoUtils.showToast(getContext(),"支付失败");
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created without a Looper argument, this Handler uses the Looper of the thread that
     * constructs the fragment; the Alipay worker thread posts its result here so the toasts and
     * the refresh run on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // Only resultStatus decides the branch below; the value returned here is not
                    // used.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // resultStatus 为“9000”则代表支付成功
                        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("zs", "支付宝支付成功！！！");
                        LecoUtils.showToast(getContext(), "支付成功");
                        // After a successful payment the list reloads from page 1.
                        refreshLayout.beginRefreshing();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * 7.4   待付款订单信息
     */
    private void queryWaitPayOrder(Integer user_id, String token, int page, int pageSize) {
        // Requests one page of pending orders. Inside the Observer, page refers to this parameter
        // rather than the field, so each response is handled with the page number it asked for.
        LecoUtils.Log("7.4待付款订单 page="+page+",pageSize="+pageSize+",user_id="+user_id);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        // The request runs on the IO scheduler and the callbacks run on the main thread, so they
        // can touch views; mSubscription is overwritten by every request.
        mSubscription = Network.getApiService().queryWaitPayOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        // A failed page-1 load only stops the refresh indicator; a failed later
                        // page stops load-more and sets the field back, so a failed request for
                        // page 3 leaves the field at 2.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            MyOrderFm2Pay.this.page = page - 1;
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The indicators stop before the code is checked, so they also stop when
                        // the server reports an error code.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.4待付款订单 success");
                            // The data is serialised back to JSON with Gson and re-parsed with
                            // org.json to reach the "result" array; if it is absent or null, the
                            // rows, flags and placeholder stay unchanged.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject data=new JSONObject(s);
                                if (data.has("result") && !data.isNull("result")){
                                    JSONArray result=data.getJSONArray("result");
                                    list= GsonUtil.getGson().fromJson(result.toString(),new TypeToken<List<MobileGoodsFarmOrderVo>>() {}.getType());
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    // The first visible position is read before rows are added and
                                    // the adapter is reattached, so it can be restored afterwards
                                    // for appended pages.
                                    int firstItemPosition=PublicSomething.getFirstItemPostion(recyListview);
                                    if (page > 1 && list.size()==0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // With pageSize 10, a page of 10 rows allows another
                                    // load-more, while a page of 7, or an empty later page, stops
                                    // it.
                                    if(list.size()<pageSize){
                                        isCanLoadMoreData=false;
                                    }else{
                                        isCanLoadMoreData=true;
                                    }
                                    adapter.addItems(list);
                                    // The adapter is reattached on every successful response,
                                    // including the first one after initUI.
                                    recyListview.setAdapter(adapter);
                                    // The placeholder depends on the total row count, so it shows
                                    // only when nothing at all has been loaded.
                                    if (adapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    }else{
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    LecoUtils.Log("firstItemPosition = "+firstItemPosition);
                                    if(page>1){
                                        // For appended pages the list scrolls one past the saved
                                        // first-visible row; if row 4 was first visible, it
                                        // scrolls to position 5.
                                        recyListview.scrollToPosition(firstItemPosition+1);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // For any non-200 code the server message is shown and also passed to
                            // dengluAgain.
                            LecoUtils.showToast(getContext(), ""+resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }

    /**
     * 7.5   订单支付
     */
    private void payOrder(int user_id, String token, int farm_order_id, String pay_way) {
        // A progress dialog stays up until the server answers with the payment parameters for the
        // chosen pay_way.
        LecoUtils.Log("7.5订单支付 user_id="+user_id+",farm_order_id="+farm_order_id+",pay_way="+pay_way);
        final Dialog alertDialog=new Dialog(getContext(),R.style.Transparent);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);
        map.put("pay_way", pay_way);
        mSubscription = Network.getApiService().payOrder(map)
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
                            // The Gson JSON string is used only by the WeChat branch; Alipay
                            // receives the data's toString directly as its order string.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            if("alipay".equals(pay_way)){
                                alipayThread(resultJson.getData().toString());
                            }else if("weixinApp".equals(pay_way)){
                                // An empty data string gives a failure toast; non-empty data that
                                // is not a JSON object ends in the JSONException catch and is only
                                // printed.
                                if(TextUtils.isEmpty(resultJson.getData().toString())){
                                    LecoUtils.showToast(getContext(),"支付失败");
                                }else{
                                    try {
                                        JSONObject json=new JSONObject(s);
                                        weixinPayThread(json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), ""+resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread. The raw result
     * string is handed back to mHandler under SDK_PAY_FLAG.
     */
    private void alipayThread(final String payInfo){
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask is given the host MainActivity.
                PayTask alipay = new PayTask(getMainActivity());
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 7.6   取消待付款订单
     */
    private void cancelWaitPayOrder(int user_id,String token,int farm_order_id){
        // Shows a progress dialog while cancelling; on code 200 the user gets a toast and the list
        // reloads from page 1.
        LecoUtils.Log("7.6取消待付款订单 user_id="+user_id+",farm_order_id="+farm_order_id);
        final Dialog alertDialog=new Dialog(getContext(),R.style.Transparent);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);
        mSubscription = Network.getApiService().cancelWaitPayOrder(map)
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
                            LecoUtils.showToast(getContext(),"取消成功");
                            LecoUtils.Log("7.6取消待付款订单 success");
                            // The reload starts again from page 1.
                            refreshLayout.beginRefreshing();
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), ""+resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }

}
