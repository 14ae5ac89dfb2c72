/*
 * Shows the signed-in user's orders that await shipment as a paged, pull-to-refresh list, and lets
 * the user open, cancel or send a shipping reminder for each order. The refresh layout's refresh
 * and load-more callbacks call queryWaitShipOrder with the shared page counter. Its response
 * handler fills the adapter, sets isCanLoadMoreData to decide whether another page may be
 * requested, and toggles the empty-state image. Item clicks open an OrderDetailFm registered for a
 * result under UPDATEORDERLIST, and onFragmentResult restarts a refresh when that flag comes back.
 * A successful cancel or reminder also restarts a refresh, so the list is reloaded from page 1
 * after either action.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.MyOrderFmAdapter;
import com.talnemex.nongchangapp.model.vo.MobileGoodsFarmOrderVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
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

public class MyOrderFm3Send extends BaseFragment {
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;
    /**
     * The adapter holds the rows gathered across all loaded pages, while list holds only the most
     * recent page parsed from the server.
     */
    private MyOrderFmAdapter adapter;
    private List<MobileGoodsFarmOrderVo> list;
    private OrderDetailFm orderDetailFm;
    /**
     * Time in milliseconds of the last accepted item click, used to drop clicks that follow within
     * 700 ms; starting at 0 lets the first click through.
     */
    private long mLasttime;
    /**
     * Page number of the last requested page, counted from 1; it is reset to 1 on refresh and
     * stepped back by one when a later page fails.
     */
    private int page;
    private int pageSize;
    /**
     * Set after each successful parse: true only when the page came back full, which is the only
     * case in which load-more requests the next page.
     */
    private boolean isCanLoadMoreData;
    /**
     * Request flag passed to startFragmentForresult and matched in onFragmentResult to recognise
     * that the detail screen asked for a reload.
     */
    private int UPDATEORDERLIST = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_order_fragments, container, false);
        v.setOnTouchListener(this);
        // Binding has to happen before initUI and the refresh setup, since both use the bound
        // fields.
        ButterKnife.bind(this, v);
        // Paging and click state is reset each time the view is created, so a recreated view
        // starts again from page 1.
        mLasttime = 0;
        page = 1;
        pageSize = 10;
        isCanLoadMoreData = false;

        initUI();

        // 设置刷新样式
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1; the response handler clears the
                // adapter for page 1, so the old rows are replaced rather than appended to.
                page = 1;
                queryWaitShipOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout there is nothing more to load. Otherwise page
                // is raised before the request, for example from 2 to 3, and onError steps it back
                // if that request fails.
                if (isCanLoadMoreData) {
                    page++;
                    queryWaitShipOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
                    return isCanLoadMoreData;
                } else {
                    return false;
                }
            }
        });


        // Starts the first load through the delegate above, which queries page 1.
        refreshLayout.beginRefreshing();

        return v;
    }

    private void initUI() {
        list = new ArrayList<>();
        adapter = new MyOrderFmAdapter(getContext());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(mLayoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        adapter.setItemClickListener(new MyOrderFmAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                LecoUtils.Log("点击了订单item(上面部分，农场名,待发货)");

                // 防止快速重复点击
                if (System.currentTimeMillis() - mLasttime < 700) {
                    // Example: a click is accepted at 1000 ms and the next comes at 1500 ms; since
                    // 500 < 700 it returns here and mLasttime stays 1000, so a click at 1800 ms is
                    // accepted.
                    return;
                } else {
                    mLasttime = System.currentTimeMillis();

                    orderDetailFm = new OrderDetailFm();
                    Bundle bundle = new Bundle();
                    // The position indexes the adapter's accumulated data list, not the list
                    // field, which holds only the latest page.
                    bundle.putInt("order_id", adapter.getDataList().get(postion).getFarm_order_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                    orderDetailFm.setArguments(bundle);
                    // Registering for a result before showing the detail fragment lets
                    // onFragmentResult receive UPDATEORDERLIST later; the value 4 is passed both
                    // as the manager-type argument and to toNextFragment.
                    startFragmentForresult(orderDetailFm, UPDATEORDERLIST);
                    PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, orderDetailFm);
                }
            }

            // Left button: cancels the order at this position, and the list reloads only after the
            // server confirms.
            @Override
            public void onleftButtonClick(View view, int postion) { //取消
                LecoUtils.Log("取消订单");
                //取消待发货订单
                cancelWaitShipOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
            }

            // Right button: asks the server to send a shipping reminder for the order at this
            // position.
            @Override
            public void onrightButtonClick(View view, int postion) { //提醒
                LecoUtils.Log("提醒发货");
                //订单发货提醒
                submitOrderRemind(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
            }

            @Override
            public void onbuttonClick(View view, int postion ,int childPosition) {
                LecoUtils.Log("打不出来");
            }
        });

    }

    @Override
    public void onFragmentResult(Map data, int requestFlag) {
        super.onFragmentResult(data, requestFlag);
        // Only the flag this fragment registered with triggers a reload; other flags are handled
        // by the base class alone.
        if (requestFlag == UPDATEORDERLIST){
            refreshLayout.beginRefreshing();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder, so the fragment drops its
        // references once the views are destroyed.
        ButterKnife.unbind(this);
    }

    //7.7 查询待发货订单
    private void queryWaitShipOrder(final Integer user_id, String token, final int page, final int pageSize) {
        // The page and pageSize parameters shadow the fields, and the callbacks read these final
        // copies, so each response is handled against the page it asked for even if the field has
        // changed since.
        LecoUtils.Log("7.7待发货订单 page=" + page + ",pageSize=" + pageSize + ",user_id=" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);

        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views are touched; the subscription is stored in the inherited mSubscription field.
        mSubscription = Network.getApiService()
                .queryWaitShipOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        // Which spinner to stop depends on the request: page 1 comes from a
                        // refresh, and any other page comes from load-more.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // Stepping the field back undoes the increment made in the load-more
                            // callback, so the next load-more asks for the same page again; for
                            // example, a failed page 3 leaves page at 2.
                            MyOrderFm3Send.this.page = page - 1;
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The spinner is stopped before the code is checked, so it also ends for
                        // error codes.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            //token没过期
                            LecoUtils.Log("7.7待发货订单 success");
                            // The data is turned back into JSON text so its "result" array can be
                            // read with org.json and then parsed into order objects with Gson; a
                            // missing or null "result" leaves both list and adapter untouched.
                            String jsonString = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonRoot = new JSONObject(jsonString);
                                if (jsonRoot.has("result") && !jsonRoot.isNull("result")) {
                                    JSONArray jsonArray = jsonRoot.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileGoodsFarmOrderVo>>() {
                                    }.getType());


                                    if (page == 1) {
                                        // A first-page response replaces the rows instead of
                                        // appending to them.
                                        adapter.clearItems();
                                    }

                                    //保留当前位置
                                    int lastItem = PublicSomething.getFirstItemPostion(recyListview);

                                    // An empty later page only shows a notice; an empty first page
                                    // is shown through the no-data image below instead.
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }

                                    // With pageSize 10, a page of 10 rows keeps load-more enabled
                                    // and a page of 7 disables it; a full final page therefore
                                    // costs one extra load-more that comes back empty.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }

                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);

                                    // This checks the whole accumulated list, so the image shows
                                    // only when no loaded page has returned any order.
                                    if (adapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    LecoUtils.Log("firstItemPosition = "+lastItem);
                                    // For later pages the list scrolls to one past the first
                                    // visible position read before the new rows were added; for
                                    // example, first visible 4 scrolls to 5.
                                    if (page > 1) {
                                        recyListview.scrollToPosition(lastItem + 1);
                                    }
                                }
                            } catch (JSONException e) {
                                // A parse failure only prints the stack trace, because the spinner
                                // was already stopped above.
                                e.printStackTrace();
                            }

                        } else {
                            // For any code other than 200, the server's message is shown and then
                            // passed to dengluAgain.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    //7.8 取消待发货订单
    private void cancelWaitShipOrder(int user_id, String token, int farm_order_id) {
        LecoUtils.Log("7.8取消待发货订单 user_id=" + user_id + ",farm_order_id=" + farm_order_id);
        // The dialog stays up for the length of the request and is dismissed in onError and at the
        // start of onNext.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "android");
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("farm_order_id", farm_order_id);

        mSubscription = Network.getApiService()
                .cancelWaitShipOrder(params)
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
                            //token没过期
                            LecoUtils.showToast(getContext(), "取消成功");
                            LecoUtils.Log("7.8取消待发货订单 success");
                            // On success the list is reloaded from page 1 through the refresh
                            // delegate, so it reflects the server's state after the cancel.
                            refreshLayout.beginRefreshing();
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    //7.30 订单发货提醒
    private void submitOrderRemind(int user_id, String token, int farm_order_id) {
        // Follows the same flow as cancelWaitShipOrder: dialog, request and reload on success;
        // only the endpoint and the messages differ.
        LecoUtils.Log("7.30订单发货提醒 user_id=" + user_id + ",farm_order_id=" + farm_order_id);

        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "android");
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("farm_order_id", farm_order_id);

        mSubscription = Network.getApiService()
                .submitOrderRemind(params)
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
                            //token没过期
                            LecoUtils.showToast(getContext(), "操作成功");
                            LecoUtils.Log("7.30订单发货提醒 success");
                            // A successful reminder also reloads the list from page 1 through the
                            // refresh delegate.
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
