/*
 * Changes how SlidingDrawer measures itself and intercepts touches. The constructor reads the
 * orientation and topOffset attributes itself, so onMeasure can size the drawer as handle plus
 * topOffset plus content along its axis and the larger of the two across it. onInterceptTouchEvent
 * lets touches inside any visible view listed by setTouchableIds go to that view and hands every
 * other touch to SlidingDrawer.
 */
package com.talnemex.nongchangapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer that takes only the size of its handle and content instead of its whole parent,
 * so it can be laid out with wrap_content. Views given to setTouchableIds (inside the handle) keep
 * their own touches instead of dragging the drawer.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private boolean mVertical;
    private int mTopOffset;
    private int[] touchableIds;

    public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrappingSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attrs must not be null here; a drawer with no orientation attribute counts as vertical.
        mVertical = attrs.getAttributeIntValue(ANDROID_NS, "orientation", ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.topOffset});
        // The offset is in pixels, and a missing attribute gives 0.
        mTopOffset = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public void setTouchableIds(int[] touchableIds) {
        this.touchableIds = touchableIds;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchableIds != null) {
            Rect rect = new Rect();
            int[] drawerLocation = new int[2];
            int[] viewLocation = new int[2];
            getLocationOnScreen(drawerLocation);
            for (int id : touchableIds) {
                View view = findViewById(id);
                if (view == null || view.getVisibility() != VISIBLE)
                    continue;
                view.getLocationOnScreen(viewLocation);
                // The view's screen position is turned into coordinates relative to the drawer,
                // the frame that event.getX and getY use here.
                rect.set(viewLocation[0] - drawerLocation[0], viewLocation[1] - drawerLocation[1], 0, 0);
                rect.right = rect.left + view.getWidth();
                rect.bottom = rect.top + view.getHeight();
                // Returning false leaves the touch with the child view, so the drawer neither
                // opens nor drags.
                if (rect.contains((int) event.getX(), (int) event.getY()))
                    return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (mVertical) {
            // The content gets what is left after the handle and topOffset; for example, an 800px
            // spec minus a 60px handle and a 40px offset leaves 700px, with the parent's mode
            // kept.
            int height = heightSpecSize - handle.getMeasuredHeight() - mTopOffset;
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightSpecMode));
            // The drawer then reports only the height it actually uses instead of the whole spec.
            heightSpecSize = handle.getMeasuredHeight() + mTopOffset + content.getMeasuredHeight();
            widthSpecSize = Math.max(content.getMeasuredWidth(), handle.getMeasuredWidth());
        } else {
            // A horizontal drawer does the same along the width, with topOffset counted on that
            // axis.
            int width = widthSpecSize - handle.getMeasuredWidth() - mTopOffset;
            content.measure(MeasureSpec.makeMeasureSpec(width, widthSpecMode), heightMeasureSpec);
            widthSpecSize = handle.getMeasuredWidth() + mTopOffset + content.getMeasuredWidth();
            heightSpecSize = Math.max(content.getMeasuredHeight(), handle.getMeasuredHeight());
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
}
