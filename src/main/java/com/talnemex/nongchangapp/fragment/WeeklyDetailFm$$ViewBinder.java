/*
 * Wires the fragment to its inflated layout. bind looks up each view by resource id, casts it into
 * the matching fragment field, and attaches click listeners that all forward to the fragment's
 * single onClick, which then switches on the view id. unbind clears the same fields again.
 * ButterKnife.bind in the fragment's onCreateView must run before any code touches these fields.
 * After ButterKnife.unbind in onDestroyView the fields are null, so any code that reaches them
 * after that point sees null.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

/**
 * Generic in T so that subclasses of the fragment can reuse this binder. The fields are assigned
 * directly, so they must not be private in the fragment.
 */
public class WeeklyDetailFm$$ViewBinder<T extends WeeklyDetailFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted description when the id is absent, so
    // every id listed here must exist in the fragment's layout. castView then casts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.collect_img, "field 'collectImg'");
    target.collectImg = finder.castView(view, R.id.collect_img, "field 'collectImg'");
    view = finder.findRequiredView(source, R.id.collect_num_tv, "field 'collectNumTv'");
    target.collectNumTv = finder.castView(view, R.id.collect_num_tv, "field 'collectNumTv'");
    view = finder.findRequiredView(source, R.id.dianzan_img, "field 'dianzanImg'");
    target.dianzanImg = finder.castView(view, R.id.dianzan_img, "field 'dianzanImg'");
    view = finder.findRequiredView(source, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    target.dianzanNumTv = finder.castView(view, R.id.dianzan_num_tv, "field 'dianzanNumTv'");
    view = finder.findRequiredView(source, R.id.reply_num_tv, "field 'replyNumTv'");
    target.replyNumTv = finder.castView(view, R.id.reply_num_tv, "field 'replyNumTv'");
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.reply_et, "field 'replyEt'");
    target.replyEt = finder.castView(view, R.id.reply_et, "field 'replyEt'");
    view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLl'");
    target.replyLl = finder.castView(view, R.id.reply_ll, "field 'replyLl'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.author_tv, "field 'authorTv'");
    target.authorTv = finder.castView(view, R.id.author_tv, "field 'authorTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    // For views that have both a field and a click handler, the description names both, so a
    // missing-view error points at each use.
    view = finder.findRequiredView(source, R.id.right_img_2, "field 'rightImg2' and method 'onClick'");
    target.rightImg2 = finder.castView(view, R.id.right_img_2, "field 'rightImg2'");
    // ButterKnife's debouncing listener swallows a tap that arrives while an earlier one is still
    // being handled, so rapid taps reach onClick once. p0 is the tapped view, and onClick switches
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_ll, "field 'collectLl' and method 'onClick'");
    target.collectLl = finder.castView(view, R.id.collect_ll, "field 'collectLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dianzan_ll, "field 'dianzanLl' and method 'onClick'");
    target.dianzanLl = finder.castView(view, R.id.dianzan_ll, "field 'dianzanLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.write_comment_ll, "field 'writeCommentLl' and method 'onClick'");
    target.writeCommentLl = finder.castView(view, R.id.write_comment_ll, "field 'writeCommentLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply_click_tv, "field 'replyClickTv' and method 'onClick'");
    target.replyClickTv = finder.castView(view, R.id.reply_click_tv, "field 'replyClickTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last five lookups are independent of the clickable views above, so their order has no
    // effect.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.all_view, "field 'allView'");
    target.allView = finder.castView(view, R.id.all_view, "field 'allView'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // The back and right_img_1 views get only a listener and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_img_1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.collectImg = null;
    target.collectNumTv = null;
    target.dianzanImg = null;
    target.dianzanNumTv = null;
    target.replyNumTv = null;
    target.recyListview = null;
    target.replyEt = null;
    target.replyLl = null;
    target.titleTv = null;
    target.authorTv = null;
    target.timeTv = null;
    target.rightImg2 = null;
    target.collectLl = null;
    target.dianzanLl = null;
    target.writeCommentLl = null;
    target.replyClickTv = null;
    target.rootView = null;
    target.refreshLayout = null;
    target.allView = null;
    target.loadImg = null;
    target.scrollView = null;
  }
}
