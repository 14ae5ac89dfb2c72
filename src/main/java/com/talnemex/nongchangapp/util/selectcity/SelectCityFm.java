/*
 * A fragment for choosing a city. It first requests the hot-city list and only then the full city
 * list. When the full list arrives it is cached, given a first letter for each city, sorted, and
 * shown with a header that holds the located city and a grid of hot cities. A side bar of letters
 * jumps within the list, and the search box narrows it by name or pinyin prefix. Any pick is sent
 * to the main activity before the fragment is closed.
 */
package com.talnemex.nongchangapp.util.selectcity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.fragment.BaseFragment;
import com.talnemex.nongchangapp.model.TCity;
import com.talnemex.nongchangapp.model.mymodel.SaveListObject;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectCityFm extends BaseFragment {
    /**
     * Holds this fragment so the anonymous listeners can pass it to fininshFm, since inside them
     * `this` is the listener.
     */
    private SelectCityFm selectCityFm;
    /**
     * Stays null until the full city list has loaded; the text watcher checks for this.
     */
    private SortAdapter adapter;
    @Bind(R.id.country_lvcountry)
    ListView sortListView;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidrbar)
    SideBar sidrbar;
    @Bind(R.id.et_search)
    EditText etSearch;
    /**
     * Holds the full list of cities, sorted by the comparator; filterData always filters from this
     * list.
     */
    private List<TCity> SourceDateList;
    /**
     * Holds the last text typed; the search button reuses it and it is null if nothing has been
     * typed yet.
     */
    private String search;
    /**
     * True while the list is shown without its header view, so list positions map straight to
     * adapter items instead of being shifted by one.
     */
    private boolean isSearch = false;
    /**
     * Kept so the same header can be removed while searching and added back when the box is
     * cleared.
     */
    private View head_view;
    private List<TCity> hotCityList;
    @Bind(R.id.all_view)
    LinearLayout allView;
    @Bind(R.id.load_img)
    ImageView loadImg;
    @Bind(R.id.delete_img)
    ImageView deleteImg;
    /**
     * The loading animation, stopped once the full list is shown or a request fails.
     */
    private AnimationDrawable anim;

    /**
     * Binding must happen before the load animation uses loadImg, and before initDatas and
     * initEvents touch the bound views. The lists are created empty first, so the search and
     * header code never sees null. Only the hot-city request is started here, and it chains into
     * the full-list request.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.select_city_layout, container, false);
        mView.setOnTouchListener(this);
        getMainActivity().setCurrentFragment(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        ButterKnife.bind(this, mView);
        selectCityFm = this;
        SourceDateList = new ArrayList<>();
        hotCityList = new ArrayList<>();
        anim = PublicSomething.startLoadAnimation(anim, loadImg);
        queryCityList(null, null, null, 1);//首先查询热门城市
        initDatas();
        initEvents();
        return mView;
    }

    /**
     * Runs once, when the full list has arrived. It gives each city a sort letter and builds the
     * side-bar index, then sorts the list and attaches the header and the adapter.
     */
    private void setAdapter() {
        List<TCity> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (TCity cityModel : SourceDateList) {
            // Takes the first character of the city's pinyin in upper case; if getPingYin returns
            // "beijing", the sort letter is "B".
            String sortString = PinyinUtils.getPingYin(cityModel.getCity()).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                cityModel.setSortLetters(sortString);
                // Each letter is added to the index only once; for example, cities giving B, A, B
                // yield [B, A].
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                cityModel.setSortLetters(sortString);
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(cityModel);
        }
        LecoUtils.Log("1111111");
        // The example index [B, A] sorts to [A, B], and the side bar then shows ["热门", "A", "B"].
        Collections.sort(indexString);
        ArrayList<String> indexString2 = new ArrayList<>();
        indexString2.add("热门");
        indexString2.addAll(indexString);
        sidrbar.setIndexText(indexString2);
        // SourceDateList is replaced in place, so the adapter built next shares this same list
        // object.
        SourceDateList.clear();
        SourceDateList.addAll(mSortList);
        Collections.sort(SourceDateList, new PinyinComparator());
        LecoUtils.Log("222222222");
        adapter = new SortAdapter(getContext(), SourceDateList);
        head_view = initHeadView();
        // The header is added before setAdapter and takes list position 0, which is why the click
        // and side-bar code shift positions by one.
        sortListView.addHeaderView(head_view);
        sortListView.setAdapter(adapter);
    }

    /**
     * Both views in the header depend on state that is already loaded. The located city comes from
     * the main activity. hotCityList is already filled here, because the full-list request that
     * leads to this call is only sent after the hot list has arrived.
     */
    private View initHeadView() {
        LecoUtils.Log("33333333");
        View headView = getMainActivity().getLayoutInflater().inflate(R.layout.headview, null);
        TextView currentCityTV = (TextView) headView.findViewById(R.id.current_city);
        RelativeLayout currentCityRl = (RelativeLayout) headView.findViewById(R.id.current_city_rl);
        currentCityRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the current-city row does nothing when there is no located city.
                if (getMainActivity().gettCity() != null) {
                    getMainActivity().setCurrentSelectCity(getMainActivity().gettCity());
                    getMainActivity().notifyHaveCityFragment();
                    PublicSomething.fininshFm(currentManagerType, selectCityFm, getMainActivity());
                }
            }
        });
        GridView mGvCity = (GridView) headView.findViewById(R.id.gv_hot_city);
        // With no located city, a message about the location permission is shown instead of a
        // name.
        if (getMainActivity().gettCity() == null) {
            currentCityTV.setText("定位失败，请检查定位权限是否开启");
        } else {
            currentCityTV.setText(getMainActivity().gettCity().getCity());
        }
        // The grid is bound to the hotCityList object as it stands now, so the click below indexes
        // the same list the grid shows.
        CityAdapter adapter = new CityAdapter(getContext(), R.layout.gridview_item, hotCityList);
        mGvCity.setAdapter(adapter);
        adapter.setmOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                getMainActivity().setCurrentSelectCity(hotCityList.get(position));
                getMainActivity().notifyHaveCityFragment();
                PublicSomething.fininshFm(currentManagerType, selectCityFm, getMainActivity());
            }
        });

        return headView;
    }

    private void initEvents() {

        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            // getPositionForSection gets the first character of the touched entry. A result of -1
            // means there is no item for it, which covers the hot-city entry and scrolls back to
            // the top where the header is.
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                LecoUtils.Log("右侧触摸监听 position=" + position + ",s=" + s);
                if (position != -1) {
                    // Adds one to skip the header at list position 0.
                    sortListView.setSelection(position + 1);
                } else {
                    sortListView.setSelectionFromTop(0, 0);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LecoUtils.Log("listview 点击事件 isSearch=" + isSearch);
                // Outside search mode, position 0 is the header, whose own views handle clicks.
                if (!isSearch && position == 0) {
                    return;
                }
                LecoUtils.Log("listview 点击事件 点击的position=" + position + ",内容=" + ((TCity) adapter.getItem(isSearch ? position : position - 1)).getCity());
                // In search mode the header has been removed, so the position is the adapter
                // index. Otherwise the item is at position - 1; for example, list position 3 is
                // adapter item 2. isSearch is reset because the fragment closes after a pick.
                if (isSearch) {
                    isSearch = false;
                    Toast.makeText(getContext(), ((TCity) adapter.getItem(position)).getCity(), Toast.LENGTH_SHORT).show();
                    getMainActivity().setCurrentSelectCity((TCity) adapter.getItem(position));
                    getMainActivity().notifyHaveCityFragment();
                    PublicSomething.fininshFm(currentManagerType, selectCityFm, getMainActivity());
                } else {
                    Toast.makeText(getContext(), ((TCity) adapter.getItem(position - 1)).getCity(), Toast.LENGTH_SHORT).show();
                    getMainActivity().setCurrentSelectCity((TCity) adapter.getItem(position - 1));
                    getMainActivity().notifyHaveCityFragment();
                    PublicSomething.fininshFm(currentManagerType, selectCityFm, getMainActivity());
                }
            }
        });
        //根据输入框输入值的改变来过滤搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is stored first, so the search button can still use text typed before
                // the list loaded.
                search = s.toString();
                // Before the full list has loaded there is nothing to filter, so typing only
                // updates search.
                if (adapter == null) {
                    return;
                }
                // An empty box restores the full list with the header. filterData sets isSearch to
                // true, so it is set back to false afterwards to match the re-added header.
                if (TextUtils.isEmpty(search)) {
                    //搜索内容为空的话，添加头布局，恢复一开始的布局
                    sortListView.addHeaderView(head_view);
                    filterData(search);
                    // 头布局已加回，点击位置需要按头布局偏移
                    isSearch = false;
                    // The clear button is shown only while the box holds text.
                    deleteImg.setVisibility(View.GONE);
                } else {
                    //当在搜索框输入时候，就要自动把头布局移除掉，因为不移除，搜索出来的结果默认显示一个头布局。。
                    sortListView.removeHeaderView(head_view);
                    // The header is removed before filtering, so the results start at position 0,
                    // matching isSearch being true.
                    filterData(search);
                    deleteImg.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 首次输入之后，走到这个函数里面的参数为搜索框输入的参数，
     * 然后利用集合SourceDateList 里面进行重新拼装过滤，最终剔除不合格的数据，
     * 留下相关参数。
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Marks search mode, because the callers remove the header before calling this, except for
        // the empty-text path, which resets the flag afterwards.
        isSearch = true;
        List<TCity> mSortList = new ArrayList<>();

        // A null or empty filter reuses SourceDateList itself, so the sort below is applied to
        // that list in place.
        if (TextUtils.isEmpty(filterStr)) {
            mSortList = SourceDateList;
        } else {
            mSortList.clear();
            for (TCity sortModel : SourceDateList) {
                String name = sortModel.getCity();
                // A city is kept if its name contains the filter ignoring case, or if its pinyin
                // starts with it. For example, filter "bei" keeps a city whose pinyin is
                // "beijing".
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || PinyinUtils.getPingYin(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(mSortList, new PinyinComparator());
        // Sends the filtered, sorted list to the existing adapter rather than building a new one.
        adapter.updateListView(mSortList);
    }


    /**
     * Links the side bar to the TextView it uses to show the touched letter.
     */
    private void initDatas() {
        sidrbar.setTextView(dialog);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * The search button hides the keyboard, drops the header and filters with the last typed text.
     */
    @OnClick(R.id.search_button)
    public void onClick2() {
        LecoUtils.hideInput(getContext(), etSearch);
        sortListView.removeHeaderView(head_view);
        // With search still null, TextUtils.isEmpty treats it as empty and the full list is shown.
        filterData(search);
    }

    @OnClick(R.id.delete_img)
    public void onViewClicked() {
        // Setting empty text fires onTextChanged, which restores the header and hides this button.
        etSearch.setText("");
    }

    /**
     * The caller passes select_city_fm_from to choose how the fragment is closed. Only 1 and 2 are
     * handled; any other value leaves the fragment open.
     */
    @OnClick(R.id.back)
    public void onClick() {
        switch (getArguments().getInt("select_city_fm_from")) {
            case 1:
                PublicSomething.fininshFm(1, this, getMainActivity());
                break;
            case 2:
                PublicSomething.fininshFm(2, this, getMainActivity());
                break;
        }

    }


    /**
     * Null arguments are left out of the request map. The hot value decides which list the reply
     * fills: 1 means the hot list, and null means the full list.
     */
    private void queryCityList(final Integer province_id, final String city, final Integer status, final Integer hot) {
        LecoUtils.Log("8.2查询城市、热门城市列表 传参：province_id=" + province_id + ",city=" + city + ",status=" + status + ",hot=" + hot);
        final Map<String, Object> map = new HashMap<String, Object>();
        if (province_id != null) map.put("province_id", province_id);
        if (!TextUtils.isEmpty(city)) map.put("city", city);
        if (status != null) map.put("status", status);
        if (hot != null) map.put("hot", hot);
        // The request runs on an I/O thread and its result arrives on the main thread, so the
        // callbacks can touch views. The subscription is kept in mSubscription.
        mSubscription = Network.getApiService().queryCityList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request stops the loading animation.
                        PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // Any code other than 200 shows the server's message as a toast and stores
                        // no list.
                        if (resultJson.getCode() == 200) {

                            LecoUtils.Log("hot=" + String.valueOf(hot));
                            if (hot == null) {
                                LecoUtils.Log("8.2查询城市 success");
                                // The data is serialised to JSON again and parsed as a List of
                                // TCity, which turns the generic response payload into typed
                                // objects.
                                SourceDateList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<TCity>>() {
                                }.getType());
                                LecoUtils.Log("SourceDateList.size=" + SourceDateList.size());
                                SaveListObject saveListObject = new SaveListObject(SourceDateList);
                                // The full list is saved under ALLCITY before setAdapter reorders
                                // it.
                                PublicSomething.saveObject(getContext(), PublicSomething.ALLCITY, saveListObject);
                                LecoUtils.Log("保存了");
                                // setAdapter and the header depend on hotCityList, which is
                                // already filled because this branch only runs after the hot-list
                                // reply.
                                setAdapter();
                                LecoUtils.Log("qqqqqqqqq");
                                PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                            } else if (hot == 1) {
                                // Handles the reply to the hot-city request started in
                                // onCreateView.
                                LecoUtils.Log("8.2热门城市列表 success");
                                hotCityList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<TCity>>() {
                                }.getType());
                                // Only now is the full list requested with all filters null, so
                                // the header never sees an empty hot list.
                                queryCityList(null, null, null, null);
                            }
                        } else {
                            // The message is shown as text, even if it is null.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }
}
