/*
 * Shows a header and four tab labels above a LazyViewPager that pages through four collection
 * fragments. onCreateView inflates my_collect_layout, lets ButterKnife fill the view fields and
 * then builds the pager in initUI. Tab clicks and page swipes both end in makeChange, which moves
 * the pager and restyles the labels so that the label matching the page is highlighted. The back
 * view hands this fragment to PublicSomething.fininshFm, and onDestroyView releases the bound
 * views.
 */
package com.talnemex.nongchangapp.customview.lazy;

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
import com.talnemex.nongchangapp.fragment.BaseFragment;
import com.talnemex.nongchangapp.fragment.MyCollectFm1;
import com.talnemex.nongchangapp.fragment.MyCollectFm2;
import com.talnemex.nongchangapp.fragment.MyCollectFm3;
import com.talnemex.nongchangapp.fragment.MyCollectFm4;

public class LazyFmTest extends BaseFragment {




    @Bind(R.id.base_text)
    TextView baseText;


    @Bind(R.id.message_tv_1)
    TextView messageTv1;
    @Bind(R.id.message_tv_2)
    TextView messageTv2;
    @Bind(R.id.message_tv_3)
    TextView messageTv3;
    @Bind(R.id.message_tv_4)
    TextView messageTv4;
   
    /**
     * Each page fragment is created on first request and then kept, so getItem returns the same
     * instance for a given position every time.
     */
    private MyCollectFm1 myCollectFm1;
    private MyCollectFm2 myCollectFm2;
    private MyCollectFm3 myCollectFm3;
    private MyCollectFm4 myCollectFm4;
    @Bind(R.id.view_pager)
    LazyViewPager viewPager;
   
    private LazyFragmentPagerAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_collect_layout, container, false);
        // The fragment itself serves as the root's touch listener, which compiles only because
        // BaseFragment supplies the OnTouchListener type.
        view.setOnTouchListener(this);
        // Binding has to come before baseText and initUI use the view fields, which are null until
        // then.
        ButterKnife.bind(this, view);
        baseText.setText("收藏");
        initUI();


        return view;
    }


    private void initUI() {
        // The child fragment manager makes the four pages nested fragments of this one rather than
        // of the activity.
        adapter = new LazyFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            protected Fragment getItem(ViewGroup container, int position) {

                // Any position outside 0 to 3 returns null; getCount of 4 keeps the pager's
                // requests within that range.
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (myCollectFm1 == null)
                            myCollectFm1 = new MyCollectFm1();
                        fragment = myCollectFm1;
                        break;
                    case 1:
                        if (myCollectFm2 == null)
                            myCollectFm2 = new MyCollectFm2();
                        fragment = myCollectFm2;
                        break;
                    case 2:
                        if (myCollectFm3 == null)
                            myCollectFm3 = new MyCollectFm3();
                        fragment = myCollectFm3;
                        break;
                    case 3:
                        if (myCollectFm4 == null)
                            myCollectFm4 = new MyCollectFm4();
                        fragment = myCollectFm4;
                        break;

                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 4;
            }


        };

        viewPager.setAdapter(adapter);
        viewPager.setCanScroll(true);

        // Highlights the first tab and shows page 0 before the listener is attached, so this first
        // call does not also pass through onPageSelected.
        makeChange(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page restyles the tabs the same way a tab click does.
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
        // Clears the ButterKnife-bound fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.message_tv_1, R.id.message_tv_2, R.id.message_tv_3, R.id.message_tv_4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(4, this, getMainActivity());
                break;
           
            // Each tab selects the page whose index is one less than its number, e.g. message_tv_3
            // opens page 2.
            case R.id.message_tv_1:
                makeChange(0);
                break;
            case R.id.message_tv_2:
                makeChange(1);
                break;
            case R.id.message_tv_3:
                makeChange(2);
                break;
            case R.id.message_tv_4:
                makeChange(3);
                break;
        }
    }


    /**
     * Moves the pager to key, resets all four labels to text_666 with a normal typeface, then
     * makes only the matching label theme-coloured and bold; e.g. key 2 shows page 2 and
     * highlights messageTv3. A key outside 0 to 3 leaves every label plain.
     */
    private void makeChange(int key) {
        viewPager.setCurrentItem(key);
        messageTv1.setTextColor(getResources().getColor(R.color.text_666));
        messageTv2.setTextColor(getResources().getColor(R.color.text_666));
        messageTv3.setTextColor(getResources().getColor(R.color.text_666));
        messageTv4.setTextColor(getResources().getColor(R.color.text_666));
        messageTv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


        switch (key) {
            case 0:
                messageTv1.setTextColor(getResources().getColor(R.color.theme));

                messageTv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                messageTv2.setTextColor(getResources().getColor(R.color.theme));
                messageTv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                messageTv3.setTextColor(getResources().getColor(R.color.theme));
                messageTv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                messageTv4.setTextColor(getResources().getColor(R.color.theme));
                messageTv4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }

    }


  
}
