/*
 * Clips everything the image draws to a rounded rectangle the size of the view. The path is
 * rebuilt in onSizeChanged and then used as the clip in onDraw, so it follows the view's current
 * size.
 */
package com.talnemex.nongchangapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for head images and pictures, drawn clipped to a rectangle with rounded corners.
 */
public class ShapedImageView extends ImageView {

    /** Corner radius in dp. */
    private static final float RADIUS_DP = 5;

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 5 dp to pixels; for example, a density of 3 gives a 15px radius.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Only what super.onDraw draws is clipped; saving and restoring keeps the clip from
        // reaching anything drawn later on this canvas.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
