package com.talnemex.nongchangapp.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab pager of the two-page screens. Callers name the page listener as
 * CustomViewPager.OnPageChangeListener, which is ViewPager's own interface inherited here.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Both framework constructors are kept, so the pager can be built in code or inflated from
     * XML.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
