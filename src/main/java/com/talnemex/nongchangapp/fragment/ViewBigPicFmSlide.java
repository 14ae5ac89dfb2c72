/*
 * Shows a farm's commented pictures one per page in a swipeable pager. Around the pager it shows a
 * blurred copy of the picture, the poster's details, praise and reply counts, and a
 * pull-to-refresh reply list inside a sliding drawer. Loading runs as a chain of responses: the id
 * list fills imageInfoList with placeholders, detail requests fill entries around the current
 * position, and the pager adapter is created once the detail next to the current page lands (or
 * the current one's, when there is a single id). currentPosition, ref_id and repeatQueryRefId tie
 * page changes, reply paging and re-queries together. Praise, reply and save-to-gallery all act on
 * the entry at currentPosition.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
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
import com.talnemex.nongchangapp.util.ThreadUtil;
import com.talnemex.nongchangapp.util.UtilPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewBigPicFmSlide extends BaseFragment {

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
    @Bind(R.id.left_img)
    ImageView leftImg;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.send_et)
    EditText sendEt;
    @Bind(R.id.reply_ll)
    LinearLayout replyLl;

    /**
     * Holds the reply rows shown in recyListview. queryReply clears it on page 1 and appends the
     * rows of later pages.
     */
    private ViewPicCommentAdapter viewPicCommentAdapter;
    /**
     * Only the most recent page of replies parsed by queryReply; the adapter, not this list, keeps
     * the rows on screen.
     */
    private List<MobileReplyVo> list;
    /**
     * True when the last reply page came back full, that is with pageSize rows. Load-more asks for
     * another page only while this is set.
     */
    private boolean isCanLoadMoreData = false;
    /**
     * page is the reply page last requested, starting at 1. pageSize is set to 10 in onCreateView.
     */
    private int page, pageSize;
    private ShapedImageView userHeadImg;
    private Context mContext;
    /**
     * The detail last stored for the page that was current when its response arrived.
     */
    private MobileImgInfoVo mobileImgInfoVo;
    /**
     * Overwritten by every instantiateItem call, so it refers to whichever page the pager built
     * last, not necessarily the visible one. The pages array holds the pages by position.
     */
    private PhotoView photoView;
    private View view;
    /**
     * Decides what isShow does next: true means the next tap hides the title bar and drawer, false
     * means it shows them again.
     */
    private boolean othershow = true;
    private int farm_id;
    /**
     * Progress dialog opened by submitReply, submitPraise and cancelPraise. It is dismissed by
     * their responses, or by the reply reload that follows a successful reply.
     */
    private Dialog alertDialog;
    /**
     * Image ids returned by the id-list request, in pager order. Index i in idlist, in
     * imageInfoList and in the pager all refer to the same picture.
     */
    private List<Integer> idlist;
    private SamplePagerAdapter adapter;
    /** The pages that the pager holds now, by position, so that a detail that arrives later can redraw its page. */
    private final SparseArray<PhotoView> pages = new SparseArray<>();
    /**
     * Broadcast action sent from onDestroyView when this screen closes.
     */
    public static String VIEWBIGPICOVER = "view big pic over";
    /**
     * The page the screen opened on. queryFarmCommentImgDetail draws the detail panel only for
     * this position, because onPageSelected is not called for the first page.
     */
    private int firstPosition;
    /**
     * The last query object started by startQueryThread, kept so that the next call can flag it as
     * canceled.
     */
    private MapQueryThread mCurrentQueryThread;
    /**
     * repeatQueryRefId is set after a reply or a praise on that id (see replyRefId). Landing on a
     * page whose replyRefId equals it forces a detail re-query instead of reusing the cached entry.
     */
    private int repeatQueryRefId, ref_id;
    /**
     * Taken from the current detail's reply_count in initPicDetailUI and raised by one after each
     * accepted reply, so the shown count changes without a re-query.
     */
    private int commentNum;//评论个数
    /**
     * Taken from praise_count in the same way and moved by one on each praise or cancel.
     */
    private int dianzanNum;//点赞数
    private AllPicFm allPicFm;
    private UserInfoFm userInfoFm;
    /**
     * Holds one entry per id. An entry counts as not yet fetched while
     * TextUtils.isEmpty(getPath()) holds for it.
     */
    private List<MobileImgInfoVo> imageInfoList;
    /**
     * The page shown now. It comes from the opening arguments, moves to imgID's index once the ids
     * arrive, and is then kept in step by onPageSelected. Every praise, reply and refresh acts on
     * imageInfoList at this index.
     */
    private int currentPosition;
    /**
     * Written by the download thread in GetImageInputStream and read by handler on the main thread
     * after the message is sent.
     */
    private Bitmap bitmap;
    /**
     * imgID is the picture to open on, taken from the arguments. reply_user_id is the user a reply
     * is aimed at; it is null for a reply to the picture itself.
     */
    private Integer imgID, reply_user_id;
    /**
     * Created in onCreateView without a Looper argument, so it is tied to the main thread and
     * handleMessage can touch views and show toasts.
     */
    private Handler handler;

    /**
     * Inflates and binds the layout, reads the arguments, resets paging and id state, and fires
     * the id-list request that starts the loading chain. The refresh delegate, reply list, save
     * handler and drawer listeners are all wired before any response runs, because responses are
     * delivered on the main thread after this method returns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_pic_slide_2, container, false);
        ButterKnife.bind(this, view);
        userHeadImg = (ShapedImageView) view.findViewById(R.id.user_head_img);
        view.setOnTouchListener(this);//消耗掉点击事件
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        getMainActivity().setCurrentFragment(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        mContext = getContext();
        idlist = new ArrayList<>();
        imageInfoList = new ArrayList<>();

        // Without arguments, farm_id and firstPosition stay 0 and imgID stays null, so no id is
        // searched for and the first id opens.
        if (getArguments() != null) {
            farm_id = getArguments().getInt("farm_id");
            firstPosition = getArguments().getInt("position");
            // Bundle.getInt yields 0 when the key is missing, so with arguments present imgID is
            // never null here. A missing img_id then only matches an id equal to 0.
            imgID = getArguments().getInt("img_id");
        }
        currentPosition = firstPosition;
        commentNum = 0;
        isCanLoadMoreData = false;
        // -1 means no reply id yet, so the first picture's reply id differs from both ref_id and
        // repeatQueryRefId.
        ref_id = -1;
        repeatQueryRefId = -1;
        page = 1;
        pageSize = 10;
        UtilPermission.isHavePermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", true, 1000);
        // Starts the chain: ids first, then details around currentPosition, then the pager
        // adapter, then replies. Each later step runs from a response.
        queryFramCommentImgIds(null, farm_id, null);
        /**
         * 刷新控件
         */
        refreshLayout.setRefreshViewHolder(PublicSomething.refreshViewHolder(getContext()));
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull to refresh always restarts at the first reply page.
                page = 1;
                LecoUtils.Log("onBGARefreshLayoutBeginRefreshing``````");
                LecoUtils.Log("currentPosition=" + currentPosition);
                LecoUtils.Log("imageInfoList.get(currentPosition).getRef_id()=" + imageInfoList.get(currentPosition).getRef_id());
                Integer refId = replyRefId(imageInfoList.get(currentPosition));
                // A picture without a reply id or a ref_type has no reply list, so the spinner is
                // closed at once.
                if (refId == null || imageInfoList.get(currentPosition).getRef_type() == null) {
                    refreshLayout.endRefreshing();
                    return;
                }
                ref_id = refId;
                // Picture ref_type 1 is queried as reply type 4 by img_id, and ref_type 3 as reply
                // type 1 by ref_id. For any other ref_type no query is made.
                if (imageInfoList.get(currentPosition).getRef_type() == 1) {
                    queryReply(page, pageSize, 4, ref_id);
                } else if (imageInfoList.get(currentPosition).getRef_type() == 3) {
                    queryReply(page, pageSize, 1, ref_id);
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // page is raised before the request, so it already names the page being fetched
                // when queryReply receives it.
                if (isCanLoadMoreData) {
                    page = page + 1;
                    // The query is handed to ThreadUtil.runInUIThread with 1000 instead of being
                    // called directly, and it reads currentPosition and ref_id when it runs.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imageInfoList.get(currentPosition).getRef_type() == 1) {
                                queryReply(page, pageSize, 4, ref_id);
                            } else if (imageInfoList.get(currentPosition).getRef_type() == 3) {
                                queryReply(page, pageSize, 1, ref_id);
                            }
                        }
                    }, 1000);
                } else {
                    LecoUtils.showToast(getContext(), "暂无评论");
                }
                // Tells the layout whether a load was started. When the last page came back short,
                // the toast is shown and nothing is fetched.
                return isCanLoadMoreData;
            }
        });
        // Sets up the reply list and its adapter before any reply response can reach them.
        initUI();
        // 图片下载完成后保存到图库
        handler = new Handler() {
            // Runs on the main thread after the download thread sends message 1; the bitmap field
            // carries the download across the threads.
            @Override
            public void handleMessage(Message msg) {
                Log.e("zs", "加载挖槽");
                // If the download failed, bitmap is null and nothing is saved.
                if (bitmap != null) {
                    saveImageToGallery(getActivity(), bitmap);
                }
                super.handleMessage(msg);
            }
        };

        /**
         * 抽屉
         */
        WrappingSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                LecoUtils.Log("onDrawerOpened");
                // Hides the title bar while the reply drawer is open and shows it again on close,
                // so the two never overlap.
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

        WrappingSlidingDrawer.setTouchableIds(new int[]{R.id.can_click_ll});
        return view;
    }

    /**
     * 保存图片到本地
     */
    private void showSaveDialog(final String imgURL) {
        LecoUtils.Log("要保存的图片路径：" + imgURL);
        // Asks before saving. Cancel only dismisses the dialog. Sure starts the download on a new
        // thread, because network calls are not allowed on the main thread, and dismisses the
        // dialog without waiting for it.
        final NormalDialog dialog = new NormalDialog(getActivity());
        final View view = View.inflate(getContext(), R.layout.exit_count_dialog, null);
        TextView content = (TextView) view.findViewById(R.id.content_tv);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_tv);
        TextView sure = (TextView) view.findViewById(R.id.sure_tv);
        content.setText("是否要保存此照片？");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            GetImageInputStream(imgURL);
                            // Sent whether or not the download worked. GetImageInputStream catches
                            // its own errors and leaves bitmap null, and handleMessage checks for
                            // that.
                            handler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
                dialog.dismiss();
            }

        });


        dialog.show();
        dialog.setContentView(view);

    }

    /**
     * Downloads imageurl, decodes it into the bitmap field and also returns it. It blocks, so it
     * must run off the main thread. Any failure, including bytes that cannot be decoded, leaves
     * bitmap null.
     */
    public Bitmap GetImageInputStream(String imageurl) {

        URL url;

        HttpURLConnection connection = null;

        // Cleared first so that a failed download does not leave the previous picture for
        // handleMessage to save again.
        bitmap = null;

        try {

            url = new URL(imageurl);

            connection = (HttpURLConnection) url.openConnection();

            // Waits at most 6000 ms for the connection to open.
            connection.setConnectTimeout(6000); //超时设置

            connection.setDoInput(true);

            connection.setUseCaches(false); //设置不使用缓存

            InputStream inputStream = connection.getInputStream();

            // decodeStream returns null when the bytes are not an image, which ends the same way
            // as a failed connection.
            bitmap = BitmapFactory.decodeStream(inputStream);

            inputStream.close();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return bitmap;
    }

    /**
     * Writes bmp as a JPEG into a folder under the external storage root, registers it with the
     * media store, asks the media scanner to index it and toasts the path. It needs the
     * WRITE_EXTERNAL_STORAGE permission that is passed to UtilPermission in onCreateView.
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "悠摘");
        // mkdir creates only the last level, which is enough because the parent is the storage
        // root itself.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named after the current time in milliseconds, so saves made at different moments get
        // different files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so the saved copy loses as little as
            // possible.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Log.e("存储完成", "=====");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Log.e("文件存储的路径", file.getAbsolutePath());
        LecoUtils.showToast(getContext(), "文件已保存到：" + file.getAbsolutePath());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }

    /**
     * Creates the pager adapter the first time only; later calls from detail responses find
     * adapter already set and do nothing.
     */
    private void initPicAdapter(final int posotion) {
        if (adapter == null) {
            adapter = new SamplePagerAdapter();
            viewPager.setAdapter(adapter);
            // Jumps to the opening page before the listener is added, so onPageSelected is not
            // called for that page. queryFarmCommentImgDetail draws its detail through
            // firstPosition instead.
            viewPager.setCurrentItem(currentPosition);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Every later step reads currentPosition, so it is updated first.
                    currentPosition = position;

                    LecoUtils.Log("onPageSelected onPageSelected");
                    /*******************************************
                     * 当前页面存在，且滑动之前的ref_id与滑动之后的id不一样
                     */
                    if (replyRefId(imageInfoList.get(currentPosition)) != null && ref_id != replyRefId(imageInfoList.get(currentPosition))) {//切换了要刷新
                        // For example, moving from a picture with reply id 12 to one with 15 sets
                        // ref_id to 15. beginRefreshing then leads to the delegate, which queries
                        // the replies for 15 from page 1. Moving between pages that share a reply
                        // id does not reload.
                        ref_id = replyRefId(imageInfoList.get(currentPosition));
                        refreshLayout.beginRefreshing();
                    }

                    LecoUtils.Log("当前滑动到：curPosition=" + currentPosition + ",path=" + imageInfoList.get(currentPosition).getPath() + ",img_id=" + imageInfoList.get(currentPosition).getImg_id());
                    LecoUtils.Log("当前滑动：imageInfoList.get(currentPosition).getPath()=" + imageInfoList.get(currentPosition).getPath());
                    LecoUtils.Log("当前滑动：repeatQueryRefId=" + repeatQueryRefId);
                    LecoUtils.Log("当前滑动：imageInfoList.get(currentPosition).getRef_id()=" + imageInfoList.get(currentPosition).getRef_id());
                    // For example, after praising id 15 and swiping away, returning to 15 fetches
                    // the detail again through startQueryThread, whose response then draws the
                    // panel with the server's praise state.
                    if (!TextUtils.isEmpty(imageInfoList.get(currentPosition).getPath()) && repeatQueryRefId != replyRefId(imageInfoList.get(currentPosition))) {
                        initPicDetailUI(currentPosition);
                    } else {
                        LecoUtils.Log("repeatQueryRefId=" + repeatQueryRefId + "," + imageInfoList.get(currentPosition).getRef_id());
                        startQueryThread();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Fills the overlay and drawer header from imageInfoList.get(position): the arrows, blurred
     * background, head image, name, stars, description, time, praise state and both counts. Each
     * bound view is null-checked because this method also runs from network responses that can
     * arrive after unbind.
     */
    private void initPicDetailUI(int position) {
        /*****************************************
         * 初始化控件，控件可能已为空
         */
        if (currentPosition == 0) {
            // The arrows follow currentPosition, not position. The left arrow hides on the first
            // page and the right arrow on the last; with 5 ids, for example, the right arrow hides
            // at index 4.
            if (leftImg != null) {
                leftImg.setVisibility(View.GONE);
            }
        } else {
            if (leftImg != null) {
                leftImg.setVisibility(View.VISIBLE);
            }
        }

        if (currentPosition == idlist.size() - 1) {
            if (rightImg != null) {
                rightImg.setVisibility(View.GONE);
            }
        } else {
            if (rightImg != null) {
                rightImg.setVisibility(View.VISIBLE);
            }
        }

        // pic1 shows the same picture blurred with radius 25, or the no_pic resource when the path
        // is empty. Glide exceptions are caught so that the rest of the panel is still filled in.
        if (!TextUtils.isEmpty(imageInfoList.get(position).getPath())) {
            try {
                Glide.with(getContext())
                        .load(UrlConstant.SERVER_URL + imageInfoList.get(position).getPath())
                        .bitmapTransform(new BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool(), 25))
                        .into(pic1);
            } catch (Exception e) {

            }
        } else {
            try {
                Glide.with(getContext())
                        .load(R.mipmap.no_pic)
                        .bitmapTransform(new BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool(), 25))
                        .into(pic1);
            } catch (Exception e) {

            }
        }
        LecoUtils.Log("用户评论的头像？userHeadImg=" + userHeadImg);
        if (userHeadImg != null) {
            if (!TextUtils.isEmpty(imageInfoList.get(position).getUser_headimg())) {
                LecoUtils.Log("用户偶像 111");
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + imageInfoList.get(position).getUser_headimg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(userHeadImg);
                LecoUtils.Log("用户偶像 222");
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.moren_head)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(userHeadImg);
            }
        }
        if (userNameTv != null) {
            // Names longer than 10 characters are cut to their first 10; a 14-character name, for
            // example, shows characters 0 to 9.
            if (imageInfoList.get(position).getUser_name().length() > 10) {
                userNameTv.setText(imageInfoList.get(position).getUser_name().substring(0, 10));
            } else {
                userNameTv.setText(imageInfoList.get(position).getUser_name());
            }
        }
        // Stars 0 and 1 both show one star. A value outside 0 to 5, or a null star, leaves the
        // previous image in place.
        if (userStarImg != null && imageInfoList.get(position).getStar() != null) {
            switch (imageInfoList.get(position).getStar()) {
                case 0:
                    userStarImg.setImageResource(R.mipmap.star_small_1);
                    break;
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
        LecoUtils.Log("照片描述=" + imageInfoList.get(position).getDescription() + ",position=" + position + ",currentposition=" + currentPosition);
        if (picContentTv != null) {
            picContentTv.setText(imageInfoList.get(position).getDescription());
        }
        if (picTimeTv != null) {
            picTimeTv.setText(imageInfoList.get(position).getCreate_time());
        }
        if (dianzanImg != null) {
            // Any non-zero is_praise counts as praised.
            if (imageInfoList.get(position).getIs_praise() != 0) {
                dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
            } else {
                dianzanImg.setImageResource(R.mipmap.dianzan_list_no_white);
            }
        }
        if (dianzanNumTv != null) {
            // Copied into dianzanNum so that submitPraise and cancelPraise can move the shown
            // number by one without a re-query.
            dianzanNum = imageInfoList.get(position).getPraise_count();
            dianzanNumTv.setText(imageInfoList.get(position).getPraise_count() + "");
        }
        if (replyTv != null) {
            // Copied into commentNum in the same way; submitReply raises it after a reply.
            commentNum = imageInfoList.get(position).getReply_count();
            replyTv.setText(imageInfoList.get(position).getReply_count() + "");
        }
    }

    /**
     * Builds the reply list with a vertical LinearLayoutManager, the default animator and a
     * ViewPicCommentAdapter that queryReply fills later. Tapping a row's reply action opens the
     * input bar and, when logged in, aims the next reply at that row's user.
     */
    private void initUI() {

        list = new ArrayList<>();
        viewPicCommentAdapter = new ViewPicCommentAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        // The list is still empty here, so the adapter starts with no rows.
        viewPicCommentAdapter.addItems(list);
        recyListview.setAdapter(viewPicCommentAdapter);
        /********************************************
         * 点击item
         */
        viewPicCommentAdapter.setItemClickListener(new ViewPicCommentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                LecoUtils.Log("点击  item ");
            }

            @Override
            public void onReplyOneClick(View view, int postion) {
                LecoUtils.Log("点击  第一种回复 ");
                // Both reply callbacks do the same thing. When the user is logged out, the login
                // screen opens and reply_user_id keeps its previous value.
                if (replyLl.getVisibility() != View.VISIBLE) {
                    replyLl.setVisibility(View.VISIBLE);
                }
                LecoUtils.ShowKeyboard(sendEt);
                if (MainActivity.isLogin) {//已登录需要提交数据
                    // getFu_user_id of the tapped row becomes the reply target that send_tv passes
                    // to submitReply.
                    reply_user_id = viewPicCommentAdapter.getDataList().get(postion).getFu_user_id();
                    LecoUtils.Log("点击的第一种回复 reply_user_id=" + reply_user_id);
                } else {//未登录跳转登录
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onReplyTwoClick(View view, int postion) {
                LecoUtils.Log("点击  第二种回复 ");
                if (replyLl.getVisibility() != View.VISIBLE) {
                    replyLl.setVisibility(View.VISIBLE);
                }
                LecoUtils.ShowKeyboard(sendEt);
                if (MainActivity.isLogin) {//已登录需要提交数据
                    reply_user_id = viewPicCommentAdapter.getDataList().get(postion).getFu_user_id();
                    LecoUtils.Log("点击的第2种回复 reply_user_id=" + reply_user_id);
                } else {//未登录跳转登录
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Toggles the title bar and the reply drawer together on each photo tap: the first tap hides
     * both and the next one shows them.
     */
    private void isShow() {
        if (othershow) {
            titleLl.setVisibility(View.GONE);
            WrappingSlidingDrawer.setVisibility(View.GONE);
        } else {
            titleLl.setVisibility(View.VISIBLE);
            WrappingSlidingDrawer.setVisibility(View.VISIBLE);
        }
        // The same as othershow = !othershow.
        othershow = !othershow ? true : false;
    }

    /**
     * Handles the six clickable ids. Every action on the picture reads imageInfoList at
     * currentPosition.
     */
    @OnClick({R.id.back, R.id.user_head_img, R.id.dianzan_click_ll, R.id.reply_click_ll, R.id.all_pic_ll, R.id.send_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.send_tv://发表回复
                if (MainActivity.isLogin) {//已登录需要提交数据
                    // The text is trimmed before the empty check and again before sending, so
                    // input made only of spaces is refused with a toast.
                    if (!TextUtils.isEmpty(sendEt.getText().toString().trim())) {
                        if (MainActivity.isLogin) {//已登录需要提交数据
                            // The reply target follows the picture's ref_type: 1 sends reply type
                            // 4 with img_id, and 3 sends reply type 1 with ref_id. A null
                            // reply_user_id is left out of the request.
                            if (imageInfoList.get(currentPosition).getRef_type() != null) {
                                if (imageInfoList.get(currentPosition).getRef_type() == 1) {
                                    submitReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), reply_user_id, 4, imageInfoList.get(currentPosition).getImg_id(), sendEt.getText().toString().trim());
                                } else if (imageInfoList.get(currentPosition).getRef_type() == 3) {
                                    submitReply(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), reply_user_id, 1, imageInfoList.get(currentPosition).getRef_id(), sendEt.getText().toString().trim());
                                }
                            }
                        } else {//未登录跳转登录
                            Intent intent = new Intent(getContext(), DengluActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        LecoUtils.showToast(getContext(), "请输入内容");
                    }
                } else {//未登录跳转登录
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_head_img://进入用户信息
                userInfoFm = new UserInfoFm();
                Bundle userInfoBundle = new Bundle();
                userInfoBundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // UserInfoFm receives the poster's user_id and the same manager type that this
                // screen uses.
                userInfoBundle.putInt("user_id", imageInfoList.get(currentPosition).getUser_id());
                userInfoFm.setArguments(userInfoBundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, userInfoFm);
                break;
            case R.id.dianzan_click_ll://点赞
                if (MainActivity.isLogin) {//已登录需要提交数据
                    // An is_praise of 0 sends a praise and any other value cancels it, using the
                    // same ref_type mapping as replies. A null is_praise does nothing.
                    if (imageInfoList.get(currentPosition).getIs_praise() != null) {
                        if (imageInfoList.get(currentPosition).getIs_praise() == 0) {
                            if (imageInfoList.get(currentPosition).getRef_type() != null) {
                                LecoUtils.Log("imageInfoList.get(currentPosition).getRef_type()");
                                LecoUtils.Log("imageInfoList.get(currentPosition).getRef_type()=" + imageInfoList.get(currentPosition).getRef_type());
                                if (imageInfoList.get(currentPosition).getRef_type() == 1) {
                                    submitPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 4, imageInfoList.get(currentPosition).getImg_id());
                                } else if (imageInfoList.get(currentPosition).getRef_type() == 3) {
                                    submitPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, imageInfoList.get(currentPosition).getRef_id());
                                }
                            }
                        } else {
                            if (imageInfoList.get(currentPosition).getRef_type() == 1) {
                                cancelPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 4, imageInfoList.get(currentPosition).getImg_id());
                            } else if (imageInfoList.get(currentPosition).getRef_type() == 3) {
                                cancelPraise(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), 1, imageInfoList.get(currentPosition).getRef_id());
                            }
                        }

                    }
                } else {//未登录跳转登录
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.reply_click_ll://回复
                // Opens the input bar and the drawer and sets reply_user_id to null, so a reply
                // started here goes to the picture and not to a commenter picked earlier.
                replyLl.setVisibility(View.VISIBLE);
                LecoUtils.ShowKeyboard(sendEt);
                WrappingSlidingDrawer.open();
                reply_user_id = null;
                break;
            case R.id.all_pic_ll://全部照片
                // AllPicFm receives only farm_id and the manager type.
                allPicFm = new AllPicFm();
                Bundle allPicBundle = new Bundle();
                allPicBundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                allPicBundle.putInt("farm_id", farm_id);
                allPicFm.setArguments(allPicBundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, allPicFm);
                break;
        }
    }

    /**
     * The id that a picture's replies and praise are kept under: img_id for ref_type 1 (reply
     * type 4), the comment's ref_id otherwise.
     */
    private Integer replyRefId(MobileImgInfoVo img) {
        // For example, ref_type 1 with img_id 7 and ref_id 30 gives 7, while ref_type 3 or a null
        // ref_type gives 30. ref_id and repeatQueryRefId are compared against this value.
        return img.getRef_type() != null && img.getRef_type() == 1 ? img.getImg_id() : img.getRef_id();
    }

    /**
     * Loads a detail that arrived after its page was created into that page's PhotoView.
     */
    private void showPageImage(int position) {
        // Positions the pager has not built yet, or has already destroyed, are not in pages and
        // are skipped. instantiateItem loads the path itself when such a page is built later.
        PhotoView page = pages.get(position);
        if (page != null && !TextUtils.isEmpty(imageInfoList.get(position).getPath())) {
            Glide.with(page.getContext())
                    .load(UrlConstant.SERVER_URL + imageInfoList.get(position).getPath())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(page);
        }
    }

    /**
     * Flags the previous query as canceled and starts a new one, which fetches the detail at
     * currentPosition as it stands when start is called.
     */
    private void startQueryThread() {
        if (mCurrentQueryThread != null) {
            mCurrentQueryThread.cancel();
            mCurrentQueryThread = new MapQueryThread();
            mCurrentQueryThread.start();
        } else {
            mCurrentQueryThread = new MapQueryThread();
            mCurrentQueryThread.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first nulls the bound views, which later responses rely on through their null
        // checks. The result map and the broadcast then tell other screens that this one has
        // closed.
        ButterKnife.unbind(this);
        LecoUtils.Log("看大图结束");
        LecoUtils.Log("要落地了");
        Map<String, String> map = new HashMap<>();
        map.put("key", "神州六号");
        setResult(map);
        PublicSomething.sendBroadCast(getContext(), VIEWBIGPICOVER);
    }

    /**
     * Delivers resultOk with an empty Intent to the target fragment's onActivityResult, and does
     * nothing when no target fragment was set.
     */
    private void sendResult(int resultOk) {
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultOk, intent);
        }
    }

    /**
     * 查询农场评论的图片ID集合
     */
    private void queryFramCommentImgIds(Integer user_id, Integer farm_id, Integer type_id) {
        // Only non-null arguments go into the request, so the call from onCreateView filters by
        // farm_id alone.
        LecoUtils.Log("12.2查询（农场评论）图片ID集合 user_id=" + user_id + ",farm_id=" + farm_id + ",type_id=" + type_id);
        Map<String, Object> map = new HashMap<>();
        if (user_id != null) {
            map.put("user_id", user_id);
        }
        if (farm_id != null) {
            map.put("farm_id", farm_id);
        }
        if (type_id != null) {
            map.put("type_id", type_id);
        }
        mSubscription = Network.getApiService()
                .queryFramCommentImgIds(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败(id集合)");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // Code 200 means success; any other code toasts the server's message and
                        // closes the screen.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("12.2查询（农场评论）图片ID集合 success");
                            // data is serialised back to JSON and parsed again as a list of
                            // integers.
                            idlist = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<Integer>>() {
                            }.getType());
                            // The loop does not stop at a match, so if imgID occurs twice the
                            // later index wins. With no match, the opening position is kept.
                            if (imgID != null) {
                                for (int i = 0; i < idlist.size(); i++) {
                                    if (imgID.equals(idlist.get(i))) {
                                        firstPosition = i;
                                        currentPosition = firstPosition;
                                    }
                                }
                            }
                            // An empty list closes the screen, since there is no page to show.
                            if (idlist.size() < 1) {
                                LecoUtils.showToast(getContext(), "暂无图片");
                                PublicSomething.fininshFm(currentManagerType, ViewBigPicFmSlide.this, getMainActivity());
                            } else {
                                initPicHaveID();
                            }
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            PublicSomething.fininshFm(currentManagerType, ViewBigPicFmSlide.this, getMainActivity());
                        }
                    }
                });
    }

    /**
     * Fills imageInfoList with one placeholder per id and fetches the current picture, plus the
     * first and the last when they differ from it. For example, 5 ids opened at 2 fetch 2, 0 and
     * 4; opened at 0 they fetch 0 and 4; a single id fetches only 0.
     */
    private void initPicHaveID() {
        for (int i = 0; i < idlist.size(); i++) {
            imageInfoList.add(new MobileImgInfoVo());//先用空数据占位
        }
        if (TextUtils.isEmpty(imageInfoList.get(currentPosition).getPath())) {
            queryFarmCommentImgDetail(null, idlist.get(currentPosition), currentPosition);//当前图片
        }
        if (currentPosition != 0) {
            queryFarmCommentImgDetail(null, idlist.get(0), 0);//第一张图片
        }
        if (currentPosition != idlist.size() - 1) {
            queryFarmCommentImgDetail(null, idlist.get(idlist.size() - 1), idlist.size() - 1);//最后一张图片
        }
    }

    /**
     * Fetches one picture's detail, stores it at position and drives the next loading steps. When
     * position is the current page, its unfetched neighbours are fetched. For example, with 5 ids
     * opened at 2, the response for 2 fetches 1 and 3, and the response for 3 creates the adapter.
     */
    private void queryFarmCommentImgDetail(Integer user_id, final int img_id, final int position) {
        LecoUtils.Log("12.3查询（农场评论）图片详情 user_id=" + user_id + ",img_id=" + img_id + ",position" + position);
        Map<String, Object> map = new HashMap<>();
        // The user_id argument is only logged; the request carries the logged-in user's id when
        // there is one.
        if (MainActivity.isLogin) {//已登录需要提交数据
            map.put("user_id", MainActivity.userSession.getUser().getId());
        }
        map.put("img_id", img_id);
        mSubscription = Network.getApiService()
                .queryFarmCommentImgDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.logE("zs", "获取图片数据失败=" + position);
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("12.3查询（农场评论）图片详情 success position=" + position);
                            // Both branches store the parsed detail at position; the current one
                            // is also kept in mobileImgInfoVo.
                            if (currentPosition == position) {
                                mobileImgInfoVo = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileImgInfoVo.class);
                                imageInfoList.set(position, mobileImgInfoVo);
                            } else {
                                MobileImgInfoVo mobileImgInfoVoTemp = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileImgInfoVo.class);
                                imageInfoList.set(position, mobileImgInfoVoTemp);
                            }
                            LecoUtils.logE("zs", "图片详情 position=" + position + ",firstPosition=" + firstPosition + ",currentPosition=" + currentPosition);
                            // Only the opening page draws the panel here; other pages are drawn by
                            // onPageSelected.
                            if (position == firstPosition) {
                                LecoUtils.Log("初始化UI  first=" + firstPosition);
                                initPicDetailUI(position);
                            }
                            // Redraws the page if the pager already built it with a placeholder.
                            showPageImage(position);
                            if (currentPosition == position) {//当前的
                                // Before the adapter exists, the reply refresh is left to the
                                // adapter-creation step below.
                                if (adapter != null) {
                                    refreshLayout.beginRefreshing();
                                }
                                // Neighbour fetches skip entries that already have a path, and the
                                // bounds checks keep them between index 0 and idlist.size() - 1.
                                if (currentPosition - 1 > -1 && TextUtils.isEmpty(imageInfoList.get(currentPosition - 1).getPath())) {
                                    queryFarmCommentImgDetail(null, idlist.get(currentPosition - 1), currentPosition - 1);//前一张图片
                                }
                                if (currentPosition + 1 < idlist.size() && TextUtils.isEmpty(imageInfoList.get(currentPosition + 1).getPath())) {
                                    queryFarmCommentImgDetail(null, idlist.get(currentPosition + 1), currentPosition + 1);//后一张图片
                                }
                            }
                            if (currentPosition == idlist.size() - 1) {
                                // On the last page there is no next neighbour, so the previous one
                                // triggers the adapter; with 5 ids opened at 4, for example, the
                                // detail for 3 creates it. With a single id, the current page's
                                // own detail does.
                                if (position == currentPosition - 1 || idlist.size() == 1) {
                                    LecoUtils.Log("可能要奔溃的 aaa position=" + position);
                                    initPicAdapter(position);
                                    LecoUtils.Log("可能要奔溃的 bbb position=" + position);
                                    refreshLayout.beginRefreshing();
                                }
                            } else {
                                // On any other page, the detail of the next page triggers the
                                // adapter, and beginRefreshing loads the current picture's
                                // replies.
                                if (position == currentPosition + 1 || idlist.size() == 1) {
                                    LecoUtils.Log("可能要奔溃的 111 position=" + position);
                                    initPicAdapter(position);
                                    LecoUtils.Log("可能要奔溃的 222 position=" + position);
                                    refreshLayout.beginRefreshing();
                                    LecoUtils.Log("可能要奔溃的 333 position=" + position);
                                }
                            }

                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }

    /**
     * 切换的时候重查
     */
    private void queryFarmCommentImgDetail2(Integer user_id, final int img_id, final int position) {

        // Used for re-queries after a swipe. Unlike queryFarmCommentImgDetail, it only stores the
        // detail, redraws that page and the panel, and fetches no neighbours.
        LecoUtils.Log("重查 user_id=" + user_id + ",img_id=" + img_id + ",position=" + position);
        Map<String, Object> map = new HashMap<>();
        if (MainActivity.isLogin) {//已登录需要提交数据
            map.put("user_id", MainActivity.userSession.getUser().getId());
        }
        map.put("img_id", img_id);
        mSubscription = Network.getApiService()
                .queryFarmCommentImgDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LecoUtils.showToast(getContext(), "获取数据失败2");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("重查 success position=" + position);
                            MobileImgInfoVo mobileImgInfoVoTemp = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileImgInfoVo.class);
                            imageInfoList.set(position, mobileImgInfoVoTemp);
                            showPageImage(position);
                            initPicDetailUI(position);
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }

    /**
     * 查询回复列表，page为1时刷新，否则加载下一页
     */
    private void queryReply(final int page, final int pageSize, int ref_type, int ref_id) {
        // Fetches one page of replies for ref_type and ref_id and merges it into the list; the
        // page argument hides the field of the same name. The spinner is ended before the request
        // and again in each response, so the layout is not left refreshing while it waits.
        LecoUtils.Log("5.3查询问答回复" + " page=" + page + ",pageSize=" + pageSize + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        if (page == 1) {
            refreshLayout.endRefreshing();
        } else {
            refreshLayout.endLoadingMore();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        mSubscription = Network.getApiService()
                .queryReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This reload also follows a successful reply, so it closes the progress
                        // dialog that submitReply left open.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        LecoUtils.showToast(getContext(), "获取回复数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            refreshLayout.endLoadingMore();
                        }
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.3查询问答回复 success");
                            String s = GsonUtil.getGson().toJson(resultJson.getData());
                            try {
                                JSONObject data = new JSONObject(s);
                                // A missing or null "result" leaves the list untouched.
                                if (data.has("result") && !data.isNull("result")) {
                                    JSONArray result = data.getJSONArray("result");
                                    // Page 1 replaces the rows and later pages append to them.
                                    if (page == 1) {
                                        viewPicCommentAdapter.clearItems();//清空了这个再加数据进去
                                    }
                                    // The first visible row is recorded before setAdapter is
                                    // called again, because setAdapter resets scrolling. Scrolling
                                    // to that position plus one afterwards keeps the reader near
                                    // their place.
                                    int firstItemPosition = 0;
                                    if (page > 1) {
                                        firstItemPosition = PublicSomething.getFirstItemPostion(recyListview);
                                    }
                                    list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<MobileReplyVo>>() {
                                    }.getType());
                                    if (page > 1 && list.size() == 0) {
                                        LecoUtils.showToast(getContext(), "暂无评论");
                                    }
                                    viewPicCommentAdapter.addItems(list);
                                    recyListview.setAdapter(viewPicCommentAdapter);
                                    if (page > 1) {
                                        recyListview.scrollToPosition(firstItemPosition + 1);
                                    }
                                    // For example, with pageSize 10, a page of 10 rows allows
                                    // another load-more and a page of 7 rows stops it. A full last
                                    // page costs one more request, which comes back empty and
                                    // shows the toast.
                                    if (list.size() < pageSize) {
                                        isCanLoadMoreData = false;
                                    } else {
                                        isCanLoadMoreData = true;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }

    /**
     * 发表回复
     */
    private void submitReply(int user_id, String token, Integer reply_user_id, final int ref_type, final int ref_id, String content) {
        // Posts content for the current picture behind a progress dialog. On success it clears and
        // hides the input, counts the reply, marks ref_id for re-query and reloads the replies
        // from page 1; that reload dismisses the dialog.
        LecoUtils.Log("11.2发表回复 user_id=" + user_id + ",reply_user_id=" + reply_user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id + ",content=" + content);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        // A null reply_user_id is left out of the request.
        if (reply_user_id != null) {
            map.put("reply_user_id", reply_user_id);
        }
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        map.put("content", content);
        mSubscription = Network.getApiService()
                .submitReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.2发表回复 success");
                            sendEt.setText("");
                            replyLl.setVisibility(View.GONE);
                            LecoUtils.showToast(getContext(), "评论成功");
                            commentNum = commentNum + 1;
                            replyTv.setText(commentNum + "");
                            // Marks this id so that returning to its page later fetches the detail
                            // again instead of redrawing the older count from the cached entry.
                            repeatQueryRefId = ref_id;
                            page = 1;
                            // Reloads with the same ref_type mapping that was used to send. ref_id
                            // here equals img_id for ref_type 1 and the picture's ref_id for
                            // ref_type 3.
                            if (imageInfoList.get(currentPosition).getRef_type() == 1) {
                                queryReply(page, pageSize, 4, ref_id);
                            } else if (imageInfoList.get(currentPosition).getRef_type() == 3) {
                                queryReply(page, pageSize, 1, imageInfoList.get(currentPosition).getRef_id());
                            }
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void submitPraise(int user_id, String token, final int ref_type, final Integer ref_id) {
        // Sends a praise for ref_id. On success it marks the current entry praised, shows the
        // filled icon, raises the shown count by one and marks the id for re-query. A failure
        // leaves the state unchanged, and every response dismisses the dialog.
        LecoUtils.Log("7.24收藏、取消收藏 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        mSubscription = Network.getApiService()
                .submitPraise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("11.3 点赞 success");
                            // The cached entry is updated too, so the next tap sends a cancel.
                            imageInfoList.get(currentPosition).setIs_praise(1);
                            dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                            repeatQueryRefId = ref_id;
                            dianzanNum = dianzanNum + 1;
                            dianzanNumTv.setText(dianzanNum + "");
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 取消点赞
     */
    private void cancelPraise(int user_id, String token, final int ref_type, final Integer ref_id) {
        // Mirrors submitPraise. On success it sets is_praise to 0 so that the next tap praises
        // again, lowers the shown count by one and marks ref_id for re-query.
        LecoUtils.Log("11.4 取消点赞 user_id=" + user_id + ",ref_type=" + ref_type + ",ref_id=" + ref_id);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        mSubscription = Network.getApiService()
                .cancelPraise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.24收藏、取消收藏 success");
                            imageInfoList.get(currentPosition).setIs_praise(0);
                            dianzanImg.setImageResource(R.mipmap.dianzan_list_no_white);
                            repeatQueryRefId = ref_id;
                            dianzanNum = dianzanNum - 1;
                            dianzanNumTv.setText(dianzanNum + "");
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    // 重新查询当前图片详情，start() 不开新线程，直接发起请求
    class MapQueryThread extends Thread {

        private int type;
        /**
         * Set by cancel and read only through isCanceled.
         */
        private boolean canceled = false;

        public MapQueryThread() {
        }


        @Override
        public synchronized void start() {
            Log.e("zs", "开始调接口");
            // The query is issued from start itself, with idlist and currentPosition read at this
            // moment. Its response arrives on the main thread like the other requests.
            queryFarmCommentImgDetail2(null, idlist.get(currentPosition), currentPosition);
        }

        public void cancel() {
            canceled = true;
        }

        public boolean isCanceled() {
            return canceled;
        }

    }

    /**
     * There is one page per id. Pages whose detail is still a placeholder show no_pic until the
     * detail arrives. Each live page is kept in pages by position so showPageImage can redraw it.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Equal to idlist.size() once initPicHaveID has run, and that happens before the
            // adapter is created.
            return imageInfoList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            photoView = new PhotoView(container.getContext());
            // Registered under its position so that showPageImage can load a detail that arrives
            // after the page was built; destroyItem removes it again.
            pages.put(position, photoView);
            LecoUtils.Log("adapter 里面的 position=" + position + ",imageInfoList.get(position).getpath=" + imageInfoList.get(position).getPath());
            if (!TextUtils.isEmpty(imageInfoList.get(position).getPath())) {
                Glide.with(getContext())
                        .load(UrlConstant.SERVER_URL + imageInfoList.get(position).getPath())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(photoView);
            } else {
                Glide.with(getContext())
                        .load(R.mipmap.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(photoView);
            }
            // Building a page also fetches its unfetched neighbours, so swiping keeps details one
            // page ahead in either direction.
            if (position + 1 < idlist.size() && TextUtils.isEmpty(imageInfoList.get(position + 1).getPath())) {
                queryFarmCommentImgDetail(null, idlist.get(position + 1), position + 1);
            }
            if (position - 1 > -1 && TextUtils.isEmpty(imageInfoList.get(position - 1).getPath())) {
                queryFarmCommentImgDetail(null, idlist.get(position - 1), position - 1);
            }
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            // A tap on the picture or beside it toggles the overlays through isShow.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    isShow();
                }

                @Override
                public void onOutsidePhotoTap() {
                    isShow();
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The path is read when the press happens, so a detail that arrived after the
                    // page was built is used.
                    showSaveDialog(UrlConstant.SERVER_URL + imageInfoList.get(position).getPath());
                    return true;
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the page from pages stops showPageImage from loading into a view the pager
            // no longer holds.
            container.removeView((View) object);
            pages.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a match is a match by
            // identity.
            return view == object;
        }

    }
}
