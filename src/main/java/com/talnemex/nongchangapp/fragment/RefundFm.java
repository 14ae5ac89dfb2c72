/*
 * Shows the signed-in user's refund orders as a paged list with pull-to-refresh and load-more, and
 * lets each row be deleted or opened in a detail screen. onCreateView binds the views, wires the
 * refresh delegate and the adapter, then starts a refresh that asks the server for page 1.
 * queryRefundOrder fills the adapter from each response: it clears the adapter on page 1, appends
 * on later pages, and uses the page size to decide whether more can be loaded. deleteOrder removes
 * an order on the server and, on success, reloads from page 1.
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.RefundAdapter;
import com.talnemex.nongchangapp.model.vo.MobileGoodsRefundOrderVo;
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
 * 退款
 */

public class RefundFm extends BaseFragment {

  @Bind(R.id.no_data_pic)
  ImageView noDataPic;
  @Bind(R.id.recy_listview)
  RecyclerView recyListview;
  @Bind(R.id.refresh_layout)
  BGARefreshLayout refreshLayout;
  @Bind(R.id.base_text)
  TextView baseText;
  @Bind(R.id.back)
  ImageView back;

  /**
   * Current 1-based page; the refresh path resets it to 1 and load-more advances it.
   */
  private int page;
  private int pageSize;
  /** 是否能加载更多数据 */
  private boolean isCanLoadMoreData;

  private long mLasttime;

  /**
   * Progress dialog shown while a delete request runs, dismissed when it ends either way.
   */
  private Dialog alertDialog;
  /**
   * Holds only the most recent page parsed from the server; the adapter keeps the accumulated
   * rows.
   */
  private List<MobileGoodsRefundOrderVo> list;

  private OrderRefundDetailFm orderRefundDetailFm;

