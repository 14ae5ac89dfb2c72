/*
 * Shows the user's collected farm products as a paged, pull-to-refresh list; tapping an item opens
 * its detail screen and the cart icon adds one unit of it to the shopping cart. onCreateView
 * resets paging, installs a refresh delegate and starts a refresh that loads page 1 through
 * queryCollectGoods. Pull-up loads the next page only after a full page. Main-thread callbacks
 * update the adapter, the empty-state image and the shared page and isCanLoadMoreData fields. A
 * failed later page is rolled back only if no newer refresh has already moved page.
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
import com.talnemex.nongchangapp.adapter.FarmProductsCollectAdapter;
import com.talnemex.nongchangapp.model.vo.MobileCollectGoodsVo;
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

//我的收藏农产品
public class MyCollectFm2 extends BaseFragment {
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    private FarmProductsCollectAdapter adapter;
    /**
     * Holds only the latest page of results, because onNext replaces it; the adapter keeps every
     * loaded page.
     */
    private List<MobileCollectGoodsVo> list;
    /**
     * One-based page number of the last request; raised before each load-more request and lowered
     * on failure only while it still matches the failed page.
     */
    private int page;
    /**
     * Set to 10 in onCreateView; a shorter page turns off further load-more.
     */
    private int pageSize;

    //判断用户上拉加载时，是否可以继续加载的状态值
    private boolean isCanLoadMoreData = false;
    /**
     * Time in milliseconds of the last item click that opened a detail screen, for the 700 ms
     * debounce.
     */
    private long mLasttime;
    private FarmProductsDetailFm farmProductsDetailFm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message, container, false);
        view.setOnTouchListener(this);
        // Binding must come before refreshLayout is configured below.
        ButterKnife.bind(this, view);
        // State is reset on every view creation, so a recreated view starts from page 1.
        page = 1;
        pageSize = 10;
        mLasttime = 0;

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Page 1 makes the response clear the adapter, so a refresh replaces the list.
                page = 1;
                queryCollectGoods(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Load-more goes ahead only after a full page; returning false tells the layout
                // that no loading-more is under way.
                if (isCanLoadMoreData) {
                    // The raised value is captured by the request; error paths set it back if it
                    // has not moved since.
                    ++page;
                    queryCollectGoods(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
                    return isCanLoadMoreData;
                }
                return false;
            }
        });
        // Starts a refresh, whose delegate callback requests page 1; its response is delivered
        // through the main-thread scheduler after initUI below has created the adapter.
        refreshLayout.beginRefreshing();
        initUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initUI() {
        list = new ArrayList<>();
        adapter = new FarmProductsCollectAdapter(getContext());
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(manager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1, 1, R.color.line_color);
        recyListview.addItemDecoration(dividerItemDecoration);
        adapter.setmItemClickListener(new FarmProductsCollectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Clicks within 700 ms of the last accepted one are ignored: accepted at 5,000 ms,
                // a click at 5,600 is dropped and one at 5,700 opens.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    farmProductsDetailFm = new FarmProductsDetailFm();
                    Bundle bundle = new Bundle();
                    // The product ID is read from the adapter's data, which covers every loaded
                    // page, not from list, which holds only the latest one.
                    bundle.putInt("goods_id", adapter.getDataList().get(postion).getRef_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                    farmProductsDetailFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, farmProductsDetailFm);
                }
            }
        });
        // 购物车图标：加一件到购物车
        adapter.setmCartClickLister(new FarmProductsCollectAdapter.onCartClickLister() {
            @Override
            public void onCartClick(View view, int position) {
                // Adds one unit of the clicked product; the returned subscription replaces
                // mSubscription, the same field the list request writes.
                mSubscription = FragmentFarmProducts.addGoodsToShoppingChart(getContext(), MainActivity.userSession.getUser().getId(),
                        MainActivity.userSession.getToken(), adapter.getDataList().get(position).getRef_id(), 1);
            }
        });
    }

    /**
     * 7.24.2用户收藏农产品列表
     */
    private void queryCollectGoods(int user_id, String token, final int page, final int pageSize) {
        // page and pageSize are final parameters that shadow the fields, so the callbacks know
        // which page this request was for and write the field through MyCollectFm2.this.page.
        LecoUtils.Log("7.24.2农产品收藏 传参：user_id=" + user_id + ",page=" + page);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // views are updated.
        mSubscription = Network.getApiService().queryCollectGoods(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page 1 came from a refresh, so the refresh indicator is ended; any other
                        // page ends the load-more indicator.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // Rolls back only if page still equals the failed page: page 3 failing
                            // normally returns the field to 2, but if a refresh has since reset it
                            // to 1, it stays 1.
                            if (MyCollectFm2.this.page == page) MyCollectFm2.this.page = page - 1;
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
                            LecoUtils.Log("7.24.2农产品收藏 sucess");
                            // The data object is re-serialized to JSON so the "result" array can
                            // be pulled out with org.json and parsed into typed items.
                            String dataJson = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(dataJson);
                                // A missing or null "result" leaves the adapter, list and
                                // isCanLoadMoreData unchanged.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileCollectGoodsVo>>() {
                                    }.getType());
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    // The first visible position is taken before the new items are
                                    // added, so the scroll below is relative to what the user last
                                    // saw.
                                    int offSetFirstVisbleItem = PublicSomething.getFirstItemPostion(recyListview);
                                    //上拉加载时，返回的数据为空，即为没有符合的分页数据，提示用户
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // Ten items allow another pull-up, fewer stop it; a final page
                                    // of exactly ten leads to one more request that returns none
                                    // and triggers the toast above.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    // The image is based on the adapter's total item count, so an
                                    // empty later page does not hide items already shown.
                                    if (adapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    //显示到上次上拉加载之后自己第一个条目的位置
                                    if (page > 1) {
                                        // Moves to one past the first item visible before the
                                        // append: with item 6 first visible, this scrolls to
                                        // position 7.
                                        recyListview.scrollToPosition(offSetFirstVisbleItem+1);
                                    }
                                }
                            } catch (JSONException e) {
                                // After a parse failure the indicator is already ended, page is
                                // not rolled back and the list is left unchanged.
                                e.printStackTrace();
                            }
                        } else {
                            // A non-200 reply shows the server message, ends the indicator and
                            // rolls back a later page under the same still-current check as
                            // onError.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            if (page == 1) {
                                refreshLayout.endRefreshing();
                            } else {
                                refreshLayout.endLoadingMore();
                                if (MyCollectFm2.this.page == page) MyCollectFm2.this.page = page - 1;
                            }
                            // The server message is also passed to LecoUtils.dengluAgain with the
                            // context.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
