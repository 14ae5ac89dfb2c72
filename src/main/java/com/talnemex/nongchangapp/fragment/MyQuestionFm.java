/*
 * Shows the signed-in user's own questions in a paged, pull-to-refresh list and lets the user open
 * or delete each one. onCreateView binds the views, wires the refresh layout and starts a refresh.
 * The refresh and load-more callbacks call queryMyQuestion, whose response replaces or extends the
 * adapter's rows and decides whether another page may be loaded. A row tap opens a
 * QuestionAndAnswerDetailFm for that row's question id, and the delete button goes through a
 * confirmation dialog to deleteMyQuestion, which starts a fresh refresh on success. The page,
 * pageSize and isCanLoadMoreData fields are shared between these callbacks and the network
 * responses.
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
import com.talnemex.nongchangapp.adapter.QuestionListMyAdapter;
import com.talnemex.nongchangapp.model.vo.MobileQuestionVo;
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
 * 我的提问
 */
public class MyQuestionFm extends BaseFragment {
    /**
     * Filled by the generated view binder during ButterKnife.bind and set back to null in
     * onDestroyView, so these five fields are only usable while the view exists.
     */
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;
    @Bind(R.id.back)
    ImageView back;

    /**
     * Created in initUI; its data list holds every row shown, is what row positions index into,
     * and decides whether the empty placeholder shows.
     */
    private QuestionListMyAdapter adapter;

    /**
     * 当前页数
     */
    private int page;
    /**
     * 一页上面有多少个数据
     */
    private int pageSize;

    /**
     * Set only from a page response: true when the last page came back full, and only then does
     * load-more ask for another page.
     */
    private boolean isCanLoadMoreData = false;

    /**
     * Holds just the rows of the most recent page response; the adapter keeps the accumulated
     * rows.
     */
    private List<MobileQuestionVo> list;

    private QuestionAndAnswerDetailFm questionAndAnswerDetailFm;

