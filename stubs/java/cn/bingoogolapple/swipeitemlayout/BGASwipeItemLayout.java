/*
 * Stand-in for BGASwipeItemLayout (cn.bingoogolapple:bga-swipeitemlayout, not served): a list row
 * whose first child is the bottom view (e.g. the delete button, kept at the right edge) and whose
 * second child is the top view (the row's content). Dragging the top view to the left opens the
 * row and shows the bottom view; releasing it past half way (or flinging left) opens it fully,
 * otherwise it slides back closed. The delegate hears when the row starts opening, is opened and
 * is closed.
 */
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {
    private static final int STATUS_CLOSED = 0;
    private static final int STATUS_OPENED = 1;
    private static final int STATUS_MOVING = 2;

    private final ViewDragHelper mDragHelper;
    private View mBottomView;
    private View mTopView;
    /**
     * Left edge of the top view from the padding edge: 0 when closed, minus the bottom view's width
     * when opened.
     */
    private int mTopLeft;
    private int mStatus = STATUS_CLOSED;
    private BGASwipeItemLayoutDelegate mDelegate;

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mTopView;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mBottomView.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(getPaddingLeft() - mBottomView.getWidth(), Math.min(left, getPaddingLeft()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mTopLeft = left - getPaddingLeft();
                updateStatus();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int open = -mBottomView.getWidth();
                boolean toOpen = xvel < -mDragHelper.getMinVelocity()
                        || (xvel <= mDragHelper.getMinVelocity() && mTopLeft < open / 2);
                mDragHelper.settleCapturedViewAt(getPaddingLeft() + (toOpen ? open : 0), releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(BGASwipeItemLayout.this);
            }
        });
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Slides the top view back over the bottom view; the delegate hears onBGASwipeItemLayoutClosed
     * when it arrives.
     */
    public void closeWithAnim() {
        if (mTopView != null && mDragHelper.smoothSlideViewTo(mTopView, getPaddingLeft(), mTopView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBottomView = getChildAt(0);
        mTopView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int r = getWidth() - getPaddingRight();
        mBottomView.layout(r - mBottomView.getMeasuredWidth(), mBottomView.getTop(), r, mBottomView.getBottom());
        mTopView.offsetLeftAndRight(getPaddingLeft() + mTopLeft - mTopView.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateStatus() {
        int old = mStatus;
        if (mTopLeft == 0) {
            mStatus = STATUS_CLOSED;
        } else if (mTopLeft == -mBottomView.getWidth()) {
            mStatus = STATUS_OPENED;
        } else {
            mStatus = STATUS_MOVING;
        }
        if (mStatus == old || mDelegate == null) {
            return;
        }
        if (mStatus == STATUS_CLOSED) {
            mDelegate.onBGASwipeItemLayoutClosed(this);
        } else if (mStatus == STATUS_OPENED) {
            mDelegate.onBGASwipeItemLayoutOpened(this);
        } else if (old == STATUS_CLOSED) {
            mDelegate.onBGASwipeItemLayoutStartOpen(this);
        }
    }

    public interface BGASwipeItemLayoutDelegate {
        /** The row is fully open. */
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        /** The row is fully closed. */
        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        /** The row starts opening from closed. */
        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }
}
