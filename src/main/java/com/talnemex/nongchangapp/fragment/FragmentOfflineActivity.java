/*
 * Shows OffLineActivityFm and QuestionAndAnswerFm as the two pages of a CustomViewPager, switched
 * by two tab labels. onCreateView binds the views, settles currentManagerType and then calls
 * initUI. initUI builds both child fragments, picks the fragment manager for the adapter from that
 * type and wires the page listener. The bold label is kept in step with the shown page, both on a
 * swipe through onPageSelected and on a tap through onClick. The back image clears the getFa()
 * holder when one exists and hands closing to PublicSomething.fininshFm.
 */
package com.talnemex.nongchangapp.fragment;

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
import com.talnemex.nongchangapp.adapter.FragmentListAdater;
import com.talnemex.nongchangapp.customview.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 线下活动
 */
public class FragmentOfflineActivity extends BaseFragment {


    @Bind(R.id.off_line_activity_tv)
    TextView offLineActivityTv;
    @Bind(R.id.question_answer_tv)
    TextView questionAnswerTv;
    @Bind(R.id.view_pager)
    CustomViewPager viewPager;
    private List<Fragment> fragmentList;
    private OffLineActivityFm offLineActivityFm;//线下活动Fragment
    private QuestionAndAnswerFm questionAndAnswerFm;//提问活动Fragment
    private FragmentListAdater adapter;
    @Bind(R.id.back)
    ImageView back;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.offline_activity, container, false);
        view.setOnTouchListener(this);
        getMainActivity().setCurrentFragment(this);
        // Binding has to come before the back visibility change and initUI, because both use the
        // bound fields; an earlier use would hit null references.
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        // A type that is still 0 after the call above is treated as 8, so the back image is hidden
        // and initUI takes the case 8 adapter branch.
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
        // Both children get the same Bundle instance, so each reads the same currentManagerType
        // under the PublicSomething.mCcurrentManagerType key.
        bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
        offLineActivityFm.setArguments(bundle);
        fragmentList.add(offLineActivityFm);
        questionAndAnswerFm = new QuestionAndAnswerFm();
        questionAndAnswerFm.setArguments(bundle);
        fragmentList.add(questionAndAnswerFm);
        LecoUtils.Log("线下活动 getFragmentManager()=" + getFragmentManager() + "," + "getMyFragmentManager()=" + getMyFragmentManager());
        // The adapter's fragment manager follows the type: 1 uses the one from
        // getMainActivity().getFa() and 8 uses the activity's support manager. Any other value
        // leaves adapter unassigned here before it is handed to the pager.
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
        // Keeps the bold label in step with swipes: index 0 bolds the first label, 1 bolds the
        // second, and any other index changes nothing.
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
        // Clears the four bound fields through the binder's unbind, so no views are kept past the
        // fragment's view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.off_line_activity_tv, R.id.question_answer_tv, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The back stack and child fragments of the getFa() holder are cleared only when
                // that holder exists, but fininshFm runs in either case.
                if (getMainActivity().getFa() != null) {//如果FragmentActivity的容器不为空则 跳转到FragmentActivity的容器
                    getMainActivity().getFa().clearBackStack();
                    getMainActivity().getFa().removeAllChildFragmens();
                }
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.off_line_activity_tv:
                // Tapping a label moves the pager and sets the typefaces the same way
                // onPageSelected does for that index.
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


}
