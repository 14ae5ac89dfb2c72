/*
 * Wires the views of FragmentOfflineActivityFa to its fields and its click handler. bind finds
 * each view by id in the source, casts it into the matching field and, for the two tab labels and
 * the back image, forwards clicks to target.onClick. unbind nulls the same four fields, so no view
 * references outlive the fragment's view.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.CustomViewPager;

public class FragmentOfflineActivityFa$$ViewBinder<T extends FragmentOfflineActivityFa> implements ButterKnife.ViewBinder<T> {
    /**
     * A required lookup fails with the quoted field and method names when the id is not in the
     * layout. The view pager has no handler, so it gets no listener, and DebouncingOnClickListener
     * drops rapid repeat clicks before they reach onClick.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.off_line_activity_tv, "field 'offLineActivityTv' and method 'onClick'");
        target.offLineActivityTv = finder.castView(view, R.id.off_line_activity_tv, "field 'offLineActivityTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.question_answer_tv, "field 'questionAnswerTv' and method 'onClick'");
        target.questionAnswerTv = finder.castView(view, R.id.question_answer_tv, "field 'questionAnswerTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.offLineActivityTv = null;
        target.questionAnswerTv = null;
        target.viewPager = null;
        target.back = null;
    }
}
