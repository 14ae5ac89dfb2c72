/*
 * Copies the nine views a product row needs into the fields of a FarmProductsAdapter.MyViewHolder,
 * and clears them again on unbind. bind looks up each view by resource id in the source and casts
 * it to the type of its field. A missing id or a wrong widget type therefore fails during binding
 * rather than later. unbind nulls the same fields, so the holder no longer references the row's
 * views.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

/**
 * The type bound lets castView return the exact type of each field it fills.
 */
public class FarmProductsAdapter$MyViewHolder$$ViewBinder<T extends com.talnemex.nongchangapp.adapter.FarmProductsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. The quoted field description is what the error names when an id is
     * absent or the view has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.star_img, "field 'starImg'");
        target.starImg = finder.castView(view, R.id.star_img, "field 'starImg'");
        view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
        target.commentNum = finder.castView(view, R.id.comment_num, "field 'commentNum'");
        view = finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = finder.castView(view, R.id.money, "field 'money'");
        view = finder.findRequiredView(source, R.id.unit_tv, "field 'unitTv'");
        target.unitTv = finder.castView(view, R.id.unit_tv, "field 'unitTv'");
        view = finder.findRequiredView(source, R.id.farm_name, "field 'farmName'");
        target.farmName = finder.castView(view, R.id.farm_name, "field 'farmName'");
        view = finder.findRequiredView(source, R.id.xiaoliang_tv, "field 'xiaoliangTv'");
        target.xiaoliangTv = finder.castView(view, R.id.xiaoliang_tv, "field 'xiaoliangTv'");
        view = finder.findRequiredView(source, R.id.cart_img, "field 'cartImg'");
        target.cartImg = finder.castView(view, R.id.cart_img, "field 'cartImg'");
    }

    /**
     * Mirrors bind field for field. The holder must be bound again before its fields are used.
     */
    @Override
    public void unbind(T target) {
        target.image = null;
        target.name = null;
        target.starImg = null;
        target.commentNum = null;
        target.money = null;
        target.unitTv = null;
        target.farmName = null;
        target.xiaoliangTv = null;
        target.cartImg = null;
    }
}
