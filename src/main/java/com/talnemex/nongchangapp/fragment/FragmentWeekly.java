/*
 * Shows a paged, searchable article list under an image banner, with an optional category filter.
 * Pull-to-refresh reloads page 1 of the list, the category types and the banner; load-more
 * advances page only while the last page came back full. Search typing, the search button, the
 * delete icon and a category choice all reset page to 1 and call queryArticles with the shared
 * keywords and article_type fields. Page-1 results replace the adapter contents, and later pages
 * append to them. Tapping a list or banner item opens WeeklyDetailFm with that article's id and
 * icon.
 */
package com.talnemex.nongchangapp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.ArticleTypePopAdapter;
import com.talnemex.nongchangapp.adapter.WeeklyListAdapter;
import com.talnemex.nongchangapp.model.TArticleType;
import com.talnemex.nongchangapp.model.vo.MobileArticleVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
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
import rx.subscriptions.CompositeSubscription;

/**
 * 自然科普
 */
public class FragmentWeekly extends BaseFragment {

    /**
     * 1-based page of the latest list request: refresh, search and category choice set it to 1,
     * and load-more raises it.
     */
    private int page;
    /**
     * Fixed at 10; besides sizing requests it is the threshold that decides whether another page
     * may exist.
     */
    private int pageSize;
    private String keywords;     //名称，模糊查询
    /**
     * Null means no filter; queryArticles then leaves article_type out of the request.
     */
    private Integer article_type;     //文章分类，完全匹配，默认：“null”
    /**
     * Set from the size of the last list response and checked before every load-more.
     */
    private boolean isCanLoadMoreData;

    /**
     * Null until the first category response arrives, so tapping sort_rl before that does nothing.
     */
    private SortPop sortPop;

    /**
     * Holds only the most recently received page; the adapter keeps the accumulated rows.
     */
    private List<MobileArticleVo> list;
    /**
     * Filled in step with listpictext, so index i of both lists describes the same listLunbo
     * entry.
     */
    private List<String> listpic = new ArrayList<String>();//图片链接
    private List<String> listpictext = new ArrayList<String>();//图片文字

