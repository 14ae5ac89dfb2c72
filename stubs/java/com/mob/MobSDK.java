/*
 * Stand-in for MobSDK (com.mob, not served): the shares go through the ShareSDK stand-in, which
 * needs no app key and no setup, so init has nothing to do.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
