/*
 * Looks up the picture view, the delete view and four type views of a selected-picture row by id
 * in the given source. Each is cast to its field type and stored in the row holder, and unbind
 * later sets all six fields back to null.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;

public class FarmCommentSelectPicAdapter$MyFarmViewHolder$$ViewBinder<T extends FarmCommentSelectPicAdapter.MyFarmViewHolder> implements ButterKnife.ViewBinder<T> {
    public FarmCommentSelectPicAdapter$MyFarmViewHolder$$ViewBinder() {
    }

    /**
     * A missing id fails in findRequiredView and a view of another type fails in castView, each
     * naming the field from its quoted text.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.main_img, "field \'mainImg\'");
        target.mainImg = (ImageView)finder.castView(view, R.id.main_img, "field \'mainImg\'");
        view = (View)finder.findRequiredView(source, R.id.delete_img, "field \'deleteImg\'");
        target.deleteImg = (ImageView)finder.castView(view, R.id.delete_img, "field \'deleteImg\'");
        view = (View)finder.findRequiredView(source, R.id.pic_type_1, "field \'picType1\'");
        // The four type views must be RoundTextView in the layout, since the adapter reaches their
        // stroke through getDelegate.
        target.picType1 = (RoundTextView)finder.castView(view, R.id.pic_type_1, "field \'picType1\'");
        view = (View)finder.findRequiredView(source, R.id.pic_type_2, "field \'picType2\'");
        target.picType2 = (RoundTextView)finder.castView(view, R.id.pic_type_2, "field \'picType2\'");
        view = (View)finder.findRequiredView(source, R.id.pic_type_3, "field \'picType3\'");
        target.picType3 = (RoundTextView)finder.castView(view, R.id.pic_type_3, "field \'picType3\'");
        view = (View)finder.findRequiredView(source, R.id.pic_type_4, "field \'picType4\'");
        target.picType4 = (RoundTextView)finder.castView(view, R.id.pic_type_4, "field \'picType4\'");
    }

    public void unbind(T target) {
        target.mainImg = null;
        target.deleteImg = null;
        target.picType1 = null;
        target.picType2 = null;
        target.picType3 = null;
        target.picType4 = null;
    }
}
