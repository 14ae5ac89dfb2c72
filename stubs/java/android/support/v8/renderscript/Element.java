/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript, not served): the
 * element type of an allocation. Only 8-bit RGBA cells (a bitmap's ARGB pixels) are used here.
 */
package android.support.v8.renderscript;

public class Element {

    Element() {
    }
}
