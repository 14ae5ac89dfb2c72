/*
 * Shows the logged-in user's farm comments as a paged list with pull-to-refresh and load-more, and
 * lets the user open or delete a comment. Pulling down or calling beginRefreshing resets page to 1
 * and queryMyComment fetches it. Loading more increments page and appends the rows, and each reply
 * sets isCanLoadMoreData to decide whether another page may be requested. A tap on a row, its like
 * control or its reply control opens CommentDetailFm for that comment id, throttled by the shared
 * mLasttime. Deleting asks for confirmation, calls deleteMyComment, and on success restarts the
 * refresh so the list reloads from page 1.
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

import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.FarmMyPinlunAdapter;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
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

public class MyCommentFarmFm extends BaseFragment {

    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;
    private FarmMyPinlunAdapter farmPinlunAdapter;
    /**
     * Holds only the rows from the most recent response; the adapter keeps the accumulated rows,
     * which is what getDataList reads.
     */
    private List<MobileCommentVo> farmPinlunList;
    /**
     * One-based index of the page last requested; reset to 1 on refresh and rolled back by one
     * when a later page fails.
     */
    private int page;
    private int pageSize;
    /**
     * True only when the last received page was full (pageSize rows), so the server may have more;
     * the load-more callback returns it so the layout shows loading only when a request goes out.
     */
    private boolean isCanLoadMoreData = false;
    /**
     * First visible row captured before new rows are added, used to bring the list back near the
     * same spot after a page is appended.
     */
    private int firstItemPosition;
    /**
     * Time in milliseconds of the last accepted tap, shared by all three tap handlers for the 700
     * ms throttle.
     */
    private long mLasttime;
    private CommentDetailFm commentDetailFm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.my_comment_farm, container, false);
        inflate.setOnTouchListener(this);
        // Binding must come before initFarmPinlun, which configures recyListview through the bound
        // field.
        ButterKnife.bind(this, inflate);
        page = 1;
        pageSize = 10;
        firstItemPosition = 0;
        mLasttime = 0L;
        PublicSomething.setCurrentFragmentManagerType(this);
        initFarmPinlun();
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        // The delegate is set before beginRefreshing at the end of this method, so that first
        // refresh runs the page-1 query.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                page = 1;
                // The query needs the session's user id and token, so it is only sent while
                // MainActivity.isLogin is true.
                if (MainActivity.isLogin) {
                    queryMyComment(MainActivity.userSession.getUser().getId(),
                            MainActivity.userSession.getToken(), 1, page, pageSize);
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Only advances page when the last page was full: after 10 rows on page 1 this
                // asks for page 2, while after 7 rows nothing is sent and returning false tells
                // the layout not to show loading.
                if (isCanLoadMoreData) {
                    page = page + 1;
                    if (MainActivity.isLogin) {
                        queryMyComment(MainActivity.userSession.getUser().getId(),
                                MainActivity.userSession.getToken(), 1, page, pageSize);
                    }
                }
                return isCanLoadMoreData;
            }


        });

        // Starts the first load through the delegate above, fetching page 1 with pageSize 10.
        refreshLayout.beginRefreshing();

        return inflate;
    }

    /**
     * Creates the adapter and the list, sets up a vertical RecyclerView, and wires the delete and
     * tap listeners; the adapter is attached to the list only later, in the success path of
     * queryMyComment.
     */
    private void initFarmPinlun() {
        farmPinlunAdapter = new FarmMyPinlunAdapter(getContext());
        farmPinlunList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setLayoutManager(linearLayoutManager);
        recyListview.setHasFixedSize(true);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        farmPinlunAdapter.setmItemDeleteListener(new FarmMyPinlunAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // Passes the row's comment id, which exitCountDialog forwards as the id to delete.
                exitCountDialog(farmPinlunAdapter.getDataList().get(position).getComment_id());
            }
        });

        farmPinlunAdapter.setmItemClickListener(new FarmMyPinlunAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps less than 700 ms after the last accepted one: a tap at 1000 ms
                // followed by one at 1500 ms opens the detail only once, so rapid taps do not push
                // several detail fragments.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    commentDetailFm = new CommentDetailFm();
                    Bundle bundle = new Bundle();
                    // The detail fragment receives this fragment's manager type, farm_goods set to
                    // 1 and the comment id of the tapped row.
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("farm_goods", 1);
                    bundle.putInt("comment_id",
                            farmPinlunAdapter.getDataList().get(position).getComment_id());
                    commentDetailFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType,
                            R.id.root_view, commentDetailFm);
                }

            }

            @Override
            public void ondianzanClick(View view, int position) {
                // Leads to the same detail screen as a row tap and shares mLasttime, so a row tap
                // followed within 700 ms by this one is ignored.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    commentDetailFm = new CommentDetailFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("farm_goods", 1);
                    bundle.putInt("comment_id",
                            farmPinlunAdapter.getDataList().get(position).getComment_id());
                    commentDetailFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType,
                            R.id.root_view, commentDetailFm);
                }
            }

            @Override
            public void onreplyClick(View view, int position) {
                // Also opens the same detail screen under the same shared throttle.
                if (System.currentTimeMillis() - mLasttime >= 700) {
                    mLasttime = System.currentTimeMillis();
                    commentDetailFm = new CommentDetailFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("farm_goods", 1);
                    bundle.putInt("comment_id",
                            farmPinlunAdapter.getDataList().get(position).getComment_id());
                    commentDetailFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType,
                            R.id.root_view, commentDetailFm);
                }
            }
        });
    }


    /**
     * Builds a confirmation dialog from the exit_count_dialog layout; cancel only closes it, while
     * confirm sends the delete for the given comment id and closes the dialog without waiting for
     * the result.
     */
    private void exitCountDialog(final int position) {
        final NormalDialog normalDialog = new NormalDialog(getContext());
        View inflate = View.inflate(getContext(), R.layout.exit_count_dialog, null);
        TextView content_tv = (TextView) inflate.findViewById(R.id.content_tv);
        content_tv.setText("是否删除此条评论？");
        final TextView cancel_tv = (TextView) inflate.findViewById(R.id.cancel_tv);
        final TextView sure_tv = (TextView) inflate.findViewById(R.id.sure_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalDialog.dismiss();
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMyComment(MainActivity.userSession.getUser().getId(),
                        MainActivity.userSession.getToken(), position);
                normalDialog.dismiss();
            }
        });
        normalDialog.show();
        normalDialog.setContentView(inflate);
    }


    /**
     * 农场评论删除
     */
    private void deleteMyComment(int user_id, String token, int id) {
        LecoUtils.Log("删除农场评论 传参：user_id=" + user_id + ",id=" + id);
        // A transparent dialog is shown while the request runs and is dismissed in both onError
        // and onNext.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("id", id);
        // The request runs on the IO scheduler and its result is delivered on the main thread so
        // the callbacks can touch views; the subscription replaces whatever mSubscription held.
        mSubscription = Network.getApiService().deleteMyComment(params).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                              Observer<ResultJson>() {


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
                        // Only code 200 counts as success; beginRefreshing then runs the page-1
                        // query again through the delegate so the deleted row disappears.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("删除成功 sucess");
                            LecoUtils.showToast(getContext(), "删除成功");
                            refreshLayout.beginRefreshing();
                        } else {
                            // Any other code shows the server message and hands it to
                            // LecoUtils.dengluAgain.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);

    }

    /**
     * 查询我的评论
     *
     * @param ref_type 类型，1 为农场
     */
    private void queryMyComment(int user_id, String token, int ref_type, final int page, final int pageSize) {
        LecoUtils.Log("7.26我的评论 user_id=" + user_id + ",ref_type="
                + ref_type + ",page=" + page);
        // The callbacks below read the final page argument, not the field, to tell a first-page
        // refresh from a load-more even if the field has moved on since the request was sent.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("ref_type", ref_type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        mSubscription = Network.getApiService().queryMyComment(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultJson>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A page-1 failure ends the refresh; a later page ends load-more and undoes the
                // increment, but only if no newer request has changed the field: a failed page 3
                // sets page back to 2, so the next load-more asks for page 3 again.
                if (page == 1) {
                    refreshLayout.endRefreshing();
                } else {
                    refreshLayout.endLoadingMore();
                    if (MyCommentFarmFm.this.page == page) {
                        MyCommentFarmFm.this.page = page - 1;
                    }
                }
                LecoUtils.showToast(getContext(), "获取评论数据失败");
            }

            @Override
            public void onNext(ResultJson resultJson) {
                // The refresh or load-more indicator is stopped before the result code is checked,
                // so it ends on any reply.
                if (page == 1) {
                    refreshLayout.endRefreshing();
                } else {
                    refreshLayout.endLoadingMore();
                }
                if (resultJson.getCode() == 200) {
                    LecoUtils.Log("7.26我的评论 success");
                    // The data object is turned back into JSON text so org.json can check for a
                    // non-null result array; when result is missing or null, the rows, the no-data
                    // image and isCanLoadMoreData are left unchanged.
                    String s = GsonUtil.getGson().toJson(resultJson.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // A first page replaces the current rows; later pages are appended to
                            // them.
                            if (page == 1) {
                                farmPinlunAdapter.clearItems();
                            }
                            // Taken before the new rows are added, so it reflects what the user
                            // was looking at.
                            firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);
                            farmPinlunList = GsonUtil.getGson().fromJson(jsonArray.toString(),
                                    new TypeToken<List<MobileCommentVo>>() {
                                    }.getType());
                            // An empty later page shows a no-data toast; an empty first page is
                            // covered by the no-data image below instead.
                            if (page > 1 && farmPinlunList.size() == 0) {
                                LecoUtils.showToast(getContext(), "暂无数据");
                            }
                            farmPinlunAdapter.addItems(farmPinlunList);
                            // Setting the adapter on each reply attaches it the first time; on
                            // later pages the scroll below brings the list back near the previous
                            // position.
                            recyListview.setAdapter(farmPinlunAdapter);
                            // The no-data image depends on the adapter's total rows, not only on
                            // this page.
                            if (farmPinlunAdapter.getDataList().size() < 1) {
                                noDataPic.setVisibility(View.VISIBLE);
                            } else {
                                noDataPic.setVisibility(View.GONE);
                            }
                            if (page > 1) {
                                recyListview.scrollToPosition(firstItemPosition + 1);
                            }

                            // A short page ends paging: with pageSize 10, a page of 10 rows allows
                            // another load-more, 9 or fewer do not.
                            if (farmPinlunList.size() < pageSize) {
                                isCanLoadMoreData = false;
                            } else {
                                isCanLoadMoreData = true;
                            }

                        }

                    } catch (JSONException mE) {
                        // A malformed result leaves the list as it was and only prints the
                        // exception.
                        mE.printStackTrace();
                    }

                } else {
                    LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                    LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                }
            }
        });
    }
}
