/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript, not served): an
 * allocation holding a bitmap's ARGB pixels, copied in by createFromBitmap() and back out by
 * copyTo().
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final int width;
    final int height;
    final int[] pixels;
    private final Element element = new Element();

    Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        Allocation a = new Allocation(b.getWidth(), b.getHeight());
        b.getPixels(a.pixels, 0, a.width, 0, 0, a.width, a.height);
        return a;
    }

    public Element getElement() {
        return element;
    }

    public void copyTo(Bitmap b) {
        b.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
