/*
 * Connects FragmentD to the views of its inflated layout: eleven views are stored in FragmentD's
 * fields, and nineteen views get click listeners. The view with id right_text and the head image
 * get both a field and a listener. Each listener forwards the clicked view to onClick or onClick2,
 * and those methods tell the views apart by id. bind runs once per view tree, when
 * FragmentD.onCreateView calls ButterKnife.bind(this, rootView). unbind runs from onDestroyView
 * and clears only the fields.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.ShapedImageView;

/**
 * The type parameter lets this binder fill any FragmentD, including subclasses, because it only
 * reads and writes members that FragmentD declares.
 */
public class FragmentD$$ViewBinder<T extends FragmentD> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, so the layout must contain
    // every id bound below. The description string only names the field and method in that error
    // message.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    // castView converts the found view to the field's declared type, which here is TextView. A
    // layout whose view has an incompatible type fails at this point and names the field.
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // ButterKnife's DebouncingOnClickListener disables itself after a click and re-enables itself
    // on a later pass of the main thread, so a second tap in that window is dropped. FragmentD
    // adds its own 700 ms gate on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head image is the second view that feeds onClick. It also gets a field, because
    // FragmentD loads the avatar into it.
    view = finder.findRequiredView(source, R.id.use_head_image, "field 'useHeadImage' and method 'onClick'");
    target.useHeadImage = finder.castView(view, R.id.use_head_image, "field 'useHeadImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the badges, views get fields only and no listeners. FragmentD fills in their
    // text and visibility from the session and the network queries.
    view = finder.findRequiredView(source, R.id.use_name, "field 'useName'");
    target.useName = finder.castView(view, R.id.use_name, "field 'useName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.phone_ll, "field 'phoneLl'");
    target.phoneLl = finder.castView(view, R.id.phone_ll, "field 'phoneLl'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.wait_pay_num_tv, "field 'waitPayNumTv'");
    target.waitPayNumTv = finder.castView(view, R.id.wait_pay_num_tv, "field 'waitPayNumTv'");
    view = finder.findRequiredView(source, R.id.wait_send_num_tv, "field 'waitSendNumTv'");
    target.waitSendNumTv = finder.castView(view, R.id.wait_send_num_tv, "field 'waitSendNumTv'");
    view = finder.findRequiredView(source, R.id.wait_receive_num_tv, "field 'waitReceiveNumTv'");
    target.waitReceiveNumTv = finder.castView(view, R.id.wait_receive_num_tv, "field 'waitReceiveNumTv'");
    view = finder.findRequiredView(source, R.id.wait_comment_num_tv, "field 'waitCommentNumTv'");
    target.waitCommentNumTv = finder.castView(view, R.id.wait_comment_num_tv, "field 'waitCommentNumTv'");
    // This is the last field binding. It is the unread-message badge that queryUserMessageCount
    // shows or hides.
    view = finder.findRequiredView(source, R.id.all_message_num_rtv, "field 'allMessageNumRtv'");
    target.allMessageNumRtv = finder.castView(view, R.id.all_message_num_rtv, "field 'allMessageNumRtv'");
    // From here on, each view is looked up only to attach a listener and is not kept in a field.
    // All seventeen of these views route to onClick2, and its switch on view.getId() picks the
    // action.
    view = finder.findRequiredView(source, R.id.all_order, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_pay, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_zhuanjia, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_send, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_receive, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_comment, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refund, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_center, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_message, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_collect, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_question, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_comment, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_activity, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_youzhai, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // The lookup still fails fast if open_farm_ll is missing, even though FragmentD lets this
    // entry through without a login check.
    view = finder.findRequiredView(source, R.id.open_farm_ll, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_update, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // This is the last listener. Any id added to onClick2's switch also needs a block like this
    // one, or the view never delivers clicks.
    view = finder.findRequiredView(source, R.id.my_address, "method 'onClick2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
  }

  /**
   * Only the eleven fields are set to null. The listeners stay on their views and still hold the
   * target until the view tree itself is released.
   */
  @Override public void unbind(T target) {
    target.rightText = null;
    target.useHeadImage = null;
    target.useName = null;
    target.userPhone = null;
    target.phoneLl = null;
    target.refreshLayout = null;
    target.waitPayNumTv = null;
    target.waitSendNumTv = null;
    target.waitReceiveNumTv = null;
    target.waitCommentNumTv = null;
    target.allMessageNumRtv = null;
  }
}
