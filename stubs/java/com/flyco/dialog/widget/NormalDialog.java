/*
 * Stand-in for FlycoDialog's NormalDialog (not served): a Dialog with a title, a content text and
 * one to three buttons, set up builder-style (title, content, style, btnNum, btnText, ...), with
 * an optional show and dismiss animation. setOnBtnClickL gives one action per button, left to
 * right; a button without an action dismisses the dialog. A caller may also replace the whole
 * content with its own view through setContentView after show().
 */
package com.flyco.dialog.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * The title line, content text, button text and corner radius here are fixed (title line #61AEDC,
 * content #383838 at 17sp, buttons at 15sp, a 3dp corner), with no builder method to change them,
 * unlike FlycoDialog's NormalDialog, whose titleLineColor, contentTextColor, contentTextSize,
 * btnTextColor, btnTextSize and cornerRadius setters set them. Buttons also get no pressed colour
 * here.
 */
public class NormalDialog extends Dialog {
    /** Title left-aligned with a line under it. */
    public static final int STYLE_ONE = 0;
    /** Title and content centered, no line under the title. */
    public static final int STYLE_TWO = 1;

    private String mTitle = "温馨提示";
    private int mTitleTextColor = Color.parseColor("#61AEDC");
    private float mTitleTextSize = 22;
    private String mContent = "";
    private int mStyle = STYLE_ONE;
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定", "继续"};
    private OnBtnClickL[] mBtnClickLs = new OnBtnClickL[0];
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mDismissing;

    private TextView mTitleTv;
    private View mTitleLine;
    private TextView mContentTv;
    private View mBtnLine;
    private LinearLayout mBtnRow;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    /** In sp. */
    public NormalDialog titleTextSize(float size) {
        mTitleTextSize = size;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    /** {@link #STYLE_ONE} or {@link #STYLE_TWO}. */
    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    /** Color of the lines above and between the buttons. */
    public NormalDialog dividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    /** 1 to 3. */
    public NormalDialog btnNum(int num) {
        mBtnNum = num;
        return this;
    }

    /** Button texts, left to right. */
    public NormalDialog btnText(String... texts) {
        System.arraycopy(texts, 0, mBtnTexts, 0, Math.min(texts.length, mBtnTexts.length));
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return this;
    }

    /** One action per button, left to right. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mBtnClickLs = onBtnClickLs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(3));
        root.setBackground(bg);

        mTitleTv = new TextView(context);
        mTitleTv.setPadding(dp(15), dp(15), dp(15), dp(10));
        root.addView(mTitleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleLine = new View(context);
        mTitleLine.setBackgroundColor(Color.parseColor("#61AEDC"));
        root.addView(mTitleLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));

        mContentTv = new TextView(context);
        mContentTv.setTextColor(Color.parseColor("#383838"));
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mContentTv.setPadding(dp(15), dp(10), dp(15), dp(15));
        root.addView(mContentTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBtnLine = new View(context);
        root.addView(mBtnLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mBtnRow = new LinearLayout(context);
        mBtnRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mBtnRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fills the views from the builder values on every show, then plays the show animation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mDismissing = false;
        if (mTitleTv != null) {
            mTitleTv.setText(mTitle);
            mTitleTv.setTextColor(mTitleTextColor);
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
            mTitleTv.setGravity(mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
            mTitleLine.setVisibility(mStyle == STYLE_TWO ? View.GONE : View.VISIBLE);
            mContentTv.setText(mContent);
            mContentTv.setGravity(mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
            mBtnLine.setBackgroundColor(mDividerColor);
            fillButtons();
        }
        if (mShowAnim != null) {
            mShowAnim.listener(null).playOn(getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }

    private void fillButtons() {
        mBtnRow.removeAllViews();
        int num = Math.max(1, Math.min(mBtnNum, mBtnTexts.length));
        for (int i = 0; i < num; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(mDividerColor);
                mBtnRow.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView btn = new TextView(getContext());
            btn.setText(mBtnTexts[i]);
            btn.setTextColor(Color.parseColor("#8A000000"));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setGravity(Gravity.CENTER);
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBtnClickL listener = index < mBtnClickLs.length ? mBtnClickLs[index] : null;
                    if (listener != null) {
                        listener.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mBtnRow.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * With a dismiss animation the dialog closes when the animation ends.
     */
    @Override
    public void dismiss() {
        if (mDismissAnim == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                NormalDialog.super.dismiss();
            }
        }).playOn(getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
