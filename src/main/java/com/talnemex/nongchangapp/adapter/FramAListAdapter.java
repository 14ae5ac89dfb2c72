/*
 * Shows a mixed feed of MobileHomeVo items in a RecyclerView with four row kinds: article,
 * activity, question and farm. getItemViewType turns each item's ref_type into a view-type code,
 * and onCreateViewHolder inflates the matching layout and builds its holder. onBindViewHolder then
 * sets a click handler and calls that holder's bindViewData. Each holder gets its views from
 * ButterKnife in its constructor and fills them from one item. It loads images with Glide from
 * UrlConstant.SERVER_URL plus the item's path, or from a placeholder. Taps go to an optional
 * ItemClickListener along with the bound position.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileHomeVo;
import com.talnemex.nongchangapp.network.UrlConstant;

/**
 * 大综合
 * 动态 文章的列表 适配器
 */
public class FramAListAdapter extends BaseRecyclerAdapter<MobileHomeVo> {


    /**
     * View-type codes share their values with ref_type 1 to 4; getItemViewType returns 0 for any
     * other ref_type.
     */
    private final int ARTICLE = 1;
    private final int ACTIVITY = 2;
    private final int QUSTION = 3;
    private final int FARM = 4;
    /**
     * Optional; while it is null, taps on rows do nothing. It is read at click time, so setting it
     * after rows are bound still takes effect.
     */
    private ItemClickListener mItemClickListener;

    public FramAListAdapter(Context content) {
        super(content);
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        int returnType = 0;
        // For example, ref_type 3 yields QUSTION, while ref_type 7 matches no case and returns the
        // initial 0.
        switch (getDataList().get(position).getRef_type()) {
            case 1:
                returnType = ARTICLE;
                break;
            case 2:
                returnType = ACTIVITY;
                break;
            case 3:
                returnType = QUSTION;
                break;
            case 4:
                returnType = FARM;
                break;
        }
        return returnType;
    }

