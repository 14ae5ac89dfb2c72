/*
 * Stand-in for FlycoRoundView's RoundLinearLayout (not served): a LinearLayout with a rounded,
 * stroked background. Layouts give it with the app attributes rv_backgroundColor, rv_strokeColor,
 * rv_strokeWidth and rv_cornerRadius (res/values/attrs_roundview.xml); when a layout gives any of
 * them, that background replaces android:background.
 */
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talnemex.nongchangapp.R;

public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        // Pressed colors and the library's other rv_ attributes are not read here.
        RoundViewDelegate delegate = new RoundViewDelegate(this,
                ta.getColor(R.styleable.RoundLinearLayout_rv_backgroundColor, Color.TRANSPARENT),
                ta.getColor(R.styleable.RoundLinearLayout_rv_strokeColor, Color.TRANSPARENT),
                ta.getDimensionPixelSize(R.styleable.RoundLinearLayout_rv_strokeWidth, 0),
                ta.getDimensionPixelSize(R.styleable.RoundLinearLayout_rv_cornerRadius, 0));
        boolean given = ta.getIndexCount() > 0;
        ta.recycle();
        if (given) {
            delegate.update();
        }
    }
}
