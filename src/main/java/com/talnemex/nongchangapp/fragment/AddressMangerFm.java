/*
 * Shows the signed-in user's delivery addresses in a swipeable list, where the user can delete an
 * address, make one the default or open a screen to add one. When the fragment is opened with
 * is_select_address set to 1, tapping a row returns that address to the caller instead.
 * onCreateView binds the views, builds the adapter and its listeners in initUI, then starts a
 * pull-to-refresh whose callback calls addressList. Reloads go through
 * refreshLayout.beginRefreshing, including after a default is set and when the add screen returns
 * a result. The three requests all send user_id, client_type and token, run on the io scheduler,
 * handle ResultJson on the main thread and treat code 200 as success.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.model.vo.MobileAddressVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.talnemex.nongchangapp.util.sideslipedelete.SwipeRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressMangerFm extends BaseFragment {

    /**
     * The bound fields are filled by the generated ViewBinder inside ButterKnife.bind and set to
     * null by ButterKnife.unbind in onDestroyView, so they are usable only between those two
     * calls.
     */
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;
    /**
     * Time in milliseconds of the last accepted tap on right_text; it starts at 0, so the first
     * tap always passes the 700 ms check.
     */
    private long mLasttime;
    /**
     * Rows from the most recent successful load; the positions that the adapter callbacks receive
     * are used as indexes into this list.
     */
    private List<MobileAddressVo> list;
    private SwipeRecyclerViewAdapter mAdapter;
    /**
     * True only when the argument is_select_address equals 1, which makes a row tap return the
     * address instead of only logging it.
     */
    private boolean isSelectAddress;
    /**
     * Request flag passed to startFragmentForresult; onFragmentResult does not check it and
     * reloads in every case.
     */
    private int REFRESHDATA=1;
    private AddNewAddressFm addNewAddressFm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.address_manager_layout, container, false);
        // 加入以下代码防止触摸穿透事件
        inflate.setOnTouchListener(this);
        // Must run before the text and visibility calls below, since those fields are null until
        // the binder fills them.
        ButterKnife.bind(this, inflate);
        mLasttime = 0;

        /** 加入FragmentManager管理 */
        PublicSomething.setCurrentFragmentManagerType(this);

        isSelectAddress = false;
        // getInt defaults to 0, so a missing key or any value other than 1 leaves the screen in
        // plain management mode.
        if (getArguments()!=null && getArguments().getInt("is_select_address",0)==1) {
            isSelectAddress = true;
        }

        baseText.setText("地址管理");
        rightText.setText("添加新地址");
        rightText.setVisibility(View.VISIBLE);
        // initUI creates list and mAdapter, which the delete, default and load handlers all rely
        // on.
        initUI();

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // The user id and token are read from MainActivity.userSession on every refresh,
                // so each reload uses the current session.
                addressList(MainActivity.userSession.getUser().getId(),
                        MainActivity.userSession.getToken());
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false turns off load-more, so rows come only from the full reload in
                // addressList.
                return false;
            }
        });
        // Fires onBGARefreshLayoutBeginRefreshing, which starts the first load; the list stays
        // empty until that request answers.
        refreshLayout.beginRefreshing();

        return inflate;
    }

    /**
     * Sets up the empty list, the adapter and the RecyclerView's layout, divider and listeners;
     * the adapter itself is attached to the view only in addressList after a successful load.
     */
    private void initUI() {
        list=new ArrayList<>();

        mAdapter = new SwipeRecyclerViewAdapter(recyListview);

        // 实例化线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 设置RecyclerView方向为纵向(默认)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 如果我们知道RecyclerView的每一项大小都是相同的
        // 那么将recyclerView.setHasFixedSize()设置为true
        // RecyclerView就不会每次都重新计算每一项的尺寸了 从而提高效率
        recyListview.setHasFixedSize(true);
        //设置LayoutManager
        recyListview.setLayoutManager(layoutManager);
        // 设置item动画
        recyListview.setItemAnimator(new DefaultItemAnimator());

        // 分割线
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(),
                1,1,R.color.line_color);
        recyListview.addItemDecoration(decoration);

        // item删除
        mAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                LecoUtils.Log("点击删除 "+position);
                // Sends the id of the row at this position and keeps the position so that a
                // successful delete can drop that row without a reload.
                deleteAddress(MainActivity.userSession.getUser().getId(),
                        MainActivity.userSession.getToken(),
                        list.get(position).getId(), position);
            }
        });

        // item点击
        mAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener(){
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                LecoUtils.Log("点击item "+position);
                // The chosen MobileAddressVo is put under the key select_address and handed to
                // setResult, and then this fragment is closed so the caller can read it.
                if (isSelectAddress==true) {// --选择地址--
                    LecoUtils.Log("是选择地址 "+position);
                    Map<String, MobileAddressVo> result = new HashMap<>();
                    result.put("select_address", list.get(position));
                    setResult(result);
                    PublicSomething.fininshFm(currentManagerType,AddressMangerFm.this,getMainActivity());
                } else {
                    LecoUtils.Log("不是选择地址 "+position);
                }
            }
        });

        // 设置默认
        mAdapter.setOnSelectDefaultListener(new SwipeRecyclerViewAdapter.onSelectDefaultListener() {
            @Override
            public void onSelectDefault(View view, int position) {
                LecoUtils.Log("点击了默认图标="+position);
                // An is_default of 1 means the row is already the default, so no request is sent
                // and only a toast is shown.
                if (list.get(position).getIs_default()==1){
                    LecoUtils.showToast(getContext(), "已是默认地址");
                }else {
                    setDefaultAddress(MainActivity.userSession.getUser().getId(),
                            MainActivity.userSession.getToken(), list.get(position).getId(),
                            position);
                }
            }
        });

        // 监听滑动事件
        recyListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A row left swiped open is closed as soon as the user starts dragging the list.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    mAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.right_text:
                // Ignores taps closer than 700 ms apart: with mLasttime at 10000, a tap at 10500
                // gives 500 and is ignored, while a tap at 10800 passes and sets mLasttime to
                // 10800.
                if ((System.currentTimeMillis() - mLasttime) >= 700) {
                    mLasttime = System.currentTimeMillis();

                    addNewAddressFm = new AddNewAddressFm();
                    Bundle bundle = new Bundle();
                    // Passes this fragment's currentManagerType so the add screen is handled by
                    // the same fragment manager type.
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    addNewAddressFm.setArguments(bundle);
                    // Registering here makes the add screen's return reach onFragmentResult, which
                    // reloads the list so that a new address appears.
                    startFragmentForresult(addNewAddressFm,REFRESHDATA);

                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, addNewAddressFm);
                }
                break;
        }
    }

    @Override
    public void onFragmentResult(Map bundle, int requestFlag) {
        super.onFragmentResult(bundle, requestFlag);
        refreshLayout.beginRefreshing();
    }

    /**
     * 9.2收货地址列表
     */
    private void addressList(int user_id,String token) {
        // Both onNext and onError end the refresh indicator, so the layout never stays stuck
        // refreshing after a reply.
        LecoUtils.Log("9.2收货地址列表 user_id="+user_id);
        Map<String, Object> params = new HashMap();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);

        // Each request replaces mSubscription, so only the latest request is held there.
        mSubscription = Network.getApiService()
                .addressList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.endRefreshing();
                        LecoUtils.showToast(getContext(), "获取地址数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        refreshLayout.endRefreshing();
                        if (resultJson.getCode()==200) {
                            LecoUtils.Log("9.2收货地址列表 success");
                            // The untyped data is written back to JSON and parsed again with a
                            // TypeToken to get a typed List<MobileAddressVo>, which replaces list
                            // entirely.
                            list =  GsonUtil.getGson().fromJson(
                                    GsonUtil.getGson().toJson(resultJson.getData()),
                                    new TypeToken<List<MobileAddressVo>>() {}.getType());
                            mAdapter.setData(list);
                            // The adapter is attached again on each success, after setData has
                            // given it the new rows.
                            recyListview.setAdapter(mAdapter);
                            // An empty result shows the no-data image, and any rows hide it again.
                            if (mAdapter.getData().size()<1) {
                                noDataPic.setVisibility(View.VISIBLE);
                            } else {
                                noDataPic.setVisibility(View.GONE);
                            }
                        } else {
                            refreshLayout.endRefreshing();
                            // Appending an empty string turns a null message into the text "null"
                            // rather than passing null to the toast.
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");
                            // 重新登录
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }

    /**
     * 9.4 删除收货地址
     */
    private void deleteAddress(int user_id,String token,int addr_id, final int position) {
        // A modal dialog is shown for the length of the request and dismissed on both success and
        // error.
        LecoUtils.Log("9.4 删除收货地址 user_id="+user_id+",addr_id="+addr_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> params = new HashMap();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("addr_id", addr_id);

        mSubscription = Network.getApiService()
                .deleteAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode()==200) {
                            LecoUtils.showToast(getContext(), "删除成功");
                            LecoUtils.Log("9.4 删除收货地址 success");
                            // Success removes the row locally by its position without reloading
                            // the list.
                            mAdapter.removeItem(position);
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");
                            // 重新登录
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }

    /**
     * 9.5设置默认收货地址
     */
    private void setDefaultAddress(int user_id,String token,int addr_id, final int position) {
        // Works the same way as deleteAddress, except that success reloads the list rather than
        // changing a row locally.
        LecoUtils.Log("9.5设置默认收货地址 user_id="+user_id+",addr_id="+addr_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> params = new HashMap();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("addr_id", addr_id);

        mSubscription = Network.getApiService()
                .setDefaultAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        // On success the list is reloaded so that the is_default value of every
                        // row comes from the server again.
                        if (resultJson.getCode()==200) {
                            LecoUtils.showToast(getContext(), "设置成功");
                            LecoUtils.Log("9.5设置默认收货地址 success");
                            // 刷新数据
                            refreshLayout.beginRefreshing();
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");
                            // 重新登录
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }
}
