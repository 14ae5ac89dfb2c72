/*
 * Connects OrderDetailFm's view fields and click handling to an inflated layout. bind looks up
 * each view by resource id through the Finder, casts it to the field's declared type and stores it
 * on the target. Clicks on button1, button2 and back go through a DebouncingOnClickListener to the
 * target's single onClick method. unbind sets the same seventeen fields back to null; it leaves
 * the listeners on the views. bind must run before any of these fields is read.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;

/**
 * ButterKnife looks this class up by the target class name followed by $$ViewBinder and calls bind
 * and unbind on the fragment it was created for.
 */
public class OrderDetailFm$$ViewBinder<T extends OrderDetailFm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the source, and castView fails when the
        // view is of another type; the quoted description names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
        target.baseText = (TextView) finder.castView(view, R.id.base_text, "field 'baseText'");
        view = (View) finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStatusTv'");
        target.orderStatusTv = (TextView) finder.castView(view, R.id.order_status_tv, "field 'orderStatusTv'");
        view = (View) finder.findRequiredView(source, R.id.address_name_tv, "field 'addressNameTv'");
        target.addressNameTv = (TextView) finder.castView(view, R.id.address_name_tv, "field 'addressNameTv'");
        view = (View) finder.findRequiredView(source, R.id.address_phone_tv, "field 'addressPhoneTv'");
        target.addressPhoneTv = (TextView) finder.castView(view, R.id.address_phone_tv, "field 'addressPhoneTv'");
        view = (View) finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
        target.addressTv = (TextView) finder.castView(view, R.id.address_tv, "field 'addressTv'");
        view = (View) finder.findRequiredView(source, R.id.farm_name_tv, "field 'farmNameTv'");
        target.farmNameTv = (TextView) finder.castView(view, R.id.farm_name_tv, "field 'farmNameTv'");
        view = (View) finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
        target.recyListview = (RecyclerView) finder.castView(view, R.id.recy_listview, "field 'recyListview'");
        view = (View) finder.findRequiredView(source, R.id.all_money_tv, "field 'allMoneyTv'");
        target.allMoneyTv = (TextView) finder.castView(view, R.id.all_money_tv, "field 'allMoneyTv'");
        view = (View) finder.findRequiredView(source, R.id.order_num_tv, "field 'orderNumTv'");
        target.orderNumTv = (TextView) finder.castView(view, R.id.order_num_tv, "field 'orderNumTv'");
        view = (View) finder.findRequiredView(source, R.id.order_time_tv, "field 'orderTimeTv'");
        target.orderTimeTv = (TextView) finder.castView(view, R.id.order_time_tv, "field 'orderTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.wuliu_ll, "field 'wuliuLl'");
        target.wuliuLl = (LinearLayout) finder.castView(view, R.id.wuliu_ll, "field 'wuliuLl'");
        // This view feeds both a field and the click method, so the description names both; the
        // listener below is set on this same view.
        view = (View) finder.findRequiredView(source, R.id.button1, "field 'button1' and method 'onClick'");
        target.button1 = (RoundTextView) finder.castView(view, R.id.button1, "field 'button1'");
        // The debouncing listener ignores a click that comes while an earlier one is still being
        // handled in the same frame, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button2, "field 'button2' and method 'onClick'");
        target.button2 = (RoundTextView) finder.castView(view, R.id.button2, "field 'button2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.all_view, "field 'allView'");
        target.allView = (LinearLayout) finder.castView(view, R.id.all_view, "field 'allView'");
        view = (View) finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
        target.loadImg = (ImageView) finder.castView(view, R.id.load_img, "field 'loadImg'");
        view = (View) finder.findRequiredView(source, R.id.wuliu_tv, "field 'wuliuTv'");
        target.wuliuTv = (TextView) finder.castView(view, R.id.wuliu_tv, "field 'wuliuTv'");
        view = (View) finder.findRequiredView(source, R.id.wuliu_time_tv, "field 'wuliuTimeTv'");
        target.wuliuTimeTv = (TextView) finder.castView(view, R.id.wuliu_time_tv, "field 'wuliuTimeTv'");
        // back has no field, so it is looked up only to attach the click listener, and unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seventeen fields bind assigned are cleared; the views themselves and their
        // listeners are not touched.
        target.baseText = null;
        target.orderStatusTv = null;
        target.addressNameTv = null;
        target.addressPhoneTv = null;
        target.addressTv = null;
        target.farmNameTv = null;
        target.recyListview = null;
        target.allMoneyTv = null;
        target.orderNumTv = null;
        target.orderTimeTv = null;
        target.wuliuLl = null;
        target.button1 = null;
        target.button2 = null;
        target.allView = null;
        target.loadImg = null;
        target.wuliuTv = null;
        target.wuliuTimeTv = null;
    }
}
