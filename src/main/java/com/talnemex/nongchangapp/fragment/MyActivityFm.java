/*
 * Shows the logged-in user's activities as a paged list with three status tabs, pull-to-refresh
 * and load-more. onCreateView binds the views, reads an optional status argument, highlights the
 * matching tab and starts a refresh. The refresh delegate resets page to 1 and load-more advances
 * it, and both call queryMyActivity. That method fetches a page off the main thread, then updates
 * the adapter, the empty-state image and isCanLoadMoreData on the main thread. The fields page,
 * status and isCanLoadMoreData are shared by the tab clicks, the delegate and the network
 * callbacks, and tapping a row opens OffLineActivityDetailFm for that row's activity_id.
 */
package com.talnemex.nongchangapp.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.MyActivityAdapter;
import com.talnemex.nongchangapp.model.vo.MobileUserActivityVo;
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
 * 我的活动
 */
public class MyActivityFm extends BaseFragment {
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.message_tv_1)
    TextView messageTv1;
    @Bind(R.id.message_tv_2)
    TextView messageTv2;
    @Bind(R.id.message_tv_3)
    TextView messageTv3;

    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    private OffLineActivityDetailFm offLineActivityDetailFm;
    private MyActivityAdapter adapter;
    /**
     * Holds only the most recent page parsed in onNext, not every loaded row; the adapter keeps
     * the accumulated data.
     */
    private List<MobileUserActivityVo> list;
    /**
     * 1-based number of the last requested page: a refresh sets it to 1, load-more increments it
     * before querying, and a failed load-more steps it back.
     */
    private int page;
    private int pageSize;
    /**
     * True only when the last page came back full (size equal to pageSize), so a short page ends
     * load-more.
     */
    private boolean isCanLoadMoreData = false;
    /**
     * Selected tab, 0 to 2; it is sent as the status query parameter and is also the index passed
     * to makeChange.
     */
    private int status;
    /**
     * First visible row captured just before new rows are added, used to restore the scroll
     * position after a load-more.
     */
    private int firstItemPosition;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_activity_layout, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);

        page = 1;
        pageSize = 10;
        PublicSomething.setCurrentFragmentManagerType(MyActivityFm.this);
        firstItemPosition = 0;
        status = 0;

        // Without arguments, status stays 0, so the first tab is selected and queried.
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }


        baseText.setText("我的活动");

        // A value outside 0 to 2 matches no case and leaves every tab in normal style, while
        // status is still sent to the server unchanged.
        switch (status){
            case 0:
                makeChange(0);
                break;
            case 1:
                makeChange(1);
                break;
            case 2:
                makeChange(2);
                break;
        }

        // 为BGARefreshLayout 设置代理
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, and the response for page 1 clears the
                // adapter before adding rows.
                page = 1;
                // Queries are sent only while MainActivity.isLogin is true, using the user id and
                // token from MainActivity.userSession.
                if (MainActivity.isLogin) {
                    queryMyActivity(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                            page, pageSize, status);
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells BGARefreshLayout not to enter the load-more state. When
                // loading is allowed, page is advanced first, so after a full first page of 10 the
                // query asks for page 2.
                if (isCanLoadMoreData) {
                    page++;
                    if (MainActivity.isLogin) {
                        queryMyActivity(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                                page, pageSize, status);
                    }
                    return isCanLoadMoreData;
                }
                return false;
            }
        });
        // The refresh starts before initUI creates the list and adapter. This order works because
        // query results reach onNext through the main-thread scheduler, which runs only after
        // onCreateView has returned.
        refreshLayout.beginRefreshing();

        initUI();


        return view;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        list = new ArrayList<>();

        // The adapter is created here but attached to the RecyclerView only in onNext.
        adapter = new MyActivityAdapter(getContext());

        // 设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // setHasFixedSize lets RecyclerView skip measuring itself again when the adapter's
        // contents change, because the list's own size does not depend on its items.
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        adapter.setItemClickListener(new MyActivityAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // 跳转到线下活动详情
                offLineActivityDetailFm = new OffLineActivityDetailFm();
                Bundle bundle = new Bundle();
                // The detail fragment receives this fragment's currentManagerType under the
                // PublicSomething.mCcurrentManagerType key, together with the row's activity_id,
                // and PublicSomething.toNextFragment places it in R.id.root_view.
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // postion indexes the adapter's data list, so the id comes from the row as
                // currently shown.
                bundle.putInt("activity_id", adapter.getDataList().get(postion).getActivity_id());
                offLineActivityDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType,
                        R.id.root_view, offLineActivityDetailFm);
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the ViewBinder's unbind once the view hierarchy has
        // been destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.message_tv_1, R.id.message_tv_2, R.id.message_tv_3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(4, this, getMainActivity());
                break;
            // Each tab restyles the labels and records its status, then starts a refresh; the
            // delegate reloads from page 1 with the new status.
            case R.id.message_tv_1:
                makeChange(0);
                status = 0;
                refreshLayout.beginRefreshing();
                break;
            case R.id.message_tv_2:
                makeChange(1);
                status = 1;
                refreshLayout.beginRefreshing();
                break;
            case R.id.message_tv_3:
                makeChange(2);
                status = 2;
                refreshLayout.beginRefreshing();
                break;
        }
    }

    /**
     * Resets all three labels to the text_666 color and normal weight, then shows the label at
     * position 0, 1 or 2 in the theme color and bold. Any other position leaves all three
     * unselected.
     */
    private void makeChange(int position){
        messageTv1.setTextColor(getResources().getColor(R.color.text_666));
        messageTv2.setTextColor(getResources().getColor(R.color.text_666));
        messageTv3.setTextColor(getResources().getColor(R.color.text_666));

        messageTv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        switch (position){
            case 0:
                messageTv1.setTextColor(getResources().getColor(R.color.theme));
                messageTv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                messageTv2.setTextColor(getResources().getColor(R.color.theme));
                messageTv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                messageTv3.setTextColor(getResources().getColor(R.color.theme));
                messageTv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    /**
     * 查询我的活动
     *
     * @param user_id
     * @param token
     * @param page
     * @param pageSize
     * @param status
     */
    private void queryMyActivity(int user_id, String token, final int page,
                                 int pageSize, int status) {
        // The parameters shadow the fields of the same names. page is final so the callbacks read
        // the page this request asked for, even if the field has moved on.
        LecoUtils.Log("7.27我的活动 传参：user_id=" + user_id + ",status=" + status);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("status", status);

        // The request runs on the io scheduler and its callbacks arrive on the Android main
        // thread, so they can touch views directly. The subscription is kept in mSubscription.
        mSubscription = Network.getApiService()
                .queryMyActivity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page only stops the refresh indicator. A failed later
                        // page stops load-more and sets the field back to page - 1, so the next
                        // load-more asks for the same page again; a failed page 3 leaves the field
                        // at 2.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            MyActivityFm.this.page = page - 1;
                        }
                        LecoUtils.showToast(getContext(), "查询数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The indicator is ended before the code check, so it stops even when the
                        // server reports an error.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.27我的活动 sucess");
                            // The data payload is re-serialized with Gson and parsed again with
                            // org.json to look for a non-null result array. When result is missing
                            // or null, the list stays unchanged.
                            String res = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject body = new JSONObject(res);
                                if (body.has("result")) {
                                    if (!body.isNull("result")) {
                                        JSONArray array = body.getJSONArray("result");
                                        if (page == 1) {
                                            // Page 1 replaces the adapter contents, and later
                                            // pages append to them.
                                            adapter.clearItems();
                                        }
                                        // The first visible position is read before rows are
                                        // added, so it reflects what the user was viewing.
                                        firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);
                                        list = GsonUtil.getGson().fromJson(array.toString(),
                                                new TypeToken<List<MobileUserActivityVo>>() {
                                                }.getType());
                                        // An empty later page shows the no-data toast and then
                                        // still reaches the checks below, which set
                                        // isCanLoadMoreData to false.
                                        if (page > 1) {
                                            if (list.size() == 0) {
                                                LecoUtils.showToast(getContext(), "暂无数据");
                                            }
                                        }
                                        adapter.addItems(list);
                                        // The adapter is set on every successful response, which
                                        // covers the first one, since initUI never attaches it.
                                        recyListview.setAdapter(adapter);

                                        // The empty image depends on the adapter's total rows
                                        // rather than this page, so an empty load-more after
                                        // earlier pages keeps it hidden.
                                        if (adapter.getDataList().size() < 1) {
                                            noDataPic.setVisibility(View.VISIBLE);
                                        }else {
                                            noDataPic.setVisibility(View.GONE);
                                        }
                                        // 设置默认停留位置
                                        if (page > 1) {
                                            // After a load-more the list scrolls to one past the
                                            // saved position; if row 4 was first visible, it
                                            // scrolls to row 5.
                                            recyListview.scrollToPosition(firstItemPosition + 1);
                                        }

                                        // With pageSize 10, a page of 10 rows keeps load-more
                                        // enabled and a page of 7 turns it off.
                                        if (list.size() < pageSize) {
                                            isCanLoadMoreData = false;
                                        } else {
                                            isCanLoadMoreData = true;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed payload only prints its stack trace, and the list
                                // keeps its previous contents.
                                e.printStackTrace();
                            }
                        } else {
                            // For any code other than 200, the server message is shown as a toast
                            // and then passed with the context to LecoUtils.dengluAgain.
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            // 重新登录
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

}
