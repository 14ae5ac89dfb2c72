/*
 * Connects the eight @Bind fields of WuliuDetailFm to views in its inflated layout: the
 * ShapedImageView, back button, title text, the four text views filled from the order detail, and
 * the trace RecyclerView. ButterKnife.bind in the fragment's onCreateView reaches bind, which
 * looks up each id with findRequiredView, so a layout missing any of them fails at binding, and
 * castView converts each view to its field's declared type. unbind, reached from onDestroyView,
 * nulls all eight fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

public class WuliuDetailFm$$ViewBinder<T extends WuliuDetailFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; each pair finds a view by id and then casts it, passing the
    // quoted field name for the error message.
    View view;
    view = finder.findRequiredView(source, R.id.wuliu_img, "field 'wuliuImg'");
    target.wuliuImg = finder.castView(view, R.id.wuliu_img, "field 'wuliuImg'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.wuliu_status, "field 'wuliuStatus'");
    target.wuliuStatus = finder.castView(view, R.id.wuliu_status, "field 'wuliuStatus'");
    view = finder.findRequiredView(source, R.id.wuliu_name, "field 'wuliuName'");
    target.wuliuName = finder.castView(view, R.id.wuliu_name, "field 'wuliuName'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.wuliu_phone, "field 'wuliuPhone'");
    target.wuliuPhone = finder.castView(view, R.id.wuliu_phone, "field 'wuliuPhone'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
  }

  @Override
  public void unbind(T target) {
    target.wuliuImg = null;
    target.back = null;
    target.baseText = null;
    target.wuliuStatus = null;
    target.wuliuName = null;
    target.orderNum = null;
    target.wuliuPhone = null;
    target.recyListview = null;
  }
}
