package com.talnemex.nongchangapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its StopCall on every scroll whether it has come to a stop at the
 * bottom of its content (true) or can still slide further down (false).
 */
public class MyScrollView extends ScrollView {

    public interface StopCall {
        void stopSlide(boolean stop);
    }

    private StopCall callback;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(StopCall callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            View child = getChildAt(0);
            // Example: a scroll of 500 with a height of 800 and a 1300 px child gives 1300 >=
            // 1300, which is true. With no child it is always false.
            callback.stopSlide(child != null && t + getHeight() >= child.getMeasuredHeight());
        }
    }
}
