/*
 * Farm search screen: a paged RecyclerView of farms narrowed by three dropdown popups (area,
 * product category, sort order), a keyword box and a city picker. Filter choices are written into
 * fields of the fragment, such as mCityId, district_id, distance, order_by, key_word and
 * goods_key. Then either serachFarmList is called directly with page 1, or
 * refreshLayout.beginRefreshing() is called, whose delegate does the same; load-more increments
 * page and reuses the same fields. serachFarmList requests off the main thread and, back on it,
 * appends the page to allFarmList, rebuilds the adapter from that list and sets isCanLoadMoreData,
 * which gates the next load-more. ButterKnife.bind must run before anything touches a view, and
 * initUI must create the adapter before the first refresh fires.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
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
 * 搜索页
 */

public class FragmentB extends BaseFragment {
    /**
     * Request code passed to startActivityForResult for SearchActivity and matched again in
     * onActivityResult; replies under any other code are ignored there.
     */
    private final int SEARCH_REQUEST = 0;

    @Bind(R.id.search_text)
    EditText searchText;//搜索框
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;//一个列表

    @Bind(R.id.city_tv)
    TextView cityTv;//城市
    @Bind(R.id.type1_tv)
    TextView type1Tv;//筛选条件1
    @Bind(R.id.type1_img)
    ImageView type1Img;//筛选条件1
    @Bind(R.id.type1_ll)
    LinearLayout type1Ll;//筛选条件1
    @Bind(R.id.type2_tv)
    TextView type2Tv;//筛选条件2
    @Bind(R.id.type2_img)
    ImageView type2Img;//筛选条件2
    @Bind(R.id.type2_ll)
    LinearLayout type2Ll;//筛选条件2
    @Bind(R.id.type3_tv)
    TextView type3Tv;//筛选条件3
    @Bind(R.id.type3_img)
    ImageView type3Img;//筛选条件3
    @Bind(R.id.type3_ll)
    LinearLayout type3Ll;//筛选条件3
    /**
     * Made visible while any of the three filter popups is open and hidden again on dismiss, by
     * the listeners set in initMyType1Pop, initMyType2Pop and initMyType3Pop.
     */
    @Bind(R.id.zhezhao)
    View zhezhao;//遮照

    /**
     * Each popup is created by its init method. setSelectCityUI creates a new myType1Pop so its
     * area rows are read again for the new city.
     */
    private MyType1Pop myType1Pop;//第一个筛选条件弹出框
    private MyType2Pop myType2Pop;//第二个筛选条件弹出框
    private MyType3Pop myType3Pop;//第三个筛选条件弹出框

    /**
     * Supplies mCityId whenever the area filter narrows to the whole city, the nearby radius or a
     * single district.
     */
    private TCity myCity;//搜索页，用户选择的城市

    private FragmentFarm fragmentFarm;
    private FragmentFarmProducts fragmentFarmProducts;//导购页
    private MapFragment mapFragment;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    @Bind(R.id.no_data_pic)
    ImageView noDataPic;//暂时没有数据

    @Bind(R.id.select_city)
    LinearLayout selectCity;//选择城市

    @Bind(R.id.delete_img)
    ImageView deleteImg;//删除搜索

    private SelectCityFm selectCityFm;//选择城市
    /**
     * Null leaves city_id out of the request. onCreateView never sets it, so the first load is not
     * limited to a city until the area popup or setSelectCityUI assigns one.
     */
    private Integer mCityId;//用户选择的城市id
    /**
     * Null until a sort is picked in MyType3Pop; the codes follow the table in serachFarmList's
     * Javadoc.
     */
    private Integer order_by;//排序方式
    private Double lat;//纬度
    private Double lon;//经度

    /**
     * page is the page most recently requested. A pull-down or a filter change resets it to 1,
     * load-more increments it, and a failed load-more rolls it back by one.
     */
    private int page;//分页的页码
    private int pageSize;//一页加载的条数
    private FarmListAdapter adapter;

    /**
     * Like the other filters, a null value here, or an empty string for key_word and goods_key,
     * leaves the parameter out of the request entirely.
     */
    private Double price_start;
    private Double price_end;
    private Integer star;
    private String key_word;
    private String goods_key;

    private Integer district_id;//所选的区编号
    /**
     * Radius in kilometres matching the nearby labels (10, 30, 50 or 100); null for the plain
     * nearby row and for every non-nearby area choice.
     */
    private Double distance;//选择附近距离

    /**
     * Broadcast actions used in onActivityResult: MAKEF4BOTTOMYES is sent first, then SEARCH_FARM
     * or SEARCH_GOODS carrying the searched text as the key_word extra.
     */
    private String SEARCH_FARM = "search_farm";
    private String SEARCH_GOODS = "search_goosd";
    private String MAKEF4BOTTOMYES = "make f4 bottom yes";

    /**
     * Time of the last accepted tap, shared by the list item click and several header clicks as a
     * 700 ms gate. Example: a tap at t=1000 is accepted and stored; a tap at 1500 is ignored (500
     * < 700); one at 1700 passes.
     */
    private long mLasttime;

