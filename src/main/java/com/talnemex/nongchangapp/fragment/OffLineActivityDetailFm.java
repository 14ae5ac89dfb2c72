/*
 * Shows one offline activity's details, loaded from the server by id, and lets the user share it,
 * navigate to it, read and post replies, and join it. onCreateView reads the id and calls
 * queryActivityDetail; the response is stored in mobileActivityDetailVo and drives initUI, which
 * fills the views, builds the venue and participant lists and calls queryReply for the first five
 * replies. The click handlers read that stored detail, so they act on whatever the last successful
 * response held. Posting a reply and joining both end by calling queryActivityDetail again, which
 * rebuilds the whole screen. While attached, the fragment registers itself with MainActivity as
 * the back-press listener.
 */
package com.talnemex.nongchangapp.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.MapFarmDetailActivity;
import com.talnemex.nongchangapp.adapter.OffLineDetailAddressAdapter;
import com.talnemex.nongchangapp.adapter.OffLineDetailJoinPersonAdapter;
import com.talnemex.nongchangapp.adapter.ReplyListAdapter;
import com.talnemex.nongchangapp.customview.MyDialog;
import com.talnemex.nongchangapp.customview.ObservableScrollView;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.interfaceUtil.FragmentBackListener;
import com.talnemex.nongchangapp.interfaceUtil.ScrollViewListener;
import com.talnemex.nongchangapp.mapNav.NavActivity;
import com.talnemex.nongchangapp.model.vo.MobileActivityDetailVo;
import com.talnemex.nongchangapp.model.vo.MobileActivityFarmVo;
import com.talnemex.nongchangapp.model.vo.MobileActivityUserVo;
import com.talnemex.nongchangapp.model.vo.MobileFarmDetailVo;
import com.talnemex.nongchangapp.model.vo.MobileReplyVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.mob.MobSDK;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线下活动详情
 */

public class OffLineActivityDetailFm extends BaseFragment implements FragmentBackListener {

