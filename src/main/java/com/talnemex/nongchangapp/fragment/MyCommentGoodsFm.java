/*
 * Shows the logged-in user's goods comments as a paged list with pull to refresh, and lets the
 * user open or delete one. onCreateView inflates and binds the views, sets up the adapter and its
 * click handlers, then starts a refresh. The refresh delegate resets page to 1 and load-more
 * advances it; both call queryMyComment with ref_type 2. Each reply clears the list for page 1,
 * appends the parsed items, shows or hides the empty picture and decides from the page size
 * whether more can be loaded. Deleting goes through a confirm dialog and deleteMyComment, whose
 * success starts a fresh refresh.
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
import com.google.gson.Gson;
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

import java.lang.reflect.Type;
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
 * <pre>
 *     Description : 我的评论 农场商品
 * </pre>
 */
public class MyCommentGoodsFm extends BaseFragment {


    /**
     * These three fields are set by the view binder during ButterKnife.bind in onCreateView and
     * nulled on unbind, so they hold views only between onCreateView and onDestroyView.
     */
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;


    private FarmMyPinlunAdapter farmPinlunAdapter;
    /**
     * Holds only the most recently parsed page; the adapter's data list holds every row shown.
     */
    private List<MobileCommentVo> farmPinlunList;
    /**
     * Index of the first visible row, captured just before a new page is appended and used to
     * scroll back near it afterwards.
     */
    private int firstItemPosition;
    /**
     * page is the 1-based page last requested. pageSize is fixed at 10 in onCreateView and also
     * decides whether another page may exist.
     */
    private int page, pageSize;
    /**
     * Time of the last accepted row, like or reply tap, compared against a 700 ms window.
     */
    private long mLasttime;// 防止重复点击
    private CommentDetailFm commentDetailFm;
    /**
     * Starts false, so load-more does nothing until a reply brings back a full pageSize of items.
     */
    private boolean isCanLoadMoreData = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.my_comment_farm, container, false);
        mView.setOnTouchListener(this);
        ButterKnife.bind(this, mView);
        // Reset on every view creation, so a recreated view starts again from page 1 with no tap
        // lockout.
        page = 1;
        pageSize = 10;
        mLasttime = 0;
        PublicSomething.setCurrentFragmentManagerType(this);

        // Must run after ButterKnife.bind, because it configures recyListview.
        initFarmPinlun();

        //设置刷新的方式
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        //滚动事件的监听
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull to refresh always restarts at the first page; the page-1 reply clears the
                // adapter before adding rows.
                page = 1;
                // No request is sent when no user is logged in.
                if (MainActivity.isLogin)
                    queryMyComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                            2, page, pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout there is nothing to load; returning true leaves
                // its loading-more state to be ended by queryMyComment.
                boolean flag = false;
                if (isCanLoadMoreData) {
                    // page is advanced before the request and rolled back on failure, so a
                    // failed load-more asks for the same page on the next attempt.
                    page++;
                    flag = true;
                    if (MainActivity.isLogin)
                        queryMyComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                                2, page, pageSize);
                }
                return flag;
            }
        });

        // Triggers the delegate above, so the first page-1 request comes from
        // onBGARefreshLayoutBeginRefreshing.
        refreshLayout.beginRefreshing();

        return mView;
    }


    private void initFarmPinlun() {
        // A new adapter and an empty page list are created for each view creation; only
        // queryMyComment fills the adapter.
        farmPinlunAdapter = new FarmMyPinlunAdapter(getContext());
        farmPinlunList = new ArrayList<>();
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        // 默认是Vertical，可以不写
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        recyListview.setLayoutManager(layoutManager);
        // 设置增加或删除条目的动画
        recyListview.setHasFixedSize(true);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        farmPinlunAdapter.setmItemClickListener(new FarmMyPinlunAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores a tap within 700 ms of the last accepted one. For example, taps at 1000
                // ms and 1500 ms open only one detail, since 500 < 700.
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                commentDetailFm = new CommentDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // farm_goods = 2: a goods comment, so the detail shows the goods title.
                bundle.putInt("farm_goods", 2);
                // The comment id is read from the adapter's list at the tapped position, so it
                // matches the row the user saw.
                bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                commentDetailFm.setArguments(bundle);
                // Shows the detail fragment in R.id.root_view, passing on the same manager type
                // that is put in the bundle.
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }

            @Override
            public void ondianzanClick(View v, int position) {
                // The like and reply taps share the same 700 ms lockout and open the same comment
                // detail as a row tap; nothing is liked or replied to here.
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                commentDetailFm = new CommentDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("farm_goods", 2);
                bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }

            @Override
            public void onreplyClick(View v, int position) {
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                commentDetailFm = new CommentDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("farm_goods", 2);
                bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }
        });
        farmPinlunAdapter.setmItemDeleteListener(new FarmMyPinlunAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // Only asks for confirmation here; the delete request is sent only when the user
                // confirms. No tap lockout applies to this path.
                exitCountDialog(farmPinlunAdapter.getDataList().get(position).getComment_id());
            }
        });
    }

    private void exitCountDialog(final int commentId) {
        // Builds a NormalDialog whose content is replaced by the exit_count_dialog layout with a
        // custom question and two buttons.
        final NormalDialog dialog = new NormalDialog(getContext());
        View contentView = View.inflate(getContext(), R.layout.exit_count_dialog, null);
        TextView content_tv = (TextView) contentView.findViewById(R.id.content_tv);
        content_tv.setText("是否删除此条评论？");
        TextView cancel_tv = (TextView) contentView.findViewById(R.id.cancel_tv);
        TextView sure_tv = (TextView) contentView.findViewById(R.id.sure_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id and token are read from the session when the user confirms, not when
                // the dialog opened.
                deleteMyComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), commentId);
                dialog.dismiss();
            }
        });

        dialog.show();
        // The custom layout replaces the dialog's content once the dialog is shown.
        dialog.setContentView(contentView);
    }


    // 删除我的评论/回复
    private void deleteMyComment(int user_id, String token, int id) {
        LecoUtils.Log("删除农场评论 传参：user_id=" + user_id + ",id=" + id);
        // A progress dialog shown for the duration of the request and dismissed on both error and
        // reply.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("id", id);
        // The request runs on an IO thread and its results arrive on the main thread, so the
        // handlers can update views and show toasts. The subscription is stored in mSubscription,
        // which queryMyComment also overwrites.
        mSubscription = Network.getApiService()
                .deleteMyComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError
                            (Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        // Only code 200 counts as success; the refresh that follows reloads page
                        // 1, so the deleted row leaves the list.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("删除成功 sucess");
                            LecoUtils.showToast(getContext(), "删除成功");
                            refreshLayout.beginRefreshing();
                        } else {
                            // Any other code shows the server's message; appending "" turns a null
                            // message into the text "null" instead of failing.
                            String msg = resultJson.getMsg() + "";
                            LecoUtils.showToast(getContext(), "" + msg);
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by ButterKnife.bind in onCreateView.
        ButterKnife.unbind(this);
    }



    // 7.26我的评论 农场
    private void queryMyComment(int user_id, String token, int ref_type, final int page, final int pageSize) {
        // page and pageSize are final parameters captured by the handlers, so they describe this
        // request even if the field page changes before the reply.
        LecoUtils.Log("7.26我的评论 user_id=" + user_id + ",ref_type=" + ref_type + ",page=" + page);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("ref_type", ref_type);
        map.put("page", page);
        map.put("pageSize", pageSize);
        mSubscription = Network.getApiService()
                .queryMyComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page-1 requests come from a refresh and later pages from load-more, so
                        // the matching indicator is stopped.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // Rolls the field back only if no other request has moved it since.
                            // For example, a failed page 3 with the field still at 3 sets it to 2,
                            // so the next load-more asks for page 3 again.
                            if (MyCommentGoodsFm.this.page == page) {
                                MyCommentGoodsFm.this.page = page - 1;
                            }
                        }
                        LecoUtils.showToast(getContext(), "获取评论数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.26我的评论 success");
                            Gson gson = GsonUtil.getGson();
                            // The data object is turned back into JSON text so org.json can check
                            // for and read the result array.
                            String str = gson.toJson(resultJson.getData());
                            JSONArray resultjosnArray;
                            try {
                                JSONObject mJSONObject = new JSONObject(str);
                                // When result is missing or null, the list, the empty picture and
                                // isCanLoadMoreData all keep their previous state.
                                if (mJSONObject.has("result") && !mJSONObject.isNull("result")) {
                                    resultjosnArray = mJSONObject.getJSONArray("result");
                                    if (page == 1) {
                                        // Rows are cleared only after a successful page-1 reply,
                                        // so a failed refresh leaves the old rows in place.
                                        farmPinlunAdapter.clearItems();
                                    }
                                    // 找到当前第一项的位置
                                    firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);

                                    Type type = new TypeToken<List<MobileCommentVo>>() {
                                    }.getType();
                                    farmPinlunList = gson.fromJson(resultjosnArray.toString(), type);
                                    if (page > 1) {
                                        if (farmPinlunList.size() == 0) {//没有更多数据
                                            LecoUtils.showToast(getContext(), "暂无数据");
                                        }
                                    }
                                    farmPinlunAdapter.addItems(farmPinlunList);
                                    // The adapter is set again on every reply. For later pages the
                                    // list is then scrolled to just after the row that was first
                                    // visible before.
                                    recyListview.setAdapter(farmPinlunAdapter);
                                    if (farmPinlunAdapter.getDataList().size() < 1) {
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    if (page > 1) {
                                        // For example, if row 8 was first visible, the list
                                        // scrolls to row 9.
                                        recyListview.scrollToPosition(firstItemPosition + 1);
                                    }
                                    // A short page means the end. For example, 7 items with
                                    // pageSize 10 stop load-more. Exactly 10 allow another
                                    // request, which may return 0 items and show the no-data
                                    // toast.
                                    if (farmPinlunList.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed data object is only logged, and the list stays as it
                                // was.
                                e.printStackTrace();
                            }
                        } else {
                            String msg = resultJson.getMsg() + "";
                            LecoUtils.showToast(getContext(), "" + msg);
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

}
