/*
 * Shows the user's collected articles as a paged, pull-to-refresh list and opens an article detail
 * screen when a row is tapped. onCreateView binds the views, installs the refresh delegate, starts
 * a refresh and builds the list through initUI. The delegate calls queryCollectArticle with the
 * field page, which is reset to 1 on refresh and incremented on load-more. The response handler
 * clears or appends adapter rows, decides through isCanLoadMoreData whether another page may be
 * requested, and rolls page back when a later page fails.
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
import com.talnemex.nongchangapp.adapter.WeeklyCollectListAdapter;
import com.talnemex.nongchangapp.model.vo.MobileCollectArticleVo;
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
 * @description: 我的收藏文章，头部，我的收藏，下的文章  7.24.3
 */
public class MyCollectFm3 extends BaseFragment{
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    /**
     * Page 1 means a full refresh that replaces the rows. Any higher page is appended to the rows
     * already shown.
     */
    private int page;//第几页
    private int pageSize;//每页条目数
    private boolean isCanLoadMoreData = false;
    /**
     * After the first response this holds only the most recently received page. The adapter's data
     * list holds every row shown, and clicks index into that list.
     */
    private List<MobileCollectArticleVo> list;
    private WeeklyCollectListAdapter adapter;
    /**
     * Holds the time of the last accepted row click, in milliseconds. It is used to drop repeated
     * taps.
     */
    private long mLasttime;
    private WeeklyDetailFm weeklyDetailFm;//点击后调到 周刊的明细

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        // The refresh started below reads these values, so they must be set before
        // beginRefreshing.
        page = 1;
        pageSize = 10;
        mLasttime=0;//记录上一次点击的时间
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, whatever page load-more had
                // reached.
                page = 1;
                queryCollectArticle(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The flag is only true after a response returned a full page. The return value
                // tells the layout whether a load-more request was started.
                if (isCanLoadMoreData) {
                    page++;
                    queryCollectArticle(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page, pageSize);
                    return isCanLoadMoreData;
                }
                return false;
            }
        });
        // Starting the refresh here triggers the delegate's refresh callback. Its response is
        // delivered on the main thread, so it cannot be handled before this method returns and
        // initUI has created the adapter.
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

    /**
     * 初始化界面
     */
    private void initUI() {
        list=new ArrayList<>();
        adapter=new WeeklyCollectListAdapter(getContext());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(linearLayoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        adapter.addItems(list);
        recyListview.setAdapter(adapter);
        adapter.setItemClickListener(new WeeklyCollectListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // This drops taps that come within 700 ms of the last accepted tap. For example,
                // with an accepted tap at t=1000, a tap at t=1500 is ignored, and one at t=1800 is
                // accepted because 800 ≥ 700.
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                weeklyDetailFm=new WeeklyDetailFm();
                Bundle bundle=new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType,4);//每周农场来自我的收藏的文章
                // The position indexes the adapter's accumulated rows, not the field list, which
                // holds only the last page.
                bundle.putInt("article_id", adapter.getDataList().get(postion).getRef_id());
                bundle.putString("article_icon", adapter.getDataList().get(postion).getIcon());
                weeklyDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, weeklyDetailFm);
            }
        });
    }
    /**
     * 7.24.3 文章收藏
     *
     * @param user_id  用户ID
     * @param token    token
     * @param page     页码
     * @param pageSize 每页条目数
     */
    private void queryCollectArticle(int user_id, String token, final int page, final int pageSize) {
        LecoUtils.Log("7.24.3文章收藏 传参：user_id=" + user_id + ",token=" + token + ",page=" + page);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // The request runs on an IO thread, and every callback below runs on the main thread so it
        // can touch the views.
        mSubscription = Network.getApiService().queryCollectArticle(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The final parameter page here is the page that was requested, not the
                        // field. If page 2 fails, the field goes back from 2 to 1, so the next
                        // load-more asks for page 2 again.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            MyCollectFm3.this.page = page - 1;
                        }
                        LecoUtils.showToast(getContext(), "数据数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The indicator that was opened for this request is closed, whatever the
                        // outcome of the response.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24.3文章收藏 sucess");
                            // The data is turned back into JSON text so org.json can pick out the
                            // result array. Gson then maps that array to typed items.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject object = new JSONObject(s);
                                // When result is missing or null, the rows, the load-more flag and
                                // the empty-state image all stay unchanged.
                                if (object.has("result") && !object.isNull("result")) {
                                    JSONArray jsonArray = object.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileCollectArticleVo>>() {
                                    }.getType());
                                    // The old rows are cleared only on a refresh, so later pages
                                    // append. The first visible position is read next, before any
                                    // rows are added.
                                    if (page == 1) {
                                        adapter.clearItems();//清空Adapter
                                    }
                                    //刷新时记录用户当前的位置
                                    int postion = PublicSomething.getFirstItemPostion(recyListview);

                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // A full page means more may exist. For example, with pageSize
                                    // 10, 10 items enable load-more and 7 items disable it.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    // Setting the same adapter again rebinds every row from its
                                    // data list.
                                    recyListview.setAdapter(adapter);
                                    // The image is based on all accumulated rows, so an empty
                                    // later page does not show it while earlier rows remain.
                                    if (adapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    //刷新时使用户准确在原来的位置，加载更多时，跳转到此时看到的位置的下一条内容
                                    if (page > 1){
                                        // If the first visible row was 7 before appending, the
                                        // list moves to row 8.
                                        recyListview.scrollToPosition(postion + 1);
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed response is only logged, so the rows and the paging
                                // state stay as they were.
                                e.printStackTrace();
                            }
                        } else {
                            // Concatenating with an empty string turns a null message into text,
                            // so the toast always gets a string.
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            if (page == 1) {
                                refreshLayout.endRefreshing();
                            } else {
                                refreshLayout.endLoadingMore();
                                // Same rollback as in onError, so a failed later page can be
                                // requested again.
                                MyCollectFm3.this.page = page - 1;
                            }
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());//消息为登录过期时，跳转到登录页面
                        }
                    }
                });
    }
}
