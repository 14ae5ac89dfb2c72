/*
 * Lists reply records for the logged-in user, a page at a time, in a pull-to-refresh RecyclerView,
 * and opens a user's profile when a row is tapped. Pull-down reloads page 1, and pull-up fetches
 * the next page only while the last reply came back full. Both go through queryUserReply, which
 * fetches on an IO thread and, on the main thread, updates the adapter, the empty-list image and
 * the load-more flag. The pull-up handler advances the shared page counter, and the callbacks step
 * it back on failure only when no other request has moved it since.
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
import com.talnemex.nongchangapp.adapter.MessagerFm2Adapter;
import com.talnemex.nongchangapp.model.vo.MobileReplyVo;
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
 * 消息-回复
 */
public class MessageFm2 extends BaseFragment {

    /**
     * These fields hold views only between ButterKnife.bind in onCreateView and ButterKnife.unbind
     * in onDestroyView.
     */
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    /**
     * adapter accumulates every loaded row, while list is overwritten by each reply's parsed rows.
     */
    private MessagerFm2Adapter adapter;
    private List<MobileReplyVo> list;
    /**
     * page is the 1-based page most recently requested, and pageSize is the rows per page (10);
     * both are reset whenever the view is created.
     */
    private int page;
    private int pageSize;
    /**
     * Set only after a parsed reply and true only when that page was full; while it is false,
     * pull-up sends nothing.
     */
    private boolean isCanLoadMoreData = false;

    // 返回layout布局
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message, container, false);
        view.setOnTouchListener(this);
        // The bound fields are read right below, so binding must happen first.
        ButterKnife.bind(this, view);

        page = 1; pageSize = 10;

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply clear the old rows instead of appending to them.
                page = 1;
                queryUserReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),page, pageSize);
            }
            // Returning the flag tells the layout whether a load is under way; when it is false,
            // page stays where it was.
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // 还有更多数据时加载下一页
                if(isCanLoadMoreData){
                    // For example, after a full page 1 this moves page to 2 and requests page 2.
                    page ++;
                    queryUserReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),page, pageSize);
                }
                return isCanLoadMoreData;
            }
        });
        // Starts the first load through the delegate, so the list fills without a user gesture.
        refreshLayout.beginRefreshing();

        LecoUtils.Log("22 onCreateView ");

        initUI();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LecoUtils.Log("22 onResume ");
    }

    /**
     * Builds an empty list and the adapter, sets a vertical linear layout and installs the row-tap
     * handler. The RecyclerView receives the adapter only once a reply is handled.
     */
    private void initUI() {
        list = new ArrayList<>();
        adapter = new MessagerFm2Adapter(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(linearLayoutManager);

        recyListview.setItemAnimator(new DefaultItemAnimator()); // 如果调用会有动画

        adapter.setItemClickListener(new MessagerFm2Adapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                UserInfoFm userInfoFm = new UserInfoFm();
                Bundle bundle = new Bundle();
                // Reads getFu_user_id of the tapped row from the adapter's data, then opens
                // UserInfoFm in R.id.root_view with 4 as the manager type.
                bundle.putInt("user_id", adapter.getDataList().get(postion).getFu_user_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                userInfoFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, userInfoFm);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; they are bound again the next time onCreateView runs.
        ButterKnife.unbind(this);
        LecoUtils.Log("22 onDestroyView ");
    }



    /**
     * 7.18 回复
     */
    private void queryUserReply(int user_id, String token,final int page,final int pageSize) {
        // page and pageSize are final copies, so the callbacks compare and roll back against this
        // request's page rather than the current field.
        LecoUtils.Log("7.18 回复 传参：user_id="+user_id+",page="+page);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("page", page);
        map.put("pageSize", pageSize);

        // The fetch runs on the io scheduler and its results arrive on the main thread; the handle
        // is kept in mSubscription.
        mSubscription = Network.getApiService()
                .queryUserReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page 1 came from a refresh and a higher page from a load-more, so the
                        // matching indicator is stopped.
                        if(page == 1){
                            refreshLayout.endRefreshing();
                        }
                        else{
                            refreshLayout.endLoadingMore();
                            // The counter is stepped back only if it still equals this request's
                            // page. If a refresh reset it to 1 while page 3 was pending, a late
                            // failure of page 3 leaves it at 1, not 2.
                            if(MessageFm2.this.page == page){
                                MessageFm2.this.page--;
                            }
                        }
                        LecoUtils.showToast(getContext(), "数据数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if(page == 1){
                            refreshLayout.endRefreshing();
                        }
                        else{
                            refreshLayout.endLoadingMore();
                        }

                        // Only code 200 is parsed; other codes show the server message in the else
                        // branch.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.18 回复 sucess");

                            // The data is re-serialised so its "result" array can be read with
                            // org.json and parsed into MobileReplyVo through a TypeToken. A
                            // missing or null "result" leaves the rows, the flag and the image as
                            // they were.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject obj = new JSONObject(json);
                                if (obj.has("result") && !obj.isNull("result")) {
                                    JSONArray jarr = obj.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(jarr.toString(), new TypeToken<List<MobileReplyVo>>() {}.getType());

                                    // Page 1 replaces the rows held, and any later page appends to
                                    // them.
                                    if(page == 1){
                                        adapter.clearItems();
                                    }


                                    // 处理数据
                                    int firstVisibleItemPosition =  PublicSomething.getFirstItemPostion(recyListview);
                                    // An empty later page only shows a toast, and earlier rows
                                    // stay.
                                    if(page > 1){
                                        if(list.size() == 0){
                                            LecoUtils.showToast(getContext(), "暂无数据");
                                        }
                                    }
                                    // Fewer than 10 rows, e.g. 4, turn load-more off. Exactly 10
                                    // keep it on, so the next pull-up may return an empty page.
                                    if(list.size() < pageSize){
                                        isCanLoadMoreData = false;
                                    }else{
                                        isCanLoadMoreData = true;
                                    }


                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);

                                    // Based on all rows held, so the image appears only when
                                    // nothing at all is loaded.
                                    if(adapter.getDataList().size() < 1){
                                        noDataPic.setVisibility(View.VISIBLE);
                                    }else{
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    // The position was captured before addItems, so with row 5 at
                                    // the top the list moves to position 6.
                                    if(page > 1){
                                        // 加载更多后滚动到原先位置的下一项
                                        recyListview.scrollToPosition(firstVisibleItemPosition + 1);
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSON failure is only logged, and the earlier adapter contents
                                // and flag remain.
                                e.printStackTrace();
                            }
                        } else {
                            // For a non-200 reply the message is shown and the indicator stopped.
                            // A load-more gets the same guarded rollback as in onError, and the
                            // message then goes to LecoUtils.dengluAgain.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            if(page == 1){
                                refreshLayout.endRefreshing();
                            }
                            else{
                                refreshLayout.endLoadingMore();
                                if(MessageFm2.this.page == page){
                                    MessageFm2.this.page--;
                                }
                            }
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
