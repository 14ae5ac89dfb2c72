/*
 * Shows a paged list of farms and reloads it from the server whenever the user changes the region
 * or distance, the product category, the sort order or the search keyword. The current filters are
 * kept in fields, and every reload passes all of them to serachFarmList, which builds the request
 * map and fills the adapter. Most reloads go through refreshLayout.beginRefreshing, whose delegate
 * resets page to 1 and re-reads the coordinates before calling serachFarmList. Three inner
 * BasePopup subclasses each edit one group of filters and share the fragment's views and lists, so
 * they may only be shown while the view is bound. onCreateView binds the views before it builds
 * the popups, the list and the receivers, and onDestroyView undoes those steps.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.SearchActivity;
import com.talnemex.nongchangapp.adapter.FarmGoodsTypePopLeftAdapter;
import com.talnemex.nongchangapp.adapter.FarmGoodsTypePopRightAdapter;
import com.talnemex.nongchangapp.adapter.FarmListAdapter;
import com.talnemex.nongchangapp.adapter.MyDistrictsLeftAdapter;
import com.talnemex.nongchangapp.adapter.MyType1PopRightAdapter;
import com.talnemex.nongchangapp.adapter.SingleTypePopAdapter;
import com.talnemex.nongchangapp.model.TCity;
import com.talnemex.nongchangapp.model.TDistrict;
import com.talnemex.nongchangapp.model.TGoodsType;
import com.talnemex.nongchangapp.model.mymodel.GoodsTypeModel;
import com.talnemex.nongchangapp.model.vo.MobileFarmVo;
import com.talnemex.nongchangapp.model.vo.MobileGoodsTypeVo;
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
 * 农场首页
 */

public class FragmentFarm extends BaseFragment {