    @Bind(R.id.root_image)
    ImageView rootImage;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.recy_listview_address)
    RecyclerView recyListviewAddress;
    @Bind(R.id.recy_listview_person)
    RecyclerView recyListviewPerson;
    @Bind(R.id.image)
    ShapedImageView image;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.faqiren_tv)
    TextView faqirenTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.description_tv)
    TextView descriptionTv;
    @Bind(R.id.all_view)
    LinearLayout allView;
    @Bind(R.id.load_img)
    ImageView loadImg;
    /**
     * Loading animation returned by startLoadAnimation in onCreateView; the success path of
     * queryActivityDetail passes it to stopLoadAnimation together with allView and loadImg.
     */
    private AnimationDrawable anim;
    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.address_ll)
    LinearLayout addressLl;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.no_person_tv)
    TextView noPersonTv;
    @Bind(R.id.all_comment_tv)
    TextView allCommentTv;
    @Bind(R.id.pinlun_recyview)
    RecyclerView pinlunRecyview;
    @Bind(R.id.reply_et)
    EditText replyEt;
    @Bind(R.id.reply_ll)
    LinearLayout replyLl;
    @Bind(R.id.no_pinglun_tv)
    TextView noPinglunTv;
    @Bind(R.id.activity_web)
    WebView activityWeb;

    /**
     * Last successful detail response, null until the first one arrives. initUI, the join dialogs,
     * sharing, navigation and the reply calls all read it; the right_img handler checks it for
     * null before opening the share sheet.
     */
    private MobileActivityDetailVo mobileActivityDetailVo;

    //声明一个actionSheetDialog的对象
    private MyDialog actionSheetDialogShare;
    /**
     * Boxed so that null can mean no id was supplied; set once in onCreateView and reused by every
     * later detail query and by joining.
     */
    private Integer activityId;
    /**
     * Transparent-styled progress dialog shown by submitReply and joinActivity and dismissed in
     * their callbacks; queryActivityDetail dismisses it too, which is how the dialog left open by
     * a successful join gets closed.
     */
    private Dialog alertDialog;
    @Bind(R.id.scroll_view)
    ObservableScrollView scrollView;
    private OffLineDetailAddressAdapter addressAdapter;
    /**
     * Copy of the venue list, kept so that positions reported by the address adapter can be mapped
     * back to farm data.
     */
    private List<MobileActivityFarmVo> addressList;
    /**
     * Reply adapter created once in initCommentUI and refilled by queryReply after each detail
     * load.
     */
    private ReplyListAdapter adapter;
    //一级回复和二级回复点击人的id
    private Integer reply_user_id;
    private OffLineDetailJoinPersonAdapter personAdapter;
    /**
     * Participants copied from the detail; the participant adapter's click positions index into it
     * to find the user id to open.
     */
    private List<MobileActivityUserVo> personList;
    @Bind(R.id.activity_money_tv)
    TextView activityMoneyTv;
    /**
     * Base of the link used by every share target; the activity id is appended directly, so the
     * string must end with the parameter's equals sign.
     */
    private String shareUrl = "http://www.farmapp.example/mobile/web/activityApp.htm?activity_id=";
    /**
     * Set by initUI from the cost field and read by join_tv's handler to choose the paid or the
     * free dialog; a cost other than COST or FREE leaves the previous value, which starts as
     * false.
     */
    private boolean iscost = false;

    /**
     * Inflates the layout, makes the status bar translucent on KitKat and later, binds the views,
     * and starts loading the activity named in the arguments; the fragment closes itself when no
     * arguments were passed.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_activity_detail, container, false);
        view.setOnTouchListener(this);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions skip both the flag
        // and the tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(getMainActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent_background);
        }
        // Binding must come before every use of the annotated fields below, starting with
        // baseText; the view binder throws if any required id is missing from the layout.
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        baseText.setText("活动详情");
        // Created here so the dialog exists before any request that shows or dismisses it.
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        // Bundle.getInt yields 0 when the key is missing, so activityId stays null only when there
        // is no arguments Bundle at all.
        if (getArguments() != null) {
            activityId = getArguments().getInt("activity_id");
        }
        if (this.activityId == null) {
            LecoUtils.showToast(getContext(), "获取数据异常");
            PublicSomething.fininshFm(currentManagerType, OffLineActivityDetailFm.this, getMainActivity());
        } else {
            // The loading animation runs until the detail response arrives and is stopped on the
            // success path.
            anim = PublicSomething.startLoadAnimation(anim, loadImg);
            // The user id is sent only for a logged-in user; the hashed device value is sent
            // either way.
            if (MainActivity.isLogin) {
                queryActivityDetail(activityId, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
            } else {
                queryActivityDetail(activityId, null, PublicSomething.getDeviceMacMd5(getActivity()));
            }
            // The reply list is set up before any response can arrive, because queryReply's
            // callback, reached through initUI, uses adapter and pinlunRecyview.
            initCommentUI();
        }

        // Initialises the Mob SDK so that the ShareSDK.getPlatform calls in showShareDialog can
        // obtain platforms.
        MobSDK.init(getContext());

        // Any scroll clears and hides the reply box, so half-typed text is discarded as soon as
        // the page moves.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollview, int x, int y, int oldx, int oldy) {
                replyEt.setText("");
                replyLl.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * Fills the screen from mobileActivityDetailVo. It is called after every successful detail
     * query, so the list setups it calls build new adapters each time rather than adding to the
     * old ones.
     */
    private void initUI(){
        // Example: cost COST with moneyNum 30 shows 30元/人 and marks the join flow as paid; FREE
        // shows 免费 and marks it free.
        if(TextUtils.equals(mobileActivityDetailVo.getCost(),"COST")){
            activityMoneyTv.setText(""+mobileActivityDetailVo.getMoneyNum()+"元/人");
            iscost = true;
        }else if(TextUtils.equals(mobileActivityDetailVo.getCost(),"FREE")){
            activityMoneyTv.setText("免费");
            iscost = false;
        }
        // The same icon is loaded twice, blurred with radius 25 as the header background and
        // unblurred into the shaped image; without an icon the bundled placeholder fills both.
        if (!TextUtils.isEmpty(mobileActivityDetailVo.getIcon())) {
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileActivityDetailVo.getIcon())
                    .bitmapTransform(new BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool(), 25))
                    .into(rootImage);
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileActivityDetailVo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        } else {
            Glide.with(getContext()).load(R.mipmap.no_pic)
                    .bitmapTransform(new BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool(), 25))
                    .into(rootImage);
            Glide.with(getContext()).load(R.mipmap.no_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        }

        titleTv.setText(mobileActivityDetailVo.getName());
        faqirenTv.setText(mobileActivityDetailVo.getPublisher());
        // The time range is shown only when both ends are non-empty; otherwise timeTv keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(mobileActivityDetailVo.getStart_time()) && !TextUtils.isEmpty(mobileActivityDetailVo.getEnd_time())) {
            timeTv.setText(mobileActivityDetailVo.getStart_time() + " 至 " + mobileActivityDetailVo.getEnd_time());
        }
        // Either the plain description or a server-hosted page is shown: a non-empty html path
        // hides the text view and loads SERVER_URL plus that path in the WebView.
        if(TextUtils.isEmpty(mobileActivityDetailVo.getHtml())){
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(mobileActivityDetailVo.getDescription());
        }else{
            descriptionTv.setVisibility(View.GONE);
            activityWeb.loadUrl(UrlConstant.SERVER_URL+mobileActivityDetailVo.getHtml());
        }

        contentTv.setText(mobileActivityDetailVo.getContent());
        phoneTv.setText(mobileActivityDetailVo.getContact());
        // A non-null venue list replaces the single address row; without it the address row is
        // shown, and tapping it opens navigation to the detail's own coordinates.
        if (mobileActivityDetailVo.getActivityFarms() != null) {
            initListSet();
            addressLl.setVisibility(View.GONE);
        } else {
            addressLl.setVisibility(View.VISIBLE);
            addressTv.setText(mobileActivityDetailVo.getAddress());
        }

        initjoinListSet();

        // Arguments are page 1, page size 5, ref_type 5 and the activity's id; page 1 makes
        // queryReply clear the earlier replies first.
        queryReply(1, 5, 5, mobileActivityDetailVo.getId());
    }

    /**
     * Called once from onCreateView; creates the reply adapter and the list that its click
     * handlers index into.
     */
    private void initCommentUI() {
        list = new ArrayList<>();
        adapter = new ReplyListAdapter(getContext());
        // Vertical scrolling is turned off for the reply list, so scrolling is left to the outer
        // scroll view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pinlunRecyview.setHasFixedSize(true);
        pinlunRecyview.setFocusable(false);
        pinlunRecyview.setLayoutManager(layoutManager);
        pinlunRecyview.setItemAnimator(new DefaultItemAnimator());
        adapter.setItemClickListener(new ReplyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            // Replying to a reply opens the input box and keyboard and records the target's
            // fu_user_id, which submitReply later sends as reply_user_id; a logged-out user only
            // gets a login toast.
            @Override
            public void onReplyOneClick(View view, int postion) {
                LecoUtils.Log("点击的第一种回复");
                if (MainActivity.isLogin) {
                    if (replyLl.getVisibility() != View.VISIBLE) {
                        replyLl.setVisibility(View.VISIBLE);
                    }
                    LecoUtils.ShowKeyboard(replyEt);
                    if (MainActivity.isLogin) {
                        // The position indexes list, which queryReply replaces with the latest
                        // page, while the log line reads the adapter's data; both are filled from
                        // the same response.
                        reply_user_id = list.get(postion).getFu_user_id();
                        LecoUtils.Log("点击的第一种回复 reply_user_id=" + adapter.getDataList().get(postion).getFu_user_id());
                    } else {
                        Intent intent = new Intent(getContext(), DengluActivity.class);
                        startActivity(intent);
                    }
                } else {
                    LecoUtils.showToast(getContext(), "请先登录账户！");
                }
            }

            // Behaves like onReplyOneClick and takes the target from fu_user_id in the same way.
            @Override
            public void onReplyTwoClick(View view, int postion) {
                LecoUtils.Log("点击的第二种回复");
                if (MainActivity.isLogin) {
                    if (replyLl.getVisibility() != View.VISIBLE) {
                        replyLl.setVisibility(View.VISIBLE);
                    }
                    LecoUtils.ShowKeyboard(replyEt);
                    if (MainActivity.isLogin) {
                        reply_user_id = list.get(postion).getFu_user_id();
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
     * Handles the comment section: opening all comments, starting a top-level comment, and sending
     * the typed text.
     */
    @OnClick({R.id.all_comment_ll, R.id.write_comment_tv, R.id.all_comment_tv_2, R.id.reply_click_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both entries open the full comment list for this activity, passing
            // currentManagerType along in the bundle together with the activity id.
            case R.id.all_comment_ll:
            case R.id.all_comment_tv_2:
                AllActivityCommentsFm allActivityCommentsFm = new AllActivityCommentsFm();
                Bundle bundlef = new Bundle();
                bundlef.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundlef.putInt("activity_id", mobileActivityDetailVo.getId());
                allActivityCommentsFm.setArguments(bundlef);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, allActivityCommentsFm);
                break;
            // Clearing reply_user_id makes the next submission a top-level comment, because
            // submitReply leaves reply_user_id out of the request when it is null.
            case R.id.write_comment_tv:
                if (MainActivity.isLogin) {
                    if (replyLl.getVisibility() != View.VISIBLE) {
                        replyLl.setVisibility(View.VISIBLE);
                    }
                    LecoUtils.ShowKeyboard(replyEt);
                    reply_user_id = null;
                    LecoUtils.Log("点击回复的 reply_user_id=" + reply_user_id);
                } else {
                    LecoUtils.showToast(getContext(), "请先登录账户！");
                }
                break;
            // Sends the trimmed text only when it is non-empty; a logged-out user is sent to the
            // login screen instead. ref_type 5 is the same type queryReply reads, so the new reply
            // shows up after the refresh.
            case R.id.reply_click_tv:
                if (MainActivity.isLogin) {
                    if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                        if (MainActivity.isLogin) {
                            submitReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), reply_user_id, 5, mobileActivityDetailVo.getId(), replyEt.getText().toString().trim());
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
        }
    }

    /**
     * Paid join confirmation: shows the payee QR image and account, and its confirm button is what
     * calls joinActivity.
     */
    private void activityMoneyDialog() {
        final NormalDialog dialog = new NormalDialog(getContext());
        View view = View.inflate(getContext(), R.layout.activity_money2, null);
        ImageView shoukuan_qr = (ImageView) view.findViewById(R.id.shoukuan_qr);
        TextView shoukuan_zhanghao = (TextView) view.findViewById(R.id.shoukuan_zhanghao);
        TextView sure = (TextView) view.findViewById(R.id.sure_tv);
        // Without a chargePict the QR image keeps whatever the layout gives it.
        if(!TextUtils.isEmpty(mobileActivityDetailVo.getChargePict())){
            Glide.with(getContext()).load(UrlConstant.SERVER_URL+mobileActivityDetailVo.getChargePict()).into(shoukuan_qr);
        }
        // An empty account shows the 暂无 placeholder after the same label.
        if(!TextUtils.isEmpty(mobileActivityDetailVo.getAlipayNum())){
            shoukuan_zhanghao.setText("支付宝账号：\n"+mobileActivityDetailVo.getAlipayNum());
        }else{
            shoukuan_zhanghao.setText("支付宝账号：\n暂无");
        }
        // 让收款二维码 宽 等于 高
        ViewGroup.LayoutParams para=shoukuan_qr.getLayoutParams();
        LecoUtils.Log("para.width="+para.width);
        LecoUtils.Log("para.height="+para.height);
        // Copies the width into the height to make the QR view square: a width of 300 px gives a
        // height of 300 px, while a special width such as MATCH_PARENT is copied as the same
        // constant.
        para.height=para.width;
        shoukuan_qr.setLayoutParams(para);

        ViewGroup.LayoutParams para1=shoukuan_zhanghao.getLayoutParams();
        // The account text view is squared the same way, taking its height from its own width.
        para1.height=para1.width;
        shoukuan_zhanghao.setLayoutParams(para1);

        // Confirming dismisses the dialog first; a logged-out user is sent to the login screen
        // instead of joining.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (MainActivity.isLogin) {
                    joinActivity(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), activityId);
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        // setContentView is called after show(), so the inflated view replaces the content the
        // dialog set up when it was shown.
        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * Free join confirmation: the same confirm-then-join flow without payment details.
     */
    private void activityMoneyDialogFree() {
        final NormalDialog dialog = new NormalDialog(getContext());
        View view = View.inflate(getContext(), R.layout.activity_money_free, null);
        TextView sure = (TextView) view.findViewById(R.id.sure_tv);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (MainActivity.isLogin) {
                    joinActivity(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), activityId);
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * Handles back, share, venue navigation and join taps.
     */
    @OnClick({R.id.back, R.id.right_img, R.id.address_ll, R.id.join_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, OffLineActivityDetailFm.this, getMainActivity());
                break;
            case R.id.right_img:
                // Sharing needs the loaded detail for title, text, link and image, so taps before
                // the first response do nothing.
                if (mobileActivityDetailVo != null) {
                    showShareDialog();
                }
                break;
            // The start point is MainActivity's last known lat and lon; the end point is the
            // activity's own coordinates.
            case R.id.address_ll:
                Intent intent_farm = new Intent(getContext(), NavActivity.class);
                intent_farm.putExtra("startlat",MainActivity.lat);
                intent_farm.putExtra("startlon",MainActivity.lon);
                intent_farm.putExtra("endlat",mobileActivityDetailVo.getLat());
                intent_farm.putExtra("endlon",mobileActivityDetailVo.getLng());
                startActivity(intent_farm);
                break;
            // iscost comes from the last initUI run; before any detail has loaded it is still
            // false, so the free dialog is shown.
            case R.id.join_tv:
                if(iscost){
                    activityMoneyDialog();
                }else{
                    activityMoneyDialogFree();
                }

                break;
        }
    }

    /**
     * Builds the venue list from the detail's activityFarms; initUI calls it only when that list
     * is non-null, and the inner null check repeats the same guard.
     */
    private void initListSet() {
        addressAdapter = new OffLineDetailAddressAdapter(getContext());
        addressList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListviewAddress.setHasFixedSize(true);
        recyListviewAddress.setLayoutManager(layoutManager);
        recyListviewAddress.setItemAnimator(new DefaultItemAnimator());

        if (mobileActivityDetailVo.getActivityFarms() != null) {
            addressList.addAll(mobileActivityDetailVo.getActivityFarms());
        }
        addressAdapter.addItems(addressList);
        recyListviewAddress.setAdapter(addressAdapter);
        // A tapped venue becomes a minimal farm detail object carrying id, name, icon, address and
        // coordinates, which is passed to the farm map screen.
        addressAdapter.setItemClickListener(new OffLineDetailAddressAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent_farm = new Intent(getContext(), MapFarmDetailActivity.class);
                MobileFarmDetailVo mobileFarmDetailVo = new MobileFarmDetailVo();
                mobileFarmDetailVo.setFarm_id(addressList.get(postion).getFarm_id());
                mobileFarmDetailVo.setFarm_name(addressList.get(postion).getFarm_name());
                mobileFarmDetailVo.setFarm_icon(addressList.get(postion).getFarm_icon());
                mobileFarmDetailVo.setAddress(addressList.get(postion).getAddress());
                mobileFarmDetailVo.setLat(addressList.get(postion).getLat());
                mobileFarmDetailVo.setLng(addressList.get(postion).getLng());
                intent_farm.putExtra("farm_detail", mobileFarmDetailVo);
                startActivity(intent_farm);
            }
        });
    }

    /**
     * Builds the participant strip; a null or empty participant list shows the no-participants
     * text in place of the list.
     */
    private void initjoinListSet() {
        personAdapter = new OffLineDetailJoinPersonAdapter(getContext());
        personList = new ArrayList<>();

        // A one-span grid set to horizontal lays the participants out in a single row that scrolls
        // sideways.
        LinearLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 1);
        if(mobileActivityDetailVo.getActivityUsers() == null || mobileActivityDetailVo.getActivityUsers().size()<1){
            noPersonTv.setVisibility(View.VISIBLE);
            recyListviewPerson.setVisibility(View.GONE);
        }else{
            noPersonTv.setVisibility(View.GONE);
            recyListviewPerson.setVisibility(View.VISIBLE);
        }
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyListviewPerson.setHasFixedSize(true);
        recyListviewPerson.setLayoutManager(layoutManager2);
        recyListviewPerson.setItemAnimator(new DefaultItemAnimator());
        if (mobileActivityDetailVo.getActivityUsers() != null) {
            personList.addAll(mobileActivityDetailVo.getActivityUsers());
        }
        personAdapter.addItems(personList);
        recyListviewPerson.setAdapter(personAdapter);

        // Tapping a participant opens that user's profile fragment, keyed by the user id at the
        // tapped position.
        personAdapter.setItemClickListener(new OffLineDetailJoinPersonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                UserInfoFm userInfoFm = new UserInfoFm();
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", personList.get(postion).getUser_id());           // 点击的参加人的user_id
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);  // 标识是否用碎片管理 FragmentManager
                userInfoFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, userInfoFm);
            }
        });
    }


    /**
     * 设置透明时通知栏
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getMainActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent bit is changed and all other flags are kept: if flags already hold
        // FLAG_FULLSCREEN, OR adds the translucent bit next to it, and AND with its complement
        // removes only that bit.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only once the attributes are written back to the window.
        win.setAttributes(winParams);
    }

    /**
     * Opens a dialog with five share targets; each target dismisses the dialog and shares the
     * current detail's name, description, link and icon in the form that its platform call uses.
     */
    private void showShareDialog() {
        View view = View.inflate(getContext(), R.layout.share_dialog, null);
        actionSheetDialogShare = new MyDialog(getContext());
        actionSheetDialogShare.outDuration(500);   // 外面动画时间
        actionSheetDialogShare.inDuration(500);    // 弹出时间
        actionSheetDialogShare.heightParam(WindowManager.LayoutParams.WRAP_CONTENT);
        actionSheetDialogShare.setContentView(view);
        actionSheetDialogShare.show();

        // The targets are looked up on the locally inflated view that was handed to the dialog, so
        // the listeners attach to the views actually displayed.
        final LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq_ll);
        LinearLayout qqZone = (LinearLayout) view.findViewById(R.id.qq_zone_ll);
        LinearLayout wechatCircle = (LinearLayout) view.findViewById(R.id.wechat_circle_ll);
        LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat_ll);
        LinearLayout sina = (LinearLayout) view.findViewById(R.id.sina_ll);

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams shareParamsqq = new Platform.ShareParams();
                shareParamsqq.setTitle(mobileActivityDetailVo.getName());
                // QQ and QZone take the link as a title URL; example: for id 42 the link is
                // shareUrl followed by 42.
                shareParamsqq.setTitleUrl(shareUrl + mobileActivityDetailVo.getId()); // 标题的超链接
                shareParamsqq.setText(mobileActivityDetailVo.getDescription());
                shareParamsqq.setImageUrl(UrlConstant.SERVER_URL + mobileActivityDetailVo.getIcon());
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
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
                sp.setTitle(mobileActivityDetailVo.getName());
                sp.setTitleUrl(shareUrl + mobileActivityDetailVo.getId()); // 标题的超链接
                sp.setText(mobileActivityDetailVo.getDescription());
                sp.setImageUrl(UrlConstant.SERVER_URL + mobileActivityDetailVo.getIcon());
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        LecoUtils.Log("QQzone分享失败");
                    }

                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        LecoUtils.Log("QQzone分享成功");
                    }

                    public void onCancel(Platform arg0, int arg1) {
                        LecoUtils.Log("QQzone 取消分享");
                    }
                });
                qzone.share(sp);
            }
        });
        wechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // The WeChat targets share as a web page, so the link goes in setUrl rather than
                // setTitleUrl.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(mobileActivityDetailVo.getName());
                shareParams.setText(mobileActivityDetailVo.getDescription());
                shareParams.setUrl(shareUrl + mobileActivityDetailVo.getId());
                shareParams.setImageUrl(UrlConstant.SERVER_URL + mobileActivityDetailVo.getIcon());
                Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
                // Unlike the QQ and QZone listeners, which only log, the WeChat and Weibo
                // listeners also show a toast for each outcome.
                circle.setPlatformActionListener(new PlatformActionListener() {
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        LecoUtils.Log("朋友圈 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        LecoUtils.Log("朋友圈 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    public void onCancel(Platform arg0, int arg1) {
                        LecoUtils.Log("朋友圈 取消分享");
                        LecoUtils.showToast(getContext(), "分享取消");
                    }
                });
                circle.share(shareParams);
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams shareParamsWechat = new Platform.ShareParams();
                shareParamsWechat.setShareType(Platform.SHARE_WEBPAGE);
                shareParamsWechat.setTitle(mobileActivityDetailVo.getName());
                shareParamsWechat.setText(mobileActivityDetailVo.getDescription());
                shareParamsWechat.setUrl(shareUrl + mobileActivityDetailVo.getId());
                shareParamsWechat.setImageUrl(UrlConstant.SERVER_URL + mobileActivityDetailVo.getIcon());
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        LecoUtils.Log("微信 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        LecoUtils.Log("微信 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    public void onCancel(Platform arg0, int arg1) {
                        LecoUtils.Log("微信 分享取消");
                        LecoUtils.showToast(getContext(), "分享取消");
                    }
                });
                wechat.share(shareParamsWechat);
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                // Weibo gets no title or link field; the name and the link are joined into the
                // text with no separator between them.
                sp.setText(mobileActivityDetailVo.getName()+shareUrl+ mobileActivityDetailVo.getId());
                sp.setImageUrl(UrlConstant.SERVER_URL + mobileActivityDetailVo.getIcon());
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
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
                });
                weibo.share(sp);
            }
        });
    }

    /**
     * Replies from the most recent queryReply page; the reply click handlers index into it by
     * position.
     */
    private List<MobileReplyVo> list;

    // 5.9活动详情   queryActivityDetail
    private void queryActivityDetail(int activity_id, Integer user_id, String device) {
        // Builds the request map with activity_id always, user_id only when given and device only
        // when non-empty.
        LecoUtils.Log("5.9活动详情 activity_id=" + activity_id + ",user_id=" + user_id + ",device=" + device);
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", activity_id);
        if (user_id != null) {
            map.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(device)) {
            map.put("device", device);
        }
        // The request runs on the IO scheduler and the callbacks run on the main thread, where
        // they touch views; the subscription is stored in mSubscription.
        mSubscription = Network.getApiService()
                .queryActivityDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Any transport failure closes the fragment after a toast, as there is nothing
                    // to show without the detail.
                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "获取数据异常");
                        PublicSomething.fininshFm(currentManagerType, OffLineActivityDetailFm.this, getMainActivity());
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // Dismissed here as well because joinActivity leaves its progress dialog
                        // open on success and relies on this reload to close it.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.9活动详情 sucss");
                            // The generic data object is serialised back to JSON and parsed as
                            // MobileActivityDetailVo, replacing the previous detail entirely.
                            mobileActivityDetailVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileActivityDetailVo.class);
                            initUI();
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                        } else {
                            // A non-200 code shows the server message and closes the fragment, as
                            // a network error does.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());    // 返回的msg有错误
                            PublicSomething.fininshFm(currentManagerType, OffLineActivityDetailFm.this, getMainActivity());
                        }
                    }
                });
    }

    // 11.2发表回复    submitReply
    private void submitReply(int user_id, String token, Integer reply_user_id, int ref_type, int ref_id, String content) {
        // Posts a reply with the user's credentials; a non-null reply_user_id makes it an answer
        // to that user, a null one a top-level comment. The progress dialog stays up until a
        // response or error arrives.
        LecoUtils.Log("11.2发表回复 user_id=" + user_id + ",reply_user_id=" + reply_user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",content=" + content);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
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
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.2发表回复 success");
                            // 刷新界面，重新获取数据
                            replyEt.setText("");
                            // After a successful post the input is cleared and hidden, and the
                            // full detail reload that follows also fetches page 1 of the replies
                            // again, so the new reply shows.
                            replyLl.setVisibility(View.GONE);
                            // The reload sends the user id only while logged in, as onCreateView
                            // does.
                            if (MainActivity.isLogin) {
                                queryActivityDetail(activityId, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                            } else {
                                queryActivityDetail(activityId, null, PublicSomething.getDeviceMacMd5(getActivity()));
                            }
                        } else {
                            // A rejected post keeps the typed text and the open box; the server
                            // message is then passed to dengluAgain.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());    // 返回的msg有错误
                            // 是否重新登录
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    // 5.3查询活动回复
    private void queryReply(int page, int pageSize, int ref_type, int ref_id) {
        // Fetches one page of replies for the given reference; on success it replaces list with
        // that page and adds it to the adapter, clearing the adapter first for page 1.
        LecoUtils.Log("5.3查询活动回复 page=" + page + ",pageSize=" + pageSize + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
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
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.3查询活动回复 success");
                            // data is serialised back to a JSON string and read with org.json so
                            // the nested result array can be checked before Gson parses it.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject data = new JSONObject(s);
                                // A missing or null result changes nothing, leaving the previous
                                // replies and the no-comments label as they were.
                                if (data.has("result") && !data.isNull("result")) {
                                    JSONArray result = data.getJSONArray("result");
                                    // Clearing on page 1 keeps each detail reload from adding a
                                    // second copy: after a post the refresh fetches page 1 again,
                                    // and without this the five old rows plus the five new ones
                                    // would show ten.
                                    if (page == 1) {
                                        adapter.clearItems();
                                    }
                                    // list is replaced rather than appended, so the reply click
                                    // positions refer to this page only.
                                    list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<MobileReplyVo>>() {
                                    }.getType());
                                    // 判断有没有评论
                                    if (list.size() == 0) {
                                        noPinglunTv.setVisibility(View.VISIBLE);
                                    } else {
                                        noPinglunTv.setVisibility(View.GONE);
                                    }
                                    adapter.addItems(list);
                                    // The adapter is attached again after the new items are added,
                                    // so the list is shown with the current data.
                                    pinlunRecyview.setAdapter(adapter);
                                    if (page == 1) {
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed payload is only printed; the screen keeps its old
                                // replies.
                                e.printStackTrace();
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());    // 返回的msg有错误
                        }
                    }
                });
    }

    /**
     * Sends the join request. On success the detail is reloaded so the participant list includes
     * the new member, and closing the progress dialog is left to that reload.
     */
    private void joinActivity(int user_id, String token, int activity_id) {
        LecoUtils.Log("5.10 参加活动 activity_id=" + activity_id + ",user_id=" + user_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", activity_id);
        map.put("client_type", "android");
        map.put("user_id", user_id);
        map.put("token", token);
        mSubscription = Network.getApiService()
                .joinActivity(map)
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
                            LecoUtils.Log("5.10 参加活动 sucss");
                            LecoUtils.showToast(getContext(),"参加成功");

                            // Reads the session user directly; this method is reached only from
                            // the confirm buttons of the two join dialogs, which check login
                            // first.
                            queryActivityDetail(activityId, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                        } else {
                            // On a rejected join the dialog is closed here, because no reload
                            // follows; dengluAgain receives the message as in submitReply.
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind runs the ViewBinder's unbind, nulling every bound view field once the
        // layout is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers this fragment as MainActivity's back listener and turns interception on;
        // onDetach reverses both.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBackListener(this);
            ((MainActivity) activity).setInterception(true);
        }
    }

    /**
     * Clears the listener and the interception set in onAttach, so MainActivity no longer calls
     * into this detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBackListener(null);
            ((MainActivity) getActivity()).setInterception(false);
        }
    }

    /**
     * Back press routed from MainActivity: hands an empty result map to setResult and then closes
     * the fragment the same way the back button does.
     */
    @Override
    public void onbackForward() {
        LecoUtils.Log("QuestionAndAnswerDetailFm 返回");
        Map<String, Object> map = new HashMap<>();
        setResult(map);
        LecoUtils.Log("QuestionAndAnswerDetail 返回");
        LecoUtils.Log("QuestionAndAnswerDetail 返回 currentManagerType=" + currentManagerType);
        PublicSomething.fininshFm(currentManagerType, OffLineActivityDetailFm.this, getMainActivity());
    }
}
