package com.talnemex.nongchangapp.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view around its vertical axis (Y) through (centerX, centerY), from fromDegrees to
 * toDegrees. While turning the view is pushed back along Z: with reverse it moves away, from 0 to
 * depthZ; without it comes near, from depthZ to 0. Two of these make a page flip: the first turns
 * 0 to 90 moving away, the second -90 (or 90) to 0 coming back.
 */
public class Util_Rotate3DAnimation extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private Camera mCamera;

    public Util_Rotate3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                                  float depthZ, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // initialize runs before any applyTransformation, so the camera exists for every frame.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in time: 0 to 90 degrees at interpolatedTime 0.5 gives 45.
        final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
        final Camera camera = mCamera;
        final Matrix matrix = t.getMatrix();

        // save/restore make every frame start from the camera's untouched state, so the
        // translations don't add up across frames.
        camera.save();
        if (mReverse) {
            // With depthZ 300, half way through gives z 150, and the end gives 300.
            camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the center to the origin before the camera matrix and back after it. The turn is
        // then about (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
