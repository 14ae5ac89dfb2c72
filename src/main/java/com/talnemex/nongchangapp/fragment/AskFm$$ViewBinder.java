/*
 * Wires AskFm's views and clicks into the fragment. bind finds each required view by id in source,
 * casts it into the matching target field, and gives pic_img, right_text and back a debouncing
 * listener that forwards to target.onClick. unbind nulls the five fields so the fragment keeps no
 * views once its layout is gone; AskFm.onDestroyView reaches it through ButterKnife.unbind.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class AskFm$$ViewBinder<T extends AskFm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout; the quoted text names the
        // field or method in that error.
        view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
        target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg' and method 'onClick'");
        target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
        // The debouncing listener drops rapid repeat clicks, so one tap on the image runs
        // target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // back gets only a click handler and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.baseText = null;
        target.titleTv = null;
        target.contentTv = null;
        target.picImg = null;
        target.rightText = null;
    }
}
