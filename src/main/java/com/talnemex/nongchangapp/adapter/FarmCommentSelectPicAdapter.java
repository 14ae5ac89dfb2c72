/*
 * Shows picked pictures as rows, each with the image, a delete button and four type buttons; the
 * button matching the item's type number is drawn in the theme color. onCreateViewHolder inflates
 * the row and wraps it in MyFarmViewHolder. onBindViewHolder sets a row click handler and has the
 * holder load the image, color the buttons and attach delete and type handlers. Every click goes
 * to the optional ItemClickListener with the bound position. The adapter changes no data, so the
 * highlight only moves after the caller updates the item and the row is bound again.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.mymodel.SelectPicWriteModel;

public class FarmCommentSelectPicAdapter extends BaseRecyclerAdapter<SelectPicWriteModel> {

    /**
     * Null until set. Each handler checks it at click time, so clicks before then are dropped.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public FarmCommentSelectPicAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, and the RecyclerView attaches it itself.
        View view = View.inflate(mContext, R.layout.farm_comment_select_pic_item, null);
        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This handler is set again on every bind, replacing the one left from whatever item the
        // recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        // Every holder made by onCreateViewHolder passes this check; it only guards the cast.
        if (holder instanceof MyFarmViewHolder) {
            SelectPicWriteModel writeModel = getItemData(position);
            ((MyFarmViewHolder) holder).bindViewData(writeModel, position);
        }
    }

    /**
     * Six callbacks: a whole-row click, a delete click and one per type button. Each type callback
     * also receives a fixed tag, type1 to type4, matching the button's number.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);

        void onItemClickDelete(View v, int position);

        void onItemClickType1(View v, int position, String type);

        void onItemClickType2(View v, int position, String type);

        void onItemClickType3(View v, int position, String type);

        void onItemClickType4(View v, int position, String type);
    }

    /**
     * Inner class, so it reads the adapter's mContext and mItemClickListener. Its click handlers
     * capture the position passed to bindViewData.
     */
    class MyFarmViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.main_img)
        ImageView mainImg;
        @Bind(R.id.delete_img)
        ImageView deleteImg;
        @Bind(R.id.pic_type_1)
        RoundTextView picType1;
        @Bind(R.id.pic_type_2)
        RoundTextView picType2;
        @Bind(R.id.pic_type_3)
        RoundTextView picType3;
        @Bind(R.id.pic_type_4)
        RoundTextView picType4;

        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindViewData(SelectPicWriteModel itemData, final int position) {
            // The path is loaded as given, with no server prefix, unlike the farm list. A null or
            // empty path shows the no_pic placeholder, so a reused row drops its old picture.
            if (!TextUtils.isEmpty(itemData.getImagePath())) {
                Glide.with(mContext).load(itemData.getImagePath()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mainImg);
            } else {
                Glide.with(mContext).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mainImg);
            }

            // The chosen button gets theme text and stroke, and the other three get text_666 text
            // and line_color stroke; type 3, for example, highlights picType3 only. A value
            // outside 1 to 4 matches no case and leaves the colors from the row's previous bind.
            switch (itemData.getTypeName()) {
                case 1:
                    picType1.setTextColor(mContext.getResources().getColor(R.color.theme));
                    picType2.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType3.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType4.setTextColor(mContext.getResources().getColor(R.color.text_666));

                    // update() applies the new stroke to the view's background; setting the color
                    // on the delegate alone does not redraw the border.
                    picType1.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.theme)).update();
                    picType2.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType3.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType4.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    break;
                case 2:
                    picType1.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType2.setTextColor(mContext.getResources().getColor(R.color.theme));
                    picType3.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType4.setTextColor(mContext.getResources().getColor(R.color.text_666));

                    picType1.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType2.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.theme)).update();
                    picType3.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType4.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    break;
                case 3:
                    picType1.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType2.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType3.setTextColor(mContext.getResources().getColor(R.color.theme));
                    picType4.setTextColor(mContext.getResources().getColor(R.color.text_666));

                    picType1.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType2.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType3.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.theme)).update();
                    picType4.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    break;
                case 4:
                    picType1.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType2.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType3.setTextColor(mContext.getResources().getColor(R.color.text_666));
                    picType4.setTextColor(mContext.getResources().getColor(R.color.theme));

                    picType1.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType2.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType3.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.line_color)).update();
                    picType4.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.theme)).update();
                    break;
            }

            // All five handlers are replaced on each bind and report the position of this bind.
            // The delete handler only forwards the click and removes nothing itself.
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClickDelete(v, position);
                    }
                }
            });

            // Each type button sends its own callback and tag. Nothing is recolored on click,
            // because colors come only from getTypeName in the switch above.
            picType1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClickType1(v, position, "type1");
                    }
                }
            });
            picType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClickType2(v, position, "type2");
                    }
                }
            });
            picType3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClickType3(v, position, "type3");
                    }
                }
            });
            picType4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClickType4(v, position, "type4");
                    }
                }
            });
        }
    }
}
