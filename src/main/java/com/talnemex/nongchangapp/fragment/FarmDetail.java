/*
 * Shows one farm's detail page. onCreateView reads farm_id, starts the loading animation and
 * requests the farm detail, the browsed farms, the first page of comment images, the picked and
 * regular comments and the per-star counts. Every Rx callback runs on the main thread and fills
 * its own section. Four flags, one per request group, must all be true before stopLoadAnim reveals
 * the content and takes a single map screenshot. The parsed MobileFarmDetailVo is shared state
 * that initUI, the click handlers and the share dialog read. Broadcasts and fragment results
 * trigger reloads.
 */
package com.talnemex.nongchangapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.talnemex.nongchangapp.adapter.FarmPinlunAdapter;
import com.talnemex.nongchangapp.adapter.PicListHorAdapter;
import com.talnemex.nongchangapp.adapter.ViewFarmAdapter;
import com.talnemex.nongchangapp.customview.FlowLayout;
import com.talnemex.nongchangapp.customview.HeadZoomScrollView;
import com.talnemex.nongchangapp.customview.MyDialog;
import com.talnemex.nongchangapp.model.mymodel.FarmLableModel;
import com.talnemex.nongchangapp.model.vo.MobileAccessVo;
import com.talnemex.nongchangapp.model.vo.MobileCommentTypeVo;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
import com.talnemex.nongchangapp.model.vo.MobileFarmDetailVo;
import com.talnemex.nongchangapp.model.vo.MobileImgVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.DisplayUtil;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.talnemex.nongchangapp.util.MLog;
import com.talnemex.nongchangapp.util.ThreadUtil;
import com.mob.MobSDK;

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
 * 农场详情页
 */
