/*
 * Shows a paged list of farm products that can be narrowed by an optional farm id, a category name
 * (goods_key) and a search keyword (key_word), all held in fields. A filter can change through the
 * arguments, the two-level category popup, the SearchActivity result or a broadcast, and each
 * change ends in refreshLayout.beginRefreshing(). The refresh delegate then resets page to 1 and
 * calls queryGoods with the current fields, while load-more advances page only when
 * isCanLoadMoreData is true. queryGoods runs the request on the io scheduler and handles the reply
 * on the main thread. It replaces or appends rows, updates isCanLoadMoreData and picks which empty
 * picture to show. Each row's cart icon goes through the static addGoodsToShoppingChart, which
 * other screens can call too.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.SearchActivity;
import com.talnemex.nongchangapp.adapter.FarmGoodsTypePopLeftAdapter;
import com.talnemex.nongchangapp.adapter.FarmGoodsTypePopRightAdapter;
import com.talnemex.nongchangapp.adapter.FarmProductsAdapter;
import com.talnemex.nongchangapp.model.TGoodsType;
import com.talnemex.nongchangapp.model.mymodel.GoodsTypeModel;
import com.talnemex.nongchangapp.model.vo.MobileGoodsTypeVo;
import com.talnemex.nongchangapp.model.vo.MobileGoodsVo;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 农产品（导购）列表：按分类、农场和关键词查商品，点一行进商品详情。
 */
public class FragmentFarmProducts extends BaseFragment implements View.OnClickListener {

    private ImageView back;
    private TextView baseText;
    private LinearLayout searchLl;
    private TextView searchTv;
    private ImageView deleteImg;
    private LinearLayout typeLl;
    private TextView typeTv;
    private ImageView typeImg;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyListview;
    private ImageView noDataPic;
    private ImageView noSearchPic;
    private View zhezhao;

    private GoodsTypePop goodsTypePop;
    private FarmProductsAdapter adapter;

    /**
     * 1-based page of the last request; a refresh resets it to 1, load-more increments it, and a
     * failed load-more rolls it back.
     */
    private int page;
    private int pageSize;
    /**
     * 农场id，从农场详情的"购买商品"进来时才有
     */
    private Integer farm_id;
    /**
     * 农产品分类名称
     */
    private String goods_key;
    /**
     * 搜索关键词
     */
    private String key_word;

    /**
     * Stays false until a page returns at least pageSize items; the load-more delegate both checks
     * it and returns it.
     */
    private boolean isCanLoadMoreData = false;
    /**
     * Set when a keyword search starts; it picks noSearchPic over noDataPic for an empty result
     * and is cleared after the next parsed reply.
     */
    private boolean isSearch = false;
    /**
     * Time in milliseconds of the last accepted row tap, compared against the 700 ms gap in the
     * item listener.
     */
    private long mLasttime = 0;

    /**
     * Request code for SearchActivity, checked again in onActivityResult.
     */
    private final int SEARCH_REQUEST = 0;
    /**
     * Action the receiver is registered for in onCreateView.
     */
    private String SEARCH_GOODS = "search_goosd";
    /**
     * Action broadcast with key_word when the search result is a farm.
     */
    private String SEARCH_FARM = "search_farm";
    /**
     * Built in the constructor so it exists before onCreateView registers it; onDestroyView
     * unregisters it.
     */
    BroadcastReceiver receiver;