    /**
     * Type 0 or any unknown type reaches the final branch, which inflates the article layout for
     * its ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder;
        if (viewType == ARTICLE) {
            view = View.inflate(mContext, R.layout.new_article_item, null);
            holder = new MyArticleViewHolder(view);
        } else if (viewType == QUSTION) {
            view = View.inflate(mContext, R.layout.new_question_item, null);
            holder = new MyQuestionViewHolder(view);
        } else if (viewType == ACTIVITY) {
            view = View.inflate(mContext, R.layout.new_activity_item, null);
            holder = new MyActivityViewHolder(view);

        } else if (viewType == FARM) {
            // FARM inflates the same layout as QUSTION but wraps it in MyFarmViewHolder, whose
            // binding also requires star_img, address_tv and address_ll in that layout.
            view = View.inflate(mContext, R.layout.new_question_item, null);
            holder = new MyFarmViewHolder(view);
        } else {
            view = View.inflate(mContext, R.layout.new_article_item, null);
            holder = new MyArticleViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is set again on every bind because holders are recycled; it reports the
        // position passed to this call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        // The four holder classes are separate, so only one of these checks matches, and it binds
        // the item at this position.
        if (holder instanceof MyArticleViewHolder)//文章
            ((MyArticleViewHolder) holder).bindViewData(getItemData(position), position);
        if (holder instanceof MyQuestionViewHolder)//问答
            ((MyQuestionViewHolder) holder).bindViewData(getItemData(position), position);
        if (holder instanceof MyActivityViewHolder)//活动
            ((MyActivityViewHolder) holder).bindViewData(getItemData(position), position);
        if (holder instanceof MyFarmViewHolder)//农场
            ((MyFarmViewHolder) holder).bindViewData(getItemData(position), position);

    }

    /**
     * Article row with three pictures and four texts; ButterKnife.bind in the constructor fills
     * the fields, so bindViewData relies on it having run.
     */
    class MyArticleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.pic_img)
        ShapedImageView picImg;
        @Bind(R.id.pic_img2)
        ShapedImageView picImg2;
        @Bind(R.id.pic_img3)
        ShapedImageView picImg3;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.left_tv)
        TextView leftTv;
        @Bind(R.id.fabu_time)
        TextView fabuTime;
        @Bind(R.id.right_tv)
        TextView rightTv;

        public MyArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileHomeVo itemData, int position) {

            // Every picture slot gets a new Glide load, either the server path or the no_pic
            // placeholder, so a recycled view's earlier image is replaced; SOURCE keeps the
            // original download in the disk cache.
            if (!TextUtils.isEmpty(itemData.getIcon())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            }
            if (!TextUtils.isEmpty(itemData.getIcon2())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getIcon2())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg2);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg2);
            }
            if (!TextUtils.isEmpty(itemData.getIcon3())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getIcon3())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg3);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg3);
            }
            titleTv.setText(itemData.getTitle());// 标题
            leftTv.setText(itemData.getType_name());// 左下
            // The scan count is joined with the suffix, for example 12 becomes "12阅读".
            rightTv.setText(itemData.getScan_count() + "阅读");// 右下
            // An empty create_time leaves fabuTime's current text unchanged.
            if (!TextUtils.isEmpty(itemData.getCreate_time())) {
                fabuTime.setText(itemData.getCreate_time());
            }
        }
    }

    /**
     * Question row: picture, title, a fixed label and the read count. When icon is empty it loads
     * the no_pic2 placeholder rather than no_pic.
     */
    class MyQuestionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.pic_img)
        ShapedImageView picImg;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.left_tv)
        TextView leftTv;
        @Bind(R.id.right_tv)
        TextView rightTv;

        public MyQuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileHomeVo itemData, int position) {
            if (!TextUtils.isEmpty(itemData.getIcon())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.no_pic2)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            }
            titleTv.setText(itemData.getTitle());
            leftTv.setText("问答交流");
            rightTv.setText(itemData.getScan_count() + "阅读");

        }
    }

    //活动
    class MyActivityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.activity_pic)
        ImageView activityPic;
        @Bind(R.id.activity_tv)
        TextView activityTv;
        @Bind(R.id.activity_pub)
        TextView activityPub;
        @Bind(R.id.activity_time)
        TextView activityTime;

        public MyActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileHomeVo itemData, int position) {
            if (!TextUtils.isEmpty(itemData.getIcon())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(activityPic);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.no_pic)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(activityPic);
            }
            activityTv.setText(itemData.getTitle());
            // A publisher longer than six characters keeps its first six plus "...", so a
            // ten-character name shows six characters and the ellipsis. A null publisher leaves
            // the text as it was.
            if (itemData.getPublisher() != null) {
                if (itemData.getPublisher().length() > 6) {
                    activityPub.setText(itemData.getPublisher().substring(0, 6) + "...");
                } else {
                    activityPub.setText(itemData.getPublisher());
                }
            }
            // With both times present, the first ten characters of each are joined by "至".
            // Otherwise the text is cleared, so a recycled row shows no earlier range.
            if (itemData.getStart_time() != null && itemData.getEnd_time() != null) {
                activityTime.setText(itemData.getStart_time().substring(0, 10) + "至" + itemData.getEnd_time().substring(0, 10));
            } else {
                activityTime.setText("");
            }
        }
    }

    //农场
    class MyFarmViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.pic_img)
        ShapedImageView picImg;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.left_tv)
        TextView leftTv;
        @Bind(R.id.right_tv)
        TextView rightTv;
        @Bind(R.id.star_img)
        ImageView starImg;
        @Bind(R.id.address_tv)
        TextView addressTv;
        @Bind(R.id.address_ll)
        LinearLayout addressLl;

        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileHomeVo itemData, int position) {
            // The title is limited to one line ending in an ellipsis on every bind.
            titleTv.setMaxLines(1); //设置只显示一行
            titleTv.setSingleLine();
            titleTv.setEllipsize(TextUtils.TruncateAt.END);
            // Both views are made visible again first, because an earlier bind of this recycled
            // holder may have hidden starImg.
            addressLl.setVisibility(View.VISIBLE);
            starImg.setVisibility(View.VISIBLE);
            Double startnum = null;
            // Here icon2 holds the star rating as a decimal string; if it is empty, startnum stays
            // null.
            if (!TextUtils.isEmpty(itemData.getIcon2())) {
                startnum = Double.valueOf((itemData.getIcon2()));
            }
            if (startnum != null) {
                // The bands are checked in order by half steps. A value of 0.7 fails < 0.5 but
                // passes <= 1 and shows star_big_1, and 2.3 first passes <= 2.5 and shows
                // star_big_2_5.
                if (startnum < 0.5) {
                    starImg.setImageResource(R.mipmap.star_big_0);
                } else if (startnum <= 1) {
                    starImg.setImageResource(R.mipmap.star_big_1);
                } else if (startnum <= 1.5) {
                    starImg.setImageResource(R.mipmap.star_big_1_5);
                } else if (startnum <= 2) {
                    starImg.setImageResource(R.mipmap.star_big_2);
                } else if (startnum <= 2.5) {
                    starImg.setImageResource(R.mipmap.star_big_2_5);
                } else if (startnum <= 3) {
                    starImg.setImageResource(R.mipmap.star_big_3);
                } else if (startnum <= 3.5) {
                    starImg.setImageResource(R.mipmap.star_big_3_5);
                } else if (startnum <= 4) {
                    starImg.setImageResource(R.mipmap.star_big_4);
                } else if (startnum <= 4.5) {
                    starImg.setImageResource(R.mipmap.star_big_4_5);
                } else if (startnum <= 5) {
                    starImg.setImageResource(R.mipmap.star_big_5);
                } else {
                    // Above 5 the star image is hidden but keeps its space, whereas a missing
                    // rating below removes it from the layout with GONE.
                    starImg.setVisibility(View.INVISIBLE);
                }
            } else {
                starImg.setVisibility(View.GONE);
            }

            // Here icon3 supplies the address text.
            addressTv.setText(itemData.getIcon3());
            if (!TextUtils.isEmpty(itemData.getIcon())) {
                Glide.with(mContext)
                        .load(UrlConstant.SERVER_URL + itemData.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.no_pic2)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            }
            titleTv.setText(itemData.getTitle());// 标题
            leftTv.setText(itemData.getType_name());// 左下
            rightTv.setText(itemData.getScan_count() + "阅读");// 右下
        }
    }

    /**
     * Receives the tapped row's view and the position captured when that row was bound.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

}
