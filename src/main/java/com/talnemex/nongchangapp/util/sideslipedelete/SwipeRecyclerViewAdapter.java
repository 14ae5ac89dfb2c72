/*
 * Binds address records into swipeable list rows and tracks which rows are swiped open. Opening
 * one row, or starting to drag it, closes every row tracked as open, so other rows collapse while
 * one is in use. Each row's icon shows whether the address is the default, and a tap on that icon
 * is passed to the registered listener with the row's position.
 */
package com.talnemex.nongchangapp.util.sideslipedelete;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileAddressVo;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器实现
 */
public class SwipeRecyclerViewAdapter extends BGARecyclerViewAdapter<MobileAddressVo> {
    /**
     * Rows currently swiped open; the opened callback adds to it, and the closed callback and
     * closeOpenedSwipeItemLayoutWithAnim remove from it.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    //监听设置默认地址
    private onSelectDefaultListener onSelectDefaultListener;
    public SwipeRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_swipe);
    }

    //设置监听设置默认地址
    public void setOnSelectDefaultListener(SwipeRecyclerViewAdapter.onSelectDefaultListener onSelectDefaultListener) {
        this.onSelectDefaultListener = onSelectDefaultListener;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.sil_item_swipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing before adding leaves this row as the only tracked entry after each open.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                // Removing a row that is not tracked does nothing, for example after a close-all
                // has already cleared the list.
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Other rows start collapsing as soon as a drag begins, before this row is fully
                // open.
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        // Clicks and long clicks on the delete view are reported through the adapter's item-child
        // listeners.
        helper.setItemChildClickListener(R.id.tv_item_swipe_delete);
        helper.setItemChildLongClickListener(R.id.tv_item_swipe_delete);
    }

    @Override
    public void fillData(final BGAViewHolderHelper viewHolderHelper, final int position, MobileAddressVo model) {
        // An is_default of 0 shows the plain address and the unselected icon, and 1 adds the "默认"
        // prefix and the selected icon. Any other value leaves the recycled row's earlier text and
        // icon unchanged.
        if (model.getIs_default() == 0) {
            viewHolderHelper.setText(R.id.tv_item_swipe_title, model.getName())
                    .setText(R.id.tv_item_swipe_detail, model.getPhone())
                    .setText(R.id.address_tv, model.getDistrict()+model.getDetail());
            viewHolderHelper.setImageResource(R.id.is_default, R.mipmap.not_select);
        } else if (model.getIs_default() == 1) {
            viewHolderHelper.setText(R.id.tv_item_swipe_title, model.getName())
                    .setText(R.id.tv_item_swipe_detail, model.getPhone())
                    .setText(R.id.address_tv, "默认  " + model.getDistrict()+model.getDetail());
            viewHolderHelper.setImageResource(R.id.is_default, R.mipmap.alread_select);
        }
        final ImageView imageView = viewHolderHelper.getImageView(R.id.is_default);
        // The click listener is replaced on every bind, and the position is read when the click
        // happens rather than taken from the bound position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps on the icon are ignored.
                if (onSelectDefaultListener != null) {
                    onSelectDefaultListener.onSelectDefault(imageView, viewHolderHelper.getPosition());
                }
            }
        });
    }

    /**
     * 关闭已经展开的item
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        // The list is cleared after the loop, because removing from an ArrayList during a for-each
        // loop throws.
        mOpenedSil.clear();
    }

    //选择默认地址
    public interface onSelectDefaultListener {
        public void onSelectDefault(View view, int position);
    }
}
