/*
 * Fills a RecyclerView with `MobileCommentVo` comments, inflating `farm_pinlun_item` for each row.
 * Each row shows the avatar, name, identity badge, star rating, date, text, praise and reply
 * counts, a photo grid and a divider. Taps on the row, the praise area and the reply area go to
 * one optional listener, and taps on the delete area go to a second one. Both are set through
 * setters and each receives the row position. A null listener makes the tap do nothing. Tapping a
 * photo in the grid opens a full-screen preview of that row's pictures.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
import com.talnemex.nongchangapp.network.UrlConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FarmMyPinlunAdapter extends BaseRecyclerAdapter<MobileCommentVo> {

    /**
     * Receives row, praise and reply taps; it may stay null because every call site checks it
     * first.
     */
    private onItemClickListener mItemClickListener;
    /**
     * Kept apart from `mItemClickListener`, so a screen can handle deletion without implementing
     * the other three callbacks.
     */
    private onItemDeleteListener mItemDeleteListener;

    public void setmItemClickListener(onItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public void setmItemDeleteListener(onItemDeleteListener listener) {
        this.mItemDeleteListener = listener;
    }
    public FarmMyPinlunAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params set on the item's root in XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(mContext, R.layout.farm_pinlun_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The listener captures the `position` passed to this bind. It reports the index the row
        // had when last bound, not a live adapter position.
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
     * Every callback receives the bind-time adapter position, so the handler must look the comment
     * up in the adapter's data itself.
     */
    public interface onItemClickListener {
        void ondianzanClick(View v, int position);

        void onreplyClick(View v, int position);

        void onItemClick(View v, int position);
    }

    public interface onItemDeleteListener {
        void onDeleteClick(View v, int position);
    }

    /**
     * Declared as an inner class so it can reach the adapter's `mContext`, listeners and
     * `getDataList()`.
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

        /**
         * One list per holder, reused on every bind instead of being reallocated.
         */
        ArrayList<String> picList = new ArrayList<>();

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);// 这里没用到AutoUtils
        }

        /**
         * Holders are recycled, so this method sets each view again on every call. The exception
         * is `timeTv`, which is written only when `create_time` is longer than 10 characters and
         * otherwise keeps the text from an earlier row.
         */
        public void bindViewData(final MobileCommentVo commentVo, final int position) {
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

            // Delete is always offered in this adapter, whatever the comment's data.
            deleteLl.setVisibility(View.VISIBLE);

            deleteLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemDeleteListener != null) {
                        mItemDeleteListener.onDeleteClick(v, position);
                    }
                }
            });

            // The avatar value is a path appended to `SERVER_URL`. A null or empty value falls
            // back to the bundled default head image.
            if (!TextUtils.isEmpty(commentVo.getUser_headimg())) {
                Glide.with(mContext).load(UrlConstant.SERVER_URL + commentVo.getUser_headimg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
            } else {
                Glide.with(mContext).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(userHeadImg);
            }
            userNameTv.setText(commentVo.getUser_name());

            // A null `picker` and a `picker` of 0 both hide the badge. Any other value shows the
            // same `picker_2` image.
            if(commentVo.getPicker()!=null){
                if(commentVo.getPicker()==0){
                    userIdentityImg.setVisibility(View.GONE);
                }else{
                    userIdentityImg.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.picker_2).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(userIdentityImg);
                }
            }else{
                userIdentityImg.setVisibility(View.GONE);
            }

            // Stars 1 to 5 each map to their own image. A null star or any other value uses
            // INVISIBLE rather than GONE, so the row keeps the same layout width either way.
            if (commentVo.getStar() != null) {
                starImg.setVisibility(View.VISIBLE);
                switch (commentVo.getStar()) {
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
                        break;
                }
            } else {
                starImg.setVisibility(View.INVISIBLE);
            }


            // Keeps only the first 10 characters, for example a `yyyy-MM-dd HH:mm:ss` value shows
            // as `yyyy-MM-dd`. A value of 10 characters or fewer leaves the view unchanged.
            if (!TextUtils.isEmpty(commentVo.getCreate_time()) && commentVo.getCreate_time().length() > 10) {
                timeTv.setText(commentVo.getCreate_time().substring(0, 10));
            }
            commentContentTv.setText(commentVo.getContent());


            // A null `is_praise` is treated the same as 0 and shows the "not praised" icon.
            if (commentVo.getIs_praise() != null) {
                if (commentVo.getIs_praise() == 0) {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                } else {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                }
            } else {
                dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
            }

            // Appending "" turns a numeric count into text, so it is not passed to the
            // `setText(int)` overload that expects a resource id.
            dianzanNumTv.setText(commentVo.getPraise_count() + "");
            commentNumTv.setText(commentVo.getReply_count() + "");

            // Without clearing, a recycled holder would append this row's pictures after the
            // previous row's.
            picList.clear();
            // When imgs is null the nine-photo layout is given the empty list, so it does not keep
            // a recycled row's pictures.
            if (commentVo.getImgs() != null) {
                for (int i = 0; i < commentVo.getImgs().size(); i++) {
                    // Image entries are paths; each one is prefixed with `SERVER_URL` to form a
                    // full URL.
                    picList.add(UrlConstant.SERVER_URL + commentVo.getImgs().get(i));
                }
                ninePic.setData(picList);
                // The delegate is replaced on every bind, so it always previews the grid's current
                // data.
                ninePic.setDelegate(new BGANinePhotoLayout.Delegate() {
                    @Override
                    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position,
                                                     String model, List<String> models) {
                        // The preview is given a `youzhaisave` folder on external storage as its
                        // download directory. Here `position` is the tapped photo's index in the
                        // grid, which shadows the row position.
                        File downloadDir = new File(Environment.getExternalStorageDirectory(), "youzhaisave");
                        mContext.startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir,
                                ninePhotoLayout.getData(), position));
                    }

                });
            } else {
                ninePic.setData(picList);
            }
            // the divider is hidden only under the last item
            if(position==getDataList().size()-1){
                // Compared against the list size at bind time. If items are appended later, the
                // former last row keeps a hidden divider until it is bound again.
                line.setVisibility(View.GONE);
            }else{
                line.setVisibility(View.VISIBLE);
            }


        }
    }
}
