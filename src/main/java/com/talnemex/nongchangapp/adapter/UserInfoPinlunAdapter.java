/*
 * Shows a user's comments in a RecyclerView, one inflated row per MobileCommentVo.
 * onBindViewHolder attaches a row click that reports the position to an optional listener. It then
 * passes the item to the holder, whose bindViewData fills the name, date, text, like state, like
 * and reply counts and a nine-picture grid. Each holder keeps its own picture list and rebuilds it
 * on every bind. Tapping a picture opens a full-screen preview of the whole grid.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
import com.talnemex.nongchangapp.network.UrlConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoPinlunAdapter extends BaseRecyclerAdapter<MobileCommentVo> {
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private onItemClickListener mItemClickListener;

    public void setmItemClickListener(onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }


    public UserInfoPinlunAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.userinfo_pinlun_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item. It reports the position that this bind received.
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

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.line)
        View line;
        @Bind(R.id.farm_name_tv)
        TextView farmNameTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.comment_content_tv)
        TextView commentContentTv;
        @Bind(R.id.nine_pic)
        BGANinePhotoLayout ninePic;
        @Bind(R.id.dianzan_img)
        ImageView dianzanImg;
        @Bind(R.id.dianzan_num_tv)
        TextView dianzanNumTv;
        @Bind(R.id.comment_num_tv)
        TextView commentNumTv;

        /**
         * Owned by this holder and reused across binds, so it is cleared before it is refilled.
         */
        ArrayList<String> picList = new ArrayList<>();

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileCommentVo itemData, int position) {
            farmNameTv.setText(itemData.getRef_name());
            // Keeps only the first 10 characters, so a 19-character timestamp shows its leading
            // 10. A value of 10 characters or fewer, or an empty value, is not written to timeTv.
            if (!TextUtils.isEmpty(itemData.getCreate_time()) && itemData.getCreate_time().length() > 10) {
                timeTv.setText(itemData.getCreate_time().substring(0, 10));
            }
            commentContentTv.setText(itemData.getContent());
            // A null or 0 flag shows the not-liked icon; any other value, such as 1, shows the
            // liked icon.
            if (itemData.getIs_praise() != null) {
                if (itemData.getIs_praise().intValue() == 0) {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
                } else {
                    dianzanImg.setImageResource(R.mipmap.dianzan_list_yes);
                }
            } else {
                dianzanImg.setImageResource(R.mipmap.dianzan_list_no);
            }
            // Appending an empty string turns each count into text before setText.
            dianzanNumTv.setText(itemData.getPraise_count() + "");
            commentNumTv.setText(itemData.getReply_count() + "");
            // Hides the divider only under the last row: with 5 items, only position 4 loses it.
            if (position == getDataList().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            picList.clear();
            // When there are no images, the grid is given the cleared list so a recycled row does
            // not show the old pictures.
            if (itemData.getImgs() != null) {
                // Each image path is prefixed with UrlConstant.SERVER_URL to form the URL that the
                // grid loads.
                for (int i = 0; i < itemData.getImgs().size(); i++) {
                    picList.add(UrlConstant.SERVER_URL + itemData.getImgs().get(i));
                }
                ninePic.setData(picList);
                // The callback's position parameter is the tapped picture's index inside the grid,
                // not the row position. The preview receives the grid's current list and starts at
                // that picture, with a folder under external storage as its save location.
                ninePic.setDelegate(new BGANinePhotoLayout.Delegate() {
                    @Override
                    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                        // 在回调方法中获取图片保存目录
                        File downloadDir = new File(Environment.getExternalStorageDirectory(), "youzhaisave");
                        // 调用 Activity 静态工具方法设置
                        mContext.startActivity(
                                BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, ninePhotoLayout.getData(), position));
                    }
                });
            } else {
                ninePic.setData(picList);
            }

        }
    }
}
