package com.talnemex.nongchangapp.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the zoom view) grows while the content is pulled down from the top.
 * On release the header springs back over a time that grows with the pull, and the broadcast
 * REPLYVIEWCAST goes out with that time in ms as the float extra "replyDistance".
 */
public class HeadZoomScrollView extends ScrollView {

    /**
     * Receivers register for this action string; the broadcast goes out through the context, not
     * to a listener.
     */
    public static String REPLYVIEWCAST = "reply view cast";//下拉放大回弹时发出的广播

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface OnPulldownListener {
        /** distance: the pull in pixels (finger travel times the scale ratio), while the finger moves. */
        void onPulldown(int distance);
    }

    private View zoomView;
    private int zoomViewWidth;
    private int zoomViewHeight;
    /** Part of the finger travel that becomes pull distance. */
    private float mScaleRatio = 0.4f;
    /** Milliseconds of spring-back per pixel of pull. */
    private float mReplyRatio = 0.5f;
    private float startY = Float.NaN;
    private boolean mScaling;
    private OnScrollListener onScrollListener;
    private OnPulldownListener onPulldownListener;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnPulldownListener(OnPulldownListener onPulldownListener) {
        this.onPulldownListener = onPulldownListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            // The header's own size is taken from the first touch after it is measured. It must be
            // read before any zoom changes it; a 0 size is retried on each touch.
            if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
                zoomViewWidth = zoomView.getMeasuredWidth();
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Once a pull has started it goes on even though the scroll position is no
                    // longer checked.
                    if (!mScaling) {
                        // A pull only starts while the content is at its top.
                        if (getScrollY() != 0) {
                            startY = Float.NaN;
                            break;
                        }
                        // NaN means no anchor yet. The anchor is taken on the first move seen at
                        // the top, not from ACTION_DOWN.
                        if (Float.isNaN(startY))
                            startY = ev.getY();
                    }
                    // Example: a finger 100 px below the anchor with mScaleRatio 0.4 gives a 40 px
                    // pull.
                    int distance = (int) ((ev.getY() - startY) * mScaleRatio);
                    // Moving back above the anchor ends the pull, returns the header to its own
                    // size and lets the ScrollView handle the move.
                    if (distance <= 0) {
                        if (mScaling) {
                            setZoom(0);
                            mScaling = false;
                        }
                        break;
                    }
                    mScaling = true;
                    setZoom(distance);
                    if (onPulldownListener != null) {
                        onPulldownListener.onPulldown(distance);
                    }
                    // Consuming the move keeps the ScrollView from scrolling while the header
                    // grows.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The anchor is cleared, so the next gesture takes a fresh start point.
                    startY = Float.NaN;
                    if (mScaling) {
                        mScaling = false;
                        replyView();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Springs the header back to its own size and announces it with REPLYVIEWCAST. */
    private void replyView() {
        // The pull is read back from the current width. Example: 1080 grown to 1120 gives 40 px,
        // and at mReplyRatio 0.5 a 20 ms spring-back.
        int distance = zoomView.getMeasuredWidth() - zoomViewWidth;
        long duration = (long) (distance * mReplyRatio);
        ValueAnimator animator = ValueAnimator.ofInt(distance, 0).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
        Intent intent = new Intent(REPLYVIEWCAST);
        // The broadcast carries the spring-back time as a float, and goes out as the animation
        // starts, not when it ends.
        intent.putExtra("replyDistance", (float) duration);
        getContext().sendBroadcast(intent);
    }

    /** Widens the header by distance, keeping its aspect ratio and its centre. */
    private void setZoom(int distance) {
        // Until the header's own size is known, no zoom is applied.
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0)
            return;
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.width = zoomViewWidth + distance;
        // The height grows by the same ratio as the width. Example: 1080x600 with a 40 px pull
        // becomes 1120 wide and 622 high.
        lp.height = (int) (zoomViewHeight * ((zoomViewWidth + distance) / (float) zoomViewWidth));
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).leftMargin = -distance / 2;
        }
        zoomView.setLayoutParams(lp);
    }
}
