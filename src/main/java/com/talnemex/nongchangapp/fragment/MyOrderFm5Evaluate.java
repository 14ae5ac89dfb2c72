/*
 * Shows the signed-in user's orders awaiting evaluation in a paged, pull-to-refresh list. Creating
 * the view starts a refresh that requests page 1, and load-more advances page and requests the
 * next one. Each response either replaces (page 1) or appends to the adapter's items. Taps open an
 * order detail screen or a comment-writing screen registered for a result. When either reports
 * back, or a delete succeeds, the list refreshes from page 1. The fields page, pageSize and
 * isCanLoadMoreData are paging state shared by the refresh delegate and the response handler.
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
 * Describe:待评价订单
 */


public class MyOrderFm5Evaluate extends BaseFragment {

    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;
    private Dialog alertDialog;
    private MyOrderFmAdapter adapter;
    private List<MobileGoodsFarmOrderVo> list;
    private OrderDetailFm orderDetailFm;
    private  WriteCommentFm writeCommentFm;
    /**
     * Request flag for the comment screen; onFragmentResult compares incoming flags against this
     * and UPDATEORDERLIST.
     */
    private int ORDEREVALUATE = 1001;
    private int UPDATEORDERLIST = 2;
    /**
     * Time of the last accepted item tap in milliseconds; reset to 0 on view creation so the first
     * tap always passes the 700 ms check.
     */
    private long mLasttime;
    /**
     * Current page, 1-based: set to 1 on refresh, incremented on load-more, and moved back by one
     * when a later-page request fails.
     */
    private int page;
    private int pageSize;
    /**
     * True when the last page came back full, so another page may exist; it starts false, so
     * load-more requests nothing until a full first page arrives.
     */
    private boolean isCanLoadMoreData;
    /**
     * Self reference used by the comment-button callback to register this fragment for the comment
     * screen's result.
     */
    private MyOrderFm5Evaluate myOrderFm5Evaluate;

