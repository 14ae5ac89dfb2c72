package com.talnemex.nongchangapp.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DisplayUtil {

    /**
     * dpValue in pixels of this screen, rounded: 170 dp on a density 3 screen gives 510 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up for positive values; negative values round
        // toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }
}
