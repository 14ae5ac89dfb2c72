/*
 * Shows a farm's comment pictures full-screen in a swipeable pager, with the poster's details on a
 * sliding drawer underneath. onCreateView inflates and binds the layout, reads farm_id from the
 * arguments and asks the server for the farm's image id list. On success, the ids go into idlist
 * and initUI fills urlList, sets up the pager and attaches the comment list. Tapping a photo
 * toggles the title bar and the drawer through the othershow flag, and opening or closing the
 * drawer also hides or shows the title. onDestroyView unbinds the views, sets a result map and
 * broadcasts VIEWBIGPICOVER.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.adapter.ViewPicCommentAdapter;
import com.talnemex.nongchangapp.customview.HackyViewPager;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.customview.WrappingSlidingDrawer;
import com.talnemex.nongchangapp.model.vo.MobileImgInfoVo;
import com.talnemex.nongchangapp.model.vo.MobileReplyVo;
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

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Description : 图片滑动看大图
 */
public class ViewBigPicFmSlideOld extends BaseFragment {


    @Bind(R.id.pic1)
    ImageView pic1;
    @Bind(R.id.view_pager)
    HackyViewPager viewPager;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_ll)
    LinearLayout titleLl;
    @Bind(R.id.handle)
    LinearLayout handle;
    @Bind(R.id.content)
    LinearLayout content;
    @Bind(R.id.click_show)
    RelativeLayout clickShow;
    @Bind(R.id.WrappingSlidingDrawer)
    WrappingSlidingDrawer WrappingSlidingDrawer;
    @Bind(R.id.head_handle)
    LinearLayout headHandle;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.user_head_img)
    ShapedImageView userHeadImg;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.user_identity_img)
    ImageView userIdentityImg;
    @Bind(R.id.user_star_img)
    ImageView userStarImg;
    @Bind(R.id.pic_content_tv)
    TextView picContentTv;
    @Bind(R.id.pic_time_tv)
    TextView picTimeTv;
    @Bind(R.id.dianzan_img)
    ImageView dianzanImg;
    @Bind(R.id.dianzan_num_tv)
    TextView dianzanNumTv;
    @Bind(R.id.reply_tv)
    TextView replyTv;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    /**
     * Broadcast message sent from onDestroyView so listeners know the viewer closed.
     */
    public static String VIEWBIGPICOVER = "view big pic over";//看大图结束传递的消息

    /**
     * Stays 0 when the fragment has no arguments or the key is missing, because Bundle.getInt
     * defaults to 0.
     */
    private int farm_id;//由arguments带过来的farm_id
    private AllPicFm allPicFm;

    /**
     * Overwritten by every instantiateItem call, so it refers only to the most recently created
     * page, not to the one on screen.
     */
    private PhotoView photoView;
    /**
     * Backs the pager adapter: getCount returns its size and instantiateItem loads the entry at
     * the page position.
     */
    private List<String> urlList = new ArrayList<>();
    private SamplePagerAdapter adapter;
    /**
     * Page shown when the adapter is first attached; the listener set in initPicDetailUI updates
     * it on each page change.
     */
    private int currentPosition = 0;

    private ViewPicCommentAdapter viewPicCommentAdapter;

    private List<MobileReplyVo> list;

    /**
     * True while the title bar and drawer are visible; isShow hides or shows them and then flips
     * it.
     */
    private boolean othershow = true;//控件是否显示

    /**
     * Replaced by the parsed list when the id query succeeds.
     */
    private List<Integer> idlist;
    /**
     * Set by queryFarmCommentImgDetail just before initPicDetailUI runs, which reads it without a
     * null check.
     */
    private MobileImgInfoVo mobileImgInfoVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the caller adds the returned view to the container itself.
        view = inflater.inflate(R.layout.view_pic_slide_2, container, false);

        // The fragment itself is the root view's touch listener.
        view.setOnTouchListener(this);
        getMainActivity().setCurrentFragment(this);
        PublicSomething.setCurrentFragmentManagerType(this);

        idlist = new ArrayList<>();

        // Must run before any bound field is used; the listeners set up below dereference
        // refreshLayout, WrappingSlidingDrawer and titleLl.
        ButterKnife.bind(this, view);

        // Without arguments the query below is sent with farm_id 0.
        if (getArguments() != null) {
            farm_id = getArguments().getInt("farm_id");
        }

        //通过farm_id 去取数据
        queryFramCommentImgIds(null, farm_id, null);

        // The id query above delivers on the main thread, which this method occupies, so these
        // setups finish before initUI can run.
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        // Both callbacks only log; returning false from load-more keeps the layout out of its
        // loading-more state.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("这是下拉 !!!!");
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                LecoUtils.Log("这是上拉 !!!!");
                return false;
            }
        });

        // An open drawer covers the image info, so the title bar is hidden; the close listener
        // shows it again.
        WrappingSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                LecoUtils.Log("onDrawerOpened");
                titleLl.setVisibility(View.GONE);
            }
        });

        WrappingSlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                LecoUtils.Log("onDrawerClosed");
                titleLl.setVisibility(View.VISIBLE);
            }
        });


        return view;
    }

    /**
     * 展示查询到的图片详情数据
     */
    private void initPicDetailUI() {
        // The null check makes the pager setup run only once; later calls only refresh the header
        // fields below.
        if (adapter == null) {
            adapter = new SamplePagerAdapter();
            viewPager.setAdapter(adapter);

            /**
             *  Sets the currently selected page.
             */
            viewPager.setCurrentItem(currentPosition);

            // The listener records the selected page so currentPosition follows swipes.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    LecoUtils.Log("图片滑动到的 currentposition = " + currentPosition);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        //展示头部用户信息
        if (!TextUtils.isEmpty(mobileImgInfoVo.getUser_headimg()))
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileImgInfoVo.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
        else {
            Glide.with(getContext()).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
        }
        // Names longer than 10 characters are cut to their first 10; a 12-character name shows
        // characters 0 to 9.
        if (mobileImgInfoVo.getUser_name().length() > 10) {
            userNameTv.setText(mobileImgInfoVo.getUser_name().substring(0, 10));
        } else {
            userNameTv.setText(mobileImgInfoVo.getUser_name());
        }
        // A null star leaves the icon as it is; 0 and 1 share the one-star icon, and any value
        // outside 0 to 5 matches no case and changes nothing.
        if (mobileImgInfoVo.getStar()!=null){
            switch (mobileImgInfoVo.getStar()){
                case 0:
                case 1:
                    userStarImg.setImageResource(R.mipmap.star_small_1);
                    break;
                case 2:
                    userStarImg.setImageResource(R.mipmap.star_small_2);
                    break;
                case 3:
                    userStarImg.setImageResource(R.mipmap.star_small_3);
                    break;
                case 4:
                    userStarImg.setImageResource(R.mipmap.star_small_4);
                    break;
                case 5:
                    userStarImg.setImageResource(R.mipmap.star_small_5);
                    break;
            }
        }

        picContentTv.setText(mobileImgInfoVo.getDescription());
        picTimeTv.setText(mobileImgInfoVo.getCreate_time());
        // Any nonzero is_praise counts as praised.
        if (mobileImgInfoVo.getIs_praise() != 0) {
            dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
        } else {
            dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
        }
        // Concatenation hands setText a String; passing a bare int would make TextView treat it as
        // a resource id.
        dianzanNumTv.setText("" + mobileImgInfoVo.getPraise_count());
        replyTv.setText("" + mobileImgInfoVo.getReply_count());
    }

    /**
     * Called after the id query succeeds; fills urlList, attaches the pager and sets up the
     * comment list.
     */
    private void initUI() {
        // Five fixed addresses are added, so the pager shows five pages.
        urlList.add("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1492412655&di=e3dcc941186aef76250ddf1d2e9aa594&src=http://img.taopic.com/uploads/allimg/140320/240381-1403200H43713.jpg");
        urlList.add("http://pic17.nipic.com/20111122/6759425_152002413138_2.jpg");
        urlList.add("http://pic.58pic.com/58pic/14/27/45/71r58PICmDM_1024.jpg");
        urlList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492422756978&di=472ea958b1e9ce79d8eaa07b83c25e07&imgtype=0&src=http%3A%2F%2Fpic14.nipic.com%2F20110505%2F4562712_154327538175_2.jpg");
        urlList.add("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1492419242&di=680cd4cba24175121894397941bb9dc2&src=http://pic.58pic.com/58pic/13/56/06/76j58PIC2RH_1024.jpg");

        // Unlike initPicDetailUI, this always creates a new adapter, and its page listener only
        // logs without updating currentPosition.
        adapter = new SamplePagerAdapter();
        viewPager.setAdapter(adapter);

        /**
         *  Sets the currently selected page.
         */
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LecoUtils.Log("图片滑动到的222 currentposition = " + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The list starts empty and nothing is added to it before addItems below, so the comment
        // list shows no rows.
        list = new ArrayList<>();
        //recyclerview
        viewPicCommentAdapter = new ViewPicCommentAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // setHasFixedSize tells RecyclerView that item changes never change its own size, so it
        // can skip a full relayout.
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        for (int i = 0; i < 6; i++) {
        }

        viewPicCommentAdapter.addItems(list);
        recyListview.setAdapter(viewPicCommentAdapter);
    }

    /**
     * super runs first, then the bound views are cleared; the result and broadcast below touch no
     * bound field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        LecoUtils.Log("看大图结束");


        LecoUtils.Log("要落地了");
        //这个是发送结果
        Map<String, String> map = new HashMap<>();
        // setResult receives a one-entry map before the broadcast is sent.
        map.put("key", "神州六号");
        setResult(map);
        //分发
        PublicSomething.sendBroadCast(getContext(), VIEWBIGPICOVER);
    }

    /**
     * 把结果回传给目标fragment
     */
    private void sendResult(int resultOk) {
        // Without a target fragment nothing is delivered.
        if (getTargetFragment() == null) {
            return;
        }
        Intent intent = new Intent();
        // Calls the target's onActivityResult directly with its request code, the given result
        // code and an empty Intent.
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultOk, intent);
    }

    /**
     * Visibility is chosen from the flag's current value: true hides both views, false shows them.
     */
    private void isShow() {
        if (othershow) {//显示
            titleLl.setVisibility(View.GONE);
            WrappingSlidingDrawer.setVisibility(View.GONE);

        } else {
            titleLl.setVisibility(View.VISIBLE);
            WrappingSlidingDrawer.setVisibility(View.VISIBLE);
        }

        // Flipped after applying, so the next tap does the opposite.
        othershow = !othershow;
    }

    /**
     * Pager adapter that creates one zoomable PhotoView per entry in urlList.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView; Glide loads the address at the same position into
            // it.
            photoView = new PhotoView(container.getContext());
            Glide.with(getContext())
                    .load(urlList.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(photoView);
            // Now just add PhotoView to ViewPager and return it
            LecoUtils.Log("adapter 里面的position =" + position);
            // The view must be added to the container before it is returned; the returned view is
            // also the page key checked in isViewFromObject.
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Any tap, on the photo or outside it, toggles the overlay controls.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v2) {
                    isShow();
                }

                @Override
                public void onOutsidePhotoTap() {
                    isShow();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the PhotoView returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem uses the view itself as the page
            // key.
            return view == o;
        }
    }

    /**
     * The binder routes all four ids here, but only back and all_pic_ll have cases; the like and
     * reply areas fall through to default and do nothing.
     */
    @OnClick({R.id.back, R.id.all_pic_ll, R.id.dianzan_click_ll, R.id.reply_click_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes this fragment through the current manager type.
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.all_pic_ll://点击底部全部图片 去到查看全部
                // Opens the all-pictures screen for the same farm, passing on the manager type and
                // farm_id.
                allPicFm = new AllPicFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                bundle.putInt("farm_id", farm_id);
                allPicFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, allPicFm);
                break;
            default:
                break;
        }
    }

    /**
     * 查询农场评论图片ID集合
     */
    private void queryFramCommentImgIds(Integer user_id, Integer farm_id, Integer type_id) {
        // Only non-null parameters go into the map, so the call from onCreateView sends just
        // farm_id.
        LecoUtils.Log("12.2查询（农场评论）图片ID集合" + " user_id=" + user_id + ",farm_id=" + farm_id + ",type_id=" + type_id);
        Map<String, Object> map = new HashMap<>();
        if (user_id != null)
            map.put("user_id", user_id);
        if (farm_id != null)
            map.put("farm_id", farm_id);
        if (type_id != null)
            map.put("type_id", type_id);

        // mSubscription is replaced by each query, so it holds only the latest request.
        mSubscription = Network.getApiService().queryFramCommentImgIds(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // 200 is the only success code; any other code shows the server message
                        // and closes the fragment.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("12.2查询（农场评论）图片ID集合 success");
                            // Serializing data back to JSON and parsing it with a TypeToken turns
                            // whatever form data holds into a List<Integer>.
                            idlist = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()),
                                    new TypeToken<List<Integer>>() {
                                    }.getType());

                            //业务处理，展示照片
                            initUI();

                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            // The outer class name is needed because this refers to the Observer
                            // here.
                            PublicSomething.fininshFm(currentManagerType, ViewBigPicFmSlideOld.this, getMainActivity());
                        }
                    }
                });
    }

    /**
     * 查询农场评论图片详情
     */
    private void queryFarmCommentImgDetail(Integer user_id, int img_id) {
        LecoUtils.Log("12.3查询（农场评论）图片详情" + " user_id=" + user_id + ",img_id=" + img_id);

        // A transparent loading dialog is shown for the request; both onError and onNext dismiss
        // it.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> map = new HashMap<>();
        if (user_id != null)
            map.put("user_id", user_id);
        // img_id is always sent, unlike the optional user_id.
        map.put("img_id", img_id);

        mSubscription = Network.getApiService().queryFarmCommentImgDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("12.3查询（农场评论）图片详情 success");

                            // Same JSON round trip as the id query, here into MobileImgInfoVo;
                            // initPicDetailUI then fills the pager and the header from it.
                            mobileImgInfoVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileImgInfoVo.class);
                            initPicDetailUI();

                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }
}
