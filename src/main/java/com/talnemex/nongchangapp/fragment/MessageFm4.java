/*
 * Shows the signed-in user's system messages as a paged list with pull-to-refresh and load-more,
 * and opens MessageFm4DetailFm for a tapped message. The refresh delegate resets or advances the
 * page counter and calls queryUserMessage. That request runs on an io thread, and its response is
 * handled on the main thread. There, page 1 replaces the adapter's rows, later pages are appended,
 * and a full page of pageSize items re-enables load-more.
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
import com.talnemex.nongchangapp.adapter.MessagerFm4Adapter;
import com.talnemex.nongchangapp.model.vo.MobileUserMessageVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.io.Serializable;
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
 * 我的消息 - 系统消息
 */
public class MessageFm4 extends BaseFragment{
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    /**
     * Page last requested, starting at 1. The delegate moves it forward, and onError moves it
     * back.
     */
    private int page;
    private int pageSize;
    /**
     * Set after each successful response: true only when that page held pageSize items.
     */
    private boolean isCanLoadMoreData = false;
    private List<MobileUserMessageVo> list;

    private MessagerFm4Adapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        // Must be set before beginRefreshing below, which triggers the first request with them.
        page = 1;
        pageSize = 10;
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                page = 1;
                queryUserMessage(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // While the flag is false no request is sent, and returning false tells the layout
                // no load-more has started.
                if (isCanLoadMoreData){
                    // With pageSize 10 and a full second page, this moves from 2 to 3 before the
                    // third page is requested.
                    page++;
                    queryUserMessage(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
                    return isCanLoadMoreData;
                }
                return false;
            }
        });
        // Starts the page-1 request. Its response comes back through the main-thread scheduler
        // after onCreateView has returned, by which time initUI has built the adapter.
        refreshLayout.beginRefreshing();
        initUI();
        return view;
    }
    private void initUI(){

        list = new ArrayList<>();
        adapter = new MessagerFm4Adapter(getContext());
        LinearLayoutManager layoutmanager=new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutmanager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(new MessagerFm4Adapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                messageFm4DetailFm = new MessageFm4DetailFm();
                Bundle bundle = new Bundle();
                // The tapped item itself goes to the detail screen under "system_message", the key
                // MessageFm4DetailFm reads. The cast requires MobileUserMessageVo to implement
                // Serializable.
                bundle.putSerializable("system_message", (Serializable) adapter.getDataList().get(postion));
                messageFm4DetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, messageFm4DetailFm);
            }
        });
    }
    /**
     * Holds the detail fragment created by the latest item click.
     */
    private MessageFm4DetailFm messageFm4DetailFm;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * page and pageSize are final so the observer can use them. Here page is the requested page,
     * while MessageFm4.this.page is the shared counter.
     */
    private void queryUserMessage(int user_id, String token, final int page, final int pageSize){
        LecoUtils.Log("7.20系统消息 传参：user_id=" + user_id + ",page=" + page);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // The inherited mSubscription field is replaced by each new request.
        mSubscription = Network.getApiService()
                .queryUserMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page counter is rolled back on failure, so the next load-more
                        // asks for the page that failed again.
                        if (page == 1){
                            refreshLayout.endRefreshing();
                        }else {
                            // For a failed later page the counter is set to one less than the
                            // failed page, whatever it holds now. For example, a failure of page 4
                            // sets it to 3.
                            MessageFm4.this.page = page - 1;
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
                            LecoUtils.Log("7.20 系统消息 sucess");
                            // The data object is turned back into JSON text so org.json can check
                            // for a non-null "result" array; without one, nothing on screen
                            // changes.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObjectResult = new JSONObject(json);
                                if (jsonObjectResult.has("result") && !jsonObjectResult.isNull("result")){
                                    JSONArray resultteamJsonArray = jsonObjectResult.getJSONArray("result");
                                    // list holds just this page; the adapter keeps the running
                                    // total.
                                    list = GsonUtil.getGson().fromJson(resultteamJsonArray.toString(), new TypeToken<List<MobileUserMessageVo>>(){}.getType());
                                    if (page == 1){
                                        adapter.clearItems();
                                    }
                                    // Taken before the append so it reflects what the user was
                                    // looking at.
                                    int index = PublicSomething.getFirstItemPostion(recyListview);
                                    if (page > 1 && list.size() == 0){
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // For example, 4 items out of 10 marks the end. Exactly 10
                                    // allows one more request, which may come back empty and show
                                    // the toast above.
                                    if (list.size() < pageSize){
                                        isCanLoadMoreData = false;
                                    }else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    // The no-data image follows the adapter's total row count, not
                                    // this page's size.
                                    if (adapter.getDataList().size() < 1){
                                        noDataPic.setVisibility(View.VISIBLE);
                                    }else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    if (page > 1){
                                        // Later pages scroll to one past the position read before
                                        // the update.
                                        recyListview.scrollToPosition(index+1);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // A non-200 code shows the server's message, which is also handed to
                            // LecoUtils.dengluAgain.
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
