/*
 * Stand-in for FlycoDialog's BasePopup (not served): a popup shown at an anchor view. It is a
 * Dialog whose window covers the screen; the subclass's view (onCreatePopupView, made once on the
 * first show) is laid out full width at the anchor: below it for Gravity.BOTTOM, above it for
 * Gravity.TOP, moved by offset (dp). A touch outside that view dismisses the popup.
 * setUiBeforShow runs before every show. Show and dismiss listeners are the Dialog's.
 */
package com.flyco.dialog.widget.popup.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopup<T extends BasePopup<T>> extends Dialog {
    private View mAnchorView;
    private int mGravity = Gravity.BOTTOM;
    private float mXOffset;
    private float mYOffset;
    private boolean mDimEnabled = true;

    public BasePopup(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The popup's content view. */
    public abstract View onCreatePopupView();

    /** Runs before every show. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return (T) this;
    }

    /** Gravity.BOTTOM (below the anchor) or Gravity.TOP (above it). */
    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        mGravity = gravity;
        return (T) this;
    }

    /** In dp. */
    @SuppressWarnings("unchecked")
    public T offset(float xOffset, float yOffset) {
        mXOffset = xOffset;
        mYOffset = yOffset;
        return (T) this;
    }

    /** Whether the screen behind the popup is dimmed. */
    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PopupFrame frame = new PopupFrame(getContext());
        frame.addView(onCreatePopupView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(frame);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setUiBeforShow();
    }

    /**
     * Covers the window and places its one child at the anchor.
     */
    private class PopupFrame extends FrameLayout {

        PopupFrame(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (mAnchorView == null || getChildCount() == 0) {
                return;
            }
            View child = getChildAt(0);
            int[] anchor = new int[2];
            int[] self = new int[2];
            mAnchorView.getLocationOnScreen(anchor);
            getLocationOnScreen(self);
            float density = getResources().getDisplayMetrics().density;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = anchor[0] - self[0] + (mAnchorView.getWidth() - w) / 2;
            x = Math.max(0, Math.min(x, getWidth() - w)) + (int) (mXOffset * density);
            int y;
            if (mGravity == Gravity.TOP) {
                y = anchor[1] - self[1] - h + (int) (mYOffset * density);
            } else {
                y = anchor[1] - self[1] + mAnchorView.getHeight() + (int) (mYOffset * density);
            }
            child.layout(x, y, x + w, Math.min(y + h, getHeight()));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                View child = getChildAt(0);
                if (event.getX() < child.getLeft() || event.getX() > child.getRight()
                        || event.getY() < child.getTop() || event.getY() > child.getBottom()) {
                    dismiss();
                }
            }
            return true;
        }
    }
}
