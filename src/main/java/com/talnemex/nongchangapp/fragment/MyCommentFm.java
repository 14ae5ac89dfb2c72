/*
 * Hosts the My Comments screen: a title bar with a back button and two tab labels over a pager
 * holding MyCommentFarmFm at index 0 and MyCommentGoodsFm at index 1. Tapping a label or swiping
 * the pager moves to that page, coloring the selected label with the theme color and the other
 * with text_666. While attached to MainActivity it takes over the back button, and both the system
 * back and the on-screen back finish the two child fragments and then this one.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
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
 * 我的评论
 */

public class MyCommentFm extends BaseFragment implements FragmentBackListener {
    @Bind(R.id.farm_tv)
    TextView farmTv;
    @Bind(R.id.goods_tv)
    TextView goodsTv;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.view_pager)
    CustomViewPager viewPager;
    private List<Fragment> fragmentList;
    private FragmentListAdater adapter;
    private MyCommentFarmFm myCommentFarmFm;
    private MyCommentGoodsFm myCommentGoodsFm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_comment_layout,
                container, false);
        view.setOnTouchListener(this);
        // Registers itself as MainActivity's current fragment before the views are bound.
        getMainActivity().setCurrentFragment(this);
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Falls back to manager type 4 when none was set; this must happen before initUI copies
        // the value into the children's arguments.
        if (currentManagerType == 0) {
            currentManagerType = 4;
        }
        baseText.setText("我的评论");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LecoUtils.Log("我的评论 11 current=" + currentManagerType);
                // Finishes both children first and this container last, the same sequence as
                // onbackForward.
                PublicSomething.fininshFm(currentManagerType, myCommentFarmFm, getMainActivity());
                PublicSomething.fininshFm(currentManagerType, myCommentGoodsFm, getMainActivity());
                PublicSomething.fininshFm(currentManagerType, MyCommentFm.this, getMainActivity());

            }
        });
        initUI();
        return view;
    }


    /**
     * Clicks arrive through the binder's debounced listeners on both labels; the label colors are
     * set here as well as in onPageSelected, so either path keeps them matching the page.
     */
    @OnClick({R.id.farm_tv, R.id.goods_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.farm_tv:
                farmTv.setTextColor(getResources().getColor(R.color.theme));
                goodsTv.setTextColor(getResources().getColor(R.color.text_666));
                viewPager.setCurrentItem(0);
                break;
            case R.id.goods_tv:
                farmTv.setTextColor(getResources().getColor(R.color.text_666));
                goodsTv.setTextColor(getResources().getColor(R.color.theme));
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void initUI() {
        fragmentList = new ArrayList<>();
        myCommentFarmFm = new MyCommentFarmFm();
        Bundle bundle = new Bundle();
        // One bundle is shared as the arguments of both children, so both receive the same manager
        // type.
        bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
        myCommentFarmFm.setArguments(bundle);
        fragmentList.add(myCommentFarmFm);
        myCommentGoodsFm = new MyCommentGoodsFm();
        myCommentGoodsFm.setArguments(bundle);
        fragmentList.add(myCommentGoodsFm);
        // Page 0 is the farm list and page 1 the goods list, matching the indices used in onClick
        // and onPageSelected.
        adapter = new FragmentListAdater(getMyFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        farmTv.setTextColor(getResources().getColor(R.color.theme));
        goodsTv.setTextColor(getResources().getColor(R.color.text_666));
        viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Only indices 0 and 1 exist, matching the two entries in fragmentList.
                if (index == 0) {
                    farmTv.setTextColor(getResources().getColor(R.color.theme));
                    goodsTv.setTextColor(getResources().getColor(R.color.text_666));
                } else if (index == 1) {
                    farmTv.setTextColor(getResources().getColor(R.color.text_666));
                    goodsTv.setTextColor(getResources().getColor(R.color.theme));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Back handling is taken over only when the host is MainActivity; onDetach undoes both
        // settings.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBackListener(this);//拦截返回按钮
            ((MainActivity) activity).setInterception(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBackListener(null);//取消拦截返回按钮
            ((MainActivity) getActivity()).setInterception(false);
        }
    }

    @Override
    public void onbackForward() {
        // Called for the back button while this fragment is MainActivity's registered back
        // listener, running the same finish sequence as the on-screen back button.
        LecoUtils.Log("我的评论 current=" + currentManagerType);
        PublicSomething.fininshFm(currentManagerType, myCommentFarmFm, getMainActivity());
        PublicSomething.fininshFm(currentManagerType, myCommentGoodsFm, getMainActivity());
        PublicSomething.fininshFm(currentManagerType, MyCommentFm.this, getMainActivity());
    }
}
