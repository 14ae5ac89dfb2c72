/*
 * Drives the home screen: an ad banner, a paged home feed in a pull-to-refresh list, a
 * goods-category panel and shortcut buttons. onCreateView binds the views, starts three network
 * calls (categories, banner ads, first feed page through beginRefreshing) and then builds the feed
 * list in initUI. All responses come back on the main thread and fill shared fields (group_list,
 * listLunbo, the adapters). The page counter and isCanLoadMoreData link the refresh delegate to
 * queryHomeData. Taps on feed items, banner slides or shortcuts open detail fragments in
 * root_view, and search results switch MainActivity to another screen and broadcast the keyword.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.SearchActivity;
import com.talnemex.nongchangapp.adapter.ExpandableListShouyeAdapter;
import com.talnemex.nongchangapp.adapter.FramAListAdapter;
import com.talnemex.nongchangapp.customview.CustomExpandableListView;
import com.talnemex.nongchangapp.model.TAd;
import com.talnemex.nongchangapp.model.mymodel.GoodsTypeModel;
import com.talnemex.nongchangapp.model.vo.MobileGoodsTypeVo;
import com.talnemex.nongchangapp.model.vo.MobileHomeVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.talnemex.nongchangapp.util.selectcity.SelectCityFm;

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
 * 首页
 */
public class FragmentA extends UserInfoBaseFragment {
    /**
     * Banner of ad images; filled by initBannerDate once adList returns.
     */
    @Bind(R.id.banner_main_default)
    BGABanner bannerMainDefault;
    private OffLineActivityDetailFm offLineActivityDetailFm;
    private ExpandableListShouyeAdapter adapter;
    /**
     * Category list shown inside fenleiView; its adapter is rebuilt by initExpView from
     * group_list.
     */
    @Bind(R.id.expandablel_list_view)
    CustomExpandableListView expandablelListView;
    private PathMeasure mPathMeasure;
    @Bind(R.id.city_name)
    TextView cityName;
    private QuestionAndAnswerDetailFm questionAndAnswerDetailFm;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    private FragmentB fragmentB;
    /**
     * Page of the home feed last requested; reset to 1 by pull-down and raised by pull-up.
     */
    private int page;
    private FarmDetail farmDetail;
    /**
     * Last page of feed items parsed by queryHomeData; replaced on each successful response.
     */
    private List<MobileHomeVo> list;
    /**
     * Items asked for per feed page; set to 10 in onCreateView.
     */
    private int pageSize;
    private WeeklyDetailFm weeklyDetailFm;
    private AdFm adFm;
    /**
     * Request code for SearchActivity, checked again in onActivityResult.
     */
    private final int SEARCH_REQUEST = 0;
    private FramAListAdapter framAListAdapter;
    @Bind(R.id.all_view)
    LinearLayout allView;
    @Bind(R.id.load_img)
    ImageView loadImg;
    /**
     * Loading animation on loadImg; started in onCreateView and stopped when the feed first loads
     * or fails.
     */
    private AnimationDrawable anim;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    /**
     * Broadcast action sent after a category is chosen.
     */
    private String MAKEBOTTOMYES = "make bottom yes";
    /**
     * Starts false, so pull-up does nothing until a feed page has come back with at least one
     * item.
     */
    private boolean isCanLoadMoreData;
    private FragmentFarm fragmentFarm;
    @Bind(R.id.change_button)
    TextView changeButton;
    @Bind(R.id.fenlei_view)
    ScrollView fenleiView;
    /**
     * True while the category panel replaces the feed list; flipped by change_button.
     */
    private boolean isFenlei;
    /**
     * Time of the last accepted shortcut tap, shared by four buttons in onClick; 0 lets the first
     * tap through.
     */
    private long mLasttime;

