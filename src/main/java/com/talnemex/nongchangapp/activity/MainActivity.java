/*
 * Runs the bottom-tab home screen. Each tab fragment lives in its own field, is created on first
 * use, added to main_frame_layout and shown by hiding the others, while makeYes and closeMenu
 * repaint the tab icons. onCreate shows the first tab at once on a normal launch, or after
 * auto-login on a push launch. It starts AMap positioning, whose fix becomes a city and district
 * list over the network, and registers receivers for login, cart and tab broadcasts. A floating
 * button fans four menu buttons along an arc. Login state sits in static fields, and user-info
 * changes go to every UserInfoBaseFragment.
 */
package com.talnemex.nongchangapp.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.fragment.BaseFragment;
import com.talnemex.nongchangapp.fragment.FragmentA;
import com.talnemex.nongchangapp.fragment.FragmentB;
import com.talnemex.nongchangapp.fragment.FragmentC;
import com.talnemex.nongchangapp.fragment.FragmentD;
import com.talnemex.nongchangapp.fragment.FragmentFarm;
import com.talnemex.nongchangapp.fragment.FragmentFarmProducts;
import com.talnemex.nongchangapp.fragment.FragmentOfflineActivity;
import com.talnemex.nongchangapp.fragment.FragmentWeekly;
import com.talnemex.nongchangapp.fragment.OffLineActivityFm;
import com.talnemex.nongchangapp.fragment.QuestionAndAnswerFm;
import com.talnemex.nongchangapp.fragment.UserInfoBaseFragment;
import com.talnemex.nongchangapp.interfaceUtil.FragmentBackListener;
import com.talnemex.nongchangapp.model.TCity;
import com.talnemex.nongchangapp.model.TDistrict;
import com.talnemex.nongchangapp.model.mymodel.EventMsg;
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.model.vo.MobileUserMessageCount;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.AppVersionChecker;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.talnemex.nongchangapp.util.UtilPermission;
import com.talnemex.nongchangapp.util.Util_Rotate3DAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity  {

    private static final long DURATION_SHORT = 400L;

    /**
     * Static so other screens can read it. It becomes true after a successful login or a
     * login/refresh broadcast, and false when no session is stored, when auto-login errors, or on
     * a logout broadcast.
     */
    public static boolean isLogin = false;

    /**
     * Read from local storage at start-up and replaced by the login response. initUI reads its id
     * and token whenever isLogin is true, so the two must change together.
     */
    public static MobileUserSession userSession;

    /**
     * Written by locationListener from a successful fix. They start as empty strings, while
     * currentCityCode stays null until a fix arrives.
     */
    public static String currentProvince = "";
    public static String currentCity = "";

    public static String currentCityCode;
    /**
     * Latitude and longitude of the last successful fix; both stay 0.0 until one arrives.
     */
    public static double lat;
    public static double lon;

    /**
     * A city set through setCurrentSelectCity. getCurrentSelectCity falls back to tCity, the
     * located city, while this is null.
     */
    private TCity currentSelectCity;


    /**
     * Push category taken from the launching or new intent, where 0 means no push. initLoginUI
     * sends 1 to 7 to the FragmentD tab and every other value to the FragmentA tab.
     */
    private int push_type;

    /**
     * Request code that onRequestPermissionsResult matches before starting location.
     */
    private final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 2001;


    /**
     * Broadcast action sent after queryDistrictList has replaced districts.
     */
    private String HUOQUQUXIAN = "com.youzhai.huoququxian";
    /**
     * Actions for receiver and receiver2. They call makeYes(7) and makeYes(8), and both land in
     * makeYes's default branch.
     */
    private String MAKEBOTTOMYES = "make bottom yes";
    private String MAKEF4BOTTOMYES = "make f4 bottom yes";

    /**
     * Created only in initLocation, so it stays null until coarse location is granted. onStop and
     * onDestroy check for that.
     */
    public AMapLocationClient mlocationClient = null;

    public FragmentBackListener getBackListener() {
        return backListener;
    }

    public void setBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }


    /**
     * When true and a backListener is set, onKeyDown hands the back key to the listener instead of
     * the default handling.
     */
    public boolean isInterception() {
        return isInterception;
    }

    public void setInterception(boolean interception) {
        isInterception = interception;
    }

    /**
     * tCity is the city that queryCityByCode resolved from the located city code, and it is also
     * saved under LOCATIONCITY.
     */
    public TCity gettCity() {
        return tCity;
    }

    public void settCity(TCity tCity) {
        this.tCity = tCity;
    }

    /**
     * The whole list is replaced by each successful queryDistrictList; it starts as an empty list,
     * not null.
     */
    public List<TDistrict> getDistricts() {
        return districts;
    }

    public void setDistricts(List<TDistrict> districts) {
        this.districts = districts;
    }

    /**
     * switchContent compares its target with this value and does nothing when they are the same
     * fragment.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * Each tab getter returns the stored instance, which is null until that tab is first created.
     * Only getFb and getF2 create their fragment on demand.
     */
    public FragmentA getFa() {
        return fa;
    }

    public FragmentB getFb() {
        // A FragmentB created here is not added anywhere yet. The first initFragment(2, fb) then
        // takes the switchContent path, which adds it because isAdded() is false.
        if (fb == null) {
            fb = new FragmentB();
        }
        return fb;
    }

    public FragmentC getFc() {
        return fc;
    }

    public FragmentD getFd() {

        return fd;
    }

    public FragmentWeekly getF1() {
        return f1;
    }

    public FragmentFarm getF2() {

        if (f2 == null) {
            f2 = new FragmentFarm();
        }
        return f2;
    }

    public FragmentFarmProducts getF3() {
        return f3;
    }

    public FragmentOfflineActivity getF4() {
        return f4;
    }

    public void setFa(FragmentA fa) {
        this.fa = fa;
    }

    public void setFb(FragmentB fb) {
        this.fb = fb;
    }

    public void setFc(FragmentC fc) {
        this.fc = fc;
    }

    public void setFd(FragmentD fd) {
        this.fd = fd;
    }

    public void setF1(FragmentWeekly f1) {
        this.f1 = f1;
    }

    public void setF2(FragmentFarm f2) {
        this.f2 = f2;
    }

    public void setF3(FragmentFarmProducts f3) {
        this.f3 = f3;
    }

    public void setF4(FragmentOfflineActivity f4) {
        this.f4 = f4;
    }

    public int getCartNum() {
        return cartNum;
    }

    /**
     * Stores the count and redraws the badge: hidden for 0 or less, the number for 1 to 99, and
     * three dots above 99. For example, 7 shows "7" and 150 shows "...". shoppingChartCount
     * applies the same rule on its own.
     */
    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;

        if (cartNum > 0) {
            cartNumTx.setVisibility(View.VISIBLE);
            cartNumTx.setText("" + cartNum);
            if (cartNum > 99) {
                cartNumTx.setText("...");
            }
        } else {
            cartNumTx.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters the receiver, cart and user-info receivers and releases the AMap client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(updateCartNumReceiver);
        unregisterReceiver(mUserInfoUpatedReceiver);
        // The client is null when location never started because permission was still pending or
        // was refused.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * MultiDex.install has to run in attachBaseContext, before any class from a secondary dex file
     * is loaded.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the view fields before anything below touches them: notMenuLl here, and the tab
        // views in makeYes.
        ButterKnife.bind(this);
        // Computes menuR from the screen width before any menu animation needs it.
        getDisplayInfomation();

        // Writes isfirst=yes into the SAVE preferences file on every start; commit() writes
        // synchronously.
        preferences = getSharedPreferences(SAVE, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("isfirst", "yes");
        editor.commit();
        LecoUtils.Log("主页面 11 gohome ："+System.currentTimeMillis());


        // notMenuLl takes clicks only while the menu is open; openMenu and closeMenu toggle it.
        if (!isMenuOpen)
            notMenuLl.setClickable(false);

        // These defaults hold only without an intent. Otherwise push_type takes the extra, which
        // is 0 when the extra is absent.
        push_type = 7;
        isPush = false;

        Intent intent = getIntent();
        if (intent != null) {
            push_type = intent.getIntExtra("push_type", 0);
            LecoUtils.logE("qwe", "qwe 接到 intent push_type=" + push_type);
            // Any nonzero value counts as a push launch, including values that initLoginUI sends
            // to its default branch.
            isPush = push_type != 0;
        }

        // On a normal launch (no push), the farm and farm-product fragments are created hidden,
        // and FragmentA is added last so that it ends up shown. A push launch waits for
        // initLoginUI instead, or with no session or a failed login for initDefaultFragmentIfEmpty.
        if (push_type == 0) {
            initFragment(6, f2);
            initFragment(7, f3);
            initFragment(1, fa);
            // Highlights the FragmentA tab in the bottom bar to match the fragment just shown.
            makeYes(1);
        }

        LecoUtils.Log("getDisplayMetrics().density=" + getBaseContext().getResources().getDisplayMetrics().density);

        // Location starts at once if coarse location is already granted. Otherwise it starts from
        // onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(getBaseContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
        } else {
            initLocation();
        }
        // The push SDK is initialised here and again after each successful login in userLogin.
        PushManager.getInstance().initialize(this);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // All five receivers are registered through PublicSomething on the base context, one per
        // action string.
        PublicSomething.registerReceiver(getBaseContext(), MAKEBOTTOMYES, receiver);
        PublicSomething.registerReceiver(getBaseContext(), MAKEF4BOTTOMYES, receiver2);
        PublicSomething.registerReceiver(getBaseContext(), PublicSomething.USER_INFO_UPDATED_BROADCAST_ACTION, mUserInfoUpatedReceiver);
        PublicSomething.registerReceiver(getBaseContext(), PublicSomething.UPDAPE_CART_NUM, updateCartNumReceiver);
        PublicSomething.registerReceiver(getBaseContext(), PublicSomething.UPDAPE_MES_NUM, updatemesReceiver);

        // A stored session means an earlier login. Its phone and password are sent again through
        // userLogin, and on a push launch the tab choice waits for that answer in initLoginUI.
        userSession = (MobileUserSession) PublicSomething.readObject(getBaseContext(), PublicSomething.USERINFOSAVE);
        if (userSession != null) {

            LecoUtils.logE("qwe", "自动登录");
            userLogin(userSession.getUser().getPhone(), userSession.getMima(),  PublicSomething.getDeviceMacMd5( getBaseContext()));

        } else {
            MainActivity.isLogin = false;
            if (isPush)
                LecoUtils.showToast(getBaseContext(), "请先登录账户！");
            // A push launch with no session still needs a visible tab. A normal launch already
            // shows FragmentA, so this call changes nothing then.
            initDefaultFragmentIfEmpty();
        }


       LecoUtils.Log("主页面 22 gohome ："+System.currentTimeMillis());
        //检查更新
        AppVersionChecker packageUtil = new AppVersionChecker(this, false);
        // The update check runs only when a network is available; otherwise a long toast is shown
        // instead.
        if (LecoUtils.isNetworkAvailable(getBaseContext()))
            packageUtil.getNewVersion(1);
        else
            Toast.makeText(getBaseContext(), "无法连接到服务器，请检查网络连接", Toast.LENGTH_LONG).show();
        applyPermission();
    }

    /**
     * 进行权限检查相关操作
     */
    private void applyPermission(){

        //检查是否有权限，无则申请
        String[] permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,Manifest.permission.CAMERA};
        // Each permission uses its own request code, 1000 to 1002, distinct from the location
        // request code 2001 handled in onRequestPermissionsResult.
        UtilPermission.isHavePermission(this, permissionArrays[0], true, 1000);
        UtilPermission.isHavePermission(this, permissionArrays[1], true, 1001);
        UtilPermission.isHavePermission(this, permissionArrays[2], true, 1002);
    }

    /**
     * On a push launch with no tab shown yet, opens FragmentA.
     */
    private void initDefaultFragmentIfEmpty() {
        // mainCurrentFragment is null only before any tab has been added. This fallback therefore
        // never replaces a tab that initLoginUI or a normal launch already showed.
        if (isPush && mainCurrentFragment == null) {
            initFragment(1, fa);
            makeYes(1);
        }
    }


    /**
     * 消息未读数量
     *
     * @param user_id
     */
    private void queryUserMessageCount(int user_id, String token) {
        // Asks the server for the unread message count and can only hide myNumTx, when the total
        // is zero or less; it never makes the badge visible.
        LecoUtils.Log("15.8消息未读数量统计 传参：user_id=" + user_id);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);

        // The request runs on the IO scheduler and onNext arrives on the main thread, so views can
        // be touched directly. The subscription is kept in mSubscription, overwriting the
        // reference to the previous request.
        mSubscription = Network.getApiService()
                .queryUserMessageCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("15.8消息未读数量统计 sucess");
                            // The data is converted to MobileUserMessageCount by writing it to
                            // JSON and reading it back with the same Gson instance.
                            MobileUserMessageCount mobileUserMessageCount = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileUserMessageCount.class);
                            if (mobileUserMessageCount.getTotal_count() <= 0) {
                                myNumTx.setVisibility(View.GONE);
                            }

                        } else {
                            LecoUtils.showToast(getBaseContext(), "" + resultJson.getMsg());
                            // Any non-200 reply shows the server message and is also passed to
                            // dengluAgain with the same text.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getBaseContext());
                        }
                    }
                });
    }


    /**
     * Handles a new intent for the existing activity. Only push_type is updated, not isPush, and
     * the tab is reopened only when already logged in. A new intent without the extra sets
     * push_type to 0, which sends initLoginUI to the FragmentA tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LecoUtils.logE("qwe", "qwe onNewIntent");

        if (intent != null) {
            push_type = intent.getIntExtra("push_type", 0);
            LecoUtils.logE("qwe", "qwe 接到 onNewIntent push_type=" + push_type);
        }


        if (isLogin) {
            initLoginUI();

        } else {

            LecoUtils.Log("未登录");
        }
    }

    /**
     * Picks the tab after login and then announces it. For example, push_type 4 runs
     * initFragment(4, fd) and makeYes(4), while 0, 9 or -1 open the FragmentA tab.
     */
    private void initLoginUI() {

        LecoUtils.logE("qwe", "qwe 测试推送启动相应的fragment push_type=" + push_type);
        switch (push_type) {
            case 0:
                initFragment(1, fa);
                makeYes(1);
                break;
            case 1:
                initFragment(4, fd);
                makeYes(4);

                break;

            case 2:
                initFragment(4, fd);
                makeYes(4);
                break;
            case 3:
                initFragment(4, fd);
                makeYes(4);
                break;


            case 4:
                LecoUtils.logE("qwe", "qwe 有系统消息 push_type=" + push_type);

                initFragment(4, fd);
                makeYes(4);
                break;
            case 5:
                initFragment(4, fd);
                makeYes(4);

                break;
            case 6:
                initFragment(4, fd);
                makeYes(4);
                break;
            case 7:
                initFragment(4, fd);
                makeYes(4);
                break;
            default:
                initFragment(1, fa);
                makeYes(1);
                break;
        }
        // fd is set whenever the FragmentD tab has been created, by this call or earlier.
        // setPushType is skipped only if that tab has never existed.
        if (fd != null) {
            fd.setPushType(push_type);
        }

        //登录成功后，把登录信息广播出去
        Intent intent = new Intent(PublicSomething.USER_INFO_UPDATED_BROADCAST_ACTION);
        // These extras are what mUserInfoUpatedReceiver reads, so this activity's own receiver
        // also runs mainactivityUserInfoUpdate with the LOGIN type.
        intent.putExtra("login success", true);
        intent.putExtra("updated type", PublicSomething.UPDATED_TYOPE_LOGIN);
        sendBroadcast(intent);
    }

    /**
     * Each call builds a new client, replacing the field, and starts one fix whose result arrives
     * in locationListener.
     */
    private void initLocation() {
        LecoUtils.logE("zs", "农场定位开始 initLocation ");

        mlocationClient = new AMapLocationClient(getApplicationContext());
        mlocationClient.setLocationOption(getDefaultOption());
        mlocationClient.setLocationListener(locationListener);
        mlocationClient.startLocation();

    }

    /**
     * Asks for a single high-accuracy fix with address details, so the result carries the
     * province, city and city code that locationListener reads.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置gps不优先
        mOption.setHttpTimeOut(10000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setMockEnable(true);//设置允许模拟位置
        return mOption;
    }

    BroadcastReceiver updatemesReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Only error code 0 counts as a fix. It fills the static location fields and then turns the
     * city code into a TCity through queryCityByCode. A nonzero code is only logged, and the
     * previous values stay.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null) {
                LecoUtils.logE("zs", "loc.getLocationDetail()=" + loc.getLocationDetail());
                LecoUtils.logE("zs", "homepage loc.getErrorCode()" + loc.getErrorCode());
                if (loc.getErrorCode() == 0) {
                    currentProvince = loc.getProvince();
                    currentCity = loc.getCity();
                    currentCityCode = loc.getCityCode();
                    lat = loc.getLatitude();
                    lon = loc.getLongitude();
                    LecoUtils.logE("zs", "农场 当前定位城市：" + currentCity + ",currentProvince=" + currentProvince + ",currentCityCode=" + currentCityCode);
                    queryCityByCode(currentCityCode);
                }
            } else {
                LecoUtils.logE("zs", "定位失败");
            }
        }
    };


    /**
     * Reloads the districts of the chosen city, or of the located one if none was chosen, with
     * flag true so FragmentA, FragmentB and FragmentFarm refresh their city UI. A city must have
     * been chosen or located first, or getId() has no object to call.
     */
    public void notifyHaveCityFragment() {
        queryDistrictList(getCurrentSelectCity().getId(), "", null, true);

    }

    /**
     * Stops positioning while the activity is not visible. The client is kept and is released only
     * in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Location starts only when the first result is a grant. Other request codes get
            // nothing beyond the super call.
            case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    initLocation();

                }
                return;
            }
        }
    }

    /**
     * First half of a 3D flip of mainFrameLayout1. It rotates from start to end degrees about the
     * container's centre over 500 ms, speeding up. DisplayNextView then posts SwapViews, which
     * adds the fragment and rotates back in.
     */
    public void applyRotation(boolean zheng, Fragment fragment, float start, float end, int type) {
        // Find the center of the container
        final float centerX = mainFrameLayout1.getWidth() / 2.0f;
        final float centerY = mainFrameLayout1.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Util_Rotate3DAnimation rotation =
                new Util_Rotate3DAnimation(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        // setFillAfter keeps the end angle applied until SwapViews starts the second rotation.
        rotation.setFillAfter(true);

        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(zheng, fragment, type));

        mainFrameLayout1.startAnimation(rotation);
    }

    /**
     * When logged in, fetches the cart count from the server and updates the badge in the reply;
     * otherwise hides the badge. It relies on userSession being non-null whenever isLogin is true.
     */
    private void initUI() {
        LecoUtils.Log("是否登录：" + isLogin + ",cartNum=" + cartNum);

        if (isLogin)
            shoppingChartCount(userSession.getUser().getId(), userSession.getToken());
        else
            cartNumTx.setVisibility(View.GONE);

    }

    /**
     * 重写按键监听，拦截需要处理的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is diverted to backListener only while interception is on and a listener is set,
        // and the method then returns false without calling super. Every other key, and back
        // without interception, goes to the default handling.
        boolean isConsume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当用户按下返回键并且设置了FragmentBackListener才执行我们自己的操作
            if (isInterception() && null != backListener) {
                isConsume = true;
                backListener.onbackForward();
            }
        }
        return isConsume ? false : super.onKeyDown(keyCode, event);
    }

    /**
     * Applies a login, refresh or logout to the activity's static state and badges. It then
     * forwards (success, type) to every UserInfoBaseFragment at the top level and in each tab's
     * child manager. Forwarding happens even when success is false; only the activity's own update
     * is skipped then.
     */
    private void mainactivityUserInfoUpdate(boolean success, int type) {

        //先处理app全局信息更新
        if (success) {
            switch (type) {
                case PublicSomething.UPDATED_TYOPE_LOGIN:
                    // LOGIN and REFRESH both reload the session that the login code saved before
                    // calling initUI, because initUI reads userSession's id and token.
                    userSession = (MobileUserSession) PublicSomething.readObject(getBaseContext(), PublicSomething.USERINFOSAVE);
                    isLogin = true;
                    LecoUtils.Log("initUI 111");
                    initUI();
                    break;
                case PublicSomething.UPDATED_TYOPE_REFRESH:
                    userSession = (MobileUserSession) PublicSomething.readObject(getBaseContext(), PublicSomething.USERINFOSAVE);
                    isLogin = true;
                    LecoUtils.Log("initUI 222");
                    initUI();
                    break;
                // Logout hides both badges directly rather than through setCartNum, so cartNum
                // keeps its last value.
                case PublicSomething.UPDATED_TYOPE_LOGOUT:
                    userSession = null;
                    isLogin = false;
                    cartNumTx.setVisibility(View.GONE);
                    myNumTx.setVisibility(View.GONE);

                    break;
            }
        }

        // getFragments() here lists only the activity-level fragments. The child fragments inside
        // each tab are reached through that tab's own manager below.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            LecoUtils.Log("f=" + f);
            if (f instanceof UserInfoBaseFragment) {
                ((UserInfoBaseFragment) f).userInfoUpdated(success, type);
            }
        }

        // Each tab is checked for null and for a non-empty child list before its children are
        // visited.
        if ( getFa() != null && getFa().getMyFragmentManager().getFragments() != null && getFa().getMyFragmentManager().getFragments().size() > 0 ) {
            for (Fragment f : getFa().getMyFragmentManager().getFragments()) {
                if (f instanceof UserInfoBaseFragment) {
                    ((UserInfoBaseFragment) f).userInfoUpdated(success, type);
                }
            }
        }

        if (getFc() != null && getFc().getMyFragmentManager().getFragments() != null && getFc().getMyFragmentManager().getFragments().size() > 0) {
            for (Fragment f : getFc().getMyFragmentManager().getFragments()) {
                if (f instanceof UserInfoBaseFragment) {
                    ((UserInfoBaseFragment) f).userInfoUpdated(success, type);
                }
            }
        }
        if (getFd() != null && getFd().getMyFragmentManager().getFragments() != null && getFd().getMyFragmentManager().getFragments().size() > 0) {
            for (Fragment f : getFd().getMyFragmentManager().getFragments()) {
                if (f instanceof UserInfoBaseFragment) {
                    ((UserInfoBaseFragment) f).userInfoUpdated(success, type);
                }
            }
        }
        if (getF1() != null && getF1().getMyFragmentManager().getFragments() != null && getF1().getMyFragmentManager().getFragments().size() > 0) {
            for (Fragment f : getF1().getMyFragmentManager().getFragments()) {
                if (f instanceof UserInfoBaseFragment) {
                    ((UserInfoBaseFragment) f).userInfoUpdated(success, type);
                }
            }
        }
        // getF2 creates FragmentFarm if it is missing (a push launch has none yet), so it is asked
        // only once it has been added.
        if (getF2().isAdded() && getF2().getMyFragmentManager().getFragments() != null && getF2().getMyFragmentManager().getFragments().size() > 0) {
            for (Fragment f : getF2().getMyFragmentManager().getFragments()) {
                if (f instanceof UserInfoBaseFragment) {
                    ((UserInfoBaseFragment) f).userInfoUpdated(success, type);
                }
            }
        }
        if (getF3() != null && getF3().getMyFragmentManager().getFragments() != null && getF3().getMyFragmentManager().getFragments().size() > 0) {
            for (Fragment f : getF3().getMyFragmentManager().getFragments()) {
                if (f instanceof UserInfoBaseFragment) {
                    ((UserInfoBaseFragment) f).userInfoUpdated(success, type);
                }
            }
        }
        if (getF4() != null && getF4().getMyFragmentManager().getFragments() != null && getF4().getMyFragmentManager().getFragments().size() > 0) {
            for (Fragment f : getF4().getMyFragmentManager().getFragments()) {
                if (f instanceof UserInfoBaseFragment) {
                    ((UserInfoBaseFragment) f).userInfoUpdated(success, type);
                }
            }
        }
    }

    /**
     * Missing extras default to success=false and type LOGIN, so a bare broadcast changes no login
     * state and only reaches the fragments.
     */
    BroadcastReceiver mUserInfoUpatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("login success", false);
            int type = intent.getIntExtra("updated type", PublicSomething.UPDATED_TYOPE_LOGIN);
            mainactivityUserInfoUpdate(success, type);
        }
    };

    /**
     * Last count from the server or from setCartNum; the badge shows it only when it is above 0.
     */
    private int cartNum = 0;

    /**
     * Second half of the flip, run by a post after the first rotation ends. It adds mfragment over
     * R.id.root_view in a back-stacked transaction, then rotates mainFrameLayout1 from ±90 back to
     * 0, slowing down.
     */
    private final class SwapViews implements Runnable {
        private final boolean mPosition;
        private final Fragment mfragment;
        private int type;

        public SwapViews(boolean position, Fragment fragment, int type) {
            mPosition = position;
            mfragment = fragment;
            this.type = type;
        }

        public void run() {
            final float centerX = mainFrameLayout1.getWidth() / 2.0f;
            final float centerY = mainFrameLayout1.getHeight() / 2.0f;
            Util_Rotate3DAnimation rotation;

            FragmentTransaction tration = null;


            // Types 1, 2, 6 and 7 use the child manager of the FragmentA, FragmentB, FragmentFarm
            // or FragmentFarmProducts tab, and every other type uses the activity's manager. getFb
            // and getF2 create their tab on demand, but getFa and getF3 need the tab to exist
            // already.
            switch (type) {
                case 1:

                    tration = getFa().getMyFragmentManager().beginTransaction();
                    break;
                case 2:
                    tration = getFb().getMyFragmentManager().beginTransaction();
                    break;

                case 6:
                    tration = getF2().getMyFragmentManager().beginTransaction();
                    break;
                case 7:

                    tration = getF3().getMyFragmentManager().beginTransaction();
                    break;

                default:
                    tration = getSupportFragmentManager().beginTransaction();
                    break;
            }

            // R.id.root_view must be a container that the chosen manager can reach, or adding the
            // fragment fails when the transaction runs.
            tration.add(R.id.root_view, mfragment).addToBackStack(null);

            // mPosition picks the side the view enters from: true starts at -90, false at 90, and
            // both end flat at 0.
            if (mPosition) {
                rotation = new Util_Rotate3DAnimation(-90, 0, centerX, centerY, 310.0f, false);
            } else {
                rotation = new Util_Rotate3DAnimation(90, 0, centerX, centerY, 310.0f, false);
            }

            tration.commit();

            rotation.setDuration(500);
            rotation.setFillAfter(true);

            rotation.setInterpolator(new DecelerateInterpolator());
            mainFrameLayout1.startAnimation(rotation);
        }
    }

    /**
     * Carries the flip parameters from applyRotation to SwapViews; only onAnimationEnd acts.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final boolean mPosition;
        private final Fragment mfragment;
        private int type;

        private DisplayNextView(boolean zheng, Fragment fragment, int type) {
            mPosition = zheng;
            mfragment = fragment;
            this.type = type;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posting moves the fragment swap out of the animation callback and onto a later pass
            // of the main message loop.
            mainFrameLayout.post(new SwapViews(mPosition, mfragment, type));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    public void onBackPressed() {


        // Back closes an open menu first. Otherwise it pops one entry from the first tab child
        // stack that has any, checked in the fixed order FragmentD, C, B, A, Weekly, Farm,
        // FarmProducts, OfflineActivity, whatever tab is visible.
        if (isMenuOpen)
            closeMenu();
        else if (fd != null && (fd.getMyFragmentManager().getBackStackEntryCount() > 0)) {
            LecoUtils.Log("返回 fd");
            fd.getMyFragmentManager().popBackStackImmediate();


        } else if (fc != null && (fc.getMyFragmentManager().getBackStackEntryCount() > 0)) {
            LecoUtils.Log("返回 fc");
            fc.getMyFragmentManager().popBackStackImmediate();

        } else if (fb != null && (fb.getMyFragmentManager().getBackStackEntryCount() > 0)) {
            LecoUtils.Log("返回 fb");
            fb.getMyFragmentManager().popBackStackImmediate();

        } else if (fa != null && (fa.getMyFragmentManager().getBackStackEntryCount() > 0)) {
            LecoUtils.Log("返回 fa");

            LecoUtils.Log("返回 fa.getMyFragmentManager().getBackStackEntryCount()="+fa.getMyFragmentManager().getBackStackEntryCount());

            int s = fa.getMyFragmentManager().getBackStackEntryCount();

            for (int i = 0; i < s; i++) {
                LecoUtils.Log("返回 fa.getMyFragmentManager().getFragments().get(" + i + ")=" + fa.getMyFragmentManager().getFragments().get(i));
            }

            // In the FragmentA stack, a single entry whose first child is OffLineActivityFm or
            // QuestionAndAnswerFm is cleared fully with clearBackStack and removeAllChildFragmens
            // instead of a plain pop.
            if (fa.getMyFragmentManager().getBackStackEntryCount() == 1 && (fa.getMyFragmentManager().getFragments().get(0) instanceof OffLineActivityFm || fa.getMyFragmentManager().getFragments().get(0) instanceof QuestionAndAnswerFm)) {

                getFa().clearBackStack();
                getFa().removeAllChildFragmens();

            } else {

                fa.getMyFragmentManager().popBackStackImmediate();
            }


        } else if (f1 != null && (f1.getMyFragmentManager().getBackStackEntryCount() > 0)) {
            LecoUtils.Log("返回 f1");
            f1.getMyFragmentManager().popBackStackImmediate();
        } else if (f2 != null && (f2.getMyFragmentManager().getBackStackEntryCount() > 0)) {
            LecoUtils.Log("返回 f2");
            f2.getMyFragmentManager().popBackStackImmediate();
        } else if (f3 != null && (f3.getMyFragmentManager().getBackStackEntryCount() > 0)) {
            LecoUtils.Log("返回 f3");
            f3.getMyFragmentManager().popBackStackImmediate();
        } else if (f4 != null && (f4.getMyFragmentManager().getBackStackEntryCount() > 0)) {
            LecoUtils.Log("返回 f4");
            f4.getMyFragmentManager().popBackStackImmediate();
        } else {
            LecoUtils.Log("返回 back");

            // exitTime starts at 0, so the first press always shows the toast. Presses at t and
            // t+1500 ms exit; at t and t+2500 ms the second press only shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getBaseContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process after finish(), not just this activity.
                System.exit(0);
            }

        }


    }


    /**
     * Hides from and adds or shows to in one transaction, and records to as currentFragment. When
     * to is already currentFragment, nothing happens.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                // A fragment is added to main_frame_layout only the first time; after that it is
                // just shown, so its state is kept between switches.
                transaction.hide(from).add(R.id.main_frame_layout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    public void switchContenthasdata(Fragment from, Fragment to, String s) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("search", s);
            // Puts s under the key search in fresh arguments on to before the switch, whether to
            // is new or already added.
            to.setArguments(bundle);
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.main_frame_layout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * Called before each switch to an existing tab, so that tab opens at its root. Tabs not
     * created yet are skipped.
     */
    public void clearFmStack() { // 清空各个Fragment的子Fragment栈
        if (fa != null) {
            fa.clearBackStack();
            fa.removeAllChildFragmens();
        }

        if (fb != null) {
            fb.clearBackStack();
            fb.removeAllChildFragmens();
        }

        if (fc != null) {
            fc.clearBackStack();
            fc.removeAllChildFragmens();
        }
        if (fd != null) {
            fd.clearBackStack();
            fd.removeAllChildFragmens();
        }
        if (f1 != null) {
            f1.clearBackStack();
            f1.removeAllChildFragmens();
        }
        if (f2 != null) {
            f2.clearBackStack();
            f2.removeAllChildFragmens();
        }
        if (f3 != null) {
            f3.clearBackStack();
            f3.removeAllChildFragmens();
        }
        if (f4 != null) {
            f4.clearBackStack();
            f4.removeAllChildFragmens();
        }
    }

    private float menuR;
    /**
     * menuR is the arc radius in pixels, a third of the screen width: a 1080 px wide screen gives
     * 1080 × 0.33 = 356.4.
     */
    private float menuRP = 0.33f;//按屏幕宽度的比例计算半径

    /**
     * Per-button offsets shared by doAnimateOpen and doAnimateClose; each call overwrites them
     * before use.
     */
    private Float translationX, translationY, translationX2, translationY2;//位移

    private void getDisplayInfomation() {

        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        LecoUtils.Log("分辨率 x=" + p.x + ",y=" + p.y);

        // Only the width is used, so the arc keeps the same share of the screen on any device.
        menuR = p.x * menuRP;
    }


    private boolean isInterception = false;
    /**
     * Visible only while the menu is open; a click on it closes the menu.
     */
    @Bind(R.id.zhezhao)
    FrameLayout zhezhao;

    /**
     * Decides the outcome of back, tab clicks and main_button. openMenu and closeMenu are its only
     * writers.
     */
    private boolean isMenuOpen = false;

    /**
     * makeYes has no case 7, so this greys the four tab texts and icons and lights f5Img.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //更改底部标签显示
            makeYes(7);
        }
    };
    BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // makeYes has no case 8 either, so this takes the same default branch as receiver.
            makeYes(8);
        }
    };

    /**
     * The intent carries no count; the number is fetched again from the server through initUI.
     */
    BroadcastReceiver updateCartNumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initUI();

        }
    };

    /**
     * True when the launch intent had a nonzero push_type. It only chooses the fallback tab and
     * whether to warn about logging in.
     */
    private boolean isPush;
    @Bind(R.id.main_button)
    LinearLayout mainButton;
    @Bind(R.id.not_menu_ll)
    LinearLayout notMenuLl;
    /**
     * The initFragment methods reset currentFragment to mainCurrentFragment before switching, so a
     * value set through setCurrentFragment never decides which tab is hidden.
     */
    private Fragment currentFragment;
    /**
     * The last tab fragment placed in main_frame_layout. closeMenu compares it with each field to
     * restore the bottom-bar highlight.
     */
    private Fragment mainCurrentFragment;
    private TCity tCity;

    @Bind(R.id.main_frame_layout1)
    FrameLayout mainFrameLayout1;
    @Bind(R.id.main_frame_layout)
    FrameLayout mainFrameLayout;
    private FragmentWeekly f1;
    private FragmentFarm f2;
    private FragmentFarmProducts f3;
    private FragmentOfflineActivity f4;

    private FragmentA fa;
    private FragmentB fb;
    private FragmentC fc;
    private FragmentD fd;
    private FragmentBackListener backListener;

    private List<TDistrict> districts = new ArrayList<>();

    /**
     * Broadcast action sent once the located city has been saved.
     */
    private String LOCATION_FARMLIST = "com.youzhai.location_farmlist";

    /**
     * A chosen city wins over the located one; the result is null if neither exists.
     */
    public TCity getCurrentSelectCity() {
        return currentSelectCity == null ? tCity : currentSelectCity;
    }

    public void setCurrentSelectCity(TCity currentSelectCity) {
        this.currentSelectCity = currentSelectCity;
    }

    @Bind(R.id.f5_img)
    ImageView f5Img;
    @Bind(R.id.fa_img)
    ImageView faImg;
    @Bind(R.id.fa_text)
    TextView faText;
    @Bind(R.id.fb_img)
    ImageView fbImg;
    @Bind(R.id.fb_text)
    TextView fbText;
    @Bind(R.id.fc_img)
    ImageView fcImg;
    @Bind(R.id.fc_text)
    TextView fcText;
    @Bind(R.id.fd_img)
    ImageView fdImg;
    @Bind(R.id.fd_text)
    TextView fdText;


    //退出程序时间计数
    private long exitTime = 0;
    /**
     * Name of the preferences file that holds isfirst.
     */
    private String SAVE = "isfirstopen";
    private SharedPreferences preferences;
    @Bind(R.id.cart_num_tx)
    RoundTextView cartNumTx;
    @Bind(R.id.my_num_tx)
    RoundTextView myNumTx;
    @Bind(R.id.btn1)
    LinearLayout btn1;
    @Bind(R.id.btn2)
    LinearLayout btn2;
    @Bind(R.id.btn3)
    LinearLayout btn3;
    @Bind(R.id.btn4)
    LinearLayout btn4;

    /**
     * Repaints the bottom bar. Cases 1 to 4 give that tab the theme text color and its _yes icon,
     * and the others text_666 and _no icons. Any other value greys all four and lights f5Img. For
     * example, makeYes(3) highlights fcText and fcImg.
     */
    private void makeYes(int i) {
        switch (i) {
            case 1:
                faText.setTextColor(getResources().getColor(R.color.theme));
                fbText.setTextColor(getResources().getColor(R.color.text_666));
                fcText.setTextColor(getResources().getColor(R.color.text_666));
                fdText.setTextColor(getResources().getColor(R.color.text_666));

                faImg.setImageResource(R.mipmap.fa_yes);
                fbImg.setImageResource(R.mipmap.fb_no);
                fcImg.setImageResource(R.mipmap.fc_no);
                fdImg.setImageResource(R.mipmap.fd_no);
                f5Img.setImageResource(R.mipmap.f5_no);
                break;
            case 2:
                faText.setTextColor(getResources().getColor(R.color.text_666));
                fbText.setTextColor(getResources().getColor(R.color.theme));
                fcText.setTextColor(getResources().getColor(R.color.text_666));
                fdText.setTextColor(getResources().getColor(R.color.text_666));


                faImg.setImageResource(R.mipmap.fa_no);
                fbImg.setImageResource(R.mipmap.fb_yes);
                fcImg.setImageResource(R.mipmap.fc_no);
                fdImg.setImageResource(R.mipmap.fd_no);
                f5Img.setImageResource(R.mipmap.f5_no);
                break;
            case 3:
                faText.setTextColor(getResources().getColor(R.color.text_666));
                fbText.setTextColor(getResources().getColor(R.color.text_666));
                fcText.setTextColor(getResources().getColor(R.color.theme));
                fdText.setTextColor(getResources().getColor(R.color.text_666));


                faImg.setImageResource(R.mipmap.fa_no);
                fbImg.setImageResource(R.mipmap.fb_no);
                fcImg.setImageResource(R.mipmap.fc_yes);
                fdImg.setImageResource(R.mipmap.fd_no);
                f5Img.setImageResource(R.mipmap.f5_no);
                break;
            case 4:
                faText.setTextColor(getResources().getColor(R.color.text_666));
                fbText.setTextColor(getResources().getColor(R.color.text_666));
                fcText.setTextColor(getResources().getColor(R.color.text_666));
                fdText.setTextColor(getResources().getColor(R.color.theme));


                faImg.setImageResource(R.mipmap.fa_no);
                fbImg.setImageResource(R.mipmap.fb_no);
                fcImg.setImageResource(R.mipmap.fc_no);
                fdImg.setImageResource(R.mipmap.fd_yes);
                f5Img.setImageResource(R.mipmap.f5_no);
                break;

            default:
                faText.setTextColor(getResources().getColor(R.color.text_666));
                fbText.setTextColor(getResources().getColor(R.color.text_666));
                fcText.setTextColor(getResources().getColor(R.color.text_666));
                fdText.setTextColor(getResources().getColor(R.color.text_666));


                faImg.setImageResource(R.mipmap.fa_no);
                fbImg.setImageResource(R.mipmap.fb_no);
                fcImg.setImageResource(R.mipmap.fc_no);
                fdImg.setImageResource(R.mipmap.fd_no);
                f5Img.setImageResource(R.mipmap.f5_yes);
                break;
        }

    }

    /**
     * Fragment切换，并把推送类型传给FragmentD
     */

    public void initFragment2(int i, BaseFragment fragment, int type) {
        // Like initFragment, but case 4 also stores type as push_type, with mCcurrentManagerType
        // 4, in FragmentD's arguments. When fd already exists it reuses it: it clears every child
        // stack, sets new arguments, switches, highlights the tab and returns early, skipping the
        // add code below.
        LecoUtils.logE("qwe", "initFragment2 111");
        FragmentTransaction tration = getSupportFragmentManager().beginTransaction();

        if (fragment == null) {
            switch (i) {
                case 1:
                    fragment = new FragmentA(); // 创建fragment实体类
                    fa = (FragmentA) fragment;
                    break;
                case 2:
                    fragment = new FragmentB(); // 创建fragment实体类
                    fb = (FragmentB) fragment;
                    break;
                case 3:
                    fragment = new FragmentC(); // 创建fragment实体类
                    fc = (FragmentC) fragment;
                    break;
                case 4:


                    LecoUtils.logE("qwe", "qwe initFragment2 fd =" + fd);


                    // This runs only when the caller passed null, yet fd may still be set. The
                    // null check chooses between creating FragmentD and reusing it.
                    if (fd == null) {
                        LecoUtils.logE("qwe", "qwe initFragment2 fd1 =" + fd);
                        fragment = new FragmentD(); // 创建fragment实体类
                        Bundle bundle = new Bundle();
                        bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                        bundle.putInt("push_type", type);
                        fragment.setArguments(bundle);
                        fd = (FragmentD) fragment;
                    } else {
                        LecoUtils.logE("qwe", "qwe initFragment2 fd2 =" + fd);
                        clearFmStack();
                        currentFragment = mainCurrentFragment;
                        Bundle bundle = new Bundle();
                        bundle.putInt(PublicSomething.mCcurrentManagerType, 4);
                        bundle.putInt("push_type", type);
                        fd.setArguments(bundle);
                        switchContent(currentFragment, fd);
                        mainCurrentFragment = fd;
                        makeYes(4);
                        return;
                    }

                    break;

                case 5:
                    fragment = new FragmentWeekly(); // 创建fragment实体类
                    f1 = (FragmentWeekly) fragment;
                    break;
                case 6:
                    fragment = new FragmentFarm(); // 创建fragment实体类
                    f2 = (FragmentFarm) fragment;
                    break;
                case 7:
                    fragment = new FragmentFarmProducts(); // 创建fragment实体类
                    f3 = (FragmentFarmProducts) fragment;
                    break;
                case 8:
                    fragment = new FragmentOfflineActivity(); // 创建fragment实体类
                    f4 = (FragmentOfflineActivity) fragment;
                    break;


            }

            tration.add(R.id.main_frame_layout, fragment); // Fragment添加到Activity中FrameLayout中
            currentFragment = fragment;
            mainCurrentFragment = fragment;
            // hideFragment hides every stored tab, including the one just assigned. The show() in
            // the same transaction then leaves only that tab visible.
            hideFragment(tration);
            tration.show(fragment).commit(); // 显示Fragment

        } else {
            // An existing fragment is reached through switchContent from the last tab, after every
            // tab's child stack is emptied.
            clearFmStack();
            currentFragment = mainCurrentFragment;
            switchContent(currentFragment, fragment);
            mainCurrentFragment = fragment;
        }
    }


    /**
     * Shows tab i. A null fragment is created, stored in its field, added to main_frame_layout
     * with all others hidden; otherwise every child stack is emptied and switchContent moves from
     * the last tab to it. Callers pass the field itself, as in initFragment(3, fc), so the first
     * call creates the tab and later calls reuse it.
     */
    public void initFragment(int i, BaseFragment fragment) {
        FragmentTransaction tration = getSupportFragmentManager().beginTransaction();

        if (fragment == null) {
            switch (i) {
                case 1:
                    // The add branch does not call clearFmStack, so a new FragmentA clears the
                    // child stacks of FragmentD and FragmentOfflineActivity here.
                    if (fd != null) {
                        fd.clearBackStack();
                        fd.removeAllChildFragmens();
                    }
                    if (f4 != null) {
                        f4.clearBackStack();
                        f4.removeAllChildFragmens();
                    }
                    fragment = new FragmentA(); // 创建fragment实体类
                    fa = (FragmentA) fragment;
                    LecoUtils.Log("启动 fragment A");
                    break;
                case 2:
                    fragment = new FragmentB(); // 创建fragment实体类
                    fb = (FragmentB) fragment;
                    LecoUtils.Log("启动 fragment B");
                    break;
                case 3:
                    fragment = new FragmentC(); // 创建fragment实体类
                    fc = (FragmentC) fragment;
                    LecoUtils.Log("启动 fragment C");
                    break;
                case 4:
                    fragment = new FragmentD(); // 创建fragment实体类
                    fd = (FragmentD) fragment;
                    LecoUtils.Log("启动 fragment D");
                    break;
                case 5:
                    fragment = new FragmentWeekly(); // 创建fragment实体类
                    f1 = (FragmentWeekly) fragment;
                    LecoUtils.Log("启动 fragment 1");
                    break;
                case 6:
                    fragment = new FragmentFarm(); // 创建fragment实体类
                    f2 = (FragmentFarm) fragment;
                    LecoUtils.Log("启动 fragment 2");
                    break;
                case 7:
                    fragment = new FragmentFarmProducts(); // 创建fragment实体类
                    f3 = (FragmentFarmProducts) fragment;
                    LecoUtils.Log("启动 fragment 3");
                    break;
                case 8:
                    // A new FragmentOfflineActivity likewise clears the child stacks of FragmentD
                    // and FragmentA.
                    if (fd != null) {
                        fd.clearBackStack();
                        fd.removeAllChildFragmens();
                    }

                    if (fa != null) {
                        fa.clearBackStack();
                        fa.removeAllChildFragmens();
                    }
                    fragment = new FragmentOfflineActivity(); // 创建fragment实体类
                    f4 = (FragmentOfflineActivity) fragment;
                    break;


            }

            tration.add(R.id.main_frame_layout, fragment); // Fragment添加到Activity中FrameLayout中
            currentFragment = fragment;
            // Both trackers point at the new tab, so the next switch hides it.
            mainCurrentFragment = fragment;
            hideFragment(tration);
            tration.show(fragment).commit(); // 显示Fragment

        } else {
            clearFmStack();
            currentFragment = mainCurrentFragment;
            switchContent(currentFragment, fragment);
            mainCurrentFragment = fragment;
        }
    }

    /**
     * 往fragment里边传参数
     *
     * @param i
     * @param fragment
     * @param data
     */
    public void initFragmenthasdata(int i, BaseFragment fragment, Object data) {
        // Same flow as initFragment, but passes data, which must be a String or null because of
        // the cast, under the key search. A new fragment gets it as arguments before the add; an
        // existing one goes through switchContenthasdata.
        FragmentTransaction tration = getSupportFragmentManager().beginTransaction();

        if (fragment == null) {
            switch (i) {
                case 1:
                    fragment = new FragmentA(); // 创建fragment实体类
                    fa = (FragmentA) fragment;
                    break;
                case 2:
                    fragment = new FragmentB(); // 创建fragment实体类
                    fb = (FragmentB) fragment;
                    break;
                case 3:
                    fragment = new FragmentC(); // 创建fragment实体类
                    fc = (FragmentC) fragment;
                    break;
                case 4:
                    fragment = new FragmentD(); // 创建fragment实体类
                    fd = (FragmentD) fragment;
                    break;
                case 5:
                    fragment = new FragmentWeekly(); // 创建fragment实体类
                    f1 = (FragmentWeekly) fragment;
                    break;
                case 6:
                    fragment = new FragmentFarm(); // 创建fragment实体类
                    f2 = (FragmentFarm) fragment;
                    break;
                case 7:
                    fragment = new FragmentFarmProducts(); // 创建fragment实体类
                    f3 = (FragmentFarmProducts) fragment;
                    break;
                case 8:
                    fragment = new FragmentOfflineActivity(); // 创建fragment实体类
                    f4 = (FragmentOfflineActivity) fragment;

                    break;


            }
            Bundle bundle = new Bundle();
            bundle.putString("search", (String) data);
            fragment.setArguments(bundle);
            tration.add(R.id.main_frame_layout, fragment); // Fragment添加到Activity中FrameLayout中
            currentFragment = fragment;
            mainCurrentFragment = fragment;
            hideFragment(tration);
            tration.show(fragment).commit(); // 显示Fragment

        } else {
            clearFmStack();
            currentFragment = mainCurrentFragment;
            switchContenthasdata(currentFragment, fragment, (String) data);
            mainCurrentFragment = fragment;
        }
    }

    /**
     * Only queues a hide for each tab that exists; the caller commits the transaction.
     */
    public void hideFragment(FragmentTransaction tration) {

        if (fa != null)
            tration.hide(fa);
        if (fb != null)
            tration.hide(fb);
        if (fc != null)
            tration.hide(fc);
        if (fd != null)
            tration.hide(fd);
        if (f1 != null)
            tration.hide(f1);
        if (f2 != null)
            tration.hide(f2);
        if (f3 != null)
            tration.hide(f3);
        if (f4 != null)
            tration.hide(f4);

    }

    /**
     * Lights only f5Img, greys all tab texts, hides the tab content, shows the mask, makes
     * notMenuLl clickable and fans the four buttons out along the arc of radius menuR.
     */
    private void openMenu() {
        faImg.setImageResource(R.mipmap.fa_no);
        fbImg.setImageResource(R.mipmap.fb_no);
        fcImg.setImageResource(R.mipmap.fc_no);
        fdImg.setImageResource(R.mipmap.fd_no);
        f5Img.setImageResource(R.mipmap.f5_yes);

        faText.setTextColor(getResources().getColor(R.color.text_666));
        fbText.setTextColor(getResources().getColor(R.color.text_666));
        fcText.setTextColor(getResources().getColor(R.color.text_666));
        fdText.setTextColor(getResources().getColor(R.color.text_666));

        // INVISIBLE hides the content but keeps mainFrameLayout's space in the layout.
        mainFrameLayout.setVisibility(View.INVISIBLE);
        isMenuOpen = true;
        notMenuLl.setClickable(true);
        zhezhao.setVisibility(View.VISIBLE);
        doAnimateOpen(btn1, 1, menuR);
        doAnimateOpen(btn2, 2, menuR);
        doAnimateOpen(btn3, 3, menuR);
        doAnimateOpen(btn4, 4, menuR);

        btn1.setClickable(true);
        btn2.setClickable(true);
        btn3.setClickable(true);
        btn4.setClickable(true);
    }

    private void closeMenu() {


        // openMenu greyed every tab text, so only the active tab's text gets the theme color back.
        // Each if compares mainCurrentFragment with one field.
        if (mainCurrentFragment == fa) {
            faImg.setImageResource(R.mipmap.fa_yes);
            fbImg.setImageResource(R.mipmap.fb_no);
            fcImg.setImageResource(R.mipmap.fc_no);
            fdImg.setImageResource(R.mipmap.fd_no);
            f5Img.setImageResource(R.mipmap.f5_no);
            faText.setTextColor(getResources().getColor(R.color.theme));
        }
        if (mainCurrentFragment == fb) {
            faImg.setImageResource(R.mipmap.fa_no);
            fbImg.setImageResource(R.mipmap.fb_yes);
            fcImg.setImageResource(R.mipmap.fc_no);
            fdImg.setImageResource(R.mipmap.fd_no);
            f5Img.setImageResource(R.mipmap.f5_no);
            fbText.setTextColor(getResources().getColor(R.color.theme));
        }
        if (mainCurrentFragment == fc) {
            faImg.setImageResource(R.mipmap.fa_no);
            fbImg.setImageResource(R.mipmap.fb_no);
            fcImg.setImageResource(R.mipmap.fc_yes);
            fdImg.setImageResource(R.mipmap.fd_no);
            f5Img.setImageResource(R.mipmap.f5_no);
            fcText.setTextColor(getResources().getColor(R.color.theme));
        }
        if (mainCurrentFragment == fd) {
            faImg.setImageResource(R.mipmap.fa_no);
            fbImg.setImageResource(R.mipmap.fb_no);
            fcImg.setImageResource(R.mipmap.fc_no);
            fdImg.setImageResource(R.mipmap.fd_yes);
            f5Img.setImageResource(R.mipmap.f5_no);
            fdText.setTextColor(getResources().getColor(R.color.theme));
        }


        // The Weekly, Farm, FarmProducts and OfflineActivity tabs share f5Img as their indicator.
        if (mainCurrentFragment == f1 || mainCurrentFragment == f2 || mainCurrentFragment == f3 || mainCurrentFragment == f4) {
            faImg.setImageResource(R.mipmap.fa_no);
            fbImg.setImageResource(R.mipmap.fb_no);
            fcImg.setImageResource(R.mipmap.fc_no);
            fdImg.setImageResource(R.mipmap.fd_no);
            f5Img.setImageResource(R.mipmap.f5_yes);
        }
        mainFrameLayout.setVisibility(View.VISIBLE);
        isMenuOpen = false;
        zhezhao.setVisibility(View.GONE);
        notMenuLl.setClickable(false);


        // The buttons stay VISIBLE but end at scale and alpha 0, so setClickable(false) is what
        // stops taps on them.
        doAnimateClose(btn1, 1, menuR);
        doAnimateClose(btn2, 2, menuR);
        doAnimateClose(btn3, 3, menuR);
        doAnimateClose(btn4, 4, menuR);

        btn1.setClickable(false);
        btn2.setClickable(false);
        btn3.setClickable(false);
        btn4.setClickable(false);
    }

    @OnClick({R.id.not_menu_ll, R.id.shouye, R.id.sousuo, R.id.gouwuche, R.id.my})
    public void onClick(View view) {

        // Any of these clicks closes an open menu first, which makes notMenuLl unclickable, so the
        // not_menu_ll case then does nothing more.
        if (isMenuOpen)
            closeMenu();

        switch (view.getId()) {
            case R.id.not_menu_ll:
                if (notMenuLl.isClickable()) {
                    closeMenu();
                }
                break;
            case R.id.shouye:
                initFragment(1, fa);
                makeYes(1);


                break;
            case R.id.sousuo:
                LecoUtils.Log("点击搜索");

                initFragment(2, fb);

                makeYes(2);

                break;
            case R.id.gouwuche:
                // The cart tab needs a login; otherwise DengluActivity is started and the current
                // tab stays.
                if (isLogin) {
                    initFragment(3, fc);
                    makeYes(3);
                } else {
                    Intent intent = new Intent(MainActivity.this, DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my:


                // EventMsg(1000) is posted on the default EventBus before the FragmentD tab is
                // shown.
                EventBus.getDefault().post(new EventMsg(1000));

                initFragment(4, fd);
                makeYes(4);



                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.main_button})
    public void onClick2(View v) {
        switch (v.getId()) {


            // main_button toggles the menu. btn1 to btn4 open tabs 5 to 8 (Weekly, Farm,
            // FarmProducts, OfflineActivity) and then close the menu, which lights f5Img for these
            // tabs.
            case R.id.main_button:
                if (!isMenuOpen) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
            case R.id.btn1:
                initFragment(5, f1);
                closeMenu();
                break;
            case R.id.btn2:
                initFragment(6, f2);
                closeMenu();
                break;
            case R.id.btn3:
                initFragment(7, f3);
                closeMenu();
                break;
            case R.id.btn4:
                initFragment(8, f4);
                closeMenu();
                break;


            default:
                break;
        }
    }

    /**
     * Moves button i from its start point to a point on a circle of the given radius, at 180
     * degrees plus 40, 75, 105 or 140. With i=1 and radius 356.4, 220 degrees gives x =
     * cos(220°)·356.4 ≈ -273.0 and y = sin(220°)·356.4 ≈ -229.1, so left and up in view
     * coordinates.
     */
    private void doAnimateOpen(View view, int i, float radius) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        double degrees = 180;
        switch (i) {

            case 1:
                degrees += 40;
                break;
            case 2:
                degrees += 75;
                break;
            case 3:
                degrees += 105;
                break;
            case 4:
                degrees += 140;
                break;
            default:
                break;
        }
        float degreesf = (float) degrees;
        float dist = radius;//像素距离


        // 计算位移的坐标
        translationX = (float) Math.cos(((float) (degreesf * Math.PI / 180))) * dist;
        translationY = (float) Math.sin(((float) (degreesf * Math.PI / 180))) * dist;
        // A keyframe at 90% of the distance gives a small bounce: out, back to 90%, out again.
        // Scale and alpha follow the same 1, 0.9, 1 pattern.
        translationX2 = translationX * 9.0f / 10.0f;
        translationY2 = translationY * 9.0f / 10.0f;


        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(view, "translationX",
                0.0f, translationX, translationX2, translationX);
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(view, "translationY",
                0.0f, translationY, translationY2, translationY);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX",
                0.0f, 1.0f, 0.9f, 1.0f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY",
                0.0f, 1.0f, 0.9f, 1.0f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha",
                0.0f, 1.0f, 0.9f, 1.0f);

        animatorSet.playTogether(animatorTransX, animatorTransY,
                animatorScaleX, animatorScaleY, animatorAlpha);
        // All five animators run together over 500 ms.
        animatorSet.setDuration(500).start();
    }

    /**
     * Recomputes the same arc point for button i and animates from there back to 0 while scale and
     * alpha fall from 1 to 0, all over 500 ms.
     */
    private void doAnimateClose(final View view, int i, float radius) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        double degrees = 180;
        switch (i) {
            case 1:
                degrees += 40;
                break;
            case 2:
                degrees += 75;
                break;
            case 3:
                degrees += 105;
                break;
            case 4:
                degrees += 140;
                break;
            default:
                break;
        }
        float degreesf = (float) degrees;
        float dist = radius;//像素距离
        // 计算位移的坐标
        translationX = (float) Math.cos(((float) (degreesf * Math.PI / 180))) * dist;
        translationY = (float) Math.sin(((float) (degreesf * Math.PI / 180))) * dist;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(view, "translationX",
                translationX, 0.0f);
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(view, "translationY",
                translationY, 0.0f);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX",
                1.0f, 0.0f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY",
                1.0f, 0.0f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha",
                1.0f, 0.0f);

        animatorSet.playTogether(animatorTransX, animatorTransY,
                animatorScaleX, animatorScaleY, animatorAlpha);
        animatorSet.setDuration(500).start();
    }

    @OnClick(R.id.zhezhao)
    public void onClick() {

        closeMenu();
    }


    /**
     * On a 200 reply, stores the TCity in tCity and under LOCATIONCITY, broadcasts
     * LOCATION_FARMLIST, and updates FragmentA's city name if that tab exists. It then loads the
     * city's districts with flag false, so no fragment city UI is refreshed.
     */
    private void queryCityByCode(String code) {
        LecoUtils.Log("8.2.1查询城市信息 传参：code=" + code);
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        mSubscription = Network.getApiService()
                .queryCityByCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getBaseContext(), "查询城市信息失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("定位转化成功");

                            tCity = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(
                                    resultJson.getData()), TCity.class);

                            PublicSomething.saveObject(getBaseContext(), PublicSomething.LOCATIONCITY, tCity);
                            LecoUtils.Log("定位转化成功 111 getFa()="+getFa());
                            PublicSomething.sendBroadCast(getBaseContext(), LOCATION_FARMLIST);
                            if (getFa() != null)
                                getFa().setCityname();
                            LecoUtils.Log("定位转化成功 222");

                            queryDistrictList(tCity.getId(), "", null, false);

                        } else {
                            LecoUtils.showToast(getBaseContext(), "" + resultJson.getMsg());
                        }


                    }
                });
    }


    /**
     * Only filters that are set are sent; for example (12, "", null, true) sends just city_id=12.
     * On success districts is replaced and HUOQUQUXIAN is broadcast. With flag true, FragmentA,
     * FragmentB and FragmentFarm refresh their selected-city UI if they are among the activity's
     * fragments.
     */
    private void queryDistrictList(Integer city_id, String district, Integer status, boolean flag) {
        LecoUtils.Log("8.3查询区县列表 传参：city_id=" + city_id + ",district=" + district + ",status=" + status);
        Map<String, Object> map = new HashMap<>();
        if (city_id != null)
            map.put("city_id", city_id);
        if (!TextUtils.isEmpty(district))
            map.put("district", district);
        if (status != null)
            map.put("status", status);

        mSubscription = Network.getApiService()
                .queryDistrictList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getBaseContext(), "查询城市信息失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("查询区县列表 success");

                            // TypeToken carries the List<TDistrict> element type into Gson, which
                            // a plain List.class could not.
                            districts = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(
                                    resultJson.getData()), new TypeToken<List<TDistrict>>() {
                            }.getType());
                            LecoUtils.Log("区县列表 size =" + districts.size() + ",城市=" + city_id + ",区县=" + district);
                            PublicSomething.sendBroadCast(getBaseContext(), HUOQUQUXIAN);

                            if (flag)
                                for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                                    if (getSupportFragmentManager().getFragments().get(i) instanceof FragmentA) {
                                        LecoUtils.Log("选择城市 是A的实例");
                                        getFa().setSelectCityUI();
                                    }
                                    if (getSupportFragmentManager().getFragments().get(i) instanceof FragmentB) {
                                        LecoUtils.Log("选择城市 是B的实例");
                                        getFb().setSelectCityUI();
                                    }
                                    if (getSupportFragmentManager().getFragments().get(i) instanceof FragmentFarm) {
                                        LecoUtils.Log("选择城市 是2的实例");
                                        getF2().setSelectCityUI();
                                    }

                                }
                        } else {
                            LecoUtils.showToast(getBaseContext(), "" + resultJson.getMsg());
                        }

                    }
                });
    }


    /**
     * 购物车商品数量
     *
     * @param user_id
     */
    private void shoppingChartCount(int user_id, String token) {
        // Fetches the cart count and applies the same badge rule as setCartNum: hidden at 0 or
        // less, dots above 99. The reply is parsed as an Integer and unboxed into cartNum.
        LecoUtils.Log("6.2购物车商品数量 传参：user_id=" + user_id);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);

        mSubscription = Network.getApiService()
                .shoppingChartCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        LecoUtils.showToast(getBaseContext(), "查询购物车数量失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {

//                    类型是：int
                            cartNum = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(
                                    resultJson.getData()), Integer.class);


                            if (cartNum > 0) {
                                cartNumTx.setVisibility(View.VISIBLE);
                                cartNumTx.setText("" + cartNum);
                                if (cartNum > 99) {
                                    cartNumTx.setText("...");
                                }
                            } else {
                                cartNumTx.setVisibility(View.GONE);
                            }

                        } else {
                            LecoUtils.showToast(getBaseContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


    /**
     * 登录接口
     */
    private void userLogin(String phone, String password, String device) {
        // On a 200 reply, the session is built, saved under USERINFOSAVE, made the static
        // userSession, and push is initialised again; initLoginUI then picks the tab and
        // broadcasts the login. A non-200 reply or a network error shows a toast and falls back to
        // initDefaultFragmentIfEmpty, and only the error path resets isLogin.
        LecoUtils.logE("qwe", "登录接口 传参：phone=" + phone + ",device=" + device);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("device", device);

        mSubscription = Network.getApiService()
                .userLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MainActivity.isLogin = false;
                        LecoUtils.showToast(getBaseContext(), "自动登录失败");
                        initDefaultFragmentIfEmpty();
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.logE("qwe", "自动登录成功");

                            MobileUserSession userSession = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(
                                    resultJson.getData()), MobileUserSession.class);

                            // The password is copied onto the session before saving, because
                            // onCreate sends getMima() again on the next start.
                            userSession.setMima(password);

                            PublicSomething.saveObject(getBaseContext(), PublicSomething.USERINFOSAVE, userSession);
                            isLogin = true;
                            // Written through the class name because the local variable of the
                            // same name hides the static field.
                            MainActivity.userSession = userSession;// 登录成功切换页面
                            PushManager.getInstance().initialize(getBaseContext()); //登录成功，初始化推送

                            initLoginUI();

                        } else {
                            LecoUtils.showToast(getBaseContext(), "" + resultJson.getMsg());
                            initDefaultFragmentIfEmpty();
                        }

                    }
                });
    }


}
