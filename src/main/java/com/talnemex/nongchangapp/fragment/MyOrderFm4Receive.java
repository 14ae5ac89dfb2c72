/*
 * Shows a paged, pull-to-refresh list of orders waiting for receipt, fetched from the API with the
 * user's id and token. The refresh layout's delegate drives loading: a refresh resets to page 1,
 * and loading more advances the page while the last response was a full page. Each response
 * updates the shared page, the can-load-more flag and the adapter on the main thread. Tapping an
 * item opens an order detail fragment and refreshes when it reports back. The left button confirms
 * receipt and then refreshes as well.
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

/**
 * 8、我的订单
 */
public class MyOrderFm4Receive extends BaseFragment {
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;
    /**
     * The 1-based page of the latest request. The delegate changes it before each query, and it is
     * rolled back on a failed load-more.
     */
    private int page;
    /**
     * Set after each successful page. It is true only when that page came back full, and it gates
     * the next load-more.
     */
    private boolean isCanLoadMoreData;
    private MyOrderFmAdapter adapter;
    /**
     * Holds only the most recently parsed page. The adapter keeps the accumulated rows.
     */
    private List<MobileGoodsFarmOrderVo> list;
    private OrderDetailFm orderDetailFm;
    private long mLasttime;//避免快速点击两次弹出两个OrderDetailFm页面
    /**
     * Request flag passed with the detail fragment and checked in onFragmentResult to trigger a
     * refresh.
     */
    private int UPDATEORDERLIST = 2;//更新订单列表的返回值
    private int pageSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_fragments, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);

        // Resetting here means a recreated view starts at page 1 with load-more disabled until the
        // first page arrives.
        mLasttime = 0;
        page = 1;
        pageSize = 10;
        isCanLoadMoreData = false;


        initUI();
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                page = 1;
                queryWaitReceiveOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

                // Returning false tells the layout there is nothing more to load. With page at 2
                // and the flag set, this requests page 3.
                if (isCanLoadMoreData) {
                    page++;
                    queryWaitReceiveOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
                    return isCanLoadMoreData;
                } else {
                    return false;
                }

            }
        });

        // Starting the refresh calls the delegate above, which makes the first request for page 1.
        refreshLayout.beginRefreshing();
        return view;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        list = new ArrayList<>();
        adapter = new MyOrderFmAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());


        adapter.setItemClickListener(new MyOrderFmAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                LecoUtils.Log("点击了订单item(上面部分，农场名，全部订单)");
                // Ignores taps within 700 ms of the last accepted one. A tap at 1000 ms opens the
                // detail, and a second tap at 1400 ms is dropped.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();

                    orderDetailFm = new OrderDetailFm();
                    Bundle bundle = new Bundle();
                    // The position indexes the adapter's accumulated list, not the field list,
                    // which only holds the last page.
                    bundle.putInt("order_id", adapter.getDataList().get(postion).getFarm_order_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                    orderDetailFm.setArguments(bundle);
                    // Registering for a result before the fragment is shown lets onFragmentResult
                    // receive it with the UPDATEORDERLIST flag.
                    startFragmentForresult(orderDetailFm, UPDATEORDERLIST);
                    PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, orderDetailFm);


                }
            }

            @Override
            public void onleftButtonClick(View view, int postion) {
                LecoUtils.Log("确认收货");
                // On success, confirmReceiveOrder restarts the refresh, so the confirmed order is
                // reloaded from page 1 instead of being removed locally.
                confirmReceiveOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
            }

            @Override
            public void onrightButtonClick(View view, int postion) {
                LecoUtils.Log("打不出来");
            }

            @Override
            public void onbuttonClick(View view, int postion, int childPosition) {
                LecoUtils.Log("打不出来");

            }
        });
    }

    @Override
    public void onFragmentResult(Map data, int requestFlag) {
        super.onFragmentResult(data, requestFlag);

        // Any result from the detail fragment with this flag reloads from page 1, whatever the
        // data map holds.
        if (requestFlag == UPDATEORDERLIST) {
            refreshLayout.beginRefreshing();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



    /**
     * 7.10订单确认收货
     *
     * @param user_id       用户id
     * @param farm_order_id 农场订单id
     */
    private void confirmReceiveOrder(int user_id, String token, int farm_order_id) {
        LecoUtils.Log("7.10订单确认收货 " + "user_id=" +user_id + ",farm_order_id=" + farm_order_id);
        // The dialog is dismissed in both onError and onNext.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "android");
        params.put("user_id", user_id);
        params.put("token", token);
        params.put("farm_order_id", farm_order_id);

        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views and toasts. mSubscription is overwritten by each new request.
        mSubscription = Network.getApiService()
                .confirmReceiveOrder(params)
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

                        // Only code 200 counts as success. Any other code shows the server message
                        // and passes it to dengluAgain.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "操作成功");
                            LecoUtils.Log("7.10订单确认收货 success");
                            refreshLayout.beginRefreshing();
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }

                    }
                });
    }

    /**
     * 7.9待收货订单
     *
     * @param user_id  用户id
     * @param page     显示页数
     * @param pageSize 每页显示条数
     */
    private void queryWaitReceiveOrder(Integer user_id, String token, final int page, final int pageSize) {
        LecoUtils.Log("7.9待收货订单 page=" + page + "," + "pageSize=" + pageSize + "," + "user_id=" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        mSubscription = Network.getApiService()
                .queryWaitReceiveOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        // A failed first page only ends the refresh. A failed load-more also steps
                        // the field back, so the next load-more asks for the same page again.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            MyOrderFm4Receive.this.page--;
                            refreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The spinner is ended before the code is checked, so it stops even when
                        // the server reports an error.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }

                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.9待收货订单 success");
                            // The data object is serialized back to JSON so that its "result"
                            // array can be read with org.json and then parsed into order objects.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject object1 = new JSONObject(json);
                                // If "result" is missing or null, the adapter, the flag and the
                                // empty-state image are left as they were.
                                if (object1.has("result") && object1.isNull("result") == false) {
                                    JSONArray array = object1.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(array.toString(), new TypeToken<List<MobileGoodsFarmOrderVo>>() {
                                    }.getType());
                                    // A first page replaces the existing rows, while later pages
                                    // are appended below them.
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    // The first visible position is read before the rows change
                                    // and the adapter is set again. It is used below to restore
                                    // the scroll after a load-more.
                                    int firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);

                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }

                                    // With pageSize 10, a page of 10 keeps load-more enabled,
                                    // while a page of 7 or 0 disables it.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    // The image is shown only when the adapter holds no rows at
                                    // all, not when just this page is empty.
                                    if (adapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }

                                    LecoUtils.Log("firstItemPosition = " + firstItemPosition);
                                    if (page > 1) {
                                        // Scrolls to just past the saved position. If row 5 was
                                        // first visible, the list goes to row 6.
                                        recyListview.scrollToPosition(firstItemPosition + 1);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });

    }

}
