package com.talnemex.nongchangapp.util;

import android.view.View;

/**
 * A click listener that lets through one click per second: a second click that comes less than
 * MIN_CLICK_DELAY_TIME after the last one that went through is ignored.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click always passes. Each listener instance keeps its own time.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater: a click exactly 1000 ms after the last accepted one is still ignored.
        // The time is wall-clock time, so setting the clock back blocks clicks until it catches
        // up.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
