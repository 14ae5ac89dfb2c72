/*
 * Base for the app's fragments. It holds one mSubscription that onDestroyView cancels, and passes
 * results between fragments: the starting fragment calls startFragmentForresult on the target,
 * which records it as caller with a request flag, and the target's setResult later hands data and
 * that flag to caller.onFragmentResult. Helpers work on the child fragment manager, and onTouch
 * consumes every touch for views that register it.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import com.talnemex.nongchangapp.activity.MainActivity;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {


    /**
     * Passed by AskFm to PublicSomething.fininshFm when closing; 0 unless changed.
     */
    public int currentManagerType = 0;
    private MainActivity mainActivity;
    private BaseFragment caller;        //发送结果给谁的问题
    private int requestFlag;            //请求码
    /**
     * Holds only the latest request; a subclass that assigns a new one replaces the earlier
     * reference.
     */
    protected Subscription mSubscription;

    /**
     * 得到调用该Fragment的结果的Fragment
     */
    public BaseFragment getCaller() {
        return caller;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown so a request still in flight cannot deliver into a
        // destroyed view.
        unsubscribe();
    }

    /**
     * 取消订阅，释放空间
     */
    protected void unsubscribe() {
        // Null when no request was made, and an already finished subscription is skipped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 在这里处理调用此Fragment所传递过来的信息
     */
    public void onFragmentResult(Map data, int requestFlag) {

    }

    /**
     * 设置目标Fragment的结果接收方及请求码
     */
    public void startFragmentForresult(BaseFragment fragment, int requestFlag) {
        // Writes the private fields of the other instance, which Java allows within the same
        // class.
        fragment.caller = this; //把自己赋予
        fragment.requestFlag = requestFlag;
    }

    /**
     * 向他人发送数据
     */
    public void setResult(Map data) {
        // Without a prior startFragmentForresult, caller is null and the result is dropped.
        if (caller != null) {
            caller.onFragmentResult(data, requestFlag);
        }
    }


    /**
     * 拿到MainActivity
     */
    public MainActivity getMainActivity() {
        // Returns null when the fragment is detached; the cast assumes the host is MainActivity.
        mainActivity = (MainActivity) getActivity();
        return mainActivity;
    }

    /**
     * 由于Fragment内嵌Fragment的时候不能使用getFragmentManager.而要使用getChildFragmentManager.所以我们把它封装在这里
     */
    public FragmentManager getMyFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * pop当前manager所管理的全部Fragment
     */
    public void clearBackStack() {
        if (getMyFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the count is read once and that many pops are
            // queued; with 3 entries, 3 pops empty the stack when they run.
            int count = getMyFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                getMyFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Back当前manager所管理的Fragment
     */
    public void popMyBackstack() {
        getMyFragmentManager().popBackStack();
    }

    /**
     * 清除所有Fragment
     */
    public void removeAllChildFragmens() {
        if (getChildFragmentManager().getFragments() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    // Each fragment is removed in its own committed transaction; null slots in the
                    // list are skipped.
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        }

    }

    // 消费触摸事件，防止穿透到下层视图
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
