/*
 * Shows a paged list of comments for the user held by the parent UserInfoFm, fetching each page
 * through the API service and feeding it to an adapter. Pull-down refresh resets page to 1 and
 * load-more increments it, and both go through queryComment. Its observer ends the parent's
 * refresh indicator, replaces or appends items and decides from the page size whether another page
 * may be loaded. onCreateView must run first, since it sets the paging state and the adapter.
 * userInfoFm is set only by the one-argument constructor, yet refresh, load-more and item clicks
 * all read it.
 */
package com.talnemex.nongchangapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.UserInfoPinlunAdapter;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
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
 * 评价列表fm
 */

public class UserInfoCommentFm extends BaseFragment implements BGARefreshLayout
        .BGARefreshLayoutDelegate {
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;

    /**
     * Holds only the most recently fetched page; the accumulated rows live in the adapter.
     */
    private List<MobileCommentVo> list;
    private UserInfoPinlunAdapter adapter;


    private int page; //刷新页码
    private int pageSize; //每一页多少条数据
    /**
     * Starts false, so load-more does nothing until a page returns at least pageSize items.
     */
    private boolean isCanLoadMoreData; //是否可以加载更多数据

    //加载更多前列表第一个item的位置
    private int firstItemPosition;

    /**
     * Supplies refreshLayout, currentManagerType and mobileUserShowVo to this fragment.
     */
    private UserInfoFm userInfoFm;

    public UserInfoCommentFm() {

    }

    /**
     * A fragment built through the no-argument constructor instead has userInfoFm null.
     */
    @SuppressLint("ValidFragment")
    public UserInfoCommentFm(UserInfoFm userInfoFm) {
        this.userInfoFm = userInfoFm;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_refresh2, container, false);
        ButterKnife.bind(this, view);
        // Paging state is reset every time the view is created, not once per fragment instance.
        page = 1;
        pageSize = 10;
        firstItemPosition = 0;
        isCanLoadMoreData = false;
        // Must follow ButterKnife.bind, because initUI configures recyListview.
        initUI();
        return view;
    }


    private void initUI() {
        // The adapter is not attached here; onNext calls setAdapter after each successful page.
        list = new ArrayList<>();
        adapter = new UserInfoPinlunAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        adapter.setmItemClickListener(new UserInfoPinlunAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommentDetailFm commentDetailFm = new CommentDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, userInfoFm.currentManagerType);
                bundle.putInt("farm_goods", 1);
                bundle.putBoolean("is_last", true);
                // position indexes the adapter's data list, which holds every page loaded so far.
                bundle.putInt("comment_id", adapter.getDataList().get(position).getComment_id());
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), userInfoFm.currentManagerType, R.id.root_view, commentDetailFm);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //下拉刷新
        LecoUtils.Log("评论下拉");
        // With page 1, onNext clears the adapter before adding the new rows.
        page = 1;
        // A logged-in viewer's id is sent as user_id; a guest sends none. Both send the shown
        // user's id as query_user_id.
        if (MainActivity.isLogin) {
            queryComment(page, pageSize, null, null, 1, null, MainActivity.userSession.getUser().getId(), userInfoFm.mobileUserShowVo.getUser_id());
        } else {
            queryComment(page, pageSize, null, null, 1, null, null, userInfoFm.mobileUserShowVo.getUser_id());
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //上拉加载
        boolean isCanLoad = false;
        LecoUtils.Log("评论上拉");
        if (isCanLoadMoreData) {
            // page is increased before the request and is rolled back on error. A failed
            // load-more means the next attempt asks for the same page again.
            page++;
            if (MainActivity.isLogin) {
                queryComment(page, pageSize, null, null, 1, null, MainActivity.userSession.getUser().getId(), userInfoFm.mobileUserShowVo.getUser_id());
            } else {
                queryComment(page, pageSize, null, null, 1, null, null, userInfoFm.mobileUserShowVo.getUser_id());
            }

            // The observer runs later on the main thread, so the flag is still true here and the
            // method returns true.
            isCanLoad = isCanLoadMoreData;
        }
        return isCanLoad;
    }


    /**
     * 10.2	分页查询评论列表
     */
    private void queryComment(int page, int pageSize, Integer star, Integer has_img, int ref_type, Integer ref_id, Integer user_id, Integer query_user_id) {
        LecoUtils.Log("10.2分页查询评论列表 page=" + page + ",是否 star=" + star + ",has_img=" + has_img
                + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",user_id=" + user_id + ",query_user_id=" + query_user_id);
        // Optional arguments are added only when non-null. For example, a guest refresh sends just
        // page=1, pageSize=10, ref_type=1 and query_user_id.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (star != null) map.put("star", star);
        if (has_img != null) map.put("has_img", has_img);
        map.put("ref_type", ref_type);
        if (ref_id != null) map.put("ref_id", ref_id);
        if (user_id != null) map.put("user_id", user_id);
        if (query_user_id != null) map.put("query_user_id", query_user_id);

        // The request runs on the io scheduler and callbacks run on the main thread. The
        // subscription is kept in mSubscription.
        mSubscription = Network.getApiService().queryComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                        //请求完成
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page here is the method parameter captured by the observer, not the
                        // field. Page 1 means a refresh.
                        if (page == 1) {
                            userInfoFm.refreshLayout.endRefreshing();  //结束下拉刷新
                        } else {
                            userInfoFm.refreshLayout.endLoadingMore();  //结束上拉加载更多
                            // For example, if loading page 3 fails, the field drops to 2 and the
                            // next load-more asks for page 3 again.
                            UserInfoCommentFm.this.page = page - 1;
                        }
                        LecoUtils.showToast(getContext(), "获取评论数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The indicator is ended before the code is checked, so it stops even when
                        // the code is not 200 or parsing fails.
                        if (page == 1) {
                            userInfoFm.refreshLayout.endRefreshing();  //结束下拉刷新
                        } else {
                            userInfoFm.refreshLayout.endLoadingMore();  //结束上拉加载更多
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("10.2分页查询评论列表 success");
                            // The data object is serialized back to JSON text so that org.json can
                            // pull out the "result" array.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // A missing or null "result" leaves the adapter and
                                // isCanLoadMoreData unchanged.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    if (page == 1) {
                                        // Only page 1 clears the adapter; later pages append to
                                        // it.
                                        adapter.clearItems();
                                    }
                                    // The first visible position is read before the new rows are
                                    // added, so the list can return near where the user was.
                                    firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(),
                                            new TypeToken<List<MobileCommentVo>>() {
                                            }.getType());
                                    // The empty-page toast appears only for later pages; an empty
                                    // first page just shows an empty list.
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    if (page > 1) {
                                        // For example, with firstItemPosition 4 the list scrolls
                                        // to position 5.
                                        recyListview.scrollToPosition(firstItemPosition + 1);
                                    }

                                    //如果返回的数据不够一页，就不能进行上拉刷新了
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                }
                            } catch (JSONException e) {
                                // Parsing errors are only printed; the indicator has already ended
                                // and the adapter stays unchanged.
                                e.printStackTrace();
                            }
                        } else {
                            // For any code other than 200, the server's message is shown and the
                            // list and flags are left as they were.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


}
