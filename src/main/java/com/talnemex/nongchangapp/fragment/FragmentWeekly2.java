/*
 * Builds a tab screen in onCreateView, which fills a three-image banner, a list of six placeholder
 * articles, a sort popup and a pull-to-refresh layout. The sort row exists twice, once inline
 * (sortRl) and once pinned at the top (sortLlTop). The MyScrollView callback and the list's scroll
 * listener switch which of the two rows is visible. Either row opens the same SortPop below
 * itself, and the zhezhao overlay shows while the popup is open. View fields are valid only
 * between ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
package com.talnemex.nongchangapp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.adapter.SingleTypePopAdapter;
import com.talnemex.nongchangapp.adapter.WeeklyListAdapter;
import com.talnemex.nongchangapp.customview.MyScrollView;
import com.talnemex.nongchangapp.model.vo.MobileArticleVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自然科普
 */

public class FragmentWeekly2 extends BaseFragment {
    @Bind(R.id.banner_main_default)
    BGABanner bannerMainDefault;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.sort_tv)
    TextView sortTv;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.sort_rl)
    RelativeLayout sortRl;
    @Bind(R.id.zhezhao)
    View zhezhao;
    @Bind(R.id.sort_tv_top)
    TextView sortTvTop;
    @Bind(R.id.sort_rl_top)
    RelativeLayout sortRlTop;
    @Bind(R.id.sort_ll_top)
    LinearLayout sortLlTop;
    @Bind(R.id.my_scroll_view)
    MyScrollView myScrollView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    private WeeklyListAdapter adapter;
    /**
     * Banner image URLs and their captions, kept index-aligned: caption i in listpictext belongs
     * to URL i in listpic, and setData receives both lists.
     */
    private List<String> listpic = new ArrayList<>();
    private List<String> listpictext = new ArrayList<>();
    /**
     * Labels for the sort popup; the fragment owns the list, but SortPop.initPop fills it.
     */
    private List<String> sortList = new ArrayList<>();
    private List<MobileArticleVo> list;

    /**
     * Created in initSortPop on each onCreateView; onClick shows it only when it is non-null.
     */
    private SortPop sortPop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_weekly, container, false);
        // The fragment itself is passed as the touch listener, so it must be a
        // View.OnTouchListener, either directly or through BaseFragment.
        view.setOnTouchListener(this);
        getMainActivity().setCurrentFragment(this);
        // Binding has to come before everything below, because every following step reads a bound
        // view field that is null until now.
        ButterKnife.bind(this, view);
        // The lists are filled here so that setData below receives three URLs and three captions.
        initBannerDate();
        setListener();
        bannerMainDefault.setData(listpic, listpictext);
        loadData();
        back.setVisibility(View.GONE);
        baseText.setText("自然科普");
        // When stop is true, the pinned sort bar shows and the inline row hides; when it is false,
        // the reverse happens.
        myScrollView.setCallback(new MyScrollView.StopCall() {
            @Override
            public void stopSlide(boolean stop) {
                if (stop) {
                    sortLlTop.setVisibility(View.VISIBLE);
                    sortRl.setVisibility(View.GONE);
                } else {
                    sortRl.setVisibility(View.VISIBLE);
                    sortLlTop.setVisibility(View.GONE);
                }
            }
        });
        // initSortPop must run after binding, because its show and dismiss listeners toggle the
        // bound zhezhao view.
        initSortPop();
        initUI();
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(getContext(), true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.bga_refresh_mt_pull_down);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.anim.bga_refresh_mt_change_to_release_refresh);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.anim.bga_refresh_mt_refreshing);
        refreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        // 为BGARefreshLayout设置自定义headerview
        View headerView = View.inflate(getContext(), R.layout.fragment_weekly_headview, null);
        refreshLayout.setCustomHeaderView(headerView, true);
        // Both callbacks only log. Returning false from the load-more callback tells
        // BGARefreshLayout that nothing more will load, so it does not stay in the loading-more
        // state.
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
        return view;
    }

    /**
     * The popup's show and dismiss listeners make the zhezhao overlay visible exactly while the
     * popup is open.
     */
    private void initSortPop() {
        sortPop = new SortPop(getActivity());
        sortPop.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                zhezhao.setVisibility(View.VISIBLE);
            }
        });
        sortPop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                zhezhao.setVisibility(View.GONE);
            }
        });
    }

    private void initUI() {
        list = new ArrayList<>();
        adapter = new WeeklyListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1, 1, R.color.line_color);
        recyListview.addItemDecoration(decoration);
        // Six empty MobileArticleVo objects give the list six rows to display, and they reach the
        // adapter through addItems.
        for (int i = 0; i < 6; i++) {
            list.add(new MobileArticleVo());
        }
        adapter.addItems(list);
        recyListview.setAdapter(adapter);
        adapter.setItemClickListener(new WeeklyListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }
        });
        recyListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // The cast is valid because initUI installs a LinearLayoutManager. The pinned bar is
            // rechecked only when the scroll state changes, not on each onScrolled. For example,
            // once row index 2 is fully visible, 2 > 1 shows the bar, and scrolling back until
            // only rows 0 and 1 are fully visible hides it. The MyScrollView callback also sets
            // sortLlTop, so whichever fires last decides.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                super.onScrollStateChanged(recyclerView, newState);
                if (llm.findLastCompletelyVisibleItemPosition() > 1) {
                    sortLlTop.setVisibility(View.VISIBLE);
                } else {
                    sortLlTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clears and refills the lists on every call, so a recreated view keeps the three banner
     * entries.
     */
    private void initBannerDate() {
        listpic.clear();
        listpictext.clear();
        listpic.add("http://images.example/refreshlayout/images/staggered1.png");
        listpic.add("http://images.example/refreshlayout/images/staggered3.png");
        listpic.add("http://sc.jb51.net/uploads/allimg/150702/14-150F20U244193.jpg");
        listpictext.add("第1张图");
        listpictext.add("第2张图");
        listpictext.add("第3张图");
    }

    private void setListener() {
        // A banner tap only logs the tapped position.
        bannerMainDefault.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object o, int position) {
                LecoUtils.Log("轮播图的点击事件" + position);
            }
        });
    }

    private void loadData() {
        // Each banner item is an ImageView that Glide fills from the URL string. The holder
        // drawable shows while the image loads and if loading fails, dontAnimate skips the
        // fade-in, and centerCrop fills the view.
        bannerMainDefault.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner bgaBanner, ImageView itemView, String model, int position) {
                Glide.with(itemView.getContext())
                        .load(model)
                        .placeholder(R.drawable.holder)
                        .error(R.drawable.holder)
                        .dontAnimate()
                        .centerCrop()
                        .into(itemView);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every view field is null, so no code may use one until the next
        // onCreateView binds again.
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves three ids and dispatches on view.getId(). The search icon only ends any
     * refresh or load-more that is in progress. Both sort rows show the same sortPop and differ
     * only in the anchor, so the popup appears below the tapped row, offset by (0, 1), with the
     * screen left undimmed.
     */
    @OnClick({R.id.search_img, R.id.sort_rl, R.id.sort_rl_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_img://搜索
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                break;
            case R.id.sort_rl:       //排序
                if (sortPop != null)
                    sortPop
                            .anchorView(sortRl)
                            .offset(0, 1)
                            .dimEnabled(false)
                            .gravity(Gravity.BOTTOM)
                            .show();
                break;
            case R.id.sort_rl_top:       //排序
                if (sortPop != null)
                    sortPop
                            .anchorView(sortRlTop)
                            .offset(0, 1)
                            .dimEnabled(false)
                            .gravity(Gravity.BOTTOM)
                            .show();
                break;
            default:
                break;
        }
    }

    /**
     * As a non-static inner class, SortPop uses the fragment's getActivity() and sortList.
     * BasePopup obtains its content from onCreatePopupView, which binds list before initPop
     * configures it.
     */
    class SortPop extends BasePopup<SortPop> {
        @Bind(R.id.list)
        RecyclerView list;
        private SingleTypePopAdapter mySortPopAdapter;

        public SortPop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            View inflate = View.inflate(getActivity(), R.layout.one_list_pop_layout, null);
            // Binding must come before initPop, which sets the layout manager and adapter on list.
            ButterKnife.bind(this, inflate);
            initPop();
            return inflate;
        }

        /**
         * Nothing needs adjusting before the popup shows, because initPop sets up all of its
         * content.
         */
        @Override
        public void setUiBeforShow() {
        }

        /**
         * Clears and refills the fragment-level sortList with the four options each time it runs,
         * so recreating the popup view does not repeat them.
         */
        private void initPop() {
            mySortPopAdapter = new SingleTypePopAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            list.setHasFixedSize(true);
            list.setLayoutManager(layoutManager);
            list.setItemAnimator(new DefaultItemAnimator());
            sortList.clear();
            sortList.add("全部");
            sortList.add("悠摘栽培");
            sortList.add("悠摘采摘");
            sortList.add("星级农场");
            mySortPopAdapter.addItems(sortList);
            list.setAdapter(mySortPopAdapter);
            // The selection lives only in the adapter. For example, tapping row 2 while row 0 is
            // selected sets the current selection to 2, and tapping row 2 again changes nothing.
            mySortPopAdapter.setItemClickListener(new SingleTypePopAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (mySortPopAdapter.getCurrentSelect() != postion) {
                        mySortPopAdapter.setCurrentSelect(postion);
                    }
                }
            });
        }
    }
}