    /**
     * Time of the last accepted row click; because it starts at 0, the first click always passes
     * the 700 ms check in the row listeners.
     */
    private long  mLasttime;//记录时间

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_question, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Binding must happen before any bound view below is touched, or those fields would still
        // be null.
        ButterKnife.bind(this, view);
        // Each new view starts again from page 1, with 10 rows per page.
        page = 1;
        pageSize = 10;
        mLasttime = 0;
        baseText.setText("我的提问");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this fragment with the same helper that is used when a query returns
                // an error code.
                PublicSomething.fininshFm(currentManagerType, MyQuestionFm.this, getMainActivity());

            }
        });

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull to refresh always restarts from page 1, and the response for that page
                // clears the adapter before adding rows.
                page = 1;
                queryMyQuestion(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page,pageSize);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (isCanLoadMoreData) {
                    // The page is advanced before the request; if the request fails it is
                    // rolled back, so the next load-more asks for the same page again.
                    page++;
                    queryMyQuestion(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), page,pageSize);
                    // isCanLoadMoreData is true here, so this returns true; the false below is
                    // returned without starting any request.
                    return isCanLoadMoreData;
                }
                return false;
            }
        });

        // The refresh starts before initUI runs, but the response is delivered through the
        // main-thread scheduler, so it arrives only after onCreateView returns and the adapter
        // already exists.
        refreshLayout.beginRefreshing();
        initUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    private void initUI() {
        list = new ArrayList<>();
        adapter = new QuestionListMyAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        adapter.setmItemClickListener(new QuestionListMyAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Taps less than 700 ms after the last accepted one are dropped: after a tap
                // accepted at time t, a tap at t+500 ms is ignored because 500 < 700, while one at
                // t+700 ms opens another detail page.
                if(System.currentTimeMillis() - mLasttime >= 700){
                    mLasttime = System.currentTimeMillis();
                    questionAndAnswerDetailFm = new QuestionAndAnswerDetailFm();
                    Bundle bundle = new Bundle();
                    // The detail page receives only the question id of the tapped row, read from
                    // the adapter's data list by position.
                    bundle.putInt("question_id", adapter.getDataList().get(postion).getQuestion_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);//区分fragment用
                    questionAndAnswerDetailFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, questionAndAnswerDetailFm);
                }
            }

            // Collect and like taps behave exactly like a plain row tap: the same 700 ms check,
            // then the detail page for that row's question.
            @Override
            public void onCollectClick(View view, int position) {
                if(System.currentTimeMillis() - mLasttime >= 700){
                    mLasttime = System.currentTimeMillis();
                    questionAndAnswerDetailFm = new QuestionAndAnswerDetailFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("question_id", adapter.getDataList().get(position).getQuestion_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);//区分fragment用
                    questionAndAnswerDetailFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, questionAndAnswerDetailFm);
                }
            }

            @Override
            public void onDianzanClick(View view, int position) {
                if(System.currentTimeMillis() - mLasttime >= 700){
                    mLasttime = System.currentTimeMillis();
                    questionAndAnswerDetailFm = new QuestionAndAnswerDetailFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("question_id", adapter.getDataList().get(position).getQuestion_id());
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);//区分fragment用
                    questionAndAnswerDetailFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, questionAndAnswerDetailFm);
                }
            }
        });

        adapter.setOnDeleteClickListener(new QuestionListMyAdapter.onDeleteClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the row's question id, not its position, to the confirmation dialog.
                exitCountDialog(adapter.getDataList().get(position).getQuestion_id());
            }
        });
    }

    /**
     * 删除我的提问
     */
    private void deleteMyQuestion(int user_id, String token,int id) {
        // Shows a loading dialog and sends the user, token and question id to the delete endpoint
        // off the main thread, then handles the result on the main thread; the error and result
        // paths both dismiss the dialog first.
        LecoUtils.Log("删除问答 传参：user_id=" + user_id + ",id=" + id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());//创建对话框

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", user_id);
        paramsMap.put("client_type", "android");
        paramsMap.put("token", token);
        paramsMap.put("id", id);

        mSubscription = Network.getApiService()
                .deleteMyQuestion(paramsMap)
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
                            LecoUtils.Log("删除成功 sucess");
                            LecoUtils.showToast(getContext(), "删除成功");
                            // A successful delete reloads from page 1 through the refresh
                            // delegate, so the deleted row disappears without the adapter being
                            // edited here.
                            refreshLayout.beginRefreshing();
                        } else {
                            // Any code other than 200 shows the server's message and also passes
                            // it to dengluAgain.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());

                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * page and pageSize are captured as finals so each callback knows which page it answers,
     * independent of the page field that later calls may change.
     */
    private void queryMyQuestion(int user_id, String token, final int page,final int pageSize) {
        LecoUtils.Log("7.25我的问题 传参：user_id=" + user_id + ",page=" + page);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", user_id);
        paramsMap.put("client_type", "android");
        paramsMap.put("token", token);
        paramsMap.put("page", page);
        paramsMap.put("pageSize", pageSize);

        mSubscription = Network.getApiService()
                .queryMyQuestion(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page 1 comes from a refresh and later pages from load-more, so the
                        // matching indicator is stopped.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            // The page field is rolled back only if no newer request has changed
                            // it: a failed load of page 3 while the field is still 3 sets it to 2,
                            // but once a refresh has reset the field to 1 it stays 1.
                            if (MyQuestionFm.this.page == page) {
                                MyQuestionFm.this.page = page - 1;
                            }
                        }
                        LecoUtils.showToast(getContext(), "数据数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.25我的问题 sucess");
                            // The data payload is serialized back to JSON so that its result array
                            // can be extracted and parsed into a list of MobileQuestionVo.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // A missing or null result leaves the rows, the placeholder and
                                // the load-more flag unchanged; only the indicator above was
                                // stopped.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileQuestionVo>>() {
                                    }.getType());
                                    // Only a first-page response replaces the rows; later pages
                                    // are appended below them.
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }

                                    // Recorded before the new rows are added, so that after a
                                    // load-more the list can return near where the user was.
                                    int position = PublicSomething.getFirstItemPostion(recyListview);

                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // A short page ends paging: with pageSize 10, a page of 7 rows
                                    // turns load-more off, while exactly 10 keeps it on even if
                                    // the next page then comes back empty and shows the no-data
                                    // toast.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }

                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);
                                    //没有数据时显示占位图
                                    if (adapter.getDataList().size() < 1) {
                                        // The placeholder depends on the adapter's total row
                                        // count, so an empty later page does not hide rows that
                                        // are already shown.
                                        noDataPic.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataPic.setVisibility(View.GONE);
                                    }
                                    // After a load-more, the list scrolls one past the item that
                                    // was first visible before; for example, first visible 4 gives
                                    // position 5.
                                    if (page > 1)
                                        recyListview.scrollToPosition(position + 1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            // On a non-200 code the indicator is stopped again, the server's
                            // message is shown, and the fragment then closes itself with the same
                            // call as the back button.
                            if (page == 1) {
                                refreshLayout.endRefreshing();
                            } else {
                                refreshLayout.endLoadingMore();
                            }
                            PublicSomething.fininshFm(currentManagerType, MyQuestionFm.this, getMainActivity());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * The value received here is the question id from the delete listener, and the confirm button
     * sends it as the id of the delete request.
     */
    private void exitCountDialog(final int position) {
        // 对话框
        final NormalDialog dialog = new NormalDialog(getContext());
        View cancel_sure = View.inflate(getContext(), R.layout.exit_count_dialog, null);
        TextView tv_count = (TextView) cancel_sure.findViewById(R.id.content_tv);
        tv_count.setText("是否删除此条提问？");
        TextView cancel = (TextView) cancel_sure.findViewById(R.id.cancel_tv);
        TextView sure = (TextView) cancel_sure.findViewById(R.id.sure_tv);
        // 取消
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Confirming uses the current session's user id and token; the dialog closes right
                // after the request starts, without waiting for the result.
                deleteMyQuestion(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),position);

                dialog.dismiss();
            }
        });
        // The custom layout is set as the dialog's content only after show() has been called.
        dialog.show();
        // 对话框样式
        dialog.setContentView(cancel_sure);
    }
}
