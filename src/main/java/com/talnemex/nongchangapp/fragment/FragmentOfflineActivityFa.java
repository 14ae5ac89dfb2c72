/*
 * Presents OffLineActivityFm and QuestionAndAnswerFm as two pages of a CustomViewPager switched by
 * two tab labels, and also takes over the host's back key. onAttach registers this fragment as
 * MainActivity's back listener with interception on, and onDetach undoes both. onbackForward and
 * the back image run the same steps: clear the getFa() holder when present, then close through
 * PublicSomething.fininshFm. onCreateView binds the views, settles currentManagerType and then
 * calls initUI to build the pages and the adapter.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.FragmentListAdater;
import com.talnemex.nongchangapp.customview.CustomViewPager;
import com.talnemex.nongchangapp.interfaceUtil.FragmentBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 线下活动
 */
public class FragmentOfflineActivityFa extends BaseFragment implements FragmentBackListener {


    @Bind(R.id.off_line_activity_tv)
    TextView offLineActivityTv;
    @Bind(R.id.question_answer_tv)
    TextView questionAnswerTv;
    @Bind(R.id.view_pager)
    CustomViewPager viewPager;
    @Bind(R.id.back)
    ImageView back;
    private List<Fragment> fragmentList;
    private OffLineActivityFm offLineActivityFm;//线下活动Fragment
    private QuestionAndAnswerFm questionAndAnswerFm;//提问活动Fragment
    private FragmentListAdater adapter;
    private long exitTime = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.offline_activity, container, false);
        view.setOnTouchListener(this);
        getMainActivity().setCurrentFragment(this);
        // Binding must precede the back visibility change and initUI, since both read bound fields
        // that are null until this call.
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        // A type still 0 after the call above becomes 8, which hides the back image and makes
        // initUI use the support manager branch.
        if (currentManagerType == 0)
            currentManagerType = 8;
        if (currentManagerType == 8) {//如果是 V4包下的  V4包下碎片 默认是不显示返回按钮的
            back.setVisibility(View.GONE);
        } else
            back.setVisibility(View.VISIBLE);
        LecoUtils.Log("活动问答 currentManagerType=" + currentManagerType);
        initUI();
        return view;
    }


    public void onResume() {
        super.onResume();
    }


    private void initUI() {
        fragmentList = new ArrayList<>();
        offLineActivityFm = new OffLineActivityFm();
        Bundle bundle = new Bundle();
        // One Bundle instance is shared by both children, so they read the same currentManagerType
        // under the PublicSomething.mCcurrentManagerType key.
        bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
        offLineActivityFm.setArguments(bundle);
        fragmentList.add(offLineActivityFm);
        questionAndAnswerFm = new QuestionAndAnswerFm();
        questionAndAnswerFm.setArguments(bundle);
        fragmentList.add(questionAndAnswerFm);
        LecoUtils.Log("线下活动 getFragmentManager()=" + getFragmentManager() + "," + "getMyFragmentManager()=" + getMyFragmentManager());
        // Type 1 takes the fragment manager from getMainActivity().getFa() and type 8 takes the
        // activity's support manager. Any other value leaves adapter unassigned here before it is
        // given to the pager.
        switch (currentManagerType) {
            case 1:
                adapter = new FragmentListAdater(getMainActivity().getFa().getMyFragmentManager(), fragmentList);
                break;
            case 8:
                adapter = new FragmentListAdater(getMainActivity().getSupportFragmentManager(), fragmentList);
                break;
            default:
                break;
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        offLineActivityTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        questionAnswerTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Mirrors swipes onto the labels: index 0 bolds the first label, 1 bolds the second, and
        // other indexes leave the typefaces as they are.
        viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {//滚动中
            }

            public void onPageSelected(int arg0) {//滑动完成
                if (arg0 == 0) {
                    offLineActivityTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    questionAnswerTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else if (arg0 == 1) {
                    offLineActivityTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    questionAnswerTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the binder's unbind, so views are not held after the
        // fragment's view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.off_line_activity_tv, R.id.question_answer_tv, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The holder's back stack and child fragments are cleared only if getFa() returns
                // one, while fininshFm runs either way.
                if (getMainActivity().getFa() != null) {//如果FragmentActivity的容器不为空则 跳转到FragmentActivity的容器
                    getMainActivity().getFa().clearBackStack();
                    getMainActivity().getFa().removeAllChildFragmens();
                }
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.off_line_activity_tv:
                // A tap on a label sets the page and the typefaces exactly as onPageSelected does
                // for that index.
                viewPager.setCurrentItem(0);
                offLineActivityTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                questionAnswerTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.question_answer_tv:
                viewPager.setCurrentItem(1);
                offLineActivityTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                questionAnswerTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof check leaves registration undone for any host that is not a MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) (activity)).setBackListener(this);
            ((MainActivity) (activity)).setInterception(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing the listener and turning interception off pairs with onAttach, so the activity
        // stops calling back into this fragment once it is detached.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) (getActivity())).setBackListener(null);
            ((MainActivity) (getActivity())).setInterception(false);
        }
    }

    @Override
    public void onbackForward() {//事件打回来
        LecoUtils.Log("FragmentOfflineActivityFa 返回");
        if (getMainActivity().getFa() != null) {//如果FragmentActivity的容器不为空则 跳转到FragmentActivity的容器
            getMainActivity().getFa().clearBackStack();
            getMainActivity().getFa().removeAllChildFragmens();
        }
        PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
    }
}
