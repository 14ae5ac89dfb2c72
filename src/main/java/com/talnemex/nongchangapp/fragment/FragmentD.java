/*
 * Drives the account tab. It shows the logged-in user's avatar, nickname and phone, keeps badge
 * counts for pending orders and unread messages, and turns taps into sub-screens pushed into
 * R.id.root_view. onCreateView binds the views and reads the push_type argument. It then installs
 * a pull-to-refresh delegate, starts a refresh, and registers a broadcast receiver and an EventBus
 * subscriber. A refresh with a logged-in user runs two network queries whose main-thread callbacks
 * update the badges and end the refresh; the order query's success also opens the screen chosen by
 * pushType once. Login state comes from the static MainActivity.isLogin and
 * MainActivity.userSession. onDestroyView cancels requests and releases listeners before the
 * binder clears the fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.mymodel.EventMsg;
import com.talnemex.nongchangapp.model.vo.MobileOrderCountVo;
import com.talnemex.nongchangapp.model.vo.MobileUserMessageCount;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.AppVersionChecker;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentD extends UserInfoBaseFragment {
    /**
     * Request codes that onActivityResult tells apart. Code 0 expects a list of selected image
     * paths, code 1 is the crop that startPhotoZoom starts, and code 2 expects a picked image URI.
     */
    private final int REQUEST_SIGNE_PIC = 0;
    private static final int RESULT_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 2;
    private static final String IMAGE_FILE_NAME = "image.jpg";
    @Bind(R.id.right_text)
    TextView rightText;
    /**
     * Time in ms of the last accepted tap, shared by both click handlers, so every bound entry
     * shares one 700 ms gate. For example, after a tap accepted at 10000, a tap at 10500
     * (difference 500) is ignored and one at 10700 is accepted. It starts at 0, so the first tap
     * always passes.
     */
    private long mLasttime;
    /**
     * Holders for the sub-screens. Most are replaced by a new instance on each accepted tap;
     * myUserheadFm and aboutYouzhaiFm are created once and reused.
     */
    private AddressMangerFm addressMangerFm;
    private OpenFarmFm openFarmFm;
    private AboutYouzhaiFm aboutYouzhaiFm;
    private RefundFm refundFm;
    private MyCenterFm myCenterFm;
    private MyMessageFm myMessageFm;
    private MyCollectFm myCollectFm;
    private MyQuestionFm myQuestionFm;
    private MyCommentFm myCommentFm;
    private MyActivityFm myActivityFm;
    private ProfessorFm professorFm;
    private MyOrderFm myOrderFm;
    private MyUserheadFm myUserheadFm;
    @Bind(R.id.use_head_image)
    ShapedImageView useHeadImage;
    @Bind(R.id.use_name)
    TextView useName;
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.phone_ll)
    LinearLayout phoneLl;
    /**
     * Static, so it is shared by all FragmentD instances. saveImageToGallery overwrites it with
     * the path of the last JPEG it wrote.
     */
    private static String dirname = "";
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.wait_pay_num_tv)
    RoundTextView waitPayNumTv;
    @Bind(R.id.wait_send_num_tv)
    RoundTextView waitSendNumTv;
    @Bind(R.id.wait_receive_num_tv)
    RoundTextView waitReceiveNumTv;
    @Bind(R.id.wait_comment_num_tv)
    RoundTextView waitCommentNumTv;
    /**
     * Last parsed order counts, replaced on each successful order query.
     */
    private MobileOrderCountVo mobileOrderCountVo;
    @Bind(R.id.all_message_num_rtv)
    RoundTextView allMessageNumRtv;
    private MobileUserMessageCount mobileUserMessageCount;
    /**
     * Holds the latest unread-count request so that onDestroyView can cancel it. The order request
     * lives in the inherited mSubscription.
     */
    private Subscription mMessageSubscription;
    /**
     * Read from the "push_type" argument or set by MainActivity.initLoginUI; 0 matches no case in
     * switchPushtype, so nothing is opened.
     */
    private int pushType;//启动这个FragmentD的 推送消息类型

    /**
     * The value takes effect at the next successful order query, which consumes it. If
     * onCreateView runs later with arguments present, it overwrites this value with push_type, or
     * with 0 when that key is absent.
     */
    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_d, container, false);
        // The fragment is its own touch listener, so it must implement View.OnTouchListener
        // through its base class.
        rootView.setOnTouchListener(this);
        // This has to run before anything below touches rightText, refreshLayout or the badges;
        // until then those fields are null.
        ButterKnife.bind(this, rootView);
        PublicSomething.setCurrentFragmentManagerType(this);
        // If currentManagerType is still 0 after the call above, it defaults to 4. Several
        // sub-screens later receive this value in their arguments.
        if (currentManagerType == 0) {
            currentManagerType = 4;
        }

        // The label is always set here, while initUI decides whether the view is visible.
        rightText.setText("登录/注册");
        if (getArguments() != null) {
            // getInt returns 0 when push_type is missing, and 0 opens nothing in switchPushtype.
            pushType = getArguments().getInt("push_type");
        }
        LecoUtils.Log("qwe fd push type =" + pushType);
        // The header view comes from PublicSomething; the delegate below decides what a pull does.
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("这是D下拉");
                // A logged-in refresh fires two independent requests. Each one calls endRefreshing
                // in both its success and error paths, so the spinner stops when the first of them
                // answers.
                if (MainActivity.isLogin) {
                    queryOrderCount(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
                    queryUserMessageCount(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
                } else {
                    // A logged-out refresh hides all five badges and stops the spinner at once,
                    // because no request runs.
                    waitPayNumTv.setVisibility(View.GONE);
                    waitSendNumTv.setVisibility(View.GONE);
                    waitReceiveNumTv.setVisibility(View.GONE);
                    waitCommentNumTv.setVisibility(View.GONE);
                    allMessageNumRtv.setVisibility(View.GONE);
                    refreshLayout.endRefreshing();
                }


            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("这是D上拉");
                // Returning false declines load-more, so only pull-down refresh does anything.
                return false;
            }
        });
        // Starts the first refresh while the view is being built, through the delegate above.
        refreshLayout.beginRefreshing();
        // Each FD_NOTICE broadcast refreshes only the unread-message badge. The matching
        // unregisterReceiver is in onDestroyView.
        PublicSomething.registerReceiver(getContext(), PublicSomething.FD_NOTICE, receiver);
        initUI();
        // EventBus and the receiver are registered here and released in onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Delivered on the main thread. Message 1000 starts a full refresh, and every other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg mEventMsg) {
        switch (mEventMsg.getMsg()) {
            case 1000:
                refreshLayout.beginRefreshing();
                break;
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When logged out the broadcast is ignored, and the badge keeps whatever state the
            // last refresh left.
            if (MainActivity.isLogin) {
                queryUserMessageCount(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
            }

        }
    };

    private void initUI() {
        // Fills the header from the session with fallbacks: an empty head image path gives the
        // default mipmap, an empty nickname gives "昵称", and an empty phone hides the phone row.
        // When logged out, the login text shows and all three fallbacks apply.
        if (MainActivity.isLogin) {
            rightText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(MainActivity.userSession.getUser().getHeadimg())) {
                // The server base URL is prefixed to the stored relative path. Glide's SOURCE
                // strategy caches the downloaded original, not resized copies.
                Glide.with(getContext()).load(UrlConstant.SERVER_URL + MainActivity.userSession.getUser().getHeadimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(useHeadImage);
                LecoUtils.Log("Fd 获取的头像=" + UrlConstant.SERVER_URL + MainActivity.userSession.getUser().getHeadimg());
            } else {
                useHeadImage.setImageResource(R.mipmap.moren_head);
            }
            if (!TextUtils.isEmpty(MainActivity.userSession.getUser().getNick_name())) {
                useName.setText(MainActivity.userSession.getUser().getNick_name());
            } else {
                useName.setText("昵称");
            }
            if (!TextUtils.isEmpty(MainActivity.userSession.getUser().getPhone())) {
                userPhone.setText(MainActivity.userSession.getUser().getPhone());
                phoneLl.setVisibility(View.VISIBLE);
            } else {
                phoneLl.setVisibility(View.GONE);
            }
        } else {
            rightText.setVisibility(View.VISIBLE);
            useHeadImage.setImageResource(R.mipmap.moren_head);
            useName.setText("昵称");
            phoneLl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending queries are cancelled (mSubscription by super), since the bound views are
        // nulled below.
        if (mMessageSubscription != null) {
            mMessageSubscription.unsubscribe();
        }
        // The receiver must have been registered in onCreateView; Context.unregisterReceiver
        // throws for a receiver that is not registered.
        getContext().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        // This runs last, because the binder sets the view fields to null; anything above that
        // touched views has to come first.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.right_text, R.id.use_head_image})
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.right_text:
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    // This opens the login screen without checking the session, because initUI
                    // hides this text once logged in.
                    intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.use_head_image:
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        // The same MyUserheadFm is reused across taps, and its arguments are
                        // replaced each time with the current head image path from the session.
                        if (myUserheadFm == null) {
                            myUserheadFm = new MyUserheadFm();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("image_path", MainActivity.userSession.getUser().getHeadimg());
                        myUserheadFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myUserheadFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
        }
    }

    @OnClick({R.id.apply_zhuanjia, R.id.all_order, R.id.wait_pay, R.id.wait_send, R.id.wait_receive, R.id.wait_comment, R.id.refund, R.id.my_center,
            R.id.my_message, R.id.my_collect, R.id.my_question, R.id.my_comment, R.id.my_activity,
            R.id.my_youzhai, R.id.open_farm_ll, R.id.my_update, R.id.my_address})
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.apply_zhuanjia://申请专家
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        professorFm = new ProfessorFm();
                        // This entry goes through getMainActivity().getFd().getMyFragmentManager()
                        // instead of this fragment's own getMyFragmentManager().
                        PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, professorFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }
                }
                break;
            case R.id.all_order://查看全部订单
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        // The order entries differ only in the "order" argument: all_order 0,
                        // wait_pay 1, wait_send 2, wait_receive 3, wait_comment 4.
                        // switchPushtype's case 5 reuses 3.
                        myOrderFm = new MyOrderFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt("order", 0);
                        myOrderFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myOrderFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }
                }
                break;
            case R.id.wait_pay://待付款订单
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myOrderFm = new MyOrderFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt("order", 1);
                        myOrderFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myOrderFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
            case R.id.wait_send://待发货订单
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myOrderFm = new MyOrderFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt("order", 2);
                        myOrderFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myOrderFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
            case R.id.wait_receive://待收货订单
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myOrderFm = new MyOrderFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt("order", 3);
                        myOrderFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myOrderFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
            case R.id.wait_comment://待评价订单
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myOrderFm = new MyOrderFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt("order", 4);
                        myOrderFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myOrderFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }


                }
                break;
            case R.id.refund://退货订单
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        refundFm = new RefundFm();
                        Bundle bundle = new Bundle();
                        // The refund screen gets the fixed value 4 rather than currentManagerType.
                        // It is pushed through the overload that takes the activity and
                        // currentManagerType.
                        bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                        refundFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, refundFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }


                }
                break;
            case R.id.my_center://个人中心
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myCenterFm = new MyCenterFm();
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myCenterFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
            case R.id.my_message://我的消息
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myMessageFm = new MyMessageFm();
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myMessageFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
            case R.id.my_collect://我的收藏
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myCollectFm = new MyCollectFm();
                        // Collections use the same activity-based overload as refund but receive
                        // no arguments bundle.
                        PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, myCollectFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
            case R.id.my_question://我的提问
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myQuestionFm = new MyQuestionFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        myQuestionFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myQuestionFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
            case R.id.my_comment://我的评论
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myCommentFm = new MyCommentFm();
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        myCommentFm.setArguments(bundle1);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myCommentFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }


                }
                break;
            case R.id.my_activity://我的活动
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        myActivityFm = new MyActivityFm();
                        Bundle bundle = new Bundle();
                        bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        myActivityFm.setArguments(bundle);
                        PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myActivityFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
            case R.id.my_youzhai://关于有宅
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    // This is the only sub-screen created lazily here and kept, so repeat taps
                    // push the same instance. It needs no login.
                    if (aboutYouzhaiFm == null) {
                        aboutYouzhaiFm = new AboutYouzhaiFm();
                    }
                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, aboutYouzhaiFm);
                }
                break;
            case R.id.open_farm_ll://开通农场
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    // It needs no login check, unlike most entries; the new fragment still
                    // receives currentManagerType.
                    openFarmFm = new OpenFarmFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    openFarmFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, openFarmFm);
                }
                break;
            case R.id.my_update://检查更新
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();

                    // The version check needs no login. Each accepted tap builds a new checker for
                    // the hosting activity.
                    AppVersionChecker appVersionChecker = new AppVersionChecker(getActivity(), true);
                    appVersionChecker.getNewVersion(1);
                }
                break;
            case R.id.my_address://地址管理
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    if (MainActivity.isLogin) {
                        addressMangerFm = new AddressMangerFm();
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                        addressMangerFm.setArguments(bundle1);
                        PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(), R.id.root_view, addressMangerFm);
                    } else {
                        LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                    }

                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled or failed picks and crops fall through
        // silently.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SIGNE_PIC:
                    if (data != null) {
                        // This expects the list to hold at least one path, and only the first is
                        // used. The crop starts only when external storage is mounted; otherwise a
                        // toast is shown.
                        ArrayList<String> images = data.getStringArrayListExtra("EXTRA_SELECTED_IMAGES");
                        String imgpath = images.get(0);
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                            File file = new File(path, IMAGE_FILE_NAME);
                            LecoUtils.Log("imgpath=" + imgpath + ",Uri.parse(imgpath)=" + Uri.parse(imgpath));
                            startPhotoZoom(Uri.parse(imgpath));
                        } else {
                            Toast.makeText(getContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    // The crop result arrives here. data carries the cropped bitmap because
                    // startPhotoZoom asks for return-data.
                    LecoUtils.Log("getImageToView data = " + data);
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
                case IMAGE_REQUEST_CODE:
                    // data must be non-null here, because its URI is read without a check.
                    LecoUtils.Log("！！！！！！data.getData()=" + data.getData());
                    startPhotoZoom(data.getData());
                    break;
            }
        }
    }

    /*
 *调用系统剪切裁剪图片
 */
    public void startPhotoZoom(Uri uri) {

        // Sends the image to the system crop action, 1:1 and 340×340 as set below. The result
        // returns to onActivityResult under RESULT_REQUEST_CODE, which is 1.
        LecoUtils.Log("startPhotoZoom uri=" + uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        // With return-data, the cropped bitmap comes back in the result extras under "data", which
        // getImageToView reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /*
     * 显示剪切后的图片
     */
    private void getImageToView(Intent data) {
        // Shows the cropped bitmap only in useHeadImage; the session's head image path is not
        // changed here. Missing extras leave the current image in place.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(this.getResources(), photo);
            useHeadImage.setImageDrawable(drawable);
        }
    }

    /**
     * 保存图片到图库
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {

        // 保存图片
        File appDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "youzhaisave");
        // Writes bmp as a JPEG at quality 100 into a youzhaisave folder on external storage,
        // creating the folder if needed. The file is named after the current millisecond, so a
        // call at time 12345 writes .../youzhaisave/12345.jpg and stores that path in dirname.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        dirname = appDir + "/" + fileName;
        File file = new File(appDir, fileName);

        // Any I/O failure is printed and swallowed, so the caller gets no signal that the file was
        // not written.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bitmap is not recycled here. System.gc is only a hint to the runtime.
            if (!bmp.isRecycled()) {
                System.gc(); // 提醒系统及时回收
            }
        }
    }

    @Override
    public void userInfoUpdated(boolean success, int type) {
        // Only successful updates act, and unknown types are ignored. Login and logout both
        // rebuild the header and refresh, and a refresh after logout hides the badges because no
        // query runs.
        if (success) {
            switch (type) {
                case PublicSomething.UPDATED_TYOPE_LOGIN://登录成功后
                    rightText.setVisibility(View.GONE);
                    initUI();
                    refreshLayout.beginRefreshing();
                    break;
                case PublicSomething.UPDATED_TYOPE_REFRESH://修改个人信息
                    // After a profile edit, the counts are refreshed and the header is rebuilt
                    // with the updated session values.
                    refreshLayout.beginRefreshing();
                    initUI();
                    break;
                case PublicSomething.UPDATED_TYOPE_LOGOUT://退出登录后
                    rightText.setVisibility(View.VISIBLE);
                    initUI();
                    refreshLayout.beginRefreshing();
                    break;
            }
        }
    }

    /**
     * 根据提醒消息的类型 跳转到相应的页面
     */
    private void switchPushtype(int pushType) {
        // Maps a push type to a screen. Types 1–4 open messages with message_type equal to the
        // type minus 1 (for example, 3 gives 2). Type 5 opens orders with 3, as wait_receive does,
        // type 6 opens refund, and type 7 opens activities with status 1. Any other value,
        // including 0, does nothing.
        switch (pushType) {
            case 1:
                if (MainActivity.isLogin) {
                    myMessageFm = new MyMessageFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("message_type", 0);
                    myMessageFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myMessageFm);
                } else {
                    LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                }
                break;
            case 2:
                if (MainActivity.isLogin) {
                    myMessageFm = new MyMessageFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("message_type", 1);
                    myMessageFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myMessageFm);
                } else {
                    LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                }
                break;
            case 3:
                if (MainActivity.isLogin) {
                    myMessageFm = new MyMessageFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("message_type", 2);
                    myMessageFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myMessageFm);
                } else {
                    LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                }
                break;
            case 4:
                if (MainActivity.isLogin) {
                    myMessageFm = new MyMessageFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("message_type", 3);
                    myMessageFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myMessageFm);
                } else {
                    LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                }
                break;
            case 5:
                if (MainActivity.isLogin) {
                    myOrderFm = new MyOrderFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt("order", 3);
                    myOrderFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myOrderFm);
                } else {
                    LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                }
                break;
            case 6:
                if (MainActivity.isLogin) {
                    refundFm = new RefundFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                    refundFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, refundFm);
                } else {
                    LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                }
                break;
            case 7:
                if (MainActivity.isLogin) {
                    myActivityFm = new MyActivityFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    bundle.putInt("status", 1);
                    myActivityFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMyFragmentManager(), R.id.root_view, myActivityFm);
                } else {
                    LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                }
                break;

        }
    }

    /**
     * 7.1查询订单数据
     */
    private void queryOrderCount(int user_id, String token) {
        // Sends user_id, client_type and token. The request runs on the IO scheduler and its
        // callbacks on the main thread, so they can touch views.
        LecoUtils.Log("7.1查询订单数据 传参：user_id=" + user_id);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        // The order query is held in mSubscription; the message query has its own field.
        mSubscription = Network.getApiService()
                .queryOrderCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request stops the spinner and shows a toast. pushType stays
                        // pending for the next successful query.
                        refreshLayout.endRefreshing();
                        LecoUtils.showToast(getContext(), "查询订单数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        refreshLayout.endRefreshing();
                        // Only code 200 counts as success. getData() is serialized back to JSON
                        // and parsed again to obtain a typed MobileOrderCountVo.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.1查询订单数据 sucess");
                            mobileOrderCountVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileOrderCountVo.class);
                            // The text is always set, and visibility then depends on the count.
                            // For example, wait_pay 2 shows "2", while wait_pay 0 sets "0" but
                            // hides the badge.
                            waitPayNumTv.setText("" + mobileOrderCountVo.getWait_pay());
                            waitSendNumTv.setText("" + mobileOrderCountVo.getWait_ship());
                            waitReceiveNumTv.setText("" + mobileOrderCountVo.getWait_receive());
                            waitCommentNumTv.setText("" + mobileOrderCountVo.getWait_comment());
                            if (mobileOrderCountVo.getWait_pay() > 0) {
                                waitPayNumTv.setVisibility(View.VISIBLE);
                            } else {
                                waitPayNumTv.setVisibility(View.GONE);
                            }
                            if (mobileOrderCountVo.getWait_ship() > 0) {
                                waitSendNumTv.setVisibility(View.VISIBLE);
                            } else {
                                waitSendNumTv.setVisibility(View.GONE);
                            }
                            if (mobileOrderCountVo.getWait_receive() > 0) {
                                waitReceiveNumTv.setVisibility(View.VISIBLE);
                            } else {
                                waitReceiveNumTv.setVisibility(View.GONE);
                            }
                            if (mobileOrderCountVo.getWait_comment() > 0) {
                                waitCommentNumTv.setVisibility(View.VISIBLE);
                            } else {
                                waitCommentNumTv.setVisibility(View.GONE);
                            }
                            // The push target opens only after a successful order query, once per push.
                            switchPushtype(pushType);
                            pushType = 0;
                        } else {
                            // For any other code, the server message is shown and passed to
                            // LecoUtils.dengluAgain. The push target is not consumed in that case.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }

                    }
                });


    }

    /**
     * 15.8消息未读数量统计
     */
    private void queryUserMessageCount(int user_id, String token) {
        // Sends the same three parameters as queryOrderCount and keeps its own handle, so the two
        // requests can run side by side.
        LecoUtils.Log("15.8消息未读数量统计 传参：user_id=" + user_id);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        mMessageSubscription = Network.getApiService()
                .queryUserMessageCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop the spinner without a toast, unlike the order query.
                        refreshLayout.endRefreshing();
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        refreshLayout.endRefreshing();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("15.8消息未读数量统计 sucess");
                            mobileUserMessageCount = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileUserMessageCount.class);
                            // The badge shows the total only when it is above zero; for example,
                            // 12 shows "12" and 0 hides the badge.
                            if (mobileUserMessageCount.getTotal_count() > 0) {
                                allMessageNumRtv.setVisibility(View.VISIBLE);
                                allMessageNumRtv.setText("" + mobileUserMessageCount.getTotal_count());
                            } else {
                                allMessageNumRtv.setVisibility(View.GONE);
                            }


                        } else {
                            // Non-200 replies are handled as in the order query: toast, then
                            // LecoUtils.dengluAgain with the message.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }

                    }
                });


    }

}