    /**
     * Inflates the layout, binds views, resets paging state, wires the refresh delegate and starts
     * a refresh at once, so page 1 loads as soon as the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_fragments, container, false);
        view.setOnTouchListener(this);
        // Binding must come before initUI and the refresh setup, which use recyListview and
        // refreshLayout.
        ButterKnife.bind(this, view);
        // Paging and tap state are reset on every view creation, so a recreated view starts again
        // at page 1 with 10 items per page.
        mLasttime = 0;
        page = 1;
        pageSize = 10;
        isCanLoadMoreData = false;
        myOrderFm5Evaluate = MyOrderFm5Evaluate.this;

        initUI();

        // Dialog reused as the progress indicator while a delete request runs.
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes the response handler clear the
                // adapter before adding items.
                page = 1;
                queryWaitCommentOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The return value reports whether a load-more request was started. For example,
                // after a first page of 10 items page becomes 2 and true is returned; after a page
                // of 7 the flag is false and nothing is requested.
                boolean has = false;
                if (isCanLoadMoreData) {
                    page++;
                    queryWaitCommentOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
                    has = isCanLoadMoreData;
                }
                return has;
            }
        });

        //进来需要直接刷新
        refreshLayout.beginRefreshing();
        return view;
    }


    /**
     * Creates the empty list and adapter and sets the RecyclerView up as a vertical list; the
     * adapter is attached later, in the response handler, after items are added.
     */
    private void initUI() {
        /**初始化 List **/
        list = new ArrayList<MobileGoodsFarmOrderVo>();

        adapter = new MyOrderFmAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(new MyOrderFmAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                LecoUtils.Log("点击了订单item(上面部分，农场名，待评价)");

                // Taps within 700 ms of the last accepted one are ignored. For example, with taps
                // at 1000 and 1500 ms the second is dropped, and a third at 1800 ms is accepted
                // because mLasttime stayed at 1000.
                if (System.currentTimeMillis() - mLasttime < 700) {
                    //快速连续点击（有延迟0.7秒的连续点击）
                } else {
                    mLasttime = System.currentTimeMillis();

                    orderDetailFm = new OrderDetailFm();
                    Bundle bundle = new Bundle();
                    // The detail screen gets the tapped row's farm order id plus the manager type
                    // 4, the same value passed to toNextFragment.
                    bundle.putInt("order_id", adapter.getDataList().get(postion).getFarm_order_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                    orderDetailFm.setArguments(bundle);
                    // Registering before the transition makes a result from the detail screen
                    // arrive with UPDATEORDERLIST and trigger a refresh.
                    startFragmentForresult(orderDetailFm, UPDATEORDERLIST);
                    PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, orderDetailFm);
                }
            }

            @Override
            public void onleftButtonClick(View view, int postion) {
                LecoUtils.Log("删除订单");
                // The delete request is sent straight away with the tapped row's farm order id; no
                // confirmation step runs in this code.
                deleteOrder(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getDataList().get(postion).getFarm_order_id());
            }

            @Override
            public void onrightButtonClick(View view, int postion) {
                LecoUtils.Log("打不出来");
            }

            @Override
            public void onbuttonClick(View view, int postion, int childPosition) {
                LecoUtils.Log("去评价");
                writeCommentFm = new WriteCommentFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                bundle.putInt("star_num", 0);
                // Here childPosition selects the order in the adapter list, and postion selects
                // the goods line inside that order's detail orders. The comment screen gets that
                // line's name, detail order id and goods id.
                bundle.putString("goods_name", adapter.getDataList().get(childPosition).getDetailOrders().get(postion).getGoods_name());
                bundle.putInt("farm_goods", 3);
                bundle.putInt("order_id", adapter.getDataList().get(childPosition).getDetailOrders().get(postion).getDetail_order_id());
                bundle.putBoolean("is_order", true);
                bundle.putInt("goods_id", adapter.getDataList().get(childPosition).getDetailOrders().get(postion).getGoods_id());
                writeCommentFm.setArguments(bundle);
                // Registered with ORDEREVALUATE so a result from the comment screen triggers a
                // refresh.
                myOrderFm5Evaluate.startFragmentForresult(writeCommentFm, ORDEREVALUATE);
                PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, writeCommentFm);
            }
        });


    }

    @Override
    public void onFragmentResult(Map data, int requestFlag) {
        super.onFragmentResult(data, requestFlag);
        // Both known flags lead to the same full refresh from page 1; any other flag is only
        // passed to the base class.
        if (requestFlag == ORDEREVALUATE) {
            refreshLayout.beginRefreshing();
        }
        if (requestFlag == UPDATEORDERLIST) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields through the generated unbind.
        ButterKnife.unbind(this);
    }



    /**
     * 7.3删除订单
     **/
    private void deleteOrder(Integer user_id, String token, int farm_order_id) {
        LecoUtils.Log("7.3删除订单 farm_order_id=" + farm_order_id + ",user_id=" + user_id);
        // Shows the progress dialog, then sends the request on an IO thread and handles the answer
        // on the main thread.
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("farm_order_id", farm_order_id);
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        // The subscription goes into mSubscription, the same field the list query writes, so it
        // holds whichever request started last.
        mSubscription = Network.getApiService().deleteOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed on both the error and the response path.
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        // Code 200 triggers a refresh from page 1 so the deleted order leaves the
                        // list; any other code shows the server message and passes it to
                        // dengluAgain.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.3删除订单 success");
                            LecoUtils.showToast(getContext(), "删除成功");
                            refreshLayout.beginRefreshing();
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }

                    }
                });
    }

    /**
     * 7.11待评价订单
     **/
    private void queryWaitCommentOrder(Integer user_id, String token, int page, int pageSize) {
        // The page parameter shadows the field, so inside the callbacks page is the requested
        // page, while MyOrderFm5Evaluate.this.page is the field.
        LecoUtils.Log("7.11待评价订单 page=" + page + ",pageSize=" + pageSize + ",user_id=" + user_id);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        mSubscription = Network.getApiService().queryWaitCommentOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        // Stops whichever indicator was started: the refresh header for page 1,
                        // the load-more footer otherwise. For a later page the field moves back
                        // one, so after a failed request for page 3 the field is 2 and the next
                        // load-more asks for 3 again.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            MyOrderFm5Evaluate.this.page = page - 1;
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
                            LecoUtils.Log("7.11待评价订单 success");
                            // The data payload is serialized back to JSON so its result array can
                            // be read with org.json and mapped to order objects with Gson.
                            String data = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject object = new JSONObject(data);
                                // A missing or null result leaves the adapter and the empty image
                                // untouched.
                                if (object.has("result") && !object.isNull("result")) {
                                    JSONArray array = object.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(array.toString(), new TypeToken<List<MobileGoodsFarmOrderVo>>() {
                                    }.getType());

                                    if (page == 1) {
                                        // Page 1 replaces the adapter contents; later pages append
                                        // to them.
                                        adapter.clearItems();
                                    }

                                    // The first visible position is taken before new items are
                                    // added so the list can be scrolled back near it afterwards.
                                    int firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // A short page ends paging: with pageSize 10, a page of 10
                                    // items allows another load-more, and a page of 9 or fewer
                                    // does not.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);

                                    // The empty image follows the adapter's total item count, not
                                    // just this page's size.
                                    if (adapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    LecoUtils.Log("firstItemPosition = " + firstItemPosition);
                                    if (page > 1) {
                                        // For later pages the list is scrolled to one past the
                                        // position that was first visible before the new items
                                        // were added.
                                        recyListview.scrollToPosition(firstItemPosition + 1);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-200 code on a later page also moves the page field back one;
                            // on page 1 it stays 1.
                            if (page > 1) {
                                MyOrderFm5Evaluate.this.page = page - 1;
                            }
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
