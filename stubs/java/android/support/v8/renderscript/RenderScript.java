/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript, not served): the
 * RenderScript context. Nothing runs on a device here, so creating and destroying it is trivial.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    RenderScript() {
    }

    public static RenderScript create(Context ctx) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
