/*
 * Shows one user's pictures as a three-column grid that is loaded from the server twelve at a
 * time. The fragment has no refresh layout of its own: it is the delegate for the parent
 * UserInfoFm's refreshLayout, whose pull-to-refresh and load-more callbacks are the only callers
 * of queryFarmCommentImgList, and the user id comes from the parent's mobileUserShowVo. Each
 * response ends the parent's refresh or load-more animation, replaces (page 1) or extends the
 * adapter's items, and updates page and isCanLoadMoreData, which gate the next load-more. Tapping
 * a picture opens a preview of all loaded pictures, starting at the tapped one.
 */
package com.talnemex.nongchangapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.adapter.AllPicAdapter;
import com.talnemex.nongchangapp.model.vo.MobileImgVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.io.File;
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
 * function:展示用户图片
 */
public class UserInfoPicFm extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.recy_listview)
    RecyclerView recyListview;

    /**
     * Parent fragment whose refreshLayout and mobileUserShowVo are used by every request and
     * callback, so it has to be set through the one-argument constructor.
     */
    private UserInfoFm userInfoFm;//引用，便于使用它的some方法

    private AllPicAdapter adapter;
    private List<MobileImgVo> list;
    /**
     * Set from the size of the last page: true only when that page came back full, so load-more
     * keeps asking while pages hold pageSize items.
     */
    private boolean isCanLoadMoreData;//是否可以加载更多
    /**
     * page is the last requested page number, starting at 1; pageSize is fixed at 12 in
     * onCreateView.
     */
    private int page,pageSize;
    /**
     * Sent as type_id only when not null; onCreateView resets it to null, which leaves the filter
     * out of the request.
     */
    private Integer picType;//图片类型

    /**
     * Leaves userInfoFm unset; the refresh callbacks read it, so they need the other constructor.
     */
    public UserInfoPicFm() {
    }

    @SuppressLint("ValidFragment")
    public UserInfoPicFm(UserInfoFm userInfoFm) {
        this.userInfoFm = userInfoFm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_refresh, container, false);
        ButterKnife.bind(this, view);
        // Paging state is reset each time the view is created; no request starts here, and loading
        // begins only when the parent's refresh layout calls the delegate methods below.
        isCanLoadMoreData = false;
        page = 1;
        pageSize = 12;
        picType =null;
        initUI();
        return view;
    }

    private void initUI() {
        // The adapter starts empty and is attached to the RecyclerView only in onNext, after a
        // page arrives.
        list = new ArrayList<>();
        adapter = new AllPicAdapter(getContext());
        //显示形式
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);//三列
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        adapter.setItemClickListener(new AllPicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                //点击查看详细图片
                ArrayList<String> picList = new ArrayList<String>();
                // Builds absolute URLs for every item now in the adapter, in adapter order, so the
                // clicked position points at the same picture in picList.
                for(int i=0;i<adapter.getDataList().size();i++){
                    picList.add(UrlConstant.SERVER_URL+adapter.getDataList().get(i).getPath());
                }
                // The preview activity gets this directory under external storage together with
                // the URL list and the start position.
                File downloadDir = new File(Environment.getExternalStorageDirectory(), "youzhaisave");
                startActivity(BGAPhotoPreviewActivity.newIntent(getContext(), downloadDir, picList, postion));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated binder's unbind, which sets recyListview back to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1, which the response handler treats as a
        // replace rather than an append.
        page = 1;
            queryFarmCommentImgList(page,pageSize, userInfoFm.mobileUserShowVo.getUser_id(),null,picType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // After a short last page nothing is requested and false is returned; otherwise page is
        // advanced before the request, and a failed request steps it back.
        if (isCanLoadMoreData) {
            page += 1;
            queryFarmCommentImgList(page, pageSize, userInfoFm.mobileUserShowVo.getUser_id(),null,picType);
        }
        return isCanLoadMoreData;
    }

    /**
     *  12.1分页查询（用户信息）图片列表
     * @param page
     * @param pageSize
     * @param user_id
     * @param farm_id
     */
    private void queryFarmCommentImgList(final int page, final int pageSize, Integer user_id, Integer farm_id, Integer type_id) {
        LecoUtils.Log("12.1分页查询（用户信息）图片列表 page="+page+",pageSize="+pageSize+",user_id="+user_id+",farm_id="+farm_id+",type_id="+type_id);
        // Only non-null ids go into the request; since both callers pass farm_id as null, a
        // typical map is page=2, pageSize=12, user_id=5.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if(user_id!=null){
            map.put("user_id", user_id);
        }
        if(farm_id!=null){
            map.put("farm_id", farm_id);
        }
        if(type_id!=null){
            map.put("type_id", type_id);
        }
        // The request runs on the IO scheduler and results come back on the main thread, because
        // the callbacks touch views; the subscription is stored in the inherited mSubscription.
        mSubscription = Network.getApiService().queryFarmCommentImgList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The final page parameter shadows the field, so this checks which page
                        // the failed request asked for; page 1 ends the refresh animation, later
                        // pages end load-more.
                        if(page == 1){
                            userInfoFm.refreshLayout.endRefreshing();
                        }else{
                            userInfoFm.refreshLayout.endLoadingMore();
                        }
                        // Rolls the field back so a retry asks for the same page: a failed page 3
                        // leaves page at 2, and the next load-more requests 3 again.
                        if (page > 1) {
                            UserInfoPicFm.this.page = page - 1;
                        }
                        LecoUtils.showToast(getContext(), "获取图片数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if(page == 1){
                            userInfoFm.refreshLayout.endRefreshing();
                        }else{
                            userInfoFm.refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("12.1分页查询（用户信息）图片列表 success");
                            // Data is reserialized with Gson and reparsed with org.json to reach
                            // the result array; a missing or null result leaves the items and the
                            // paging flag unchanged.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject data = new JSONObject(s);
                                if (data.has("result") && !data.isNull("result")) {
                                    JSONArray result = data.getJSONArray("result");
                                    // Page 1 replaces the items; later pages append to them.
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    // Read before the new items are added, so it is where the user
                                    // was when the page was requested.
                                    int index = PublicSomething.getFirstItemPostion(recyListview); //获取第一个可视view的位置
                                    LecoUtils.Log("第一个item="+index);
                                    list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<MobileImgVo>>() {}.getType());
                                    // An empty later page only shows a toast; the empty list is
                                    // still added and turns load-more off below.
                                    if(page>1 && list.size()<1){
                                        LecoUtils.showToast(getContext(),"暂无图片");
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    if (page > 1) {
                                        // With three columns, index + 3 is one row below the first
                                        // visible item: if item 6 was first, the list scrolls to
                                        // item 9.
                                        recyListview.scrollToPosition(index + 3);//定位到第一个
                                    }
                                    // A short page ends paging: with pageSize 12, a page of 7 sets
                                    // the flag to false, while a page of 12 leaves it true.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a non-200 code the server's message is shown and, as in onError,
                            // the page is rolled back and the matching animation is ended.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            if (page > 1) {
                                UserInfoPicFm.this.page = page - 1;
                            }
                            if(page==1){
                                userInfoFm.refreshLayout.endRefreshing();
                            }else{
                                userInfoFm.refreshLayout.endLoadingMore();
                            }
                        }
                    }
                });
    }
}
