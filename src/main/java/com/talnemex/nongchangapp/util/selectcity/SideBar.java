/*
 * indexText holds the letters, and choose holds the slice now highlighted, or -1 for none. onDraw
 * splits the height evenly among the letters. dispatchTouchEvent maps the finger's y onto the same
 * slices, so a letter's drawn place and touched place agree. setIndexText swaps the letters and
 * clears the highlight. The listener and the TextView are each optional.
 */
package com.talnemex.nongchangapp.util.selectcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index on the right of the city list. The letters are drawn top to bottom, each in an
 * equal slice of the height; touching or sliding over a letter reports it and shows it big in the
 * TextView given by setTextView until the finger lifts.
 */
public class SideBar extends View {

    /**
     * There are 27 default entries: A to Z, then "#".
     */
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * The defaults are copied into an ArrayList, so the static array itself is never changed
     * through indexText.
     */
    private List<String> indexText = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * A value of -1 means no letter is highlighted and no letter has been reported yet.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    /**
     * Replaces the letters shown, e.g. "热门" followed by the initials that the cities have.
     */
    public void setIndexText(ArrayList<String> indexText) {
        // The caller's list itself is kept, not a copy. Clearing choose lets the next touch report
        // a letter even when it falls in the old slice index.
        this.indexText = indexText;
        choose = -1;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no letters there is nothing to draw, and this return also avoids dividing by zero
        // below.
        if (indexText.isEmpty()) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division is used here, for example 540 px / 27 = 20 px a slice. Any remainder is
        // left unused at the bottom.
        int singleHeight = height / indexText.size();
        // The text size is the smaller of 80% of a slice and 12 sp. On a short bar with many
        // letters, the slice limit wins.
        float textSize = Math.min(singleHeight * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        for (int i = 0; i < indexText.size(); i++) {
            // The paint is reset for each letter, so the bold and the colour of the chosen letter
            // do not carry over to the next one.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399FF"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.parseColor("#666666"));
            }
            String text = indexText.get(i);
            float xPos = width / 2 - paint.measureText(text) / 2;
            // The baseline is set near the slice's middle. For example, slice 5 of 20 px is at 110
            // plus half the text size, less half the descent.
            float yPos = singleHeight * i + singleHeight / 2 + textSize / 2 - paint.descent() / 2;
            canvas.drawText(text, xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is handled here, before any view listeners, and every event is taken.
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // The touched slice: with 27 letters on a 540 px bar, y = 100 falls in slice 5 ("F").
        final int c = (int) (y / getHeight() * indexText.size());

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch clears the tint and the highlight and hides the
                // big letter. The listener is not called.
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Down and move both tint the bar, but a letter is reported only when the slice
                // changes and lies inside the list. A y below the bar gives c >= size and is
                // ignored. A y slightly above the top rounds toward 0, giving the first letter.
                setBackgroundColor(Color.parseColor("#22000000"));
                if (oldChoose != c && c >= 0 && c < indexText.size()) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(indexText.get(c));
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(indexText.get(c));
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Returning true keeps every following move and up event of the gesture coming to this
        // view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
