/*
 * Draws a solid divider between the items of a RecyclerView laid out by a LinearLayoutManager, in
 * two steps. getItemOffsets reserves dividerHeight pixels after every item except the last. onDraw
 * then paints that reserved strip with the shared Paint, calling drawVertical or drawHorizontal
 * depending on mOrientation. Both steps ask isLast, so the item that gets no space also gets no
 * rectangle. Any orientation value other than VERTICAL_LIST takes the horizontal path.
 */
package com.talnemex.nongchangapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of dividerHeight pixels in the colour resource colorRes between the items of a linear
 * RecyclerView: below each row of a VERTICAL_LIST, right of each column of a HORIZONTAL_LIST. The
 * last item gets none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private int mOrientation;
    private int mDividerHeight;
    private Paint mPaint;

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int colorRes) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // colorRes is resolved to a colour value only once, here at construction, and every
        // divider is filled with it.
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets zero offsets, so the list ends flush with no trailing gap.
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            // The space goes below the item in a vertical list and to its right in a horizontal
            // one; this is exactly the strip that the draw methods fill.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Each divider spans the parent's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts where the child's margin ends, which is where the offset from
            // getItemOffsets begins: a child with bottom 100, bottomMargin 8 and dividerHeight 2
            // gets a rectangle from y 108 to 110.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The vertical extent stays inside the parent's top and bottom padding; each divider
        // starts after the child's right margin, mirroring drawVertical.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the view's adapter position with the last index of the current item count: with
        // 5 items, only position 4 counts as last.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