  private RefundAdapter adapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.refund_layout, container, false);
    view.setOnTouchListener(this);
    PublicSomething.setCurrentFragmentManagerType(RefundFm.this);
    ButterKnife.bind(this, view);

    mLasttime = 0;
    page = 1;
    pageSize = 10;
    isCanLoadMoreData = false;

    alertDialog = new Dialog(getContext(), R.style.Transparent);

    baseText.setText("退款");

    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PublicSomething.fininshFm(currentManagerType, RefundFm.this, getMainActivity());
      }
    });

    refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
    refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
      @Override
      public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down always restarts from the first page, which also makes the response clear the
        // adapter.
        page = 1;
        queryRefundOrder(MainActivity.userSession.getUser().getId(),
            MainActivity.userSession.getToken(), page, pageSize);
      }

      @Override
      public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Stays false until a response has returned a full page; returning false tells the layout
        // that no load-more is running.
        if (isCanLoadMoreData) {
          // The page is advanced before the request. If the request fails, onError steps the
          // counter back so the next load-more asks for the same page again.
          page++;
          queryRefundOrder(MainActivity.userSession.getUser().getId(),
              MainActivity.userSession.getToken(), page, pageSize);
          return true;
        } else {
          return false;
        }
      }
    });

    // initUI must run before the refresh below, since the response handler writes into the adapter
    // it creates.
    initUI();

    // Triggers the delegate's refresh callback, so the first page is requested as soon as the view
    // exists.
    refreshLayout.beginRefreshing();

    return view;
  }

  private void initUI() {
    list = new ArrayList<>();

    adapter = new RefundAdapter(getContext());
    final LinearLayoutManager llm = new LinearLayoutManager(getContext());
    /** 设置为垂直布局，这也是默认的 */
    llm.setOrientation(LinearLayoutManager.VERTICAL);
        /* 设置布局管理器 */
    recyListview.setHasFixedSize(true);
    recyListview.setLayoutManager(llm);
    recyListview.setItemAnimator(new DefaultItemAnimator());

    // Positions index the adapter's own data list, so they refer to the accumulated rows rather
    // than to the last page held in list.
    adapter.setItemClickListener(new RefundAdapter.ItemClickListener() {
      @Override
      public void onItemClick(View view, int postion) {
        orderRefundDetailFm = new OrderRefundDetailFm();
        Bundle b = new Bundle();
        b.putInt("order_id",
            adapter.getDataList().get(postion).getRefund_order_id());
        // Manager type 4 goes both into the arguments and to toNextFragment; the second button
        // below builds the same detail screen.
        b.putInt(PublicSomething.mCcurrentManagerType, 4);
        orderRefundDetailFm.setArguments(b);
        PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, orderRefundDetailFm);
      }

      @Override
      public void onButton1Click(View view, int postion) {
        // 删除
        LecoUtils.Log("删除订单");
        // The refund order id of the tapped row is what gets sent to deleteOrder.
        deleteOrder(MainActivity.userSession.getUser().getId(),
            MainActivity.userSession.getToken(),
            adapter.getDataList().get(postion).getRefund_order_id());
      }

      @Override
      public void onButton2Click(View view, int postion) {
        // 查看详情
        LecoUtils.Log("查看详情");
        orderRefundDetailFm = new OrderRefundDetailFm();
        Bundle b = new Bundle();
        b.putInt("order_id",
            adapter.getDataList().get(postion).getRefund_order_id());
        b.putInt(PublicSomething.mCcurrentManagerType, 4);
        orderRefundDetailFm.setArguments(b);
        PublicSomething.toNextFragment(getMainActivity(), 4, R.id.root_view, orderRefundDetailFm);
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  /**
   * 7.14.1退款订单
   */
  private void queryRefundOrder(final Integer user_id, final String token, final int page,
      final int pageSize) {
    LecoUtils.Log(
        "7.14.1退款订单 page=" + page + ",pageSize=" + pageSize + ",user_id=" + user_id);
    Map<String, Object> map = new HashMap<>();
    map.put("page", page);
    map.put("pageSize", pageSize);
    map.put("user_id", user_id);
    map.put("client_type", "android");
    map.put("token", token);
    // The request runs on the IO scheduler and results arrive on the main thread, so the callbacks
    // can touch views directly. The subscription replaces whatever mSubscription held before.
    mSubscription = Network.getApiService()
        .queryRefundOrder(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ResultJson>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            LecoUtils.showToast(getContext(), "获取数据失败");
            // The page parameter is tested, not the field: a failed page 3 puts the field back to
            // 2, while a failed page 1 only stops the refresh indicator.
            if (page == 1) {
              refreshLayout.endRefreshing();
            } else {
              RefundFm.this.page = page - 1;
              refreshLayout.endLoadingMore();
            }
          }

          @Override
          public void onNext(ResultJson resultJson) {
            // Whichever indicator this request started is stopped first, so it ends even when the
            // code is not 200 or parsing fails.
            if (page == 1) {
              refreshLayout.endRefreshing();
            } else {
              refreshLayout.endLoadingMore();
            }
            if (resultJson.getCode() == 200) {
              LecoUtils.Log("7.2全部订单 success");
              // The data payload is turned back into JSON text so org.json can pick out the result
              // array, which Gson then maps to refund order objects.
              String json = GsonUtil.getGson().toJson(resultJson.getData());
              try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing or null result leaves the adapter, the load-more flag and the empty
                // picture unchanged.
                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                  JSONArray jsonArray = jsonObject.getJSONArray("result");
                  list = GsonUtil.getGson()
                      .fromJson(jsonArray.toString(),
                          new TypeToken<List<MobileGoodsRefundOrderVo>>() {
                          }.getType());

                  if (page == 1) {
                    adapter.clearItems();
                  }

                  // Read before the new rows are added, so it reflects where the user was looking.
                  int firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);

                  if (page > 1) {
                    if (list.size() == 0) {
                      LecoUtils.showToast(getContext(), "暂无数据");
                    }
                  }

                  // A short page means the end: with pageSize 10, a reply of 7 rows turns
                  // load-more off, while exactly 10 keeps it on even if the next page turns out
                  // empty.
                  if (list.size() < pageSize) {
                    isCanLoadMoreData = false;
                  } else {
                    isCanLoadMoreData = true;
                  }

                  adapter.addItems(list);
                  // The adapter is set again on every response; for later pages the list is then
                  // scrolled to one past the recorded first position.
                  recyListview.setAdapter(adapter);

                  // The empty picture depends on all rows held by the adapter, not on the size of
                  // the last page.
                  if (adapter.getDataList().size() < 1) {
                    noDataPic.setVisibility(View.VISIBLE);
                  } else {
                    noDataPic.setVisibility(View.GONE);
                  }

                  LecoUtils.Log("firstItemPosition = " + firstItemPosition);
                  if (page > 1) {
                    recyListview.scrollToPosition(firstItemPosition + 1);
                  }
                }
              } catch (JSONException e) {
                // A parse failure is only printed; the list stays as it was.
                e.printStackTrace();
              }
            } else {
              // Any other code shows the server's message and passes it to dengluAgain.
              LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
              LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
            }
          }
        });
  }

  /**
   * 7.3删除订单
   */
  private void deleteOrder(final Integer user_id, final String token, final int farm_order_id) {
    LecoUtils.Log("7.3删除订单 farm_order_id=" + farm_order_id + ",user_id=" + user_id);
    // Shown before the request; each callback dismisses it first.
    PublicSomething.showdialog(alertDialog, getContext());
    Map<String, Object> map = new HashMap<>();
    map.put("farm_order_id", farm_order_id);
    map.put("user_id", user_id);
    map.put("client_type", "android");
    map.put("token", token);
    mSubscription = Network.getApiService()
        .deleteOrder(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ResultJson>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            alertDialog.dismiss();
            LecoUtils.showToast(getContext(), "获取数据失败");
          }

          @Override
          public void onNext(ResultJson resultJson) {
            alertDialog.dismiss();
            if (resultJson.getCode() == 200) {
              LecoUtils.Log("7.3删除订单 success");
              LecoUtils.showToast(getContext(), "删除成功");
              // Reloads from page 1 through the refresh delegate, so the deleted row disappears
              // only once the server's list comes back.
              refreshLayout.beginRefreshing();
            } else {
              LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
              LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
            }
          }
        });
  }
}
