/*
 * Shared static helpers for the app's screens. Objects are stored in SharedPreferences by
 * serializing them and writing the bytes as uppercase hex text: saveObject goes through
 * bytesToHexString, and readObject reverses it through StringToBytes and toByte. Fragment
 * navigation uses an integer manager type from 1 to 8. setCurrentFragmentManagerType copies that
 * type from a fragment's arguments, and the MainActivity overloads of toNextFragment and fininshFm
 * use it to pick which child container's FragmentManager to work on. The remaining methods wrap
 * common view, dialog, broadcast, pull-to-refresh and loading-animation steps so callers set them
 * up the same way.
 */
package com.talnemex.nongchangapp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

import com.flyco.dialog.widget.NormalDialog;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.fragment.BaseFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PublicSomething {


    /**
     * Intent and preference key strings shared with other classes.
     */
    public static final String UPDATED_TYPE = "updated type";
    public static final String UPDATE_SUCCESS = "login success";

    public static final int UPDATED_TYOPE_LOGIN = 1001;
    public static final int UPDATED_TYOPE_REFRESH = 1002;
    public static final int UPDATED_TYOPE_LOGOUT = 1003;
    /**
     * These keys are not final, so any class can reassign them at runtime; mCcurrentManagerType is
     * the Bundle key that setCurrentFragmentManagerType reads.
     */
    public static String USERINFOSAVE = "user_info_save";
    public static String LOCATIONCITY = "location_city";
    public static String ALLCITY = "all_City";
    public static String GOODS_TYPE_SAVE = "goods_type_save";
    public static String mCcurrentManagerType = "currentManagerType";
    public static String USER_INFO_UPDATED_BROADCAST_ACTION = "user_info_update_broadcast_action";
    public static String UPDAPE_CART_NUM = "update_cart_num";
    public static String UPDAPE_MES_NUM = "update_mes_num";
    public static String UPDAPE_CART_DATA = "update_cart_data";
    public static String WECHAT_PAY_SUCCESS = "wechat pay seccuss";
    public static String WECHAT_PAY_FAILE = "wechat pay faile";
    public static String FD_PUSH_TYPE = "fd push type";
    public static String FD_NOTICE = "com_youzhai_fd_notice";
    public static String PLEASELOGINBEFORE = "请先登录账户！";
    public static String GETDATAERROR = "获取数据异常";


    /**
     * Returns 0 when the layout manager is not a LinearLayoutManager, including when none is set,
     * because instanceof is false for null; GridLayoutManager extends LinearLayoutManager and so
     * is handled too.
     */
    public static int getFirstItemPostion(RecyclerView recyclerView) {
        int pos = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            pos = linearLayoutManager.findFirstVisibleItemPosition();
        }
        return pos;
    }

    /**
     * 获取最后一个可见item
     *
     * @param recyclerView
     * @return
     */
    public static int getLastItemPostion(RecyclerView recyclerView) {
        // Same fallback as getFirstItemPostion, so a returned 0 can mean either a real first item
        // or an unsupported layout manager.
        int pos = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            pos = linearLayoutManager.findLastVisibleItemPosition();
        }
        return pos;
    }


    /**
     * The key names both the preferences file and the entry inside it, so each object gets its own
     * file; a non-Serializable obj makes writeObject throw, the error is logged and nothing is
     * stored.
     */
    public static void saveObject(Context ctx, String key, Object obj) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedata = sp.edit();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(obj);
            String string = bytesToHexString(bos.toByteArray());
            sharedata.putString(key, string);
            // commit writes synchronously, so readObject called right after sees the value.
            sharedata.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("zs", "保存obj失败");
        }
    }


    /**
     * Turns each byte into two uppercase hex characters; for example byte -1 masks to 255, giving
     * "ff" and then "FF", and byte 10 gives "a", padded to "0A"; null input returns null and an
     * empty array returns "".
     */
    public static String bytesToHexString(byte[] bArray) {
        if (bArray == null) {
            return null;
        }
        if (bArray.length == 0) {
            return "";
        }
        // The capacity is only a starting size; the buffer grows to twice the array length.
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // The 0xFF mask stops negative bytes from being sign-extended into eight hex digits.
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }


    /**
     * Reads the same file and key that saveObject wrote; returns null when the key is absent, the
     * string is empty, or deserialization throws, so callers must check for null before casting.
     */
    public static Object readObject(Context ctx, String key) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sp.contains(key)) {
                String string = sp.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    byte[] stringToBytes = StringToBytes(string);
                    ByteArrayInputStream bis = new ByteArrayInputStream(stringToBytes);
                    ObjectInputStream is = new ObjectInputStream(bis);
                    Object readObject = is.readObject();
                    return readObject;
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 将大写16进制字符串转回字节数组
    public static byte[] StringToBytes(String hex) {
        // Two characters make one byte, so an odd-length string drops its last character; for
        // example "0AFF" gives len 2 and the bytes 0x0A and 0xFF.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The first character supplies the high four bits and the second the low four; for
            // "FF", 15 shifted left by 4 is 240, OR 15 is 255, which casts to byte -1.
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }


    private static byte toByte(char c) {
        // Maps uppercase hex digits to 0 to 15; lowercase or other characters give -1, so input
        // must match what bytesToHexString produces.
        byte b = (byte) "0123456789ABCDEF".indexOf(c);
        return b;
    }

    /**
     * 设置当前fragment类型
     *
     * @param fragment
     */
    public static void setCurrentFragmentManagerType(BaseFragment fragment) {
        // Stays 0 when there are no arguments, and getInt also returns 0 when the key is missing;
        // either way the default branch runs.
        int getArgumentsIntType = 0;
        if (fragment.getArguments() != null) {
            getArgumentsIntType = fragment.getArguments().getInt(mCcurrentManagerType);
        }
        // Only values 1 to 8 are copied; any other value is logged and leaves currentManagerType
        // unchanged.
        switch (getArgumentsIntType) {
            case 1:
                fragment.currentManagerType = 1;
                break;
            case 2:
                fragment.currentManagerType = 2;
                break;
            case 3:
                fragment.currentManagerType = 3;
                break;
            case 4:
                fragment.currentManagerType = 4;
                break;
            case 5:
                fragment.currentManagerType = 5;
                break;
            case 6:
                fragment.currentManagerType = 6;
                break;
            case 7:
                fragment.currentManagerType = 7;
                break;
            case 8:
                fragment.currentManagerType = 8;
                break;
            default:
                LecoUtils.Log("来源异常 fragment=" + fragment + ",getArgumentsIntType=" + getArgumentsIntType);
                break;
        }
    }

    /**
     * Adds the fragment into root_view on top of what is there and records the step on the back
     * stack, so Back removes it; adding a fragment that is already added makes the transaction
     * throw.
     */
    public static void toNextFragment(FragmentManager fragmentManager, int root_view, Fragment nextFragment){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(root_view, nextFragment).addToBackStack(null).show(nextFragment).commit();
    }
    /**
     * 进入下一次fragment
     *
     *
     * @param mainActivity
     * @param fragmentManagerType
     * @param root_view
     * @param nextFragment
     */
    public static void toNextFragment(MainActivity mainActivity, int fragmentManagerType, int root_view, Fragment nextFragment) {
        FragmentTransaction fragmentTransaction = null;
        // Each type selects one MainActivity child's FragmentManager; unknown types, including 0,
        // fall back to the same manager as type 2.
        switch (fragmentManagerType) {
            case 1://fragmentManager是fa
                fragmentTransaction = mainActivity.getFa().getMyFragmentManager().beginTransaction();
                break;
            case 2://fragmentManager是fb
                fragmentTransaction = mainActivity.getFb().getMyFragmentManager().beginTransaction();
                break;
            case 3://fragmentManager是fc
                fragmentTransaction = mainActivity.getFc().getMyFragmentManager().beginTransaction();
                break;
            case 4://fragmentManager是fd
                fragmentTransaction = mainActivity.getFd().getMyFragmentManager().beginTransaction();
                break;
            case 5://fragmentManager是f1
                fragmentTransaction = mainActivity.getF1().getMyFragmentManager().beginTransaction();
                break;
            case 6://fragmentManager是f2
                fragmentTransaction = mainActivity.getF2().getMyFragmentManager().beginTransaction();
                break;
            case 7://fragmentManager是f3
                fragmentTransaction = mainActivity.getF3().getMyFragmentManager().beginTransaction();
                break;
            case 8://fragmentManager是f4
                fragmentTransaction = mainActivity.getF4().getMyFragmentManager().beginTransaction();
                break;
            default://来源异常处理方式
                fragmentTransaction = mainActivity.getFb().getMyFragmentManager().beginTransaction();
                break;
        }
        fragmentTransaction.add(root_view, nextFragment).addToBackStack(null).show(nextFragment).commit();
    }

    /**
     * 结束fragment
     *
     * @param fragmentManager
     * @param fragment
     * @param fragmentoutstack
     */
    public static void fininshFm(FragmentManager fragmentManager, Fragment fragment, BaseFragment fragmentoutstack) {
        // hide is only queued until commit runs, so popMyBackstack is called before the hide takes
        // effect.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentoutstack.popMyBackstack();
        fragmentTransaction.commit();
    }
    public static void fininshFm(int i, Fragment fragment,MainActivity mainActivity) {
        // Any exception, including one from a plain commit after state is saved, is caught and
        // dropped; types 3, 4, 6 and 7 use commitAllowingStateLoss, which does not throw in that
        // case.
        try {
            switch (i) {
                case 1://fragmentManager是fa
                    FragmentTransaction fragmentTransaction1 = mainActivity.getFa().getMyFragmentManager().beginTransaction();
                    fragmentTransaction1.hide(fragment);
                    mainActivity.getFa().popMyBackstack();
                    fragmentTransaction1.commit();
                    break;
                case 2://fragmentManager是fb
                    FragmentTransaction fragmentTransaction2 = mainActivity.getFb().getMyFragmentManager().beginTransaction();
                    fragmentTransaction2.hide(fragment);
                    mainActivity.getFb().popMyBackstack();
                    fragmentTransaction2.commit();
                    break;
                case 3://fragmentManager是fc
                    FragmentTransaction fragmentTransaction3 = mainActivity.getFc().getMyFragmentManager().beginTransaction();
                    fragmentTransaction3.hide(fragment);
                    mainActivity.getFc().popMyBackstack();
                    fragmentTransaction3.commitAllowingStateLoss();
                    break;
                case 4://fragmentManager是fd
                    FragmentTransaction fragmentTransaction4 = mainActivity.getFd().getMyFragmentManager().beginTransaction();
                    fragmentTransaction4.hide(fragment);
                    mainActivity.getFd().popMyBackstack();
                    fragmentTransaction4.commitAllowingStateLoss();
                    break;
                case 5://fragmentManager是f1
                    FragmentTransaction fragmentTransaction5 = mainActivity.getF1().getMyFragmentManager().beginTransaction();
                    fragmentTransaction5.hide(fragment);
                    mainActivity.getF1().popMyBackstack();
                    fragmentTransaction5.commit();
                    break;
                case 6://fragmentManager是f2
                    FragmentTransaction fragmentTransaction6 = mainActivity.getF2().getMyFragmentManager().beginTransaction();
                    fragmentTransaction6.hide(fragment);
                    mainActivity.getF2().popMyBackstack();
                    fragmentTransaction6.commitAllowingStateLoss();
                    break;
                case 7://fragmentManager是f3
                    FragmentTransaction fragmentTransaction7 = mainActivity.getF3().getMyFragmentManager().beginTransaction();
                    fragmentTransaction7.hide(fragment);
                    mainActivity.getF3().popMyBackstack();
                    fragmentTransaction7.commitAllowingStateLoss();
                    break;
                case 8://fragmentManager是f4
                    FragmentTransaction fragmentTransaction8 = mainActivity.getF4().getMyFragmentManager().beginTransaction();
                    fragmentTransaction8.hide(fragment);
                    mainActivity.getF4().popMyBackstack();
                    fragmentTransaction8.commit();
                    break;
                // An unknown type is only logged, so the fragment stays visible.
                default:
                    LecoUtils.Log("结束 fininshFm i=" + i);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing unless the layout params support margins; the values are pixels, and
     * requestLayout makes the new margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static void showdialog(Dialog dialog, Context context) {
        // The content view is set before show, and the views are found afterwards, so the loading
        // layout must contain both ids.
        dialog.setContentView(R.layout.loading);
        dialog.show();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation at a constant rate with no easing at the ends.
        animation.setInterpolator(lin);
        TextView t = (TextView)dialog.findViewById(R.id.textView_loading);
        t.setText("请稍候...");
        ImageView i  = (ImageView)dialog.findViewById(R.id.imageView_loading);
        i.startAnimation(animation);
    }

    public static void textviewBlod(View view, int textviewId) {
        try {
            // A view that is not a TextView throws ClassCastException, which is swallowed, and a
            // missing id is skipped by the null check.
            TextView tv = (TextView)view.findViewById(textviewId);
            if (null != tv){
                // Fake bold thickens the glyphs in the paint, so it works even when the font has
                // no bold face.
                tv.getPaint().setFakeBoldText(true);
            }
        } catch (Exception e) {

        }
    }

    public static void setTextBlod(TextView... textView) {
        try {
            // If an element is null the loop stops there and the exception is swallowed, so the
            // TextViews before it stay bold and the ones after it are left unchanged.
            for (TextView tv : textView) {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } catch (Exception e) {

        }
    }

    public static String getDeviceMacMd5(Context context) {
        LecoUtils.Log("获取硬件mac地址md5值");
        LecoUtils.Log("获取硬件mac地址md5值=" + LecoUtils.getWifiMac(context));
        // getWifiMac is called twice, once for the log line and once for the value that is hashed.
        return LecoUtils.md5(LecoUtils.getWifiMac(context));
    }

    public static void sendBroadCast(Context context, String flag) {
        // Sends an implicit broadcast with only an action and no extras; receivers registered
        // through registerReceiver with the same string receive it.
        Intent intent = new Intent(flag);
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(Context context, String flag, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter(flag);
        // The receiver stays registered until the caller unregisters it on the same context.
        context.registerReceiver(receiver, intentFilter);
    }

    public static BGAMeiTuanRefreshViewHolder refreshViewHolder(Context context) {
        // The same animation resource is used for release-to-refresh and for refreshing, so the
        // visual does not change between the two states.
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(context, true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_1);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.anim.refresh_refreshing);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.anim.refresh_refreshing);
        return meiTuanRefreshViewHolder;
    }

    private void exitCountDialog(Context context, int layoutId) {
        // The inflated layout replaces the dialog's own content after show.
        NormalDialog dialog = new NormalDialog(context);
        View view = View.inflate(context, layoutId, null);
        dialog.show();
        dialog.setContentView(view);
    }

    public static AnimationDrawable startLoadAnimation(AnimationDrawable anim, ImageView loadImg) {
        // loadImg's background must be an AnimationDrawable or the cast throws; the drawable is
        // returned so it can be passed to stopLoadAnimation.
        AnimationDrawable anim1 = (AnimationDrawable) loadImg.getBackground();
        // Not one-shot, so the frames loop until stop is called.
        anim1.setOneShot(false);
        anim1.start();
        return anim1;
    }

    /**
     * Stops the animation, then shows the content; GONE also frees the loading image's layout
     * space.
     */
    public static void stopLoadAnimation(AnimationDrawable anim, LinearLayout allView, ImageView loadImg) {
        LecoUtils.logE("qwe", "a动画里面");
        LecoUtils.logE("qwe", "anim ="+anim);
        LecoUtils.logE("qwe", "anim.isRunning()="+anim.isRunning());
        anim.stop();
        LecoUtils.Log("allView="+allView);
        allView.setVisibility(View.VISIBLE);
        LecoUtils.Log("loadImg="+loadImg);
        loadImg.setVisibility(View.GONE);
    }

}
