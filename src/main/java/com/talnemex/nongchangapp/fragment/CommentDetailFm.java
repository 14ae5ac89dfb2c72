/*
 * Shows one farm or farm-product comment, with its author, date, text, images, like count and
 * reply count, plus a paged list of replies. A logged-in user can like, unlike and post replies.
 * onCreateView reads the arguments and requests the comment detail. A successful response stores
 * mobileCommentVo and calls initCommentUI, which fills the header and requests reply page 1.
 * Pull-down, load-more and a successful post call queryReply again. All network results arrive on
 * the main thread and share the page, isCanLoadMoreData, reply_user_id, dianzanNum and commentNum
 * fields.
 */
package com.talnemex.nongchangapp.fragment;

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
import com.talnemex.nongchangapp.adapter.CommentDetailImageAdapter;
import com.talnemex.nongchangapp.adapter.ReplyListAdapter;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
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

public class CommentDetailFm extends BaseFragment {

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.image_list_view)
    RecyclerView imageListView;
    /**
     * Set by each successful reply page: true only when that page came back full.
     */
    private boolean isCanLoadMoreData;// 是否能上拉加载
    /**
     * One-based reply page number. It is reset to 1 on pull-down and after a reply is posted, and
     * incremented on load-more.
     */
    private int page;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    private int pageSize;
    /**
     * Holds only the most recently parsed page. The adapter holds the accumulated replies.
     */
    private List<MobileReplyVo> list;
    private ReplyListAdapter adapter;
    private CommentDetailImageAdapter commentDetailImageAdapter;
    /**
     * Progress dialog shown by the reply and like requests and dismissed in their callbacks or in
     * queryReply's callbacks.
     */
    private Dialog alertDialog;

    @Bind(R.id.reply_ll)
    LinearLayout replyLl;
    @Bind(R.id.viewObj)
    LinearLayout viewObj;
    @Bind(R.id.send_et)
    EditText sendEt;
    private boolean isFarm;// true为农场，  false为农产品
    @Bind(R.id.user_image)
    ShapedImageView userImage;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.dianzan_img)
    ImageView dianzanImg;
    @Bind(R.id.dianzan_num_tv)
    TextView dianzanNumTv;
    @Bind(R.id.comment_num_tv)
    TextView commentNumTv;
    /**
     * Set only by a successful detail response. The refresh delegate, click handlers and request
     * methods read it, so they assume that response has arrived.
     */
    private MobileCommentVo mobileCommentVo;
    /**
     * Null means a reply to the comment itself. It is otherwise the fu_user_id of the tapped
     * reply, and submitReply sends it only when it is non-null.
     */
    private Integer reply_user_id;
    private int commentId;
    private boolean isLast;// 是否是最后一层，是则点击头像不跳转个人主页
    /**
     * Local like count, adjusted by one after each successful like or unlike instead of being
     * reloaded.
     */
    private int dianzanNum;
    /**
     * Local reply count, increased by one after each successful post.
     */
    private int commentNum;
    private List<String> listImage;
    @Bind(R.id.load_img)
    ImageView loadImg;
    @Bind(R.id.all_view)
    LinearLayout allView;

    /**
     * Loading animation on loadImg. queryReply checks and stops it once replies arrive.
     */
    private AnimationDrawable anim;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_detail_layout, container,false);
        ButterKnife.bind(this, view);
        view.setOnTouchListener(this);
        page = 1;
        pageSize = 10;
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        commentNum = 0;
        isCanLoadMoreData = false;// 是否能上拉加载 设置为默认false，不可加载
        PublicSomething.setCurrentFragmentManagerType(this);
        if(getArguments()!=null){

            // A value of 1 marks a farm comment and is the only case that reads is_last. A value
            // of 2, or any other value, leaves isFarm false and isLast false, so product comments
            // always allow the profile jump.
            if(getArguments().getInt("farm_goods") == 1){
                isFarm = true;
                isLast = getArguments().getBoolean("is_last",false);
            }
            else if(getArguments().getInt("farm_goods") == 2){
                isFarm = false;
            }
            // Bundle.getInt returns 0 for a missing key, so an absent comment_id fails the check
            // below.
            commentId = getArguments().getInt("comment_id");
            LecoUtils.Log("评论详情 获取到的评论ID="+commentId);
            if(commentId<1){
                LecoUtils.showToast(getContext(),"数据出错");
                PublicSomething.fininshFm(currentManagerType, CommentDetailFm.this, getMainActivity());
            }
        }
        // The returned drawable is kept so queryReply's callbacks can stop it later.
        anim =   PublicSomething.startLoadAnimation(anim,loadImg);

        if(isFarm){
            baseText.setText("农场评论详情");
        }else{
            baseText.setText("农产品评论详情");
        }

        // Logged-out users pass null, which queryCommentDetail leaves out of the request map.
        if(MainActivity.isLogin){
            queryCommentDetail(MainActivity.userSession.getUser().getId(),commentId);
        }
        else{
            queryCommentDetail(null,commentId);
        }
        // 初始化下拉控件
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));

        // Pull-down reloads from page 1. Load-more advances page and fetches the next one.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("评论详情下拉");
                page=1;
                queryReply(page,pageSize,1,mobileCommentVo.getComment_id());
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true tells BGARefreshLayout to stay in the loading-more state until
                // queryReply's callback calls endLoadingMore. Returning false means there is
                // nothing more to load.
                if (isCanLoadMoreData) {
                    LecoUtils.Log("问答详情评论上拉");
                    page++;
                    // The request runs 1000 ms later on the UI thread and reads the page field at
                    // that time, which already holds the incremented value.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            queryReply(page, pageSize, 1, mobileCommentVo.getComment_id());
                        }
                    }, 1000);
                    return isCanLoadMoreData;
                } else {
                    // 加载完毕
                    return false;
                }

            }
        });

        // initUI must build listImage and the adapters before initCommentUI uses them. The detail
        // response is delivered on the main thread after this method returns, so that order holds.
        initUI();

        return view;
    }


    /**
     * 初始化一些数据信息
     */
    private void initCommentUI() {
        // A non-empty relative path is prefixed with SERVER_URL. An empty or null path shows the
        // default head image.
        if(!TextUtils.isEmpty(mobileCommentVo.getUser_headimg())){
            Glide.with(getContext()).load(UrlConstant.SERVER_URL+mobileCommentVo.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
        }
        else{
            Glide.with(getContext()).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userImage);
        }

        userName.setText(mobileCommentVo.getUser_name());
        if(!TextUtils.isEmpty(mobileCommentVo.getCreate_time())){
            // Only strings longer than 10 characters are shown, cut to their first 10. A string of
            // 10 characters or fewer leaves timeTv unchanged.
            if(mobileCommentVo.getCreate_time().length()>10) {
                timeTv.setText(mobileCommentVo.getCreate_time().substring(0, 10));
            }
        }
        contentTv.setText(mobileCommentVo.getContent());
        // A null is_praise shows the not-liked icon, the same as 0.
        if(mobileCommentVo.getIs_praise()==null || mobileCommentVo.getIs_praise()==0){
            dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
        }
        else{
            dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
        }
        // The counts are copied into fields so later likes and replies can adjust them locally.
        dianzanNum = mobileCommentVo.getPraise_count();
        dianzanNumTv.setText(""+mobileCommentVo.getPraise_count());
        commentNum = mobileCommentVo.getReply_count();
        commentNumTv.setText(""+mobileCommentVo.getReply_count());
        listImage.clear();
        // getImgs() must return a list, because addAll throws on null.
        listImage.addAll(mobileCommentVo.getImgs());
        commentDetailImageAdapter.addItems(listImage);
        imageListView.setAdapter(commentDetailImageAdapter);

        // Replies are requested only now, because their ref_id comes from the loaded comment. The
        // ref_type is 1 for every request this fragment makes.
        queryReply(page,pageSize,1,mobileCommentVo.getComment_id());

    }
    /**
     * Creates the image and reply lists with their adapters. Both layout managers report that they
     * cannot scroll vertically, so neither list scrolls by itself.
     */
    private void initUI() {
        listImage = new ArrayList<>();
        commentDetailImageAdapter = new CommentDetailImageAdapter(getContext());
        // This anonymous subclass exists only to turn off vertical scrolling for the image list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        imageListView.setHasFixedSize(true);
        imageListView.setLayoutManager(layoutManager);
        imageListView.setItemAnimator(new DefaultItemAnimator());

        list = new ArrayList<>();
        adapter = new ReplyListAdapter(getContext());
        LinearLayoutManager recyListLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(recyListLayoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        // Row clicks do nothing. Only the two reply areas react.
        adapter.setItemClickListener(new ReplyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            // Opens the input and shows the keyboard even when logged out. In that case it also
            // starts the login screen and leaves reply_user_id unchanged.
            @Override
            public void onReplyOneClick(View view, int postion) {
                LecoUtils.Log("点击的第一种回复");
                if(replyLl.getVisibility()!= View.VISIBLE){
                    replyLl.setVisibility(View.VISIBLE);
                }
                LecoUtils.ShowKeyboard(sendEt);
                if(MainActivity.isLogin) {
                    // postion indexes the adapter's accumulated list, so the targeted user is
                    // taken from whatever page the row came from.
                    reply_user_id = adapter.getDataList().get(postion).getFu_user_id();
                    LecoUtils.Log("点击的第一种回复 reply_user_id="+reply_user_id);
                }
                else{
                    Intent intent = new Intent(getContext(),DengluActivity.class);
                    startActivity(intent);
                }


            }

            // Behaves the same as onReplyOneClick for the second reply layout.
            @Override
            public void onReplyTwoClick(View view, int postion) {
                LecoUtils.Log("点击的第二种回复");
                if(replyLl.getVisibility()!= View.VISIBLE){
                    replyLl.setVisibility(View.VISIBLE);
                }
                LecoUtils.ShowKeyboard(sendEt);
                if(MainActivity.isLogin) {
                    reply_user_id = adapter.getDataList().get(postion).getFu_user_id();
                    LecoUtils.Log("点击的第2种回复 reply_user_id="+reply_user_id);
                }
                else{
                    Intent intent = new Intent(getContext(),DengluActivity.class);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the ViewBinder.
        ButterKnife.unbind(this);
    }


    /**
     * One handler serves all five clickable ids and switches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.user_rl, R.id.dianzan_ll, R.id.write_comment_ll, R.id.send_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, CommentDetailFm.this, getMainActivity());
                break;
            case R.id.user_rl:
                // 1.跳转到个人主页
                if(!isLast) {
                    UserInfoFm userInfoFm = new UserInfoFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", mobileCommentVo.getUser_id());
                    // Passes on the current manager type, so the profile fragment is pushed
                    // through the same PublicSomething stack as this one.
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    userInfoFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, userInfoFm);
                }
                break;

            case R.id.dianzan_ll:
                // 2.点赞取消点赞
                if(MainActivity.isLogin){
                    // A null is_praise ignores the tap. A value of 0 sends a like, and any other
                    // value sends an unlike.
                    if(mobileCommentVo.getIs_praise()!=null) {
                        if (mobileCommentVo.getIs_praise() == 0) {
                            submitPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, mobileCommentVo.getComment_id());
                        } else {
                            cancelPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, mobileCommentVo.getComment_id());
                        }
                    }
                }
                else{
                    Intent intent = new Intent(getContext(),DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.write_comment_ll:
                // 3.点击我来回复
                replyLl.setVisibility(View.VISIBLE);
                reply_user_id = null;
                LecoUtils.ShowKeyboard(sendEt);
                break;
            case R.id.send_tv:
                // 4.点击发送回复信息
                if(MainActivity.isLogin){

                    // The text is trimmed first, so input made only of whitespace shows the toast
                    // instead of being sent.
                    if(!TextUtils.isEmpty(sendEt.getText().toString().trim())){
                        submitReply(MainActivity.userSession.getUser().getId(),MainActivity.userSession.getToken(),reply_user_id,1,mobileCommentVo.getComment_id(),
                                sendEt.getText().toString().trim());
                    }
                    else{
                        LecoUtils.showToast(getContext(),"请输入内容");
                    }
                }
                else{
                    Intent intent = new Intent(getContext(),DengluActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 10.4 查询评论详情
     * @param user_id
     * @param comment_id
     */
    private void queryCommentDetail(Integer user_id, int comment_id) {
        // Loads the comment. On success it fills the header and starts loading replies. A network
        // error or any code other than 200 shows a toast and closes the fragment.
        LecoUtils.Log("10.4 查询评论详情 user_id="+user_id+",comment_id="+comment_id);
        Map<String, Object> map = new HashMap<String, Object>();
        if(user_id!=null) {
            map.put("user_id", user_id);
        }
        map.put("comment_id", comment_id);
        mSubscription = Network.getApiService()
                .queryCommentDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(),"获取数据失败");
                        PublicSomething.fininshFm(currentManagerType, CommentDetailFm.this, getMainActivity());

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("10.4 查询评论详情 success");
                            // data arrives as a generic structure, so it is serialized back to
                            // JSON and read again as MobileCommentVo.
                            mobileCommentVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileCommentVo.class);
                            initCommentUI();
                        } else {
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                            PublicSomething.fininshFm(currentManagerType, CommentDetailFm.this, getMainActivity());

                        }

                    }
                });
    }

    /**
     * 5.3查询问答回复
     * @param page
     * @param pageSize
     * @param ref_type 类型
     * @param ref_id 评论ID
     */
    private void queryReply(final int page, final int pageSize, int ref_type, int ref_id) {
        LecoUtils.Log("5.3查询问答回复 page="+page+",pageSize="+pageSize+",ref_type="+ref_type+",ref_id="+ref_id);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        map.put("ref_type",ref_type);
        map.put("ref_id",ref_id);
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
                        // This may be the dialog left open by a successful submitReply, which
                        // relies on this reload to close it.
                        if(alertDialog.isShowing()){
                            alertDialog.dismiss();
                        }
                        if(anim.isRunning()) {
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                        }
                        // For a page above 1 the request came from load-more, so that state is
                        // ended. Otherwise the pull-down refresh is ended.
                        if(page>1){
                            refreshLayout.endLoadingMore();
                        }
                        else{
                            refreshLayout.endRefreshing();
                        }
                        LecoUtils.showToast(getContext(),"获取数据失败");

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if(alertDialog.isShowing()){
                            alertDialog.dismiss();
                        }
                        if(page>1){
                            refreshLayout.endLoadingMore();
                        }
                        else{
                            refreshLayout.endRefreshing();
                        }

                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.3查询问答回复 success");
                            String json = GsonUtil.getGson().toJson(resultJson.getData());
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(json);
                                // When result is missing or null, the adapter, the load-more flag
                                // and the loading animation are all left as they were.
                                if(jsonObject.has("result")&&!jsonObject.isNull("result")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    // Page 1 replaces the list. Later pages append to it.
                                    if(page==1) {
                                        adapter.clearItems();
                                    }
                                    list = GsonUtil.getGson().fromJson(jsonArray.toString(),
                                            new TypeToken<List<MobileReplyVo>>() {
                                            }.getType());
                                    // A later page that comes back empty only shows a toast. With
                                    // pageSize 10 and exactly 10 replies in total, page 1 is full,
                                    // so one extra load-more request happens and ends here.
                                    if(page>1 && list.size()==0){
                                        LecoUtils.showToast(getContext(),"暂无评论");
                                    }
                                    adapter.addItems(list);
                                    recyListview.setAdapter(adapter);

                                    PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                                    // A full page suggests there may be more. With pageSize 10, a
                                    // page of 10 sets the flag to true and a page of 7 sets it to
                                    // false.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSON parse error is only printed. The refresh state has
                                // already been ended above.
                                e.printStackTrace();
                            }

                        } else {
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                        }
                    }
                });
    }

    /**
     * 11.2发表回复
     * @param user_id
     * @param token
     * @param reply_user_id 被回复的用户ID，可为null
     * @param ref_type   回复来源
     * @param ref_id     来源ID
     * @param content 回复内容
     */
    private void submitReply(int user_id, String token, Integer reply_user_id, int ref_type, int ref_id,
                             String content) {
        LecoUtils.Log("11.2发表回复 user_id="+user_id+",reply_user_id="+reply_user_id+",ref_type="+ref_type+",ref_id="+ref_id+",content="+content);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("client_type","android");
        map.put("token", token);
        if(reply_user_id!=null)
        {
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
                        LecoUtils.showToast(getContext(),"操作失败");

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.2发表回复 success");
                            sendEt.setText("");
                            replyLl.setVisibility(View.GONE);
                            LecoUtils.showToast(getContext(),"评论成功");
                            // The count is updated locally rather than taken from the server.
                            commentNum+=1;
                            commentNumTv.setText(""+commentNum);
                            // Reloads from page 1, so the list is rebuilt and includes the new
                            // reply.
                            page=1;
                            queryReply(page, pageSize, 1, mobileCommentVo.getComment_id());
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }
    /**
     * 11.3 点赞
     * @param user_id
     * @param token
     * @param ref_type   点赞来源
     * @param ref_id     来源ID
     */
    private void submitPraise(int user_id, String token, int ref_type, int ref_id) {
        LecoUtils.Log("7.24收藏、取消收藏 user_id="+user_id+",ref_type="+ref_type+",ref_id="+ref_id);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("client_type","android");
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
                        // Any network failure leaves is_praise and the count unchanged.
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(),"操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.3 点赞 success");
                            mobileCommentVo.setIs_praise(1);
                            dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                            dianzanNum+=1;
                            dianzanNumTv.setText(""+dianzanNum);

                        } else {
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }
    /**
     * 11.4 取消点赞
     * @param user_id
     * @param token
     * @param ref_type 点赞来源
     * @param ref_id 点赞来源ID
     */
    private void cancelPraise(int user_id, String token, int ref_type, int ref_id) {
        LecoUtils.Log("11.4 取消点赞 user_id="+user_id+",ref_type="+ref_type+",ref_id="+ref_id);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("client_type","android");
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
                        LecoUtils.showToast(getContext(),"操作失败");

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The dialog is dismissed before checking the code, so it closes for both
                        // success and server-side failure.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏 success");
                            mobileCommentVo.setIs_praise(0);
                            dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                            dianzanNum-=1;
                            dianzanNumTv.setText(""+dianzanNum);
                        } else {
                            LecoUtils.showToast(getContext(),""+resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }
}
