/*
 * Shows a list of comments in a RecyclerView, one row per MobileCommentVo from the base adapter's
 * data list. onCreateViewHolder inflates farm_pinlun_item into a MyViewHolder. onBindViewHolder
 * wires the row tap and passes the item and its position to bindViewData, which fills in the
 * author, badges, rating, date, text, like and reply counts, and the image grid. Taps on the row,
 * like, reply, delete and author areas go out with the row position to three optional listeners
 * that are set through setters; a tap is dropped while its listener is null. Whether delete is
 * offered depends on the static login state in MainActivity.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
import com.talnemex.nongchangapp.network.UrlConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FarmPinlunAdapter extends BaseRecyclerAdapter<MobileCommentVo> {


    /**
     * The listeners capture the position as of this bind, so each callback reports the index the
     * row had when it was last bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        ((MyViewHolder) holder).bindViewData(getItemData(position), position);
    }

    /**
     * This is an inner, non-static class, so its handlers reach the adapter's mContext, its
     * listener fields and getDataList directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_head_img)
        ShapedImageView userHeadImg;
        @Bind(R.id.user_name_tv)
        TextView userNameTv;
        @Bind(R.id.user_identity_img)
        ImageView userIdentityImg;
        @Bind(R.id.star_img)
        ImageView starImg;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.comment_content_tv)
        TextView commentContentTv;
        @Bind(R.id.dianzan_img)
        ImageView dianzanImg;
        @Bind(R.id.dianzan_num_tv)
        TextView dianzanNumTv;
        @Bind(R.id.comment_num_tv)
        TextView commentNumTv;
        @Bind(R.id.line)
        View line;
        @Bind(R.id.nine_pic)
        BGANinePhotoLayout ninePic;
        @Bind(R.id.dianzan_click_ll)
        LinearLayout dianzanClickLl;
        @Bind(R.id.reply_click_ll)
        LinearLayout replyClickLl;
        @Bind(R.id.delete_ll)
        LinearLayout deleteLl;

        @Bind(R.id.user_identity_zhuanjia)
        ImageView userIdentityZhuanjia;

        @Bind(R.id.user_rl)
        RelativeLayout userRl;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The @Bind fields below are null until this call returns.
            ButterKnife.bind(this, itemView);
        }


        /**
         * This list is reused across binds of the same holder. It is cleared and refilled each
         * time, so image URLs from the row the holder showed before do not carry over into the
         * grid.
         */
        ArrayList<String> picList = new ArrayList<>();

        /**
         * Sets every view from itemData and attaches new click handlers on each bind, replacing
         * the handlers left from the row this holder last showed.
         */
        public void bindViewData(final MobileCommentVo itemData, final int position) {

            LecoUtils.Log("是否登录=" + MainActivity.isLogin);
            // Delete is offered only when a user is logged in and the comment's user id equals
            // that user's id. The ids are compared with equals, so they match by value.
            if (MainActivity.isLogin){
                LecoUtils.Log("itemData.getUser_id()="+itemData.getUser_id());
                LecoUtils.Log("MainActivity.userSession.getUser().getId()="+MainActivity.userSession.getUser().getId());
                if (itemData.getUser_id().equals(MainActivity.userSession.getUser().getId())){
                    LecoUtils.Log("ID 相等 是VISIBLE VISIBLE VISIBLE");
                    deleteLl.setVisibility(View.VISIBLE);
                }else{
                    LecoUtils.Log("ID 不相等 ");
                    deleteLl.setVisibility(View.GONE);
                }


            }else{
                LecoUtils.Log("ID 没登录 ");
                deleteLl.setVisibility(View.GONE);

            }
            // The handler is attached even when the area is hidden; while it is GONE it cannot be
            // tapped.
            deleteLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(v, position);
                    }
                }
            });
            // The like area reports through onItemClickListener's ondianzanClick method and has no
            // listener type of its own.
            dianzanClickLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.ondianzanClick(v, position);
                    }
                }
            });

            replyClickLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onreplyClick(v, position);
                    }
                }
            });
            // Taps anywhere in the author area go to onUserInfoClickListener.
            userRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onUserInfoClickListener != null) {
                        onUserInfoClickListener.onUserInfoClick(v, position);
                    }
                }
            });
            // Relative server paths get SERVER_URL prefixed. A null or empty path falls back to
            // the bundled default head image. DiskCacheStrategy.SOURCE caches the downloaded
            // original image.
            if (!TextUtils.isEmpty(itemData.getUser_headimg())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + itemData.getUser_headimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            } else {
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            }
            userNameTv.setText(itemData.getUser_name());
            // A null or 0 value hides the identity badge; any other value shows the picker_2
            // image.
            if (itemData.getPicker() != null) {
                if (itemData.getPicker() == 0) {
                    userIdentityImg.setVisibility(View.GONE);

                } else {
                    userIdentityImg.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.picker_2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userIdentityImg);
                }
            } else {
                userIdentityImg.setVisibility(View.GONE);
            }

            // Only label id 3 shows this second badge. Any other value, or null, makes it
            // INVISIBLE, so it still takes up its space in the layout.
            if (itemData.getLabel_id() != null && itemData.getLabel_id() == 3) {
                userIdentityZhuanjia.setVisibility(View.VISIBLE);
            } else {
                userIdentityZhuanjia.setVisibility(View.INVISIBLE);
            }

            // Stars 1 to 5 pick an image. Any other value, or null, hides the view, and a valid
            // value makes it visible again for later rows.
            if (itemData.getStar() != null) {
                starImg.setVisibility(View.VISIBLE);
                switch (itemData.getStar()) {
                    case 1:
                        starImg.setImageResource(R.mipmap.star_small_1);
                        break;
                    case 2:
                        starImg.setImageResource(R.mipmap.star_small_2);
                        break;
                    case 3:
                        starImg.setImageResource(R.mipmap.star_small_3);
                        break;
                    case 4:
                        starImg.setImageResource(R.mipmap.star_small_4);
                        break;
                    case 5:
                        starImg.setImageResource(R.mipmap.star_small_5);
                        break;
                    default:
                        starImg.setVisibility(View.INVISIBLE);
                }
            } else {
                starImg.setVisibility(View.INVISIBLE);
            }

            // Longer values keep only their first 10 characters; for example, a 19-character
            // timestamp shows characters 0 to 9.
            if (!TextUtils.isEmpty(itemData.getCreate_time())) {
                if (itemData.getCreate_time().length() > 10) {
                    timeTv.setText(itemData.getCreate_time().substring(0, 10));
                }

            }
            commentContentTv.setText(itemData.getContent());
            // A null or 0 value shows the not-liked icon; any other value shows the liked icon.
            if (itemData.getIs_praise() != null) {
                if (itemData.getIs_praise() == 0) {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                } else {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                }
            } else {
                dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
            }
            // Appending "" turns the count into text. An int passed straight to setText would be
            // read as a string resource id instead.
            dianzanNumTv.setText(itemData.getPraise_count() + "");
            commentNumTv.setText(itemData.getReply_count() + "");
            picList.clear();
            // With no images, the grid is given the cleared list.
            if (itemData.getImgs() != null) {
                for (int i = 0; i < itemData.getImgs().size(); i++) {
                    picList.add(UrlConstant.SERVER_URL + itemData.getImgs().get(i));
                }
                ninePic.setData(picList);
                // The delegate's position parameter is the index of the tapped image within the
                // grid, not the row position.
                ninePic.setDelegate(new BGANinePhotoLayout.Delegate() {
                    @Override
                    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                        // The preview opens over all of the grid's images, starting at the tapped
                        // one, and is given youzhaisave under external storage as its download
                        // directory.
                        File downloadDir = new File(Environment.getExternalStorageDirectory(),
                                "youzhaisave");
                        mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext,
                                downloadDir, ninePhotoLayout.getData(), position));
                    }
                });

            } else {
                ninePic.setData(picList);
            }

            // Hides the divider under the last row of the data list.
            if (position == getDataList().size() - 1) {
                line.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The context passed here reaches mContext through the base class, which the Glide loads and
     * the preview launch rely on.
     */
    public FarmPinlunAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same layout and the same holder.
        View view = View.inflate(mContext, R.layout.farm_pinlun_item, null);
        return new MyViewHolder(view);
    }

    /**
     * Row, like and reply taps share this one listener, each through its own method.
     */
    public interface onItemClickListener {
        public void onItemClick(View view, int position);
        public void ondianzanClick(View view, int position);
        public void onreplyClick(View view, int position);

    }

    /**
     * Fired from the delete area, which bindViewData shows only on the logged-in user's own
     * comments.
     */
    public interface onDeleteClickListener {
        public void onDeleteClick(View view, int position);

    }


    public interface onUserInfoClickListener {
        public void onUserInfoClick(View view, int position);

    }


    /**
     * These stay null until set, and every tap checks for null before calling them.
     */
    private FarmPinlunAdapter.onItemClickListener mItemClickListener;
    private onDeleteClickListener mDeleteClickListener;


    /**
     * This can be set before or after binding, because the handlers read the field at tap time.
     */
    public void setOnUserInfoClickListener(FarmPinlunAdapter.onUserInfoClickListener onUserInfoClickListener) {
        this.onUserInfoClickListener = onUserInfoClickListener;
    }

    private FarmPinlunAdapter.onUserInfoClickListener onUserInfoClickListener;

    /**
     * Passing null turns off delete callbacks.
     */
    public void setmDeleteClickListener(FarmPinlunAdapter.onDeleteClickListener mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }

    /**
     * Only one item listener is held at a time, so a new one replaces any earlier one.
     */
    public void setmItemClickListener(FarmPinlunAdapter.onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
