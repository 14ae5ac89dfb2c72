/*
 * Shows the signed-in user's praise messages as a paged list with pull-to-refresh and load-more.
 * The refresh delegate installed in onCreateView resets or advances the page counter and calls
 * queryUserPraise with the session's user id and token. The request runs on an io thread and its
 * result is handled on the main thread. There, page 1 replaces the adapter's rows and later pages
 * are appended. The page counter and isCanLoadMoreData are shared between the delegate and that
 * handler.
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
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.MessagerFm3Adapter;
import com.talnemex.nongchangapp.model.vo.MobilePraiseVo;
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
 * 我的消息 - 点赞
 */
public class MessageFm3 extends BaseFragment{
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    /**
     * One-based number of the page last requested: set to 1 on refresh, increased before each
     * load-more and stepped back when such a request fails.
     */
    private int page;
    private int pageSize;
    /**
     * True only while the last page received held a full pageSize items; load-more sends nothing
     * while it is false.
     */
    private boolean isCanLoadMoreData = false;
    /**
     * Holds only the items of the latest response; the accumulated rows live in the adapter.
     */
    private List<MobilePraiseVo> list;

    private MessagerFm3Adapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        // Set before the delegate is installed because beginRefreshing below sends the first
        // request with these values.
        page = 1;
        pageSize = 10;

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                page = 1;
                queryUserPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false when the last page was short tells the layout that no load-more
                // has started.
                if (isCanLoadMoreData){
                    // For example, after pages 1 and 2 each returned 10 items, this moves to 3 and
                    // requests the third page.
                    page++;
                    queryUserPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
                    return isCanLoadMoreData;
                }
                return false;
            }
        });
        // Calls the delegate's refresh callback, so page 1 is requested as the fragment opens. The
        // response is delivered through the main-thread scheduler after onCreateView has returned,
        // and by then initUI has created the adapter.
        refreshLayout.beginRefreshing();
        initUI();
        return view;
    }
    private void initUI(){

        list = new ArrayList<>();
        adapter = new MessagerFm3Adapter(getContext());
        LinearLayoutManager layoutmanager=new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutmanager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(new MessagerFm3Adapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                UserInfoFm userInfoFm = new UserInfoFm();
                Bundle bundle = new Bundle();
                // postion indexes the adapter's data list, so the tapped row's user_id is sent to
                // UserInfoFm under the key "user_id".
                bundle.putInt("user_id", adapter.getDataList().get(postion).getUser_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                userInfoFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, userInfoFm);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * The final page parameter shadows the field. Inside the observer, page is the page this
     * request asked for, and MessageFm3.this.page is the counter the delegate may have moved
     * since.
     */
    private void queryUserPraise(int user_id, String token, final int page, final int pageSize){
        LecoUtils.Log("7.19 点赞 传参：user_id=" + user_id + ",page=" + page);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // The subscription is kept in the inherited mSubscription field; each call replaces the
        // previous one.
        mSubscription = Network.getApiService()
                .queryUserPraise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page ends the refresh spinner; a failed later page ends
                        // the load-more footer and steps the page counter back so it is retried.
                        if (page == 1){
                            refreshLayout.endRefreshing();
                        }else {
                            // The counter is stepped back only if no newer load-more has moved it.
                            // For example, page 3 failing while the counter is still 3 sets it to
                            // 2, so the next load-more asks for 3 again.
                            if (MessageFm3.this.page == page){
                                MessageFm3.this.page = page - 1;
                            }
                            refreshLayout.endLoadingMore();
                        }
                        LecoUtils.showToast(getContext(), "数据数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (page == 1){
                            refreshLayout.endRefreshing();
                        }else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200){
                            LecoUtils.Log("7.19 点赞 sucess");
                            // The data is written back to JSON text so org.json can read its
                            // "result" array; a missing or null "result" leaves the list as it
                            // was.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObjectResult = new JSONObject(json);
                                if (jsonObjectResult.has("result") && !jsonObjectResult.isNull("result")){
                                    JSONArray resultteamJsonArray = jsonObjectResult.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(resultteamJsonArray.toString(), new TypeToken<List<MobilePraiseVo>>(){}.getType());
                                    if (page == 1){
                                        // A refresh replaces the rows instead of appending to
                                        // them.
                                        adapter.clearItems();
                                    }
                                    // Read before the new rows are added, so it reflects the
                                    // position the user was viewing.
                                    int index = PublicSomething.getFirstItemPostion(recyListview);
                                    if (page > 1 && list.size() == 0){
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // A short page is taken as the last one. With pageSize 10, 7
                                    // items turns load-more off, while exactly 10 keeps it on even
                                    // if the next page turns out empty.
                                    if (list.size() < pageSize){
                                        isCanLoadMoreData = false;
                                    }else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    // The image shows only when the adapter holds no rows at all,
                                    // for example when page 1 returns an empty array.
                                    if (adapter.getDataList().size() < 1){
                                        noDataPic.setVisibility(View.VISIBLE);
                                    }else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    if (page > 1){
                                        // After a later page is appended, the list is scrolled to
                                        // one past the first position read before the update.
                                        recyListview.scrollToPosition(index+1);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // On a non-200 code the server message is shown and is also passed to
                            // LecoUtils.dengluAgain with the context.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            if (page == 1){
                                refreshLayout.endRefreshing();
                            }else {
                                refreshLayout.endLoadingMore();
                            }
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
