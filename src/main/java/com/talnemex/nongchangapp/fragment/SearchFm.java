/*
 * Shows a search screen with a set of preset keyword tags and a drop-down for choosing what to
 * search. onCreateView binds the views, sets up the keyboard search action and fills the flow
 * layout with one tag per entry of mVals. Tapping the type row toggles a popup whose two rows set
 * the type label to farm products or to farms. The popup is kept in one field, which the toggle,
 * the popup's own handlers and onDestroyView all check before dismissing.
 */
package com.talnemex.nongchangapp.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.customview.FlowLayout;

public class SearchFm extends BaseFragment {

  @Bind(R.id.flowlayout)
  FlowLayout flowlayout;
  @Bind(R.id.search_et)
  EditText searchEt;
  @Bind(R.id.back)
  ImageView back;
  @Bind(R.id.search_tv)
  TextView searchTv;
  @Bind(R.id.search_img)
  ImageView searchImg;

  private PopupWindow popupwindow;

  /**
   * One tag per entry, in this order; the third entry keeps its trailing space in the tag text.
   */
  private String[] mVals = new String[] { "苹果手机", "笔记本电脑", "电饭煲 ", "腊肉", "特产", "剃须刀", "宝宝",
      "康佳", "vivo", "honor"
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_layout, container, false);
    view.setOnTouchListener(this);

    ButterKnife.bind(this, view);

    initUI();
    initData();

    return view;
  }

  private void initUI() {
    searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key is handled, and only by logging the text; returning false leaves the
        // editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          LecoUtils.Log("33333=" + v.getText().toString());
        }
        return false;
      }
    });
  }

  public void initData() {
    for (int i = 0; i < mVals.length; i++) {
      // Inflating with the flow layout as parent but without attaching gives the tag that parent's
      // layout params; addView below attaches it.
      TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_label_tv, flowlayout, false);
      tv.setText(mVals[i]);
      // Copied into a final local so each listener logs its own tag.
      final String text = tv.getText().toString();
      tv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          LecoUtils.Log("点击的是："+text);
        }
      });
      flowlayout.addView(tv);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    // A popup still showing is dismissed so it does not outlive the fragment's view.
    if (popupwindow != null&&popupwindow.isShowing()) {
      popupwindow.dismiss();
      popupwindow = null;
    }
  }

  @OnClick({ R.id.back, R.id.search_type_ll, R.id.search_sure_tv,R.id.delete_img })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        PublicSomething.fininshFm(getMainActivity().getFa().getMyFragmentManager(), SearchFm.this,
            getMainActivity().getFa());
        break;
      case R.id.search_type_ll:
        // The popup is rebuilt on every opening and appears 5 pixels below the tapped row.
        if (popupwindow != null&&popupwindow.isShowing()) {
          popupwindow.dismiss();
        } else {
          initmPopupWindowView();
          popupwindow.showAsDropDown(view, 0, 5);
        }
        break;
    }
  }

  public void initmPopupWindowView() {
    // # 获取自定义布局文件的视图
    View customView = LayoutInflater.from(getContext()).inflate(R.layout.popview_item, null, false);
    // # 创建PopupWindow实例,270,201分别是宽度和高度
    popupwindow = new PopupWindow(customView, 270, 201);
    // 点击空白地方关闭
    popupwindow.setBackgroundDrawable(new BitmapDrawable());
    popupwindow.setOutsideTouchable(true);
    // A touch handled by the content view itself dismisses the popup and drops the reference.
    // Returning false lets the touch continue.
    customView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // 触屏监听
        if (popupwindow!=null&&popupwindow.isShowing()) {
          popupwindow.dismiss();
          popupwindow = null;
        }
        return false;
      }
    });
    LinearLayout product = (LinearLayout) customView.findViewById(R.id.products_ll);
    LinearLayout farm = (LinearLayout) customView.findViewById(R.id.farm_ll);
    // Each choice closes the popup but keeps the reference, then sets the label shown in the
    // search bar.
    product.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 产品
        if (popupwindow!=null&&popupwindow.isShowing()) {
          popupwindow.dismiss();
        }
        searchTv.setText("农产品");
      }
    });
    farm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (popupwindow!=null&&popupwindow.isShowing()) {
          popupwindow.dismiss();
        }
        searchTv.setText("农场");
      }
    });
  }
}
