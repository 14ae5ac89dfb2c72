/*
 * Shows another user's profile and lets the viewer browse that user's photos and comments or send
 * them a message. onCreateView binds the views and reads "user_id" from the arguments. When no id
 * is found it shows a toast and closes the fragment; otherwise it builds a two-page ViewPager (0
 * photos, 1 comments) and requests the profile from the server. On a successful reply the data
 * becomes a MobileUserShowVo, both child pages are told to refresh, and the header fills in the
 * avatar, name and badges. One BGARefreshLayout is shared, and its pull-down and load-more
 * callbacks go to whichever page is showing, while the tab row and the pager keep each other's
 * highlight in step.
 */
package com.talnemex.nongchangapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.FragmentListAdater;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.customview.lazy.LazyFragmentPagerAdapter;
import com.talnemex.nongchangapp.model.vo.MobileUserShowVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户信息
 */

public class UserInfoFm extends BaseFragment {

    /**
     * The bound fields are package-private so the generated binder can assign them, and they are
     * null before bind and after unbind.
     */
    @Bind(R.id.vp_viewpager_content)
    ViewPager viewPager;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.image)
    ShapedImageView image;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.pic_img)
    ImageView picImg;
    @Bind(R.id.pic_tv)
    TextView picTv;

    @Bind(R.id.comment_img)
    ImageView commentImg;
    @Bind(R.id.comment_tv)
    TextView commentTv;

    @Bind(R.id.user_identity_img)
    ImageView userIdentityImg;
    @Bind(R.id.user_identity_zhuanjia)
    ImageView userIdentityZhuanjia;

    private List<Fragment> fragmentList;
    private FragmentListAdater fragmentListAdater;
    /**
     * Boxed so that null can mean "no arguments were supplied".
     */
    private Integer user_id;//用户id
    /**
     * Stays null until the profile request succeeds, and it is handed to SendMessageFm as-is.
     */
    public MobileUserShowVo mobileUserShowVo;

    /**
     * mTitles and mFragments are parallel arrays indexed by pager position, so index 0 is photos
     * and index 1 is comments.
     */
    private String[] mTitles;
    private Fragment[] mFragments;
    private LazyFragmentPagerAdapter adapter;

    private SendMessageFm sendMessageFm;//发消息

    private UserInfoPicFm userInfoPicFm;//照片

    private UserInfoCommentFm userInfoCommentFm;//评论

    /**
     * Holds this fragment so the child pages can be constructed with a reference to it.
     */
    private UserInfoFm userInfoFm;

    /**
     * Exposes the single refresh layout that both child pages are driven through.
     */
    public BGARefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_info_layout, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Binding must come before any view field is used, starting with baseText just below.
        ButterKnife.bind(this, view);
        // This must be set before initUI2, which passes it into both child constructors.
        userInfoFm = this;
        baseText.setText("用户信息");
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "user_id" give 0,
            // not null.
            user_id = getArguments().getInt("user_id");
        }
        // This is null only when the fragment had no arguments at all.
        if (user_id == null) {
            LecoUtils.showToast(getContext(), "获取数据异常");
            PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
        } else {
            initUI2();
            queryMobileUserShowInfo(user_id);
        }

        // The refresh header is installed before the delegate so that the first pull already has a
        // view to show.
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
//     刷新的监听事件
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("下拉 getCurrentItem=" + viewPager.getCurrentItem());
                // The current page decides the target: 0 goes to the photos page, 1 to the
                // comments page, and any other position is ignored.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        userInfoPicFm.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                        break;
                    case 1:
                        userInfoCommentFm.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                        break;
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("上拉 getCurrentItem=" + viewPager.getCurrentItem());
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        userInfoPicFm.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                        break;
                    case 1:
                        userInfoCommentFm.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                        break;
                }
                // The layout gets false whichever page handled the request.
                return false;
            }

        });

        // 切换页面时更新标签样式
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This applies the same tab styling as a tap on pic_ll or comment_ll, so a swipe
                // and a tap leave the header looking the same.
                if (position == 0) {
                    picTv.setTextColor(getResources().getColor(R.color.theme));
                    commentTv.setTextColor(getResources().getColor(R.color.text_666));

                    picImg.setImageResource(R.mipmap.send_pic_yes);
                    commentImg.setImageResource(R.mipmap.send_comment_no);
                    // The page is already current here, so this call only repeats the selection.
                    viewPager.setCurrentItem(0);
                } else if (position == 1) {
                    picTv.setTextColor(getResources().getColor(R.color.text_666));
                    commentTv.setTextColor(getResources().getColor(R.color.theme));

                    picImg.setImageResource(R.mipmap.send_pic_no);
                    commentImg.setImageResource(R.mipmap.send_comment_yes);
                    viewPager.setCurrentItem(1);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    private void initUserUI() {
        // The avatar path is appended to SERVER_URL, and a null or empty path falls back to the
        // bundled default head image.
        if (!TextUtils.isEmpty(mobileUserShowVo.getUser_headimg())) {
            Glide.with(getContext())
                    .load(UrlConstant.SERVER_URL + mobileUserShowVo.getUser_headimg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        } else {
            Glide.with(getContext())
                    .load(R.mipmap.moren_head)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        }

        userNameTv.setText(mobileUserShowVo.getUser_name());
        // A null or 0 picker value hides the badge, and any other value shows the picker_2 image.
        if (mobileUserShowVo.getPicker() != null) {
            if (mobileUserShowVo.getPicker() == 0) {
                userIdentityImg.setVisibility(View.GONE);
            } else {
                userIdentityImg.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.mipmap.picker_2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userIdentityImg);
            }
        } else {
            userIdentityImg.setVisibility(View.GONE);
        }
        // Only label_id 3 shows the expert badge; otherwise it is made INVISIBLE and keeps its
        // space, unlike the picker badge, which uses GONE.
        if (mobileUserShowVo.getLabel_id() != null && mobileUserShowVo.getLabel_id() == 3) {
            userIdentityZhuanjia.setVisibility(View.VISIBLE);
        } else {
            userIdentityZhuanjia.setVisibility(View.INVISIBLE);
        }

    }

    private void initUI2() {
        // The array order fixes the page indices that the refresh delegate and the click handler
        // switch on.
        mFragments = new Fragment[2];
        mFragments[0] = userInfoPicFm = new UserInfoPicFm(userInfoFm);//照片
        mFragments[1] = userInfoCommentFm = new UserInfoCommentFm(userInfoFm);//评论
        mTitles = new String[2];
        mTitles[0] = "照片";
        mTitles[1] = "评论";
        // Each item is a fragment that already exists, so the adapter never builds pages itself.
        viewPager.setAdapter(new ContentViewPagerAdapter(getMyFragmentManager()));
    }

    /**
     * An inner class, so it reads the fragment's arrays directly, and getCount is always 2.
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {
        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its manager has no fragment for that
            // position yet.
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    @OnClick({R.id.back, R.id.send_message_tv, R.id.pic_ll, R.id.comment_ll})
    public void onClick(View view) {
        // The ids handled here match the four that the ViewBinder wires to onClick.
        switch (view.getId()) {
            case R.id.back://返回上一级
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.send_message_tv://发消息
                // MainActivity.isLogin gates messaging: a user who is not logged in is sent to
                // DengluActivity instead.
                if (MainActivity.isLogin) {
                    sendMessageFm = new SendMessageFm();
                    Bundle bundle = new Bundle();
                    // Passing currentManagerType lets the next fragment open in the same fragment
                    // stack as this one.
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    // If the profile has not loaded yet, this puts null into the bundle.
                    bundle.putSerializable("user_info", mobileUserShowVo);
                    sendMessageFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, sendMessageFm);
                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.pic_ll://照片
                picTv.setTextColor(getResources().getColor(R.color.theme));
                commentTv.setTextColor(getResources().getColor(R.color.text_666));
                picImg.setImageResource(R.mipmap.send_pic_yes);
                commentImg.setImageResource(R.mipmap.send_comment_no);
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // applies the same styling again.
                viewPager.setCurrentItem(0);
                break;
            case R.id.comment_ll://评论
                picTv.setTextColor(getResources().getColor(R.color.text_666));
                commentTv.setTextColor(getResources().getColor(R.color.theme));
                picImg.setImageResource(R.mipmap.send_pic_no);
                commentImg.setImageResource(R.mipmap.send_comment_yes);
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * 5.16	查看用户信息
     */
    private void queryMobileUserShowInfo(int user_id) {
        LecoUtils.Log("5.16查看用户信息 user_id=" + user_id);
        // The request body is a map holding only user_id.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        // The subscription is kept in mSubscription, the network call runs on the io scheduler,
        // and results come back on the main thread so views can be updated.
        mSubscription = Network.getApiService().queryMobileUserShowInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown, and the child pages are not refreshed.
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // Only code 200 counts as success, and any other code shows the server's
                        // msg text.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.16查看用户信息 success");
                            // The untyped data is serialized back to JSON and parsed again to turn
                            // it into a typed MobileUserShowVo.
                            mobileUserShowVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson
                                            (resultJson.getData()),
                                    MobileUserShowVo.class);
                            // The child pages start loading only after the profile arrives, and
                            // initUserUI must follow the assignment above because it reads
                            // mobileUserShowVo.
                            userInfoPicFm.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                            userInfoCommentFm.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                            initUserUI();
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


    private void initUI() {
        fragmentList = new ArrayList<Fragment>();
        if (userInfoPicFm == null) {
            userInfoPicFm = new UserInfoPicFm();
        }
        fragmentList.add(userInfoPicFm);

        if (userInfoCommentFm == null) {
            userInfoCommentFm = new UserInfoCommentFm(userInfoFm);
        }
        fragmentList.add(userInfoCommentFm);
        fragmentListAdater = new FragmentListAdater(getMyFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentListAdater);
        LecoUtils.Log("viewPager 的高度=" + viewPager.getHeight());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