    @Bind(R.id.search_tv)
    TextView searchTv;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.type1_tv)
    TextView type1Tv;
    @Bind(R.id.type1_img)
    ImageView type1Img;

    @Bind(R.id.type2_tv)
    TextView type2Tv;
    @Bind(R.id.type2_img)
    ImageView type2Img;

    @Bind(R.id.type3_tv)
    TextView type3Tv;
    @Bind(R.id.type3_img)
    ImageView type3Img;

    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    /**
     * Full-screen overlay that each popup's show listener makes visible and its dismiss listener
     * hides again.
     */
    @Bind(R.id.zhezhao)
    View zhezhao;
    @Bind(R.id.type1_ll)
    LinearLayout type1Ll;
    @Bind(R.id.type2_ll)
    LinearLayout type2Ll;
    @Bind(R.id.type3_ll)
    LinearLayout type3Ll;
    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;
    @Bind(R.id.no_search_pic)
    ImageView noSearchPic;
    @Bind(R.id.delete_img)
    ImageView deleteImg;


    /**
     * Created by the initMyType*Pop methods. The region popup is recreated again when the city
     * changes or the district broadcast arrives, which replaces the old instance.
     */
    private MyType1Pop myType1Pop;
    private MyType2Pop myType2Pop;
    private MyType3Pop myType3Pop;


    /**
     * 市辖区id
     */
    private Integer district_id;
    /**
     * 排序方式
     */
    private Integer order_by;

    /**
     * 开始金额
     */
    private Double price_start;
    /**
     * 结束金额
     */
    private Double price_end;

    /**
     * 搜索关键词
     */
    private String key_word;
    /**
     * 农产品名称
     */
    private String goods_key;


    /**
     * Holds the rows accumulated across pages: a page-1 response replaces its items and any later
     * page is appended to them.
     */
    private FarmListAdapter adapter;
    /**
     * lat and lng are copied from MainActivity's static fields only when a refresh starts.
     * Requests made directly, such as from the popups or the search box, reuse the last copied
     * values, and both are omitted from the request while they are still null.
     */
    private Double lat;
    private Double lng;
    /**
     * page is the page number of the latest request and starts at 1. pageSize is fixed at 10 in
     * onCreateView and also serves as the threshold that decides whether another page may exist.
     */
    private int page;
    private int pageSize;

    /**
     * The city used by the city-wide and district filters. It is the activity's selected city if
     * there is one, otherwise its located city, and it stays null when neither exists.
     */
    private TCity myCity;

    /**
     * Set only by the region popup and by setSelectCityUI. The refresh path sends whatever value
     * was set last.
     */
    private Integer mCityId;
    /**
     * star and the price bounds are passed to every request but are never assigned in this class,
     * so they remain null and are left out of the map.
     */
    private Integer star;
    private Double distance;

    /**
     * Time of the last accepted tap, shared by the farm item, the search icon and the map icon: a
     * tap on any of them within 700 ms of the last accepted one is ignored. For example, a tap at
     * 1000 ms followed by one at 1500 ms gives 500 < 700, so the second tap does nothing.
     */
    private long mLasttime = 0;

    /**
     * Request code for SearchActivity, checked again in onActivityResult.
     */
    private final int SEARCH_REQUEST = 0;
    /**
     * Action used both to send and to receive a relayed keyword search: onActivityResult sends it,
     * and receiver handles it.
     */
    private String SEARCH_FARM = "search_farm" ;
    BroadcastReceiver receiver;

    /**
     * The order of steps matters here. Views are bound before any of them is touched, the popups
     * and the list exist before beginRefreshing triggers the first request, and the receivers are
     * registered last, once everything they update is in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_farm, container, false);
        view.setOnTouchListener(this);
        getMainActivity().setCurrentFragment(this);
        ButterKnife.bind(this, view);

        page = 1;
        pageSize = 10;
        PublicSomething.setCurrentFragmentManagerType(this);
        // If currentManagerType is still 0 after the call above, it defaults to 6. Only the value
        // 6 hides the back button; every other value shows it.
        if (currentManagerType == 0) {
            currentManagerType = 6;
        }
        if (currentManagerType == 6) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        baseText.setText("农场");
        // Prefers the selected city and falls back to the located city. If neither exists, myCity
        // keeps its previous value, which is null on first creation.
        if (getMainActivity().getCurrentSelectCity() == null) {
            if (getMainActivity().gettCity() != null) {
                myCity = getMainActivity().gettCity();
            }
        } else {
            myCity = getMainActivity().getCurrentSelectCity();
        }
        LecoUtils.Log("农场pop 111111");
        // The popups are created here, but each one builds its rows only when its own view is
        // created.
        initMyType1Pop();
        initMyType2Pop();
        initMyType3Pop();

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the keyboard's search action runs a query. The other listed actions are consumed
        // with no effect, and any unlisted action returns false so the system handles it as usual.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isOK = true;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NONE:
                        isOK = true;
                        LecoUtils.Log("点击-->NONE");
                        break;
                    case EditorInfo.IME_ACTION_GO:
                        isOK = true;
                        LecoUtils.Log("点击-->GO");
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        isOK = true;
                        LecoUtils.Log("点击-->NEXT");
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        isOK = true;
                        LecoUtils.Log("点击-->SEND");
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        isOK = true;
                        LecoUtils.Log("点击-->SEARCH");
                        //点击了搜索按钮
                        if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                            // Non-blank trimmed text becomes key_word and page 1 is requested
                            // directly, bypassing the refresh indicator. Blank text only shows a
                            // toast. The keyboard is hidden in both cases.
                            key_word = searchEt.getText().toString().trim();
                            page = 1;
                            serachFarmList(page, pageSize, mCityId, district_id, distance, lat, lng, order_by, price_start, price_end, star, key_word, goods_key);
                        } else {
                            LecoUtils.showToast(getContext(), "请输入要搜索的内容！");
                        }
                        LecoUtils.hideInput(getContext(), searchEt);
                        break;
                    default:
                        isOK = false;
                        break;
                }
                return isOK;
            }
        });
        // Must run before the first refresh, because onNext writes its results into adapter.
        initListUI();
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        // The shared reload path: beginRefreshing, whether called from code or triggered by a pull
        // gesture, ends up here with page reset to 1 and fresh coordinates.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                page = 1;
                lat = MainActivity.lat;
                lng = MainActivity.lon;
                // myCity is re-read on every refresh, but mCityId is not changed here; it keeps
                // whatever the region popup or setSelectCityUI set last.
                if (getMainActivity().getCurrentSelectCity() == null) {
                    if (getMainActivity().gettCity() != null) {
                        myCity = getMainActivity().gettCity();
                    }
                } else {
                    myCity = getMainActivity().getCurrentSelectCity();
                }
                LecoUtils.Log("FragmentFarm myCity=" + myCity);
                serachFarmList(page, pageSize, mCityId, district_id, distance, lat, lng, order_by, price_start, price_end, star, key_word, goods_key);
            }

            // Load-more advances page only when the last response was a full page. The returned
            // flag tells BGARefreshLayout whether a load actually started.
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                //加载更多
                if (isCanLoadMoreData) {
                    page++;
                    serachFarmList(page, pageSize, mCityId, district_id, distance, lat, lng, order_by, price_start, price_end, star, key_word, goods_key);
                }
                return isCanLoadMoreData;
            }
        });
        // Starts the first load as soon as the view exists.
        refreshLayout.beginRefreshing();
        // Each registration here is paired with an unregisterReceiver call in onDestroyView.
        PublicSomething.registerReceiver(getContext(),SEARCH_FARM,receiver);
        PublicSomething.registerReceiver(getContext(), HUOQUQUXIAN, receiver3);
        PublicSomething.registerReceiver(getContext(), LOCATION_FARMLIST, receiver2);
        return view;
    }

    /**
     * Action names for the district-list broadcast, handled by receiver3, and the location
     * broadcast, handled by receiver2.
     */
    private String HUOQUQUXIAN = "com.youzhai.huoququxian";
    private String LOCATION_FARMLIST = "com.youzhai.location_farmlist";
    BroadcastReceiver receiver2;
    BroadcastReceiver receiver3;

    /**
     * The three receivers are created once per fragment instance, before onCreateView registers
     * them. They update bound views, so they must only run between registration and onDestroyView.
     */
    public FragmentFarm() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Handles a keyword search relayed from onActivityResult. The keyword replaces the
                // search hint, the clear button appears, and isSearch makes the next response show
                // the no-search-result picture instead of the no-data picture if the list comes
                // back empty.
                key_word = intent.getStringExtra("key_word");
                searchTv.setText(key_word);
                deleteImg.setVisibility(View.VISIBLE);
                isSearch = true;
                refreshLayout.beginRefreshing();
            }
        };
        receiver2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any location broadcast reloads page 1, and that reload also re-reads lat and
                // lng.
                refreshLayout.beginRefreshing();
            }
        };
        receiver3 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Recreates the region popup so that its rows are rebuilt from the activity's
                // current districts when its view is next created.
                initMyType1Pop();
            }
        };
    }

    /**
     * 搜索方法
     */
    public void searchMeth(String searchData) {
        // Keyword search entered from outside this class. Unlike the broadcast path, it neither
        // shows the clear button nor sets isSearch, so an empty result shows the no-data picture.
        LecoUtils.Log("搜索农场的 searchData =" + searchData);
        key_word = searchData;
        searchTv.setText(key_word);
        refreshLayout.beginRefreshing();
    }

    /**
     * Requires getCurrentSelectCity to be non-null. It rebuilds the region popup so the city-wide
     * row shows the new name, drops the district and distance filters, switches mCityId to the new
     * city and reloads page 1.
     */
    public void setSelectCityUI() {
        myCity = getMainActivity().getCurrentSelectCity();
        LecoUtils.Log("农场页面 得到通知后city=" + myCity.getCity());
        initMyType1Pop();
        district_id = null;
        distance = null;
        mCityId = myCity.getId();
        type1Tv.setText(getMainActivity().getCurrentSelectCity().getCity() + "全部");
        refreshLayout.beginRefreshing();
    }

    /**
     * Set by each parsed response: it is true only when that response returned a full page, and
     * only then does load-more request the next page.
     */
    private boolean isCanLoadMoreData = false;
    /**
     * Holds the page most recently parsed from the server, not the accumulated list; the adapter
     * holds that.
     */
    private List<MobileFarmVo> farmList;

    /**
     * 初始化list控件
     */
    private void initListUI() {
        farmList = new ArrayList<>();
        // The adapter starts empty and is attached to the RecyclerView only when the first
        // response arrives in onNext.
        adapter = new FarmListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1, 1, R.color.line_color);
        recyListview.addItemDecoration(decoration);
        adapter.setItemClickListener(new FarmListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // This 700 ms guard shares mLasttime with the search and map icons. The farm id is
                // read from the adapter's data at the tapped position and passed to FarmDetail
                // together with the manager type.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    FarmDetail fragmentFarm = new FarmDetail();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("farm_id", adapter.getDataList().get(postion).getFarm_id());
                    fragmentFarm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, fragmentFarm);
                }
            }
        });
    }

    /**
     * Each call builds a new popup and replaces the old reference. Its show and dismiss listeners
     * toggle the shared overlay and switch this tab's arrow and text colour between the selected
     * and the normal look.
     */
    private void initMyType1Pop() {
        myType1Pop = new MyType1Pop(getActivity());
        myType1Pop.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                zhezhao.setVisibility(View.VISIBLE);
                type1Img.setImageResource(R.mipmap.search_up);
                type1Tv.setTextColor(getResources().getColor(R.color.theme));
            }
        });
        myType1Pop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                zhezhao.setVisibility(View.GONE);
                type1Img.setImageResource(R.mipmap.search_down);
                type1Tv.setTextColor(getResources().getColor(R.color.text_666));
            }
        });
    }

    /**
     * Same pattern as initMyType1Pop, applied to the second tab's arrow and label.
     */
    private void initMyType2Pop() {
        myType2Pop = new MyType2Pop(getActivity());
        myType2Pop.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                zhezhao.setVisibility(View.VISIBLE);
                type2Img.setImageResource(R.mipmap.search_up);
                type2Tv.setTextColor(getResources().getColor(R.color.theme));
            }
        });
        myType2Pop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                zhezhao.setVisibility(View.GONE);
                type2Img.setImageResource(R.mipmap.search_down);
                type2Tv.setTextColor(getResources().getColor(R.color.text_666));
            }
        });
    }

    /**
     * Same pattern as initMyType1Pop, applied to the third tab's arrow and label.
     */
    private void initMyType3Pop() {
        myType3Pop = new MyType3Pop(getActivity());
        myType3Pop.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                zhezhao.setVisibility(View.VISIBLE);
                type3Img.setImageResource(R.mipmap.search_up);
                type3Tv.setTextColor(getResources().getColor(R.color.theme));
            }
        });
        myType3Pop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                zhezhao.setVisibility(View.GONE);
                type3Img.setImageResource(R.mipmap.search_down);
                type3Tv.setTextColor(getResources().getColor(R.color.text_666));
            }
        });
    }


    /**
     * These lists live on the fragment rather than in the popups, so onDestroyView can empty them.
     * The popups fill them when their views are created.
     */
    private List<TDistrict> allProvinces = new ArrayList<>();
    private List<TDistrict> provinces = new ArrayList<>();
    //附近距离选项
    private List<String> cityList = new ArrayList<>();
    private List<String> allCityList = new ArrayList<>();
    //全部的分类
    private List<MobileGoodsTypeVo> allProducts1 = new ArrayList<>();
    //一级分类
    private List<MobileGoodsTypeVo> products1 = new ArrayList<>();
    /**
     * products2 is replaced by the children of the chosen category, and allProducts2 is that same
     * list with one extra leading row for the whole category.
     */
    private List<TGoodsType> allProducts2 = new ArrayList<>();
    private List<TGoodsType> products2 = new ArrayList<>();
    private List<String> projectTypes = new ArrayList<>();


    /**
     * Receivers are unregistered first, while the views they update are still bound.
     * ButterKnife.unbind then nulls the view fields, and the shared lists are emptied so that
     * popups built for a new view do not reuse old rows.
     */
    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(receiver);
        getContext().unregisterReceiver(receiver2);
        getContext().unregisterReceiver(receiver3);
        super.onDestroyView();
        ButterKnife.unbind(this);
        allProvinces.clear();
        provinces.clear();
        cityList.clear();
        allCityList.clear();
        projectTypes.clear();
        allProducts1.clear();
        products1.clear();
        allProducts2.clear();
        products2.clear();
    }

    /**
     * One handler for every header control, dispatched on the view id. The binder also wires this
     * method through a debouncing listener.
     */
    @OnClick({R.id.back, R.id.search_ll, R.id.search_img, R.id.location_img, R.id.type1_ll, R.id.type2_ll, R.id.type3_ll,R.id.delete_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            // Clearing the keyword restores the hint text, hides the clear button and reloads page
            // 1 with all other filters unchanged.
            case R.id.delete_img:
                searchTv.setText("搜索农场");
                key_word = null;
                deleteImg.setVisibility(View.GONE);
                refreshLayout.beginRefreshing();
                break;
            // Opens SearchActivity; its result comes back to onActivityResult under
            // SEARCH_REQUEST.
            case R.id.search_ll:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("is_search_farm", true);
                startActivityForResult(intent, SEARCH_REQUEST);
                break;
            // Runs the same search as the keyboard action, but behind the 700 ms tap guard.
            case R.id.search_img:
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                        key_word = searchEt.getText().toString().trim();
                        page = 1;
                        serachFarmList(page, pageSize, mCityId, district_id, distance, lat, lng, order_by, price_start, price_end, star, key_word, goods_key);
                    } else {
                        LecoUtils.showToast(getContext(), "请输入要搜索的内容！");
                    }
                }
                break;
            // Opens MapFragment through the activity's rotation transition, passing the manager
            // type in its arguments; mapFragment keeps a reference to the instance.
            case R.id.location_img:
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    mapFragment = new MapFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    mapFragment.setArguments(bundle);
                    ((MainActivity) getActivity()).applyRotation(true, mapFragment, 0, 90, currentManagerType);
                }
                break;
            // Each tab shows its popup below its own header cell, offset by 1, with the library's
            // dimming turned off because the show listener displays the overlay view instead.
            case R.id.type1_ll:
                if (myType1Pop != null) {
                    myType1Pop.anchorView(type1Ll)
                            .offset(0, 1)
                            .dimEnabled(false)
                            .gravity(Gravity.BOTTOM)//显示位置
                            .show();
                }
                break;
            case R.id.type2_ll:
                if (myType2Pop != null) {

                    myType2Pop.anchorView(type2Ll)
                            .offset(0, 1)
                            .dimEnabled(false)
                            .gravity(Gravity.BOTTOM)//显示位置
                            .show();
                }
                break;
            case R.id.type3_ll:
                if (myType3Pop != null) {
                    myType3Pop.anchorView(type3Ll)
                            .offset(0, 1)
                            .dimEnabled(false)
                            .gravity(Gravity.BOTTOM)//显示位置
                            .show();
                }
                break;
        }
    }

    private MapFragment mapFragment;

    /**
     * 农场页面的第一按钮  展示区域
     */
    class MyType1Pop extends BasePopup<MyType1Pop> {

        @Bind(R.id.left_list)
        RecyclerView mLeft;
        @Bind(R.id.right_list)
        RecyclerView mRight;

        private MyDistrictsLeftAdapter leftAdapter;
        @Bind(R.id.two_list_bk)
        LinearLayout twoListBk;

        public MyType1Pop(Context context) {
            super(context);
        }

        /**
         * Runs when the popup builds its view: the layout is bound to this popup's own fields and
         * then the lists are filled. Because the rows are read at this point, a popup recreated by
         * initMyType1Pop picks up the current city and districts.
         */
        @Override
        public View onCreatePopupView() {
            View inflate = View.inflate(getActivity(), R.layout.two_list_pop_layout, null);
            ButterKnife.bind(this, inflate);
            LecoUtils.Log("农场pop 222222");
            initPop();
            return inflate;
        }

        @Override
        public void setUiBeforShow() {

        }

        /**
         * Left rows are, in order: index 0, a row that clears every region filter; index 1, a
         * city-wide row; index 2, a nearby row; then one row per district from the activity. So
         * the k-th district, counting from 0, sits at index k + 3.
         */
        private void initPop() {
            leftAdapter = new MyDistrictsLeftAdapter(getActivity());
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
            // One decoration instance is shared by both lists.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    getActivity(), 1, 1, R.color.line_color);
            mLeft.addItemDecoration(itemDecoration);
            mRight.addItemDecoration(itemDecoration);

            // allProvinces is cleared first so that building the view again does not duplicate
            // rows.
            allProvinces.clear();
            TDistrict tDistrict0 = new TDistrict();
            tDistrict0.setDistrict("全国范围");
            TDistrict tDistrict = new TDistrict();
            LecoUtils.Log("农场pop 33333");
            // When no city is selected, getCity on the null result throws. The exception is
            // swallowed, so row 1 is added without its label being set.
            try {
                LecoUtils.Log("农场 getMainActivity().getCurrentSelectCity()");
                LecoUtils.Log("农场 getMainActivity().getCurrentSelectCity()=" + getMainActivity().getCurrentSelectCity());
                LecoUtils.Log("农场 getMainActivity().getCurrentSelectCity().getCity()=" + getMainActivity().getCurrentSelectCity().getCity());
                tDistrict.setDistrict(getMainActivity().getCurrentSelectCity().getCity() + "全部");
            } catch (Exception e) {

            }
            TDistrict tDistrict1 = new TDistrict();
            tDistrict1.setDistrict("附近");
            allProvinces.add(tDistrict0);
            allProvinces.add(tDistrict);
            allProvinces.add(tDistrict1);
            LecoUtils.Log("农场pop ff  getMainActivity().getDistricts().size=" + getMainActivity().getDistricts().size());
            // getDistricts must return a non-null list here; its entries become rows 3 and above.
            allProvinces.addAll(getMainActivity().getDistricts());
            leftAdapter.addItems(allProvinces);
            mLeft.setAdapter(leftAdapter);
            leftAdapter.setItemClickListener(new MyDistrictsLeftAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // The selection is updated first, so getCurrentSelect below equals the tapped
                    // position.
                    if (leftAdapter.getCurrentSelect() != postion) {
                        leftAdapter.setCurrentSelect(postion);
                    }
                    // Row 0 clears the city, district and distance filters, hides the right list
                    // and requests page 1 directly.
                    if (leftAdapter.getCurrentSelect() == 0) {
                        type1Tv.setText("地理位置");
                        cityList.clear();
                        allCityList.clear();
                        mRight.setVisibility(View.INVISIBLE);
                        page = 1;
                        distance = null;
                        district_id = null;
                        mCityId = null;
                        serachFarmList(page, pageSize, mCityId, district_id, distance, lat, lng, order_by, price_start, price_end, star, key_word, goods_key);
                        myType1Pop.dismiss();
                    } else if (leftAdapter.getCurrentSelect() == 1) {
                        //当前的城市的全部
                        if (myCity == null) {
                            // No city is known yet: none was picked and none was located.
                            myType1Pop.dismiss();
                            return;
                        }
                        // Row 1 filters by the whole current city and clears the district and
                        // distance filters. When myCity is null, the branch above only closes the
                        // popup.
                        type1Tv.setText(myCity.getCity() + "全部");
                        cityList.clear();
                        allCityList.clear();
                        mRight.setVisibility(View.INVISIBLE);
                        page = 1;
                        distance = null;
                        district_id = null;
                        mCityId = myCity.getId();
                        serachFarmList(page, pageSize, mCityId, district_id, distance, lat, lng, order_by, price_start, price_end, star, key_word, goods_key);
                        myType1Pop.dismiss();
                    } else {
                        // Rows 2 and above show the right list; the branch for rows above 2 hides
                        // it again further down.
                        mRight.setVisibility(View.VISIBLE);
                    }

                    // Row 2 fills the right list with five distance choices, creating a new right
                    // adapter each time it is tapped.
                    if (leftAdapter.getCurrentSelect() == 2) {
                        cityList.clear();
                        allCityList.clear();
                        mRight.setVisibility(View.VISIBLE);
                        final MyType1PopRightAdapter rightAdapter = new MyType1PopRightAdapter(getContext());
                        cityList.add("附近(智能范围)");
                        cityList.add("0-10km");
                        cityList.add("0-30km");
                        cityList.add("0-50km");
                        cityList.add("0-100km");
                        rightAdapter.addItems(cityList);
                        mRight.setAdapter(rightAdapter);
                        rightAdapter.setItemClickListener(new MyType1PopRightAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                if (rightAdapter.getCurrentSelect() != postion) {
                                    rightAdapter.setCurrentSelect(postion);
                                }

                                // The right row index maps to a radius: row 0 sends no distance,
                                // and rows 1 to 4 send 10, 30, 50 and 100, matching the row
                                // labels. mCityId is kept, so with a city chosen earlier, tapping
                                // row 2 sends city_id together with distance 30.0.
                                if (postion == 0) {
                                    //智能范围
                                    distance = null;
                                    type1Tv.setText("附近");
                                } else {
                                    switch (postion) {
                                        case 1:
                                            distance = 10.0;
                                            type1Tv.setText("0-10km");
                                            break;
                                        case 2:
                                            distance = 30.0;
                                            type1Tv.setText("0-30km");
                                            break;
                                        case 3:
                                            distance = 50.0;
                                            type1Tv.setText("0-50km");
                                            break;
                                        case 4:
                                            distance = 100.0;
                                            type1Tv.setText("0-100km");
                                            break;
                                    }
                                }
                                // Every distance choice clears district_id and starts again from
                                // page 1.
                                page = 1;
                                district_id = null;
                                serachFarmList(page, pageSize, mCityId, district_id, distance, lat, lng, order_by, price_start, price_end, star, key_word, goods_key);
                                myType1Pop.dismiss();
                            }
                        });
                    }
                    // Rows above 2 are districts. Tapping index 4, for example, sends
                    // allProvinces.get(4).getId(), which is the second district from the activity,
                    // together with the current city's id. This branch reads myCity.getId(), so it
                    // needs myCity to be set.
                    if (leftAdapter.getCurrentSelect() > 2) {
                        LecoUtils.Log("点击第2个以上。");
                        mRight.setVisibility(View.INVISIBLE);
                        allCityList.clear();
                        LecoUtils.Log("点击了：" + allProvinces.get(postion));
                        type1Tv.setText(allProvinces.get(postion).getDistrict());

                        page = 1;
                        district_id = allProvinces.get(postion).getId();
                        distance = null;
                        mCityId = myCity.getId();
                        serachFarmList(page, pageSize, mCityId, district_id, distance, lat, lng, order_by, price_start, price_end, star, key_word, goods_key);
                        myType1Pop.dismiss();
                    }
                }
            });
        }

        private void initRightAdapter() {
            final MyType1PopRightAdapter rightAdapter = new MyType1PopRightAdapter(getContext());
            rightAdapter.addItems(allCityList);
            mRight.setAdapter(rightAdapter);
            rightAdapter.setItemClickListener(new MyType1PopRightAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (rightAdapter.getCurrentSelect() != postion) {
                        rightAdapter.setCurrentSelect(postion);
                    }
                    if (postion == 0) {
                        LecoUtils.Log("点击的全部");
                    } else {
                        LecoUtils.Log("点击了：" + allCityList.get(postion));
                    }

                }
            });
        }
    }


    /**
     * 农场页面的第二个按钮  农产品
     */
    class MyType2Pop extends BasePopup<MyType2Pop> {

        @Bind(R.id.left_list)
        RecyclerView mLeft;
        @Bind(R.id.right_list)
        RecyclerView mRight;
        @Bind(R.id.two_list_bk)
        LinearLayout twoListBk;

        private FarmGoodsTypePopLeftAdapter leftAdapter;

        public MyType2Pop(Context context) {
            super(context);
        }

        /**
         * Inflates the same two-list layout as the region popup and fills the left list from the
         * saved categories.
         */
        @Override
        public View onCreatePopupView() {
            View inflate = View.inflate(getActivity(), R.layout.two_list_pop_layout, null);
            ButterKnife.bind(this, inflate);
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

            // A leading "all" row is placed in front of the saved categories, so left position p
            // maps to products1.get(p - 1).
            MobileGoodsTypeVo mobileGoodsTypeVo = new MobileGoodsTypeVo();
            mobileGoodsTypeVo.setName("全部");
            allProducts1.add(mobileGoodsTypeVo);
            // Categories are read from the object that PublicSomething saved under
            // GOODS_TYPE_SAVE. When nothing is saved, products1 keeps its initial empty list and
            // only the leading row is shown.
            GoodsTypeModel goodsTypeModel = (GoodsTypeModel) PublicSomething.readObject(getContext(), PublicSomething.GOODS_TYPE_SAVE);
            if (goodsTypeModel != null) {
                products1 = goodsTypeModel.getGoodsTypeVoList();
                LecoUtils.Log("获取保存的分类列表 products1.size=" + products1.size() + ",products1.get(0)=" + products1.get(0));
            }
            if (products1 == null) {
            }
            allProducts1.addAll(products1);
            leftAdapter.addItems(allProducts1);
            mLeft.setAdapter(leftAdapter);
            leftAdapter.setItemClickListener(new FarmGoodsTypePopLeftAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (leftAdapter.getCurrentSelect() != postion) {
                        leftAdapter.setCurrentSelect(postion);
                    }
                    // Row 0 removes the category filter: goods_key becomes an empty string, which
                    // serachFarmList leaves out of the request, and the list reloads through the
                    // refresh indicator.
                    if (leftAdapter.getCurrentSelect() == 0) {
                        type2Tv.setText("农产品");
                        //设置全部，将右边的数据全部去掉
                        allProducts2.clear();
                        mRight.setVisibility(View.INVISIBLE);
                        goods_key = "";
                        myType2Pop.dismiss();
                        refreshLayout.beginRefreshing();
                    } else {
                        mRight.setVisibility(View.VISIBLE);
                    }

                    // A category row fills the right list with a leading row for the whole
                    // category followed by that category's children. For example, tapping left row
                    // 2 loads products1.get(1).getChildrens().
                    if (leftAdapter.getCurrentSelect() > 0) {
                        allProducts2.clear();
                        TGoodsType tGoodsType = new TGoodsType();
                        tGoodsType.setName("全部");
                        allProducts2.add(tGoodsType);
                        products2 = products1.get(postion - 1).getChildrens();
                        allProducts2.addAll(products2);
                        initRightAdapter(postion);
                    }
                }
            });
        }

        /**
         * clickLeftPosition is the left row index. It is used against allProducts1, which already
         * contains the leading row, so no offset is needed.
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
                    // Right row 0 filters by the parent category's name and leaves any keyword in
                    // place. A child row filters by the child's name and also clears the keyword
                    // and restores the search hint.
                    if (postion == 0) {
                        //全部
                        LecoUtils.Log("点击农产品二级分类的全部");
                        goods_key = allProducts1.get(clickLeftPosition).getName();
                        type2Tv.setText(allProducts1.get(clickLeftPosition).getName());
                        myType2Pop.dismiss();
                    } else {
                        goods_key = allProducts2.get(postion).getName();
                        type2Tv.setText(allProducts2.get(postion).getName());
                        key_word = null;
                        searchTv.setText("搜索农场");
                        deleteImg.setVisibility(View.GONE);
                        myType2Pop.dismiss();
                    }
                    // Both choices reload page 1 through the refresh path.
                    refreshLayout.beginRefreshing();
                }
            });
        }

    }


    /**
     * 农场页面的第三个按钮  排序
     */
    class MyType3Pop extends BasePopup<MyType3Pop> {

        @Bind(R.id.list)
        RecyclerView list;
        private SingleTypePopAdapter mySortPopAdapter;

        public MyType3Pop(Context context) {
            super(context);
        }

        /**
         * Inflates the one-list layout and binds it to this popup's list field.
         */
        @Override
        public View onCreatePopupView() {
            View inflate = View.inflate(getActivity(), R.layout.one_list_pop_layout, null);
            //绑定到当前布局
            ButterKnife.bind(this, inflate);
            initPop();
            return inflate;
        }

        @Override
        public void setUiBeforShow() {

        }

        /**
         * projectTypes is only appended to here; it is emptied only by onDestroyView.
         */
        private void initPop() {
            mySortPopAdapter = new SingleTypePopAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            list.setHasFixedSize(true);
            list.setLayoutManager(layoutManager);
            list.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    getActivity(), 1, 1, R.color.line_color);
            list.addItemDecoration(itemDecoration);
            // The row order matters, because the switch below maps each index to the order_by
            // value sent to the server.
            projectTypes.add("智能排序");
            projectTypes.add("距离优先");
            projectTypes.add("评价");
            projectTypes.add("环境");
            projectTypes.add("均价从低到高");
            projectTypes.add("均价从高到低");
            mySortPopAdapter.addItems(projectTypes);
            list.setAdapter(mySortPopAdapter);
            mySortPopAdapter.setItemClickListener(new SingleTypePopAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (mySortPopAdapter.getCurrentSelect() != postion) {
                        mySortPopAdapter.setCurrentSelect(postion);
                    }
                    // The index-to-value pairs are 0→1, 1→3, 2→2, 3→6, 4→4 and 5→5, and the header
                    // label is set to the row's text.
                    switch (postion) {
                        case 0:
                            order_by = 1;
                            type3Tv.setText("智能排序");
                            break;
                        case 1:
                            order_by = 3;
                            type3Tv.setText("距离优先");
                            break;
                        case 2:
                            order_by = 2;
                            type3Tv.setText("评价");
                            break;
                        case 3:
                            order_by = 6;
                            type3Tv.setText("环境");
                            break;
                        case 4:
                            order_by = 4;
                            type3Tv.setText("均价从低到高");
                            break;
                        case 5:
                            order_by = 5;
                            type3Tv.setText("均价从高到低");
                            break;
                    }
                    // The list reloads before the popup closes. order_by persists for every later
                    // refresh and load-more request.
                    refreshLayout.beginRefreshing();
                    myType3Pop.dismiss();
                }
            });
        }
    }


    /**
     * Set only by the keyword broadcast and cleared by the next successfully parsed response, so
     * it decides which empty-state picture that one response shows.
     */
    private boolean isSearch = false;

    /**
     * 搜索农场列表
     */
    private void serachFarmList(final int page, int pageSize, Integer city_id, Integer district_id, Double distance, Double lat, Double lng, Integer order_by, Double price_start, Double price_end,
                                Integer star, String key_word, String goods_key) {
        LecoUtils.Log("农场列表接口开始 page=" + page + ",pageSize=" + pageSize + ",city_id=" + city_id + ",district_id=" + district_id + ",distance=" + distance + ",lat=" + lat + ",lng=" + lng + ",order_by=" + order_by + ",price_start=" + price_start + ",price_end=" + price_end + ",star=" + star + ",key_word=" + key_word + ",goods_key=" + goods_key);
        LecoUtils.Log("tv 33= " + searchTv.getText().toString());
        // Only non-null filters are put into the map, and key_word and goods_key only when they
        // are non-empty, so a cleared filter is left out of the request rather than sent empty.
        // For example, with only page 1, pageSize 10 and order_by 3 set, the map holds exactly
        // those three keys.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (city_id != null) {
            map.put("city_id", city_id);
        }
        if (district_id != null) {
            map.put("district_id", district_id);
        }
        if (distance != null) {
            map.put("distance", distance);
        }
        if (lat != null) {
            map.put("lat", lat);
        }
        if (lng != null) {
            map.put("lng", lng);
        }
        if (order_by != null) {
            map.put("order_by", order_by);
        }
        if (price_start != null) {
            map.put("price_start", price_start);
        }
        if (price_end != null) {
            map.put("price_end", price_end);
        }
        if (star != null) {
            map.put("star", star);
        }
        if (!TextUtils.isEmpty(key_word)) {
            map.put("key_word", key_word);
        }
        if (!TextUtils.isEmpty(goods_key)) {
            map.put("goods_key", goods_key);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // they update views.
        mSubscription = Network.getApiService().serachFarmList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the indicator that matches the request is ended. For a later
                    // page, the counter is rolled back only if no newer request has moved it: a
                    // failed page 3 with the field still at 3 sets it to 2, so the next load-more
                    // retries page 3.
                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            if (FragmentFarm.this.page == page) {
                                FragmentFarm.this.page = page - 1;
                            }
                            refreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The captured page parameter, not the field, decides which indicator
                        // ends: page 1 ends the refresh, and any later page ends the load-more.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            //数据处理
                            LecoUtils.Log("4.1（农场列表）成功 key_word=" + key_word);
                            LecoUtils.Log("tv 44= " + searchTv.getText().toString());
                            // data is serialised back to JSON with Gson so that its result array
                            // can be parsed into MobileFarmVo objects. A missing or null result
                            // leaves the list and the empty-state pictures unchanged.
                            String toJson = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(toJson);
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray farmListJsons = jsonObject.getJSONArray("result");
                                    farmList = GsonUtil.getGson().fromJson(farmListJsons.toString(), new TypeToken<List<MobileFarmVo>>() {
                                    }.getType());
                                    // A first page replaces the adapter's items; later pages are
                                    // appended to them.
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    LecoUtils.Log("tv 55= " + searchTv.getText().toString());
                                    // The position is read before the new items are added, and
                                    // after setAdapter a later page scrolls to the item just after
                                    // it.
                                    int firstItemPostion = PublicSomething.getFirstItemPostion(recyListview);
                                    if (page > 1 && farmList.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // A page shorter than pageSize means there is nothing more to
                                    // load. With pageSize 10, a page of 7 sets the flag to false
                                    // and a page of 10 sets it to true, even if the next page
                                    // later turns out empty.
                                    if (farmList.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                    adapter.addItems(farmList);
                                    recyListview.setAdapter(adapter);
                                    if (page > 1) {
                                        recyListview.scrollToPosition(firstItemPostion + 1);
                                    }
                                    // The empty-state pictures depend on the adapter's total row
                                    // count, not on this page alone. After a keyword broadcast the
                                    // no-search picture is used, otherwise the no-data picture,
                                    // and both are hidden when rows exist.
                                    if (isSearch) {
                                        isSearch = false;
                                        if (adapter.getDataList().size() == 0) {
                                            noSearchPic.setVisibility(View.VISIBLE);
                                            noDataPic.setVisibility(View.GONE);
                                        } else {
                                            noSearchPic.setVisibility(View.GONE);
                                            noDataPic.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (adapter.getDataList().size() == 0) {
                                            noDataPic.setVisibility(View.VISIBLE);
                                            noSearchPic.setVisibility(View.GONE);
                                        } else {
                                            noDataPic.setVisibility(View.GONE);
                                            noSearchPic.setVisibility(View.GONE);
                                        }

                                    }



                                }
                            } catch (JSONException e) {
                                // A malformed result array is only logged; the indicator was
                                // already ended above.
                                e.printStackTrace();
                            }

                        } else {
                            // A non-200 code shows the server's message and leaves the list as it
                            // was.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


    /**
     * Only a successful result for SEARCH_REQUEST is handled. A farm search is relayed as a
     * SEARCH_FARM broadcast, which receiver turns into a keyword reload. Otherwise the activity
     * switches to the fragment from getF3 and the keyword is broadcast under SEARCH_GOODS.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//判断申请码，结果码是否正确
        if (resultCode == Activity.RESULT_OK && requestCode == SEARCH_REQUEST) {
            LecoUtils.Log("onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data.getBooleanExtra("is_farm", false) + ",搜索内容=" + data.getStringExtra("search_data"));
            if (data.getBooleanExtra("is_farm", false)) {
                LecoUtils.Log("搜索的农场");
                Intent intent = new Intent(SEARCH_FARM);
                intent.putExtra("key_word", data.getStringExtra("search_data"));
                LecoUtils.Log("搜索农场的 发送广播");
                getContext().sendBroadcast(intent);
            } else {
                LecoUtils.Log("搜索的农产品 fragmentFarmProducts=" + getMainActivity().getF3());
                getMainActivity().initFragment(7, getMainActivity().getF3());
                Intent intent = new Intent(SEARCH_GOODS);
                intent.putExtra("key_word", data.getStringExtra("search_data"));
                LecoUtils.Log("搜索农产品的 发送广播");
                getContext().sendBroadcast(intent);
            }
        }
    }


    /**
     * Action for the product keyword broadcast sent in onActivityResult; this class only sends it
     * and never registers for it.
     */
    private String SEARCH_GOODS = "search_goosd";



}
