/*
 * Attaches the views of an article row to a FramAListAdapter.MyArticleViewHolder. bind finds three
 * image views and four text views by id in source and assigns each, cast to its field type, to the
 * holder. unbind nulls the same seven fields. ButterKnife.bind(this, itemView) in the holder's
 * constructor is what leads here.
 */
package com.talnemex.nongchangapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;

public class FramAListAdapter$MyArticleViewHolder$$ViewBinder<T extends FramAListAdapter.MyArticleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the inflated article layout; otherwise findRequiredView fails
    // with the quoted field description.
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.pic_img2, "field 'picImg2'");
    target.picImg2 = finder.castView(view, R.id.pic_img2, "field 'picImg2'");
    view = finder.findRequiredView(source, R.id.pic_img3, "field 'picImg3'");
    target.picImg3 = finder.castView(view, R.id.pic_img3, "field 'picImg3'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.left_tv, "field 'leftTv'");
    target.leftTv = finder.castView(view, R.id.left_tv, "field 'leftTv'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.fabu_time, "field 'fabuTime'");
    target.fabuTime = finder.castView(view, R.id.fabu_time, "field 'fabuTime'");
  }

  /**
   * Clears every field that bind filled, so the holder holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.picImg = null;
    target.picImg2 = null;
    target.picImg3 = null;
    target.titleTv = null;
    target.leftTv = null;
    target.rightTv = null;
    target.fabuTime = null;
  }
}
