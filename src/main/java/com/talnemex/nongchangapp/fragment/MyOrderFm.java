/*
 * Fragment that shows orders as five tabs over a lazily filled pager. onCreateView inflates the
 * layout, binds the views and calls initUI. initUI installs an adapter that creates and caches one
 * child fragment per page, picks the starting page from the "order" argument, then listens for
 * page changes. Tab clicks, swipes and the initial pick all go through makeChange, which moves the
 * pager and restyles the tab row so that one tab is highlighted for any page in 0..4.
 */
package com.talnemex.nongchangapp.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.lazy.LazyFragmentPagerAdapter;
import com.talnemex.nongchangapp.customview.lazy.LazyViewPager;

import java.util.List;

public class MyOrderFm extends BaseFragment {

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.order_tv_1)
    TextView orderTv1;
    @Bind(R.id.order_tv_2)
    TextView orderTv2;
    @Bind(R.id.order_tv_3)
    TextView orderTv3;
    @Bind(R.id.order_tv_4)
    TextView orderTv4;
    @Bind(R.id.order_tv_5)
    TextView orderTv5;
    @Bind(R.id.view_pager)
    LazyViewPager viewPager;

    private LazyFragmentPagerAdapter adapter;
    private List<Fragment> fragmentList;

    /**
     * Each child page is kept here once built, so the adapter returns the same instance every time
     * its position is requested again.
     */
    private MyOrderFm1All myOrderFm1All;
    private MyOrderFm2Pay myOrderFm2Pay;
    private MyOrderFm3Send myOrderFm3Send;
    private MyOrderFm4Receive myOrderFm4Receive;
    private MyOrderFm5Evaluate myOrderFm5Evaluate;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_layout, container, false);
        view.setOnTouchListener(this);
        // Binding has to come before initUI, because initUI and makeChange use the bound tab views
        // and pager.
        ButterKnife.bind(this, view);
        baseText.setText("我的订单");
        initUI();
        return view;
    }

    private void initUI() {
        adapter = new LazyFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            protected Fragment getItem(ViewGroup container, int position) {
                // A position outside 0..4 matches no case and returns null; getCount keeps the
                // pager inside that range.
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (myOrderFm1All == null)
                            myOrderFm1All = new MyOrderFm1All();
                        fragment = myOrderFm1All;
                        break;
                    case 1:
                        if (myOrderFm2Pay == null)
                            myOrderFm2Pay = new MyOrderFm2Pay();
                        fragment = myOrderFm2Pay;
                        break;
                    case 2:
                        if (myOrderFm3Send == null)
                            myOrderFm3Send = new MyOrderFm3Send();
                        fragment = myOrderFm3Send;
                        break;
                    case 3:
                        if (myOrderFm4Receive == null)
                            myOrderFm4Receive = new MyOrderFm4Receive();
                        fragment = myOrderFm4Receive;
                        break;
                    case 4:
                        if (myOrderFm5Evaluate == null)
                            myOrderFm5Evaluate = new MyOrderFm5Evaluate();
                        fragment = myOrderFm5Evaluate;
                        break;
                }
                return fragment;
            }
            @Override
            public int getCount() {
                // Must stay equal to the number of cases in getItem and to the five tab views.
                return 5;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setCanScroll(true);
        // Maps the "order" argument to a starting page, using 0 when the key is absent. A value
        // outside 0..4 matches no case, so the pager is not moved and no tab is restyled. This
        // runs before the page listener is registered, so the tabs are styled here by the direct
        // call.
        switch (getArguments().getInt("order", 0)) {
            case 0:
                makeChange(0);
                break;
            case 1:
                makeChange(1);
                break;
            case 2:
                makeChange(2);
                break;
            case 3:
                makeChange(3);
                break;
            case 4:
                makeChange(4);
                break;
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step when the user swipes between pages.
                makeChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; makeChange dereferences those
        // fields, so it must not run after this point.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.order_tv_1, R.id.order_tv_2, R.id.order_tv_3, R.id.order_tv_4, R.id.order_tv_5})
    public void onClick(View view) {
        // Tab n selects page n-1, so order_tv_3 shows page 2. The back view instead closes this
        // fragment through the shared helper.
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(4, this, getMainActivity());
                break;
            case R.id.order_tv_1:
                makeChange(0);
                break;
            case R.id.order_tv_2:
                makeChange(1);
                break;
            case R.id.order_tv_3:
                makeChange(2);
                break;
            case R.id.order_tv_4:
                makeChange(3);
                break;
            case R.id.order_tv_5:
                makeChange(4);
                break;
        }
    }

    /**
     * Resets all five tabs to the text_666 colour and normal weight, then gives the tab for
     * position the theme colour and bold; for position 3, only orderTv4 ends up bold. Resetting
     * first is what clears the tab highlighted before. A position outside 0..4 leaves every tab in
     * the reset style.
     */
    private void makeChange(int position) {
        // The pager is moved first; the restyling below runs the same way whether or not the page
        // actually changed.
        viewPager.setCurrentItem(position);
        orderTv1.setTextColor(getResources().getColor(R.color.text_666));
        orderTv2.setTextColor(getResources().getColor(R.color.text_666));
        orderTv3.setTextColor(getResources().getColor(R.color.text_666));
        orderTv4.setTextColor(getResources().getColor(R.color.text_666));
        orderTv5.setTextColor(getResources().getColor(R.color.text_666));
        orderTv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        orderTv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        orderTv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        orderTv4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        orderTv5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (position) {
            case 0:
                orderTv1.setTextColor(getResources().getColor(R.color.theme));
                orderTv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                orderTv2.setTextColor(getResources().getColor(R.color.theme));
                orderTv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                orderTv3.setTextColor(getResources().getColor(R.color.theme));
                orderTv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                orderTv4.setTextColor(getResources().getColor(R.color.theme));
                orderTv4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 4:
                orderTv5.setTextColor(getResources().getColor(R.color.theme));
                orderTv5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    // Saves no state, not even the superclass's.
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
