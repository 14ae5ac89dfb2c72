/*
 * Lets the user drill down from provinces to cities to districts in one RecyclerView and returns
 * the chosen district to the caller. onCreateView prepares the list and starts the province query.
 * Each tap stores a pending name prefix and a listener for the next level, then queries that
 * level. Only when that reply succeeds is the prefix committed to selectCityName, the prepared
 * listener installed on the adapter and the shared list refilled. A tap on a district finishes
 * with a result map holding the joined names and the district id.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.SelectcityListAdapter;
import com.talnemex.nongchangapp.model.TCity;
import com.talnemex.nongchangapp.model.TDistrict;
import com.talnemex.nongchangapp.model.TProvince;
import com.talnemex.nongchangapp.model.mymodel.IdAndContent;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：选择城市
 */
public class SelectCityListFm extends BaseFragment{
    @Bind(R.id.base_text)
    TextView baseText;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.select_city_list,container,false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this,view);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Starts the joined name empty; each level's name is appended to it as the user goes down
        // a level.
        selectCityName="";
        // Kept so the innermost anonymous listener can pass this fragment to fininshFm, since a
        // bare this there would mean the listener.
        fininshFm=this;
        baseText.setText("选择城市");
        initUI();
        // Called with both filters null, so the request map is empty.
        queryProvinceList(null,null);

        return view;
    }
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    private SelectcityListAdapter adapter;
    private String selectCityName;
    /**
     * Items currently shown; adapter positions index into this list, and each successful query
     * replaces its contents.
     */
    private List<IdAndContent> list;
    private SelectCityListFm fininshFm;
    private List<TProvince> listProvince;
    private List<TCity> listCity;
    private List<TDistrict> listDistrict;
    /**
     * Listener for the level being loaded; it is non-null only between a tap and the reply, which
     * makes it the guard that drops further taps meanwhile.
     */
    private SelectcityListAdapter.ItemClickListener nextListener;
    /**
     * Name prefix chosen by the last tap, copied into selectCityName only once the next level
     * arrives, so a failed query leaves the committed prefix unchanged.
     */
    private String pendingName;
    /**
     * Sets up a vertical list with dividers and installs the province-level click listener; the
     * adapter is first set on the RecyclerView only when the province reply arrives.
     */
    private void initUI(){
        adapter=new SelectcityListAdapter(getContext());
        list=new ArrayList<>();
        nextListener=null;
        LinearLayoutManager llm=new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(llm);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getContext(), LinearLayoutManager.VERTICAL,LinearLayoutManager.VERTICAL, R.color.line_color);
        recyListview.addItemDecoration(itemDecoration);
        adapter.setItemClickListener(new SelectcityListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Ignores taps while the city query for an earlier tap is still pending.
                if (nextListener!=null)
                    return;
                pendingName=list.get(postion).getName();
                // The city listener is installed only when the city response arrives; until then
                // taps on the still-visible province list are ignored.
                nextListener=new SelectcityListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        if (nextListener!=null)
                            return;
                        // Builds on the province already committed; for province A and city B the
                        // pending name becomes AB, with no separator.
                        pendingName=selectCityName+list.get(postion).getName();
                        // The district-level listener has no guard and starts no query: it appends
                        // the district name directly, so picking district C after A and B gives
                        // the key ABC.
                        nextListener=new SelectcityListAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                selectCityName=selectCityName+list.get(postion).getName();
                                Map<String,Object> map=new HashMap<String, Object>();
                                map.put("key",selectCityName);
                                // The id is the tapped district's id, read from list, which still
                                // holds the district level.
                                map.put("id",list.get(postion).getId());
                                setResult(map);
                                // Closes the fragment through the reference saved in onCreateView.
                                PublicSomething.fininshFm(currentManagerType,fininshFm,getMainActivity());
                            }
                        };
                        // The empty district string is dropped by queryDistrictList, so only
                        // city_id is sent.
                        queryDistrictList(list.get(postion).getId(),"",null);
                    }
                };
                // The city id comes from the tapped province entry; the pending name and next
                // listener are already stored, so the reply only has to commit them.
                queryCityList(list.get(postion).getId(),null,null,null);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Going back closes the fragment without calling setResult, so no selection is returned.
     */
    @OnClick(R.id.back)
    public void onClick() {
        PublicSomething.fininshFm(currentManagerType,this,getMainActivity());
    }
    /**
     * 8.1 查询省份列表
     */
    private void queryProvinceList(Integer province,Integer status){
        LecoUtils.Log("8.1 查询省份列表 province="+province+",status="+status);
        // A transparent dialog stays up while the request runs and is dismissed in both onError
        // and onNext; the city and district queries follow the same pattern.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String,Object> map=new HashMap<String, Object>();
        // Null arguments are left out of the request rather than sent as empty values.
        if (province!=null)
            map.put("province",province);
        if (status!=null)
            map.put("status",status);
        mSubscription = Network.getApiService().queryProvinceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(),"获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode()==200){
                            LecoUtils.Log("8.1 查询省份列表 success");
                            // The untyped data field is serialized back to JSON and parsed again
                            // with a TypeToken to get a typed province list.
                            listProvince= GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<TProvince>>() {}.getType());
                            list.clear();
                            // Moves a province whose name equals MainActivity.currentProvince to
                            // the head of list and removes it from listProvince, so the second
                            // loop appends the rest in response order; with currentProvince B and
                            // reply A, B, C the list shows B, A, C.
                            for (int i=0;i<listProvince.size();i++){
                                if (TextUtils.equals(MainActivity.currentProvince,listProvince.get(i).getProvince())){
                                    LecoUtils.Log("进来了");
                                    IdAndContent idAndContent=new IdAndContent(listProvince.get(i).getId(),listProvince.get(i).getProvince());
                                    list.add(idAndContent);
                                    listProvince.remove(i);
                                }
                            }
                            for (int i=0;i<listProvince.size();i++){
                                IdAndContent idAndContent=new IdAndContent(listProvince.get(i).getId(),listProvince.get(i).getProvince());
                                list.add(idAndContent);
                            }
                            // The adapter is not cleared first; in the shown code this query runs
                            // only from onCreateView, right after initUI has created a fresh
                            // adapter.
                            adapter.addItems(list);
                            recyListview.setAdapter(adapter);
                        }else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                        }
                    }

                });
    }
    /**
     * 8.2 查询城市
     */
    private void queryCityList(Integer province_id,Integer city,Integer status,Integer hot){
        LecoUtils.Log("8.2查询城市 province_id="+province_id+",status="+status);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String,Object> map=new HashMap<String, Object>();
        // The caller passes only province_id; city, hot and status arrive as null and are left
        // out.
        if (province_id!=null)
            map.put("province_id",province_id);
        if (city!=null)
            map.put("city",city);
        if (hot!=null)
            map.put("hot",hot);
        if (status!=null)
            map.put("status",status);
        mSubscription = Network.getApiService().queryCityList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        // Clears the guard without committing pendingName, so the province list
                        // stays usable and the next tap starts over.
                        nextListener=null;
                        LecoUtils.showToast(getContext(),"获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode()==200){
                            LecoUtils.Log("8.2查询城市 success");
                            // The prefix and the city listener become active before the list is
                            // refilled, and clearing nextListener lets the city listener's guard
                            // accept taps.
                            selectCityName=pendingName;
                            adapter.setItemClickListener(nextListener);
                            nextListener=null;
                            listCity= GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<TCity>>() {}.getType());
                            list.clear();
                            // Empties the adapter's items as well as list before the cities are
                            // added.
                            adapter.clearItems();
                            for (int i=0;i<listCity.size();i++){
                                IdAndContent idAndContent=new IdAndContent(listCity.get(i).getId(),listCity.get(i).getCity());
                                list.add(idAndContent);
                            }
                            adapter.addItems(list);
                            recyListview.setAdapter(adapter);
                        }else {
                            alertDialog.dismiss();
                            // A non-200 reply is handled like a network error: the guard is
                            // cleared and the server message is shown.
                            nextListener=null;
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                        }
                    }

                });
    }
    /**
     * 8.3 查询区县列表(三级列表)
     */
    private void queryDistrictList(Integer city_id,String district,Integer status){
        LecoUtils.Log("8.3查询区县列表 city_id="+city_id+",status="+status);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String,Object> map=new HashMap<String, Object>();
        if (city_id!=null)
            map.put("city_id",city_id);
        // TextUtils.isEmpty treats null and the empty string alike, so the caller's empty district
        // adds no key.
        if (!TextUtils.isEmpty(district))
            map.put("district",district);
        if (status!=null)
            map.put("status",status);
        mSubscription = Network.getApiService().queryDistrictList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        nextListener=null;
                        LecoUtils.showToast(getContext(),"获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode()==200){
                            LecoUtils.Log("8.3查询区县列表 success");
                            // Same commit as the city reply: the joined province and city name
                            // becomes selectCityName and the district listener is installed.
                            selectCityName=pendingName;
                            adapter.setItemClickListener(nextListener);
                            nextListener=null;
                            listDistrict= GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<TDistrict>>() {}.getType());
                            list.clear();
                            adapter.clearItems();
                            for (int i=0;i<listDistrict.size();i++){
                                IdAndContent idAndContent=new IdAndContent(listDistrict.get(i).getId(),listDistrict.get(i).getDistrict());
                                list.add(idAndContent);
                            }
                            adapter.addItems(list);
                            recyListview.setAdapter(adapter);
                        }else {
                            alertDialog.dismiss();
                            // Clearing nextListener on failure lets the user tap a city again.
                            nextListener=null;
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                        }
                    }

                });
    }
}
