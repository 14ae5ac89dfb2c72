/*
 * Stand-in for FlycoAnimation's BaseAnimatorSet (not served): an AnimatorSet that a subclass fills
 * for a given view (setAnimation) and that is played on that view (playOn), e.g. by NormalDialog
 * when it shows or dismisses.
 */
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;
    private Animator.AnimatorListener listener;

    /**
     * Adds this animation's animators for the view to {@link #animatorSet}.
     */
    public abstract void setAnimation(View view);

    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Puts the view back to its plain state and plays the animation on it.
     */
    public void playOn(View view) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1);
        view.setScaleY(1);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
