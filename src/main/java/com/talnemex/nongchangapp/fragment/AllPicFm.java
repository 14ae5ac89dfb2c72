/*
 * Shows a paged, three-column grid of farm comment images with five filter tabs. A pull-to-refresh
 * delegate resets page to 1 on refresh and increments it on load-more, and both paths call
 * queryFarmCommentImgList with the current picType. The response is delivered on the main thread,
 * ends the matching animation, and either replaces (page 1) or appends the adapter's items,
 * setting isCanLoadMoreData from whether a full page came back. Tab clicks cancel the running
 * request, recolour the tabs, set picType and trigger a fresh page-1 refresh; tapping an image
 * opens a slide viewer fragment.
 */
package com.talnemex.nongchangapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.adapter.AllPicAdapter;
import com.talnemex.nongchangapp.model.vo.MobileImgVo;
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

public class AllPicFm extends BaseFragment {

    @Bind(R.id.type_tv_1)
    TextView typeTv1;
    @Bind(R.id.type_tv_2)
    TextView typeTv2;
    @Bind(R.id.type_tv_3)
    TextView typeTv3;
    @Bind(R.id.type_tv_4)
    TextView typeTv4;
    @Bind(R.id.type_tv_5)
    TextView typeTv5;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;


    /**
     * Stays 0 when no arguments bundle is given; being an int, it is boxed to a non-null Integer
     * and so is always sent as farm_id in the query.
     */
    private int farm_id;
    //是否可以加载更多数据
    private boolean isCanLoadMoreData;
    /**
     * Holds only the most recently parsed page; the adapter holds the accumulated items across
     * pages.
     */
    private List<MobileImgVo> list;
    private AllPicAdapter adapter;
    /**
     * Null means no type filter, because the query omits type_id when it is null; tabs 2 to 5 set
     * it to 1 to 4.
     */
    private Integer picType;
    /**
     * page is 1-based; pageSize 12 fills four rows of the three-column grid.
     */
    private int page, pageSize;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_pic_layout, container, false);
        rootView.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Paging state is reset each time the view is created, because the fragment instance can
        // outlive its view.
        page = 1;
        pageSize = 12;
        picType = null;
        // Must run before refreshLayout and recyListview are used below, since the view fields are
        // null until bound.
        ButterKnife.bind(this, rootView);
        isCanLoadMoreData = false;
        if (getArguments() != null) {
            farm_id = getArguments().getInt("farm_id");
        }

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                page = 1;
                queryFarmCommentImgList(page,pageSize,null,farm_id,picType);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Load-more only fetches after the last page came back full. Example: a first page
                // of 12 items sets the flag, so a pull-up requests page 2; a page of 7 clears it,
                // and later pulls only show the toast and return false.
                if (isCanLoadMoreData) {
                    page++;
                    queryFarmCommentImgList(page,pageSize,null,farm_id,picType);
                    return isCanLoadMoreData;
                }else {
                    LecoUtils.showToast(getContext(),"暂无图片");
                }
                return false;

            }
        });
        // Starts the first page-1 load through the delegate above, so the initial fetch takes the
        // same path as a pull-to-refresh.
        refreshLayout.beginRefreshing();


        initUI();

        return rootView;
    }


    /**
     * Creates the list, adapter and vertical three-column grid; the adapter is only attached to
     * the RecyclerView when a successful response arrives.
     */
    private void initUI() {
        list = new ArrayList<>();
        adapter = new AllPicAdapter(getContext());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);//RecyclerView 的尺寸不随内容变化
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        adapter.setItemClickListener(new AllPicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                LecoUtils.Log("点击的是="+postion);
                ViewBigPicFmSlide contentAndCommentFm = new ViewBigPicFmSlide();
                Bundle bundle = new Bundle();
                bundle.putInt("farm_id",farm_id);
                bundle.putInt("position",postion);
                bundle.putInt("img_id",adapter.getDataList().get(postion).getImg_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType,currentManagerType);
                contentAndCommentFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(),currentManagerType,R.id.root_view,contentAndCommentFm);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is destroyed.
        ButterKnife.unbind(this);

    }




    /**
     * Unsubscribes the in-flight request, if any, so a late response for the previous tab cannot
     * be applied, and stops both animations so the following beginRefreshing starts from an idle
     * layout.
     */
    private void cancelRunningLoad() {
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        refreshLayout.endLoadingMore();
        refreshLayout.endRefreshing();
    }

    @OnClick({R.id.back, R.id.type_tv_1, R.id.type_tv_2, R.id.type_tv_3, R.id.type_tv_4, R.id.type_tv_5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes this fragment through the shared fragment helper, using the manager type
                // this fragment was opened with.
                PublicSomething.fininshFm(currentManagerType,this,getMainActivity());
                break;
            case R.id.type_tv_1:
                // Every tab stops any running load first, then calls beginRefreshing.
                cancelRunningLoad();
                // The selected tab gets the theme colour and the other four the neutral text
                // colour.
                typeTv1.setTextColor(getResources().getColor(R.color.theme));
                typeTv2.setTextColor(getResources().getColor(R.color.text_333));
                typeTv3.setTextColor(getResources().getColor(R.color.text_333));
                typeTv4.setTextColor(getResources().getColor(R.color.text_333));
                typeTv5.setTextColor(getResources().getColor(R.color.text_333));
                // Null selects all images, since type_id is then left out of the request.
                picType = null;
                refreshLayout.beginRefreshing();
                break;
            case R.id.type_tv_2:
                typeTv1.setTextColor(getResources().getColor(R.color.text_333));
                typeTv2.setTextColor(getResources().getColor(R.color.theme));
                typeTv3.setTextColor(getResources().getColor(R.color.text_333));
                typeTv4.setTextColor(getResources().getColor(R.color.text_333));
                typeTv5.setTextColor(getResources().getColor(R.color.text_333));
                picType = 1;
                cancelRunningLoad();
                refreshLayout.beginRefreshing();
                break;
            case R.id.type_tv_3:
                typeTv1.setTextColor(getResources().getColor(R.color.text_333));
                typeTv2.setTextColor(getResources().getColor(R.color.text_333));
                typeTv3.setTextColor(getResources().getColor(R.color.theme));
                typeTv4.setTextColor(getResources().getColor(R.color.text_333));
                typeTv5.setTextColor(getResources().getColor(R.color.text_333));
                picType = 2;
                cancelRunningLoad();
                refreshLayout.beginRefreshing();
                break;
            case R.id.type_tv_4:
                typeTv1.setTextColor(getResources().getColor(R.color.text_333));
                typeTv2.setTextColor(getResources().getColor(R.color.text_333));
                typeTv3.setTextColor(getResources().getColor(R.color.text_333));
                typeTv4.setTextColor(getResources().getColor(R.color.theme));
                typeTv5.setTextColor(getResources().getColor(R.color.text_333));
                picType = 3;
                cancelRunningLoad();
                refreshLayout.beginRefreshing();
                break;
            case R.id.type_tv_5:
                typeTv1.setTextColor(getResources().getColor(R.color.text_333));
                typeTv2.setTextColor(getResources().getColor(R.color.text_333));
                typeTv3.setTextColor(getResources().getColor(R.color.text_333));
                typeTv4.setTextColor(getResources().getColor(R.color.text_333));
                typeTv5.setTextColor(getResources().getColor(R.color.theme));
                picType = 4;
                cancelRunningLoad();
                refreshLayout.beginRefreshing();
                break;
        }
    }


    /**
     * 12.1.	分页查询（农场评论）图片列表
     */
    private void queryFarmCommentImgList(final  int page, int pageSize, Integer user_id, Integer farm_id, Integer type_id) {
        LecoUtils.Log("12.1分页查询（农场评论）图片列表 "+"page="+page+",pageSize="+pageSize+",user_id="+user_id+",farm_id="+farm_id+",type_id="+type_id);
        // The request parameters go in a map; the optional filters are added only when non-null,
        // and callers in this class always pass null for user_id.
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        if (user_id!=null)
            map.put("user_id",user_id);
        if (farm_id!=null)
            map.put("farm_id",farm_id);
        if (type_id!=null)
            map.put("type_id",type_id);

        // The subscription is stored so cancelRunningLoad can stop it; page is captured as final
        // so each callback knows whether this was a refresh or a load-more.
        mSubscription =   Network.getApiService().queryFarmCommentImgList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the animation matching the request kind is ended, a toast is
                        // shown, and the fragment is closed.
                        if (page == 1)
                            refreshLayout.endRefreshing();
                        else refreshLayout.endLoadingMore();
                        LecoUtils.showToast(getContext(),"获取图片数据失败");
                        PublicSomething.fininshFm(currentManagerType,AllPicFm.this,getMainActivity());

                    }
                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (page == 1)
                            refreshLayout.endRefreshing();
                        else refreshLayout.endLoadingMore();

                        // Only code 200 is treated as success; any other code goes to the else
                        // branch below.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("12.1分页查询（农场评论）图片列表 success");
                            // The data payload is re-serialised with Gson and parsed with org.json
                            // to reach the result array; if result is missing or null nothing
                            // changes, including isCanLoadMoreData.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.has("result")) {
                                    if (!jsonObject.isNull("result")) {
                                        JSONArray result_json = jsonObject.getJSONArray("result");
                                        // Page 1 replaces the grid's contents; later pages append
                                        // to them.
                                        if (page == 1) adapter.clearItems();
                                        // The first visible position is captured before new items
                                        // are added. For pages after the first, the grid then
                                        // scrolls to that position plus 3, one grid row further
                                        // on; for example, first visible 9 scrolls to 12.
                                        int startPosion = PublicSomething.getFirstItemPostion(recyListview);
                                        LecoUtils.Log("第一个item="+startPosion);
                                        list = GsonUtil.getGson().fromJson(result_json.toString(), new TypeToken<List<MobileImgVo>>() {
                                        }.getType());
                                        // An empty page shows a toast but is still passed to
                                        // addItems and still clears isCanLoadMoreData below.
                                        if (list.size()<1)
                                            LecoUtils.showToast(getContext(),"暂无图片");
                                        adapter.addItems(list);
                                        recyListview.setAdapter(adapter);
                                        if (page>1)
                                            recyListview.scrollToPosition(startPosion + 3);
                                        // Example with pageSize 12: 12 items back sets the flag so
                                        // a further load-more is allowed; 5 items clears it.
                                        if (list.size() < pageSize)
                                            isCanLoadMoreData = false;
                                        else isCanLoadMoreData = true;
                                    }
                                }
                            } catch (JSONException e) {
                                // Parse errors are only printed; the animation was already ended
                                // at the top of onNext.
                                e.printStackTrace();
                            }

                        }else{
                            // A non-200 code shows the server message and closes the fragment; the
                            // end calls repeat the ones at the top of onNext.
                            LecoUtils.showToast(getContext(), ""+resultJson.getMsg());
                            if (page == 1)
                                refreshLayout.endRefreshing();
                            else refreshLayout.endLoadingMore();
                            PublicSomething.fininshFm(currentManagerType,AllPicFm.this,getMainActivity());
                        }
                    }
                });
    }

}
