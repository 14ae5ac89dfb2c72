/*
 * Shows one farm product with a banner, price, description, comments and actions to collect, buy,
 * share or comment. onCreateView reads goods_id from the arguments, starts a loading animation and
 * fetches the detail. A successful response becomes mobileGoodsDetailVo, which initGoodsUI spreads
 * over the views before the animation stops. Click handlers, comment-row callbacks and the two
 * dialogs then send further requests built as parameter maps, each run on the io scheduler with
 * results delivered on the main thread. These handlers update the shared comment list or collect
 * flag in place; deleting a comment or receiving the write-comment broadcast instead refetches the
 * whole detail.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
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
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.FarmPinlunAdapter;
import com.talnemex.nongchangapp.customview.FullyLinearLayoutManager;
import com.talnemex.nongchangapp.customview.MyDialog;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
import com.talnemex.nongchangapp.model.vo.MobileGoodsDetailVo;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartFarmVo;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartGoodsVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.mob.MobSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every view handler below reads mobileGoodsDetailVo, which stays null until the first successful
 * detail response. The receiver registered in onCreateView is unregistered in onDestroyView, so
 * those two calls must stay paired.
 */
public class FarmProductsDetailFm extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and nulled again in onDestroyView.
     */
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.banner_main_default)
    BGABanner bannerMainDefault;
    @Bind(R.id.pinlun_recyview)
    RecyclerView pinlunRecyview;
    @Bind(R.id.goods_name_tv)
    TextView goodsNameTv;
    @Bind(R.id.money_tv)
    TextView moneyTv;
    @Bind(R.id.unit_tv)
    TextView unitTv;
    @Bind(R.id.xiaoliang_tv)
    TextView xiaoliangTv;
    @Bind(R.id.farm_name_tv)
    TextView farmNameTv;
    @Bind(R.id.goods_description_tv)
    TextView goodsDescriptionTv;
    @Bind(R.id.collect_img)
    ImageView collectImg;
    @Bind(R.id.all_comment_tv)
    TextView allCommentTv;
    @Bind(R.id.all_view)
    LinearLayout allView;
    @Bind(R.id.load_img)
    ImageView loadImg;
    @Bind(R.id.reply_et)
    EditText replyEt;
    @Bind(R.id.reply_click_tv)
    TextView replyClickTv;
    @Bind(R.id.reply_ll)
    LinearLayout replyLl;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.goods_web)
    WebView goodsWeb;
    @Bind(R.id.no_pinglun_tv)
    TextView noPinglunTv;
    /**
     * Nothing in this class adds to this list, so the banner gets an empty second list next to
     * listpic.
     */
    private List<String> listpictext;
    /**
     * Absolute image URLs for the banner, rebuilt on every detail load. The same list is handed to
     * the photo preview so the positions match.
     */
    private ArrayList<String> listpic;
    /**
     * Set by the comment row's reply callback to that comment's id, then sent as ref_id when the
     * reply is submitted.
     */
    private Integer ref_id;//回复（得到回复的id）或者评论回复等（评论或者回复的id）[当前资讯的评论id]【必填】
    /**
     * Never assigned in this class, so it stays null and submitReply leaves the reply_user_id key
     * out of the request.
     */
    private Integer reply_user_id;//被回复的用户id【可以为空】
    /**
     * Adapter position of the comment being replied to; after a successful reply its reply count
     * is raised by one.
     */
    private Integer reply_position;
    /**
     * 加载动画
     */
    private AnimationDrawable anim;
    /**
     * Null until queryGoodsDetail succeeds, and replaced by each later refresh. The collect
     * handler also changes its is_collect flag in place.
     */
    private MobileGoodsDetailVo mobileGoodsDetailVo;
    private MyDialog actionSheetDialog;
    private MyDialog actionSheetDialogBuy;
    private MyDialog actionSheetDialogShare;
    private CommentDetailFm commentDetailFm;
    private WriteCommentFm writeCommentFm;
    private AllCommentsFm allCommentsFm;
    /**
     * Time of the last accepted throttled action. All comments, write comment, go to farm and
     * buy-now confirm share this one value, so a tap on one also blocks the others for 700 ms.
     */
    private long mLasttime;
    /**
     * Broadcast action that makes this screen refetch the product detail; it is registered in
     * onCreateView.
     */
    private final String WRITECOMMENT_GOODS = "com.youzhai.writecommtent_goods";
    private ConfirmOrderFm confirmOrderFm;
    /**
     * Purchase quantity, starting at 1. It lives on the fragment rather than the dialog, so
     * reopening the buy dialog shows the quantity last chosen.
     */
    private int buyNum;
    /**
     * Product id from the arguments, or -1 when the key is missing. It is reused for refreshes and
     * for adding to the cart.
     */
    private int goods_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.farm_products_detail_layout, container, false);
        // The fragment itself receives touch events on the root view.
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Must come before any access to the bound fields below, which are null until this call.
        ButterKnife.bind(this, view);
        listpic = new ArrayList<>();
        listpictext = new ArrayList<>();
        // Starting at 0 means the first throttled tap always passes, since the current time is far
        // more than 700 ms past 0.
        mLasttime = 0;
        buyNum = 1;
        baseText.setText("农场产品");
        rightImg.setImageResource(R.mipmap.share_img);
        rightImg.setVisibility(View.VISIBLE);
        // 获取宽度、高度 ，密度

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        LecoUtils.Log("屏幕尺寸1: 宽度 = " + display.getWidth() + "高度 = :" + display.getHeight());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        LecoUtils.Log("屏幕尺寸2：宽度 = " + w_screen + "高度 = " + h_screen + "密度 = " + dm.densityDpi);
        ViewGroup.LayoutParams para1 = bannerMainDefault.getLayoutParams();
        // Banner height follows the screen width at a ratio of 1.32. For example, 1080 px wide
        // gives 1080 / 1.32 = 818.18, which truncates to 818 px.
        para1.height = (int) (w_screen / 1.32);
        bannerMainDefault.setLayoutParams(para1);

        goods_id = getArguments().getInt("goods_id", -1);

        // The animation is stopped only in the success branch of queryGoodsDetail; the other paths
        // close the fragment instead.
        anim = PublicSomething.startLoadAnimation(anim, loadImg);

        // Without a product id there is nothing to load, so the screen shows a toast and closes
        // straight away.
        if (goods_id == -1) {
            LecoUtils.showToast(getContext(), "数据出错");
            PublicSomething.fininshFm(currentManagerType, FarmProductsDetailFm.this, getMainActivity());
        } else {
            // The user id is added only for a logged-in session; the device value is sent in both
            // cases.
            if (MainActivity.isLogin) {
                queryGoodsDetail(goods_id, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
            } else {
                queryGoodsDetail(goods_id, null, PublicSomething.getDeviceMacMd5(getActivity()));
            }
        }
        // Initialises the sharing SDK before any share option in showShareDialog can be used.
        MobSDK.init(getContext());

        // The scroll listener exists only from API 23. On older devices scrolling does not hide
        // the reply bar, and it closes only after a reply succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    replyLl.setVisibility(View.GONE);
                }
            });
        }

        // Creates farmPinlunList and the adapter. The detail response comes through the main
        // thread after onCreateView returns, so initGoodsUI finds both ready even though the query
        // starts earlier.
        initPinlunUI();
        setListener();

        IntentFilter intentFilter2 = new IntentFilter(WRITECOMMENT_GOODS);
        // Registered on the context, not the fragment, so onDestroyView must unregister it.
        getContext().registerReceiver(receiver2, intentFilter2);

        return view;
    }

    /**
     * 初始化数据
     */
    private void initGoodsUI() {
        // initBannerDate has to fill listpic and loadData has to install the item adapter before
        // setData hands the lists to the banner.
        initBannerDate();
        loadData();
        bannerMainDefault.setData(listpic, listpictext);
        goodsNameTv.setText(mobileGoodsDetailVo.getGoods_name());
        moneyTv.setText("¥" + mobileGoodsDetailVo.getPrice_d());
        unitTv.setText("净含量" + mobileGoodsDetailVo.getUnit());
        xiaoliangTv.setText("销量" + mobileGoodsDetailVo.getSale_count() + "笔");
        farmNameTv.setText(mobileGoodsDetailVo.getFarm_name());
        // An empty html path shows the plain-text description. Otherwise the description text is
        // hidden and the web view loads SERVER_URL followed by the html path.
        if (TextUtils.isEmpty(mobileGoodsDetailVo.getHtml())) {
            goodsDescriptionTv.setVisibility(View.VISIBLE);
            goodsDescriptionTv.setText(mobileGoodsDetailVo.getDescription());
        } else {
            goodsDescriptionTv.setVisibility(View.GONE);
            //加载服务端html
            goodsWeb.loadUrl(UrlConstant.SERVER_URL + mobileGoodsDetailVo.getHtml());
        }

        // Clearing both the list and the adapter first keeps a refresh from appending a second
        // copy of the comments.
        farmPinlunList.clear();
        farmPinlunAdapter.clearItems();
        // Both branches fill the list and the adapter in the same order, which keeps
        // farmPinlunList positions equal to adapter positions. Only the non-empty branch attaches
        // the adapter and shows the list; an empty result shows the no-comments text instead.
        if (mobileGoodsDetailVo.getComments().size() > 0) {
            noPinglunTv.setVisibility(View.GONE);
            farmPinlunList.addAll(mobileGoodsDetailVo.getComments());
            farmPinlunAdapter.addItems(farmPinlunList);
            pinlunRecyview.setAdapter(farmPinlunAdapter);
            pinlunRecyview.setVisibility(View.VISIBLE);
        } else {
            farmPinlunList.addAll(mobileGoodsDetailVo.getComments());
            farmPinlunAdapter.addItems(farmPinlunList);
            noPinglunTv.setVisibility(View.VISIBLE);
            pinlunRecyview.setVisibility(View.GONE);
        }
        // The total comes from the server field, not from the list size. A count of 12 is shown as
        // "(12)".
        allCommentTv.setText("(" + mobileGoodsDetailVo.getComment_count() + ")");

        // The red icon appears only when logged in and is_collect is non-null and non-zero. Any
        // other case, including a null flag, shows the grey icon.
        if (MainActivity.isLogin && mobileGoodsDetailVo.getIs_collect() != null) {
            if (mobileGoodsDetailVo.getIs_collect() == 0) {
                collectImg.setImageResource(R.mipmap.collect_no_hui);
            } else {
                collectImg.setImageResource(R.mipmap.collect_red);
            }
        } else {
            collectImg.setImageResource(R.mipmap.collect_no_hui);
        }
    }

    /**
     * 用来填充bannner数据
     */
    private void initBannerDate() {
        // Clears the list first so a refresh replaces the images. Each relative path from getImgs
        // gets SERVER_URL in front, so "a.jpg" becomes SERVER_URL + "a.jpg".
        listpic.clear();
        for (int i = 0; i < mobileGoodsDetailVo.getImgs().size(); i++) {
            listpic.add(UrlConstant.SERVER_URL + mobileGoodsDetailVo.getImgs().get(i));
        }
    }

    /**
     * 设置本地图片的点击事件
     */
    private void setListener() {
        // A tap on a banner item opens the full-screen preview at the same index in listpic. The
        // preview is given a folder on external storage as its save directory.
        bannerMainDefault.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                File downloadDir = new File(Environment.getExternalStorageDirectory(), "youzhaisave");
                startActivity(BGAPhotoPreviewActivity.newIntent(getContext(), downloadDir, listpic, position));
            }
        });
    }

    private void loadData() {
        // Each banner item is loaded by Glide and cropped to fill. no_pic is shown while loading
        // and again if the load fails.
        bannerMainDefault.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(itemView.getContext()).load(model).placeholder(R.mipmap.no_pic).error(R.mipmap.no_pic)
                        .dontAnimate().centerCrop().into(itemView);
            }
        });
    }

    private FarmPinlunAdapter farmPinlunAdapter;
    private List<MobileCommentVo> farmPinlunList;

    private void initPinlunUI() {
        farmPinlunList = new ArrayList<>();
        farmPinlunAdapter = new FarmPinlunAdapter(getContext());
        // Vertical scrolling is switched off so the comment list grows to full height and scrolls
        // with the outer ScrollView.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pinlunRecyview.setLayoutManager(layoutManager);
        pinlunRecyview.setHasFixedSize(true);
        pinlunRecyview.setItemAnimator(new DefaultItemAnimator());
        farmPinlunAdapter.setmDeleteClickListener(new FarmPinlunAdapter.onDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // Looks up the comment id from the adapter's data at the tapped position and
                // passes that id, not the position, to the confirm dialog.
                exitCountDialog(farmPinlunAdapter.getDataList().get(position).getComment_id());
            }
        });
        farmPinlunAdapter.setOnUserInfoClickListener(new FarmPinlunAdapter.onUserInfoClickListener() {
            @Override
            public void onUserInfoClick(View view, int position) {
                UserInfoFm userInfoFm = new UserInfoFm();
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", farmPinlunAdapter.getDataList().get(position).getUser_id());
                // The next fragment gets the current manager type so it is pushed onto the same
                // fragment stack.
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                userInfoFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, userInfoFm);
            }
        });
        farmPinlunAdapter.setmItemClickListener(new FarmPinlunAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                commentDetailFm = new CommentDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // farm_goods 2 is passed the same way to all-comments and write-comment from this
                // screen.
                bundle.putInt("farm_goods", 2);
                bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }

            @Override
            public void ondianzanClick(View view, int position) {
                // Toggles the like by its current state: 0 sends a like, any other non-null value
                // cancels it, and null does nothing. A logged-out user is sent to the login
                // screen. ref_type 1 is sent on every comment-level call here.
                if (MainActivity.isLogin) {
                    if (farmPinlunList.get(position).getIs_praise() != null) {
                        if (farmPinlunList.get(position).getIs_praise() == 0) {
                            submitPraise(MainActivity.userSession.getUser().getId(),
                                    MainActivity.userSession.getToken(),
                                    1, farmPinlunList.get(position).getComment_id(), position);
                        } else {
                            cancelPraise(MainActivity.userSession.getUser().getId(),
                                    MainActivity.userSession.getToken(),
                                    1, farmPinlunList.get(position).getComment_id(), position);
                        }
                    }
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onreplyClick(View view, int position) {
                // Opens the reply bar and keyboard and remembers which comment and row the reply
                // belongs to. The send button reads these values later.
                replyLl.setVisibility(View.VISIBLE);
                LecoUtils.ShowKeyboard(replyEt);
                ref_id = farmPinlunList.get(position).getComment_id();
                reply_position = position;
            }
        });

    }

    /**
     * 删除评论确认框
     */
    private void exitCountDialog(final int position) {
        // The parameter actually holds a comment id (see the delete callback). Confirming forwards
        // it as the id of the comment to delete, then closes the dialog.
        final NormalDialog dialog = new NormalDialog(getContext());
        View view = View.inflate(getContext(), R.layout.exit_count_dialog, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText("是否删除此条评论？");
        TextView cancel = (TextView) view.findViewById(R.id.cancel_tv);
        TextView sure = (TextView) view.findViewById(R.id.sure_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMyComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), position);
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * ButterKnife
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; any view access after this point would hit null.
        ButterKnife.unbind(this);
        // Pairs with the registerReceiver call in onCreateView.
        getContext().unregisterReceiver(receiver2);
    }

    @OnClick({R.id.back, R.id.right_img, R.id.all_comment_ll, R.id.all_comment_tv_2, R.id.write_comment_tv, R.id.go_farm,
            R.id.collect_ll, R.id.add_cart, R.id.buy_now, R.id.reply_click_tv})
    public void onClick(View view) {
        // Every click target declared in the annotation arrives here and is told apart by its view
        // id.
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, FarmProductsDetailFm.this, getMainActivity());
                break;
            case R.id.reply_click_tv:
                if (MainActivity.isLogin) {
                    // The text is trimmed before both the check and the send, so input of only
                    // spaces counts as empty and just shows a toast.
                    if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                        submitReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), reply_user_id, 1, ref_id, replyEt.getText().toString().trim(), reply_position);
                    } else {
                        LecoUtils.showToast(getContext(), "请输入内容");
                    }
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
            /**
             * 分享
             */
            case R.id.right_img:
                // The share sheet reads mobileGoodsDetailVo, so it is offered only after the
                // detail has loaded.
                if (mobileGoodsDetailVo != null) {
                    showShareDialog();
                }
                break;
            /**
             * 所有评论
             */
            case R.id.all_comment_ll:
            // Both the row and the second text view fall through to the same all-comments handler.
            case R.id.all_comment_tv_2:
                // Throttle shared through mLasttime. With mLasttime at 10000 ms, a tap at 10500
                // gives 500 < 700 and is dropped, while a tap at 10800 passes and becomes the new
                // mLasttime.
                if (System.currentTimeMillis() - mLasttime < 700) {
                    break;
                }
                mLasttime = System.currentTimeMillis();
                allCommentsFm = new AllCommentsFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("farm_goods", 2);
                bundle.putString("goods_name", mobileGoodsDetailVo.getGoods_name());
                bundle.putInt("goods_id", mobileGoodsDetailVo.getGoods_id());
                allCommentsFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, allCommentsFm);
                break;
            /**
             * 写评论
             */
            case R.id.write_comment_tv:
                if (System.currentTimeMillis() - mLasttime < 700) {
                    break;
                }
                mLasttime = System.currentTimeMillis();

                writeCommentFm = new WriteCommentFm();
                Bundle bundle1 = new Bundle();
                bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle1.putInt("star_num", 1);
                bundle1.putString("goods_name", mobileGoodsDetailVo.getGoods_name());
                bundle1.putInt("farm_goods", 2);
                bundle1.putInt("goods_id", mobileGoodsDetailVo.getGoods_id());
                writeCommentFm.setArguments(bundle1);

                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, writeCommentFm);
                break;
            /**
             * 农场详情
             */
            case R.id.go_farm:
                if (System.currentTimeMillis() - mLasttime < 700) {
                    break;
                }
                mLasttime = System.currentTimeMillis();

                // The fragment stack is cleared before the farm detail is pushed, so going back
                // from the farm does not return here.
                getMainActivity().clearFmStack();
                farmDetail = new FarmDetail();
                Bundle bundle2 = new Bundle();
                bundle2.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle2.putInt("farm_id", mobileGoodsDetailVo.getFarm_id());
                farmDetail.setArguments(bundle2);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, farmDetail);

                break;
            /**
             * 收藏、取消收藏
             */
            case R.id.collect_ll:
                if (MainActivity.isLogin) {
                    // ref_type 2 marks a product for the collect endpoint. The server toggles the
                    // state, and the local flag is flipped on success.
                    addOrCancelCollect(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                            2, mobileGoodsDetailVo.getGoods_id());
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
            /**
             * 加入购物车
             */
            case R.id.add_cart:
                if (MainActivity.isLogin) {
                    // The same dialog serves both actions: mode 1 adds to the cart and mode 2 goes
                    // to order confirmation.
                    showBuyDialog(1);
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
            /**
             * 立刻购买
             */
            case R.id.buy_now:
                if (MainActivity.isLogin) {
                    showBuyDialog(2);
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 购买弹出框
     */

    private void showBuyDialog(final int addOrbuy) {
        // A new dialog and view are created on every call, and the previous dialog reference is
        // overwritten.
        View view = View.inflate(getContext(), R.layout.buy_dialog, null);
        actionSheetDialogBuy = new MyDialog(getContext());
        actionSheetDialogBuy.outDuration(500);
        actionSheetDialogBuy.inDuration(500);
        actionSheetDialogBuy.heightParam(-2);
        actionSheetDialogBuy.setContentView(view);
        actionSheetDialogBuy.show();
        ImageView delete = (ImageView) view.findViewById(R.id.cancel_img);
        ImageView add = (ImageView) view.findViewById(R.id.add_num_img);
        ImageView reduce = (ImageView) view.findViewById(R.id.reduce_num_img);
        TextView sure = (TextView) view.findViewById(R.id.sure_tv);
        ShapedImageView imageView = (ShapedImageView) view.findViewById(R.id.image);
        // Without an icon path the dialog shows the local no_pic image instead of a server image.
        if (!TextUtils.isEmpty(mobileGoodsDetailVo.getGoods_icon())) {
            Glide.with(getContext())
                    .load(UrlConstant.SERVER_URL + mobileGoodsDetailVo.getGoods_icon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } else {
            Glide.with(getContext())
                    .load(R.mipmap.no_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }

        TextView moneyTv = (TextView) view.findViewById(R.id.money_tv);
        moneyTv.setText("¥" + mobileGoodsDetailVo.getPrice_d());
        TextView unitTv = (TextView) view.findViewById(R.id.unit_tv);
        unitTv.setText("净含量" + mobileGoodsDetailVo.getUnit());
        TextView goodsTitle = (TextView) view.findViewById(R.id.goods_title);
        goodsTitle.setText(mobileGoodsDetailVo.getGoods_name());
        final TextView buyNumTv = (TextView) view.findViewById(R.id.buy_num);
        buyNumTv.setText("" + buyNum);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit here; the only check is in the reduce handler.
                buyNum = buyNum + 1;
                buyNumTv.setText("" + buyNum);
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never goes below 1; pressing minus at 1 leaves it at 1.
                if (buyNum > 1) {
                    buyNum = buyNum - 1;
                    buyNumTv.setText("" + buyNum);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart request sends the goods_id field read from the arguments together with
                // the current buyNum.
                if (addOrbuy == 1) {//加入购物车
                    if (MainActivity.isLogin) {
                        addGoodsToShoppingChart(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), goods_id, buyNum);
                    } else {
                        Intent intent = new Intent(getContext(), DengluActivity.class);
                        startActivity(intent);
                    }
                } else {//购买
                    // If the throttle blocks the tap, the method returns before the dismiss at the
                    // end, so the dialog stays open.
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    confirmOrderFm = new ConfirmOrderFm();
                    // Builds a one-farm group holding a single goods entry with the chosen
                    // quantity and price. It is passed as "paygroup", the serializable argument
                    // ConfirmOrderFm receives.
                    MobileShoppingChartFarmVo cartGroupTest = new MobileShoppingChartFarmVo();
                    cartGroupTest.setFarm_name(mobileGoodsDetailVo.getFarm_name());
                    MobileShoppingChartGoodsVo cartChildTest = new MobileShoppingChartGoodsVo();
                    cartChildTest.setGoods_name(mobileGoodsDetailVo.getGoods_name());
                    cartChildTest.setAmount(buyNum);
                    cartChildTest.setGoods_id(mobileGoodsDetailVo.getGoods_id());
                    cartChildTest.setPrice(mobileGoodsDetailVo.getPrice());
                    cartChildTest.setGoods_icon(mobileGoodsDetailVo.getGoods_icon());
                    cartChildTest.setUnit(mobileGoodsDetailVo.getUnit());
                    List<MobileShoppingChartGoodsVo> cartChildTestList = new ArrayList<>();
                    cartChildTestList.add(cartChildTest);
                    cartGroupTest.setChartGoods(cartChildTestList);
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putSerializable("paygroup", cartGroupTest);
                    confirmOrderFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, confirmOrderFm);
                }
                // Closes the dialog after either path, including when a logged-out user is sent to
                // login.
                actionSheetDialogBuy.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogBuy.dismiss();
            }
        });
    }

    /**
     * 分享弹出框
     */
    private String shareUrl = "http://shop.example/mobile/web/productApp.htm?goods_id=";

    /**
     * Each option closes the sheet first, then fills share parameters from mobileGoodsDetailVo and
     * the share link (shareUrl followed by the goods id). QQ and QZone take the link as the title
     * URL. Both WeChat options share it as a web page with setUrl. Weibo puts the goods name and
     * link into the text.
     */
    private void showShareDialog() {
        View view = View.inflate(getContext(), R.layout.share_dialog, null);
        actionSheetDialogShare = new MyDialog(getContext());
        actionSheetDialogShare.outDuration(500);
        actionSheetDialogShare.inDuration(500);
        actionSheetDialogShare.heightParam(-2);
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
                Platform.ShareParams shareParamsqq = new Platform.ShareParams();
                shareParamsqq.setTitle(mobileGoodsDetailVo.getGoods_name());
                shareParamsqq.setTitleUrl(shareUrl + mobileGoodsDetailVo.getGoods_id()); // 标题的超链接
                shareParamsqq.setText(mobileGoodsDetailVo.getDescription());
                shareParamsqq.setImageUrl(UrlConstant.SERVER_URL + mobileGoodsDetailVo.getGoods_icon());

                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The QQ and QZone callbacks only log, while the other three options also
                        // show a toast.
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
                sp.setTitle(mobileGoodsDetailVo.getGoods_name());
                sp.setTitleUrl(shareUrl + mobileGoodsDetailVo.getGoods_id()); // 标题的超链接
                sp.setText(mobileGoodsDetailVo.getDescription());
                sp.setImageUrl(UrlConstant.SERVER_URL + mobileGoodsDetailVo.getGoods_icon());

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                        LecoUtils.Log("QQzone分享失败");
                    }

                    @Override
                    public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {

                        LecoUtils.Log("QQzone分享成功");
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        // 取消的回调,arg:平台对象，arg1:表示当前的动作

                        LecoUtils.Log("QQzone 取消分享");
                    }
                });
                // 执行图文分享
                qzone.share(sp);
            }
        });
        wechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(mobileGoodsDetailVo.getGoods_name());
                shareParams.setText(mobileGoodsDetailVo.getDescription());
                shareParams.setUrl(shareUrl + mobileGoodsDetailVo.getGoods_id());
                shareParams.setImageUrl(UrlConstant.SERVER_URL + mobileGoodsDetailVo.getGoods_icon());
                //2.3调用微信分享

                Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
                circle.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LecoUtils.Log("朋友圈 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("朋友圈 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("朋友圈 分享取消");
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
                shareParamsWechat.setTitle(mobileGoodsDetailVo.getGoods_name());
                shareParamsWechat.setText(mobileGoodsDetailVo.getDescription());
                shareParamsWechat.setUrl(shareUrl + mobileGoodsDetailVo.getGoods_id());
                shareParamsWechat.setImageUrl(UrlConstant.SERVER_URL + mobileGoodsDetailVo.getGoods_icon());
                //2.3调用微信分享
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LecoUtils.Log("微信 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("微信 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("微信 取消分享");
                        LecoUtils.showToast(getContext(), "取消分享");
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
                sp.setText(mobileGoodsDetailVo.getGoods_name() + shareUrl + mobileGoodsDetailVo.getGoods_id());
                sp.setImageUrl(UrlConstant.SERVER_URL + mobileGoodsDetailVo.getGoods_icon());
                //2、设置分享事件回调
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

    private FarmDetail farmDetail;
    //实例化广播接收器
    BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the write-comment broadcast, refetches the whole detail so the new comment and
            // count show up. The user id is sent only when logged in, as in onCreateView.
            if (MainActivity.isLogin) {
                queryGoodsDetail(goods_id, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
            } else {
                queryGoodsDetail(goods_id, null, PublicSomething.getDeviceMacMd5(getActivity()));
            }
        }
    };

    /**
     * 删除我的评论
     *
     * @param id 评论id
     */
    private void deleteMyComment(int user_id, String token, final int id) {
        // Shows a transparent modal dialog during the request, and every outcome dismisses it.
        LecoUtils.Log("删除农场评论 传参：user_id=" + user_id + ",id=" + id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("id", id);
        // The request runs on the io scheduler with results on the main thread. mSubscription is
        // overwritten by every request in this class, so it always refers to the most recent one.
        mSubscription = Network.getApiService()
                .deleteMyComment(map)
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
                            // After a successful delete the whole detail is fetched again, rather
                            // than the row being removed locally, which also refreshes the comment
                            // count.
                            if (MainActivity.isLogin) {
                                queryGoodsDetail(goods_id, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                            } else {
                                queryGoodsDetail(goods_id, null, PublicSomething.getDeviceMacMd5(getActivity()));
                            }
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            // On a non-200 code the server message is shown, then passed to
                            // dengluAgain together with the context.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 5.7 农产品详情
     */
    private void queryGoodsDetail(int goods_id, Integer user_id, String device) {
        // Builds the request map; the goods_id key is always present.
        LecoUtils.Log("5.7农产品详情 goods_id=" + goods_id + ",user_id=" + user_id + ",device=" + device);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        // user_id is added only when given, which makes the request work for anonymous viewing.
        if (user_id != null) {
            map.put("user_id", user_id);
        }
        // device is added only when non-empty.
        if (!TextUtils.isEmpty(device)) {
            map.put("device", device);
        }
        mSubscription = Network.getApiService()
                .queryGoodsDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                        // Any transport error closes the screen, because nothing is shown until
                        // data arrives.
                        PublicSomething.fininshFm(currentManagerType, FarmProductsDetailFm.this, getMainActivity());

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.7农产品详情 success");
                            // Re-serialises whatever getData returned into JSON and parses that
                            // JSON as MobileGoodsDetailVo, which turns the untyped payload into
                            // the typed object.
                            mobileGoodsDetailVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileGoodsDetailVo.class);

                            // The UI is filled before the animation stops, so allView is only
                            // revealed with data in place.
                            initGoodsUI();
                            LecoUtils.Log("农场品结束动画 111");
                            PublicSomething.stopLoadAnimation(anim, allView, loadImg);
                            LecoUtils.Log("农场品结束动画 222");

                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            // A non-200 code also closes the screen after showing the server
                            // message.
                            PublicSomething.fininshFm(currentManagerType, FarmProductsDetailFm.this, getMainActivity());

                        }
                    }
                });
    }

    /**
     * 7.24 收藏、取消收藏
     *
     * @param ref_type 关联类型
     * @param ref_id   关联id
     */
    private void addOrCancelCollect(int user_id, String token, int ref_type, int ref_id) {
        // Shows a modal dialog while the collect request runs.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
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
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏（农场） success");
                            // Flips the local flag from its previous value: null or 0 becomes 1
                            // with the red icon and a toast, any other value becomes 0 with the
                            // grey icon.
                            if (mobileGoodsDetailVo.getIs_collect() == null || mobileGoodsDetailVo.getIs_collect() == 0) {
                                mobileGoodsDetailVo.setIs_collect(1);
                                collectImg.setImageResource(R.mipmap.collect_red);
                                LecoUtils.showToast(getContext(), "收藏成功");
                            } else {
                                mobileGoodsDetailVo.setIs_collect(0);
                                collectImg.setImageResource(R.mipmap.collect_no_hui);
                            }
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());

                        }
                    }
                });
    }

    /**
     * 11.3 点赞
     */
    private void submitPraise(int user_id, String token, int ref_type, int ref_id, final int position) {
        // Shows a modal dialog while the like request runs.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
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
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.3 点赞 success");
                            // Updates the row in place without a refetch. A count of 4 becomes 5
                            // with is_praise 1, and only that position is redrawn.
                            farmPinlunList.get(position).setIs_praise(1);
                            farmPinlunList.get(position).setPraise_count(farmPinlunList.get(position).getPraise_count() + 1);
                            farmPinlunAdapter.notifyItemChanged(position);
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());

                        }
                    }
                });
    }

    /**
     * 11.4 取消点赞
     */
    private void cancelPraise(int user_id, String token, int ref_type, int ref_id, final int position) {
        // Shows a modal dialog while the cancel-like request runs.
        LecoUtils.Log("11.4 取消点赞 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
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
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏 success");
                            // The reverse of a like: is_praise becomes 0 and a count of 5 drops to
                            // 4, with only that row redrawn.
                            farmPinlunList.get(position).setIs_praise(0);
                            farmPinlunList.get(position).setPraise_count(farmPinlunList.get(position).getPraise_count() - 1);
                            farmPinlunAdapter.notifyItemChanged(position);

                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());

                        }
                    }
                });
    }

    /**
     * 11.2发表回复
     */
    private void submitReply(int user_id, String token, Integer reply_user_id, int ref_type, int ref_id, String content, final int position) {
        // The content arrives already trimmed, and ref_id is the comment id stored by the reply
        // callback.
        LecoUtils.Log("11.2发表回复 user_id=" + user_id + ",reply_user_id=" + reply_user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",content=" + content);

        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        // reply_user_id is left out of the map when null, and in this class it is always null.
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
                            // Clears the input and hides the bar so the next reply starts empty.
                            // The reply count at the stored position then goes up by one, so 2
                            // becomes 3.
                            replyEt.setText("");
                            replyLl.setVisibility(View.GONE);
                            LecoUtils.showToast(getContext(), "评论成功");
                            farmPinlunList.get(position).setReply_count(farmPinlunList.get(position).getReply_count() + 1);
                            farmPinlunAdapter.notifyItemChanged(position);
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());

                        }
                    }
                });
    }

    /**
     * 6.1添加商品到购物车
     */
    private void addGoodsToShoppingChart(int user_id, String token, int goods_id, int amount) {
        // amount is the dialog's buyNum, which is always at least 1.
        LecoUtils.Log("6.1加入购物车 user_id=" + user_id + ",goods_id=" + goods_id + ",amount=" + amount);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("goods_id", goods_id);
        map.put("amount", amount);

        mSubscription = Network.getApiService()
                .addGoodsToShoppingChart(map)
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
                            LecoUtils.Log("6.1加入购物车 success");
                            LecoUtils.showToast(getContext(), "成功加入购物车，我在购物车等你哟");
                            // Sends two broadcasts, one for the cart badge count and one for the
                            // cart data, so those screens can refresh.
                            PublicSomething.sendBroadCast(getContext(), PublicSomething.UPDAPE_CART_NUM);
                            PublicSomething.sendBroadCast(getContext(), PublicSomething.UPDAPE_CART_DATA);
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());

                        }
                    }
                });
    }

}
