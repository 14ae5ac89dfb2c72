/*
 * Shows the paged list of replies for one activity and lets a logged-in user post a new reply. The
 * activity id arrives in the fragment arguments as activity_id. Pull-to-refresh and load-more in
 * the BGARefreshLayout both go through queryReply, which requests one page of replies for ref_type
 * 5 and the activity id. The response clears the adapter for page 1 and appends for later pages.
 * The page counter and isCanLoadMoreData are shared by the layout delegate and the response
 * handler, and a full page enables the next load-more. Tapping a reply button in a row stores a
 * target user in reply_user_id and opens the reply bar; either send control then calls
 * submitReply, which on success resets the input and triggers a fresh page-1 refresh.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.ReplyListAdapter;
import com.talnemex.nongchangapp.model.vo.MobileReplyVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.talnemex.nongchangapp.util.ThreadUtil;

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
 * 活动全部评论列表
 */

public class AllActivityCommentsFm extends BaseFragment {


    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;//回复recyclerview
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    /**
     * Progress dialog shown by submitReply while a post is in flight and dismissed in both its
     * onNext and onError; it is built once in onCreateView with the Transparent style.
     */
    private Dialog alertDialog;
    private ReplyListAdapter adapter;//回复列表适配器
    /**
     * page is the next page to request and is shared by the refresh delegate and queryReply's
     * callbacks; pageSize stays 10 after onCreateView, and a response shorter than it ends paging.
     */
    private int page, pageSize;
    /**
     * Set only from a successful response: true when the last page held at least pageSize rows, so
     * the load-more handler knows another page may exist.
     */
    private boolean isCanLoadMoreData = false;
    /**
     * Holds only the rows of the latest response; the adapter keeps the accumulated rows.
     */
    private List<MobileReplyVo> list;
    @Bind(R.id.reply_et)
    EditText replyEt;
    @Bind(R.id.reply_ll)
    LinearLayout replyLl;
    @Bind(R.id.right_text)
    TextView rightText;
    /**
     * Null means a new top-level comment. Tapping a reply button sets it, and a sent reply clears
     * it again.
     */
    private Integer reply_user_id;//回复在回复时允许没有
    /**
     * Stays null only when the fragment has no arguments, because Bundle.getInt returns 0 for a
     * missing key.
     */
    private Integer activityId;//当前活动id

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_activity_comments_layout, container, false);
        view.setOnTouchListener(this);
        // Binding must happen before baseText, rightText and the other bound fields are touched
        // below.
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        page = 1;
        pageSize = 10;
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        baseText.setText("全部评论");

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("写评论");

        if (getArguments() != null) {
            activityId = getArguments().getInt("activity_id");
        }

        // Without an activity the fragment closes itself and returns before the refresh layout and
        // list are set up, so no request is made.
        if (activityId == null) {
            LecoUtils.showToast(getContext(), "查询失败");
            PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
            return view;
        }

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1, and the response handler then clears
                // the adapter before adding rows.
                page = 1;
                queryReply(page, pageSize, 5, activityId);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells BGARefreshLayout not to enter the loading-more state, so
                // no extra page is requested after a short page.
                if (isCanLoadMoreData) {
                    LecoUtils.Log("问答详情评论上拉");
                    // page is bumped before the query is posted to the UI thread, so after a
                    // refresh the first load-more asks for page 2 and the second for page 3.
                    page++;
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            queryReply(page, pageSize, 5, activityId);
                        }
                    }, 0);

                    return isCanLoadMoreData;
                } else {
                    return false;
                }
            }
        });

        // initCommentUI must run before beginRefreshing because the refresh ends in queryReply,
        // whose response handler uses the adapter created there.
        initCommentUI();
        refreshLayout.beginRefreshing();
        return view;
    }

    private void initCommentUI() {
        list = new ArrayList<>();
        adapter = new ReplyListAdapter(getContext());
        //回复列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setFocusable(false);
        recyListview.setLayoutManager(linearLayoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        // Only the two reply callbacks act; a plain row tap does nothing.
        adapter.setItemClickListener(new ReplyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }

            @Override
            public void onReplyOneClick(View view, int postion) {
                LecoUtils.Log("点击的第一种回复");
                // When logged in, the reply bar is shown, the keyboard opened, and the tapped
                // row's getFu_user_id becomes reply_user_id so the next send targets that user;
                // otherwise only a toast appears.
                if (MainActivity.isLogin) {
                    if (replyLl.getVisibility() != View.VISIBLE) {
                        replyLl.setVisibility(View.VISIBLE);
                    }
                    LecoUtils.ShowKeyboard(replyEt);
                    if (MainActivity.isLogin) {
                        reply_user_id = adapter.getDataList().get(postion).getFu_user_id();
                        LecoUtils.Log("点击的第一种回复 reply_user_id=" + adapter.getDataList().get(postion).getFu_user_id());
                    } else {
                        Intent intent = new Intent(getContext(), DengluActivity.class);
                        startActivity(intent);
                    }
                } else {
                    LecoUtils.showToast(getContext(), "请先登录账户！");
                }
            }

            @Override
            public void onReplyTwoClick(View view, int postion) {
                LecoUtils.Log("点击的第二种回复");
                // Same handling as onReplyOneClick, for the second reply control of a row.
                if (MainActivity.isLogin) {
                    if (replyLl.getVisibility() != View.VISIBLE) {
                        replyLl.setVisibility(View.VISIBLE);
                    }
                    LecoUtils.ShowKeyboard(replyEt);
                    if (MainActivity.isLogin) {
                        reply_user_id = adapter.getDataList().get(postion).getFu_user_id();
                        LecoUtils.Log("点击的第2种回复 reply_user_id=" + adapter.getDataList().get(postion).getFu_user_id());
                    } else {
                        Intent intent = new Intent(getContext(), DengluActivity.class);
                        startActivity(intent);
                    }
                } else {
                    LecoUtils.showToast(getContext(), "请先登录账户！");
                }
            }
        });
    }

    /**
     * 5.3查询活动回复
     *
     * @param page     当前页
     * @param pageSize 每页条数
     * @param ref_type 引用类型
     * @param ref_id   引用ID
     */
    private void queryReply(final int page, final int pageSize, int ref_type, int ref_id) {
        LecoUtils.Log("5.3查询活动回复 page=" + page + ",pageSize=" + pageSize + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        // ref_type and ref_id select which replies come back; both callers pass 5 and activityId.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        // Each request replaces the reference in mSubscription; the call runs on the io scheduler
        // and its results arrive on the main thread, where views can be touched.
        mSubscription = Network.getApiService().queryReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The final page parameter, not the field, picks which indicator to stop:
                        // page 1 came from a pull-down, and higher pages came from load-more.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.3查询活动回复 success");
                            // The data payload is serialized back to a JSON string and reparsed,
                            // so the result array can be pulled out and mapped to MobileReplyVo by
                            // Gson.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // A missing or null result leaves the adapter rows and
                                // isCanLoadMoreData unchanged.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    // Page 1 replaces the rows, while later pages append to what
                                    // is already shown.
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileReplyVo>>() {
                                    }.getType());
                                    // An empty later page only shows a toast; an empty page 1
                                    // simply leaves the list without rows.
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无回复");
                                    }
                                    adapter.addItems(list);
                                    // The adapter is attached again on every successful response,
                                    // after its rows are updated.
                                    recyListview.setAdapter(adapter);
                                    if (page == 1) {
                                    }

                                    // With pageSize 10, a page of 10 rows allows another
                                    // load-more, while 7 rows marks the end.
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
                            // On a non-200 code the server message is shown as a toast; a null
                            // message is concatenated into the text null.
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which sets the six bound view fields back to null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // The back control closes the fragment the same way the missing-activity path does.
        PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
    }

    /**
     * A logged-out user is sent to DengluActivity, and empty or whitespace-only input gets a
     * toast. Otherwise the trimmed text is posted with the current reply_user_id, which is null
     * for a new top-level comment.
     */
    @OnClick(R.id.right_text)
    public void onViewClicked3() {
        if (MainActivity.isLogin) {
            if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                if (MainActivity.isLogin) {
                    //11.2发表回复
                    submitReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), reply_user_id, 5, activityId, replyEt.getText().toString().trim());
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            } else {
                LecoUtils.showToast(getContext(), "请输入内容");
            }
        } else {
            Intent intent = new Intent(getContext(), DengluActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same checks and submitReply call as onViewClicked3, for the reply_click_tv control.
     */
    @OnClick(R.id.reply_click_tv)
    public void onViewClicked2() {
        if (MainActivity.isLogin) {
            if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                if (MainActivity.isLogin) {
                    //11.2发表回复
                    submitReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), reply_user_id,
                            5,
                            activityId,
                            replyEt.getText().toString().trim());
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            } else {
                LecoUtils.showToast(getContext(), "请输入内容");
            }

        } else {
            Intent intent = new Intent(getContext(), DengluActivity.class);
            startActivity(intent);
        }

    }

    /** 11.2发表回复
     * @param user_id  用户ID
     * @param token  Token
     * @param reply_user_id  回复给某人ID
     * @param ref_type  引用类型
     * @param ref_id  引用ID
     * @param content  回复内容
     */
    private void submitReply(int user_id, String token, Integer reply_user_id, int ref_type, int ref_id, String content) {
        LecoUtils.Log("11.2发表回复 user_id=" + user_id + ",reply_user_id=" + reply_user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",content=" + content);
        // The progress dialog is shown before the request and closed in both onNext and onError.
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        // reply_user_id is sent only when a row's reply button set it; the cast unboxes after the
        // null check, so a top-level comment omits the key.
        if (reply_user_id != null) {
            map.put("reply_user_id", (int) reply_user_id);
        }
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        map.put("content", content);
        // Same threading as queryReply; the new subscription replaces whatever mSubscription held.
        mSubscription = Network.getApiService().submitReply(map)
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
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.2发表回复 success");
                            // On success the input is cleared, the reply bar hidden and the target
                            // user reset, so the next post is a top-level comment unless another
                            // reply button is tapped.
                            replyEt.setText("");
                            replyLl.setVisibility(View.GONE);
                            AllActivityCommentsFm.this.reply_user_id = null;
                            // beginRefreshing goes through the delegate, which resets page to 1
                            // and reloads, so the new reply appears in a freshly cleared list.
                            refreshLayout.beginRefreshing();
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            // On a non-200 code the message is both shown as a toast and handed to
                            // LecoUtils.dengluAgain.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