    /**
     * farmList holds only the latest page from the server. allFarmList accumulates every page
     * since the last page-1 load and is what the adapter shows, so item positions index into
     * allFarmList.
     */
    private List<MobileFarmVo> farmList = new ArrayList<>();//农场列表信息
    private List<MobileFarmVo> allFarmList = new ArrayList<>();//农场列表信息

    /**
     * Backing lists for the popups, filled by the popups' initPop methods and emptied in
     * onDestroyView.
     */
    private List<TDistrict> allProvinces = new ArrayList<>();
    private List<TDistrict> provinces = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> allCityList = new ArrayList<>();
    private List<MobileGoodsTypeVo> allProducts1 = new ArrayList<>();
    private List<MobileGoodsTypeVo> products1 = new ArrayList<>();
    private List<TGoodsType> allProducts2 = new ArrayList<>();
    private List<TGoodsType> products2 = new ArrayList<>();
    private List<String> projectTypes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_b, container, false);
        view.setOnTouchListener(this);
        // Fills every @Bind field; each view access below depends on it having run first.
        ButterKnife.bind(this, view);

        // Paging starts at page 1 with 10 rows per page. serachFarmList treats a page shorter than
        // pageSize as the last one.
        page = 1;
        pageSize = 10;

        /**
         * 设置当前的fragmentManager属于哪个fragment
         */
        PublicSomething.setCurrentFragmentManagerType(this);

        // currentManagerType comes from BaseFragment. A value of 0 becomes 2, and the result is
        // handed to the farm detail, city picker and map screens opened from here.
        if(currentManagerType==0){
            //初始值为2
            currentManagerType = 2;
        }

        // A search argument preselects the product filter: its text becomes goods_key and the
        // product title, and the keyword is cleared.
        if(getArguments()!=null){
            LecoUtils.Log("收到的数据11："+getArguments().getString("search"));
            type2Tv.setText(getArguments().getString("search"));
            goods_key = getArguments().getString("search");
            key_word = "";
        }

        // The coordinates are copied once from MainActivity's static fields. This class assigns
        // lat and lon nowhere else, so every request sends these values.
        lat = MainActivity.lat;
        lon = MainActivity.lon;

        /**
         * 设置城市
         */
        if(getMainActivity().getCurrentSelectCity()==null){
            // With no city chosen by the user, the located city is used; if neither exists, myCity
            // stays null: the filters' city row then only closes the popup, and the later
            // myCity.getId() calls in the other filters would throw.
            if(getMainActivity().gettCity()!=null){
                //自动定位的城市
                if(getMainActivity().gettCity().getCity().length()>4){
                    // Names longer than four characters are cut to their first three characters
                    // plus an ellipsis. For example, a five-character name shows characters one to
                    // three followed by "...", while a four-character name is shown whole.
                    cityTv.setText(getMainActivity().gettCity().getCity().substring(0,3)+"...");
                }else{
                    cityTv.setText(getMainActivity().gettCity().getCity());
                }

                myCity = getMainActivity().gettCity();
            }
        }else{
            //当前选中的城市
            myCity = getMainActivity().getCurrentSelectCity();

            if(myCity.getCity().length()>4){
                cityTv.setText(myCity.getCity().substring(0,3)+"...");
            }else{
                cityTv.setText(myCity.getCity());
            }

        }


        /**
         * 初始化数据
         */
        initMyType1Pop();//筛选条件1:地理位置
        // The popups are only constructed here; their lists are filled in each popup's
        // onCreatePopupView through initPop.
        initMyType2Pop();//筛选条件2：产品
        initMyType3Pop();//筛选条件3：智能排序

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Emptying the box, by typing or through delete_img, reloads page 1 without a keyword.
            // Non-empty edits only show the clear button and never search by themselves.
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s)){
                    /**
                     * 监听搜索中如果输入框的内容为空，则显示全部列表
                     */
                    deleteImg.setVisibility(View.GONE);
                    LecoUtils.Log("搜索框的内容为空");
                    key_word = "";
                    page = 1;
                    serachFarmList(page,pageSize, mCityId,district_id, distance, lat, lon, order_by, price_start, price_end, star, key_word,goods_key);

                }else{
                    deleteImg.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 搜索监听
         */
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // isOK starts true, so NONE and SEND are also reported as handled. Only actions
                // not listed in the switch return false.
                boolean isOK= true;
                switch (actionId){
                    case EditorInfo.IME_ACTION_NONE:
                        LecoUtils.Log("点击-->NONE");
                        break;

                    case EditorInfo.IME_ACTION_GO:
                        LecoUtils.Log("点击-->GO");
                        isOK = true;
                        break;

                    case EditorInfo.IME_ACTION_NEXT:
                        LecoUtils.Log("点击-->NEXT");
                        isOK = true;
                        break;

                    case EditorInfo.IME_ACTION_SEARCH:
                        LecoUtils.Log("点击-->SEARCH");
                        isOK = true;
                        // Only the SEARCH action runs a query, using the trimmed text from page 1;
                        // blank input shows a toast instead. The keyboard is hidden in both cases.
                        if(!TextUtils.isEmpty(searchText.getText().toString().trim())){
                            key_word = searchText.getText().toString().trim();
                            page = 1;
                            serachFarmList(page,pageSize, mCityId,district_id, distance, lat, lon, order_by, price_start, price_end, star, key_word,goods_key);
                        }else{
                            LecoUtils.showToast(getContext(),"请输入要搜索的内容！");
                        }
                        LecoUtils.hideInput(getContext(),searchText);
                        break;

                    case EditorInfo.IME_ACTION_SEND:
                        LecoUtils.Log("点击-->SEND");
                        break;

                    default:
                        isOK = false;
                        break;
                }

                return isOK;
            }
        });


        // Creates the adapter that the response handler fills, so it has to run before the
        // beginRefreshing call below.
        initUI();

        /**
         * 下拉刷新和上拉加载
         */
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                //刷新数据
                LecoUtils.Log("搜索页下拉");
                // A pull-down always restarts from page 1 with the current filters; the response
                // then replaces allFarmList.
                page = 1;
                serachFarmList(page,pageSize, mCityId,district_id, distance, lat, lon, order_by, price_start, price_end, star, key_word,goods_key);

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                //加载数据
                boolean isCan = false;
                // isCanLoadMoreData was set by the last successful response. When it is false, no
                // request is made and false is returned to the layout.
                if(isCanLoadMoreData){
                    LecoUtils.Log("搜索页上拉");
                    // page advances before the request is sent; serachFarmList's failure paths
                    // step it back if no other load has reset it meanwhile.
                    page++;
                    serachFarmList(page,pageSize, mCityId,district_id, distance, lat, lon, order_by, price_start, price_end, star, key_word,goods_key);
                    isCan = isCanLoadMoreData;
                }
                return isCan;
            }
        });

        // Triggers the delegate's refresh callback above, which performs the initial page-1 load.
        refreshLayout.beginRefreshing();//一次自动刷新

        return view;
    }


    /**
     * 更新当前城市信息
     */
    public void setSelectCityUI(){
        // Requires getCurrentSelectCity() to be non-null, and applies the same four-character
        // label cut as onCreateView.
        if(getMainActivity().getCurrentSelectCity().getCity().length()>4){
            cityTv.setText(getMainActivity().getCurrentSelectCity().getCity().substring(0,3)+"...");
        }else{
            cityTv.setText(getMainActivity().getCurrentSelectCity().getCity());
        }
        myCity = getMainActivity().getCurrentSelectCity();

        LecoUtils.Log("搜索页面 得到通知后city="+myCity.getCity());

        //更新popui
        initMyType1Pop();

        //设置条件
        district_id = null;
        // The area filter is reset to the whole new city. District and radius are dropped, and
        // city_id becomes the new city's id before the refresh reloads page 1.
        distance = null;
        mCityId = myCity.getId();

        type1Tv.setText(getMainActivity().getCurrentSelectCity().getCity()+"全部");

        refreshLayout.beginRefreshing();

    }

    /**
     * 初始化条件1的弹出框
     */
    private void initMyType1Pop(){
        // The show and dismiss listeners keep the title row in step with the popup. While it is
        // open, zhezhao is visible, the arrow points up and the title uses the theme colour;
        // dismissing reverts all three. The other two init methods do the same for their rows.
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
     * 初始化条件2的弹出框
     */
    private void initMyType2Pop(){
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
     * 初始化条件3的弹出框
     */
    private void initMyType3Pop(){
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
     * 初始化主列表
     */
    private void initUI() {

        // Built once per view. Each response clears it and refills it from allFarmList, so
        // positions here match allFarmList.
        adapter = new FarmListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getContext(), 1,1, R.color.line_color);
        recyListview.addItemDecoration(itemDecoration);//添加上分割线

        adapter.setItemClickListener(new FarmListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Uses the same 700 ms gate as onClick, so a list tap right after another gated
                // tap is ignored.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    //点击列表内item，跳转到农场详情
                    FarmDetail fragmentFarm = new FarmDetail();
                    Bundle bundle = new Bundle();
                    // The position indexes allFarmList, because the adapter was filled from that
                    // list.
                    bundle.putInt("farm_id",allFarmList.get(postion).getFarm_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType,currentManagerType);
                    fragmentFarm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType,R.id.root_view, fragmentFarm);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Emptying these lists keeps the rows the popups add at the head of their lists (the
        // product all row and the six sort labels) from piling up when the view and popups are
        // built again.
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

    @OnClick({R.id.delete_img,R.id.select_city,R.id.go_product_ll,R.id.search_rll,R.id.location_img,R.id.type1_ll,R.id.type2_ll,R.id.type3_ll,R.id.search_img})
    public void onClick(View view) {
        switch (view.getId()) {

            // Setting empty text fires the text watcher, which clears key_word and reloads page 1.
            case R.id.delete_img:
                //删除
                searchText.setText("");
                break;

            case R.id.select_city:
                //选择城市
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    selectCityFm = new SelectCityFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("select_city_fm_from", 2);
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    selectCityFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, selectCityFm);
                }

                break;

            case R.id.go_product_ll:
                //导购页

                getMainActivity().initFragment(7,fragmentFarmProducts);

                break;

            case R.id.search_rll:
                //搜索
                LecoUtils.Log("search_rll search_rll search_rll");

                // The chosen search comes back through onActivityResult under SEARCH_REQUEST.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    Intent intent = new Intent(getContext(),SearchActivity.class);
                    startActivityForResult(intent,SEARCH_REQUEST);
                }

                break;

            case R.id.location_img:
                //地图搜索
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    // The map screen receives currentManagerType in its arguments and is shown
                    // through MainActivity.applyRotation.
                    mapFragment = new MapFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    mapFragment.setArguments(bundle1);

                    ((MainActivity) getActivity()).applyRotation(true, mapFragment, 0, 90, currentManagerType);
                }
                break;
            case R.id.type1_ll:
                //条件1

                if(myType1Pop!=null){
                    // The popup is anchored below its title row with offset (0, 1) and dimming
                    // disabled; the show listener makes zhezhao visible instead.
                    myType1Pop.anchorView(type1Ll).offset(0, 1).dimEnabled(false).gravity(Gravity.BOTTOM).show();
                }

                break;
            case R.id.type2_ll:
                //条件2

                if(myType2Pop!=null){
                    myType2Pop.anchorView(type2Ll).offset(0, 1).dimEnabled(false).gravity(Gravity.BOTTOM).show();
                }

                break;
            case R.id.type3_ll:
                //条件3

                if(myType3Pop!=null){
                    myType3Pop.anchorView(type3Ll).offset(0, 1).dimEnabled(false).gravity(Gravity.BOTTOM).show();
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies to SEARCH_REQUEST are handled. data is read without a null check
        // there, so such a reply must carry an Intent.
        switch (resultCode){
            case Activity.RESULT_OK:

                switch (requestCode){
                    case SEARCH_REQUEST:
                        LecoUtils.Log("fb onActivityResult requestCode="+requestCode+",resultCode="+resultCode+",data="+data.getBooleanExtra("is_farm",false)+",搜索内容="+data.getStringExtra("search_data"));

                        // is_farm chooses the target. True calls initFragment(6, getF2()) and
                        // broadcasts SEARCH_FARM; false calls initFragment(7, getF3()) and
                        // broadcasts SEARCH_GOODS. Both send MAKEF4BOTTOMYES first and pass
                        // search_data on as key_word.
                        if(data.getBooleanExtra("is_farm",false)){

                            LecoUtils.Log("fb 搜索的农场");

                            getMainActivity().initFragment(6,getMainActivity().getF2());

                            //找到f4的图标的按钮
                            PublicSomething.sendBroadCast(getContext(),MAKEF4BOTTOMYES);

                            Intent intent = new Intent(SEARCH_FARM);
                            intent.putExtra("key_word",data.getStringExtra("search_data"));
                            LecoUtils.Log("搜索农场的 发送广播");
                            getContext().sendBroadcast(intent);

                        }else{

                            LecoUtils.Log("搜索的农产品 fragmentFarmProducts="+getMainActivity().getF3());

                            getMainActivity().initFragment(7,getMainActivity().getF3());

                            //找到f4的图标的按钮
                            PublicSomething.sendBroadCast(getContext(),MAKEF4BOTTOMYES);

                            Intent intent = new Intent(SEARCH_GOODS);
                            intent.putExtra("key_word",data.getStringExtra("search_data"));
                            LecoUtils.Log("搜索农产品的 发送广播");
                            getContext().sendBroadcast(intent);

                        }

                        break;
                }

                break;
        }
    }

    /**
     * Starts false, so load-more is refused until a response has returned a full page.
     */
    private boolean isCanLoadMoreData = false;//是否可以加载更多数据
    /**
     * 搜索农场列表
     * @param page
     * @param pageSize
     * @param city_id       否，Int 城市Id （附近和筛选城市传此参数）
     * @param district_id   否 区Id
     * @param distance      否，Double  距离（选择附近距离）
     * @param lat           定位附近必传,否，Double 当前纬度
     * @param lng           定位附近必传,否，Double 当前经度
     * @param order_by      否，Int 介绍1默认排序 2评价 3离我最近,4均价从低到高 5均价从高到低 6环境
     * @param price_start   否，Double 价格（选择价格区间）
     * @param price_end     否，Double 价格（选择价格区间）
     * @param star          否，Int 点评星级选择
     * @param key_word      否，String 关键词搜索
     * @param goods_key     否，String 农产品类别筛选
     *
     */
    private void serachFarmList(final int page, final int pageSize, final Integer city_id, final Integer district_id, final Double distance,
                                final Double lat, final Double lng, final Integer order_by, final Double price_start, final Double price_end,
                                final Integer star, final String key_word,final String goods_key){
        LecoUtils.Log("4.1搜索农场列表接口开始 page="+page+",pageSize="+pageSize+",city_id="+city_id+
                ",district_id="+district_id+
                ",distance="+distance+",lat="+lat+",lng="+lng+",order_by="+order_by+",price_start="+price_start+
                ",price_end="+price_end+",star="+star+",key_word="+ key_word+",goods_key="+goods_key);
        // page and pageSize are always sent. Every other filter is added only when non-null, and
        // the two strings only when non-empty, so clearing a filter means setting its field to
        // null or empty.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        if(city_id!=null){
            map.put("city_id",city_id);
        }
        if(district_id!=null){
            map.put("district_id",district_id);
        }
        if(distance!=null){
            map.put("distance",distance);
        }
        if(lat!=null){
            map.put("lat",lat);
        }
        if(lng!=null){
            map.put("lng",lng);
        }
        if(order_by!=null){
            map.put("order_by",order_by);
        }
        if(price_start!=null){
            map.put("price_start",price_start);
        }
        if(price_end!=null){
            map.put("price_end",price_end);
        }
        if(star!=null){
            map.put("star",star);
        }
        if(!TextUtils.isEmpty(key_word)){
            map.put("key_word",key_word);
        }
        if(!TextUtils.isEmpty(goods_key)){
            map.put("goods_key",goods_key);
        }

        // The call runs on the io scheduler and every callback below runs on the main thread, so
        // the callbacks touch views directly. The subscription is kept in mSubscription, a field
        // this class inherits.
        mSubscription = Network.getApiService().serachFarmList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parameter page shadows the field, hence FragmentB.this.page below.
                        // Example: a load-more for page 3 fails while the field is still 3, so it
                        // drops to 2 and the next load-more asks for page 3 again; if a pull-down
                        // reset it to 1 meanwhile, it is left alone.
                        LecoUtils.showToast(getContext(),"获取数据失败");
                        if(page==1){
                            refreshLayout.endRefreshing();
                        }else{
                            refreshLayout.endLoadingMore();
                            if(FragmentB.this.page==page){
                                FragmentB.this.page--;
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {

                        // The spinner for the kind of request is stopped first, whatever the
                        // response code.
                        if(page==1){
                            refreshLayout.endRefreshing();
                        }else{
                            refreshLayout.endLoadingMore();
                        }

                        if(resultJson.getCode()==200){

                            LecoUtils.Log("4.1搜索（农场列表）成功");
                            // data is turned back into JSON text with Gson and read again as a
                            // JSONObject to extract the result array. A missing or null result
                            // leaves the list, the paging flag and the empty picture as they were.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            JSONObject jsonObject = null;

                            try {
                                jsonObject = new JSONObject(s);
                                if(jsonObject.has("result")&&(!jsonObject.isNull("result"))){
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                                    farmList = GsonUtil.getGson().fromJson(
                                            jsonArray.toString(),
                                            new TypeToken<List<MobileFarmVo>>() {}.getType()
                                    );

                                    // A page-1 response replaces everything shown so far,
                                    // including rows from an earlier filter.
                                    if(page==1){
                                        allFarmList.clear();
                                    }

                                    // The first visible position is read before the adapter is
                                    // emptied and refilled, so a load-more can restore the scroll
                                    // afterwards.
                                    int firstPos = PublicSomething.getFirstItemPostion(recyListview);

                                    adapter.clearItems();

                                    if(page>1){
                                        if(farmList.size()==0){
                                            LecoUtils.showToast(getContext(),"暂无数据");
                                        }
                                    }

                                    // A page shorter than pageSize ends paging. With pageSize 10,
                                    // a 10-row page sets the flag and allows another load-more,
                                    // while a 7-row page clears it.
                                    if(farmList.size()<pageSize){
                                        /**
                                         * 如果没有数据了
                                         */
                                        isCanLoadMoreData = false;
                                    }else{
                                        isCanLoadMoreData = true;
                                    }

                                    // The adapter is refilled from the whole accumulated list, not
                                    // just the new page, and attached again.
                                    allFarmList.addAll(farmList);
                                    adapter.addItems(allFarmList);
                                    recyListview.setAdapter(adapter);

                                    if(page>1){
                                        recyListview.scrollToPosition(firstPos+1);//保证用户看到的农场列表不变，防止刷新后回到顶部
                                    }

                                    // The no-data picture reflects the whole list, so an empty
                                    // later page keeps it hidden while earlier rows remain.
                                    if(adapter.getDataList().size()==0){
                                        noDataPic.setVisibility(View.VISIBLE);
                                    }else{
                                        noDataPic.setVisibility(View.GONE);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            //其他
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                            // A non-200 reply to a load-more rolls page back the same way onError
                            // does; page 1 is never decremented.
                            if(page>1&&FragmentB.this.page==page){
                                FragmentB.this.page--;
                            }
                        }

                    }
                });
    }

    /**
     * 智能排序
     */
    class MyType3Pop extends BasePopup<MyType3Pop> {

        @Bind(R.id.list)
        RecyclerView list;

        /**
         * Holds the single-choice highlight; the click handler moves it to the tapped row.
         */
        private SingleTypePopAdapter mySortPopAdapter;

        public MyType3Pop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // Inflated with the fragment's activity and bound before initPop, which needs list to
            // be set.
            View contentView = View.inflate(FragmentB.this.getActivity(), R.layout.one_list_pop_layout, null);
            ButterKnife.bind(this, contentView);

            initPop();

            return contentView;
        }

        @Override
        public void setUiBeforShow() {

        }

        private void initPop(){
            mySortPopAdapter = new SingleTypePopAdapter(FragmentB.this.getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(FragmentB.this.getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            list.setHasFixedSize(true);
            list.setLayoutManager(layoutManager);
            list.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    FragmentB.this.getActivity(), 1,1, R.color.line_color);
            list.addItemDecoration(itemDecoration);

            // The labels are appended to the shared projectTypes list, which onDestroyView
            // empties. Their order fixes the position-to-order_by mapping in the click handler.
            projectTypes.add("智能排序");
            projectTypes.add("离我最近");
            projectTypes.add("评价");
            projectTypes.add("环境");
            projectTypes.add("均价从低到高");
            projectTypes.add("均价从高到低");
            mySortPopAdapter.addItems(projectTypes);
            list.setAdapter(mySortPopAdapter);

            mySortPopAdapter.setItemClickListener(new SingleTypePopAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if(mySortPopAdapter.getCurrentSelect()!=postion){
                        //重新选择
                        mySortPopAdapter.setCurrentSelect(postion);
                    }

                    // Positions map to order_by as 0→1, 1→3, 2→2, 3→6, 4→4, 5→5, following the
                    // codes in serachFarmList's Javadoc. For example, tapping the second label
                    // sends order_by 3.
                    switch (postion){
                        case 0:
                            //智能排序
                           order_by = 1;
                            type3Tv.setText("智能排序");
                            break;
                        case 1:
                            //离我最近
                            order_by = 3;
                            type3Tv.setText("离我最近");
                            break;
                        case 2:
                            //评价
                            order_by = 2;
                            type3Tv.setText("评价");
                            break;
                        case 3:
                            //环境
                            order_by = 6;
                            type3Tv.setText("环境");
                            break;
                        case 4:
                            //均价从低到高
                           order_by = 4;
                            type3Tv.setText("均价从低到高");
                            break;
                        case 5:
                            //均价从高到低
                            order_by = 5;
                            type3Tv.setText("均价从高到低");
                            break;

                    }

                    // Starts a page-1 reload with the new order_by, then closes the popup.
                    refreshLayout.beginRefreshing();//一次自动刷新

                    myType3Pop.dismiss();
                }
            });

        }

    }



    /**
     * 产品类别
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

        @Override
        public View onCreatePopupView() {
            View contentView = View.inflate(FragmentB.this.getActivity(), R.layout.two_list_pop_layout, null);
            ButterKnife.bind(this, contentView);

            initPop();

            return contentView;
        }

        @Override
        public void setUiBeforShow() {

        }

        private void initPop(){
            // Left column: first-level categories. The right column gets a new adapter each time a
            // category is picked.
            leftAdapter = new FarmGoodsTypePopLeftAdapter(getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(FragmentB.this.getActivity());
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(FragmentB.this.getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

            mLeft.setHasFixedSize(true);
            mRight.setHasFixedSize(true);
            mLeft.setLayoutManager(layoutManager);
            mRight.setLayoutManager(layoutManager2);
            mLeft.setItemAnimator(new DefaultItemAnimator());
            mRight.setItemAnimator(new DefaultItemAnimator());

            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    FragmentB.this.getActivity(), 1,1, R.color.line_color);
            mLeft.addItemDecoration(itemDecoration);
            mRight.addItemDecoration(itemDecoration);

            //初始化左边数据
            MobileGoodsTypeVo mobileGoodsTypeVo = new MobileGoodsTypeVo();
            // Position 0 of the left list is a synthetic all row, so category i of products1 sits
            // at position i+1.
            mobileGoodsTypeVo.setName("全部");
            allProducts1.add(mobileGoodsTypeVo);
            // Categories come from the object cached under GOODS_TYPE_SAVE. If nothing is cached,
            // products1 keeps its previous contents, initially empty, and the left list shows only
            // the all row.
            GoodsTypeModel goodsTypeModel = (GoodsTypeModel) PublicSomething.readObject(getContext(),PublicSomething.GOODS_TYPE_SAVE);

            if(goodsTypeModel!=null) {
                products1 = goodsTypeModel.getGoodsTypeVoList();
                LecoUtils.Log("获取保存的分类列表 products1.size="+products1.size()+",products1.get(0)="+products1.get(0));
            }

            if(products1==null){

            }

            allProducts1.addAll(products1);
            leftAdapter.addItems(allProducts1);
            mLeft.setAdapter(leftAdapter);

            leftAdapter.setItemClickListener(new FarmGoodsTypePopLeftAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if(leftAdapter.getCurrentSelect()!=postion){
                        //重新点击

                        leftAdapter.setCurrentSelect(postion);
                    }

                    // Position 0 clears the product filter: goods_key becomes empty, so it is
                    // omitted from the request, the right list is hidden, and page 1 is reloaded.
                    if(leftAdapter.getCurrentSelect()==0){
                        type2Tv.setText("农产品");
                        allProducts2.clear();
                        mRight.setVisibility(View.INVISIBLE);

                        /**
                         * 全部
                         */
                        goods_key = "";
                        myType2Pop.dismiss();
                        refreshLayout.beginRefreshing();//一次自动刷新

                    }else{
                        mRight.setVisibility(View.VISIBLE);
                    }


                    /**
                     * 第一级：第一个为全部，其他点击后出现二级分类
                     */
                    if(leftAdapter.getCurrentSelect()>0){

                        allProducts2.clear();
                        /**
                         * 第二级第一个为全部
                         */
                        TGoodsType tGoodsType = new TGoodsType();
                        tGoodsType.setName("全部");
                        allProducts2.add(tGoodsType);
                        // postion-1 undoes the all-row offset. For example, left position 3 shows
                        // the children of products1.get(2), behind a new all row of their own.
                        products2 = products1.get(postion-1).getChildrens();
                        allProducts2.addAll(products2);
                        initRightAdapter(postion);

                    }

                }
            });

        }

        /**
         * clickLeftPosition indexes allProducts1, which keeps the all row at 0, so no offset is
         * needed when reading the first-level name.
         */
        private void initRightAdapter(final int clickLeftPosition){
            final FarmGoodsTypePopRightAdapter rightAdapter = new FarmGoodsTypePopRightAdapter(getContext());
            rightAdapter.addItems(allProducts2);
            mRight.setAdapter(rightAdapter);
            rightAdapter.setItemClickListener(new FarmGoodsTypePopRightAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if(rightAdapter.getCurrentSelect()!=postion){
                        //重新点击
                        rightAdapter.setCurrentSelect(postion);
                    }
                    /**
                     * 1.第一个是全部{按第一级分类筛选}
                     */

                    if(postion==0){
                        LecoUtils.Log("点击农产品二级分类的全部");
                        // Right position 0 filters by the first-level category's name and keeps
                        // the keyword.
                        goods_key = allProducts1.get(clickLeftPosition).getName();
                        type2Tv.setText(allProducts1.get(clickLeftPosition).getName());
                        myType2Pop.dismiss();
                    }else{
                        /**
                         * 按所选的二级分类筛选，并清空关键词
                         */
                        goods_key = allProducts2.get(postion).getName();
                        type2Tv.setText(allProducts2.get(postion).getName());
                        // A second-level choice also drops the keyword. Emptying the box fires the
                        // text watcher, which starts its own page-1 request in addition to the
                        // reload started below.
                        key_word = null;
                        searchText.setText("");
                        myType2Pop.dismiss();
                    }

                    refreshLayout.beginRefreshing();//一次自动刷新

                }

            });

        }


    }

    /**
     * 筛选条件1:地理位置
     */
    class MyType1Pop extends BasePopup<MyType1Pop> {

        @Bind(R.id.left_list)
        RecyclerView mLeft;
        @Bind(R.id.right_list)
        RecyclerView mRight;
        @Bind(R.id.two_list_bk)
        LinearLayout twoListBk;

        /**
         * Left column: area rows. Its click handler fills the right column only for the nearby
         * row.
         */
        private MyDistrictsLeftAdapter districtsLeftAdapter;

        public MyType1Pop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // Uses the same two-list layout as MyType2Pop.
            View contentView = View.inflate(FragmentB.this.getActivity(), R.layout.two_list_pop_layout, null);
            ButterKnife.bind(this, contentView);

            initPop();

            return contentView;
        }

        @Override
        public void setUiBeforShow() {

        }

        private void initPop(){
            districtsLeftAdapter = new MyDistrictsLeftAdapter(FragmentB.this.getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(FragmentB.this.getActivity());
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(FragmentB.this.getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

            mLeft.setHasFixedSize(true);
            mRight.setHasFixedSize(true);
            mLeft.setLayoutManager(layoutManager);
            mRight.setLayoutManager(layoutManager2);
            mLeft.setItemAnimator(new DefaultItemAnimator());
            mRight.setItemAnimator(new DefaultItemAnimator());

            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    FragmentB.this.getActivity(), 1,1, R.color.line_color);
            mLeft.addItemDecoration(itemDecoration);
            mRight.addItemDecoration(itemDecoration);


            /**
             * 地理位置：全国范围、当前城市全部、附近，再加上城市各区
             */
            allProvinces.clear();

            // Left rows: 0 nationwide, 1 the current city's all row, 2 nearby, then MainActivity's
            // districts from position 3. The click handler depends on this order.
            TDistrict provinceAll = new TDistrict();
            provinceAll.setDistrict("全国范围");
            TDistrict provinceAll3 = new TDistrict();
            // If no current city is set, the exception is swallowed and row 1 is still added, just
            // without district text.
            try{
                LecoUtils.Log("农场 getMainActivity().getCurrentSelectCity()");
                LecoUtils.Log("农场 getMainActivity().getCurrentSelectCity()=" + getMainActivity().getCurrentSelectCity());
                LecoUtils.Log("农场 getMainActivity().getCurrentSelectCity().getCity()="+getMainActivity().getCurrentSelectCity().getCity());
                provinceAll3.setDistrict(getMainActivity().getCurrentSelectCity().getCity() + "全部");
            }catch (Exception e){

            }


            TDistrict provinceAll1 = new TDistrict();
            provinceAll1.setDistrict("附近");
            allProvinces.add(provinceAll);
            allProvinces.add(provinceAll3);
            allProvinces.add(provinceAll1);

            LecoUtils.Log("农场pop fb  getMainActivity().getDistricts().size="+getMainActivity().getDistricts().size());
            allProvinces.addAll(getMainActivity().getDistricts());
            districtsLeftAdapter.addItems(allProvinces);
            mLeft.setAdapter(districtsLeftAdapter);

            districtsLeftAdapter.setItemClickListener(new MyDistrictsLeftAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if(districtsLeftAdapter.getCurrentSelect()!=postion){
                        //重新点击

                        districtsLeftAdapter.setCurrentSelect(postion);
                    }

                    // Nationwide drops city, district and radius and calls serachFarmList directly
                    // instead of beginRefreshing. The page-1 response still calls endRefreshing.
                    if(districtsLeftAdapter.getCurrentSelect()==0){
                        //全国
                        type1Tv.setText("地理位置");
                        cityList.clear();
                        allCityList.clear();
                        mRight.setVisibility(View.INVISIBLE);
                        /**
                         * 全部
                         */
                        page = 1;
                        distance = null;
                        district_id = null;
                        mCityId =  null;
                        serachFarmList(page,pageSize, mCityId,district_id, distance, lat, lon, order_by, price_start, price_end, star, key_word,goods_key);
                        myType1Pop.dismiss();

                    }else if(districtsLeftAdapter.getCurrentSelect()==1){
                        //城市范围
                        if(myCity==null){
                            // No city is known yet: none was picked and none was located.
                            myType1Pop.dismiss();
                            return;
                        }
                        type1Tv.setText(myCity.getCity() + "全部");
                        cityList.clear();
                        allCityList.clear();
                        mRight.setVisibility(View.INVISIBLE);
                        /**
                         * 当前城市
                         */
                        page = 1;
                        distance = null;
                        district_id = null;
                        // The city-wide row clears district and radius and sends only myCity's id.
                        mCityId =  myCity.getId();
                        serachFarmList(page,pageSize, mCityId,district_id, distance, lat, lon, order_by, price_start, price_end, star, key_word,goods_key);
                        myType1Pop.dismiss();
                    }else{
                        mRight.setVisibility(View.VISIBLE);
                    }

                    /**
                     * 第一级：除了第一个
                     * 1.地理位置：附近，0-10km,0-30km,0-50km,0-100km
                     * 2.具体城市：城市全部，【城市各个区域】
                     */

                    if(districtsLeftAdapter.getCurrentSelect()==2){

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
                                if(rightAdapter.getCurrentSelect()!=postion){
                                    //重新点击
                                    rightAdapter.setCurrentSelect(postion);
                                }

                                // Right rows map to distance as 0→null (no distance sent), 1→10,
                                // 2→30, 3→50 and 4→100, matching the labels.
                                if(postion==0){

                                    distance = null;
                                    type1Tv.setText("附近");

                                }else{
                                    switch (postion){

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

                                page = 1;
                                district_id = null;
                                // Nearby results are also limited to myCity's id, with lat and lon
                                // sent as they were set in onCreateView.
                                mCityId =  myCity.getId();
                                serachFarmList(page,pageSize, mCityId,district_id, distance, lat, lon, order_by, price_start, price_end, star, key_word,goods_key);
                                myType1Pop.dismiss();
                            }
                        });
                    }

                    // Rows from position 3 are MainActivity's districts. The tapped row's id
                    // becomes district_id, sent alongside myCity's id with no radius.
                    if(districtsLeftAdapter.getCurrentSelect()>2){
                        LecoUtils.Log("点击了第2个以上。");
                        mRight.setVisibility(View.INVISIBLE);
                        allCityList.clear();
                        LecoUtils.Log("点击了："+allProvinces.get(postion));
                        type1Tv.setText(allProvinces.get(postion).getDistrict());
                        page = 1;
                        district_id = allProvinces.get(postion).getId();
                        distance = null;
                        mCityId =  myCity.getId();
                        serachFarmList(page,pageSize, mCityId,district_id, distance, lat, lon, order_by, price_start, price_end, star, key_word,goods_key);
                        myType1Pop.dismiss();
                    }


                }
            });

        }

        /**
         * Shows allCityList and only logs taps; it changes no filter and starts no request.
         */
        private void initRightAdapter(){
            final MyType1PopRightAdapter rightAdapter = new MyType1PopRightAdapter(getContext());
            rightAdapter.addItems(allCityList);
            mRight.setAdapter(rightAdapter);
            rightAdapter.setItemClickListener(new MyType1PopRightAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if(rightAdapter.getCurrentSelect()!=postion){
                        //重新点击
                        rightAdapter.setCurrentSelect(postion);
                    }
                    /**
                     * 第一个是全部，其他只记录日志
                     */

                    if(postion==0){
                        LecoUtils.Log("点击的全部");
                    }else{
                        LecoUtils.Log("点击了："+allCityList.get(postion));
                    }


                }
            });


        }


    }

}