    /**
     * Broadcast actions sent from onActivityResult: one before switching screens, and one each
     * carrying the farm or goods keyword.
     */
    private String MAKEF4BOTTOMYES = "make f4 bottom yes";
    private String SEARCH_FARM = "search_farm";
    private String SEARCH_GOODS = "search_goosd";
    private FragmentFarmProducts fragmentFarmProducts;
    private FragmentWeekly fragmentWeekly;
    private FragmentOfflineActivityFa fragmentOfflineActivity;
    @Bind(R.id.search_ll)
    RoundLinearLayout searchLl;
    @Bind(R.id.textimage)
    ImageView textimage;
    @Bind(R.id.farm_tv)
    TextView farmTv;
    @Bind(R.id.weekly_tv)
    TextView weeklyTv;
    @Bind(R.id.off_line_activity_tv)
    TextView offLineActivityTv;


    /**
     * Category groups with their children; starts empty and is replaced from the network or the
     * local cache.
     */
    private List<MobileGoodsTypeVo> group_list = new ArrayList<>();
    private SelectCityFm selectCityFm;
    private SearchFm searchFm;
    private float[] mCurrentPosition = new float[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment itself receives touch events on its root view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_a, container, false);
        view.setOnTouchListener(this);
        // Must run before any bound field is read below; cityName, refreshLayout and the rest are
        // null until then.
        ButterKnife.bind(this, view);
        page = 1;
        pageSize = 10;
        isFenlei = false;
        mLasttime = 0;
        PublicSomething.setCurrentFragmentManagerType(this);//设置当前manager 类型
        // currentManagerType is inherited; 0 means it has not been set, so the home screen falls
        // back to 1. Every detail fragment opened later gets this value in its arguments.
        if (currentManagerType == 0) {
            currentManagerType = 1;
        }
        PublicSomething.setTextBlod(weeklyTv, farmTv, offLineActivityTv);
        // Started before the list views are set up; the response is handled on the main thread
        // after onCreateView returns, so initExpView always finds the bound views.
        goodsTypes();
        if (getMainActivity().gettCity() != null) {
            // Names longer than four characters are cut to their first three plus "...": a
            // six-character name shows three characters and the dots, while a four-character name
            // is shown whole.
            if (getMainActivity().gettCity().getCity().length() > 4) {
                cityName.setText(getMainActivity().gettCity().getCity().substring(0, 3) + "...");
            } else {
                cityName.setText(getMainActivity().gettCity().getCity());
            }
        }
        anim = PublicSomething.startLoadAnimation(anim, loadImg);

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        // Pull-down always reloads page 1; pull-up asks for the next page. Both send the user id
        // only when logged in, plus the device hash.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("这是下拉 !!!!");
                page = 1;
                if (MainActivity.isLogin) {
                    queryHomeData(page, pageSize, MainActivity.userSession.getUser().getId(),
                            PublicSomething.getDeviceMacMd5(getActivity()));
                } else {
                    queryHomeData(page, pageSize, null, PublicSomething.getDeviceMacMd5(getActivity()));
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("这是上拉 !!!!");
                // Returning false tells the layout no more data is coming, so it does not enter
                // its loading-more state.
                boolean flag = false;
                if (isCanLoadMoreData) {
                    LecoUtils.Log("搜索页上拉");
                    // The page number is raised before the request goes out. A failed request
                    // rolls it back, so the next pull-up asks for the same page again.
                    page++;
                    if (MainActivity.isLogin) {
                        queryHomeData(page, pageSize, MainActivity.userSession.getUser().getId(),
                                PublicSomething.getDeviceMacMd5(getActivity()));
                    } else {
                        queryHomeData(page, pageSize, null, PublicSomething.getDeviceMacMd5(getActivity()));
                    }
                    // Still true here, because the request only finishes later.
                    flag = isCanLoadMoreData;
                }
                return flag;
            }
        });
        // Triggers the pull-down callback above, which asks for page 1. initUI runs after this,
        // but the feed response is delivered through the main thread's queue, so framAListAdapter
        // exists by the time it arrives.
        refreshLayout.beginRefreshing();
        // Type 1 selects the set of ads asked for; the result fills the banner.
        adList(1);
        initUI();
        return view;
    }

    private void initUI() {
        // Emptied here and replaced by each feed response; the adapter keeps its own list.
        list = new ArrayList<>();
        framAListAdapter = new FramAListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1, 1, R.color.line_color);
        recyListview.addItemDecoration(dividerItemDecoration);
        // Routes a tapped feed item by its ref_type to the matching detail fragment, passing the
        // item id under a type-specific key and the current manager type. Values other than 1 to 4
        // do nothing.
        framAListAdapter.setItemClickListener(new FramAListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                //类型，1.周刊，2.线下活动，3.问答，4.农场
                switch (framAListAdapter.getDataList().get(postion).getRef_type()) {
                    case 1:
                        weeklyDetailFm = new WeeklyDetailFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        bundle.putInt("article_id", framAListAdapter.getDataList().get(postion).getId());
                        // Only weekly articles also pass their icon.
                        bundle.putString("article_icon", framAListAdapter.getDataList().get(postion).getIcon());
                        weeklyDetailFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, weeklyDetailFm);
                        break;
                    case 2:
                        offLineActivityDetailFm = new OffLineActivityDetailFm();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        bundle2.putInt("activity_id", framAListAdapter.getDataList().get(postion).getId());
                        offLineActivityDetailFm.setArguments(bundle2);
                        PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, offLineActivityDetailFm);
                        break;
                    case 3:
                        questionAndAnswerDetailFm = new QuestionAndAnswerDetailFm();
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("question_id", framAListAdapter.getDataList().get(postion).getId());
                        bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        questionAndAnswerDetailFm.setArguments(bundle1);
                        PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, questionAndAnswerDetailFm);
                        break;
                    case 4:
                        farmDetail = new FarmDetail();
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("farm_id", framAListAdapter.getDataList().get(postion).getId());
                        bundle3.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        farmDetail.setArguments(bundle3);
                        PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, farmDetail);
                        break;
                }
            }
        });
        recyListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager1.findLastCompletelyVisibleItemPosition() > 1) {
                }
            }
        });
    }

    /**
     * Same truncation rule as in onCreateView, read from MainActivity's located city; it expects
     * that city to be set and the view still bound.
     */
    public void setCityname() {
        LecoUtils.Log("---------setCityname-------");
        LecoUtils.Log("getMainActivity().gettCity().getCity()=" + getMainActivity().gettCity().getCity());
        LecoUtils.Log("cityName=" + cityName);
        if (getMainActivity().gettCity().getCity().length() > 4) {
            cityName.setText(getMainActivity().gettCity().getCity().substring(0, 3) + "...");
        } else {
            cityName.setText(getMainActivity().gettCity().getCity());
        }
    }

    /**
     * Shows the city the user picked instead of the located one, cut to three characters plus
     * "..." when it is longer than four.
     */
    public void setSelectCityUI() {
        if (getMainActivity().getCurrentSelectCity().getCity().length() > 4) {
            cityName.setText(getMainActivity().getCurrentSelectCity().getCity().substring(0, 3) + "...");
        } else {
            cityName.setText(getMainActivity().getCurrentSelectCity().getCity());
        }
    }

    private void initExpView() {
        // Holds group_list by reference at this moment; a later reassignment of group_list needs
        // another call here to be shown.
        adapter = new ExpandableListShouyeAdapter(getContext(), group_list);
        expandablelListView.setAdapter(adapter);
        expandablelListView.setGroupIndicator(null);
        // Groups and children share the same divider drawable, and no group arrow is drawn.
        expandablelListView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        expandablelListView.setChildDivider(getResources().getDrawable(R.drawable.list_divider_line));
        expandablelListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Uses group and child position to find the chosen child category, switches
                // MainActivity to screen 7 with that name and broadcasts MAKEBOTTOMYES. Returning
                // false leaves the click unconsumed.
                getMainActivity().initFragmenthasdata(7, fragmentFarmProducts, group_list.get(groupPosition).getChildrens().get(childPosition).getName());
                PublicSomething.sendBroadCast(getContext(), MAKEBOTTOMYES);
                return false;
            }
        });
    }

    /**
     * The four navigation cases share a 700 ms gate on mLasttime. For example, a tap at 1000 ms is
     * accepted, one at 1500 ms is dropped (500 < 700) and one at 1700 ms is accepted. Search and
     * change_button are not gated.
     */
    @OnClick({R.id.select_city, R.id.search_ll, R.id.change_button, R.id.nongchang_ll, R.id.weekly_ll, R.id.offline_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_city:
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    selectCityFm = new SelectCityFm();
                    Bundle selectCityBundle = new Bundle();
                    selectCityBundle.putInt("select_city_fm_from", 1);
                    selectCityBundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    selectCityFm.setArguments(selectCityBundle);
                    // Unlike the other shortcuts, this uses the overload that takes the fragment
                    // manager instead of the activity and manager type.
                    PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, selectCityFm);
                }
                break;
            case R.id.nongchang_ll:
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    fragmentFarm = new FragmentFarm();
                    Bundle bundle11 = new Bundle();
                    bundle11.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    fragmentFarm.setArguments(bundle11);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, fragmentFarm);
                }
                break;
            case R.id.weekly_ll:
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    fragmentWeekly = new FragmentWeekly();
                    Bundle bundle11 = new Bundle();
                    bundle11.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    fragmentWeekly.setArguments(bundle11);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, fragmentWeekly);
                }
                break;
            case R.id.offline_ll:
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    fragmentOfflineActivity = new FragmentOfflineActivityFa();
                    Bundle bundle11 = new Bundle();
                    bundle11.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    fragmentOfflineActivity.setArguments(bundle11);
                    LecoUtils.Log("FragmentOfflineActivityFa 线下活动 currentManagerType= " + currentManagerType);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, fragmentOfflineActivity);
                }
                break;
            case R.id.search_ll:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // The chosen keyword and type come back in onActivityResult.
                startActivityForResult(intent, SEARCH_REQUEST);
                break;
            case R.id.change_button:
                // Swaps the feed list for the category panel and back; the label shows "返回" while
                // the panel is open and "分类" while the feed is shown.
                if (isFenlei) {
                    changeButton.setText("分类");
                    fenleiView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    isFenlei = !isFenlei;
                } else {
                    changeButton.setText("返回");
                    fenleiView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    isFenlei = !isFenlei;
                }

                break;

        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only a successful return from the search screen is handled, and data is read without a
        // null check, so it must come back with the result.
        if (resultCode == Activity.RESULT_OK && requestCode == SEARCH_REQUEST) {
            LecoUtils.Log("onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data.getBooleanExtra("is_farm", false) +
                    ",搜索内容=" + data.getStringExtra("search_data"));
            // is_farm picks the target: true opens screen 6 with MainActivity's F2 and sends
            // SEARCH_FARM, false opens screen 7 with F3 and sends SEARCH_GOODS. Both carry the
            // text as key_word. The screen is switched before the broadcast so its receiver can
            // get the keyword.
            if (data.getBooleanExtra("is_farm", false)) {
                LecoUtils.Log("搜索的农场");
                getMainActivity().initFragment(6, getMainActivity().getF2());
                PublicSomething.sendBroadCast(getContext(), MAKEF4BOTTOMYES);//让f4的bottom 也等于yes
                Intent searchIntent = new Intent(SEARCH_FARM);
                searchIntent.putExtra("key_word", data.getStringExtra("search_data"));
                LecoUtils.Log("搜索农场的 发送广播");
                getContext().sendBroadcast(searchIntent);
            } else {
                LecoUtils.Log("搜索的农产品 fragmentFarmProducts=" + getMainActivity().getF3());
                getMainActivity().initFragment(7, getMainActivity().getF3());
                PublicSomething.sendBroadCast(getContext(), MAKEF4BOTTOMYES);//让f4的bottom 也等于yes
                Intent searchIntent2 = new Intent(SEARCH_GOODS);
                searchIntent2.putExtra("key_word", data.getStringExtra("search_data"));
                LecoUtils.Log("搜索农产品的 发送广播");
                getContext().sendBroadcast(searchIntent2);
            }
        }
    }

    private void toNextFragment(Fragment toFragment) {
        // Adds the fragment over root_view and puts it on the back stack, so pressing back removes
        // it and shows this screen again.
        FragmentTransaction mTransaction = getMyFragmentManager().beginTransaction();
        mTransaction.add(R.id.root_view, toFragment)
                .addToBackStack(null)
                .show(toFragment)
                .commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 更新用户状态需要
     *
     * @param success
     */
    @Override
    public void userInfoUpdated(boolean success, int type) {
        LecoUtils.Log("这里是  fragment A 更新用户状态 后所做的事");
        LecoUtils.Log("success=" + success + ",type=" + type);
        if (success) {
            refreshLayout.beginRefreshing();
        }
    }

    private void initBannerDate() {
        // listpic and listpictext are rebuilt side by side from listLunbo, so index i in each
        // refers to the same ad. For example, three ads give three full image URLs and three
        // titles with autoplay on. The click handler relies on this to read
        // listLunbo.get(position).
        listpic.clear();
        listpictext.clear();
        if (listLunbo != null && listLunbo.size() > 0) {
            for (int i = 0; i < listLunbo.size(); i++) {
                listpic.add(UrlConstant.SERVER_URL + listLunbo.get(i).getImage());
                listpictext.add(listLunbo.get(i).getTitle());
            }
        }
        //如果只有1个集合，就禁止滑动
        if (listLunbo != null && listLunbo.size() == 1) {
            bannerMainDefault.setAutoPlayAble(false);
            bannerMainDefault.setAllowUserScrollable(false);
        } else {
            bannerMainDefault.setAutoPlayAble(true);
            bannerMainDefault.setAllowUserScrollable(true);
        }
        bannerMainDefault.setIsNeedShowIndicatorOnOnlyOnePage(false);
        setListener();
        // 设置数据源
        bannerMainDefault.setData(listpic, listpictext);
        // The image adapter is set after the data, so it loads the URLs just passed to the banner.
        loadData();
    }

    private void setListener() {
        bannerMainDefault.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                LecoUtils.Log("点击了轮播图" + position);
                adFm = new AdFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // The ad's html path gets the server prefix, the same way its image path does.
                LecoUtils.Log("首页传过去的url=" + UrlConstant.SERVER_URL + listLunbo.get(position).getHtml());
                bundle.putString("ad_url", UrlConstant.SERVER_URL + listLunbo.get(position).getHtml());
                adFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, adFm);
            }
        });
    }

    private void loadData() {
        bannerMainDefault.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each slide loads its URL into the ImageView, shows no_pic while loading or on
                // error, and crops to fill without a fade.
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



    private void goodsTypes() {
        LecoUtils.Log("商品分类 接口开始");
        // The request carries no parameters.
        Map<String, Object> m = new HashMap<>();
        mSubscription = Network.getApiService().goodsTypes(m)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, falls back to the list cached by an earlier success. With no
                        // cache, group_list keeps its current value, which starts as an empty
                        // list, so the empty panel is still built. The toast shows only when the
                        // cached model holds a null list.
                        GoodsTypeModel goodsTypeModel = (GoodsTypeModel) PublicSomething.readObject(getContext(), PublicSomething.GOODS_TYPE_SAVE);
                        if (goodsTypeModel != null) {
                            group_list = goodsTypeModel.getGoodsTypeVoList();
                        }
                        if (group_list == null) {
                            LecoUtils.showToast(getContext(), "获取分类失败");
                        } else {
                            initExpView();
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("获取分类成功");
                            // The data is turned back into JSON and parsed as a typed list,
                            // because getData has no element type of its own.
                            group_list = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<MobileGoodsTypeVo>>() {

                            }.getType());
                            LecoUtils.Log("获取分类listsize=" + group_list.size());
                            GoodsTypeModel goodsTypeModel = new GoodsTypeModel(group_list);
                            // Saved so the error path above can show categories when offline.
                            PublicSomething.saveObject(getContext(), PublicSomething.GOODS_TYPE_SAVE, goodsTypeModel);//缓存本地
                            initExpView();
                        } else {
                            // A non-200 code shows the server message and does not fall back to
                            // the cache.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Image URLs and titles for the banner, parallel to listLunbo.
     */
    private List<String> listpic = new ArrayList<>();
    private List<String> listpictext = new ArrayList<>();
    /**
     * Ads from the last successful adList call; banner click positions index into it.
     */
    private List<TAd> listLunbo = new ArrayList<>();

    private void adList(int type_in) {
        LecoUtils.Log("广告轮播");
        Map<String, Object> m = new HashMap<>();
        m.put("type", type_in);
        mSubscription = Network.getApiService().adList(m)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the banner keeps whatever it was showing.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.12周刊文章轮播 success");
                            listLunbo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<TAd>>() {

                            }.getType());
                            LecoUtils.Log("广告轮播  111");
                            initBannerDate();
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }

    /**
     * The page parameter shadows the field. The callbacks below use the page this request was made
     * for, while FragmentA.this.page may have changed in the meantime.
     */
    private void queryHomeData(final int page, int pageSize, Integer user_id, String device) {
        LecoUtils.logE("qwe", "3.2首页 page=" + page + ",pageSize=" + pageSize + ",user_id=" + user_id + ",device=" + device);
        Map<String, Object> m = new HashMap<>();
        m.put("page", page);
        m.put("pageSize", pageSize);
        // user_id is left out for guests, and device is left out when empty.
        if (user_id != null) {
            m.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(device)) {
            m.put("device", device);
        }
        mSubscription = Network.getApiService().queryHomeData(m)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        LecoUtils.logE("qwe", "获取数据失败 e=" + e);
                        if (anim.isRunning()) {
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                        }
                        // Page 1 came from pull-down, later pages from pull-up, so the matching
                        // indicator is closed.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // Rolls back only if no other refresh changed the counter. For
                            // example, a failed page 3 with the field still at 3 sets it to 2, but
                            // if a pull-down has already reset it to 1 it stays 1.
                            if (FragmentA.this.page == page) {
                                FragmentA.this.page = page - 1;
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The indicator is closed before the code is checked, so it never stays
                        // spinning on a non-200 reply.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.logE("qwe", "3.2首页 success");
                            String jsonString = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                // A missing or null "result" leaves the list, the paging flag and
                                // the loading animation as they were.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileHomeVo>>() {

                                    }.getType());
                                    // Page 1 replaces the list; later pages append to it.
                                    if (page == 1) {
                                        framAListAdapter.clearItems();
                                    }
                                    // The first visible row is read before adding, so a later page
                                    // can keep the user near where they were.
                                    int postion = PublicSomething.getFirstItemPostion(recyListview);
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // An empty page turns off pull-up until a pull-down brings
                                    // items again; any non-empty page turns it back on, even one
                                    // shorter than pageSize.
                                    if (list.size() < 1) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    framAListAdapter.addItems(list);
                                    // The adapter is set again after each response; on page 1 this
                                    // also attaches it for the first time.
                                    recyListview.setAdapter(framAListAdapter);
                                    if (page > 1) {
                                        // Scrolls one row past the saved first row; for example,
                                        // if row 7 was first visible, position 8 is shown.
                                        recyListview.scrollToPosition(postion + 1);
                                    }
                                    LecoUtils.logE("qwe", "接口里anim.isRunning()=" + anim.isRunning());
                                    PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }
}
