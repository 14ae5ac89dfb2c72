/*
 * Stand-in for FlycoRoundView's RoundViewDelegate (not served): keeps the colors, stroke width and
 * corner radius of a round view and draws them as the view's background with a GradientDrawable.
 */
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View mView;
    private int mBackgroundColor;
    private int mStrokeColor;
    private int mStrokeWidth;
    private int mCornerRadius;

    RoundViewDelegate(View view, int backgroundColor, int strokeColor, int strokeWidth, int cornerRadius) {
        mView = view;
        mBackgroundColor = backgroundColor;
        mStrokeColor = strokeColor;
        mStrokeWidth = strokeWidth;
        mCornerRadius = cornerRadius;
    }

    /**
     * Takes effect on the next {@link #update()}.
     */
    public RoundViewDelegate setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        return this;
    }

    /**
     * Redraws the view's background: a rounded rectangle filled with the background color and
     * outlined with the stroke.
     */
    public void update() {
        // Unlike the library, no pressed-state drawable is built; only this plain one.
        GradientDrawable background = new GradientDrawable();
        background.setColor(mBackgroundColor);
        background.setCornerRadius(mCornerRadius);
        background.setStroke(mStrokeWidth, mStrokeColor);
        mView.setBackground(background);
    }
}
