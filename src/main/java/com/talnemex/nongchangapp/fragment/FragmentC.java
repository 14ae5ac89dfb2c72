/*
 * Shows the logged-in user's cart as an expandable list grouped by farm, with a total amount and a
 * pay button. onCreateView binds views, sets up pull-to-refresh and loads the cart through
 * shoppingChart. Each successful load replaces group_list and, when it is non-empty, rebuilds the
 * adapter through initExpView. Row buttons call deleteShoppingChart or editShoppingChart, and a
 * failed edit triggers a full reload. The pay button opens ConfirmOrderFm with the adapter's
 * selected goods, and its UPDATECART result, pull-down and the UPDAPE_CART_DATA broadcast all
 * reload the cart.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.ExpandableListCartAdapter;
import com.talnemex.nongchangapp.customview.CustomExpandableListView;
import com.talnemex.nongchangapp.model.mymodel.CartChildTest;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartFarmVo;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartGoodsVo;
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

public class FragmentC extends UserInfoBaseFragment {
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.back)
    ImageView back;

    private ConfirmOrderFm confirmOrderFm;

    @Bind(R.id.expandablel_list_view)
    CustomExpandableListView expandablelListView;
    @Bind(R.id.all_money_tv)
    TextView allMoneyTv;
    @Bind(R.id.pay_tv)
    TextView payTv;
    @Bind(R.id.cart_nodata_pic)
    ImageView cartNodataPic;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;


    /**
     * Request flag given to startFragmentForresult and compared in onFragmentResult, so only the
     * order screen's result starts a refresh.
     */
    private int UPDATECART = 1;
    /**
     * Null until the first non-empty load; initExpView replaces it on every rebuild, which is why
     * userInfoUpdated checks it for null.
     */
    private ExpandableListCartAdapter adapter;

    /**
     * Farm groups, each holding its cart goods; the row callbacks index it by group position, then
     * child position. shoppingChart assigns a new list object here, so the adapter has to be
     * rebuilt to see new data.
     */
    private List<MobileShoppingChartFarmVo> group_list = new ArrayList<>();
    /**
     * Written only by setAllMoneyTv; onClick opens the order screen only while this is greater
     * than 0.0.
     */
    private double payMoney=0.00;  // 支付的总金额

    private FarmDetail farmDetail;
    private FarmProductsDetailFm farmProductsDetailFm;
    /**
     * Time in milliseconds of the last accepted farm-header tap or pay click. Both paths share it
     * and ignore anything within 700 ms, so a double tap opens one fragment.
     */
    private  long mLasttime;
    private List<CartChildTest> payList=new ArrayList<>(); // 支付的商品列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View v = li.inflate(R.layout.fragment_c, container, false);
        v.setOnTouchListener(this);
        // Must run before any bound field below is touched, because it fills them through
        // FragmentC$$ViewBinder.
        ButterKnife.bind(this, v);
        // Reset to 0 so the first tap after the view is recreated always passes the 700 ms check.
        mLasttime=0;
        PublicSomething.setCurrentFragmentManagerType(this);
        // 0 means no manager type was set yet; the cart then uses 3, the same value the
        // farm-header tap passes explicitly.
        if (currentManagerType == 0) {
            currentManagerType = 3;
        }
        baseText.setText("购物车");
        back.setVisibility(View.GONE);
        //  设置下拉刷新
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        // Pulling down broadcasts UPDAPE_CART_NUM and reloads the cart; shoppingChart ends the
        // refresh animation on both success and error. Returning false from the load-more callback
        // keeps the layout from entering a loading-more state.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                LecoUtils.Log("购物车下拉");
                PublicSomething.sendBroadCast(getContext(),PublicSomething.UPDAPE_CART_NUM);
                shoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                LecoUtils.Log("购物车上拉");
                return false;
            }
        });

        // 初始化购物车
        shoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());

        //注册更新广播
        PublicSomething.registerReceiver(getContext(), PublicSomething.UPDAPE_CART_DATA, updateCartDateReceiver);
        return v;
    }

    // 修改汇总
    public void setAllMoneyTv(double allmoney) {
        // Stores the total for onClick's check and shows it after a ¥ sign using Java's double
        // text, so 12.5 shows "¥12.5" and 10 shows "¥10.0". The pay view gets the theme color only
        // for a positive total; 0.0 gives line_color.
        payMoney=allmoney;
        allMoneyTv.setText("¥" + allmoney);
        if (payMoney > 0.00) {
            payTv.setBackgroundColor(getResources().getColor(R.color.theme));
        } else {
            payTv.setBackgroundColor(getResources().getColor(R.color.line_color));
        }
    }


    // 初始化 expandListView
    private void initExpView() {
        // Builds a fresh adapter over the current group_list object, passing this fragment as
        // well.
        adapter = new ExpandableListCartAdapter(getContext(), this, group_list);
        expandablelListView.setAdapter(adapter);
        expandablelListView.setGroupIndicator(null);
        // 设置二级目录始终展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {//遍历组
            expandablelListView.expandGroup(i);
        }
        adapter.setmItemClickListener(new ExpandableListCartAdapter.itemClickListener() {
            @Override
            public void itemClick(View view, int gpposition, int cpposition) {
                //跳入商品详情
                farmProductsDetailFm = new FarmProductsDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // goods_id comes from the tapped child of the tapped group, and the detail opens
                // in root_view under the cart's currentManagerType.
                bundle.putInt("goods_id", group_list.get(gpposition).getChartGoods().get(cpposition).getGoods_id());
                farmProductsDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view,farmProductsDetailFm);
            }

            @Override
            public void deleteItemClick(View view, int gpposition, int cpposition) {
                // 删除item
                if (MainActivity.isLogin) {
                    // The delete call takes the cart row id, sent as a string, not the goods id.
                    // The positions are passed along so the row leaves the adapter only after the
                    // server answers with code 200.
                    String chart_ids = group_list.get(gpposition).getChartGoods().get(cpposition).getId() + "";
                    deleteShoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), chart_ids, gpposition, cpposition);
                } else {

                    LecoUtils.showToast(getContext(), "请先登录！");
                }
            }

            @Override
            public void addClick(View view, int gpposition, int cpposition) {
                // 编辑添加
                if (MainActivity.isLogin) {
                    // Asks the server for the current amount plus one, e.g. 2 becomes 3.
                    editShoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                            group_list.get(gpposition).getChartGoods().get(cpposition).getId(), group_list.get(gpposition).getChartGoods().get(cpposition).getAmount()+1);
                } else {
                    LecoUtils.showToast(getContext(), "请先登录!");
                }
                // The local amount and totals change at once without waiting for the response. If
                // the edit fails, editShoppingChart reloads the cart from the server, which
                // replaces these values.
                group_list.get(gpposition).getChartGoods().get(cpposition).setAmount(group_list.get(gpposition).getChartGoods().get(cpposition).getAmount()+1);
                adapter.getAllMoeny();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void reduceClick(View view, int gpposition, int cpposition) {
                // 编辑减少
                if (MainActivity.isLogin) {

                    // Asks the server for the current amount minus one, e.g. 3 becomes 2, with the
                    // same immediate local update and reload on failure as addClick.
                    editShoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                            group_list.get(gpposition).getChartGoods().get(cpposition).getId(), group_list.get(gpposition).getChartGoods().get(cpposition).getAmount()-1);
                } else {
                    LecoUtils.showToast(getContext(), "请先登录!");
                }
                group_list.get(gpposition).getChartGoods().get(cpposition).setAmount(group_list.get(gpposition).getChartGoods().get(cpposition).getAmount()-1);
                adapter.getAllMoeny();
                adapter.notifyDataSetChanged();

            }
        });

        expandablelListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //跳入farm详情
                if(System.currentTimeMillis()-mLasttime>=700.0){
                    mLasttime=System.currentTimeMillis();
                    farmDetail = new FarmDetail();
                    Bundle bundle = new Bundle();
                    bundle.putInt("farm_id", group_list.get(groupPosition).getFarm_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 3);
                    farmDetail.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), 3,R.id.root_view, farmDetail);
                }
                // Returning true consumes the click, so tapping a header never collapses the group
                // expanded in initExpView.
                return true;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; unregistering the receiver from onCreateView stops cart
        // broadcasts from reaching this fragment after its view is gone.
        ButterKnife.unbind(this);
        getContext().unregisterReceiver(updateCartDateReceiver);
    }


    @OnClick(R.id.pay_tv)
    public void onClick() {
        // Needs a positive total from setAllMoneyTv, which is also when the pay view shows the
        // theme color.
        if (payMoney > 0.0) {
            if(System.currentTimeMillis()-mLasttime>=700.0) {
                mLasttime=System.currentTimeMillis();
                confirmOrderFm = new ConfirmOrderFm();
                Bundle bundle = new Bundle();
                // The adapter's selected group and goods are packed into one
                // MobileShoppingChartFarmVo, passed as the serializable "paygroup". from_cart=1
                // marks that the order starts from the cart.
                MobileShoppingChartFarmVo cartGroupTest = new MobileShoppingChartFarmVo(adapter.getPayGroup(), adapter.getPaylist());
                bundle.putSerializable("paygroup", cartGroupTest);
                bundle.putInt("from_cart", 1);
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                confirmOrderFm.setArguments(bundle);
                // Registering with UPDATECART makes onFragmentResult refresh the cart when the
                // order fragment reports back.
                startFragmentForresult(confirmOrderFm, UPDATECART);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, confirmOrderFm);
            }
        } else {
            LecoUtils.showToast(getContext(), "支付金额为0");
        }
    }

    @Override
    public void onFragmentResult(Map data, int requestFlag) {
        super.onFragmentResult(data, requestFlag);
        if (requestFlag == UPDATECART) {
            // Starts the pull-down refresh, which calls the delegate set in onCreateView and so
            // reloads the cart.
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void userInfoUpdated(boolean isLogin, int flag) {
        // Checks MainActivity.isLogin rather than the isLogin parameter. On logout the list is
        // emptied and the adapter, if one exists yet, is redrawn.
        if (MainActivity.isLogin) {
            shoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
        } else {
            group_list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    private void shoppingChart(int user_id, String token) {
        LecoUtils.Log("6.3购物车 传参：user_id=" + user_id);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch views. mSubscription holds only the latest request and is
        // overwritten by each later one.
        mSubscription = Network.getApiService()
                .shoppingChart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ending the refresh on error as well as on response keeps the pull-down
                        // spinner from staying visible.
                        refreshLayout.endRefreshing();
                        LecoUtils.showToast(getContext(), "查询购物车失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        refreshLayout.endRefreshing();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("6.3购物车 sucess");
                            group_list.clear();
                            // Round-trips the untyped data through Gson: serialize it to JSON,
                            // then parse it as a list of MobileShoppingChartFarmVo. The assignment
                            // replaces the list object, so the clear above only empties the
                            // previous one.
                            group_list = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData())
                                    , new TypeToken<List<MobileShoppingChartFarmVo>>() {
                                    }.getType());
                            // An empty cart shows the placeholder picture and hides both the list
                            // and the bottom bar with the total and pay button.
                            if (group_list.size() < 1) {
                                // 购物车没数据
                                cartNodataPic.setVisibility(View.VISIBLE);
                                expandablelListView.setVisibility(View.GONE);
                                bottomLl.setVisibility(View.GONE);
                            } else {
                                cartNodataPic.setVisibility(View.GONE);
                                expandablelListView.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.VISIBLE);
                                // 初始化expandListView 并设置数据源
                                initExpView();
                            }

                        } else {
                            // Any code other than 200 shows the server message and also passes it
                            // to dengluAgain.
                            refreshLayout.endRefreshing();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils. dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }

                });
    }

    //6.4删除购物车
    private void deleteShoppingChart(int user_id, String token, String chart_ids, final int gpposition, final int cpposition) {

        LecoUtils.Log("6.4删除购物车 传参：user_id=" + user_id + ",chart_ids=" + chart_ids);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("chart_ids", chart_ids);
        mSubscription = Network.getApiService()
                .deleteShoppingChart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("6.4删除购物车 sucess");
                            // The row is removed from the adapter at the original positions only
                            // after code 200. The empty check that follows reads group_list.
                            adapter.deleteItem(gpposition, cpposition);
                            adapter.notifyDataSetChanged();
                            if (group_list.size() < 1) {
                                // 购物车没数据
                                cartNodataPic.setVisibility(View.VISIBLE);
                                expandablelListView.setVisibility(View.GONE);
                                bottomLl.setVisibility(View.GONE);
                            } else {
                                cartNodataPic.setVisibility(View.GONE);
                                expandablelListView.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.VISIBLE);
                                // 初始化expandListView 并设置数据源
                                initExpView();
                            }
                            // 发广播更新购物车数量
                            PublicSomething.sendBroadCast(getContext(),PublicSomething.UPDAPE_CART_NUM);

                            // Called last, after the list may have been rebuilt by initExpView and
                            // the cart count broadcast has gone out.
                            adapter.getAllMoeny();
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils. dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }

                });
    }

    // 6.5.编辑购物车
    private void editShoppingChart(int user_id, String token, int chart_id, int amount) {

        LecoUtils.Log("6.5编辑购物车 user_id=" + user_id + ",chart_id=" + chart_id + ",amount=" + amount);
        // A dialog in the Transparent style is shown for the whole request and dismissed in both
        // onError and onNext.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("chart_id", chart_id);
        params.put("amount", amount);
        mSubscription = Network.getApiService()
                .editShoppingChart(params)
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
                        // Any error reloads the whole cart, replacing the amount already changed
                        // locally by addClick or reduceClick.
                        shoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("6.5编辑购物车 success");

                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils. dengluAgain(resultJson.getMsg(), getContext());
                            // After a non-200 code the cart is reloaded only while
                            // MainActivity.isLogin is still true.
                            if (MainActivity.isLogin)
                                shoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
                        }
                    }

                });
    }

    // 接收广播 重新加载购物车数据

    BroadcastReceiver updateCartDateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for each UPDAPE_CART_DATA broadcast registered in onCreateView and reloads the
            // cart for the session user.
            LecoUtils.Log("购物车更新广播");
            shoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
        }
    };

}