    public FragmentFarmProducts() {
        // 搜索农产品的广播：带着关键词重新查
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Writes to searchTv and drives refreshLayout, so it relies on the view existing;
                // registration only spans onCreateView to onDestroyView.
                key_word = intent.getStringExtra("key_word");
                searchTv.setText(key_word);
                deleteImg.setVisibility(View.VISIBLE);
                isSearch = true;
                refreshLayout.beginRefreshing();
            }
        };
    }

    /**
     * Without a manager type in the arguments this is the tab root (type 7) and has no back
     * button; opened from a farm it carries that page's type and goes back there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_farm_products, container, false);
        view.setOnTouchListener(this);
        getMainActivity().setCurrentFragment(this);
        back = (ImageView) view.findViewById(R.id.back);
        baseText = (TextView) view.findViewById(R.id.base_text);
        searchLl = (LinearLayout) view.findViewById(R.id.search_ll);
        searchTv = (TextView) view.findViewById(R.id.search_tv);
        deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        typeLl = (LinearLayout) view.findViewById(R.id.type_ll);
        typeTv = (TextView) view.findViewById(R.id.type_tv);
        typeImg = (ImageView) view.findViewById(R.id.type_img);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refresh_layout);
        recyListview = (RecyclerView) view.findViewById(R.id.recy_listview);
        noDataPic = (ImageView) view.findViewById(R.id.no_data_pic);
        noSearchPic = (ImageView) view.findViewById(R.id.no_search_pic);
        zhezhao = view.findViewById(R.id.zhezhao);
        back.setOnClickListener(this);
        searchLl.setOnClickListener(this);
        deleteImg.setOnClickListener(this);
        typeLl.setOnClickListener(this);

        // Paging starts at page 1 with 10 rows; pageSize is also the threshold that decides
        // isCanLoadMoreData.
        page = 1;
        pageSize = 10;
        // currentManagerType is read right after this call, so the call must stay before the check
        // below.
        PublicSomething.setCurrentFragmentManagerType(this);
        if (currentManagerType == 0) {
            currentManagerType = 7;
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        baseText.setText("农产品");
        if (getArguments() != null) {
            // getInt would return 0 for a missing key, so the containsKey test keeps farm_id null
            // and queryGoods then leaves farm_id out of the request.
            if (getArguments().containsKey("farm_id")) {
                farm_id = getArguments().getInt("farm_id");
            }
            // 首页分类点进来的：按这个分类查
            if (!TextUtils.isEmpty(getArguments().getString("search"))) {
                LecoUtils.Log("农产品 收到的分类：" + getArguments().getString("search"));
                goods_key = getArguments().getString("search");
                typeTv.setText(goods_key);
                // A category from the arguments drops any kept keyword, so the first load filters
                // by category only.
                key_word = null;
            }
        }
        // key_word is a field, so a keyword left on this instance from an earlier view is shown
        // again with its clear button.
        if (!TextUtils.isEmpty(key_word)) {
            searchTv.setText(key_word);
            deleteImg.setVisibility(View.VISIBLE);
        }

        initGoodsTypePop();
        initListUI();
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        // Both callbacks read the fields at call time, so a filter changed just before
        // beginRefreshing is the one that gets queried.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                page = 1;
                queryGoods(page, pageSize, farm_id, goods_key, key_word);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                //加载更多
                if (isCanLoadMoreData) {
                    // Advanced before the request; onError puts it back if this page fails.
                    page++;
                    queryGoods(page, pageSize, farm_id, goods_key, key_word);
                }
                // Returning false tells the layout not to show a loading state when no further
                // page exists.
                return isCanLoadMoreData;
            }
        });
        // Starts the first load through the delegate above.
        refreshLayout.beginRefreshing();
        // Registered once per view creation and paired with the unregister in onDestroyView.
        PublicSomething.registerReceiver(getContext(), SEARCH_GOODS, receiver);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in onCreateView so no broadcast reaches the released
        // views.
        getContext().unregisterReceiver(receiver);
    }

    /**
     * 初始化list控件
     */
    private void initListUI() {
        adapter = new FarmProductsAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1, 1, R.color.line_color);
        recyListview.addItemDecoration(decoration);
        recyListview.setAdapter(adapter);
        // Taps within 700 ms of the previous one are ignored so the detail is not opened twice.
        adapter.setmItemClickListener(new FarmProductsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    FarmProductsDetailFm farmProductsDetailFm = new FarmProductsDetailFm();
                    Bundle bundle = new Bundle();
                    // The detail gets this screen's manager type and the tapped row's goods_id.
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("goods_id", adapter.getItemData(position).getGoods_id());
                    farmProductsDetailFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, farmProductsDetailFm);
                }
            }
        });
        // 购物车图标：加一件到购物车，没登录先去登录
        adapter.setmCartClickLister(new FarmProductsAdapter.onCartClickLister() {
            @Override
            public void onCartClick(View view, int position) {
                // A logged-in user adds one unit of the row's goods; the returned Subscription
                // replaces mSubscription.
                if (MainActivity.isLogin) {
                    mSubscription = addGoodsToShoppingChart(getContext(), MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), adapter.getItemData(position).getGoods_id(), 1);
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The popup is created once per view; its show and dismiss listeners switch the zhezhao
     * overlay, the arrow icon and the type text colour together.
     */
    private void initGoodsTypePop() {
        goodsTypePop = new GoodsTypePop(getActivity());
        goodsTypePop.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                zhezhao.setVisibility(View.VISIBLE);
                typeImg.setImageResource(R.mipmap.search_up);
                typeTv.setTextColor(getResources().getColor(R.color.theme));
            }
        });
        goodsTypePop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                zhezhao.setVisibility(View.GONE);
                typeImg.setImageResource(R.mipmap.search_down);
                typeTv.setTextColor(getResources().getColor(R.color.text_666));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Leaves through PublicSomething.fininshFm with this screen's manager type.
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            // Clearing the keyword resets the label and reloads without key_word.
            case R.id.delete_img:
                searchTv.setText("搜索农产品");
                key_word = null;
                deleteImg.setVisibility(View.GONE);
                refreshLayout.beginRefreshing();
                break;
            case R.id.search_ll:
                // Opens the search screen in goods mode; onActivityResult receives the reply under
                // SEARCH_REQUEST.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("is_search_farm", false);
                startActivityForResult(intent, SEARCH_REQUEST);
                break;
            case R.id.type_ll:
                // Shown anchored to typeLl, below it and without dimming the rest of the screen.
                if (goodsTypePop != null) {
                    goodsTypePop.anchorView(typeLl)
                            .offset(0, 1)
                            .dimEnabled(false)
                            .gravity(Gravity.BOTTOM)//显示位置
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SEARCH_REQUEST) {
            LecoUtils.Log("onActivityResult is_farm=" + data.getBooleanExtra("is_farm", false) + ",搜索内容=" + data.getStringExtra("search_data"));
            // A farm search does not filter this list: it switches the main activity to fragment 6
            // and passes the keyword on by broadcast.
            if (data.getBooleanExtra("is_farm", false)) {
                // 搜索的农场：到农场页面去搜
                getMainActivity().initFragment(6, getMainActivity().getF2());
                Intent intent = new Intent(SEARCH_FARM);
                intent.putExtra("key_word", data.getStringExtra("search_data"));
                getContext().sendBroadcast(intent);
            } else {
                // A goods search takes the same steps as the broadcast receiver: store the
                // keyword, show it with its clear button and reload from page 1.
                key_word = data.getStringExtra("search_data");
                searchTv.setText(key_word);
                deleteImg.setVisibility(View.VISIBLE);
                isSearch = true;
                refreshLayout.beginRefreshing();
            }
        }
    }

    /**
     * 农产品分类  左边一级分类，右边二级分类，都从缓存的分类里来
     */
    class GoodsTypePop extends BasePopup<GoodsTypePop> {

        private RecyclerView mLeft;
        private RecyclerView mRight;
        private FarmGoodsTypePopLeftAdapter leftAdapter;
        //全部的一级分类（第一行是"全部"）
        private List<MobileGoodsTypeVo> allProducts1 = new ArrayList<>();
        //当前一级分类下的二级分类（第一行是"全部"）
        private List<TGoodsType> allProducts2 = new ArrayList<>();

        public GoodsTypePop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // initPop runs each time the popup view is inflated and fills both lists.
            View inflate = View.inflate(getActivity(), R.layout.two_list_pop_layout, null);
            mLeft = (RecyclerView) inflate.findViewById(R.id.left_list);
            mRight = (RecyclerView) inflate.findViewById(R.id.right_list);
            initPop();
            return inflate;
        }

        @Override
        public void setUiBeforShow() {

        }

        private void initPop() {
            leftAdapter = new FarmGoodsTypePopLeftAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            mLeft.setHasFixedSize(true);
            mRight.setHasFixedSize(true);
            mLeft.setLayoutManager(layoutManager);
            mRight.setLayoutManager(layoutManager2);
            mLeft.setItemAnimator(new DefaultItemAnimator());
            mRight.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    getActivity(), 1, 1, R.color.line_color);
            mLeft.addItemDecoration(itemDecoration);
            mRight.addItemDecoration(itemDecoration);

            // A synthetic "全部" row sits at index 0, so left position 0 means no category and
            // position n maps to allProducts1.get(n), which is cached type n-1.
            MobileGoodsTypeVo mobileGoodsTypeVo = new MobileGoodsTypeVo();
            mobileGoodsTypeVo.setName("全部");
            allProducts1.add(mobileGoodsTypeVo);
            // The first-level types come from the cache; a null model or null list leaves only the
            // "全部" row.
            GoodsTypeModel goodsTypeModel = (GoodsTypeModel) PublicSomething.readObject(getContext(), PublicSomething.GOODS_TYPE_SAVE);
            if (goodsTypeModel != null && goodsTypeModel.getGoodsTypeVoList() != null) {
                allProducts1.addAll(goodsTypeModel.getGoodsTypeVoList());
            }
            leftAdapter.addItems(allProducts1);
            mLeft.setAdapter(leftAdapter);
            // The right list stays hidden until a first-level row other than 0 is picked.
            mRight.setVisibility(View.INVISIBLE);
            leftAdapter.setItemClickListener(new FarmGoodsTypePopLeftAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (leftAdapter.getCurrentSelect() != postion) {
                        leftAdapter.setCurrentSelect(postion);
                    }
                    // Row 0 clears goods_key, closes the popup and reloads at once, without
                    // showing a second level.
                    if (postion == 0) {
                        //全部：不按分类查
                        typeTv.setText("农产品");
                        allProducts2.clear();
                        mRight.setVisibility(View.INVISIBLE);
                        goods_key = null;
                        goodsTypePop.dismiss();
                        refreshLayout.beginRefreshing();
                    } else {
                        // Any other left row keeps the popup open and rebuilds the right list as
                        // "全部" plus its children, e.g. a type with 3 children gives 4 right rows.
                        mRight.setVisibility(View.VISIBLE);
                        allProducts2.clear();
                        TGoodsType tGoodsType = new TGoodsType();
                        tGoodsType.setName("全部");
                        allProducts2.add(tGoodsType);
                        if (allProducts1.get(postion).getChildrens() != null) {
                            allProducts2.addAll(allProducts1.get(postion).getChildrens());
                        }
                        initRightAdapter(postion);
                    }
                }
            });
        }

        /**
         * A new right adapter is made for each left pick; clickLeftPosition is captured so right
         * row 0 can map back to the first-level name.
         */
        private void initRightAdapter(final int clickLeftPosition) {
            final FarmGoodsTypePopRightAdapter rightAdapter = new FarmGoodsTypePopRightAdapter(getContext());
            rightAdapter.addItems(allProducts2);
            mRight.setAdapter(rightAdapter);
            rightAdapter.setItemClickListener(new FarmGoodsTypePopRightAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (rightAdapter.getCurrentSelect() != postion) {
                        rightAdapter.setCurrentSelect(postion);
                    }
                    // The right "all" row queries by the first-level type name.
                    if (postion == 0) {
                        // E.g. left row 2 then right row 0 sets goods_key to
                        // allProducts1.get(2).getName().
                        goods_key = allProducts1.get(clickLeftPosition).getName();
                    } else {
                        // Right row k > 0 maps to allProducts2.get(k), the parent's child k-1,
                        // because of the leading "全部" row.
                        goods_key = allProducts2.get(postion).getName();
                    }
                    typeTv.setText(goods_key);
                    goodsTypePop.dismiss();
                    refreshLayout.beginRefreshing();
                }
            });
        }
    }

    /**
     * 农产品列表
     */
    private void queryGoods(final int page, int pageSize, Integer farm_id, String goods_key, String key_word) {
        LecoUtils.Log("农产品列表接口开始 page=" + page + ",pageSize=" + pageSize + ",farm_id=" + farm_id + ",goods_key=" + goods_key + ",key_word=" + key_word);
        Map<String, Object> map = new HashMap<>();
        // page and pageSize are always sent; farm_id is sent only when non-null, and goods_key and
        // key_word only when non-empty.
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (farm_id != null) {
            map.put("farm_id", farm_id);
        }
        if (!TextUtils.isEmpty(goods_key)) {
            map.put("goods_key", goods_key);
        }
        if (!TextUtils.isEmpty(key_word)) {
            map.put("key_word", key_word);
        }
        // Runs on the io scheduler and delivers on the main thread, so the callbacks may touch
        // views; the Subscription is kept in mSubscription.
        mSubscription = Network.getApiService().queryGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        // Only the indicator that this request started is ended.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // Rolls back only if no later load-more has moved page since; e.g.
                            // page 3 fails while the field is still 3, so it becomes 2 and the
                            // next load-more asks for 3 again.
                            if (FragmentFarmProducts.this.page == page) {
                                FragmentFarmProducts.this.page = page - 1;
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The indicator ends first, whatever code the reply carries.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            // data is re-serialized to JSON text so the "result" array can be read
                            // with org.json before being parsed into MobileGoodsVo.
                            String toJson = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(toJson);
                                // A missing or null "result" leaves the rows, isCanLoadMoreData
                                // and isSearch unchanged.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray goodsListJsons = jsonObject.getJSONArray("result");
                                    List<MobileGoodsVo> goodsList = GsonUtil.getGson().fromJson(goodsListJsons.toString(), new TypeToken<List<MobileGoodsVo>>() {
                                    }.getType());
                                    if (page == 1) {
                                        // Page 1 replaces the list; later pages append to it.
                                        adapter.clearItems();
                                    }
                                    // An empty later page only shows a toast; the next line then
                                    // sets isCanLoadMoreData to false, since 0 < pageSize, so
                                    // load-more stops.
                                    if (page > 1 && goodsList.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // A short page marks the end of the data.
                                    isCanLoadMoreData = goodsList.size() >= FragmentFarmProducts.this.pageSize;
                                    adapter.addItems(goodsList);
                                    // Checks the adapter's total, not this page, so an empty page
                                    // 2 keeps the earlier rows shown and hides both pictures.
                                    if (adapter.getDataList().size() == 0) {
                                        if (isSearch) {
                                            noSearchPic.setVisibility(View.VISIBLE);
                                            noDataPic.setVisibility(View.GONE);
                                        } else {
                                            noDataPic.setVisibility(View.VISIBLE);
                                            noSearchPic.setVisibility(View.GONE);
                                        }
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                        noSearchPic.setVisibility(View.GONE);
                                    }
                                    // Cleared so a later refresh without a new search shows
                                    // noDataPic rather than noSearchPic.
                                    isSearch = false;
                                }
                            } catch (JSONException e) {
                                // A parse failure is only printed; the indicator was already ended
                                // above.
                                e.printStackTrace();
                            }
                        } else {
                            // A non-200 reply shows the server message and leaves the rows as they
                            // were.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }

    /**
     * 6.1添加商品到购物车 (also from the collected goods, MyCollectFm2)
     */
    static Subscription addGoodsToShoppingChart(final Context context, int user_id, String token, int goods_id, int amount) {
        LecoUtils.Log("6.1加入购物车 user_id=" + user_id + ",goods_id=" + goods_id + ",amount=" + amount);
        final Dialog alertDialog = new Dialog(context, R.style.Transparent);
        PublicSomething.showdialog(alertDialog, context);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        // client_type is always sent as "android" along with the user id, token, goods id and
        // amount.
        map.put("client_type", "android");
        map.put("token", token);
        map.put("goods_id", goods_id);
        map.put("amount", amount);

        return Network.getApiService()
                .addGoodsToShoppingChart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(context, "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // Dismissed before the code check so the dialog closes on every reply.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(context, "成功加入购物车，我在购物车等你哟");
                            // A 200 reply sends the two cart update broadcasts.
                            PublicSomething.sendBroadCast(context, PublicSomething.UPDAPE_CART_NUM);
                            PublicSomething.sendBroadCast(context, PublicSomething.UPDAPE_CART_DATA);
                        } else {
                            LecoUtils.showToast(context, resultJson.getMsg() + "");
                            // Other codes show the message and also pass it to
                            // LecoUtils.dengluAgain.
                            LecoUtils.dengluAgain(resultJson.getMsg(), context);
                        }
                    }
                });
    }
}
