/*
 * Shows a paged, searchable list of offline activities and opens a detail screen when a row is
 * tapped. onCreateView binds the views, sets page 1 and size 10, installs the refresh delegate and
 * starts a refresh. That refresh, typing, the search icon and clearing the box all end in
 * queryActivity, each with page reset to 1. queryActivity sends the page, the size and any set
 * filters, then on the main thread replaces or appends rows, updates isCanLoadMoreData and picks
 * the empty-state picture. The listeners and the response handler share the fields page, keyWord
 * and isSearch.
 */
package com.talnemex.nongchangapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.adapter.OffLineListAdapter;
import com.talnemex.nongchangapp.model.vo.MobileActivityVo;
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
 *  线下活动列表
 */
public class OffLineActivityFm extends BaseFragment {
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.delete_img)
    ImageView deleteImg;
    @Bind(R.id.no_search_pic)
    ImageView noSearchPic;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;

    private OffLineListAdapter adapter;


    /**
     * Holds only the rows of the latest response; the adapter keeps the rows accumulated across
     * pages.
     */
    private List<MobileActivityVo> list = new ArrayList<>();
    /**
     * The 1-based page last requested; load-more raises it before asking and a failed load-more
     * lowers it again.
     */
    private int page;
    private int pageSize;
    /**
     * When typeId, cityId or districtId is null, queryActivity leaves that filter out of the
     * request map.
     */
    private Integer typeId;
    private String keyWord;
    private Integer cityId;
    private Integer districtId;
    /**
     * Rewritten after each successful response: true only when at least pageSize rows came back,
     * so a full page of 10 allows one more request even if that page turns out empty.
     */
    private boolean isCanLoadMoreData = false;// 是否有第二页数据


    private OffLineActivityDetailFm offLineActivityDetailFm;
    /**
     * Set by a search and cleared by the next successful response that has a result; it decides
     * whether an empty list shows the no-search picture or the no-data picture.
     */
    private boolean isSearch=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_layout, container, false);
        view.setOnTouchListener(this);
        // Binding has to come before anything below that touches searchEt, refreshLayout or the
        // other bound views.
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        LecoUtils.Log("线下活动 current_type=" + currentManagerType);

        // Defaults for the first refresh; an empty keyWord means no keywords parameter is sent.
        page = 1;
        pageSize = 10;
        keyWord = "";


        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1, and the page-1 response clears the
                // adapter before adding rows.
                page = 1;
                queryActivity(page, pageSize, typeId, keyWord, cityId, districtId);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The page is advanced before the request so the response handler sees page > 1
                // and appends; when no more data is expected the method returns false and makes no
                // request.
                if (isCanLoadMoreData) {
                    page = page + 1;
                    queryActivity(page, pageSize, typeId, keyWord, cityId, districtId);
                    return isCanLoadMoreData;
                } else {
                    return false;
                }
            }
        });

        // Starting the refresh runs the delegate above, which makes the first request for page 1.
        refreshLayout.beginRefreshing();

        // 搜索
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box resets the keyword and re-queries page 1 without a keywords
                // parameter.
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    deleteImg.setVisibility(View.GONE);
                    keyWord = "";
                    page = 1;
                    queryActivity(page, pageSize, typeId, keyWord, cityId, districtId);
                } else {
                    deleteImg.setVisibility(View.VISIBLE);
                    keyWord = searchEt.getText().toString().trim();
                    // Marks the coming response as a search answer, so an empty result shows the
                    // no-search picture.
                    isSearch=true;
                    // Every text change fires a request for page 1, which replaces the rows.
                    page = 1;
                    queryActivity(page, pageSize, typeId, keyWord, cityId, districtId);
                }
            }
        });


        initUI();
        return view;
    }

    private void initUI() {
        // The adapter is created here but attached to the RecyclerView only by setAdapter in the
        // response handler.
        adapter = new OffLineListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setHasFixedSize(true);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        adapter.setmItemClickListener(new OffLineListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                offLineActivityDetailFm = new OffLineActivityDetailFm();
                Bundle bundle = new Bundle();
                // position indexes the adapter's accumulated data list, not the latest page held
                // in list.
                bundle.putInt("activity_id", adapter.getDataList().get(position).getId());
                // The current manager type is passed to the detail fragment and also used to place
                // it under root_view.
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                offLineActivityDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view,
                        offLineActivityDetailFm);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * 搜索
     */
    @OnClick(R.id.search_img)
    public void onClick() {
        // Blank or whitespace-only input only shows a toast; otherwise the trimmed text becomes
        // the keyword, the keyboard is hidden and page 1 is fetched.
        if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            keyWord = searchEt.getText().toString().trim();
            isSearch=true;
            LecoUtils.hideInput(getContext(), searchEt);
            page = 1;
            queryActivity(page, pageSize, typeId, keyWord, cityId, districtId);
        } else {
            LecoUtils.showToast(getContext(), "请输入搜索内容!");
        }
    }

    /**
     * 清空
     */
    @OnClick(R.id.delete_img)
    public void onViewClicked() {
        // Setting empty text fires afterTextChanged, whose empty branch hides this icon, clears
        // keyWord and reloads page 1.
        searchEt.setText("");
    }

    /**
     * 5.8查询线下活动
     */
    private void queryActivity(int page, int pageSize, Integer type_id, String keywords, Integer city_id, Integer district_id) {
        // The page parameter shadows the field: the callbacks use the requested page to choose
        // between refresh and load-more, and OffLineActivityFm.this.page to reach the fragment's
        // current page.
        LecoUtils.Log("5.8活动列表 page=" + page + ",pageSize=" + pageSize + ",type_id=" + type_id + "，keywords=" + keywords + ",city_id=" + city_id + ",district_id=" + district_id);

        // page and pageSize are always sent; null filters and an empty keyword are left out, so
        // page 2 with keyWord "" and no filters sends only page=2 and pageSize=10.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (type_id != null) {
            map.put("type_id", type_id);
        }

        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        if (city_id != null) {
            map.put("city_id", city_id);
        }
        if (district_id != null) {
            map.put("district_id", district_id);
        }

        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // views may be updated; the subscription is kept in mSubscription.
        mSubscription = Network.getApiService().queryActivity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            // A failed load-more undoes the increment made in the delegate, but
                            // only if the field still holds this page. For example, after asking
                            // for page 3 the field goes back to 2, so the next load-more asks for
                            // 3 again.
                            if (OffLineActivityFm.this.page == page) {
                                OffLineActivityFm.this.page = page - 1;
                            }
                            refreshLayout.endLoadingMore();
                        }

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The matching indicator is closed before the code is checked, so it also
                        // ends on a non-200 reply.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.8活动列表 success");
                            // The data is serialized back to JSON so its "result" array can be
                            // read with org.json and then mapped to MobileActivityVo with Gson.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // A missing or null "result" leaves the rows, the load-more flag
                                // and the pictures as they were.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {

                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileActivityVo>>() {
                                    }.getType());
                                    // Page 1 replaces the adapter's rows; later pages are
                                    // appended.
                                    if(page==1){
                                        adapter.clearItems();
                                    }

                                    // Read before the rows are added and the adapter is set again;
                                    // for page > 1 the list is afterwards scrolled to one past
                                    // this position.
                                    int currentScrollPosition = PublicSomething.getFirstItemPostion(recyListview);
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }

                                    // With pageSize 10, a reply of 7 rows marks the last page,
                                    // while 10 rows allows another load-more.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    if (page > 1) {
                                        recyListview.scrollToPosition(currentScrollPosition + 1);
                                    }

                                    // The empty test uses the adapter's accumulated rows, so an
                                    // empty later page does not bring up a picture while earlier
                                    // rows remain.
                                    if (isSearch) {
                                        isSearch = false;
                                        if (adapter.getDataList().size() < 1) {
                                            noSearchPic.setVisibility(View.VISIBLE);
                                            noDataPic.setVisibility(View.GONE);
                                        } else {
                                            noSearchPic.setVisibility(View.GONE);
                                            noDataPic.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (adapter.getDataList().size() < 1) {
                                            noSearchPic.setVisibility(View.GONE);
                                            noDataPic.setVisibility(View.VISIBLE);
                                        } else {
                                            noSearchPic.setVisibility(View.GONE);
                                            noDataPic.setVisibility(View.GONE);
                                        }
                                    }

                                }

                            } catch (JSONException e) {
                                // A parse failure is only printed; the indicator has already been
                                // closed above.
                                e.printStackTrace();
                            }
                        } else {
                            // On a non-200 code the server message is shown and the list stays
                            // unchanged.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }

                    }
                });
    }


}
