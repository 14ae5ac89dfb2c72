/*
 * Shows one article: its detail (title, author, time, counts, collect and like state, and an HTML
 * page in a WebView) with a paged list of replies below it, plus actions to collect, like,
 * comment, reply to a reply and share. onCreateView reads article_id from the arguments and starts
 * two independent loads, queryArticleDetail and queryReply, while a loading animation runs. flag1
 * is set when the page passes 50 percent progress and flag2 when a reply query ends; the animation
 * stops only once both are true. Each write action posts to the server and, on code 200, calls
 * queryArticleDetail again with an update code (1 collect, 2 like, 3 comments) that refreshes only
 * that part of the UI from the returned detail. Collect, like and sending a reply open
 * DengluActivity instead when MainActivity.isLogin is false.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.ReplyListAdapter;
import com.talnemex.nongchangapp.customview.MyDialog;
import com.talnemex.nongchangapp.customview.ObservableScrollView;
import com.talnemex.nongchangapp.interfaceUtil.ScrollViewListener;
import com.talnemex.nongchangapp.model.vo.MobileArticleDetailVo;
import com.talnemex.nongchangapp.model.vo.MobileReplyVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.talnemex.nongchangapp.util.ThreadUtil;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 周刊详情
 */

public class WeeklyDetailFm extends BaseFragment {

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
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
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.reply_et)
    EditText replyEt;
    @Bind(R.id.reply_ll)
    LinearLayout replyLl;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.author_tv)
    TextView authorTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.right_img_2)
    ImageView rightImg2;
    @Bind(R.id.collect_ll)
    LinearLayout collectLl;
    @Bind(R.id.dianzan_ll)
    LinearLayout dianzanLl;
    @Bind(R.id.write_comment_ll)
    LinearLayout writeCommentLl;
    @Bind(R.id.reply_click_tv)
    TextView replyClickTv;

    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;


    private MyDialog actionSheetDialogShare;//分享
    private MobileArticleDetailVo mobileArticleDetailVo;//周刊详情
    /**
     * Shared progress dialog. It is shown by addOrCancelCollect, submitPraise and cancelPraise,
     * which dismiss it themselves on error or a non-200 code. On success it is dismissed by the
     * queryArticleDetail callback they trigger, so it stays up across both the write and the
     * refresh.
     */
    private Dialog alertDialog;
    /**
     * Reply page number, starting at 1. Load-more increments it, and a comment refresh (update 3)
     * resets it to 1.
     */
    private int page;
    /**
     * Replies requested per page, set to 10. A page shorter than this ends load-more.
     */
    private int pageSize;
    /**
     * Holds only the latest page parsed in queryReply, replaced each time. The adapter keeps the
     * accumulated items.
     */
    private List<MobileReplyVo> list;
    private ReplyListAdapter adapter;
    private Integer article_id;//文章id
    private String webAddress;// 网页地址
    private boolean flag1; //网页已加载
    private boolean flag2; //评论已加载
    private String shareIcon;//分享图片
    /**
     * Null for a top-level comment. Set from the tapped reply's getFu_user_id when answering a
     * reply, and sent as reply_user_id only when non-null.
     */
    private Integer reply_user_id;//回复 用户id
    /**
     * The article id is appended to this base to build the link that every share target receives.
     */
    private String shareUrl="http://www.weekly-share.example/mobile/web/weeklyApp.htm?article_id=";//分享 的网址
    @Bind(R.id.all_view)
    LinearLayout allView;
    @Bind(R.id.load_img)
    ImageView loadImg;
    /**
     * Frame animation on loadImg. It is started in onCreateView and stopped once both flag1 and
     * flag2 are true.
     */
    private AnimationDrawable anim;
    /**
     * True only after a reply page came back with at least pageSize items, and read by the
     * load-more delegate. Example: with pageSize 10, a page of 10 gives true and a page of 7 gives
     * false.
     */
    private boolean isCanLoadMoreData=false;
    @Bind(R.id.scroll_view)
    ObservableScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_detail_layout, container, false);

        // The fragment itself, through its base class, handles touches on the root view.
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);

        // Paging and load flags are reset here, so a recreated view starts again at page 1 with
        // both loads pending.
        page=1;
        pageSize=10;
        flag1=false;
        flag2=false;

        // Fills the bound fields. Everything below that touches a view depends on this call.
        ButterKnife.bind(this, view);

        // Created before any request, so the callbacks that dismiss it never find it null.
        alertDialog = new Dialog(getContext(), R.style.Transparent);

        if (getArguments()!=null){
            // getInt returns 0 when the key is missing. article_id is therefore null here only
            // when the fragment has no arguments at all.
            article_id=getArguments().getInt("article_id");

            shareIcon=getArguments().getString("article_icon");
        }

        // With no id the fragment is asked to finish and nothing more is set up, since
        // queryArticleDetail takes an int.
        if (article_id==null){
            LecoUtils.showToast(getContext(),"获取数据异常");
            PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
            return view;
        }

        // Initialises the share SDK used later by showShareDialog.
        MobSDK.init(getContext());

        anim = PublicSomething.startLoadAnimation(anim, loadImg);

        // Only a logged-in user's id is sent; the device hash is sent in both cases. The null
        // update makes the result fill the whole article UI through initArticleUI.
        if (MainActivity.isLogin){
            queryArticleDetail(article_id, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()),null);
        }else {
            queryArticleDetail(article_id,null,PublicSomething.getDeviceMacMd5(getActivity()),null);
        }

        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));

        // Pull-down refresh does nothing here; only load-more is handled.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                //往下拉

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("文章详情评论上拉");

                // Load-more runs only after a full page, and the next page is requested after a
                // 1000 ms delay on the UI thread. Example: page 1 returned 10 replies, so a
                // pull-up sets page to 2 and requests page 2.
                if (isCanLoadMoreData){
                    page = page + 1;

                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            queryReply(page, pageSize, 2, article_id);
                        }
                    },1000);
                }

                // Returning false leaves the refresh layout with no load-more running. When it
                // returns true, queryReply's callbacks end the load-more with endLoadingMore.
                return isCanLoadMoreData;
            }
        });

        // First reply page. ref_type 2 is the same value passed here for replies and likes, while
        // collecting passes 3.
        queryReply(page, pageSize, 2, article_id);

        // initWebUI only configures the WebView. The page itself is loaded later by initArticleUI,
        // once the detail arrives.
        initWebUI();

        initCommentUI();


        // Any scroll clears the draft and hides the input bar, so a half-typed comment or reply is
        // discarded when the user scrolls.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                replyEt.setText("");
                replyLl.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * Prepares the reply list before any page arrives. queryReply later fills the adapter and
     * attaches it to the RecyclerView.
     */
    private void initCommentUI() {
        list=new ArrayList<>();
        adapter = new ReplyListAdapter(getContext());
        // Vertical scrolling is turned off in the layout manager, so the list never scrolls by
        // itself and moves only with the views around it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        // Six blank reply objects are put into list. The list is replaced by the parsed page in
        // queryReply.
        for (int i=0; i<6; i++){
            list.add(new MobileReplyVo());
        }

        adapter.setItemClickListener(new ReplyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onReplyOneClick(View view, int postion) {
                // Switches the bar to reply mode only when it is hidden. A bar that is already
                // open keeps whatever hint, button text and draft it shows.
                if (replyLl.getVisibility()!=View.VISIBLE){
                    replyEt.setHint("请输入回复内容");
                    replyClickTv.setText("回复");
                    replyLl.setVisibility(View.VISIBLE);
                }
                LecoUtils.ShowKeyboard(replyEt);

                // The reply target is the author id of the tapped item, read from the adapter's
                // current data. Without a login, the bar still opens but the login screen is
                // started instead.
                if (MainActivity.isLogin){
                    reply_user_id=adapter.getDataList().get(postion).getFu_user_id();
                }else {
                    Intent intent=new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }

            }

            // Behaves like onReplyOneClick: both reply buttons of an item target that item's
            // getFu_user_id.
            @Override
            public void onReplyTwoClick(View view, int postion) {
                if (replyLl.getVisibility()!=View.VISIBLE){
                    replyEt.setHint("请输入回复内容");
                    replyClickTv.setText("回复");
                    replyLl.setVisibility(View.VISIBLE);
                }
                LecoUtils.ShowKeyboard(replyEt);

                if (MainActivity.isLogin){
                    reply_user_id=adapter.getDataList().get(postion).getFu_user_id();
                }else {
                    Intent intent=new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 初始化 文章UI
     */
    private void initArticleUI() {

        // Fills the article views from mobileArticleDetailVo, which must already be set. A null
        // is_collect leaves both collect icons as the layout has them, and any non-zero value
        // counts as collected.
        if (mobileArticleDetailVo.getIs_collect()!=null){//是否收藏

            if (mobileArticleDetailVo.getIs_collect()==0){//未收藏
                rightImg2.setImageResource(R.mipmap.collect_no);
                collectImg.setImageResource(R.mipmap.collect_list_no);
                collectNumTv.setText(mobileArticleDetailVo.getCollect_count()+"");
            }else {//已收藏
                rightImg2.setImageResource(R.mipmap.collect_yes);
                collectImg.setImageResource(R.mipmap.collect_list_yes);
                collectNumTv.setText(mobileArticleDetailVo.getCollect_count()+"");
            }
        }

        // Likes follow the same rule: null leaves the icon alone, 0 shows the empty icon, and any
        // other value shows the filled one.
        if (mobileArticleDetailVo.getIs_praise()!=null){

            if (mobileArticleDetailVo.getIs_praise()==0){//无点赞
                dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                dianzanNumTv.setText(mobileArticleDetailVo.getPraise_count()+"");
            }else {//已点赞
                dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                dianzanNumTv.setText(mobileArticleDetailVo.getPraise_count()+"");
            }
        }

        // getHtml is treated as a path relative to the server base URL. The page starts loading
        // here, and its progress drives flag1 in initWebUI.
        webAddress = UrlConstant.SERVER_URL + mobileArticleDetailVo.getHtml();


        webView.loadUrl(webAddress);

        // Counts are shown through string concatenation, so a null count appears as the text null.
        replyNumTv.setText(mobileArticleDetailVo.getReply_count()+"");
        titleTv.setText(mobileArticleDetailVo.getTitle());
        authorTv.setText("作者："+mobileArticleDetailVo.getAuthor());
        timeTv.setText(mobileArticleDetailVo.getCreate_time());

    }

    /**
     * 解析 富文本 自适应屏幕
     */
    private String getNewContent(String htmltext){

        // Returns the HTML with every img forced to full width and proportional height, or an
        // empty string if Jsoup throws. doc.toString() yields the whole document, including the
        // html and body wrappers that Jsoup adds.
        String s="";
        try {
            Document doc= Jsoup.parse(htmltext);
            Elements elements=doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("style","width:100%;height:auto;");
            }

            s = doc.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Works like getNewContent but caps images at full width instead of stretching them, and lets
     * exceptions propagate. A document with no img comes back unchanged apart from Jsoup's
     * wrapping.
     */
    public static String getHtmlContent(String html) {
        Document doc_Dis = Jsoup.parse(html);
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            for (Element e : ele_Img) {
                e.attr("style", "max-width:100%;height:auto;");
            }
        }

        return doc_Dis.toString();
    }

    /**
     * 初始化 web UI
     */
    private void initWebUI() {
        // The progress bar and WebView are shown up front. The bar hides once the page passes 50
        // percent.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        // Setting an empty WebViewClient makes links inside the page load in this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient() {

        });

        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the article page. A wide viewport with built-in zoom controls
        // lets the user zoom the page.
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该 WebView 不可缩放

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    LecoUtils.Log("newProgress=" + newProgress);

                    // Past 50 percent counts as loaded. Example: updates of 30 then 70 hide the
                    // bar on 70 and set flag1. Any later update above 50 repeats this and can call
                    // stopLoadAnimation again once flag2 is true.
                    if (newProgress > 50) {
                        progressBar.setVisibility(View.GONE);
                        flag1=true;
                        if (flag1 && flag2) {

                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);

                        }

                    }

                } catch (Exception e) {
                    // Exceptions from touching the views are logged, not thrown, so a progress
                    // update cannot break the callback.
                    LecoUtils.Log("周刊详情 加载网页 e=" + e);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field. Request callbacks that arrive after this point see those
        // fields as null.
        ButterKnife.unbind(this);

    }

    @OnClick({R.id.back, R.id.right_img_1, R.id.right_img_2,R.id.collect_ll,R.id.reply_click_tv,R.id.dianzan_ll,R.id.write_comment_ll})
    public void onClick(View view) {

        // All seven clickable views arrive here through the binder and are told apart by id.
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.right_img_1://分享
                // Sharing waits for the detail, since every share target reads the title, author
                // and id from it.
                if (mobileArticleDetailVo != null) {
                    showShareDialog();
                }
                break;
            case R.id.right_img_2://收藏  取消收藏
            case R.id.collect_ll:

                // Both the title-bar icon and the bottom collect item toggle collection with
                // ref_type 3. The new state is not sent; it is read back from the detail refresh
                // with update 1.
                if (MainActivity.isLogin) {
                    addOrCancelCollect(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                            3, mobileArticleDetailVo.getId());
                }else {
                    Intent intent=new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.reply_click_tv:

                if (MainActivity.isLogin) {

                    // Whitespace-only text counts as empty. The trimmed text is what gets sent,
                    // with reply_user_id null for a comment or the chosen user for a reply.
                    if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {

                        if (MainActivity.isLogin) {
                            submitReply(MainActivity.userSession.getUser().getId(),
                                    MainActivity.userSession.getToken(),
                                    reply_user_id,
                                    2, mobileArticleDetailVo.getId(), replyEt.getText().toString().trim());
                        }else {
                            Intent intent=new Intent(getContext(),DengluActivity.class);
                            startActivity(intent);
                        }


                    } else {
                        LecoUtils.showToast(getContext(), "请输入内容");
                    }


                }else{
                    Intent intent=new Intent(getContext(),DengluActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.dianzan_ll://点赞

                if (MainActivity.isLogin){
                    // The current is_praise decides the call: 0 likes, any other value unlikes,
                    // and null does nothing.
                    if (mobileArticleDetailVo.getIs_praise()!=null){//是否点赞
                        if (mobileArticleDetailVo.getIs_praise()==0){//未点赞

                            submitPraise(MainActivity.userSession.getUser().getId(),
                                    MainActivity.userSession.getToken(), 2, mobileArticleDetailVo.getId());

                        }else {//已点赞
                            cancelPraise(MainActivity.userSession.getUser().getId(),
                                    MainActivity.userSession.getToken(), 2, mobileArticleDetailVo.getId());
                        }
                    }


                }else {
                    Intent intent1=new Intent(getContext(),DengluActivity.class);
                    startActivity(intent1);
                }

                break;
            case R.id.write_comment_ll://写评论

                // Switches the bar to comment mode only when it is hidden, but always clears
                // reply_user_id. The next send is therefore a top-level comment, even if the bar
                // was opened in reply mode.
                if (replyLl.getVisibility()!=View.VISIBLE){
                    replyClickTv.setText("写评论");
                    replyEt.setHint("请输入评论内容");
                    replyLl.setVisibility(View.VISIBLE);
                }
                LecoUtils.ShowKeyboard(replyEt);
                reply_user_id = null;
                break;
        }

    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // A new dialog is built on every call and replaces actionSheetDialogShare. Each button
        // dismisses it before sharing.
        View view = View.inflate(getContext(),
                R.layout.share_dialog, null);

        actionSheetDialogShare = new MyDialog(getContext());
        actionSheetDialogShare.outDuration(500);
        actionSheetDialogShare.inDuration(500);
        actionSheetDialogShare.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        actionSheetDialogShare.setContentView(view);
        actionSheetDialogShare.show();

        LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq_ll);
        LinearLayout qqZone = (LinearLayout) view.findViewById(R.id.qq_zone_ll);
        LinearLayout wechatCircle = (LinearLayout) view.findViewById(R.id.wechat_circle_ll);
        LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat_ll);
        LinearLayout sina = (LinearLayout) view.findViewById(R.id.sina_ll);

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();

                // The QQ and QZone targets take the link through setTitleUrl. The Wechat and
                // WechatMoments targets use the webpage share type with setUrl. SinaWeibo gets the
                // title and link joined into the text alone.
                Platform.ShareParams shareParamsqq = new Platform.ShareParams();
                shareParamsqq.setTitle(mobileArticleDetailVo.getTitle());//分享标题
                shareParamsqq.setTitleUrl(shareUrl+mobileArticleDetailVo.getId());
                shareParamsqq.setText("作者："+mobileArticleDetailVo.getAuthor());// 分享文本
                // The icon URL is the server base plus the article_icon argument read in
                // onCreateView.
                shareParamsqq.setImageUrl(UrlConstant.SERVER_URL + shareIcon);//分享图标

                // The QQ and QZone listeners only log the outcome; the other three targets also
                // show a toast.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                //监听事件
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LecoUtils.Log("QQ 分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("QQ 分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("QQ 取消分享");
                    }
                });

                qq.share(shareParamsqq);
            }
        });

        qqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(mobileArticleDetailVo.getTitle());
                sp.setTitleUrl(shareUrl+mobileArticleDetailVo.getId());  //网友点击链接后的跳转地址
                // 分享文本
                sp.setText("作者："+mobileArticleDetailVo.getAuthor());
                sp.setImageUrl(UrlConstant.SERVER_URL + shareIcon);//网络图片rul

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);// QQ空间
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("QQzone分享失败");
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LecoUtils.Log("QQzone分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("QQzone 取消分享");
                    }

                }); // 设置分享事件回调

                // 执行图文分享
                qzone.share(sp);


            }
        });

        wechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();

                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);//分享类型：网页
                shareParams.setTitle(mobileArticleDetailVo.getTitle()); //分享标题
                shareParams.setText("作者："+mobileArticleDetailVo.getAuthor());   //分享文本
                shareParams.setUrl(shareUrl+mobileArticleDetailVo.getId()); //网友点击链接后的跳转地址
                shareParams.setImageUrl(UrlConstant.SERVER_URL +shareIcon);

                Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);//朋友圈
                circle.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("朋友圈 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LecoUtils.Log("朋友圈 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("朋友圈 分享取消");
                        LecoUtils.showToast(getContext(), "分享取消");
                    }
                }); // 设置分享事件回调

                // 执行图文分享
                circle.share(shareParams);
            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();

                Platform.ShareParams shareParamsWechat = new Platform.ShareParams();
                shareParamsWechat.setShareType(Platform.SHARE_WEBPAGE);//分享类型：网页
                shareParamsWechat.setTitle(mobileArticleDetailVo.getTitle()); //分享标题
                shareParamsWechat.setText("作者："+mobileArticleDetailVo.getAuthor());   //分享文本
                shareParamsWechat.setUrl(shareUrl+mobileArticleDetailVo.getId()); //网友点击链接后的跳转地址
                shareParamsWechat.setImageUrl(UrlConstant.SERVER_URL +shareIcon);

                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("微信 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LecoUtils.Log("微信 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("微信 分享取消");
                        LecoUtils.showToast(getContext(), "分享取消");
                    }
                }); // 设置分享事件回调

                // 执行图文分享
                wechat.share(shareParamsWechat);
            }
        });

        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                // No title or link field is set for this target. The title and link are
                // concatenated straight into the text with no separator.
                Platform.ShareParams sp = new  Platform.ShareParams();

                // 分享文本  新浪微博
                sp.setText(mobileArticleDetailVo.getTitle()
                        +shareUrl+mobileArticleDetailVo.getId());
                // 图片的网络路径
                sp.setImageUrl(UrlConstant.SERVER_URL + shareIcon);

                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);// 新浪微博

                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LecoUtils.Log("微博 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("微博 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("微博 分享取消");
                        LecoUtils.showToast(getContext(), "分享取消");
                    }


                }); // 设置分享事件回调


                // 执行图文分享
                weibo.share(sp);
            }
        });
    }

    /**
     * 11.2  发表回复
     */
    private void submitReply(int user_id, String token, Integer reply_user_id, int ref_type, int ref_id, String content) {
        // Sends a comment or a reply. On success it refreshes the detail with update 3, which
        // updates the reply count and reloads page 1 of the replies.
        LecoUtils.Log("11.2发表回复 user_id=" + user_id + ",reply_user_id=" + reply_user_id
                + ",ref_type=" + ref_type + ",ref_id=" + ref_id);

        // This local dialog shadows the alertDialog field, so the callbacks below dismiss this
        // one. The field's dialog is dismissed only by queryArticleDetail.
        Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);

        // Left out for a top-level comment, so the request then carries no reply_user_id key at
        // all.
        if (reply_user_id!=null){
            map.put("reply_user_id",reply_user_id);
        }

        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        map.put("content", content);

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
                        // Only code 200 counts as success. Any other code shows the server message
                        // and passes it to LecoUtils.dengluAgain.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.2发表回复 success");

                            replyEt.setText("");
                            replyLl.setVisibility(View.GONE);

                            queryArticleDetail(article_id,MainActivity.userSession.getUser().getId(),
                                    PublicSomething.getDeviceMacMd5(getActivity()),3);

                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");

                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 7.24
     *
     * 收藏、取消收藏
     */
    private void addOrCancelCollect(int user_id, String token, int ref_type, int ref_id) {

        // Toggles collection with no target state in the request. The resulting state is read back
        // from the refreshed detail.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService().addOrCancelCollect(map)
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
                        // On success the dialog stays up. queryArticleDetail's callback dismisses
                        // it after the update 1 refresh, and that refresh shows a toast only when
                        // the article ends up collected.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏 success");

                            queryArticleDetail(article_id,MainActivity.userSession.getUser().getId()
                                    ,PublicSomething.getDeviceMacMd5(getActivity()),1);

                        } else {
                            // Failure paths dismiss the dialog here, since no refresh follows
                            // them.
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");

                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });

    }

    /**
     * 11.3  点赞
     */
    private void submitPraise(int user_id, String token, int ref_type, int ref_id) {
        // Likes the article with ref_type 2. On 200 it refreshes the detail with update 2, so the
        // like icon and count come from the server's answer.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService().submitPraise(map)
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


                            queryArticleDetail(article_id,MainActivity.userSession.getUser().getId()
                                    ,PublicSomething.getDeviceMacMd5(getActivity()),2);

                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");

                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });

    }

    /**
     * 11.4  取消点赞
     */
    private void cancelPraise(int user_id, String token, int ref_type, int ref_id) {
        // Mirrors submitPraise on the unlike endpoint and also refreshes with update 2. The dialog
        // is closed by that refresh on success, or here on failure.
        LecoUtils.Log("11.4 取消点赞 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService().cancelPraise(map)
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

                            queryArticleDetail(article_id,MainActivity.userSession.getUser().getId()
                                    ,PublicSomething.getDeviceMacMd5(getActivity()),2);

                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");

                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });

    }


    /**
     * 5.14
     *
     * 周刊文章详情
     *
     * @param device     用户标识（若未登录状态则用）
     * @param update     null 初始化界面，1 刷新收藏，2 刷新点赞，3 刷新评论
     */
    private void queryArticleDetail(int article_id, Integer user_id, String device, final Integer update) {
        // Loads the detail and, depending on update, either fills the whole article UI (null) or
        // refreshes one part. article_id is always sent, user_id only when non-null, and device
        // only when non-empty.
        LecoUtils.Log("5.14周刊文章详情 article_id=" + article_id + ",user_id=" + user_id + ",device=" + device);
        Map<String, Object> map = new HashMap<>();
        map.put("article_id", article_id);

        if (user_id != null) {
            map.put("user_id", user_id);
        }

        if (!TextUtils.isEmpty(device)) {
            map.put("device", device);
        }

        mSubscription = Network.getApiService().queryArticleDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure closes the fragment, including a failure during a refresh
                        // after collect, like or reply. The toast is wrapped so that an exception
                        // from showing it cannot stop that.
                        alertDialog.dismiss();

                        try {
                            LecoUtils.showToast(getContext(), "获取数据异常");
                        }catch (Exception e2){

                        }

                        PublicSomething.fininshFm(currentManagerType, WeeklyDetailFm.this, getMainActivity());

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The field dialog is dismissed on every answer. This ends the spinner
                        // left up by addOrCancelCollect, submitPraise and cancelPraise.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.14周刊文章详情 success");

                            // Gson round trip: the untyped data is written back to JSON and read
                            // as MobileArticleDetailVo. The result replaces the object that every
                            // later action reads.
                            mobileArticleDetailVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()),
                                    MobileArticleDetailVo.class);

                            if (update == null) {

                                try {
                                    // Errors while filling the UI are swallowed, so a partial
                                    // detail leaves some views unset instead of crashing.
                                    initArticleUI();
                                }catch (Exception e){

                                }

                            } else {
                                switch (update) {
                                    case 1: //刷新收藏

                                        // Same collect rule as initArticleUI, plus a toast when
                                        // the new state is collected. Uncollecting shows no toast.
                                        if (mobileArticleDetailVo.getIs_collect() != null) {//是否收藏

                                            if (mobileArticleDetailVo.getIs_collect() == 0) {//未收藏
                                                rightImg2.setImageResource(R.mipmap.collect_no);
                                                collectImg.setImageResource(R.mipmap.collect_list_no);
                                                collectNumTv.setText(mobileArticleDetailVo.getCollect_count() + "");
                                            } else {//已收藏
                                                rightImg2.setImageResource(R.mipmap.collect_yes);
                                                collectImg.setImageResource(R.mipmap.collect_list_yes);
                                                collectNumTv.setText(mobileArticleDetailVo.getCollect_count() + "");
                                                LecoUtils.showToast(getContext(), "收藏成功");
                                            }
                                        }

                                        break;
                                    case 2://刷新点赞

                                        if (mobileArticleDetailVo.getIs_praise() != null) {

                                            if (mobileArticleDetailVo.getIs_praise() == 0) {//无点赞
                                                dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                                                dianzanNumTv.setText(mobileArticleDetailVo.getPraise_count() + "");
                                            } else {//已点赞
                                                dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                                                dianzanNumTv.setText(mobileArticleDetailVo.getPraise_count() + "");
                                            }
                                        }

                                        break;
                                    case 3://刷新评论

                                        // Updates the count and reloads the first page. Because
                                        // queryReply with page 1 clears the adapter before adding,
                                        // the list is rebuilt rather than appended to.
                                        replyNumTv.setText(mobileArticleDetailVo.getReply_count()+"");//刷新评论数量
                                        page=1;
                                        queryReply(page,pageSize,2,mobileArticleDetailVo.getId());

                                        break;
                                    default:
                                        break;
                                }

                            }

                        } else {
                            // A non-200 answer closes the fragment only on the first load. During
                            // a refresh, the existing UI stays as it was.
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");

                            if (update==null){
                                PublicSomething.fininshFm(currentManagerType, WeeklyDetailFm.this, getMainActivity());
                            }

                        }


                    }
                });
    }

    /**
     * 5.15
     *
     * 周刊文章回复
     */
    private void queryReply(int page, int pageSize, int ref_type, int ref_id) {
        // Fetches one reply page. onError and the non-200 path set flag2 directly, while the 200
        // path sets it after parsing.
        LecoUtils.Log("5.15周刊文章回复 page=" + page + ",pageSize=" + pageSize + ",ref_type=" + ref_type + ",ref_id=" + ref_id);

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService().queryReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops any load-more in progress before reporting the failure.
                        refreshLayout.endLoadingMore();
                        LecoUtils.showToast(getContext(), "获取评论失败");

                        flag2=true;
                        if (flag1 && flag2) {
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                        }
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        refreshLayout.endLoadingMore();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.15周刊文章回复 success");

                            // The data is re-serialized to a JSON string so that org.json can
                            // check for the result key before Gson parses the array.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());

                            JSONObject data = null;
                            try {
                                data = new JSONObject(s);

                                // With no "result" key the list is left as it is, but flag2 is
                                // still set below so the animation can end.
                                if (data.has("result") && !data.isNull("result")) {
                                    JSONArray result = data.getJSONArray("result");

                                    // The position of the first visible item is taken before the
                                    // adapter changes, so a later page can scroll back near where
                                    // the user was.
                                    int firstItemPosition= PublicSomething.getFirstItemPostion(recyListview);

                                    // page here is the method parameter captured by this callback,
                                    // not the field. Page 1 replaces the adapter's items and later
                                    // pages append. Example: the comment refresh passes 1, so old
                                    // replies are cleared first.
                                    if (page==1){
                                        adapter.clearItems();
                                    }

                                    list=GsonUtil.getGson().fromJson(result.toString(),new TypeToken<List<MobileReplyVo>>(){}.getType());

                                    // The toast is shown only for an empty later page. An empty
                                    // first page just leaves the list empty.
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无评论");
                                    }

                                    adapter.addItems(list);

                                    // The adapter is attached again after each page. For later
                                    // pages, the list is then scrolled to one past the earlier
                                    // first visible item.
                                    recyListview.setAdapter(adapter);

                                    if (page>1){
                                        recyListview.scrollToPosition(firstItemPosition+1);
                                    }

                                    // A short page marks the end. With pageSize 10, a page of 10
                                    // items allows another load-more, and 9 or fewer stop it.
                                    if (list.size()<pageSize){
                                        isCanLoadMoreData=false;
                                    }else {
                                        isCanLoadMoreData=true;
                                    }

                                }
                                flag2=true;
                                if (flag1 && flag2) {
                                    PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Server errors still set flag2, so the loading animation is not left
                            // running on their account.
                            LecoUtils.showToast(getContext(), resultJson.getMsg()+"");

                            flag2=true;
                            if (flag1 && flag2) {
                                PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                            }

                        }
                    }
                });
    }

}
