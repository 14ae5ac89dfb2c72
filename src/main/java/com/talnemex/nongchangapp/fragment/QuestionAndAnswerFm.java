/*
 * Shows a paged, searchable list of questions in a RecyclerView with pull-to-refresh and
 * load-more. onCreateView binds the views, installs a refresh delegate and starts the first
 * refresh; the delegate calls queryQuestionList with the shared page counter. A successful
 * response either replaces the adapter's rows (page 1) or appends to them. Typing in the search
 * box or tapping the search icon sets searchText and starts a new refresh. Row callbacks either
 * open a detail fragment, whose result is copied back in onFragmentResult, or send collect and
 * praise requests that update that one row on success.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.talnemex.nongchangapp.adapter.QuestionListAdapter;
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
 * 问答
 */
public class QuestionAndAnswerFm extends BaseFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView, so they are only usable between those two calls.
     */
    @Bind(R.id.delete_img)
    ImageView deleteImg;
    @Bind(R.id.no_data_pic)
    ImageView noDataPic;
    @Bind(R.id.no_search_pic)
    ImageView noSearchPic;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    /**
     * Created in onCreateView and shown while each collect or praise request is in flight. It is
     * dismissed in both onNext and onError.
     */
    private Dialog alertDialog;
    private QuestionAndAnswerDetailFm questionAndAnswerDetailFm;
    private AskFm askFm;

    /**
     * Holds the page number of the most recent list request. It is reset to 1 on refresh,
     * incremented on load-more, and decremented when that later page fails.
     */
    private int page;// 页数
    private int pageSize;// 一页加载数据 数量
    /**
     * Set after each successful page according to whether the page came back full. It starts
     * false, so load-more does nothing before the first page arrives.
     */
    private boolean isCanLoadMoreData = false; // 是否可以加载更多数据

    private QuestionListAdapter adapter;
    private List<MobileQuestionVo> list = new ArrayList<>();// 列表数据
    private List<MobileQuestionVo> allList = new ArrayList<>();// 所有列表数据

    private String searchText;// 搜索内容
    private Integer queryUserId; // 查询指定用户的问答列表
    /**
     * Set when the next response answers a search, so an empty result shows noSearchPic instead of
     * noDataPic. It is cleared once that response has been handled.
     */
    private boolean isSearch = false;// 搜索
    /**
     * Request code passed to startFragmentForresult and matched in onFragmentResult to recognise
     * results coming back from the detail fragment.
     */
    private int GODETAILFLAG = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.question_answer_layout, container, false);
        ButterKnife.bind(this, inflate);
        inflate.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        LecoUtils.Log("科普问答 current_type="+currentManagerType);
        // Paging starts at page 1 with 10 rows per request.
        page = 1;
        pageSize = 10;

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        // A refresh always reloads page 1. A logged-in user's id is sent as user_id, and guests
        // send none. Both branches pass the current searchText as the title filter.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                page = 1;
                if (MainActivity.isLogin) {
                    queryQuestionList(page, pageSize, MainActivity.userSession.getUser().getId(), searchText, null);
                } else {
                    queryQuestionList(page, pageSize, null, searchText, null);
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (isCanLoadMoreData) {
                    // The page is advanced only when the last page was full. If this request
                    // fails, onError moves it back.
                    page++;
                    if (MainActivity.isLogin) {
                        queryQuestionList(page, pageSize, MainActivity.userSession.getUser().getId(), searchText, null);
                    } else {
                        queryQuestionList(page, pageSize, null, searchText, null);
                    }
                }
                // Returns whether a load was actually started. It is false after a short page, so
                // the layout gets no pending load-more.
                return isCanLoadMoreData;
            }
        });
        // Starting the refresh here triggers the delegate above, which issues the first page
        // request.
        refreshLayout.beginRefreshing();

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change starts a refresh. Empty text clears searchText so the title
                // filter is dropped. It does not set isSearch, so an empty result then shows the
                // no-data image.
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    deleteImg.setVisibility(View.GONE);
                    searchText = "";
                    refreshLayout.beginRefreshing();
                } else {
                    deleteImg.setVisibility(View.VISIBLE);
                    searchText = searchEt.getText().toString().trim();
                    isSearch = true;
                    refreshLayout.beginRefreshing();
                }

            }
        });
        // The list responses arrive later on the main thread, after this method returns, so the
        // adapter created in initUI exists before onNext uses it.
        initUI();
        return inflate;
    }

    private void initUI() {
        list = new ArrayList<>();
        adapter = new QuestionListAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL); // 设置为垂直布局，这也是默认的
        recyListview.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells RecyclerView that the list's own size does not change with its
        // contents, which lets it skip re-measuring on item changes.
        recyListview.setHasFixedSize(true);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        // Each callback reads the tapped row through adapter.getDataList() at the given position,
        // so that position must still index the adapter's current list.
        adapter.setmItemClickListener(new QuestionListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                questionAndAnswerDetailFm = new QuestionAndAnswerDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // The detail fragment receives the question id, the row position and the author's
                // user id. The position comes back in the result map so onFragmentResult can find
                // the row to update.
                bundle.putInt("question_id", adapter.getDataList().get(postion).getQuestion_id());
                bundle.putInt("position", postion);
                bundle.putInt("user_id", adapter.getDataList().get(postion).getUser_id());
                questionAndAnswerDetailFm.setArguments(bundle);
                // Registers the detail fragment under GODETAILFLAG so its result map is delivered
                // to onFragmentResult, then navigates to it in the root_view container.
                startFragmentForresult(questionAndAnswerDetailFm,GODETAILFLAG);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, questionAndAnswerDetailFm);
            }

            @Override
            public void onCollectClick(View view, int position) {
                if (MainActivity.isLogin) {
                    // A null is_collect ignores the tap. A value of 0 means not yet collected and
                    // sends isCollect false; any other value sends isCollect true. Both directions
                    // use the same endpoint with ref_type 4.
                    if (adapter.getDataList().get(position).getIs_collect()!= null) {
                        if (adapter.getDataList().get(position).getIs_collect() == 0) {
                            addOrCancelCollect(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 4, adapter.getDataList().get(position).getQuestion_id(), false, position);
                        } else {
                            addOrCancelCollect(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 4, adapter.getDataList().get(position).getQuestion_id(), true, position);
                        }
                    }
                } else {
                    // Guests are sent to the login activity instead of making the request.
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void onDianzanClick(View view, int position) {
                if (MainActivity.isLogin) {
                    if (adapter.getDataList().get(position).getIs_praise() != null) {
                        // A praise value of 0 submits a praise and any other value cancels one,
                        // both with ref_type 3. A null is_praise ignores the tap.
                        if (adapter.getDataList().get(position).getIs_praise() == 0) {
                            submitPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 3, adapter.getDataList().get(position).getQuestion_id(), position);
                        } else {
                            cancelPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 3, adapter.getDataList().get(position).getQuestion_id(), position);
                        }
                    }
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onFragmentResult(Map result, int from) {
        super.onFragmentResult(result, from);
        if(from==GODETAILFLAG){
            adapter.getDataList().get( (int) result.get("position")).setCollect_count((int) result.get("collect_num"));
            adapter.getDataList().get( (int) result.get("position")).setPraise_count((int) result.get("dianzan_num"));
            adapter.getDataList().get( (int) result.get("position")).setReply_count((int) result.get("comment_num"));
            // The detail screen reports Booleans, but the row model stores them as 1 or 0 flags.
            if((boolean)result.get("is_collect")){
                adapter.getDataList().get((int) result.get("position")).setIs_collect(1);
            }
            else{
                adapter.getDataList().get((int) result.get("position")).setIs_collect(0);
            }
            if((boolean)result.get("is_dianzan")){
                adapter.getDataList().get((int) result.get("position")).setIs_praise(1);
            }
            else{
                adapter.getDataList().get((int) result.get("position")).setIs_praise(0);
            }
            // Only the changed row is redrawn, not the whole list.
            adapter.notifyItemChanged((int)result.get("position"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields after the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.question_tv,R.id.search_img, R.id.delete_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.question_tv:// 我要提问
                if (MainActivity.isLogin) {
                    askFm = new AskFm();
                    Bundle askBundle = new Bundle();
                    askBundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    askFm.setArguments(askBundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, askFm);
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.search_img:// 搜索
                // A blank query only shows a toast and sends no request. Otherwise the keyboard is
                // hidden and a refresh starts with the trimmed text as the title filter.
                if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    searchText = searchEt.getText().toString().trim();
                    isSearch = true;
                    LecoUtils.hideInput(getContext(), searchEt);
                    refreshLayout.beginRefreshing();
                } else {
                    LecoUtils.showToast(getContext(), "请输入搜索内容");
                }
                break;
            case R.id.delete_img:// 清空搜索内容
                // Clearing the text fires afterTextChanged, which hides this icon, empties
                // searchText and reloads the unfiltered list.
                searchEt.setText("");
                break;
        }
    }

    /**
     * 5.1 查询问答列表
     *
     * @param page           int 当前页
     * @param pageSize       int 页面大小
     * @param user_id        Integer 登录用户id
     * @param question_title String 标题
     * @param query_user_id  Integer 查询指定用户的问答列表
     */
    private void queryQuestionList(final int page, int pageSize, Integer user_id, String question_title, Integer query_user_id) {
        LecoUtils.Log("5.1查询问答列表 page=" + page + ",pageSize=" + pageSize + ",user_id=" + user_id + "，question_title=" + question_title + ",query_user_id=" + query_user_id);
        Map<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("pageSize", pageSize);
        if (user_id != null) {
            params.put("user_id", user_id);
        }
        // An empty title is left out entirely, so a refresh after clearing the search returns the
        // unfiltered list.
        if (!TextUtils.isEmpty(question_title)) {
            params.put("question_title", question_title);
        }
        if (query_user_id != null) {
            params.put("query_user_id", query_user_id);
        }
        mSubscription = Network.getApiService().queryQuestionList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Stops whichever indicator matches the failed request. For a later page, the
                    // page field is rolled back only if it still equals that page. For example, if
                    // page 3 fails while the field is 3, it returns to 2 so the next load-more
                    // retries page 3. If a refresh has already reset it to 1, it is left alone.
                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            if (QuestionAndAnswerFm.this.page == page) {
                                QuestionAndAnswerFm.this.page--;
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The indicator is stopped before parsing, so it also stops when the code
                        // is not 200 or the JSON fails to parse.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("4.1查询问答列表");
                            // The data object is re-serialized with Gson so org.json can pull out
                            // the "result" array. If that key is missing or null, the adapter, the
                            // paging flag and the empty-state images all stay as they were.
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONArray result;

                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                                    result = jsonObject.getJSONArray("result");
                                    list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<MobileQuestionVo>>() {
                                    }.getType());
                                    // Page 1 replaces the contents; later pages are appended.
                                    if (page == 1)
                                        adapter.clearItems();

                                    // The first visible position is captured before rows are
                                    // added, so the view can be placed near it afterwards.
                                    int firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);

                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无数据");
                                    }
                                    // A full page means more may exist. With pageSize 10, a page
                                    // of 10 rows allows another load, and 7 rows stops it. When
                                    // the total is an exact multiple of 10, the next load returns
                                    // 0 rows and shows the "暂无数据" toast.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }

                                    adapter.addItems(list);
                                    // The adapter is set again after every page. For later pages
                                    // the list then scrolls to one past the row that was first
                                    // visible before the append.
                                    recyListview.setAdapter(adapter);
                                    LecoUtils.Log("firstItemPosition = " + firstItemPosition);
                                    if (page > 1) {
                                        recyListview.scrollToPosition(firstItemPosition+1);
                                    }
                                    // The adapter's full list decides the empty state. For a
                                    // search it shows noSearchPic, otherwise noDataPic, and both
                                    // images are hidden whenever any rows exist.
                                    if (isSearch) { // 搜索
                                        isSearch = false;
                                        if (adapter.getDataList().size() < 1) {
                                            noSearchPic.setVisibility(View.VISIBLE);
                                            noDataPic.setVisibility(View.GONE);
                                        } else {
                                            noSearchPic.setVisibility(View.GONE);
                                            noDataPic.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (adapter.getDataList().size() < 1) {
                                            noSearchPic.setVisibility(View.GONE);
                                            noDataPic.setVisibility(View.VISIBLE);
                                        } else {
                                            noSearchPic.setVisibility(View.GONE);
                                            noDataPic.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-200 code shows the server message. Concatenating with "" turns
                            // a null message into the text "null".
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                        }
                    }
                });
    }

    /**
     * 7.24 收藏，取消收藏接口
     *
     * @param user_id     登录用户id
     * @param ref_id      收藏项Id
     * @param isCollect   是否已收藏
     * @param ref_type    引用类型
     * @param position    当前收藏项
     */
    private void addOrCancelCollect(int user_id, String token, int ref_type, int ref_id, final boolean isCollect, final int position) {
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map params = new HashMap();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("ref_type", ref_type);
        params.put("ref_id", ref_id);
        mSubscription = Network.getApiService().addOrCancelCollect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is dismissed on both the error path and the response
                        // path, so it never stays up after the request ends.
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏 success");
                            if (isCollect) { // 已收藏
                                adapter.getDataList().get(position).setIs_collect(0);
                                adapter.getDataList().get(position).setCollect_count(adapter.getDataList().get(position).getCollect_count() - 1);
                            } else {
                                adapter.getDataList().get(position).setIs_collect(1);
                                adapter.getDataList().get(position).setCollect_count(adapter.getDataList().get(position).getCollect_count() + 1);
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }

    /**
     * 11.3 点赞(问答)
     *
     * @param user_id     登录用户id
     * @param ref_id      点赞项Id
     * @param ref_type    引用类型
     * @param position    当前点赞项
     */
    private void submitPraise(int user_id, String token, int ref_type, int ref_id, final int position) {
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map params = new HashMap();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("ref_type", ref_type);
        params.put("ref_id", ref_id);
        mSubscription = Network.getApiService().submitPraise(params)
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
                            LecoUtils.Log("11.3 点赞 success");
                            adapter.getDataList().get(position).setIs_praise(1);
                            adapter.getDataList().get(position).setPraise_count(adapter.getDataList().get(position).getPraise_count() + 1);
                            adapter.notifyItemChanged(position);
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }

    /**
     * 11.4 取消点赞
     */
    private void cancelPraise(int user_id, String token, int ref_type, int ref_id, final int position) {
        LecoUtils.Log("11.4 取消点赞 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map params = new HashMap();
        params.put("user_id", user_id);
        params.put("client_type", "android");
        params.put("token", token);
        params.put("ref_type", ref_type);
        params.put("ref_id", ref_id);
        mSubscription = Network.getApiService().cancelPraise(params)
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
                            LecoUtils.Log("7.24收藏、取消收藏 success");
                            adapter.getDataList().get(position).setIs_praise(0);
                            adapter.getDataList().get(position).setPraise_count(adapter.getDataList().get(position).getPraise_count() - 1);
                            adapter.notifyItemChanged(position);
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }
}
