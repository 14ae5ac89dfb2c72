/*
 * Shows the paged comment list for one farm or one product, chosen by the farm_goods argument,
 * with a row of star and picture filter tags above it. Every reload goes through the refresh
 * layout: a pull-down or a call to beginRefreshing resets page to 1 and calls queryComment and
 * queryCommentType, while a pull-up calls queryComment for the next page. The filter fields
 * starNum and has_img are shared state: a tag click sets them and refreshes, queryComment sends
 * them, and initFlowData reads them back to mark the selected tag. Rows open the comment detail or
 * the author's page, and the title button opens the comment writer. A delete is confirmed, sent,
 * broadcast and then followed by a refresh.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.FarmPinlunAdapter;
import com.talnemex.nongchangapp.customview.FlowLayout;
import com.talnemex.nongchangapp.model.mymodel.FarmLableModel;
import com.talnemex.nongchangapp.model.vo.MobileCommentTypeVo;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 全部评论
 */

public class AllCommentsFm extends BaseFragment {

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.flowlayout)
    FlowLayout flowlayout;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    /**
     * Holds every row shown. queryComment clears it on page 1 and appends each later page to it.
     */
    private FarmPinlunAdapter farmPinlunAdapter;
    /**
     * Holds only the last page parsed, not all the rows; the adapter keeps the full list.
     */
    private List<MobileCommentVo> farmPinlunList;
    /**
     * The last page asked for. It becomes 1 on each refresh and goes up by one on each load-more,
     * and queryComment steps it back when that load fails.
     */
    private int page;
    private int pageSize;//一页条数
    /**
     * Read just before new rows are added, so the list can scroll back near where the user was.
     */
    private int firstItemPosition;//上拉加载更多时定位用
    private WriteCommentFm writeCommentFm;
    /**
     * Action strings broadcast after a successful delete: the first in farm mode, the second in
     * product mode.
     */
    private final String WRITECOMMENT = "com.youzhai.writecommtent";
    private final String WRITECOMMENT_GOODS = "com.youzhai.writecommtent_goods";
    /**
     * Filters for queryComment. Null means no filter, and a null value is left out of the request.
     * After a tag click at most one is set: has_img 1 for the picture tag, or starNum 1 to 5.
     */
    private Integer has_img;
    private Integer starNum;
    /**
     * True only when farm_goods is 1. Any other value, or no arguments, leaves it false and
     * selects product mode.
     */
    private boolean isFarm;
    private String goodsName;
    private int goodsId;
    private int farmId;
    private String farmName;
    /**
     * Created on the first row click and reused after that, with its arguments replaced before
     * each navigation.
     */
    private CommentDetailFm commentDetailFm;
    /**
     * Every request started while the view is up, since several run at once and mSubscription
     * keeps only the last; cleared in onDestroyView, before the views are unbound.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_comments_layout, container, false);
        view.setOnTouchListener(this);
        // Binding has to happen before any bound view is used below; the generated binder fills
        // baseText, rightText, flowlayout, recyListview and refreshLayout.
        ButterKnife.bind(this, view);

        // Paging restarts at page 1 with 10 rows a page each time the view is created.
        page = 1;
        pageSize = 10;
        firstItemPosition = 0;
        PublicSomething.setCurrentFragmentManagerType(this);

        // farm_goods 1 reads farm_id and farm_name, and 2 reads goods_id and goods_name. Any other
        // value reads no ids, so requests go out with id 0 in product mode.
        if (getArguments() != null) {
            if (getArguments().getInt("farm_goods") == 1) {
                farmId = getArguments().getInt("farm_id");
                farmName = getArguments().getString("farm_name");
                isFarm = true;
            } else if (getArguments().getInt("farm_goods") == 2) {
                goodsId = getArguments().getInt("goods_id");
                goodsName = getArguments().getString("goods_name");
                isFarm = false;
            }
        }

        // Only farm mode shows the write-comment button; product mode hides it.
        if (isFarm) {
            baseText.setText("农场评价");
            rightText.setText("写评论");
            rightText.setVisibility(View.VISIBLE);
        } else {
            baseText.setText("农产品评价");
            rightText.setVisibility(View.GONE);
        }

        // Has to run before the refresh below, because the first response is fed into
        // farmPinlunAdapter.
        initFarmPinlun();

        // The header view comes from PublicSomething; the delegate set next decides what each
        // gesture loads.
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                //下拉获取数据
                LecoUtils.Log("全部评论页下拉");
                // A refresh always restarts at page 1 and also reloads the tag counts, so the tag
                // row is rebuilt after every tag click or delete. The user id is sent only when
                // logged in, and ref_type is 1 for a farm and 2 for a product.
                page = 1;
                if (isFarm) {
                    //获取评论数据
                    if (MainActivity.isLogin) {
                        queryComment(page, pageSize, starNum, has_img, 1, farmId, MainActivity.userSession.getUser().getId(), null);
                    } else {
                        queryComment(page, pageSize, starNum, has_img, 1, farmId, null, null);
                    }
                    //获取评论tag数量
                    queryCommentType(1, farmId);
                } else {
                    //获取评论数据
                    if (MainActivity.isLogin) {
                        queryComment(page, pageSize, starNum, has_img, 2, goodsId, MainActivity.userSession.getUser().getId(), null);
                    } else {
                        queryComment(page, pageSize, starNum, has_img, 2, goodsId, null, null);
                    }
                    //获取评论tag数量
                    queryCommentType(2, goodsId);
                }

            }

            // Runs on pull-up. isCanLoadMoreData stays false until a full page has come back, so
            // before the first answer, or after a short page, this only shows a toast and returns
            // false, and no load-more view is left waiting.
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                //上拉获取更多
                if (isCanLoadMoreData) {
                    LecoUtils.Log("全部评论页上拉");
                    page = page + 1;
                    if (isFarm) {
                        if (MainActivity.isLogin) {
                            queryComment(page, pageSize, starNum, has_img, 1, farmId, MainActivity.userSession.getUser().getId(), null);
                        } else {
                            queryComment(page, pageSize, starNum, has_img, 1, farmId, null, null);
                        }
                    } else {
                        if (MainActivity.isLogin) {
                            queryComment(page, pageSize, starNum, has_img, 2, goodsId, MainActivity.userSession.getUser().getId(), null);
                        } else {
                            queryComment(page, pageSize, starNum, has_img, 2, goodsId, null, null);
                        }
                    }
                    // Returning true keeps the load-more view showing until queryComment's
                    // observer calls endLoadingMore.
                    return isCanLoadMoreData;
                } else {
                    LecoUtils.showToast(getContext(), "暂无数据");
                }
                return false;
            }
        });

        // Starts the first load by driving the delegate above, the same path a pull-down takes.
        refreshLayout.beginRefreshing();

        return view;
    }

    /**
     * 初始化农场评论
     */
    private void initFarmPinlun() {
        // The list starts empty. Rows arrive only through addItems in queryComment, which is also
        // where the adapter is attached to the RecyclerView.
        farmPinlunAdapter = new FarmPinlunAdapter(getContext());
        farmPinlunList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setHasFixedSize(true);
        recyListview.setItemAnimator(new DefaultItemAnimator());


        farmPinlunAdapter.setmDeleteClickListener(new FarmPinlunAdapter.onDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // The row's comment id, not its position, is passed to the dialog and from there
                // to deleteMyComment as the id.
                exitCountDialog(farmPinlunAdapter.getDataList().get(position).getComment_id());
            }
        });

        farmPinlunAdapter.setOnUserInfoClickListener(new FarmPinlunAdapter.onUserInfoClickListener() {
            @Override
            public void onUserInfoClick(View view, int position) {
                UserInfoFm userInfoFm = new UserInfoFm();
                Bundle bundle1 = new Bundle();
                // The bundle carries the comment author's user id and the current manager type
                // that toNextFragment also receives.
                bundle1.putInt("user_id",farmPinlunAdapter.getDataList().get(position).getUser_id());
                bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                userInfoFm.setArguments(bundle1);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, userInfoFm);
            }
        });

        // All three callbacks (row, like, reply) open the same detail screen with the same bundle;
        // only the comment id and farm_goods (1 or 2, matching isFarm) differ.
        farmPinlunAdapter.setmItemClickListener(new FarmPinlunAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //查看详情,传评论id
                if (commentDetailFm == null) {
                    // Only the first click creates the detail fragment; later clicks reuse it.
                    commentDetailFm = new CommentDetailFm();
                }
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                if (isFarm) {
                    bundle.putInt("farm_goods", 1);
                    bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                } else {
                    bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                    bundle.putInt("farm_goods", 2);
                }
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }

            @Override
            public void ondianzanClick(View view, int position) {
                if (commentDetailFm == null) {
                    commentDetailFm = new CommentDetailFm();
                }
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                if (isFarm) {
                    bundle.putInt("farm_goods", 1);
                    bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                } else {
                    bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                    bundle.putInt("farm_goods", 2);
                }
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }

            @Override
            public void onreplyClick(View view, int position) {
                if (commentDetailFm == null) {
                    commentDetailFm = new CommentDetailFm();
                }
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                if (isFarm) {
                    bundle.putInt("farm_goods", 1);
                    bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                } else {
                    bundle.putInt("comment_id", farmPinlunAdapter.getDataList().get(position).getComment_id());
                    bundle.putInt("farm_goods", 2);
                }
                commentDetailFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, commentDetailFm);
            }
        });
    }

    /**
     * Builds a confirm dialog from exit_count_dialog. The parameter holds the comment id. Cancel
     * only closes the dialog; confirm sends the delete with the logged-in user's id and token and
     * then closes the dialog without waiting for the answer.
     */
    private void exitCountDialog(final int position) {
        final NormalDialog dialog = new NormalDialog(getContext());
        View contentView = View.inflate(getContext(), R.layout.exit_count_dialog, null);
        ((TextView) contentView.findViewById(R.id.content_tv)).setText("是否删除此条评论？");
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel_tv);
        TextView sure = (TextView) contentView.findViewById(R.id.sure_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMyComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), position);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(contentView);
    }

    /**
     * 设置标签数据
     */
    public void initFlowData() {
        // Removes the old tags first, because each successful queryCommentType rebuilds the whole
        // row. This method reads mobileCommentTypeVo, so it is only called once that has been
        // stored.
        flowlayout.removeAllViews();
        // Tag order fixes the index used below: 0 is all, 1 to 5 are five stars down to one star,
        // and 6 is pictures. The all tag gets -1 in place of a count.
        List<FarmLableModel> mVals = new ArrayList<>();
        mVals.add(new FarmLableModel("全部", -1));
        mVals.add(new FarmLableModel("五星", mobileCommentTypeVo.getFive()));
        mVals.add(new FarmLableModel("四星", mobileCommentTypeVo.getFour()));
        mVals.add(new FarmLableModel("三星", mobileCommentTypeVo.getThree()));
        mVals.add(new FarmLableModel("二星", mobileCommentTypeVo.getTwo()));
        mVals.add(new FarmLableModel("一星", mobileCommentTypeVo.getOne()));
        // The picture tag exists only in product mode. Example: with starNum 4 and has_img null
        // the marked index is 6 - 4 = 2, the four-star tag; with neither set it is 0.
        if (!isFarm) {
            mVals.add(new FarmLableModel("有图", mobileCommentTypeVo.getHas_img()));
        }
        // The tag of the filter in force is marked again, since a tag click's refresh rebuilds them.
        mVals.get(has_img != null ? 6 : starNum != null ? 6 - starNum : 0).setSelect(true);

        // tvList keeps the views in the same order as mVals, so a click can restyle every tag by
        // index.
        final List<TextView> tvList = new ArrayList<>();
        for (int i = 0; i < mVals.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.farm_label_tv, flowlayout, false);
            tvList.add(tv);
            tv.setText(mVals.get(i).toString());
            if (mVals.get(i).isSelect()) {
                tv.setBackgroundResource(R.drawable.theme_allcircle_stroke_bg);
                tv.setTextColor(getResources().getColor(R.color.theme));
            } else {
                tv.setBackgroundResource(R.drawable.notwhitebg_circle_bg);
                tv.setTextColor(getResources().getColor(R.color.text_666));
            }
            final String tvStr = tv.getText().toString();

            // Copied into a final local so each listener keeps its own tag position.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one tag ends up selected. Only starNum and has_img, set below, carry
                    // that choice into the rebuilt row.
                    for (int j = 0; j < mVals.size(); j++) {
                        mVals.get(j).setSelect(false);
                    }
                    mVals.get(index).setSelect(true);

                    // Each case sets one filter and clears the other, so the star filter and the
                    // picture filter are never combined.
                    switch (index) {
                        case 0:
                            LecoUtils.Log("全部");
                            starNum = null;
                            has_img = null;
                            break;
                        case 1:
                            LecoUtils.Log("五星");
                            starNum = 5;
                            has_img = null;
                            break;
                        case 2:
                            LecoUtils.Log("四星");
                            starNum = 4;
                            has_img = null;
                            break;
                        case 3:
                            LecoUtils.Log("三星");
                            starNum = 3;
                            has_img = null;
                            break;
                        case 4:
                            LecoUtils.Log("二星");
                            starNum = 2;
                            has_img = null;
                            break;
                        case 5:
                            LecoUtils.Log("一星");
                            starNum = 1;
                            has_img = null;
                            break;
                        case 6:
                            LecoUtils.Log("有图");
                            starNum = null;
                            has_img = 1;
                            break;
                    }

                    // Restyles at once so the choice shows before the refresh rebuilds the row.
                    for (int k = 0; k < tvList.size(); k++) {
                        if (mVals.get(k).isSelect()) {
                            tvList.get(k).setBackgroundResource(R.drawable.theme_allcircle_stroke_bg);
                            tvList.get(k).setTextColor(getResources().getColor(R.color.theme));
                        } else {
                            tvList.get(k).setBackgroundResource(R.drawable.notwhitebg_circle_bg);
                            tvList.get(k).setTextColor(getResources().getColor(R.color.text_666));
                        }
                    }

                    //这里设置选中状态和获取评论
                    refreshLayout.beginRefreshing();

                }
            });
            flowlayout.addView(tv);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes every pending request but leaves the composite usable, so a view
        // created later can add new ones, and late answers no longer reach their observers.
        mSubscriptions.clear();
        ButterKnife.unbind(this);
    }

    /**
     * back closes this fragment. right_text opens a new WriteCommentFm each time, with the farm or
     * product name and id and with farm_goods set to match isFarm.
     */
    @OnClick({R.id.back, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.right_text:
                //写评论
                if (isFarm) {
                    writeCommentFm = new WriteCommentFm();
                    Bundle bundle1 = new Bundle();
                    LecoUtils.Log("农场名字=" + farmName + ",id=" + farmId);
                    bundle1.putString("farm_name", farmName);
                    bundle1.putInt("farm_id", farmId);
                    bundle1.putInt("farm_goods", 1);
                    bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    writeCommentFm.setArguments(bundle1);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, writeCommentFm);
                } else {
                    writeCommentFm = new WriteCommentFm();
                    Bundle bundle1 = new Bundle();
                    LecoUtils.Log("产品名字=" + goodsName + ",id=" + goodsId);
                    bundle1.putString("goods_name", goodsName);
                    bundle1.putInt("goods_id", goodsId);
                    bundle1.putInt("farm_goods", 2);
                    bundle1.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    writeCommentFm.setArguments(bundle1);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, writeCommentFm);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除评论
     */
    private void deleteMyComment(int user_id, String token, int id) {
        LecoUtils.Log("删除农场评论 传参：user_id=" + user_id + ",id=" + id);
        // A transparent loading dialog that both observer outcomes dismiss.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("id", id);

        // Only the latest request is kept in mSubscription, because each call overwrites it;
        // mSubscriptions keeps them all.
        mSubscription = Network.getApiService().deleteMyComment(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        // On code 200 a broadcast goes out for this mode, and beginRefreshing
                        // reloads page 1 and the tag counts. Any other code shows the server
                        // message and passes it to LecoUtils.dengluAgain.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("删除成功 sucess");
                            LecoUtils.showToast(getContext(), "删除成功");
                            if (isFarm) {//农场删除评论，刷新广播
                                PublicSomething.sendBroadCast(getContext(), WRITECOMMENT);
                            } else {
                                PublicSomething.sendBroadCast(getContext(), WRITECOMMENT_GOODS);
                            }

                            refreshLayout.beginRefreshing();
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }


    private MobileCommentTypeVo mobileCommentTypeVo;

    //查询评论分类数量
    private void queryCommentType(int ref_type, int ref_id) {
        LecoUtils.Log("10.1查询评论分类相关数量 ref_type=" + ref_type + ",ref_id=" + ref_id);
        // Shown while the counts load and dismissed on both answer and error.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        mSubscription = Network.getApiService().queryCommentType(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure initFlowData does not run, so the tag row stays as it was, or
                        // stays empty on the first load.
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "查询标签数量error");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("10.1查询评论分类相关数量 success");

                            // The data is turned back into JSON and parsed as MobileCommentTypeVo,
                            // which gives the per-star and picture counts that initFlowData shows.
                            mobileCommentTypeVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileCommentTypeVo.class);
                            initFlowData();

                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * Starts false so no load-more runs before the first page; queryComment sets it from the size
     * of each page it receives.
     */
    private boolean isCanLoadMoreData = false;

    //分页查询评论
    private void queryComment(int page, int pageSize, Integer star, Integer has_img, int ref_type, int ref_id, Integer user_id, Integer query_user_id) {
        LecoUtils.Log("10.2分页查询评论列表 page=" + page + ",是否 star=" + star + ",has_img=" + has_img + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",user_id=" + user_id + ",query_user_id=" + query_user_id);
        // Nullable filters and user ids are left out of the map when null, so the request carries
        // only the values that are set.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);

        if (star != null) {
            map.put("star", star);
        }
        if (has_img != null) {
            map.put("has_img", has_img);
        }
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);

        if (user_id != null) {
            map.put("user_id", user_id);
        }
        if (query_user_id != null) {
            map.put("query_user_id", query_user_id);
        }

        mSubscription = Network.getApiService().queryComment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here page is the parameter, the page this request asked for, not the
                        // field. A failed first page ends the refresh. A failed later page ends
                        // the load-more and, if no newer request has moved the field, steps it
                        // back so the next pull-up asks again: field 3, request 3 fails, field 2,
                        // next pull-up asks for 3.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                            if (AllCommentsFm.this.page == page) {
                                AllCommentsFm.this.page = page - 1;
                            }
                        }
                        LecoUtils.showToast(getContext(), "获取评论数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {

                        // The indicator for this kind of request is stopped before the code is
                        // checked, so it stops on every answer.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("10.2分页查询评论列表 success");

                            String josn = GsonUtil.getGson().toJson(resultJson.getData());

                            try {
                                JSONObject jsonObject = new JSONObject(josn);

                                // A missing or null result leaves the rows and isCanLoadMoreData
                                // unchanged.
                                if (jsonObject.has("result")) {
                                    if (!jsonObject.isNull("result")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                                        // Page 1 replaces the rows; later pages are appended.
                                        if (page == 1) {
                                            farmPinlunAdapter.clearItems();
                                        }
                                        // Read before the rows are added, so the scroll below can
                                        // return near the row that was showing.
                                        firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);
                                        farmPinlunList = GsonUtil.getGson().fromJson(jsonArray.toString(), new TypeToken<List<MobileCommentVo>>() {
                                        }.getType());
                                        if (farmPinlunList.size() == 0) {
                                            LecoUtils.showToast(getContext(), "暂无数据");
                                        }
                                        farmPinlunAdapter.addItems(farmPinlunList);
                                        recyListview.setAdapter(farmPinlunAdapter);
                                        if (page > 1) {
                                            // Example: if row 8 was first visible, the list
                                            // scrolls to row 9 after the new page is added.
                                            recyListview.scrollToPosition(firstItemPosition + 1);
                                        }

                                        // A short page means the end. With pageSize 10, a page of
                                        // 7 stops load-more, while a page of 10 allows another
                                        // pull-up, which may come back empty.
                                        if (farmPinlunList.size() < pageSize) {
                                            isCanLoadMoreData = false;
                                        } else {
                                            isCanLoadMoreData = true;
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // Any code other than 200 shows the message and closes this fragment,
                            // on a refresh and on a load-more alike.
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            PublicSomething.fininshFm(currentManagerType, AllCommentsFm.this, getMainActivity());
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }
}