    @Bind(R.id.banner_main_default)
    BGABanner bannerMainDefault;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.sort_tv)
    TextView sortTv;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.sort_rl)
    RelativeLayout sortRl;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.delete_img)
    ImageView deleteImg;    //删除图标
    @Bind(R.id.no_search_pic)
    ImageView noSearchPic;  //没有搜索图标
    @Bind(R.id.back)
    ImageView back;

    private WeeklyListAdapter adapter;
    private WeeklyDetailFm weeklyDetailFm;

    private List<MobileArticleVo> listLunbo = new ArrayList<>();//轮播图数据
    /**
     * Category types from the server; allSortList is a placeholder entry followed by these, so its
     * indices are one higher.
     */
    private List<TArticleType> sortList = new ArrayList<>();
    private List<TArticleType> allSortList = new ArrayList<>();

    /**
     * Nothing here sets it back to false, so after the first search every page-1 load also toggles
     * noSearchPic.
     */
    private boolean isSearch = false;
    /**
     * Every request started while the view is up, since several run at once and mSubscription
     * keeps only the last; cleared in onDestroyView, before the views are unbound.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public FragmentWeekly() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_weekly, container, false);
        view.setOnTouchListener(this);
        getMainActivity().setCurrentFragment(FragmentWeekly.this);

        // Paging and the category filter reset each time the view is created; keywords keeps its
        // previous value.
        page = 1;
        pageSize = 10;
        article_type = null;
        isCanLoadMoreData = false;

        // Must run before anything below touches back, baseText, refreshLayout or searchEt.
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(FragmentWeekly.this);
        // A currentManagerType of 0 is treated as 5, so the back button is hidden for both and
        // shown for any other value.
        if (currentManagerType == 0){
            currentManagerType = 5;
        }
        if (currentManagerType == 5){   //主页
            back.setVisibility(View.GONE);
        }else{
            back.setVisibility(View.VISIBLE);
        }

        baseText.setText("自然科普");

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("这是下拉 !!!!");
                // Refresh always restarts at page 1, so the response clears the adapter before
                // adding rows.
                page = 1;
                if (MainActivity.isLogin) {
                    queryArticles(page, pageSize, article_type, keywords, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                } else {
                    queryArticles(page, pageSize, article_type, keywords, null, PublicSomething.getDeviceMacMd5(getActivity()));
                }
                // Categories and banner are reloaded only by pull-down, not by search or category
                // changes.
                queryArticleType();
                queryArticleRecommendList();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("这是上拉 !!!!");
                // Load-more is attempted only when the previous page was full; returning false
                // tells the layout no load was started.
                if (isCanLoadMoreData) {
                    LecoUtils.Log("搜索页上拉");
                    // The page is advanced before the request; a failed load-more rolls it back.
                    page = page + 1;
                    if (MainActivity.isLogin) {
                        queryArticles(page, pageSize, article_type, keywords, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                    } else {
                        queryArticles(page, pageSize, article_type, keywords, null, PublicSomething.getDeviceMacMd5(getActivity()));
                    }
                    return isCanLoadMoreData;
                } else {
                    return false;
                }
            }
        });

        // Starts the first load through the refresh delegate above, so initial loading and
        // pull-down share one path.
        refreshLayout.beginRefreshing();

        // Every edit fires a page-1 query, so typing three characters starts three requests and
        // whichever response arrives last fills the list.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box drops the keyword filter, because queryArticles omits an empty
                // keywords; isSearch is left as it was.
                if (TextUtils.isEmpty(s)) {
                    deleteImg.setVisibility(View.GONE);
                    LecoUtils.Log("搜索框的内容为空");
                    keywords = "";
                    page = 1;
                    if (MainActivity.isLogin) {
                        queryArticles(page, pageSize, article_type, keywords, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                    } else {
                        queryArticles(page, pageSize, article_type, keywords, null, PublicSomething.getDeviceMacMd5(getActivity()));
                    }
                } else {
                    deleteImg.setVisibility(View.VISIBLE);
                    // Trimmed, so "  ab " searches "ab"; whitespace-only text is not empty here,
                    // gives keywords "" and sends no keyword while still setting isSearch.
                    keywords = searchEt.getText().toString().trim();
                    page = 1;
                    isSearch = true;  //是否搜索
                    if (MainActivity.isLogin) {
                        queryArticles(page, pageSize, article_type, keywords, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                    } else {
                        queryArticles(page, pageSize, article_type, keywords, null, PublicSomething.getDeviceMacMd5(getActivity()));
                    }
                }
            }
        });
        // The requests started above deliver on the main thread only after this method returns, so
        // adapter exists by the time onNext uses it.
        initUI();

        return view;
    }

    /**
     * SortPop builds its list from sortList in onCreatePopupView, so this is called only after
     * onNext has assigned sortList; the popup is replaced on each category response.
     */
    private void initSortPop() {
        sortPop = new SortPop(getActivity());

        sortPop.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        sortPop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * The adapter is created empty here and attached to recyListview only when the first list page
     * arrives.
     */
    private void initUI() {

        list = new ArrayList<>();
        adapter = new WeeklyListAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置固定大小
        recyListview.setHasFixedSize(true);
        //创建默认的线性LayoutManager
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        // Reads the row from the adapter's data and passes currentManagerType along, so the detail
        // fragment is shown through the same manager type.
        adapter.setItemClickListener(new WeeklyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                weeklyDetailFm = new WeeklyDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("article_id", adapter.getDataList().get(postion).getId());
                bundle.putString("article_icon", adapter.getDataList().get(postion).getIcon());
                weeklyDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, weeklyDetailFm);
            }
        });

        // Only logs scroll state and the last fully visible position; paging is driven by the
        // refresh layout, not by this listener.
        recyListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                super.onScrollStateChanged(recyclerView, newState);
                LecoUtils.Log("滚动监听  newState=" + newState);
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();//获取最后一个完全可见view的位置
                LecoUtils.Log("滚动监听  lastVisibleItem=" + lastVisibleItem);
            }

            ;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            ;
        });

    }

    /**
     * Rebuilds the banner from listLunbo; clearing first makes a reload replace the old slides
     * instead of appending.
     */
    private void initBannerDate() {

        //获取轮播图的图片和文字
        listpic.clear();
        listpictext.clear();
        if (listLunbo != null && listLunbo.size() > 0) {
            for (int i = 0; i < listLunbo.size(); i++) {
                // Each icon path is prefixed with SERVER_URL, so an icon "a.jpg" becomes
                // SERVER_URL + "a.jpg".
                listpic.add(UrlConstant.SERVER_URL + listLunbo.get(i).getIcon());
                listpictext.add(listLunbo.get(i).getTitle());
            }
        }
        // The click delegate indexes listLunbo by slide position, which matches because listpic
        // was built in listLunbo order.
        setListener();

        bannerMainDefault.setData(listpic, listpictext);
        // Installs the adapter that turns each URL string in listpic into an image.
        loadData();
    }

    /**
     * 设置BGABanner的监听器
     */
    private void setListener() {

        bannerMainDefault.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                LecoUtils.Log("点击了轮播图" + position);
                //将数据传递到下一个页面
                weeklyDetailFm = new WeeklyDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("article_id", listLunbo.get(position).getId());
                bundle.putString("article_icon", listLunbo.get(position).getIcon());
                weeklyDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, weeklyDetailFm);
            }
        });
    }

    /**
     * 加载广告栏数据
     */
    private void loadData() {

        // Glide shows no_pic both while loading and when a load fails, and crops the image to fill
        // the slide.
        bannerMainDefault.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                //Glide加载图片简单用法  model-图片地址， itemView-显示图片（ImageView），
                Glide.with(itemView.getContext())
                        .load(model)
                        .placeholder(R.mipmap.no_pic)
                        .error(R.mipmap.no_pic)
                        .dontAnimate()
                        .centerCrop()
                        .into(itemView);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes every pending request before the fields are nulled, so no callback reaches
        // refreshLayout or the adapter afterwards; clear keeps the composite usable for the next
        // view.
        mSubscriptions.clear();
        ButterKnife.unbind(this);
    }

    /**
     * One handler for four views, told apart by id.
     */
    @OnClick({R.id.back, R.id.search_img, R.id.sort_rl, R.id.delete_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, FragmentWeekly.this, getMainActivity());
                break;
            case R.id.delete_img:
                // Emptying the text triggers the watcher's empty branch, which reloads page 1
                // without keywords.
                searchEt.setText("");
                break;
            case R.id.search_img://搜索
                // Blank or whitespace-only input only shows a toast; otherwise the keyboard is
                // hidden and page 1 is requested with the trimmed text.
                if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    keywords = searchEt.getText().toString().trim();
                    page = 1;
                    isSearch = true;
                    LecoUtils.hideInput(getContext(), searchEt);
                    if (MainActivity.isLogin) {
                        queryArticles(page, pageSize, article_type, keywords, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                    } else {
                        queryArticles(page, pageSize, article_type, keywords, null, PublicSomething.getDeviceMacMd5(getActivity()));
                    }
                } else {
                    LecoUtils.showToast(getContext(), "请输入搜索内容！");
                }
                break;
            case R.id.sort_rl:    //排序
                // sortPop exists only once a category response has arrived; it is anchored just
                // below sortRl without dimming.
                if (sortPop != null) {
                    sortPop
                            .anchorView(sortRl)
                            .offset(0, 1)
                            .dimEnabled(false)
                            .gravity(Gravity.BOTTOM)
                            .show();
                }
                break;
        }
    }

    /**
     * 5.11 周刊文章分类
     */
    private void queryArticleType() {
        LecoUtils.Log("5.11周刊文章分类");
        // The request takes no parameters, so an empty map is sent.
        Map<String, Object> map = new HashMap<>();
        // All three requests write the same mSubscription field, so it holds only the most
        // recently started one; mSubscriptions keeps them all.
        mSubscription = Network.getApiService()
                .queryArticleType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "error");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.11周刊文章分类 success");
                            // getData is serialized back to JSON and parsed with a TypeToken to
                            // obtain typed TArticleType objects.
                            sortList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()),
                                    new TypeToken<List<TArticleType>>() {
                                    }.getType());
                            initSortPop();
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * 5.12 周刊文章轮播
     */
    private void queryArticleRecommendList() {
        LecoUtils.Log("5.12周刊文章轮播");
        Map<String, Object> map = new HashMap<>();
        mSubscription = Network.getApiService()
                .queryArticleRecommendList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "error");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.12周刊文章轮播 success");
                            // Same round-trip as for categories, yielding MobileArticleVo entries
                            // that feed initBannerDate.
                            listLunbo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()),
                                    new TypeToken<List<MobileArticleVo>>() {
                                    }.getType());
                            LecoUtils.Log("周刊轮播获取数据" + "  111");
                            initBannerDate();
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * 5.13 周刊文章列表
     */
    private void queryArticles(final int page, int pageSize, Integer article_type, String keywords, Integer user_id, String device) {
        LecoUtils.Log("5.13周刊文章列表 " + "page=" + page + ",pageSize=" + pageSize + ",article_type=" + article_type
                + ",keywords=" + keywords + ",user_id=" + user_id + ",device=" + device);
        Map<String, Object> map = new HashMap<>();      //分页实体
        // Optional values are added only when set: a logged-out user with no category and empty
        // keywords sends just page, pageSize and device.
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (article_type != null) {
            map.put("article_type", article_type);
        }
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);    //名称，模糊查询
        }
        if (user_id != null) {
            map.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(device)) {
            map.put("device", device);
        }
        mSubscription = Network.getApiService()
                .queryArticles(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        // page decides which indicator to stop: page 1 came from refresh or
                        // search, higher pages from load-more.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // Rolls back only if nothing has changed the field since: a failed
                            // page 3 with the field still 3 sets it to 2, but if a refresh has
                            // already reset it to 1 it stays 1.
                            if (FragmentWeekly.this.page == page) {
                                FragmentWeekly.this.page = page - 1;
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The indicator is stopped before the code check, so a non-200 reply also
                        // ends it.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.13周刊文章列表 success");
                            // Data is re-serialized and read with org.json just to extract the
                            // "result" array; a missing or null result leaves the list unchanged.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray ja = jsonObject.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(ja.toString(), new TypeToken<List<MobileArticleVo>>() {
                                    }.getType());
                                    // Page 1 replaces the rows, while later pages append to them.
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    // Taken before the new rows are added; for later pages the
                                    // list scrolls to this value plus one.
                                    int firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // Only a page-1 result of exactly two articles hides the
                                    // banner; any other result, including a later page, shows it
                                    // again.
                                    if (page == 1 && list.size() == 2) {
                                        LecoUtils.Log("只有两个的情况~~~~~~~firstItemPosition~~" + firstItemPosition);
                                        bannerMainDefault.setVisibility(View.GONE);
                                    } else {
                                        bannerMainDefault.setVisibility(View.VISIBLE);
                                    }
                                    // With pageSize 10, a page of 7 rows disables load-more, while
                                    // a page of 10 enables it.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(list);
                                    // The same adapter is set again after every page, and later
                                    // pages then scroll as noted above.
                                    recyListview.setAdapter(adapter);
                                    if (page > 1) {
                                        recyListview.scrollToPosition(firstItemPosition + 1);
                                    }
                                    if (isSearch) {
                                        // Checks the accumulated rows, so the picture appears only
                                        // when the whole list is empty after a search.
                                        if (adapter.getDataList().size() < 1) {
                                            noSearchPic.setVisibility(View.VISIBLE);
                                        } else {
                                            noSearchPic.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-200 replies show the server's message and leave the list as it
                            // is.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * Non-static inner popup for choosing a category; it reads and writes the fragment's sortList,
     * allSortList, article_type, page and sortTv.
     */
    class SortPop extends BasePopup<SortPop> {

        @Bind(R.id.list)
        RecyclerView list;
        private ArticleTypePopAdapter mySortPopAdapter;

        public SortPop(Context context) {
            super(context);
        }

        /**
         * Binding must happen before initPop, because initPop configures the bound list.
         */
        @Override
        public View onCreatePopupView() {
            View inflate = View.inflate(FragmentWeekly.this.getActivity(), R.layout.one_list_pop_layout, null);
            ButterKnife.bind(this, inflate);
            initPop();
            return inflate;
        }

        private void initPop() {

            mySortPopAdapter = new ArticleTypePopAdapter(FragmentWeekly.this.getActivity());

            LinearLayoutManager layoutManager = new LinearLayoutManager(FragmentWeekly.this.getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            //设置固定大小
            list.setHasFixedSize(true);
            //创建默认的线性LayoutManager
            list.setLayoutManager(layoutManager);
            list.setItemAnimator(new DefaultItemAnimator());
            // Cleared first so rebuilding does not duplicate entries: four server types give five
            // entries, including the placeholder.
            allSortList.clear();
            // The placeholder has no id; selecting it clears the filter instead of reading one.
            TArticleType ws = new TArticleType();
            ws.setName("全部");
            allSortList.add(ws);
            allSortList.addAll(sortList);
            mySortPopAdapter.addItems(allSortList);
            list.setAdapter(mySortPopAdapter);

            mySortPopAdapter.setItemClickListener(new ArticleTypePopAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (mySortPopAdapter.getCurrentSelect() != postion) {
                        mySortPopAdapter.setCurrentSelect(postion);
                    }
                    // Position 0 removes the category filter; with sortList [A, B, C], tapping
                    // position 2 filters by B's id.
                    if (postion == 0) {
                        article_type = null;
                        sortTv.setText("文章分类");
                    } else {
                        article_type = allSortList.get(postion).getId();
                        sortTv.setText(allSortList.get(postion).getName());
                    }
                    // Dismisses through the fragment's sortPop field, then reloads page 1 with the
                    // current keywords and the new category.
                    sortPop.dismiss();
                    page = 1;
                    if (MainActivity.isLogin) {
                        queryArticles(page, pageSize, article_type, keywords, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(FragmentWeekly.this.getActivity()));
                    } else {
                        queryArticles(page, pageSize, article_type, keywords, null, PublicSomething.getDeviceMacMd5(FragmentWeekly.this.getActivity()));
                    }
                }
            });

        }

        /**
         * Nothing needs preparing before each show; the list is built once in onCreatePopupView.
         */
        @Override
        public void setUiBeforShow() {

        }
    }
}
