/*
 * Callback receiving the moved ObservableScrollView with its new and previous x and y offsets.
 */
package com.talnemex.nongchangapp.interfaceUtil;

import com.talnemex.nongchangapp.customview.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
