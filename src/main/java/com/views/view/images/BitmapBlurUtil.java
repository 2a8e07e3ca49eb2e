/*
 * Makes a soft copy of a bitmap by shrinking it to a quarter in each direction and running a
 * separable box blur over its packed ARGB pixels, first along rows and then along columns. Two int
 * arrays of the small size swap roles between the passes, so the result ends up back in the first.
 */
package com.views.view.images;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a cover for the play screens' background.
 */
public final class BitmapBlurUtil {
    /** The blur works on a copy this many times smaller, which also softens it. */
    private static final int SCALE = 4;
    private static final int RADIUS = 4;

    private BitmapBlurUtil() {
    }

    /**
     * A blurred, scaled-down copy of the bitmap (a box blur over each row and then each column);
     * the context is the one the screen runs in.
     */
    public static Bitmap renderScriptBlur(Bitmap bitmap, Context context) {
        // Clamped to 1 so tiny sources still give a 1x1 bitmap: a source 3 px wide yields w = 1.
        int w = Math.max(1, bitmap.getWidth() / SCALE);
        int h = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        blur(pixels, pass, w, h, 1, w);
        // The column pass uses line length h, w lines and neighbours w apart; it reads the row
        // result and writes back into pixels.
        blur(pass, pixels, h, w, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its neighbours along one direction (step) in every line. */
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the edges, so with RADIUS 4 a middle pixel averages 9
                // values and an end pixel only 5.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[start + k * step];
                    // The unsigned shift keeps alpha in 0..255 instead of sign-extending it.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
