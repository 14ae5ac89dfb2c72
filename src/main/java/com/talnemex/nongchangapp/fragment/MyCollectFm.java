/*
 * Shows the collection page as four swipeable tabs whose titles highlight the current page. initUI
 * builds a lazy pager adapter that creates each child fragment on first request and keeps it in a
 * field, then selects page 0. Tapping a tab label in onClick and swiping the pager both end in
 * makeChange. makeChange moves the pager and restyles the four labels, so the highlight follows
 * the page either way.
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

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.lazy.LazyFragmentPagerAdapter;
import com.talnemex.nongchangapp.customview.lazy.LazyViewPager;

import java.util.List;

//收藏
public class MyCollectFm extends BaseFragment {
    @Bind(R.id.base_text)
    TextView baseText;
    private LazyFragmentPagerAdapter adapter;
    /**
     * Each is created lazily by getItem and reused while this fragment lives.
     */
    private MyCollectFm1 myCollectFm1;
    private MyCollectFm2 myCollectFm2;
    private MyCollectFm3 myCollectFm3;
    @Bind(R.id.message_tv_1)
    TextView messageTv1;
    @Bind(R.id.message_tv_2)
    TextView messageTv2;
    @Bind(R.id.message_tv_3)
    TextView messageTv3;
    @Bind(R.id.view_pager)
    LazyViewPager viewPager;
    private List<Fragment> fragmentList;
    private MyCollectFm4 myCollectFm4;
    @Bind(R.id.message_tv_4)
    TextView messageTv4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_collect_layout,container,false);
        v.setOnTouchListener(this);
        ButterKnife.bind(this,v);
        baseText.setText("收藏");
        initUI();
        return v;
    }

    /**
     * Needs the bound views, so it runs only after ButterKnife.bind in onCreateView.
     */
    private void initUI() {
        // Uses the child fragment manager so the four pages belong to this fragment rather than to
        // the activity.
        adapter = new LazyFragmentPagerAdapter(getChildFragmentManager()) {

            // Returns the cached fragment for positions 0 to 3, creating it on first request, so a
            // page asked for again gets the same instance. Any other position yields null.
            @Override
            protected Fragment getItem(ViewGroup container, int position) {
                Fragment fragment = null;
                switch (position){
                    case 0:
                        if(myCollectFm1==null){
                            myCollectFm1 = new MyCollectFm1();
                        }
                        fragment  = myCollectFm1;
                        break;
                    case 1:
                        if(myCollectFm2==null){
                            myCollectFm2 = new MyCollectFm2();
                        }
                        fragment  = myCollectFm2;
                        break;
                    case 2:
                        if(myCollectFm3==null){
                            myCollectFm3 = new MyCollectFm3();
                        }
                        fragment = myCollectFm3;
                        break;
                    case 3:
                        if(myCollectFm4==null){
                            myCollectFm4 = new MyCollectFm4();
                        }
                        fragment = myCollectFm4;
                        break;
                    default:;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Must match the cases in getItem and the four labels restyled in makeChange.
                return 4;
            }
        };


        viewPager.setAdapter(adapter);
       //设置可以滑动
        viewPager.setCanScroll(true);
        LecoUtils.Log("设置当前为000 makeChange=0");
        // Highlights the first tab directly; the page listener is registered only afterwards.
        makeChange(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LecoUtils.Log("onPageSelected 执行了 ="+position);
                // A swipe lands here; for example, swiping from page 0 to 1 calls makeChange(1),
                // which makes the second label bold in the theme colour.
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
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back,R.id.message_tv_1,R.id.message_tv_2,R.id.message_tv_3,R.id.message_tv_4})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Uses the fininshFm form that takes a number and the activity, unlike the
                // fragment-manager form the profile page uses.
                PublicSomething.fininshFm(4,this,getMainActivity());
                break;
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
            default:;
        }
    }
    /**
     * Resets all four labels to text_666 and normal weight first, then colours the chosen one with
     * the theme colour in bold. As a result, exactly one label stands out for positions 0 to 3,
     * and none for any other position.
     */
    private void makeChange(int position) {
        viewPager.setCurrentItem(position);
        messageTv1.setTextColor(getResources().getColor(R.color.text_666));
        messageTv2.setTextColor(getResources().getColor(R.color.text_666));
        messageTv3.setTextColor(getResources().getColor(R.color.text_666));
        messageTv4.setTextColor(getResources().getColor(R.color.text_666));
        messageTv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (position){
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
            default:;
        }
    }
}
