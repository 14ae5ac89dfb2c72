/*
 * A ViewPager whose swiping can be switched off: while canScroll is false both touch hooks return
 * false, so the pager neither takes over nor handles a drag.
 */
package com.talnemex.nongchangapp.customview.lazy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The ViewPager for a LazyFragmentPagerAdapter. setCanScroll(false) turns swiping off, so the
 * page then changes only through setCurrentItem.
 */
public class LazyViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until setCanScroll(false) is called.
     */
    private boolean canScroll = true;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: with canScroll false the superclass is never asked, so it never starts
        // tracking a drag and the events stay with the children.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