public class FarmDetail extends BaseFragment {
    /**
     * Pull distance in view units at which the header text becomes fully transparent. When
     * pictures exist, passing it also opens the big-picture viewer. onPulldown fades by the factor
     * 1 - distance/350: a pull of 70 gives 0.8, so text alpha is 204.
     */
    private final int PULLDOWNDISTANCE = 350; //下拉距离
    /**
     * Intent action that writeCommentReceiver is registered for in onCreateView. Any broadcast
     * with this action makes the page reload its detail, images, comments and counts.
     */
    private final String WRITECOMMENT = "com.youzhai.writecommtent";
    /**
     * Request flag given to startFragmentForresult when the rating bar opens WriteCommentFm.
     * onFragmentResult compares against it before reloading the two comment lists and the counts.
     */
    private int GODETAILFLAG = 1001;
    /**
     * Request code shared by the big-picture viewer paths: setTargetFragment,
     * startFragmentForresult and toNextFragment use it. onActivityResult re-arms isFirst only when
     * a RESULT_OK result arrives with this code.
     */
    private int VIEWBIGPIC = 0;
    @Bind(R.id.right_img_1)
    ImageView rightImg1; //分享
    @Bind(R.id.right_img_2)
    ImageView rightImg2; //收藏
    /**
     * ButterKnife does not bind this field. onCreateView looks it up by id, and its lifecycle is
     * forwarded by hand from onResume, onPause, onSaveInstanceState and onDestroyView.
     */
    private MapView mapView;
    /**
     * Shows the map screenshot once mapScreenShot succeeds and replaces the live map. A tap on it
     * goes to the same map detail screen as the location row.
     */
    @Bind(R.id.map_image)
    ImageView mapImage;
    @Bind(R.id.farm_img1)
    ImageView farmImg1;
    @Bind(R.id.farm_title)
    TextView farmTitle; //标题
    @Bind(R.id.all_view)
    LinearLayout allView;
    /**
     * Its background is the AnimationDrawable used as the loading spinner. It stays visible until
     * stopLoadAnim hides it.
     */
    @Bind(R.id.load_img)
    ImageView loadImg;
    @Bind(R.id.farm_money)
    TextView farmMoney;//人均消费
    @Bind(R.id.star_farm_img)
    ImageView starFarmImg; //推荐
    @Bind(R.id.xcrz_tv)
    TextView xcrzTv;
    @Bind(R.id.xcrz_img)
    ImageView xcrzImg;
    @Bind(R.id.farm_comment_num_tv)
    TextView farmCommentNumTv; //多少人的评价
    @Bind(R.id.rating_bar)
    RatingBar ratingBar; //评价选择
    /**
     * Container for the star filter labels. initFlowData clears and rebuilds it each time the
     * comment counts arrive.
     */
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.write_comment_ll)
    LinearLayout greenLl;//写评论
    @Bind(R.id.picker_recyview)
    RecyclerView pickerRecyview;
    @Bind(R.id.pic_list_view)
    RecyclerView picListView;
    /**
     * Blurred farm icon at the top of the page. It is also the zoom target of dzsv, so pulling
     * down enlarges it.
     */
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.pinlun_recyview)
    RecyclerView pinlunRecyview;
    @Bind(R.id.farm_description)
    TextView farmDescription;
    /**
     * Used only when the farm supplies an html path; otherwise farmDescription shows the plain
     * description instead.
     */
    @Bind(R.id.farm_web)
    WebView farmWeb;
    @Bind(R.id.view_farm_recyview)
    RecyclerView viewFarmRecyview;
    @Bind(R.id.service_1_ll)
    LinearLayout service1Ll;
    @Bind(R.id.service_1_img)
    ImageView service1Img;
    @Bind(R.id.service_1_tv)
    TextView service1Tv;
    @Bind(R.id.service_1_tv_detail)
    TextView service1TvDetail;
    @Bind(R.id.service_2_ll)
    LinearLayout service2Ll;
    @Bind(R.id.service_2_img)
    ImageView service2Img;
    @Bind(R.id.service_2_tv)
    TextView service2Tv;
    @Bind(R.id.service_2_tv_detail)
    TextView service2TvDetail;
    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.call_tv)
    TextView callTv;
    @Bind(R.id.all_commtent_num_tv)
    TextView allCommtentNumTv; //全部评论（n）
    /**
     * Reply text box. Its trimmed text is sent by the reply_click_tv branch of onClick.
     */
    @Bind(R.id.reply_et)
    EditText replyEt;
    /**
     * Reply bar. onreplyClick makes it visible, while any scroll of dzsv or a successful
     * submitReply hides it again.
     */
    @Bind(R.id.reply_ll)
    LinearLayout replyLl;
    /**
     * Scroll view that zooms the header image and reports scroll and pull-down distances to the
     * listeners set in initAnimationUI.
     */
    @Bind(R.id.dzsv)
    HeadZoomScrollView dzsv;
    @Bind(R.id.picker_module_ll)
    LinearLayout pickerModuleLl;
    @Bind(R.id.pic_module_ll)
    LinearLayout picModuleLl;
    @Bind(R.id.more_info_tv)
    TextView moreInfoTv;
    @Bind(R.id.more_info_right_tv)
    TextView moreInfoRightTv;
    @Bind(R.id.farm_view_ll)
    LinearLayout farmViewLl;
    @Bind(R.id.farm_content)
    LinearLayout farmContent;
    @Bind(R.id.is_renzheng)
    LinearLayout isRenzheng;
    /**
     * One completion flag per request group: farm detail, browsed farms, image page and regular
     * comments. Each callback sets its flag on success, error or non-200 code, then calls
     * stopLoadAnim once all four are true. The picked-comments success path and queryCommentType
     * set none of them.
     */
    private boolean flagFarmdetail1, flagViewfarm2, flagPic3, flagComment4;
    /**
     * True when the most recently loaded image page held at least one image. onPulldown opens the
     * big-picture viewer only while it is true.
     */
    private boolean ishavepic;
    private View view;
    /**
     * Reference to this fragment, set in onCreateView. Anonymous listeners use it to call
     * startFragmentForresult on the outer instance.
     */
    private FarmDetail farmDetail;
    //农场详情
    private MobileFarmDetailVo mobileFarmDetailVo;
    //所有评论类型接口返回
    private MobileCommentTypeVo mobileCommentTypeVo;
    /**
     * Current page of the horizontal comment-image list. It starts at 1, grows by one when the
     * list is scrolled to its end, and is reset to 1 before full reloads.
     */
    private int page;
    /**
     * Number of images requested per page; onCreateView sets it to 10.
     */
    private int pageSize;
    /**
     * Whether another image page may be requested. It is set false when a page comes back empty,
     * after which reaching the end of the list only shows a toast.
     */
    private boolean isPicScrollRight;
    /**
     * Time of the last accepted write-comment or add-photo tap. Taps within 700 ms of it are
     * ignored, so two quick taps open only one WriteCommentFm.
     */
    private long mLasttime;
    /**
     * Guards the pull-down viewer so it opens once per pull. onPulldown clears it after
     * navigating. onActivityResult, viewBigPicOverReceiver or setFirst set it back to true.
     */
    private boolean isFirst = true;
    /**
     * Farm id from the arguments, or -1 when the key is missing. A value of -1 closes the page
     * without starting any request.
     */
    private int farm_id;
    //写评论跳转需要
    private int starCurrentNum;//星星数量
    /**
     * Last comment-writing fragment created. It is rebuilt on every open, so arguments never carry
     * over from an earlier comment.
     */
    private WriteCommentFm writeCommentFm;
    private FragmentFarmProducts farmProductsFm;
    //获取图片
    private List<MobileImgVo> picListHor = new ArrayList<>();
    private PicListHorAdapter picListHorAdapter;
    /**
     * Regular comment list backing farmPinlunAdapter. Each successful non-picker queryCommentList
     * replaces it, and praise and reply callbacks change its items by position.
     */
    private List<MobileCommentVo> farmPinlunList = new ArrayList<>();
    private FarmPinlunAdapter farmPinlunAdapter;
    /**
     * Picked comment list backing farmPickerAdapter. A picker==1 response replaces it, and the
     * same position-based updates apply.
     */
    private List<MobileCommentVo> farmPickerList = new ArrayList<>();
    private FarmPinlunAdapter farmPickerAdapter;
    private int marginLeftRight = 80;
    /**
     * Top margin in dp. onPulldown converts it to pixels into px on every pull event.
     */
    private int marginTop = 170;
    private int px;
    /**
     * First completely visible image position, recorded when the image list stops scrolling. After
     * a new page is appended, the list scrolls back to it instead of restarting at index 0.
     */
    private int firstVisibleItem;
    private List<MobileAccessVo> viewFarmList;
    private ViewFarmAdapter viewFarmAdapter;
    //回复需要参数
    private Integer reply_user_id, ref_id, reply_position;
    /**
     * True when the pending reply targets the picked list, false for the regular list. submitReply
     * uses it with reply_position to pick the row whose reply count goes up. ref_id holds the
     * comment id being answered.
     */
    private boolean isPicker;
    //地图配置
    private static final int SARTMAPFRARGMENT = 1;
    /**
     * Fetched from mapView the first time initMapUI runs and kept for later calls, including the
     * screenshot in mapScreenShot.
     */
    private AMap aMap;
    private Context mContext;
    //筛选需要
    private Integer starNum;//星级数
    /**
     * Together with starNum, holds the active comment filter chosen in the flow labels. A null
     * value means no filter, and queryCommentList then leaves the key out of the request.
     */
    private Integer has_img;//是否有图
    /**
     * The three layer images for the rating bar: background, secondary progress and progress. Only
     * index 2 is swapped when the rating changes.
     */
    private Bitmap[] bitmaps;
    /**
     * Rating bar value truncated to an int, so 3.5 becomes 3. It picks the star image and
     * starCurrentNum.
     */
    private int attitudeRating;
    /**
     * True until the first screenshot runnable runs. It keeps later stopLoadAnim calls, such as
     * those after a refresh, from scheduling another screenshot.
     */
    private boolean isFirstMapShot;

    /**
     * Latest pull distance reported by dzsv. replyReceiver reads it to size its translate
     * animation.
     */
    private int mDistance;
    /**
     * Base of the share link; each share handler appends the farm id.
     */
    private String shareUrl = "http://www.farmshare.example/mobile/web/farmApp.htm?farm_id=";
    /**
     * Latitude sent with queryFarmDetail. It is null at creation, so the request leaves the lat
     * key out.
     */
    private Double lat;//纬度
    /**
     * Longitude sent with queryFarmDetail; it is null at creation, like lat, and the lng key is
     * left out.
     */
    private Double lng;//经度
    private String shotpath;
    private MyDialog actionSheetDialogShare;
    private AllCommentsFm allCommentsFm;
    private AllPicFm allPicFm;
    private CommentDetailFm commentDetailFm;
    private GuanZhuUsFm guanZhuUsFm;
    private MoreInfoFm moreInfoFm;
    AMap.OnMarkerClickListener markerClickListener = null;
    /**
     * Address string built in initUI and passed to GuanZhuUsFm. It is not set when province, city
     * and address are all empty.
     */
    private String farmAddress;
    private String qrCodepath;
    /**
     * Request code for the CALL_PHONE permission request made from the call_ll branch and matched
     * in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALLPHONE = 1000;//权限申请
    @Bind(R.id.map_rl)
    RelativeLayout mapRl;
    /**
     * Looping frame animation taken from loadImg's background in onCreateView and stopped by
     * stopLoadAnim.
     */
    private AnimationDrawable anim;//加载动画

    /**
     * Ends the loading state once all four request flags are set. The bound views are null after
     * ButterKnife.unbind in onDestroyView, so a callback arriving late can throw here. The catch
     * logs that exception instead of letting it propagate.
     */
    private void stopLoadAnim() {
        anim.stop();
        try {
            allView.setVisibility(View.VISIBLE);//显示所有被隐藏的视图
            loadImg.setVisibility(View.GONE);//影藏加载中的等待图标
        } catch (Exception e) {
            LecoUtils.Log("异常  ="+e);
        }
        // The screenshot is posted 1500 ms later on the UI thread. By then initUI has added the
        // marker and moved the camera. The flag is cleared inside the runnable, so only the first
        // completed load replaces the live map with an image.
        if(isFirstMapShot) {
            //延迟在主线程中对地图截图
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mapScreenShot();
                    isFirstMapShot = false;
                }
            }, 1500);
        }
    }

    /**
     * Lets other code re-enable the pull-down viewer by setting isFirst directly.
     */
    public void setFirst(boolean b) {
        isFirst = b;
    }

    /**
     * Builds the view, resets all per-view state, starts the requests and wires the lists, rating
     * bar, header animation and broadcast receivers. Requests are fired before the adapters exist,
     * but their callbacks are delivered later on the main thread, after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.farm_detail_layout, container,
                false);
        // The root view gets this fragment as its touch listener, as required by BaseFragment.
        view.setOnTouchListener(this);
        // Registers this fragment as the current one with MainActivity and PublicSomething. Other
        // code, such as onPulldown's getCurrentFragment, relies on this.
        getMainActivity().setCurrentFragment(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        mContext = getContext();
        LecoUtils.Log("   mContext=" + mContext);

        // Fields survive view recreation, so paging, debounce, rating and screenshot state are
        // reset here for every new view.
        page = 1;
        pageSize = 10;
        firstVisibleItem = 0;
        mLasttime = 0;
        starCurrentNum = 0;
        farmDetail = this;
        isFirstMapShot = true;
        // Binding must come before any use of a bound view. The spinner background on loadImg is
        // read only after this call.
        ButterKnife.bind(this, view);
        flagFarmdetail1 = false;
        flagViewfarm2 = false;
        flagPic3 = false;
        flagComment4 = false;
        ishavepic = false;
        lat = null;
        lng = null;
        // The farm id comes from the fragment arguments, so a fragment created without arguments
        // fails at this call.
        farm_id = getArguments().getInt("farm_id", -1);

        // setOneShot(false) makes the frames loop until stopLoadAnim, however long the requests
        // take.
        anim = (AnimationDrawable) loadImg.getBackground();
        anim.setOneShot(false);
        anim.start();

        // Without a valid id the page closes at once, and none of the six requests are sent. The
        // rest of onCreateView still runs on the view being closed.
        if (farm_id == -1) {
            LecoUtils.showToast(getContext(), "数据出错");
            PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
        } else {
            // A logged-in user and a guest get the same six requests. The only difference is that
            // a guest sends no user id. Any exception thrown while starting them is swallowed.
            try {
                if (MainActivity.userSession != null) {
                    // The device id from PublicSomething.getDeviceMacMd5 is sent with the detail
                    // and browsed-farm requests. Each request adds a device key only when this
                    // value is non-empty.
                    queryFarmDetail(farm_id, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()), lat, lng);
                    queryAccessFarmRecord(MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()));
                    // First page of comment images. The page field is 1 here, so the response
                    // clears the list before appending.
                    queryFarmCommentImgList(page, pageSize, null, farm_id, null);
                    // picker=1 with count 2 requests the picked comments. The response goes to the
                    // picker branch of queryCommentList, which sets no loading flag.
                    queryCommentList(1, null, 2, null, null, 1, farm_id, MainActivity.userSession.getUser().getId());
                    // Regular comments, up to 5 with no star or image filter. Their response sets
                    // flagComment4.
                    queryCommentList(null, null, 5, null, null, 1, farm_id, MainActivity.userSession.getUser().getId());
                    queryCommentType(1, farm_id);
                } else {
                    queryFarmDetail(farm_id, null, PublicSomething.getDeviceMacMd5(getActivity()), lat, lng);
                    queryAccessFarmRecord(null, PublicSomething.getDeviceMacMd5(getActivity()));
                    queryFarmCommentImgList(page, pageSize, null, farm_id, null);
                    queryCommentList(1, null, 2, null, null, 1, farm_id, null);
                    queryCommentList(null, null, 5, null, null, 1, farm_id, null);
                    queryCommentType(1, farm_id);
                }
            } catch (Exception e) {

            }
        }

        // ShareSDK's MobSDK is initialised here, before showShareDialog can run.
        MobSDK.init(getContext());
        mapView = (MapView) view.findViewById(R.id.map);
        LecoUtils.Log("农场详情 mapView="+mapView);
        // The map library requires onCreate with the saved state before getMap is used in
        // initMapUI.
        mapView.onCreate(savedInstanceState);
        //星星配图
        bitmaps = new Bitmap[3];
        // Background and secondary-progress layers both use star0. The third layer starts as star1
        // and is replaced by star1 to star5 as the rating changes.
        bitmaps[0] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star0)));
        bitmaps[1] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star0)));
        bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star1)));
        // Builds the layered progress drawable. setProgress(0) then shows the empty star row.
        getMap(ratingBar, bitmaps);
        ratingBar.setProgress(0);
        // A rating change picks the star image from the truncated value, rebuilds the drawable and
        // opens WriteCommentFm with that star count. Example: rating 3.5 truncates to 3, fails the
        // tests below 2 and below 3, passes below 4, so starCurrentNum becomes 3 with the star3
        // image. A rating of 0 or 1 is treated as one star, and the progress is forced to 1.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // attitudeRating is the rating truncated to an int, as described at its field.
                attitudeRating = (int) ratingBar.getRating();
                if (attitudeRating < 2) {
                    starCurrentNum = 1;
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star1)));
                    getMap(ratingBar, bitmaps);
                    ratingBar.setProgress(1);
                    starCurrentNum = 1;
                    LecoUtils.Log("1 星 ");
                } else if (attitudeRating < 3) {
                    starCurrentNum = 2;
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star2)));
                    getMap(ratingBar, bitmaps);
                    LecoUtils.Log("2 星 ");
                    starCurrentNum = 2;
                } else if (attitudeRating < 4) {
                    starCurrentNum = 3;
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star3)));
                    getMap(ratingBar, bitmaps);
                    LecoUtils.Log("3 星 ");
                    starCurrentNum = 3;
                } else if (attitudeRating < 5) {
                    starCurrentNum = 4;
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star4)));
                    getMap(ratingBar, bitmaps);
                    LecoUtils.Log("4 星 ");
                    starCurrentNum = 4;
                } else {
                    starCurrentNum = 5;
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star5)));
                    getMap(ratingBar, bitmaps);
                    LecoUtils.Log("5 星 ");
                    starCurrentNum = 5;
                }
                //进入添加评论写内容
                writeCommentFm = new WriteCommentFm();
                // The bundle carries the farm name and id from mobileFarmDetailVo, which is only
                // set once queryFarmDetail has succeeded.
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("star_num", starCurrentNum);
                bundle.putString("farm_name", mobileFarmDetailVo.getFarm_name());
                bundle.putInt("farm_goods", 1); //1为农场
                bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                writeCommentFm.setArguments(bundle);
                // Registers GODETAILFLAG so that onFragmentResult reloads the comments and counts
                // when this comment screen returns its result.
                farmDetail.startFragmentForresult(writeCommentFm, GODETAILFLAG);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, writeCommentFm);
            }
        });
        // Adapters, layout managers and item listeners are set up here, before any request
        // callback can deliver data into them.
        initPicList();
        initFarmPinlun();
        initFarmPicker();
        initViewFarm();
        initAnimationUI();
        //监听回复回调
        IntentFilter intentFilter = new IntentFilter(HeadZoomScrollView.REPLYVIEWCAST);
        // The two context receivers registered here and the one registered through PublicSomething
        // are unregistered in onDestroyView through the main activity. The two lists must stay in
        // step.
        getContext().registerReceiver(replyReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter(WRITECOMMENT);
        getContext().registerReceiver(writeCommentReceiver, intentFilter2);
        PublicSomething.registerReceiver(getContext(), ViewBigPicFmSlide.VIEWBIGPICOVER,viewBigPicOverReceiver );
        return view;
    }

    /**
     * The map library needs these lifecycle calls; each MapView method is called from the fragment
     * method of the same name.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Tears down in this order: unbind views, unregister the three receivers, destroy the map,
     * then hand an empty map to setResult.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every @Bind field is null, so a network callback arriving later must not
        // touch views outside a null check or try block.
        ButterKnife.unbind(this);
        getMainActivity().unregisterReceiver(replyReceiver);
        getMainActivity().unregisterReceiver(writeCommentReceiver);
        getMainActivity().unregisterReceiver(viewBigPicOverReceiver);
        ButterKnife.unbind(this);
        // Destroys the map view, matching onCreate in onCreateView.
        mapView.onDestroy();
        // An empty result map is handed to setResult so that the fragment that opened this one
        // receives a result.
        Map<String, String> map = new HashMap<>();
        setResult(map);
    }

    //初始化地图的设置、标记和监听
    private void initMapUI() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        // With every gesture and the zoom buttons off, the small map acts as a static preview. Any
        // tap on it, or on the farm marker, opens MapFarmDetailActivity with the whole detail
        // object. initProjectMarker reads mobileFarmDetailVo, so this method runs only from
        // initUI.
        uiSettings.setAllGesturesEnabled(false);//设置所有手势不可用
        uiSettings.setZoomControlsEnabled(false);//地图上的缩放按钮不可见
        // 设置地图的点击事件
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            // A tap anywhere on the map puts the whole detail object into the intent as
            // "farm_detail" for MapFarmDetailActivity.
            @Override
            public void onMapClick(LatLng latLng) {
                LecoUtils.Log("点击了地图  onMapClick");
                Intent intent = new Intent(getContext(), MapFarmDetailActivity.class);
                intent.putExtra("farm_detail", mobileFarmDetailVo);
                startActivity(intent);
            }
        });
        // 初始化项目位置
        initProjectMarker();
        // 点击标记跳转到地图详情
        markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LecoUtils.Log("点击了马克");
                Intent intent = new Intent(getContext(),
                        MapFarmDetailActivity.class);
                intent.putExtra("farm_detail",mobileFarmDetailVo);
                startActivity(intent);
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling runs as well as the navigation above.
                return false;
            }
        };
        // The listener is kept in markerClickListener and then registered with the map.
        aMap.setOnMarkerClickListener(markerClickListener);

        //设置地图 移动加载完成 回调
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // Camera callbacks only log; nothing on the page depends on camera movement.
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {//拖动结束回调
                LecoUtils.logE("zs", "map is move!");
            }
        });



    }

    /**
     * Places one marker at the farm's coordinates and centres the camera there at zoom level 13.
     * When either latitude or longitude is null, no marker is added and the camera stays where the
     * map started.
     */
    private void initProjectMarker() {
        LecoUtils.Log("农场 lat=" + mobileFarmDetailVo.getLat() + ",lng=" + mobileFarmDetailVo.getLng());
        //如果农场的经纬度存在则初始化图标
        if (mobileFarmDetailVo.getLat() != null && mobileFarmDetailVo.getLng() != null) {
            // Latitude and longitude come straight from the detail object.
            LatLng latLng = new LatLng(mobileFarmDetailVo.getLat(), mobileFarmDetailVo.getLng());
            // The marker icon is rendered from an inflated layout whose title shows the farm name,
            // so the name appears on the map and in the screenshot.
            View viewMaker = LayoutInflater.from(mContext).inflate(R.layout.marker_view_farmdetail, null);
            TextView textViewTitle = (TextView) viewMaker.findViewById(R.id.title);
            textViewTitle.setText(mobileFarmDetailVo.getFarm_name());
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromView(viewMaker));//设置图片
            // Adds the marker; the camera is then moved to centre on the same point at zoom level
            // 13.
            aMap.addMarker(markerOption);
            //设置中心点和地图大小
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }

    }

    /**
     * Requests a bitmap of the map asynchronously. On a non-null bitmap the image view takes over
     * and the live map is hidden. On null, the live map stays. The two-argument callback overload
     * is left empty.
     */
    private void mapScreenShot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                //对获取的bitmap进行处理
                if (bitmap != null) {
                    // The screenshot is shown in mapImage, the live map is hidden, and mapImage
                    // also handles clicks from then on.
                    mapImage.setImageBitmap(bitmap);
                    LecoUtils.Log("------------------222------------");
                    mapImage.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.GONE); //隐藏地图
                }
            }

            // Only the single-argument callback above is used; this overload does nothing.
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {

            }
        });
    }

    /**
     * 初始化UI
     */
    private void initUI() {

        // Every successful queryFarmDetail runs initUI, including the reloads after writing or
        // deleting a comment. Each run reapplies all fields from the current detail object,
        // starting with the map.
        initMapUI();

        PublicSomething.setTextBlod(farmTitle);
        farmTitle.setText(mobileFarmDetailVo.getFarm_name());
        // Per-capita cost is shown as a yuan sign, the number, then the average suffix.
        farmMoney.setText("¥" + mobileFarmDetailVo.getPer_capita() + "(均)");

        //是否认证
        if(mobileFarmDetailVo.getScene()!=null&&mobileFarmDetailVo.getScene()==1){
            // The certification row is shown only when scene is exactly 1. A null scene is checked
            // first so it is never unboxed.
            isRenzheng.setVisibility(View.VISIBLE);
        }else {
            isRenzheng.setVisibility(View.GONE);
        }

        // Only labels whose have flag is 1 are joined, each followed by two spaces. Example:
        // labels A (1), B (0), C (1) give "A  C  ". An empty result leaves moreInfoTv blank.
        String farmLabel = "";
        //设置标签 0不拥有 1拥有
        if (mobileFarmDetailVo.getFarmLabels() != null) {
            // getFarmLabels() is called again on every pass; the list is read, not changed, here.
            for (int i = 0; i < mobileFarmDetailVo.getFarmLabels().size(); i++) {
                //如果拥有标签
                if (mobileFarmDetailVo.getFarmLabels().get(i).getHave() == 1) {
                    farmLabel = farmLabel + mobileFarmDetailVo.getFarmLabels().get(i).getLabel_name() + "  ";
                }
            }
        }
        // moreInfoTv shows the joined label string.
        moreInfoTv.setText(farmLabel);

        //是否推荐 0不推荐 1推荐
        if (mobileFarmDetailVo.getRecommend() == 1)
            starFarmImg.setVisibility(View.VISIBLE);
        else
            starFarmImg.setVisibility(View.GONE);

        //星级
        if (mobileFarmDetailVo.getStar()!=null) {
            // The rating maps to a half-star image by rounding up to the next 0.5 step. Example:
            // 3.2 fails the test against 3.0 and passes the one against 3.5, so star_big_3_5 is
            // shown. Values of 0.5 or less use star_big_0. Values above 5 hide the image. A null
            // rating leaves the layout's image unchanged.
            if (mobileFarmDetailVo.getStar()<=0.5)
                farmImg1.setImageResource(R.mipmap.star_big_0);
            else if (mobileFarmDetailVo.getStar()<=1.0)
                farmImg1.setImageResource(R.mipmap.star_big_1);
            else if (mobileFarmDetailVo.getStar()<=1.5)
                farmImg1.setImageResource(R.mipmap.star_big_1_5);
            else if (mobileFarmDetailVo.getStar()<=2.0)
                farmImg1.setImageResource(R.mipmap.star_big_2);
            else if (mobileFarmDetailVo.getStar()<=2.5)
                farmImg1.setImageResource(R.mipmap.star_big_2_5);
            else if (mobileFarmDetailVo.getStar()<=3.0)
                farmImg1.setImageResource(R.mipmap.star_big_3);
            else if (mobileFarmDetailVo.getStar()<=3.5)
                farmImg1.setImageResource(R.mipmap.star_big_3_5);
            else if (mobileFarmDetailVo.getStar()<=4.0)
                farmImg1.setImageResource(R.mipmap.star_big_4);
            else if (mobileFarmDetailVo.getStar()<=4.5)
                farmImg1.setImageResource(R.mipmap.star_big_4_5);
            else if (mobileFarmDetailVo.getStar()<=5.0)
                farmImg1.setImageResource(R.mipmap.star_big_5);
            else
                farmImg1.setVisibility(View.INVISIBLE);
        }

        // The comment count is shown with the people-rated suffix; the same count appears again at
        // the end of initUI in brackets.
        farmCommentNumTv.setText(mobileFarmDetailVo.getComment_count() + "人评价");
        //地址
        if (TextUtils.isEmpty(mobileFarmDetailVo.getProvince())&&TextUtils.isEmpty(mobileFarmDetailVo.getCity())&&TextUtils.isEmpty(mobileFarmDetailVo.getAddress())) {
                // When province, city and address are all empty, a placeholder is shown and
                // farmAddress is left untouched.
                addressTv.setText("暂无地址");
        }else{
            // If city equals province, the province is left out so the same name is not printed
            // twice. Example: province "X", city "X", address "Y" gives "XY". Different names give
            // province + city + address.
            if(!TextUtils.equals(mobileFarmDetailVo.getCity(),mobileFarmDetailVo.getProvince())) {
                addressTv.setText(mobileFarmDetailVo.getProvince() + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                farmAddress = mobileFarmDetailVo.getProvince() + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress();
            }else {
                addressTv.setText(  mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                farmAddress = mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress();
            }
        }
        //电话
        if (!TextUtils.isEmpty(mobileFarmDetailVo.getPhone()))
            callTv.setText(mobileFarmDetailVo.getPhone());
        else
            callTv.setText("暂无电话");

        //农场服务 只显示前2个
        if (mobileFarmDetailVo.getFarmServices() ==null||mobileFarmDetailVo.getFarmServices().size()==0) {
            // No services hides both rows. One service fills only the first row. Two or more fill
            // both rows from indexes 0 and 1.
            service1Ll.setVisibility(View.GONE);
            service2Ll.setVisibility(View.GONE);
        } else if (mobileFarmDetailVo.getFarmServices() !=null&&mobileFarmDetailVo.getFarmServices().size() == 1) {
            // With exactly one service, only the first row is shown and filled.
            service1Ll.setVisibility(View.VISIBLE);
            service2Ll.setVisibility(View.GONE);
            //图片地址
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarmServices().get(0).getService_icon()).
                    asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(service1Img);
            // Name and description come from index 0 of the service list.
            service1Tv.setText(mobileFarmDetailVo.getFarmServices().get(0).getService_name());
            service1TvDetail.setText(mobileFarmDetailVo.getFarmServices().get(0).getDescription());
        } else if (mobileFarmDetailVo.getFarmServices() != null&&mobileFarmDetailVo.getFarmServices().size() > 1) {
            // With two or more services, both rows are shown.
            service1Ll.setVisibility(View.VISIBLE);
            service2Ll.setVisibility(View.VISIBLE);
            //图片地址
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarmServices().get(0).getService_icon()).
                    asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(service1Img);
            service1Tv.setText(mobileFarmDetailVo.getFarmServices().get(0).getService_name());
            service1TvDetail.setText(mobileFarmDetailVo.getFarmServices().get(0).getDescription());

            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarmServices().get(1).getService_icon()).
                    asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(service2Img);
            service2Tv.setText(mobileFarmDetailVo.getFarmServices().get(1).getService_name());
            service2TvDetail.setText(mobileFarmDetailVo.getFarmServices().get(1).getDescription());
            //右上角农场服务
            if (mobileFarmDetailVo.getFarmServices().size()>2) {
                // With more than two services, the header right text lists the extras. Four or
                // more give the names at indexes 2 and 3 joined by "、" and followed by "等".
                // Exactly three give the index 2 name followed by "等". With exactly two,
                // moreInfoRightTv keeps its current text.
                if (mobileFarmDetailVo.getFarmServices().size()>3) {
                    moreInfoRightTv.setText(mobileFarmDetailVo.getFarmServices().get(2).getService_name() + "、" + mobileFarmDetailVo.getFarmServices().get(3).getService_name() + "等");
                }else {
                    moreInfoRightTv.setText(mobileFarmDetailVo.getFarmServices().get(2).getService_name() + "等");
                }
            }
        }

        // The header uses the farm icon, or the no_pic resource when there is none. Both go
        // through BlurTransformation with radius 25.
        if (!TextUtils.isEmpty(mobileFarmDetailVo.getFarm_icon())) {
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarm_icon()).
                    bitmapTransform(new BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool(), 25))
                    .into(iv);
        } else {
            Glide.with(getContext()).load(R.mipmap.no_pic).
                    bitmapTransform(new BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool(), 25))
                    .into(iv);
        }
        //介绍 如果html为空 就显示description文字
        if (TextUtils.isEmpty(mobileFarmDetailVo.getHtml())) {
            // Without an html path, the plain description text is shown and the WebView is not
            // loaded.
            farmDescription.setVisibility(View.VISIBLE);
            farmDescription.setText(mobileFarmDetailVo.getDescription());
        } else {
            // With an html path, the text view is hidden. The WebView loads SERVER_URL plus that
            // path, fitted to the screen width and with zoom enabled.
            farmDescription.setVisibility(View.GONE);
            //设置webview自适应
            farmWeb.getSettings().setLoadWithOverviewMode(true);
            //将图片调整到适合webview的大小
            farmWeb.getSettings().setUseWideViewPort(true);
            //设置 缩放
            farmWeb.getSettings().setBuiltInZoomControls(true);
            // The WebView loads SERVER_URL plus the html path.
            farmWeb.loadUrl(UrlConstant.SERVER_URL + mobileFarmDetailVo.getHtml());
        }

        //收藏是否用
        if (MainActivity.isLogin && mobileFarmDetailVo.getIs_collect() != null) {
            // The filled collect icon is shown only for a logged-in user whose is_collect is
            // non-zero. Guests, and a null is_collect, get the empty icon.
            if (mobileFarmDetailVo.getIs_collect() == 0)
                rightImg2.setImageResource(R.mipmap.collect_no);
            else
                rightImg2.setImageResource(R.mipmap.collect_yes);
        } else
            rightImg2.setImageResource(R.mipmap.collect_no);

        // qrCodepath keeps the QR code path; the guanzhu_ll branch reads getQr_code directly
        // instead.
        qrCodepath = mobileFarmDetailVo.getQr_code();
        // The total comment count is shown again in brackets next to the all-comments entry.
        allCommtentNumTv.setText("(" + mobileFarmDetailVo.getComment_count() + ")");

    }


    /**
     * 按比例缩放位图
     */
    private Bitmap big(Bitmap bitmap) {
        // A scale of 1 on both axes keeps the width and height unchanged. Changing these factors
        // resizes every star image that getMap tiles and the rating bar's computed width.
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);// 长和宽放大缩小的比例
        // The whole bitmap from (0,0) is used, with filtering on.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    /**
     * 渲染bitmap
     */
    public void getMap(RatingBar ratingBar, Bitmap[] images) {
        // RatingBar looks up its layers by these three ids. The order must match the pieces array:
        // background, then secondary progress, then progress.
        int[] requiredIds = new int[]{android.R.id.background,
                android.R.id.secondaryProgress, android.R.id.progress};
        // Eight radii, one x and y pair per corner, give every corner a radius of 5.
        float[] roundedCorners = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        Drawable[] pieces = new Drawable[3];
        // Each layer is a rounded shape painted with a BitmapShader. REPEAT on x tiles one star
        // image across the bar; CLAMP on y holds a single row. images must hold at least three
        // bitmaps.
        for (int i = 0; i < 3; i++) {
            ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(
                    roundedCorners, null, null));
            // The shader for layer i uses images[i], so the three layers can show different star
            // images.
            BitmapShader bitmapShader = new BitmapShader(images[i],
                    Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            sd.getPaint().setShader(bitmapShader);
            // Only the two progress layers are wrapped in a left-anchored horizontal ClipDrawable.
            // The drawable level then reveals a part of the tiled stars. The background layer
            // stays whole.
            ClipDrawable cd = new ClipDrawable(sd, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);

            // Layer 0, the background, keeps the plain shape. Layers 1 and 2 use the clipped
            // version.
            if (i == 0) {
                pieces[i] = sd;
            } else {
                pieces[i] = cd;
            }
        }

        // The LayerDrawable is built from the three pieces, then the loop below gives each piece
        // its RatingBar id.
        LayerDrawable ld = new LayerDrawable(pieces);
        for (int i = 0; i < pieces.length; i++) {
            ld.setId(i, requiredIds[i]);
        }

        // The bar is sized to exactly five star widths and one star height from images[0]. These
        // LinearLayout params assume the rating bar sits in a LinearLayout.
        ratingBar.setProgressDrawable(ld);
        LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(
                images[0].getWidth() * 5, images[0].getHeight());
        ratingBar.setLayoutParams(lpr);
    }

    /**
     * Sets up the horizontal list of farms the user has browsed. A tap opens a new FarmDetail for
     * that entry's access_id, through getMyFragmentManager rather than PublicSomething's
     * manager-type routing.
     */
    private void initViewFarm() {
        viewFarmList = new ArrayList<>();
        viewFarmAdapter = new ViewFarmAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewFarmRecyview.setLayoutManager(layoutManager);
        viewFarmRecyview.setHasFixedSize(true);
        viewFarmRecyview.setItemAnimator(new DefaultItemAnimator());
        viewFarmAdapter.addItems(viewFarmList);
        viewFarmRecyview.setAdapter(viewFarmAdapter);
        // The click handler reads viewFarmList by position. queryAccessFarmRecord replaces that
        // list, so the index refers to the most recent response.
        viewFarmAdapter.setmItemClickListener(new ViewFarmAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转到农场详情页
                FarmDetail fragmentFarm = new FarmDetail();
                Bundle bundle = new Bundle();
                // access_id becomes the new page's farm_id, and the current manager type is passed
                // on.
                bundle.putInt("farm_id", viewFarmList.get(position).getAccess_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                fragmentFarm.setArguments(bundle);
                PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, fragmentFarm);
            }
        });
    }


    /**
     * 初始化农场精选评论列表
     */
    private void initFarmPicker() {
        // Sets up the picked-comment list. Its layout manager refuses vertical scrolling so the
        // outer dzsv scrolls the whole page. Delete, user, detail, praise and reply taps are
        // handled below with the picker flag set to true.
        farmPickerAdapter = new FarmPinlunAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pickerRecyview.setLayoutManager(layoutManager);
        pickerRecyview.setHasFixedSize(true);
        pickerRecyview.setItemAnimator(new DefaultItemAnimator());
        // The delete handler reads the comment from the adapter's own data list by position.
        farmPickerAdapter.setmDeleteClickListener(new FarmPinlunAdapter.onDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // The comment id is passed in exitCountDialog's parameter named position and
                // forwarded to deleteMyComment as the id. Type 1 marks a picked comment, so no
                // detail reload follows deletion.
                exitCountDialog(farmPickerAdapter.getDataList().get(position).getComment_id(),1);
            }
        });
        farmPickerAdapter.setOnUserInfoClickListener(new FarmPinlunAdapter.onUserInfoClickListener() {
            @Override
            public void onUserInfoClick(View view, int position) {
                //跳转个人信息页
                UserInfoFm userInfoFm = new UserInfoFm();
                Bundle bundle = new Bundle();
                bundle.putInt("user_id",farmPickerAdapter.getDataList().get(position).getUser_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                userInfoFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, userInfoFm);
            }
        });
        farmPickerAdapter.setmItemClickListener(new FarmPinlunAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转详细评论框
                if (commentDetailFm == null)
                    commentDetailFm = new CommentDetailFm();
                // commentDetailFm is created once and reused. Only its arguments are replaced on
                // each tap, with the tapped comment's id.
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("farm_goods", 1); //1为农场
                bundle.putInt("comment_id", farmPickerList.get(position).getComment_id());
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }

            @Override
            public void ondianzanClick(View view, int position) {
                // Praise needs login; guests are sent to DengluActivity. is_praise 0 sends a
                // praise, any other non-null value cancels it, and null does nothing. ref_type 1
                // marks a farm comment.
                if (MainActivity.isLogin) {
                    // The praise state is read from farmPickerList at the tapped position.
                    if (farmPickerList.get(position).getIs_praise() != null) {
                        //1:农场2:农场商品3：资讯
                        if (farmPickerList.get(position).getIs_praise() == 0)
                            submitPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, farmPickerList.get(position).getComment_id(), true, position);
                        else
                            cancelPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, farmPickerList.get(position).getComment_id(), true, position);
                    }
                } else {
                    //未登录，请先登录
                    Intent intent = new Intent(mContext, DengluActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onreplyClick(View view, int position) {
                // Shows the reply bar and keyboard and records which comment and row the next
                // reply_click_tv submit targets. The reply is sent only when the user taps reply.
                replyLl.setVisibility(View.VISIBLE);
                LecoUtils.ShowKeyboard(replyEt);
                // ref_id stores the comment id for submitReply, isPicker is set to true, and
                // reply_position stores the row for the reply-count update.
                ref_id = farmPickerList.get(position).getComment_id();
                reply_position = position;
                isPicker = true;
            }
        });
    }

    /**
     * 初始化农场评论列表
     */
    private void initFarmPinlun() {
        // Same setup as initFarmPicker for the regular comment list. Deletes pass type 2, which
        // also reloads the farm detail, and praise and replies target farmPinlunList.
        farmPinlunAdapter = new FarmPinlunAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pinlunRecyview.setLayoutManager(layoutManager);
        pinlunRecyview.setHasFixedSize(true);
        pinlunRecyview.setItemAnimator(new DefaultItemAnimator());
        // Deletes from this list pass type 2 to exitCountDialog.
        farmPinlunAdapter.setmDeleteClickListener(new FarmPinlunAdapter.onDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                exitCountDialog(farmPinlunAdapter.getDataList().get(position).getComment_id(),2);
            }
        });
        farmPinlunAdapter.setOnUserInfoClickListener(new FarmPinlunAdapter.onUserInfoClickListener() {
            @Override
            public void onUserInfoClick(View view, int position) {
                //跳转个人信息页
                UserInfoFm userInfoFm = new UserInfoFm();
                Bundle bundle = new Bundle();
                bundle.putInt("user_id",farmPinlunAdapter.getDataList().get(position).getUser_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                userInfoFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, userInfoFm);
            }
        });
        farmPinlunAdapter.setmItemClickListener(new FarmPinlunAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转详细评论框
                if (commentDetailFm == null)
                    commentDetailFm = new CommentDetailFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("farm_goods", 1); //1为农场
                bundle.putInt("comment_id", farmPinlunList.get(position).getComment_id());
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }

            @Override
            public void ondianzanClick(View view, int position) {
                if (MainActivity.isLogin) {
                    // The praise state is read from farmPinlunList; a null is_praise does nothing.
                    if (farmPinlunList.get(position).getIs_praise() != null) {
                        //1:农场2:农场商品3：资讯
                        if (farmPinlunList.get(position).getIs_praise() == 0)
                            submitPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, farmPinlunList.get(position).getComment_id(), false, position);
                        else
                            cancelPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, farmPinlunList.get(position).getComment_id(), false, position);
                    }
                } else {
                    //未登录，请先登录
                    Intent intent = new Intent(mContext, DengluActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onreplyClick(View view, int position) {
                replyLl.setVisibility(View.VISIBLE);
                LecoUtils.ShowKeyboard(replyEt);
                // Replies from this list set isPicker to false, so submitReply updates
                // farmPinlunList.
                ref_id = farmPinlunList.get(position).getComment_id();
                reply_position = position;
                isPicker = false;
            }
        });
    }

    /**
     * 确认对话框 is_pick 1是精选，2是评论
     */
    private void exitCountDialog(final int position,final int ispick) {
        // Confirmation dialog for deleting a comment. Cancel only dismisses it. Confirm calls
        // deleteMyComment with the session user and token, then dismisses; a logged-in session is
        // needed here.
        final NormalDialog dialog = new NormalDialog(getContext());
        View view = View.inflate(getContext(), R.layout.exit_count_dialog,
                null);
        ((TextView) view.findViewById(R.id.content_tv)).setText("是否删除此条评论？");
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
                // Confirm sends the comment id through deleteMyComment's id parameter, together
                // with the picked or regular type.
                deleteMyComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), position,ispick);
                dialog.dismiss();
            }
        });
        // The custom layout is installed with setContentView right after show().
        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * 初始化全部标签
     */
    public void initFlowData() {
        // Rebuilds the six filter labels from mobileCommentTypeVo: "all" with -1, then five stars
        // down to one star with their counts. Each label's text comes from
        // FarmLableModel.toString.
        flowlayout.removeAllViews();
        // Selection state lives in mVals, a local list captured by the click listeners. A rebuild
        // after new counts arrive therefore starts from the models' default selection.
        final List<FarmLableModel> mVals = new ArrayList<>();
        mVals.add(new FarmLableModel("全部", -1));
        mVals.add(new FarmLableModel("五星", mobileCommentTypeVo.getFive()));
        mVals.add(new FarmLableModel("四星", mobileCommentTypeVo.getFour()));
        mVals.add(new FarmLableModel("三星", mobileCommentTypeVo.getThree()));
        mVals.add(new FarmLableModel("二星", mobileCommentTypeVo.getTwo()));
        mVals.add(new FarmLableModel("一星", mobileCommentTypeVo.getOne()));
        // tvList keeps each label's view at the same index as its model in mVals, so the restyle
        // loop can match them.
        final List<TextView> tvList = new ArrayList<>();
        for (int i = 0; i < mVals.size(); i++) {
            final TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(
                    R.layout.farm_label_tv, flowlayout, false);
            tvList.add(tv);
            tv.setText(mVals.get(i).toString());
            // Selected labels get the theme outline and theme text colour; the others get the grey
            // style.
            if (mVals.get(i).isSelect()) {
                tv.setBackgroundResource(R.drawable.theme_allcircle_stroke_bg);
                tv.setTextColor(getResources().getColor(R.color.theme));
            } else {
                tv.setBackgroundResource(R.drawable.notwhitebg_circle_bg);
                tv.setTextColor(getResources().getColor(R.color.text_666));
            }

            tv.getText().toString();
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap marks only the tapped model as selected, then sets the filter from its
                    // index. Example: tapping index 3 sets starNum 3 and has_img null. The query
                    // below then asks for up to 5 three-star comments, which replace the regular
                    // list.
                    for (int j = 0; j < mVals.size(); j++) {
                        mVals.get(j).setSelect(false);
                    }
                    mVals.get(finalI).setSelect(true);
                    // Index 0 clears both filters; indexes 1 to 5 set starNum from 5 down to 1.
                    switch (finalI) {
                        case 0: //全部
                            LecoUtils.Log("全部");
                            starNum = null;
                            has_img = null;
                            break;
                        case 1: //五星
                            LecoUtils.Log("五星");
                            starNum = 5;
                            has_img = null;
                            break;
                        case 2: //四星
                            LecoUtils.Log("四星");
                            starNum = 4;
                            has_img = null;
                            break;
                        case 3: //三星
                            LecoUtils.Log("三星");
                            starNum = 3;
                           has_img = null;
                            break;
                        case 4://二星
                            LecoUtils.Log("二星");
                            starNum = 2;
                            has_img = null;
                            break;
                        case 5://一星
                            LecoUtils.Log("一星");
                            starNum = 1;
                            has_img = null;
                            break;
                        case 6: //有图
                            LecoUtils.Log("有图");
                            starNum = null;
                            has_img = 1;
                            break;
                    }
                    // Every label is restyled from its model's selection flag, so exactly one
                    // label shows the selected style after a tap.
                    for (int k = 0; k < tvList.size(); k++) {
                        if (mVals.get(k).isSelect()) {
                            tvList.get(k).setBackgroundResource(R.drawable.theme_allcircle_stroke_bg);
                            tvList.get(k).setTextColor(getResources().getColor(R.color.theme));
                        } else {
                            tvList.get(k).setBackgroundResource(R.drawable.notwhitebg_circle_bg);
                            tvList.get(k).setTextColor(getResources().getColor(R.color.text_666));
                        }
                    }
                    //刷新视图
                    queryCommentList(null, null, 5, starNum, has_img, 1, farm_id, MainActivity.userSession != null ? MainActivity.userSession.getUser().getId() : null);
                }
            });
            // Each label view is added to the flow layout in the same order as mVals.
            flowlayout.addView(tv);
        }
    }

    /**
     * 初始化图片列表
     */
    private void initPicList() {
        // Sets up the horizontal comment-image strip. A tap opens ViewBigPicFmSlide at that
        // position. Scrolling to the end loads the next page while isPicScrollRight is true.
        picListHorAdapter = new PicListHorAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picListView.setLayoutManager(layoutManager);
        picListView.setHasFixedSize(true);
        picListView.setItemAnimator(new DefaultItemAnimator());
        // The viewer receives the farm id and the tapped position rather than the image list.
        picListHorAdapter.setmItemClickListener(new PicListHorAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LecoUtils.Log("点击的是=" + position);
                //打开评论大图
                ViewBigPicFmSlide viewBigPicFmSlide = new ViewBigPicFmSlide();
                Bundle bundle = new Bundle();
                bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                bundle.putInt("position", position);
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                viewBigPicFmSlide.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, viewBigPicFmSlide);
            }
        });

        // Loads more images when scrolling stops at the right end. onScrolled records the
        // direction of the last movement in isSlidingToLast, and onScrollStateChanged acts only
        // once the state is idle.
        picListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the most recent scroll step moved right (dx > 0); any step with dx of 0 or
            // less sets it false.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LecoUtils.Log("在滚动");
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // The first fully visible position is saved so the next page's response can
                    // scroll back to it.
                    firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition();
                    // The item count comes from the layout manager at the moment scrolling stops.
                    int totalItemCount = manager.getItemCount();
                    LecoUtils.Log("lastVisibleItem=" + lastVisibleItem + ",totalItemCount=" + totalItemCount);
                    // 判断是否滚动到底部，并且是向右滚动
                    if (lastVisibleItem == totalItemCount - 1 && isSlidingToLast) {
                        LecoUtils.Log("滚动到最后了");
                        // When the previous page came back empty, a toast is shown instead of a
                        // request.
                        if (isPicScrollRight) {
                            page = page + 1;
                            queryFarmCommentImgList(page, pageSize, null, farm_id, null);
                        } else
                            LecoUtils.showToast(mContext, "暂无数据");

                    }
                    //如果是向左逐张滚动到第一个
                    if (lastVisibleItem == 1 && !isSlidingToLast) {
                        // Reaching index 1 while moving left is only logged.
                        LecoUtils.Log("滚动到第一个了");
                     }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx>0:表示 右滚动; dx<0 :表示左滚动
                if (dx > 0) {
                    // Any positive dx marks the scroll as rightward.
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

    }


    /**
     * 初始化动画
     */
    private void initAnimationUI() {
        // Sets the header zoom ratio to 0.8 and the zoom target to iv. Any scroll hides the reply
        // bar.
        dzsv.setmScaleRatio((float) 0.8);
        dzsv.setZoomView(iv);
        // Any scroll event of dzsv hides the reply bar.
        dzsv.setOnScrollListener(new HeadZoomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX,
                                 int oldScrollY) {
                replyLl.setVisibility(View.GONE);
            }
        });

        // Fades the header text and icons as the user pulls down. Past PULLDOWNDISTANCE, when
        // pictures exist, it opens the big-picture viewer once per isFirst arming.
        dzsv.setOnPulldownListener(new HeadZoomScrollView.OnPulldownListener() {
            @Override
            public void onPulldown(int distance) {
                // marginTop (170 dp) is converted to pixels into px on every pull event.
                px = DisplayUtil.dp2px(mContext, marginTop);
                mDistance = distance;
                // Only positive distances fade the header. The factor is 1 - distance/350.
                // Example: a 175 pull gives about 0.5, so the dark grey text alpha is 127 and the
                // red price fades to the same level.
                if (mDistance > 0) {
                    float textalpha = distance * 1.0f;
                    // Title, badge text, comment count and labels share a dark grey fade colour
                    // (51, 51, 51).
                    int color = Color.argb((int) ((1.0f - textalpha / PULLDOWNDISTANCE) * 255), 51, 51, 51);
                    farmTitle.setTextColor(color);
                    farmMoney.setTextColor(Color.argb((int) ((1.0f - textalpha / PULLDOWNDISTANCE) * 255), 221, 64, 59));
                    xcrzTv.setTextColor(color);
                    farmCommentNumTv.setTextColor(color);
                    moreInfoTv.setTextColor(color);
                    // The three header images fade with the same factor as the text.
                    xcrzImg.setAlpha(1.0f - textalpha / PULLDOWNDISTANCE);
                    starFarmImg.setAlpha(1.0f - textalpha / PULLDOWNDISTANCE);
                    farmImg1.setAlpha(1.0f - textalpha / PULLDOWNDISTANCE);
                    // Beyond 350 the factor goes negative, so every fading text colour is set to
                    // alpha 0 explicitly.
                    if (mDistance > PULLDOWNDISTANCE) {
                        farmTitle.setTextColor(Color.argb(0, 51, 51, 51));
                        xcrzTv.setTextColor(Color.argb(0, 51, 51, 51));
                        farmCommentNumTv.setTextColor(Color.argb(0, 51, 51, 51));
                        moreInfoTv.setTextColor(Color.argb(0, 51, 51, 51));
                        farmMoney.setTextColor(Color.argb(0, 221, 64, 59));
                    }
                }
                // Opening the viewer needs loaded pictures, a pull past 350 and isFirst. Clearing
                // isFirst afterwards stops the repeated pull events of one gesture from opening it
                // again.
                if (ishavepic) {
                    if (mDistance > PULLDOWNDISTANCE) {
                        LecoUtils.Log("大于 跳转时的isFirst=" + isFirst);
                        // isFirst is checked only after the pull passes 350 and images exist.
                        if (isFirst) {
                            ViewBigPicFmSlide viewBigPicFm2 = new ViewBigPicFmSlide();
                            // The viewer's target is the fragment MainActivity reports as current,
                            // with request code VIEWBIGPIC.
                            viewBigPicFm2.setTargetFragment(getMainActivity().getCurrentFragment(), VIEWBIGPIC);
                            LecoUtils.Log("下拉放大的 currentManagerType=" + currentManagerType);
                            Bundle bundle = new Bundle();
                            bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                            bundle.putInt("farm_id", farm_id);
                            viewBigPicFm2.setArguments(bundle);
                            // currentManagerType picks which MainActivity child fragment manager
                            // hosts the viewer, for types 1 to 8. For any other value nothing
                            // opens, but isFirst is still cleared below.
                            switch (currentManagerType) {
                                case 1:
                                    PublicSomething.toNextFragment(getMainActivity().getFa().getMyFragmentManager(), R.id.root_view, viewBigPicFm2);
                                    break;
                                case 2:
                                    // Only type 2 also registers the viewer with
                                    // startFragmentForresult under VIEWBIGPIC before adding it.
                                    farmDetail.startFragmentForresult(viewBigPicFm2, VIEWBIGPIC);
                                    PublicSomething.toNextFragment(getMainActivity().getFb().getMyFragmentManager(), R.id.root_view, viewBigPicFm2);
                                    break;
                                case 3:
                                    PublicSomething.toNextFragment(getMainActivity().getFc().getMyFragmentManager(), R.id.root_view, viewBigPicFm2);
                                    break;
                                case 4:
                                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, viewBigPicFm2);
                                    break;
                                case 5:
                                    PublicSomething.toNextFragment(getMainActivity().getF1().getMyFragmentManager(), R.id.root_view, viewBigPicFm2);
                                    break;
                                case 6:
                                    PublicSomething.toNextFragment(getMainActivity().getF2().getMyFragmentManager(), R.id.root_view, viewBigPicFm2);
                                    break;
                                case 7:
                                    PublicSomething.toNextFragment(getMainActivity().getF3().getMyFragmentManager(), R.id.root_view, viewBigPicFm2);
                                    break;
                                case 8:
                                    PublicSomething.toNextFragment(getMainActivity().getF4().getMyFragmentManager(), R.id.root_view, viewBigPicFm2);
                                    break;
                            }
                            // Cleared after the switch, whichever branch ran.
                            isFirst = false;


                        }


                    }
                }

            }

        });
    }


    /**
     * 评论回复刷新视图
     */
    BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        // Runs on a HeadZoomScrollView.REPLYVIEWCAST broadcast. It restores full opacity to every
        // header item that onPulldown fades. It then builds a translate animation from the last
        // pull distance and the broadcast's replyDistance extra, which defaults to 0.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 读取动画时长并恢复文字和图片透明度
            float replyDistance = intent.getFloatExtra("replyDistance", 0);
            // Alpha 255 restores the same dark grey and red that onPulldown fades.
            farmTitle.setTextColor(Color.argb(255, 51, 51, 51));
            farmMoney.setTextColor(Color.argb(255, 221, 64, 59));
            xcrzTv.setTextColor(Color.argb(255, 51, 51, 51));
            farmCommentNumTv.setTextColor(Color.argb(255, 51, 51, 51));
            moreInfoTv.setTextColor(Color.argb(255, 51, 51, 51));
            farmImg1.setAlpha(1.0f);
            xcrzImg.setAlpha(1.0f);
            starFarmImg.setAlpha(1.0f);
            if (mDistance > 0) {
                // The offset is 55% of the last pull distance, upward, in pixels. Example:
                // mDistance 200 gives -110.
                Animation translateAnimation = new TranslateAnimation(
                        0.0f, 0.0f, 0.0f, (float) (-mDistance * 0.55));
                // fillAfter keeps the end position after the animation. The duration is the
                // replyDistance extra in milliseconds.
                translateAnimation.setFillAfter(true);
                //动画时长
                translateAnimation.setDuration((long) (replyDistance));
                translateAnimation
                        .setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                        });

            }


        }

    };

    /**
     * Handles results from fragments opened with startFragmentForresult.
     */
    @Override
    public void onFragmentResult(Map map, int requestFlag) {
        super.onFragmentResult(map, requestFlag);
        // On GODETAILFLAG, the picked and regular comments and the per-star counts are reloaded.
        // The farm detail and images are not. This path reads the session user, so it needs a
        // logged-in session.
        if (requestFlag == GODETAILFLAG) {
            LecoUtils.Log("写完评论回来 onFragmentResult");
            // Picked comments are reloaded with count 2 and regular comments with count 5, the
            // same calls as at creation.
            queryCommentList(1, null, 2, null, null, 1, farm_id, MainActivity.userSession.getUser().getId());
            queryCommentList(null, null, 5, null, null, 1, farm_id, MainActivity.userSession.getUser().getId());
            queryCommentType(1, farm_id);
        }
    }

    /**
     * 设置view的margin
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Margins are applied only when the view's layout params support them; otherwise the call
        // does nothing. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v
                    .getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 以当前碎片为目标碎片跳转到下一个碎片
     */
    private void toNextFragment(Fragment nextFragment) {
        // This fragment becomes the target with VIEWBIGPIC, so onActivityResult receives the next
        // fragment's result.
        nextFragment.setTargetFragment(this, VIEWBIGPIC);
        // The fragment is added, not replaced, on the back stack, so this page stays underneath
        // and keeps its state while the next one is shown.
        getMyFragmentManager().beginTransaction().add(R.id.root_view, nextFragment).addToBackStack(null).show(nextFragment).commit();
    }

    /**
     * Called with results delivered to this fragment as a target fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LecoUtils.Log("requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // Only a RESULT_OK result with request code VIEWBIGPIC re-arms the pull-down viewer; other
        // results are just logged.
        if (resultCode == Activity.RESULT_OK && requestCode == VIEWBIGPIC) {
            LecoUtils.Log("返回时接收到的isfirst=" + isFirst);
            isFirst = true;
        }
    }

    /**
     * Most branches read mobileFarmDetailVo, so they assume the detail load succeeded. Only the
     * share branch checks it for null.
     */
    @OnClick({R.id.back, R.id.right_img_1, R.id.right_img_2, R.id.xcrz_tv, R.id.add_pic_ll, R.id.buy_goods_ll, R.id.all_comment_ll, R.id.write_comment_ll, R.id.more_info_ll, R.id.location_ll, R.id.guanzhu_ll, R.id.call_ll,
            R.id.add_pic_tv, R.id.all_pic_tv, R.id.all_comment_tv, R.id.write_comment_tv, R.id.reply_click_tv, R.id.map_image, R.id.all_view})
    public void onClick(View view) {
        // Dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.right_img_1: //分享
                // Share opens only after the detail has loaded, because every share option reads
                // mobileFarmDetailVo.
                if (mobileFarmDetailVo != null) {
                    showShareDialog();
                }
                break;
            case R.id.right_img_2: //收藏
                // Collecting needs login; guests are sent to DengluActivity instead. ref_type 1
                // marks a farm.
                if (MainActivity.isLogin)
                    addOrCancelCollect(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, mobileFarmDetailVo.getFarm_id());
                else {
                    //未登录，请先登录
                    Intent intent = new Intent(mContext, DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.reply_click_tv: //点击回复
                // Replying needs login and non-blank text. It uses the ref_id, isPicker and
                // reply_position recorded by the last onreplyClick.
                if (MainActivity.isLogin) {
                    if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                        // reply_user_id is null, so submitReply sends no reply_user_id key and the
                        // reply is attached to the comment given by ref_id.
                        reply_user_id = null;
                        // The trimmed text is sent as the reply content.
                        submitReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), reply_user_id, 1, ref_id, replyEt.getText().toString().trim(), isPicker, reply_position);
                    } else
                        LecoUtils.showToast(mContext, "请输入内容");
                } else {
                    //未登录，请先登录
                    Intent intent = new Intent(mContext, DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.write_comment_ll: //写评论
                // The 700 ms window is shared through mLasttime with add_pic_ll, add_pic_tv and
                // write_comment_tv, so a quick double tap across any of them opens one comment
                // screen. Unlike the rating bar path, these branches do not call
                // startFragmentForresult.
                if (System.currentTimeMillis() - mLasttime < 700) {
                } else {
                    mLasttime = System.currentTimeMillis();
                    writeCommentFm = new WriteCommentFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("star_num", starCurrentNum);
                    bundle.putString("farm_name", mobileFarmDetailVo.getFarm_name());
                    bundle.putInt("farm_goods", 1); //1为农场
                    bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                    writeCommentFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, writeCommentFm);
                }
                break;
            case R.id.add_pic_ll: //增加照片
                if (System.currentTimeMillis() - mLasttime < 700) {
                } else {
                    mLasttime = System.currentTimeMillis();
                    writeCommentFm = new WriteCommentFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("star_num", starCurrentNum);
                    bundle.putString("farm_name", mobileFarmDetailVo.getFarm_name());
                    bundle.putInt("farm_goods", 1); //1为农场
                    bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                    writeCommentFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, writeCommentFm);
                }
                break;
            case R.id.buy_goods_ll: //购买商品
                if (farmProductsFm == null)
                    farmProductsFm = new FragmentFarmProducts();
                // farmProductsFm is created once and reused; only its arguments are replaced.
                Bundle bundle = new Bundle();
                bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                farmProductsFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, farmProductsFm);
                break;
            // The map screenshot and the location row share this branch. Both open
            // MapFarmDetailActivity with the whole detail object.
            case R.id.map_image: //地址定位
            case R.id.location_ll:  //地址定位
                //跳转到地图的详情
                Intent intent = new Intent(getContext(), MapFarmDetailActivity.class);
                // The detail object is passed as the "farm_detail" extra.
                intent.putExtra("farm_detail", mobileFarmDetailVo);
                startActivity(intent);
                break;
            case R.id.call_ll: //秒打电话
                //权限检测
                boolean has_permission;
                // The call is placed only when CALL_PHONE is already granted. Otherwise the
                // permission is requested and onRequestPermissionsResult places the call if the
                // first result is a grant. Whatever text callTv shows is used as the number.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED)
                    has_permission=true;
                else
                    has_permission=false;

                LecoUtils.Log(" 电话权限 has_permission="+has_permission);

                // Without the permission, CALL_PHONE is requested with
                // MY_PERMISSIONS_REQUEST_CALLPHONE.
                if(!has_permission){ //没有权限时，重新打开对话框
                    LecoUtils.Log("没有电话权限");
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALLPHONE);
                }else {
                    LecoUtils.Log("有电话权限");
                    LecoUtils.phoneCall(mContext,callTv.getText().toString());
                }
                break;
            case R.id.guanzhu_ll: //关注我们
                if (guanZhuUsFm == null)
                    guanZhuUsFm = new GuanZhuUsFm();
                // The follow page gets the icon, name, composed address, QR code and rating. The
                // rating Double is passed with putDouble.
                bundle = new Bundle();
                bundle.putString("farm_img", mobileFarmDetailVo.getFarm_icon());
                bundle.putString("farm_name", mobileFarmDetailVo.getFarm_name());
                bundle.putString("farm_address", farmAddress);
                LecoUtils.Log("mobileFarmDetailVo.getQr_code()=" + mobileFarmDetailVo.getQr_code());
                bundle.putString("farm_qr_code", mobileFarmDetailVo.getQr_code());
                // The rating is written with putDouble; the surrounding keys carry the icon, name,
                // address, QR code and manager type.
                bundle.putDouble("farm_star", mobileFarmDetailVo.getStar());
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                guanZhuUsFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, guanZhuUsFm);
                break;
            case R.id.add_pic_tv: //增加图片
                if (System.currentTimeMillis() - mLasttime < 700) {
                } else {
                    mLasttime = System.currentTimeMillis();
                    writeCommentFm = new WriteCommentFm();
                    bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("star_num", starCurrentNum);
                    bundle.putString("farm_name", mobileFarmDetailVo.getFarm_name());
                    bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                    bundle.putInt("farm_goods", 1); //1为农场
                    writeCommentFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, writeCommentFm);
                }
                break;
            case R.id.all_pic_tv://全部照片
                if (allPicFm == null)
                    allPicFm = new AllPicFm();
                // allPicFm is reused; the arguments carry the farm id and manager type.
                bundle = new Bundle();
                bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                allPicFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, allPicFm);
                break;
            case R.id.more_info_ll: //更多详情
                if(moreInfoFm==null)
                    moreInfoFm = new MoreInfoFm();
                bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // The whole detail object is passed to the more-info page as a Serializable.
                bundle.putSerializable("farm_detail", mobileFarmDetailVo);
                moreInfoFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, moreInfoFm);
                break;
            case R.id.all_comment_ll: //全部评论
                // Both all-comment entries, all_comment_ll and all_comment_tv, send the same farm
                // type, id and name to a single reused AllCommentsFm.
                if (allCommentsFm == null)
                    allCommentsFm = new AllCommentsFm();
                bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("farm_goods", 1);
                bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                bundle.putString("farm_name", mobileFarmDetailVo.getFarm_name());
                allCommentsFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, allCommentsFm);
                break;
            case R.id.write_comment_tv: //写评论
                if (System.currentTimeMillis() - mLasttime < 700) {
                } else {
                    mLasttime = System.currentTimeMillis();
                    writeCommentFm = new WriteCommentFm();
                    bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("star_num", starCurrentNum);
                    bundle.putString("farm_name", mobileFarmDetailVo.getFarm_name());
                    bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                    bundle.putInt("farm_goods", 1); //1为农场
                    writeCommentFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, writeCommentFm);
                }
                break;
            case R.id.all_comment_tv: //全部评论（查看所有（n）条评论》）
                if (allCommentsFm == null)
                    allCommentsFm = new AllCommentsFm();
                bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("farm_goods", 1);
                bundle.putString("farm_name", mobileFarmDetailVo.getFarm_name());
                bundle.putInt("farm_id", mobileFarmDetailVo.getFarm_id());
                allCommentsFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, allCommentsFm);
                break;
            default:
                break;
        }
    }

    /**
     * 授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The current permission state is logged and shown as a toast, but only grantResults
        // decides whether to call.
        MLog.e("HomeFragment onRequestPermissionsResult ... requestCode:" + requestCode);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALLPHONE:
                boolean hasPermission;
                // Re-checks CALL_PHONE, which is used only for the log and toast.
                if(ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED)
                    hasPermission=true;
                else
                    hasPermission=false;
                LecoUtils.Log("电话回调 has_permission="+hasPermission);
                LecoUtils.showToast(getContext(),"电话回调 has_permission="+hasPermission);
                // A non-empty result whose first entry is a grant places the call to the number in
                // callTv.
                if(grantResults!=null&&grantResults.length>0){
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                       LecoUtils.phoneCall(mContext,callTv.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 分享
     */
    private void showShareDialog() {
        // Builds a bottom sheet with 500 ms enter and exit animations and five targets. Each
        // target dismisses the sheet, builds ShareSDK parameters from mobileFarmDetailVo and
        // shares through that platform's object, with a listener that logs and, for some
        // platforms, toasts.
        View view = View.inflate(getContext(), R.layout.share_dialog, null);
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

        // QQ shares a title, a title link built from shareUrl plus the farm id, a summary and the
        // icon URL.
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams shareParamsqq = new Platform.ShareParams();
                shareParamsqq.setTitle(mobileFarmDetailVo.getFarm_name()); // 标题
                shareParamsqq.setTitleUrl(shareUrl + mobileFarmDetailVo.getFarm_id()); // 标题链接

                // The summary shows the rating rounded to whole stars, then the per-capita cost
                // and city plus address. Example: 3.7 is not under 3.5 but is under 4.5, so four
                // filled stars. A rating above 5 sets no text. This rounding differs from initUI's
                // half-star image: 2.3 shows star_big_2_5 there but two stars here.
                if(mobileFarmDetailVo.getStar()!=null){
                    if(mobileFarmDetailVo.getStar()<0.5){
                        shareParamsqq.setText("☆☆☆☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<1.5){
                        shareParamsqq.setText("★☆☆☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<2.5){
                        shareParamsqq.setText("★★☆☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<3.5){
                        shareParamsqq.setText("★★★☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<4.5){
                        shareParamsqq.setText("★★★★☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<=5){
                        shareParamsqq.setText("★★★★★\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }
                }else {
                    shareParamsqq.setText("☆☆☆☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                }

                // The image is SERVER_URL plus the farm icon path.
                shareParamsqq.setImageUrl(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarm_icon()); // 图片url
                // The platform object is looked up by its NAME constant; its listener only logs
                // here.
                Platform qq = ShareSDK.getPlatform (QQ.NAME);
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
                // share() starts the QQ share; the outcome arrives in the listener above.
                qq.share(shareParamsqq);
            }
        });

        // QZone uses the same fields and star rounding as QQ, but joins the summary parts with
        // spaces instead of newlines.
        qqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(mobileFarmDetailVo.getFarm_name()); // 标题
                sp.setTitleUrl(shareUrl + mobileFarmDetailVo.getFarm_id()); // 标题链接

                if(mobileFarmDetailVo.getStar()!=null){
                    // Same star thresholds as the QQ branch.
                    if(mobileFarmDetailVo.getStar()<0.5){
                        sp.setText("☆☆☆☆☆ ¥" + mobileFarmDetailVo.getPer_capita() + "（均） " + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<1.5){
                        sp.setText("★☆☆☆☆ ¥" + mobileFarmDetailVo.getPer_capita() + "（均） " + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<2.5){
                        sp.setText("★★☆☆☆ ¥" + mobileFarmDetailVo.getPer_capita() + "（均） " + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<3.5){
                        sp.setText("★★★☆☆ ¥" + mobileFarmDetailVo.getPer_capita() + "（均） " + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<4.5){
                        sp.setText("★★★★☆ ¥" + mobileFarmDetailVo.getPer_capita() + "（均） " + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<=5){
                        sp.setText("★★★★★ ¥" + mobileFarmDetailVo.getPer_capita() + "（均） " + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }
                }else {
                    sp.setText("☆☆☆☆☆ ¥" + mobileFarmDetailVo.getPer_capita() + "（均） " + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                }

                sp.setImageUrl(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarm_icon()); // 图片url
                Platform qzone = ShareSDK.getPlatform (QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("QQzone分享失败");
                    }
                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> hashMap) {
                        LecoUtils.Log("QQzone分享成功");
                    }
                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("QQzone 取消分享");
                    }
                });
                qzone.share(sp);
            }
        });

        // WeChat Moments shares a webpage type with the farm description as text rather than the
        // star summary. Its listener toasts success, failure or cancel.
        wechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // The webpage type makes ShareSDK use the URL set below as the link.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(mobileFarmDetailVo.getFarm_name());
                shareParams.setText((mobileFarmDetailVo.getDescription()));
                shareParams.setUrl(shareUrl + mobileFarmDetailVo.getFarm_id());
                shareParams.setImageUrl(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarm_icon());
                Platform circle = ShareSDK.getPlatform (WechatMoments.NAME);
                circle.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("朋友圈 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> hashMap) {
                        LecoUtils.Log("朋友圈 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("朋友圈 取消分享");
                        LecoUtils.showToast(getContext(), "分享取消");
                    }
                });
                circle.share(shareParams);
            }
        });

        // WeChat chat shares a webpage with the same newline star summary as QQ, plus the link and
        // icon.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams shareParamsWechat = new Platform.ShareParams();
                shareParamsWechat.setShareType(Platform.SHARE_WEBPAGE);
                shareParamsWechat.setTitle(mobileFarmDetailVo.getFarm_name());
                if(mobileFarmDetailVo.getStar()!=null){
                    if(mobileFarmDetailVo.getStar()<0.5){
                        shareParamsWechat.setText("☆☆☆☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<1.5){
                        shareParamsWechat.setText("★☆☆☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<2.5){
                        shareParamsWechat.setText("★★☆☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<3.5){
                        shareParamsWechat.setText("★★★☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<4.5){
                        shareParamsWechat.setText("★★★★☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }else if(mobileFarmDetailVo.getStar()<=5){
                        shareParamsWechat.setText("★★★★★\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                    }
                }else {
                    shareParamsWechat.setText("☆☆☆☆☆\n¥" + mobileFarmDetailVo.getPer_capita() + "（均）\n" + mobileFarmDetailVo.getCity() + mobileFarmDetailVo.getAddress());
                }

                // The link is shareUrl plus the farm id.
                shareParamsWechat.setUrl(shareUrl + mobileFarmDetailVo.getFarm_id());
                shareParamsWechat.setImageUrl(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarm_icon());
                Platform wechat = ShareSDK.getPlatform ( Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LecoUtils.Log("微信 分享失败");
                        LecoUtils.showToast(getContext(), "分享失败");
                    }

                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> hashMap) {
                        LecoUtils.Log("微信 分享成功");
                        LecoUtils.showToast(getContext(), "分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LecoUtils.Log("微信 取消分享");
                        LecoUtils.showToast(getContext(), "分享取消");
                    }
                });
                wechat.share(shareParamsWechat);

            }
        });

        // Weibo gets a single text made of the farm name directly followed by the share link, plus
        // the icon URL.
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialogShare.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                // Name and link are concatenated with no separator.
                sp.setText(mobileFarmDetailVo.getFarm_name() + shareUrl + mobileFarmDetailVo.getFarm_id());
                sp.setImageUrl(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarm_icon());
                Platform weibo = ShareSDK.getPlatform ( SinaWeibo.NAME);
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
     * 广播接收-写完评论回调
     */
    BroadcastReceiver writeCommentReceiver = new BroadcastReceiver() {
        // A WRITECOMMENT broadcast reloads the whole page: detail, first image page, picked and
        // regular comments, and counts. It reads the session user, so it needs a logged-in
        // session. The device id comes from the receiver's context.
        @Override
        public void onReceive(Context context, Intent intent) {

            LecoUtils.Log("PublicSomething.getDeviceMacMd5(getContext())");
            LecoUtils.Log("PubliSomething.(getContext())="+getContext());
            // The detail reload runs initUI again when it succeeds.
            queryFarmDetail(farm_id, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(context), lat, lng);
            // page is reset to 1 so the image response clears the list before appending, instead
            // of adding a duplicate first page.
            page = 1;//刷新首先page为1
            queryFarmCommentImgList(page, pageSize, null, farm_id, null);
            queryCommentList(1, null, 2, null, null, 1, farm_id, MainActivity.userSession.getUser().getId());
            queryCommentList(null, null, 5, null, null, 1, farm_id, MainActivity.userSession.getUser().getId());
            queryCommentType(1, farm_id);
        }
    };


    /**
     * 广播接收-大图浏览完返回
     */
    BroadcastReceiver viewBigPicOverReceiver = new BroadcastReceiver() {
        // A ViewBigPicFmSlide.VIEWBIGPICOVER broadcast means the viewer has finished.
        @Override
        public void onReceive(Context context, Intent intent) {
               // Re-arms the pull-down viewer.
               isFirst=true;
        }
    };


    /**
     * 删除评论
     */
    private void deleteMyComment(final int user_id, String token, int id, final int ispick) {
        // Deletes a comment by id behind a transparent blocking dialog, which is dismissed in both
        // callbacks. On success it reloads both comment lists, the counts and image page 1. For a
        // regular comment (ispick 2) it also reloads the farm detail.
        LecoUtils.Log("删除农场评论 传参：user_id=" + user_id + ",id=" + id);
        // The blocking dialog is created here and shown by PublicSomething.showdialog.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("id", id);
        // Each request method assigns its subscription to mSubscription, which holds only the most
        // recent one. Work runs on the io scheduler and callbacks on the main thread, so they can
        // touch views directly.
        mSubscription = Network.getApiService().deleteMyComment(map)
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
                        // Any code other than 200 shows the server message and passes it to
                        // LecoUtils.dengluAgain.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("删除成功 sucess");
                            LecoUtils.showToast(getContext(), "删除成功");
                            queryCommentList(1, null, 2, null, null, 1, farm_id, MainActivity.userSession.getUser().getId());
                            queryCommentList(null, null, 5, null, null, 1, farm_id, MainActivity.userSession.getUser().getId());
                            queryCommentType(1, farm_id);
                            page = 1;
                            // Image page 1 is reloaded, because the deleted comment's pictures may
                            // be in the strip.
                            queryFarmCommentImgList(page, pageSize, null, farm_id, null);
                            if(ispick==2) //删除的是普通评论时刷新农场详情
                                queryFarmDetail(farm_id, MainActivity.userSession.getUser().getId(), PublicSomething.getDeviceMacMd5(getActivity()), lat, lng);
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });

    }

    /**
     * 4.2 农场详情
     */
    private void queryFarmDetail(int farm_id, Integer user_id, String device, Double lat, Double lng) {
        // Loads the farm detail and runs initUI. A network error or a non-200 code closes the
        // page, since nothing else can render without the detail. user_id, device, lat and lng go
        // into the request only when present.
        LecoUtils.Log("4.2 农场详情 farm_id=" + farm_id + ",user_id=" + user_id + ",device=" + device + ",lat=" + lat + ",lng=" + lng);
        // Optional parameters are added only when non-null or, for device, non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("farm_id", farm_id);
        if (user_id != null)
            map.put("user_id", user_id);
        if (!TextUtils.isEmpty(device))
            map.put("device", device);
        if (lat != null)
            map.put("lat", lat);
        if (lng != null)
            map.put("lng", lng);

        // Same io-to-main-thread pattern as the other requests.
        mSubscription = Network.getApiService().queryFarmDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.Log("农场详情 获取数据失败");
                        // A failed detail request closes the page.
                        PublicSomething.fininshFm(currentManagerType, FarmDetail.this, getMainActivity());
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("4.2 农场详情 success");
                            // getData() is serialized back to JSON and parsed again to get a typed
                            // MobileFarmDetailVo.
                            mobileFarmDetailVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileFarmDetailVo.class);
                            //初始化UI
                            initUI();
                            // The flag is set after initUI, so stopLoadAnim never reveals the page
                            // before the detail fields are filled.
                            flagFarmdetail1 = true;
                            if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                                stopLoadAnim();
                        } else {
                            LecoUtils.showToast(mContext, "" + resultJson.getMsg());
                            // A non-200 detail response shows the message and closes the page.
                            PublicSomething.fininshFm(currentManagerType, FarmDetail.this, getMainActivity());
                        }
                    }
                });

    }

    /**
     * 12.1 分页查询（农场评论）图片列表
     */
    private void queryFarmCommentImgList(final int page, int pageSize, Integer user_id, Integer farm_id, Integer type_id) {
        // Loads one page of comment images into the horizontal strip. page is final so the
        // callback can tell whether this is the first page. The caller updates the page field
        // before calling.
        LecoUtils.Log("12.1分页查询（农场评论）图片列表 page=" + page + ",pageSize=" + pageSize + ",user_id=" + user_id + ",farm_id=" + farm_id + ",type_id=" + type_id);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (user_id != null)
            map.put("user_id", user_id);
        if (farm_id != null)
            map.put("farm_id", farm_id);
        if (type_id != null)
            map.put("type_id", type_id);
        // The optional user, farm and type ids are sent only when non-null.
        mSubscription = Network.getApiService().queryFarmCommentImgList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.Log("农场详情 获取图片数据失败");
                        try {
                            // On failure the whole picture section is hidden. The try block guards
                            // against views already being unbound, and flagPic3 is still set.
                            picModuleLl.setVisibility(View.GONE);//隐藏图片模块
                        } catch (Exception e1) {
                            LecoUtils.Log("异常 e1="+e1);
                        }
                        // Loading is never blocked by a failed image request.
                        flagPic3 = true;
                        if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                            stopLoadAnim();
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("12.1分页查询（农场评论）图片列表 success");
                            // The payload is turned back into JSON text so org.json can check for
                            // the result key.
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject data = new JSONObject(s);
                                // A missing or null "result" or a parse failure still sets flagPic3
                                // below, so the loading animation can stop.
                                if(data.has("result")&&!data.isNull("result")){
                                    JSONArray result = data.getJSONArray("result");
                                    // Only the first page clears the list and adapter; later pages
                                    // are appended.
                                    if (page == 1) {
                                        picListHor.clear();
                                        picListHorAdapter.clearItems();
                                    }
                                    // picListHor is replaced by the page just received, not the
                                    // accumulated list. The adapter holds the accumulated items.
                                    picListHor = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<MobileImgVo>>() {
                                    }.getType());
                                    //如果返回的列表为空 则不再加载下一页
                                    if (picListHor.size() < 1){
                                        // An empty page stops further paging and disables the
                                        // pull-down viewer. A non-empty page enables both.
                                        isPicScrollRight = false;
                                        ishavepic = false;
                                    } else{
                                        isPicScrollRight = true;
                                        ishavepic = true;
                                    }

                                    // Appends the page to the adapter, then reattaches it.
                                    picListHorAdapter.addItems(picListHor);
                                    if (pickerRecyview != null) {
                                        picListView.setAdapter(picListHorAdapter);
                                        // After reattaching, the strip scrolls to the position
                                        // saved when scrolling last stopped.
                                        picListView.scrollToPosition(firstVisibleItem);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            flagPic3 = true;
                            if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                                stopLoadAnim();

                        } else {
                            LecoUtils.showToast(mContext, "" + resultJson.getMsg());
                            // A non-200 response hides the picture section and still sets the
                            // flag.
                            picModuleLl.setVisibility(View.GONE);
                            flagPic3 = true;
                            if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                                stopLoadAnim();
                        }
                    }
                });
    }

    /**
     * 查询评论分类相关数量
     */
    private void queryCommentType(int ref_type, int ref_id) {
        // Loads the per-star comment counts and rebuilds the filter labels. It sets no loading
        // flag, so the page can appear before the labels exist. Errors are only logged.
        LecoUtils.Log("10.1查询评论分类相关数量 ref_type=" + ref_type + ",ref_id=" + ref_id);
        Map<String, Object> map = new HashMap<>();
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        mSubscription = Network.getApiService().queryCommentType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.Log("农场详情 查询标签数量失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("10.1查询评论分类相关数量 success");
                            // getData() is round-tripped through Gson into MobileCommentTypeVo
                            // before the labels are built.
                            mobileCommentTypeVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileCommentTypeVo.class);
                            // initFlowData reads the new counts, so the labels are rebuilt only
                            // after the parse.
                            initFlowData();
                        } else
                            LecoUtils.showToast(mContext, "" + resultJson.getMsg());
                    }
                });
    }

    /**
     * 10.3 查询特殊评论列表
     */
    private void queryCommentList(final Integer picker, Integer recommend, int count, Integer star, Integer has_img, int ref_type, int ref_id, Integer user_id) {
        // Loads picked comments (picker 1) or regular comments, both used with ref_type 1 for
        // farms. Only the regular branch, errors and non-200 codes set flagComment4. A non-200
        // response also closes the page.
        LecoUtils.Log("10.3查询特殊评论列表 picker=" + picker + ",是否 picker—recommend=" + recommend + ",count=" + count + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",user_id=" + user_id);
        // Optional picker, recommend, user, star and has_img keys are omitted when null.
        Map<String, Object> map = new HashMap<>();
        if (picker != null)
            map.put("picker", picker);
        if (recommend != null)
            map.put("recommend", recommend);
        // count caps how many comments come back: 2 for picked, 5 for regular and filtered
        // queries.
        map.put("count", count);
        map.put("ref_type", ref_type); //1:农场2:农场商品3：资讯
        map.put("ref_id", ref_id);
        if (user_id != null)
            map.put("user_id", user_id);
        if (star != null)
            map.put("star", star);
        if (has_img != null)
            map.put("has_img", has_img);
        mSubscription = Network.getApiService().queryCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed comment request still lets loading finish.
                        flagComment4 = true;
                        if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                            stopLoadAnim();
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("12.1分页查询（农场评论）图片列表 success");
                            //查询精选评论
                            if (picker != null && picker.equals(1)) {
                                // The picked list is replaced and the adapter refilled. An empty
                                // result hides the picked section, and nothing in this fragment
                                // shows it again.
                                farmPickerList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<MobileCommentVo>>() {
                                }.getType());
                                farmPickerAdapter.clearItems();
                                farmPickerAdapter.addItems(farmPickerList);
                                pickerRecyview.setAdapter(farmPickerAdapter);
                                // An empty picked list hides pickerModuleLl.
                                if (farmPickerList.size() < 1)
                                    pickerModuleLl.setVisibility(View.GONE);
                            } else { //查评论接口
                                // Filtered queries from the flow labels also arrive here and
                                // replace the regular list.
                                farmPinlunList.clear();
                                farmPinlunAdapter.clearItems();
                                farmPinlunList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<MobileCommentVo>>() {
                                }.getType());
                                if (farmPinlunList.size() < 1) {}
                                farmPinlunAdapter.addItems(farmPinlunList);
                                pinlunRecyview.setAdapter(farmPinlunAdapter);
                                // Regular comments are the request group that completes
                                // flagComment4.
                                flagComment4 = true;
                                if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                                    stopLoadAnim();
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            flagComment4 = true;
                            if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                                stopLoadAnim();
                            // A non-200 comment response closes the page after setting the flag.
                            PublicSomething.fininshFm(currentManagerType, FarmDetail.this, getMainActivity());
                        }
                    }
                });
    }


    /**
     * 增加或者取消收藏
     */
    private void addOrCancelCollect(int user_id, String token, final int ref_type, int ref_id) {
        // Toggles the favourite for the farm behind a blocking dialog. On success the new state is
        // the opposite of the local is_collect: null or 0 becomes 1 with the filled icon and a
        // toast; anything else becomes 0 with the empty icon.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        // The blocking dialog is dismissed in both onError and onNext.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("ref_type", ref_type); //1农场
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
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏（农场） " + "success");
                            // The new state comes from the local value, not from the response
                            // body.
                            if (mobileFarmDetailVo.getIs_collect() == null || mobileFarmDetailVo.getIs_collect() == 0) {
                                mobileFarmDetailVo.setIs_collect(1);
                                rightImg2.setImageResource(R.mipmap.collect_yes);
                                LecoUtils.showToast(getContext(), "收藏成功");
                            } else {
                                mobileFarmDetailVo.setIs_collect(0);
                                rightImg2.setImageResource(R.mipmap.collect_no);
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 查询浏览农场
     */
    private void queryAccessFarmRecord(Integer user_id, String device) {
        // Loads the farms this user or device has browsed. A non-empty result is appended to the
        // adapter and shown. An empty or null result hides the section. Every outcome sets
        // flagViewfarm2.
        LecoUtils.Log("4.3浏览过的农场 user_id=" + user_id + ",device=" + device);
        Map<String, Object> map = new HashMap<>();
        if (user_id != null)
            map.put("user_id", user_id);
        if (!TextUtils.isEmpty(device))
            map.put("device", device);
        mSubscription = Network.getApiService().queryAccessFarmRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        flagViewfarm2 = true;
                        if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                            stopLoadAnim();

                        LecoUtils.Log("4.2 农场详情 333");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("4.3浏览过的农场 success");
                            // The list is replaced by the parsed response, which the click handler
                            // in initViewFarm then reads by position.
                            viewFarmList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<MobileAccessVo>>() {
                            }.getType());
                            // Null and empty results both hide the section.
                            if(viewFarmList!=null&&viewFarmList.size()>=1) {
                                // The adapter appends, and the list is reattached to the
                                // RecyclerView.
                                viewFarmAdapter.addItems(viewFarmList);
                                viewFarmRecyview.setAdapter(viewFarmAdapter);
                                farmViewLl.setVisibility(View.VISIBLE);
                            }else
                                farmViewLl.setVisibility(View.GONE);

                            // flagViewfarm2 is set whether or not the section is shown.
                            flagViewfarm2 = true;
                            if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                                stopLoadAnim();
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            flagViewfarm2 = true;
                            if (flagFarmdetail1 && flagViewfarm2 && flagPic3 && flagComment4)
                                stopLoadAnim();
                        }
                    }
                });
    }

    /**
     * 11.2发表回复
     */
    private void submitReply(int user_id, String token, Integer reply_user_id, int ref_type, int ref_id, String content, final boolean isPicker, final int reply_position) {
        // Posts a reply to comment ref_id. On success it clears and hides the reply bar, then adds
        // one to the reply count of the row at reply_position in the list chosen by isPicker,
        // refreshing only that row.
        LecoUtils.Log("11.2发表回复 user_id=" + user_id + ",reply_user_id=" + reply_user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",content=" + content);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        if (reply_user_id != null)
            map.put("reply_user_id", reply_user_id);
        map.put("ref_type", ref_type);
        // ref_id is the comment being replied to, and content is the trimmed text.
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
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.2发表回复 " + "success");
                            // The input is cleared and the bar hidden only on success; on failure
                            // the typed text stays.
                            replyEt.setText("");
                            replyLl.setVisibility(View.GONE);
                            LecoUtils.showToast(getContext(), "评论成功");
                            if (isPicker) {
                                // Example: a row showing 3 replies shows 4 after notifyItemChanged
                                // redraws it.
                                farmPickerList.get(reply_position).setReply_count(farmPickerList.get(reply_position).getReply_count() + 1);
                                farmPickerAdapter.notifyItemChanged(reply_position);
                            } else {
                                farmPinlunList.get(reply_position).setReply_count(farmPinlunList.get(reply_position).getReply_count() + 1);
                                farmPinlunAdapter.notifyItemChanged(reply_position);
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 11.3 点赞
     *
     * @param user_id 当前用户ID
     * @param token          登录令牌
     * @param ref_type    1:农场2:农场商品3：资讯
     */
    private void submitPraise(int user_id, String token, int ref_type, int ref_id, final boolean isPicker, final int position) {
        // Sends a praise for a comment. On success it adds one to that row's count, sets is_praise
        // to 1 and redraws the row, so the next tap cancels instead. Example: 4 praises become 5.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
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
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.3 点赞 success");
                            if (isPicker) {
                                // The isPicker flag passed in picks farmPickerList or
                                // farmPinlunList for the update.
                                farmPickerList.get(position).setPraise_count(farmPickerList.get(position).getPraise_count() + 1);
                                farmPickerList.get(position).setIs_praise(1);
                                farmPickerAdapter.notifyItemChanged(position);
                            } else {
                                farmPinlunList.get(position).setPraise_count(farmPinlunList.get(position).getPraise_count() + 1);
                                farmPinlunList.get(position).setIs_praise(1);
                                farmPinlunAdapter.notifyItemChanged(position);
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });

    }

    /**
     * 11.4 取消点赞
     *
     * @param user_id 当前用户ID
     * @param token          登录令牌
     * @param ref_type    1:农场2:农场商品3：资讯
     */
    private void cancelPraise(int user_id, String token, int ref_type, int ref_id, final boolean isPicker, final int position) {
        // Mirror of submitPraise: on success the row's praise count drops by one and is_praise
        // returns to 0, so the next tap praises again. Example: 5 praises become 4.
        LecoUtils.Log("11.4 取消点赞 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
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
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏 " + "success");
                            if (isPicker) {
                                // Updates the same list that submitPraise would, chosen by
                                // isPicker.
                                farmPickerList.get(position).setPraise_count(farmPickerList.get(position).getPraise_count() - 1);
                                farmPickerList.get(position).setIs_praise(0);
                                farmPickerAdapter.notifyItemChanged(position);
                            } else {
                                farmPinlunList.get(position).setPraise_count(farmPinlunList.get(position).getPraise_count() - 1);
                                farmPinlunList.get(position).setIs_praise(0);
                                farmPinlunAdapter.notifyItemChanged(position);
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

}
