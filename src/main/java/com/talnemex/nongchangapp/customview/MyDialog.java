/*
 * Shows its content at the bottom of the window and moves it in and out with the vertical
 * TranslateAnimation built by slide. setContentView records the view that both animations move,
 * and heightParam, inDuration and outDuration take effect when show or dismiss next reads them.
 * dismiss starts the slide-out and calls the real Dialog dismiss only when that animation ends.
 */
package com.talnemex.nongchangapp.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A dialog at the bottom of the screen, as wide as the screen and heightParam high, whose content
 * slides up over inDuration when shown and back down over outDuration before it is dismissed.
 */
public class MyDialog extends Dialog {

    private View contentView;
    private int heightParam = ViewGroup.LayoutParams.WRAP_CONTENT;
    private long inDuration;
    private long outDuration;
    private boolean dismissing;

    public MyDialog(Context context) {
        super(context);
        // A window feature has to be requested before content is set, so it is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void heightParam(int heightParam) {
        this.heightParam = heightParam;
    }

    public void inDuration(long inDuration) {
        this.inDuration = inDuration;
    }

    public void outDuration(long outDuration) {
        this.outDuration = outDuration;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentView = view;
    }

    @Override
    public void show() {
        super.show();
        // Resetting the flag lets a dialog that was dismissed once be shown and dismissed again.
        dismissing = false;
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, heightParam);
        if (contentView != null) {
            // The content starts one of its own heights below its place and moves up into it; an
            // inDuration of 0 shows it in place at once.
            contentView.startAnimation(slide(1f, 0f, inDuration));
        }
    }

    @Override
    public void dismiss() {
        // Repeated dismiss calls while the slide-out runs are ignored.
        if (dismissing)
            return;
        // With no content to animate, or a dialog that is not showing, the dialog is dismissed at
        // once without a slide.
        if (contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        dismissing = true;
        Animation out = slide(0f, 1f, outDuration);
        // Fill-after holds the content below its place until the window goes, so it does not flash
        // back before dismissal.
        out.setFillAfter(true);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.clearAnimation();
                // MyDialog.super.dismiss goes straight to Dialog, skipping this override and its
                // flag check.
                MyDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(out);
    }

    /** A vertical slide measured in the content's own heights: 0 is in place, 1 is just below. */
    private Animation slide(float fromY, float toY, long duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
