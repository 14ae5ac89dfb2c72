/*
 * Shows the user's collected farms as a paged, pull-to-refresh list that opens a farm's detail
 * screen on tap. onCreateView binds the views, resets paging state, installs a refresh delegate
 * and starts a refresh, which loads page 1 through queryCollectFarm. Later pages load on pull-up
 * only while the previous page came back full. Responses arrive on the main thread and update the
 * adapter, the empty-state image and the shared page and isCanLoadMoreData fields. A failed later
 * page rolls page back so the same page is requested again.
 */
package com.talnemex.nongchangapp.fragment;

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
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.FarmCollectListAdapter;
import com.talnemex.nongchangapp.model.vo.MobileCollectFarmVo;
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

//我的收藏农场
public class MyCollectFm1 extends BaseFragment {
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    private FarmCollectListAdapter adapter;
    /**
     * Holds only the most recent page from the server, because onNext replaces it; the full list
     * lives in the adapter.
     */
    private List<MobileCollectFarmVo> list;
    /**
     * One-based page number of the last request; raised before each load-more request and lowered
     * again when that request fails.
     */
    private int page;
    /**
     * Set to 10 in onCreateView; a response with fewer items than this ends load-more.
     */
    private int pageSize;
    /**
     * lat and lng are only ever set to null in this class, so queryCollectFarm leaves both out of
     * the request.
     */
    private Integer lat;
    private Integer lng;

    //判断用户上拉加载时，是否可以继续加载的状态值
    private boolean isCanLoadMoreData = false;
    /**
     * Time in milliseconds of the last item click that was acted on, used for the 700 ms click
     * debounce.
     */
    private long mLasttime;
    private FarmDetail farmDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message, container, false);
        view.setOnTouchListener(this);
        // Must run before refreshLayout and the other bound fields are used below.
        ButterKnife.bind(this, view);
        // Paging and debounce state are reset each time the view is created, so a recreated view
        // starts again from page 1.
        page = 1;
        pageSize = 10;
        mLasttime = 0;
        lat = null;
        lng = null;
        LecoUtils.Log("收藏1 onCreateView");

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Resetting to 1 makes the response clear the adapter before adding, so a refresh
                // replaces the list instead of appending to it.
                page = 1;
                queryCollectFarm(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize, lat, lng);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // isCanLoadMoreData is only true after a page came back full; returning false
                // tells the layout that no loading-more is under way.
                if (isCanLoadMoreData) {
                    // The field is raised before the request, and the request captures this value;
                    // onError and a non-200 reply set it back.
                    ++page;
                    queryCollectFarm(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize, lat, lng);
                    return isCanLoadMoreData;
                }
                return false;
            }
        });
        // Fires the delegate's refresh callback, which requests page 1.
        refreshLayout.beginRefreshing();
        // initUI creates the adapter after the refresh has started; the response is delivered
        // through the main-thread scheduler, so it is handled after this method returns and the
        // adapter already exists.
        initUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LecoUtils.Log("收藏1 onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        LecoUtils.Log("收藏1 onDestroyView");
    }

    private void initUI() {
        list = new ArrayList<>();
        adapter = new FarmCollectListAdapter(getContext());
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(manager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1, 1, R.color.line_color);
        recyListview.addItemDecoration(dividerItemDecoration);
        adapter.setItemClickListener(new FarmCollectListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Clicks within 700 ms of the last accepted one are ignored: accepted at 10,000
                // ms, a click at 10,500 is dropped (500 < 700), one at 10,700 opens.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    farmDetail = new FarmDetail();
                    Bundle bundle = new Bundle();
                    // The ID comes from the adapter's data, not from list, because list only holds
                    // the latest page while the position spans all loaded pages.
                    bundle.putInt("farm_id", adapter.getDataList().get(postion).getRef_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                    farmDetail.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, farmDetail);
                }
            }
        });
    }

    /**
     * 7.24.1用户收藏农场列表
     */
    private void queryCollectFarm(int user_id, String token, final int page, final int pageSize, Integer lat, Integer lng) {
        // The page and pageSize parameters are final and shadow the fields, so the callbacks
        // compare against the page that was requested; writes to the field go through
        // MyCollectFm1.this.page.
        LecoUtils.Log("7.24.1农场收藏 传参：user_id=" + user_id + ",page=" + page);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Coordinates are sent only when set; with null they are omitted entirely.
        if (lat != null) {
            params.put("lat", lat);
        }
        if (lng != null) {
            params.put("lng", lng);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views are touched.
        mSubscription = Network.getApiService().queryCollectFarm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page 1 means the request came from a refresh, so the refresh indicator
                        // is ended; any other page ends the load-more indicator.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // Rolls back the raise made before loading more, so the next pull-up
                            // asks for the same page again: page 3 fails, the field returns to 2,
                            // and the next pull-up requests 3.
                            MyCollectFm1.this.page = page - 1;
                        }
                        LecoUtils.showToast(getContext(), "数据数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24.1农场收藏 sucess");
                            // The data object is serialized back to JSON so its "result" array can
                            // be read with org.json and then parsed into typed items.
                            String dataJson = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(dataJson);
                                // When "result" is missing or null, nothing changes: the adapter,
                                // list and isCanLoadMoreData keep their previous values.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileCollectFarmVo>>() {
                                    }.getType());
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    // The first visible position is read before new items are
                                    // added, so it refers to the list as the user last saw it.
                                    int offSetFirstVisbleItem = PublicSomething.getFirstItemPostion(recyListview);
                                    //上拉加载时，返回的数据为空，即为没有符合的分页数据，提示用户
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // Ten items allow another pull-up, seven stop it; if the last
                                    // page holds exactly ten, the next request returns none and
                                    // the toast above is shown.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    // The adapter is attached again on every response; for later
                                    // pages the scroll below moves the list back near where the
                                    // user was.
                                    recyListview.setAdapter(adapter);
                                    // The image depends on the total number of items in the
                                    // adapter, not on the size of this page, so an empty later
                                    // page keeps the list showing.
                                    if (adapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    //显示到上次上拉加载之后自己第一个条目的位置
                                    if (page > 1) {
                                        // Scrolls to one past the first item that was visible
                                        // before the new page was added: if item 4 was first
                                        // visible, this scrolls to position 5.
                                        recyListview.scrollToPosition(offSetFirstVisbleItem+1);
                                    }
                                }
                            } catch (JSONException e) {
                                // On a parse failure the indicator has already been ended above,
                                // but page is not rolled back and the list stays unchanged.
                                e.printStackTrace();
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            // A non-200 reply is treated like a failure: the indicator is ended
                            // and a later page is rolled back so it can be retried.
                            if (page == 1) {
                                refreshLayout.endRefreshing();
                            } else {
                                refreshLayout.endLoadingMore();
                                MyCollectFm1.this.page = page - 1;
                            }
                            // The server message is also passed to LecoUtils.dengluAgain along
                            // with the context.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
