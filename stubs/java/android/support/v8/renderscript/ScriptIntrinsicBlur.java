/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript, not served): the
 * Gaussian blur intrinsic, done in plain Java as a separable Gaussian (sigma = 0.4 * radius + 0.6,
 * as RenderScript's) over each ARGB channel, edges clamped.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation mInput;
    private float mRadius = 5.f;

    ScriptIntrinsicBlur() {
    }

    /**
     * The Element is ignored; RenderScript's blur throws for elements other than U8 and U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Any radius is kept, where RenderScript throws for a radius outside 0 < r <= 25.
     */
    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setInput(Allocation ain) {
        mInput = ain;
    }

    public void forEach(Allocation aout) {
        int w = mInput.width;
        int h = mInput.height;
        int r = (int) Math.ceil(mRadius);
        float sigma = 0.4f * mRadius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        // The input may be the output too: blur a copy row-wise, then column-wise into the output.
        int[] src = mInput.pixels.clone();
        int[] tmp = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                tmp[y * w + x] = blurPixel(src, kernel, r, y * w, 1, x, w);
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                aout.pixels[y * w + x] = blurPixel(tmp, kernel, r, x, w, y, h);
            }
        }
    }

    // Blurs the pixel at index pos of the line starting at start with the given step and length.
    private static int blurPixel(int[] p, float[] kernel, int r, int start, int step, int pos, int len) {
        float a = 0, red = 0, g = 0, b = 0;
        for (int i = -r; i <= r; i++) {
            int j = Math.min(len - 1, Math.max(0, pos + i));
            int c = p[start + j * step];
            float k = kernel[i + r];
            a += k * (c >>> 24);
            red += k * ((c >> 16) & 0xff);
            g += k * ((c >> 8) & 0xff);
            b += k * (c & 0xff);
        }
        return (Math.round(a) << 24) | (Math.round(red) << 16) | (Math.round(g) << 8) | Math.round(b);
    }
}
