/*
 * Hosts four message pages in a swipeable lazy pager, with four text tabs above it. onCreateView
 * binds the header and tabs and then calls initUI. initUI builds and attaches the adapter, opens
 * the page named by the "message_type" argument, and then listens for page changes. Tab taps and
 * swipes both go through makeChange, which moves the pager and restyles the tabs, so the
 * highlighted tab and the visible page stay in step whichever way the user switches.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.lazy.LazyFragmentPagerAdapter;
import com.talnemex.nongchangapp.customview.lazy.LazyViewPager;

//我的消息：私信、回复、点赞、系统消息
public class MyMessageFm extends BaseFragment implements View.OnClickListener {

    private ImageView back;
    private TextView baseText;
    private TextView messageTv1;
    private TextView messageTv2;
    private TextView messageTv3;
    private TextView messageTv4;
    private LazyViewPager viewPager;
    private LazyFragmentPagerAdapter adapter;
    /**
     * Each page fragment is kept in a field, so it is created at most once per MyMessageFm
     * instance and getItem hands back the same object on repeat requests.
     */
    private MessageFm1 messageFm1;
    private MessageFm2 messageFm2;
    private MessageFm3 messageFm3;
    private MessageFm4 messageFm4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_message, container, false);
        v.setOnTouchListener(this);
        back = (ImageView) v.findViewById(R.id.back);
        baseText = (TextView) v.findViewById(R.id.base_text);
        messageTv1 = (TextView) v.findViewById(R.id.message_tv_1);
        messageTv2 = (TextView) v.findViewById(R.id.message_tv_2);
        messageTv3 = (TextView) v.findViewById(R.id.message_tv_3);
        messageTv4 = (TextView) v.findViewById(R.id.message_tv_4);
        viewPager = (LazyViewPager) v.findViewById(R.id.view_pager);
        back.setOnClickListener(this);
        messageTv1.setOnClickListener(this);
        messageTv2.setOnClickListener(this);
        messageTv3.setOnClickListener(this);
        messageTv4.setOnClickListener(this);
        baseText.setText("我的消息");
        // initUI must run after the tabs and pager are found above, because makeChange restyles
        // the tabs as soon as it is called.
        initUI();
        return v;
    }

    private void initUI() {
        // Four lazy child pages, each made on first request and kept in a field.
        adapter = new LazyFragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            protected Fragment getItem(ViewGroup container, int position) {
                // A position outside 0 to 3 falls to the default case and returns null. getCount
                // returns 4 to match the four cases, so adding a page means changing both.
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (messageFm1 == null) {
                            messageFm1 = new MessageFm1();
                        }
                        fragment = messageFm1;
                        break;
                    case 1:
                        if (messageFm2 == null) {
                            messageFm2 = new MessageFm2();
                        }
                        fragment = messageFm2;
                        break;
                    case 2:
                        if (messageFm3 == null) {
                            messageFm3 = new MessageFm3();
                        }
                        fragment = messageFm3;
                        break;
                    case 3:
                        if (messageFm4 == null) {
                            messageFm4 = new MessageFm4();
                        }
                        fragment = messageFm4;
                        break;
                    default:;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 4;
            }
        };

        viewPager.setAdapter(adapter);
        //设置可以滑动
        viewPager.setCanScroll(true);
        // message_type (0 私信, 1 回复, 2 点赞, 3 系统消息) picks the first tab; a push opens its own.
        int messageType = 0;
        // With no arguments, or no "message_type" key, the first page (index 0) is shown.
        if (getArguments() != null) {
            messageType = getArguments().getInt("message_type", 0);
        }
        LecoUtils.Log("我的消息 message_type=" + messageType);
        // This first selection runs before the page-change listener is registered, so that
        // listener does not react to it. A value outside 0 to 3 leaves every tab grey, since
        // makeChange's switch has no case for it.
        makeChange(messageType);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach makeChange here; its setCurrentItem call then asks for the page
                // that is already current.
                makeChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Opened in the "my" tab (manager 4).
                PublicSomething.fininshFm(4, this, getMainActivity());
                break;
            case R.id.message_tv_1:
                // Tabs map to pages in layout order, from message_tv_1 to page 0 through
                // message_tv_4 to page 3.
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
     * Shows the page and marks its tab bold in the theme color, the others plain grey.
     */
    private void makeChange(int position) {
        // If the pager reports this change through onPageSelected, makeChange runs again with the
        // same position. The steps below give the same result on that repeat.
        viewPager.setCurrentItem(position);
        // Every tab is reset first so that only the one matched below ends up highlighted. For
        // example, going from page 2 to page 0 clears message_tv_3 here and then bolds
        // message_tv_1.
        messageTv1.setTextColor(getResources().getColor(R.color.text_666));
        messageTv2.setTextColor(getResources().getColor(R.color.text_666));
        messageTv3.setTextColor(getResources().getColor(R.color.text_666));
        messageTv4.setTextColor(getResources().getColor(R.color.text_666));
        messageTv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        messageTv4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        switch (position) {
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
