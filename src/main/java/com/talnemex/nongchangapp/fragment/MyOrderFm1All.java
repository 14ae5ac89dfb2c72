/*
 * Shows the user's full order list as a paged, pull-to-refresh list and runs the actions offered
 * by each order's buttons. Each server request is built from a map holding user id, token and
 * client_type, and its result is observed on the main thread; most successful actions then call
 * refreshLayout.beginRefreshing(), which brings the delegate back to queryAllOrder with page 1.
 * Paging state lives in page, pageSize and isCanLoadMoreData, which the refresh delegate and the
 * query observer share. Payment runs in two stages: payOrder fetches signed data from the server,
 * then hands it to the WeChat SDK or to an Alipay PayTask on a background thread whose result
 * returns through mHandler. The order detail and review screens are opened with the request flag
 * UPDATEORDERLIST, so returning from them reloads the list.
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
import android.view.WindowManager;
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
 * 描述: 【我的订单】全部
 */
public class MyOrderFm1All extends BaseFragment {

    /**
     * Filled by MyOrderFm1All$$ViewBinder.bind when ButterKnife.bind runs in onCreateView, and set
     * to null again by its unbind from onDestroyView; the two fields below follow the same path.
     */
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    private WriteCommentFm writeCommentFm;
    /**
     * Holds the most recent payment chooser so that its row click handlers can dismiss it after
     * starting a payment.
     */
    private MyDialog actionSheetDialog;
    private OrderDetailFm orderDetailFm;
    /**
     * Holds every loaded page; click positions index into its getDataList(), not into the list
     * field.
     */
    private MyOrderFmAdapter adapter;
    /**
     * Only the most recent page parsed by queryAllOrder; it is reassigned on each successful
     * response and then appended to the adapter.
     */
    private List<MobileGoodsFarmOrderVo> list;
    /**
     * Page currently requested; 1 means a refresh that clears the adapter, and larger values
     * append. Load-more steps it up and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Set to 10 in onCreateView; it is both the request size and the threshold for deciding
     * whether another page may exist.
     */
    private int pageSize;
    /**
     * Request flag passed with both the detail and the review fragments; onFragmentResult reloads
     * only when it sees this value.
     */
    private int UPDATEORDERLIST = 2;
    private IWXAPI mWxApi;
    /**
     * Message.what value that routes Alipay results to the SDK_PAY_FLAG branch of mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Time of the last accepted item tap, used for the 700 ms debounce in onItemClick.
     */
    private long mLasttime = 0;
    /**
     * True only when the last page came back with at least pageSize rows; the load-more delegate
     * checks it before requesting anything.
     */
    private boolean isCanLoadMoreData = false;
    /**
     * Progress dialog shared by deleteOrder; the other request methods each create their own local
     * dialog instead.
     */
    private Dialog alertDialog;


    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View root = inflater
                .inflate(R.layout.my_order_fragments, container, false);
        root.setOnTouchListener(this);
        // Binding must come before initUI and the refresh layout setup, because both use the bound
        // view fields.
        ButterKnife.bind(this, root);
        // Resetting paging and debounce state here means a recreated view starts from page 1, with
        // load-more disabled until a full page arrives.
        mLasttime = 0;
        page = 1;
        pageSize = 10;
        isCanLoadMoreData = false;
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        initUI();
        // The same API object serves both the support check in isSupportWexinPay and the sending
        // of pay requests in weixinPayThread.
        mWxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WEIXIN_APP_ID");

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, and queryAllOrder then clears the adapter
                // before adding the new rows.
                page = 1;
                queryAllOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // When the last page was short, no request is made and false is returned, so the
                // layout does not stay in loading-more; for example, a page of 7 rows with
                // pageSize 10 ends paging.
                if (isCanLoadMoreData) {
                    // Incremented before the request; if that request fails, onError steps it back
                    // so that the next load-more asks for the same page again.
                    page++;
                    queryAllOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
                }
                return isCanLoadMoreData;
            }
        });
        // Starting the refresh runs the delegate above, which issues the first page-1 query; this
        // is the fragment's initial load.
        refreshLayout.beginRefreshing();
        return root;
    }

    private void initUI() {
        // Created here, before beginRefreshing triggers the first query, so the observer always
        // has an adapter to fill.
        list = new ArrayList<>();
        adapter = new MyOrderFmAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        //设置RecyclerView的Item删除添加动画
        recyListview.setItemAnimator(new DefaultItemAnimator());
        // The positions passed to these callbacks index adapter.getDataList(), which holds the
        // accumulated rows of all loaded pages.
        adapter.setItemClickListener(new MyOrderFmAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                LecoUtils.Log("点击了订单item(上面部分+child_item，农场名，全部订单)");
                // Taps less than 700 ms after the last accepted one are ignored; taps at 1000 and
                // 1500 ms open one detail screen. Because mLasttime starts at 0, the first tap
                // always passes.
                long now = System.currentTimeMillis();
                long afterLast = now - mLasttime;
                if (afterLast >= 700) {
                    mLasttime = System.currentTimeMillis();
                    orderDetailFm = new OrderDetailFm();
                    Bundle bundle = new Bundle();
                    // OrderDetailFm receives the farm order id and manager type 4, the same type
                    // that is passed to toNextFragment below.
                    bundle.putInt("order_id", adapter.getDataList().get(postion).getFarm_order_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                    orderDetailFm.setArguments(bundle);
                    // Registering for a result before showing the fragment lets onFragmentResult
                    // reload the list when the detail screen returns with UPDATEORDERLIST.
                    startFragmentForresult(orderDetailFm, UPDATEORDERLIST);
                    PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, orderDetailFm);
                }
            }

            @Override
            public void onleftButtonClick(View view, int postion) {
                // A null status leaves the button inert. Otherwise the left button deletes for
                // statuses -1 and 3, cancels for 0 and 1 through different endpoints, and confirms
                // receipt for 2; other values do nothing.
                if (adapter.getDataList().get(postion).getOrder_status() != null) {
                    switch (adapter.getDataList().get(postion).getOrder_status()) {
                        case -1:
                            LecoUtils.Log("删除订单");
                            deleteOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
                            break;
                        case 0://取消待付款订单
                            LecoUtils.Log("取消订单");
                            cancelWaitPayOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
                            break;
                        case 1://取消待发货订单
                            LecoUtils.Log("取消订单");
                            cancelWaitShipOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
                            break;
                        case 2://确认收货
                            LecoUtils.Log("确认收货");
                            confirmReceiveOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
                            break;
                        case 3:
                            LecoUtils.Log("删除订单");
                            deleteOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onrightButtonClick(View view, int postion) {
                // The right button opens the payment chooser for status 0 and sends a shipping
                // reminder for status 1. Statuses 2 and 3 only write a log line, and null or other
                // values do nothing.
                if (adapter.getDataList().get(postion).getOrder_status() != null) {
                    switch (adapter.getDataList().get(postion).getOrder_status()) {
                        case 0:
                            LecoUtils.Log("去付款");
                            showPaywayDialig(adapter.getDataList().get(postion).getFarm_order_id());//显示支付样式
                            break;
                        case 1:
                            LecoUtils.Log("提醒发货");
                            submitOrderRemind(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
                            break;
                        case 2:
                            LecoUtils.Log("打不出来");
                            break;
                        case 3:
                            LecoUtils.Log("打不出来");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onbuttonClick(View view, int postion, int childPosition) {
                LecoUtils.Log("去评价");
                writeCommentFm = new WriteCommentFm();//商品id，商品solditem是MobileGoodsDetailOrderVo的
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                // The review screen starts with a star count of 1 and the is_order flag set.
                bundle.putInt("star_num", 1);
                bundle.putString("goods_name", adapter.getDataList().get(childPosition).getDetailOrders().get(postion).getGoods_name());
                bundle.putInt("farm_goods", 3);
                bundle.putInt("order_id", adapter.getDataList().get(childPosition).getDetailOrders().get(postion).getDetail_order_id());
                bundle.putBoolean("is_order", true);
                bundle.putInt("goods_id", adapter.getDataList().get(childPosition).getDetailOrders().get(postion).getGoods_id());
                writeCommentFm.setArguments(bundle);
                // Uses the same request flag as the detail screen, so finishing a review also
                // reloads the list from page 1.
                startFragmentForresult(writeCommentFm, UPDATEORDERLIST);
                PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, writeCommentFm);
            }
        });

    }

    @Override
    public void onFragmentResult(Map map, int requestFlag) {
        super.onFragmentResult(map, requestFlag);
        // Only the order-detail and review results reload; other request flags are passed to the
        // base class and otherwise ignored.
        if (requestFlag == UPDATEORDERLIST) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields through MyOrderFm1All$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    private void showPaywayDialig(final int farm_order_id) {
        // Builds the payment chooser from pay_now_dialog; both row handlers capture farm_order_id.
        View view = View.inflate(getContext(), R.layout.pay_now_dialog, null);
        PublicSomething.textviewBlod(view, R.id.title);
        // Each call creates a new dialog and stores it in actionSheetDialog, replacing the
        // previous reference that the handlers dismiss.
        actionSheetDialog = new MyDialog(getContext());
        actionSheetDialog.outDuration(500);
        actionSheetDialog.inDuration(500);
        actionSheetDialog.heightParam(WindowManager.LayoutParams.WRAP_CONTENT);
        actionSheetDialog.setContentView(view);
        actionSheetDialog.show();
        LinearLayout weixinLL = (LinearLayout) view.findViewById(R.id.weixin_pay);
        LinearLayout aliLL = (LinearLayout) view.findViewById(R.id.ali_pay);
        weixinLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信支付
                if (isSupportWexinPay()) {
                    // This call is reached only when isSupportWexinPay passes; otherwise the tap
                    // does nothing and the dialog stays open. The value 'weixinApp' must match the
                    // string payOrder checks before it routes the reply into weixinPayThread.
                    payOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id, "weixinApp");
                    actionSheetDialog.dismiss();
                }
            }
        });
        // The Alipay row has no pre-check; its 'alipay' value makes payOrder route the reply to
        // alipayThread.
        aliLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付宝
                payOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), farm_order_id, "alipay");
                actionSheetDialog.dismiss();
            }
        });

    }

    /**
     * 描述: 是否支持微信支付
     */
    private boolean isSupportWexinPay() {
        // Returns true only when getWXAppSupportAPI reports a value at or above this constant; a
        // lower value, such as 0, keeps the WeChat row from acting.
        return mWxApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 描述:微信支付
     */
    private void weixinPayThread(JSONObject json) {
        // Runs on the calling thread, which here is the main thread through payOrder's observer;
        // no new thread is started.
        try {
            PayReq req = new PayReq();
            Log.e("zs", "支付json=" + json.toString());
            // Each of these seven keys must be present in the server reply. A missing key throws
            // JSONException, which the catch below turns into a failure toast.
            req.appId = json.getString("appId");
            req.partnerId = json.getString("partnerId");
            req.prepayId = json.getString("prepayId");
            req.nonceStr = json.getString("nonceStr");
            req.timeStamp = json.getString("timeStamp");
            req.packageValue = json.getString("packageValue");
            req.sign = json.getString("sign");
            // extData is a fixed string sent along with the request.
            req.extData = "app data";
            // 支付前先将应用注册到微信
            mWxApi.registerApp(req.appId);
            // The outcome of sendReq is not received anywhere in this class, so a WeChat payment
            // does not trigger a list reload from here.
            mWxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            LecoUtils.showToast(getContext(), "支付失败");
        }
    }

    /**
     * 描述:支付宝支付
     */
    private void alipayThread(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow finishes, which is why it runs on a
                // separate thread. Its result string goes to mHandler instead of touching views
                // from this thread.
                PayTask alipay = new PayTask(getMainActivity());
                String result = alipay.pay(payInfo, true);
                // what is set to SDK_PAY_FLAG so that handleMessage picks the Alipay branch for
                // this message.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 描述: 支付宝信息返回
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string, and only its status code decides
                    // what follows.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        Log.e("zs", "支付宝支付成功！！！");
                        LecoUtils.showToast(getContext(), "支付成功");
                        // Only a confirmed success reloads the order list from page 1.
                        refreshLayout.beginRefreshing();
                    } else {
                        // '8000' shows a toast saying the result is being confirmed and leaves the
                        // list as it is; every other status shows a failure toast.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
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
     * 描述: 查看全部订单
     */
    private void queryAllOrder(final Integer user_id, final String token, final int page, final int pageSize) {
        // The page argument is final and captured by the observer, so the callbacks know which
        // page this response belongs to even if the page field changes before it arrives.
        LecoUtils.Log("7.2全部订单" + " page=" + page + ",pageSize=" + pageSize + ",user_id=" + user_id);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        // The request runs on the io scheduler and its callbacks on the main thread. The
        // subscription is stored in mSubscription, overwriting any earlier one.
        mSubscription = Network.getApiService()
                .queryAllOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        // Stops whichever spinner this request started: refreshing for page 1,
                        // loading-more otherwise.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // The field is rolled back only if it still equals this request's
                            // page. If page is 3 and request 3 fails, page becomes 2 and the next
                            // load-more asks for 3 again; if a refresh has already reset it to 1,
                            // it stays 1.
                            if (MyOrderFm1All.this.page == page) {
                                MyOrderFm1All.this.page = page - 1;
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.2全部订单 success");
                            // getData() is an untyped object, so Gson serializes it back to JSON
                            // and org.json reparses it to read the 'result' array. Gson then maps
                            // that array to MobileGoodsFarmOrderVo rows.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject data = new JSONObject(s);
                                // A missing or null 'result' leaves the adapter, the paging flag
                                // and the empty-state image unchanged; only the spinner has been
                                // stopped.
                                if (data.has("result") && !data.isNull("result")) {
                                    JSONArray result = data.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<MobileGoodsFarmOrderVo>>() {
                                    }.getType());
                                    if (page == 1) {
                                        // Clearing only on page 1 makes a refresh replace the
                                        // rows, while later pages append to them.
                                        adapter.clearItems();
                                    }
                                    // Captured before the adapter is set again below, so that
                                    // later pages can return near where the user was.
                                    int firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);
                                    if ((page > 1) && (list.size() == 0)) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // A short page ends paging: with pageSize 10, a page of 10
                                    // rows allows another load-more, and a page of 9 or fewer does
                                    // not.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    // The empty-state image depends on the total rows across all
                                    // pages, so an empty later page does not show it.
                                    if (adapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    LecoUtils.Log("firstItemPosition = " + firstItemPosition);
                                    if (page > 1) {
                                        // Only appended pages scroll, to one item past the
                                        // position captured before setAdapter.
                                        recyListview.scrollToPosition(firstItemPosition + 1);
                                    }
                                }
                            } catch (JSONException e) {
                                // A body that fails to parse is only logged; the list stays as it
                                // was.
                                e.printStackTrace();
                            }
                        } else {
                            // A non-200 code shows the server message and passes it to
                            // LecoUtils.dengluAgain; the adapter is not touched.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
    /**
     * 描述: 【我的订单】删除订单
     */
    private void deleteOrder(Integer user_id,  String token,  int farm_order_id) {
        LecoUtils.Log("7.3删除订单" + " farm_order_id=" +farm_order_id + ",user_id=" + user_id);
        // Uses the shared alertDialog field, so a second delete started before the first one
        // answers shows and dismisses the same dialog.
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("farm_order_id",farm_order_id);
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
                        // The progress dialog is dismissed first on both the error and the success
                        // path, before any toast.
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.3删除订单 success");
                            LecoUtils.showToast(getContext(), "删除成功");
                            // A successful delete reloads from page 1 through the refresh delegate
                            // instead of removing the row locally, which discards any later pages
                            // already loaded.
                            refreshLayout.beginRefreshing();
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
    /**
     * 描述: 【我的订单】订单支付
     */
    private void payOrder(int user_id, final String token, int farm_order_id, final String pay_way) {
        LecoUtils.Log("7.5订单支付" + " user_id=" + user_id + ",farm_order_id="+farm_order_id+",pay_way="+pay_way);
        // This local dialog shadows the alertDialog field, so this request's progress indicator is
        // independent of deleteOrder's.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id",farm_order_id);
        map.put("pay_way",pay_way);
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
                            // s is the Gson form of the data object; only the WeChat branch uses
                            // it.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            // Only 'alipay' and 'weixinApp', the two values set in
                            // showPaywayDialig, lead anywhere; any other value does nothing after
                            // a successful reply.
                            if ("alipay".equals(pay_way)) {
                                // For Alipay, the data object's toString() becomes the order
                                // string handed to PayTask.pay.
                                alipayThread(resultJson.getData().toString());
                            } else if("weixinApp".equals(pay_way)){
                                // An empty data string gives a failure toast; otherwise the parsed
                                // JSON object supplies the PayReq fields.
                                if (TextUtils.isEmpty(resultJson.getData().toString())) {
                                    LecoUtils.showToast(getContext(), "支付失败");
                                } else {
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        weixinPayThread(json);
                                    } catch (JSONException e) {
                                        // A reply that is not a JSON object is only logged, with
                                        // no toast.
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }  else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
    /**
     * 描述: 【我的订单】取消待付款订单
     */
    private void cancelWaitPayOrder(int user_id, String token, int farm_order_id) {
        // Reached from the left button for status 0. On success the list reloads from page 1 so
        // the order appears as the server now lists it.
        LecoUtils.Log("7.6取消待付款订单" + " user_id=" + user_id + ",farm_order_id="+farm_order_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id",farm_order_id);
        // The request map has the same shape as in the other order actions; only the API method
        // differs.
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
                            // The reload goes through the refresh delegate, so paging restarts at
                            // page 1 and load-more is decided again by the new first page.
                            refreshLayout.beginRefreshing();
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
    /**
     * 描述: 【我的订单】取消待发货订单
     */
    private void cancelWaitShipOrder(int user_id, String token, int farm_order_id) {
        // Reached from the left button for status 1; it uses the same request and refresh flow as
        // cancelWaitPayOrder, through the cancelWaitShipOrder endpoint.
        LecoUtils.Log("7.8取消待发货订单" + " user_id=" + user_id + ",farm_order_id="+farm_order_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id",farm_order_id);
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
                        // A network failure dismisses the dialog and shows a generic failure
                        // toast; the list is not reloaded.
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "取消成功");
                            LecoUtils.Log("7.8取消待发货订单 success");
                            refreshLayout.beginRefreshing();
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
    /**
     * 描述: 【我的订单】订单确认收货
     */
    private void confirmReceiveOrder(int user_id, String token, int farm_order_id) {
        // Reached from the left button for status 2; on success it reloads from page 1, discarding
        // any later pages already loaded.
        LecoUtils.Log("7.10订单确认收货" + " user_id=" + user_id + ",farm_order_id="+farm_order_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id",farm_order_id);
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
                            refreshLayout.beginRefreshing();
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
    /**
     * 描述: 【我的订单】订单发货提醒
     */
    private void submitOrderRemind(int user_id,  String token,  int farm_order_id) {
        // Reached from the right button for status 1; it shares the request map shape of the other
        // actions and also reloads the list on success.
        LecoUtils.Log("7.30订单发货提醒" + " user_id=" + user_id + ",farm_order_id="+farm_order_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id",farm_order_id);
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
                            // Like the other actions, the reload runs only on a 200 code; a server
                            // error shows its message and leaves the list unchanged.
                            refreshLayout.beginRefreshing();
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

}
