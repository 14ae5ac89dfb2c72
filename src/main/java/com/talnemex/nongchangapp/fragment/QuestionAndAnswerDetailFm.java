/*
 * Shows the detail screen for one question. It loads the question by id, fills in the author,
 * title, image, content and the collect, like and reply counts, then pages the replies into a
 * non-scrolling RecyclerView inside a pull-to-refresh ScrollView. Each write action (collect
 * toggle, like, unlike, reply) posts to the server and, on success, re-queries the detail with an
 * update code 1, 2 or 3 so only the matching part of the screen is redrawn; code 3 also reloads
 * the replies from page 1. The fields page, isCanLoadMoreData, reply_user_id and the flag and
 * count mirrors carry state between these asynchronous callbacks. The mirrors are handed back
 * through setResult whenever the screen is left by the back button or by the activity's back hook.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.ReplyListAdapter;
import com.talnemex.nongchangapp.customview.ObservableScrollView;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.interfaceUtil.FragmentBackListener;
import com.talnemex.nongchangapp.interfaceUtil.ScrollViewListener;
import com.talnemex.nongchangapp.model.vo.MobileQuestionVo;
import com.talnemex.nongchangapp.model.vo.MobileReplyVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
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
 * 类作用: 问答详情
 */
public class QuestionAndAnswerDetailFm extends BaseFragment implements FragmentBackListener {

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_img)
    ImageView rightImg;

    @Bind(R.id.recy_listview)
    RecyclerView recyListview;

    //用户头像、昵称等====================================================================
    @Bind(R.id.user_image)
    ShapedImageView userImage;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.time_tv)
    TextView timeTv;

    //问题标题、图片、内容======================================================================
    @Bind(R.id.question_title_tv)
    TextView questionTitleTv;
    @Bind(R.id.question_img)
    ShapedImageView questionImg;
    @Bind(R.id.question_content_tv)
    TextView questionContentTv;

    //收藏、评论、点赞数等========================================================================
    @Bind(R.id.collect_img)
    ImageView collectImg;
    @Bind(R.id.collect_num_tv)
    TextView collectNumTv;
    @Bind(R.id.dianzan_img)
    ImageView dianzanImg;
    @Bind(R.id.dianzan_num_tv)
    TextView dianzanNumTv;
    @Bind(R.id.reply_num_tv)
    TextView replyNumTv;

    //回复编辑框===============================================================================
    @Bind(R.id.reply_et)
    EditText replyEt;
    @Bind(R.id.reply_ll)
    LinearLayout replyLl;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    /**
     * Last successful detail result, replaced on every successful queryQuestionDetail and null
     * until the first one arrives. The click branches, refresh and load-more all read the question
     * id from it.
     */
    private MobileQuestionVo mobileQuestionVo;

    /**
     * Replies of the most recently fetched page only. Its size compared with pageSize decides
     * whether more pages can be requested.
     */
    private List<MobileReplyVo> list;
    //评论======================================================================================
    private List<MobileReplyVo> allList;
    /**
     * 1-based page sent to the reply query. It is reset to 1 on pull-to-refresh and after a reply
     * is posted, and increased by one on each allowed load-more.
     */
    private int page;//第几页
    private int pageSize;//每页数量
    /**
     * Set after each reply page that contains a result array. For example, 10 rows with pageSize
     * 10 keeps it true and allows another pull, while 7 rows sets it false and ends paging.
     */
    private boolean isCanLoadMoreData = false;//是否可以加载更多的数据（加载的数量小于每页数量时判定没有更多数据，不能继续上拉加载）

    private ReplyListAdapter adapter;
    private Dialog alertDialog;//显示加载框

    /**
     * Read from the "position" argument and returned unchanged in the result map under "position",
     * so the caller gets back the same index it passed in.
     */
    private int clickPosition;//点击的第几个位置

    /**
     * Integer, so it stays null when the fragment has no arguments. Every detail re-query after a
     * write uses this value, not mobileQuestionVo.
     */
    private Integer questionId;

    /**
     * Read from the same "user_id" argument as reply_user_id. It is handed to the ReplyListAdapter
     * constructor.
     */
    private int userID;

    private AnimationDrawable anim;
    @Bind(R.id.load_img)
    ImageView loadImg;
    @Bind(R.id.all_view)
    LinearLayout allView;

    /**
     * Target user of the next reply. It starts as the "user_id" argument, is replaced with
     * getFu_user_id of a tapped reply row, and is sent only when non-null.
     */
    private Integer reply_user_id;//回复人的id

    @Bind(R.id.scroll_view)
    ObservableScrollView scrollView;

    /**
     * The flags and the three counts below mirror the latest detail result applied to the screen.
     * They are the values put into the result map on leaving.
     */
    private boolean isCollect;//是否被收藏了
    private boolean isDianzan;//是否点赞了

    /**
     * Updated together with their TextViews whenever initUI or an update branch of
     * queryQuestionDetail applies a result. They are returned as collect_num, dianzan_num and
     * comment_num.
     */
    private int collectNum;
    private int dianzanNum;
    private int commentNum;

    public int getUserID() {
        return userID;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_answer_detail, container, false);
        // Binding has to come before any @Bind field is touched below. onDestroyView reverses it
        // with ButterKnife.unbind.
        ButterKnife.bind(this, view);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);

        page = 1;
        // Sent with every reply query and also used as the threshold for load-more: a page shorter
        // than 10 ends paging.
        pageSize = 10;
        // One Dialog is built here and reused as the loading box by every request. Write actions
        // show it through showdialog, and the response handlers dismiss it either directly or
        // through the chained detail query.
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        baseText.setText("问答详情");
        rightImg.setImageResource(R.mipmap.collect_no);
        rightImg.setVisibility(View.VISIBLE);

        // Bundle.getInt yields 0 for an absent key, so questionId gets a value whenever arguments
        // exist. It stays null only when getArguments returns null.
        if (getArguments() != null) {
            questionId = getArguments().getInt("question_id");
            clickPosition = getArguments().getInt("position");
            // reply_user_id and userID both take the value stored under "user_id".
            reply_user_id = getArguments().getInt("user_id");
            userID = getArguments().getInt("user_id");
        }
        if (questionId == null) {
            LecoUtils.showToast(getContext(), "查询失败");
            PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
        }

        //显示加载动画并加载数据
        anim = PublicSomething.startLoadAnimation(anim, loadImg);
        //查询问答详情
        if (MainActivity.isLogin) {
            // Passing null as update makes the success handler call initUI, which in turn starts
            // the first reply query. A guest passes a null user_id, which queryQuestionDetail
            // leaves out of the request.
            queryQuestionDetail(MainActivity.userSession.getUser().getId(), questionId, PublicSomething.getDeviceMacMd5(getActivity()), null);
        } else {
            queryQuestionDetail(null, questionId, PublicSomething.getDeviceMacMd5(getActivity()), null);
        }

        // PublicSomething supplies the header view used by BGARefreshLayout for both pull-down and
        // pull-up.
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        //设置下拉刷新或者上拉加载监听
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            // Resetting page to 1 makes the reply handler clear the adapter and end the refresh
            // rather than end a load-more.
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                //执行下拉刷新逻辑
                page = 1;
                // mobileQuestionVo is filled only after the detail query succeeds, so a
                // pull-to-refresh before that point just ends the refresh.
                if (mobileQuestionVo == null) {
                    refreshLayout.endRefreshing();
                    return;
                }
                queryReply(page, pageSize, 3, mobileQuestionVo.getQuestion_id());
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                //上拉加载更多
                if (isCanLoadMoreData) {
                    LecoUtils.Log("问答详情评论上拉");
                    // page is increased before the request is scheduled. queryReply copies the
                    // value into a final parameter, so its handler sees page > 1 and calls
                    // endLoadingMore.
                    page = page + 1;
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            queryReply(page, pageSize, 3, mobileQuestionVo.getQuestion_id());
                        }
                    }, 0);
                    return isCanLoadMoreData;
                } else {
                    return false;
                }

            }
        });
        // onCreateView runs on the main thread and responses are delivered on that thread later,
        // so the adapter and lists created here exist before initUI or queryReply can use them.
        initCommentUI();

        //ScrollView滚动监听
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Clearing the text first means a reply in progress is discarded, not kept for
                // when the bar reopens.
                replyEt.setText("");
                replyLl.setVisibility(View.GONE);
            }
        });
        return view;
    }

    //初始化UI
    private void initUI() {
        // An empty or null head image path falls back to the bundled default avatar. Otherwise the
        // path is appended to SERVER_URL to build the load URL.
        if (!TextUtils.isEmpty(mobileQuestionVo.getUser_headimg())) {
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileQuestionVo.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
        } else {
            Glide.with(getContext()).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
        }

        userNameTv.setText(mobileQuestionVo.getUser_name());
        timeTv.setText(mobileQuestionVo.getCreate_time());

        questionTitleTv.setText(mobileQuestionVo.getQuestion_title());
        // The question image follows the same rule, falling back to no_pic when the icon path is
        // empty.
        if (!TextUtils.isEmpty(mobileQuestionVo.getQuestion_icon())) {
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileQuestionVo.getQuestion_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(questionImg);
        } else {
            Glide.with(getContext()).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(questionImg);
        }
        questionContentTv.setText(mobileQuestionVo.getQuestion_content());

        // A null is_collect leaves both collect icons and isCollect as they were. 0 means not
        // collected and any other value means collected; is_praise below follows the same rule.
        if (mobileQuestionVo.getIs_collect() != null) {
            if (mobileQuestionVo.getIs_collect() == 0) {
                collectImg.setImageResource(R.mipmap.collect_list_no);
                rightImg.setImageResource(R.mipmap.collect_no);
                isCollect = false;
            } else {
                collectImg.setImageResource(R.mipmap.collect_list_yes);
                rightImg.setImageResource(R.mipmap.collect_yes);
                isCollect = true;
            }
        }

        // Appending "" turns the count into a String. setText with a plain int would look it up as
        // a resource id instead of showing the number.
        collectNumTv.setText(mobileQuestionVo.getCollect_count() + "");
        collectNum = mobileQuestionVo.getCollect_count();

        if (mobileQuestionVo.getIs_praise() != null) {
            if (mobileQuestionVo.getIs_praise() == 0) {
                dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                isDianzan = false;
            } else {
                dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                isDianzan = true;
            }
        }

        dianzanNumTv.setText(mobileQuestionVo.getPraise_count() + "");
        dianzanNum = mobileQuestionVo.getPraise_count();

        replyNumTv.setText(mobileQuestionVo.getReply_count() + "");
        commentNum = mobileQuestionVo.getReply_count();

        //查询回复列表
        queryReply(page, pageSize, 3, mobileQuestionVo.getQuestion_id());

    }

    private void initCommentUI() {
        // list and allList start empty. Only list is reassigned afterwards, once per fetched page.
        list = new ArrayList<>();
        allList = new ArrayList<>();

        adapter = new ReplyListAdapter(getContext(), userID);
        // canScrollVertically returns false so the list never scrolls on its own. All scrolling
        // happens in the outer ScrollView, which is what the scroll listener watches.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        // Not focusable, so the list does not pull focus away from the surrounding content.
        recyListview.setFocusable(false);//不去抢夺焦点
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        // onItemClick does nothing. Both reply callbacks require login, open the reply bar and
        // keyboard, and set reply_user_id from the tapped row's getFu_user_id. postion indexes
        // adapter.getDataList(), so it refers to the adapter's current rows.
        adapter.setItemClickListener(new ReplyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }

            @Override
            public void onReplyOneClick(View view, int postion) {
                if (MainActivity.isLogin) {
                    LecoUtils.Log("点击的第一种回复");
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
                if (MainActivity.isLogin) {
                    LecoUtils.Log("点击的第二种回复");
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

    @Override
    public void onDestroyView() {
        // After unbind the @Bind fields are null until onCreateView binds a new view.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.back, R.id.right_img, R.id.user_rl, R.id.collect_click_ll, R.id.dianzan_click_ll, R.id.reply_click_ll, R.id.reply_click_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Packs the current flag and count mirrors into a map for setResult, then closes
                // the fragment. onbackForward builds the same map for the activity's back path.
                Map<String, Object> map = new HashMap<>();
                map.put("position", clickPosition);
                map.put("is_collect", isCollect);
                map.put("is_dianzan", isDianzan);
                map.put("collect_num", collectNum);
                map.put("dianzan_num", dianzanNum);
                map.put("comment_num", commentNum);
                setResult(map);
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.reply_click_tv:
                if (MainActivity.isLogin) {
                    // The text is trimmed both for the emptiness check and for sending, so input
                    // of only spaces produces the "请输入内容" toast and no request.
                    if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                        if (MainActivity.isLogin) {
                            // Sends reply_user_id as it stands, which is either the argument value
                            // or the user of the last tapped reply row.
                            submitReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), reply_user_id, 3, mobileQuestionVo.getQuestion_id(), replyEt.getText().toString().trim());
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
                break;
            case R.id.right_img:
            // The title-bar icon and the collect row share this branch. The request carries no
            // wanted state, so the server's answer decides the outcome, and the follow-up detail
            // query with update 1 reads the new collect state.
            case R.id.collect_click_ll:
                if (MainActivity.isLogin) {
                    //进行收藏或取消收藏
                    addOrCancelCollect(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 4, mobileQuestionVo.getQuestion_id());
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_rl:
                // Opens the profile of the question's author, passing the author's user_id and
                // this fragment's currentManagerType under PublicSomething.mCcurrentManagerType.
                UserInfoFm userInfoFm = new UserInfoFm();
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", mobileQuestionVo.getUser_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                userInfoFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, userInfoFm);
                break;
            case R.id.dianzan_click_ll:
                if (MainActivity.isLogin) {
                    // Chooses like or unlike from is_praise of the last detail result, not from
                    // isDianzan. If is_praise is null, the tap does nothing.
                    if (mobileQuestionVo.getIs_praise() != null) {
                        if (mobileQuestionVo.getIs_praise() == 0) {
                            //点赞
                            submitPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 3, mobileQuestionVo.getQuestion_id());
                        } else {
                            //取消点赞
                            cancelPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 3, mobileQuestionVo.getQuestion_id());
                        }
                    }
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.reply_click_ll:
                // Only reveals the reply bar and keyboard. reply_user_id keeps whatever value was
                // set last.
                if (MainActivity.isLogin) {
                    if (replyLl.getVisibility() != View.VISIBLE) {
                        replyLl.setVisibility(View.VISIBLE);
                    }
                    LecoUtils.ShowKeyboard(replyEt);
                    LecoUtils.Log("点击回复的 reply_user_id=" + reply_user_id);
                } else {
                    LecoUtils.showToast(getContext(), "请先登录账户！");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 接口5.2-查询问答详情
     */
    private void queryQuestionDetail(Integer user_id, Integer question_id, String device, final Integer update) {
        // update selects what the success handler redraws: null calls initUI, 1 collect state, 2
        // like state, and 3 the reply count plus a reply reload; any other value changes nothing
        // on screen. Each request key is added only when its value is present, so a guest request
        // has no user_id.
        LecoUtils.Log("5.2查询问答详情 user_id=" + user_id + ",question_id=" + question_id + ",device=" + device);
        Map<String, Object> map = new HashMap<>();
        if (user_id != null) {
            map.put("user_id", user_id);//登录用户编号，游客时不传值
        }
        if (!TextUtils.isEmpty(device)) {
            map.put("device", device);//设备标识码
        }
        if (question_id != null) {
            map.put("question_id", question_id);//问题编号
        }

        // mSubscription is overwritten by every request in this class, so it refers only to the
        // most recent one.
        mSubscription = Network.getApiService()
                .queryQuestionDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is shown only by write actions, so on the initial load there
                        // is nothing to dismiss and only the toast appears.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // Any code other than 200 shows the server message and closes the screen.
                        // This also happens when the query is a refresh after a successful write.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.2查询问答详情 success");
                            // The untyped data is serialized back to JSON and parsed again so it
                            // maps onto MobileQuestionVo.
                            mobileQuestionVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileQuestionVo.class);
                            if (update == null) {
                                //初始化UI
                                initUI();
                            } else {
                                switch (update) {
                                    case 1:
                                        //收藏的UI改变
                                        if (mobileQuestionVo.getIs_collect() != null) {
                                            if (mobileQuestionVo.getIs_collect() == 0) {
                                                collectImg.setImageResource(R.mipmap.collect_list_no);
                                                rightImg.setImageResource(R.mipmap.collect_no);
                                                collectNumTv.setText(mobileQuestionVo.getCollect_count() + "");
                                                isCollect = false;
                                                collectNum = mobileQuestionVo.getCollect_count();
                                            } else {
                                                collectImg.setImageResource(R.mipmap.collect_list_yes);
                                                rightImg.setImageResource(R.mipmap.collect_yes);
                                                collectNumTv.setText(mobileQuestionVo.getCollect_count() + "");
                                                isCollect = true;
                                                collectNum = mobileQuestionVo.getCollect_count();
                                                // Only the collected outcome shows a toast. Removing
                                                // a collection updates the icons and count silently.
                                                LecoUtils.showToast(getContext(), "收藏成功");
                                            }
                                        }
                                        break;
                                    case 2:
                                        //点赞UI改变
                                        if (mobileQuestionVo.getIs_praise() != null) {
                                            // Updates the like icon, count and isDianzan together,
                                            // so the next tap on dianzan_click_ll picks the
                                            // opposite action from the new is_praise.
                                            if (mobileQuestionVo.getIs_praise() == 0) {
                                                dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                                                dianzanNumTv.setText(mobileQuestionVo.getPraise_count() + "");
                                                isDianzan = false;
                                                dianzanNum = mobileQuestionVo.getPraise_count();
                                            } else {
                                                dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                                                dianzanNumTv.setText(mobileQuestionVo.getPraise_count() + "");
                                                isDianzan = true;
                                                dianzanNum = mobileQuestionVo.getPraise_count();
                                            }
                                        }
                                        break;
                                    case 3:
                                        //回复数UI改变
                                        replyNumTv.setText(mobileQuestionVo.getReply_count() + "");
                                        commentNum = mobileQuestionVo.getReply_count();
                                        //刷新评论数据
                                        page = 1;
                                        queryReply(page, pageSize, 3, mobileQuestionVo.getQuestion_id());
                                        break;
                                }
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());//code!=200，提示错误信息
                            PublicSomething.fininshFm(currentManagerType, QuestionAndAnswerDetailFm.this, getMainActivity());
                        }
                    }
                });
    }

    /**
     * 接口5.3-查询问答回复列表
     *
     * @param ref_type:关联类型
     * @param ref_id:           关联ID
     */
    private void queryReply(final int page, final int pageSize, int ref_type, int ref_id) {
        // page and pageSize are final parameters, so the handlers below compare against the values
        // of this request even if the field changes meanwhile.
        LecoUtils.Log("5.3查询问答回复 page=" + page + ",pageSize=" + pageSize + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService()
                .queryReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // page 1 ends a pull-to-refresh and any later page ends a load-more. This
                        // keeps the gesture from spinning after a failure.
                        if (page == 1) {
                            refreshLayout.endRefreshing();// 如果是首页拉取数据，停止下拉刷新
                        } else {
                            refreshLayout.endLoadingMore();//加载更多完毕
                        }
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (page == 1) {
                            refreshLayout.endRefreshing();// 如果是首页拉取数据，停止下拉刷新
                        } else {
                            refreshLayout.endLoadingMore();//加载更多完毕
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.3查询问答回复 success");
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A missing or null "result" leaves the adapter, the loading
                                // animation and isCanLoadMoreData unchanged.
                                if (jsonObject.has("result") && !jsonObject.isNull("result")) {//集合
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    // Rows are cleared only after a page-1 request succeeds with a
                                    // result array, so a failed refresh keeps the old replies on
                                    // screen.
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileReplyVo>>() {
                                    }.getType());
                                    if (page > 1) {
                                        // An empty later page shows "暂无回复" and adds nothing.
                                        // Because 0 is less than pageSize, paging also stops.
                                        if (list.size() == 0) {
                                            LecoUtils.showToast(getContext(), "暂无回复");
                                        }
                                    }

                                    adapter.addItems(list);
                                    // The same adapter is set again after every page.
                                    recyListview.setAdapter(adapter);

                                    if (page == 1) {
                                        /** 停止加载动画 */
                                        PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                                    }

                                    // Example with pageSize 10: 10 rows keep load-more enabled,
                                    // and 4 rows disable it.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSON parse failure is only printed. The refresh or load-more
                                // has already been ended above.
                                e.printStackTrace();
                            }

                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());//code!=200，提示错误信息
                        }
                    }
                });
    }

    /**
     * ** 7.24收藏、取消收藏
     * ref_type 关联类型
     * ref_id 　 关联ID
     */
    private void addOrCancelCollect(int user_id, String token, int ref_type, int ref_id) {
        // On 200 the dialog stays open until the chained detail query with update 1 dismisses it.
        // On other codes it is dismissed here, and the message is also passed to dengluAgain.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());//显示加载框

        Map<String, Object> map = new HashMap<>();

        map.put("user_id", user_id);
        // Each write request carries the same body: user_id, client_type "android", token,
        // ref_type and ref_id.
        map.put("client_type", "android");
        map.put("token", token);

        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService()
                .addOrCancelCollect(map)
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
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏 success");
                            queryQuestionDetail(MainActivity.userSession.getUser().getId(), questionId, PublicSomething.getDeviceMacMd5(getActivity()), 1);
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());//code!=200，提示错误信息
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * ** 11.3  点赞
     * ref_type 关联类型
     * ref_id 　 关联ID
     */
    private void submitPraise(int user_id, String token, int ref_type, int ref_id) {
        // Follows the same flow as addOrCancelCollect, but calls submitPraise and chains the
        // detail query with update 2 to redraw the like state.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());//显示加载框

        Map<String, Object> map = new HashMap<>();

        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);

        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService()
                .submitPraise(map)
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
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.3 点赞 success");
                            queryQuestionDetail(MainActivity.userSession.getUser().getId(), questionId, PublicSomething.getDeviceMacMd5(getActivity()), 2);
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());//code!=200，提示错误信息
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * ** 11.4  取消点赞
     * ref_type 关联类型
     * ref_id 　 关联ID
     */
    private void cancelPraise(int user_id, String token, int ref_type, int ref_id) {
        // Differs from submitPraise only in calling cancelPraise. It also chains update 2, which
        // reads the new is_praise and praise count.
        LecoUtils.Log("11.4 取消点赞 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());//显示加载框

        Map<String, Object> map = new HashMap<>();

        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);

        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService()
                .cancelPraise(map)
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
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏 success");
                            queryQuestionDetail(MainActivity.userSession.getUser().getId(), questionId, PublicSomething.getDeviceMacMd5(getActivity()), 2);
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());//code!=200，提示错误信息
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * ** 11.2 发表回复
     * ref_type 关联类型
     * ref_id 　 关联ID
     */
    private void submitReply(int user_id, String token, Integer reply_user_id, int ref_type, int ref_id, String content) {
        // Sends the trimmed text from the reply box as content.
        LecoUtils.Log("11.2发表回复 user_id=" + user_id + ",reply_user_id=" + reply_user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",content=" + content);
        PublicSomething.showdialog(alertDialog, getContext());//显示加载框

        Map<String, Object> map = new HashMap<>();

        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        // When reply_user_id is null the key is left out of the request entirely.
        if (reply_user_id != null) {
            map.put("reply_user_id", reply_user_id);
        }

        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        map.put("content", content);

        mSubscription = Network.getApiService()
                .submitReply(map)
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
                        // The dialog is closed before the code is checked, because the follow-up
                        // detail query is not needed for it. On success the bar is cleared and
                        // hidden, then update 3 refreshes the reply count and reloads the replies
                        // from page 1.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.2发表回复 success");
                            replyEt.setText("");
                            replyLl.setVisibility(View.GONE);
                            queryQuestionDetail(MainActivity.userSession.getUser().getId(), questionId, PublicSomething.getDeviceMacMd5(getActivity()), 3);
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());//code!=200，提示错误信息
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers this fragment as MainActivity's back listener and enables interception.
        // onDetach clears both, so the registration lasts exactly as long as the attachment.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBackListener(this);
            ((MainActivity) activity).setInterception(true);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // getActivity() is still set during onDetach after super.onDetach, which is why the
        // instanceof check can run here.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBackListener(null);
            ((MainActivity) getActivity()).setInterception(false);
        }
    }

    @Override
    public void onbackForward() {
        LecoUtils.Log("QuestionAndAnswerDetailFm 返回");
        // Builds the same result map as the back button in onClick before closing, so both ways of
        // leaving report the same flags and counts.
        Map<String, Object> map = new HashMap<>();
        map.put("position", clickPosition);
        map.put("is_collect", isCollect);
        map.put("is_dianzan", isDianzan);
        map.put("collect_num", collectNum);
        map.put("dianzan_num", dianzanNum);
        map.put("comment_num", commentNum);
        setResult(map);

        LecoUtils.Log("QuestionAndAnswerDetail 返回");
        LecoUtils.Log("QuestionAndAnswerDetail 返回 currentManagerType=" + currentManagerType);
        PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
    }

}
