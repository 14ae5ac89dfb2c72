/*
 * Generated ButterKnife binder that connects the fields and click handlers of
 * AllActivityCommentsFm to the views of its layout. bind looks up each required id in source and
 * casts it into the matching target field. It also attaches debounced click listeners that call
 * onViewClicked3, onViewClicked and onViewClicked2. unbind later clears the six view fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talnemex.nongchangapp.R;

public class AllActivityCommentsFm$$ViewBinder<T extends AllActivityCommentsFm>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws when the id is absent, and the quoted description names the
        // field in that error message.
        View view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
        target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
        view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
        target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.reply_et, "field 'replyEt'");
        target.replyEt = finder.castView(view, R.id.reply_et, "field 'replyEt'");
        view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLl'");
        target.replyLl = finder.castView(view, R.id.reply_ll, "field 'replyLl'");
        // right_text is bound both as a field and as a click target, so its lookup description
        // names both.
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked3'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts, so a fast double tap produces one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked3();
            }
        });
        // back and reply_click_tv get no field, only a click listener.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.reply_click_tv, "method 'onViewClicked2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2();
            }
        });
    }

    /**
     * Only fields are cleared here; the listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.baseText = null;
        target.recyListview = null;
        target.refreshLayout = null;
        target.replyEt = null;
        target.replyLl = null;
        target.rightText = null;
    }
}
