/*
 * Looks up each required view of an AddNewAddressFm layout in the given source, casts it into the
 * matching field of the target, and sends clicks on four views to the target's single
 * onClick(View). bind has to run before the fragment reads any of its view fields; unbind clears
 * the same eight fields so the fragment keeps no views once its layout is torn down.
 */
package com.talnemex.nongchangapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talnemex.nongchangapp.R;

public class AddNewAddressFm$$ViewBinder<T extends AddNewAddressFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails with the quoted description
    // when an id is absent, so each id listed here must exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.base_text, "field 'baseText'");
    target.baseText = finder.castView(view, R.id.base_text, "field 'baseText'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv' and method 'onClick'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    // A debouncing listener drops a click that arrives right after another one, and every listener
    // here forwards to the same onClick, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address_detail_et, "field 'addressDetailEt'");
    target.addressDetailEt = finder.castView(view, R.id.address_detail_et, "field 'addressDetailEt'");
    view = finder.findRequiredView(source, R.id.moren_address_ll, "field 'morenAddressLl' and method 'onClick'");
    target.morenAddressLl = finder.castView(view, R.id.moren_address_ll, "field 'morenAddressLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.moren_address_image, "field 'morenAddressImage'");
    target.morenAddressImage = finder.castView(view, R.id.moren_address_image, "field 'morenAddressImage'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back view gets only a click listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Exactly the fields assigned in bind are nulled; the click listeners set on the views are not
    // removed here.
    target.baseText = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.addressTv = null;
    target.addressDetailEt = null;
    target.morenAddressLl = null;
    target.morenAddressImage = null;
    target.rightText = null;
  }
}
