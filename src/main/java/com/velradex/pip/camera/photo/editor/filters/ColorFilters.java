/*
 * Turns a bitmap into one of twenty-one coloured or stylised versions. Its pixels are read into
 * one packed ARGB array, run through one pass or a chain of passes, and written into a fresh
 * ARGB_8888 bitmap of the same size. Each pass returns a new array except outline, which blackens
 * the array it is given. Every pass keeps each pixel's own alpha and clamps colour through argb.
 */
package com.velradex.pip.camera.photo.editor.filters;

import android.graphics.Bitmap;

/**
 * The colour effects of the letter screen, numbered 1 to 21 in the order of ColorEffectAdapter:
 * Original, Grey Scale, Reddish, Light Yellow, Sharpen, Edge, Blue, Pink, Light Green, Negative,
 * Sepia, Cartoon, Sketch, Beauty, Mud, Brighten, Oil 1, Oil 2, Cartoon Oil, Blur, Comics. Each
 * returns a new bitmap of the source's size; alpha is kept.
 */
public class ColorFilters {

    /**
     * Each colour table is three rows of four, r then g then b, and each row holds three factors
     * and an added offset, as matrix reads them. GREY gives every channel the same weighted sum,
     * so (100, 150, 200) becomes 29.9 + 88.05 + 22.8 = 140.75, cut to 140 in all three.
     */
    private static final float[] GREY = {0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0};
    private static final float[] REDDISH = {1.3f, 0, 0, 30, 0, 0.8f, 0, 0, 0, 0, 0.8f, 0};
    private static final float[] LIGHT_YELLOW = {1.1f, 0, 0, 30, 0, 1.1f, 0, 30, 0, 0, 0.7f, 0};
    private static final float[] BLUE = {0.7f, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 1.3f, 40};
    private static final float[] PINK = {1.2f, 0, 0, 40, 0, 0.8f, 0, 0, 0, 0, 1.1f, 30};
    private static final float[] LIGHT_GREEN = {0.8f, 0, 0, 0, 0, 1.2f, 0, 40, 0, 0, 0.8f, 0};
    private static final float[] NEGATIVE = {-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255};
    private static final float[] SEPIA = {0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0};
    private static final float[] MUD = {0.35f, 0.35f, 0.2f, 40, 0.3f, 0.3f, 0.15f, 25, 0.2f, 0.2f, 0.1f, 10};
    private static final float[] BRIGHTEN = {1, 0, 0, 50, 0, 1, 0, 50, 0, 0, 1, 50};
    /**
     * Both kernels are read row by row by convolve. SHARPEN's entries sum to 1, so a flat area
     * keeps its colour; EDGE's sum to 0, so a flat area turns black and only changes in brightness
     * stay lit.
     */
    private static final float[] SHARPEN = {0, -1, 0, -1, 5, -1, 0, -1, 0};
    private static final float[] EDGE = {-1, -1, -1, -1, 8, -1, -1, -1, -1};

    /**
     * Effect 1, and any number outside 2 to 21, falls to the default and returns an unchanged
     * copy. Chains run inside out: for 12 the picture is blurred, cut to six levels, and then
     * given lines found in the unblurred p.
     */
    public static Bitmap applyEffect(int effect, Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        switch (effect) {
            case 2: p = matrix(p, GREY); break;
            case 3: p = matrix(p, REDDISH); break;
            case 4: p = matrix(p, LIGHT_YELLOW); break;
            case 5: p = convolve(p, w, h, SHARPEN); break;
            case 6: p = convolve(p, w, h, EDGE); break;
            case 7: p = matrix(p, BLUE); break;
            case 8: p = matrix(p, PINK); break;
            case 9: p = matrix(p, LIGHT_GREEN); break;
            case 10: p = matrix(p, NEGATIVE); break;
            case 11: p = matrix(p, SEPIA); break;
            case 12: p = outline(posterize(blur(p, w, h, 1), 6), p, w, h); break;
            // The grey copy's edges come out bright on black, and NEGATIVE flips that to dark
            // lines on white. The last GREY pass, whose factors sum to 1, leaves those grey pixels
            // near their value.
            case 13: p = matrix(matrix(convolve(matrix(p, GREY), w, h, EDGE), NEGATIVE), GREY); break;
            case 14: p = matrix(blur(p, w, h, 2), BRIGHTEN); break;
            case 15: p = matrix(p, MUD); break;
            case 16: p = matrix(p, BRIGHTEN); break;
            case 17: p = posterize(blur(p, w, h, 1), 8); break;
            case 18: p = posterize(blur(p, w, h, 2), 4); break;
            case 19: p = outline(posterize(blur(p, w, h, 2), 4), p, w, h); break;
            case 20: p = blur(p, w, h, 3); break;
            case 21: p = outline(posterize(p, 2), p, w, h); break;
            default: break;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Casting truncates, so 140.75 gives 140. Clamping keeps a sum above 255 or below 0 from
     * spilling into another channel's bits.
     */
    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static int argb(int alpha, float r, float g, float b) {
        return (alpha << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /**
     * A colour matrix of three rows (r, g, b) of four entries: three factors and an offset.
     */
    private static int[] matrix(int[] p, float[] m) {
        int[] out = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            int r = (p[i] >> 16) & 255, g = (p[i] >> 8) & 255, b = p[i] & 255;
            out[i] = argb(p[i] >>> 24, m[0] * r + m[1] * g + m[2] * b + m[3],
                    m[4] * r + m[5] * g + m[6] * b + m[7], m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
        return out;
    }

    /**
     * A 3x3 convolution, with the edge pixels repeated past the border.
     */
    private static int[] convolve(int[] p, int w, int h, float[] k) {
        int[] out = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int j = -1; j <= 1; j++) {
                    for (int i = -1; i <= 1; i++) {
                        // Row and column are clamped separately, so at the top-left corner the
                        // neighbour (-1, -1) reads pixel (0, 0). The kernel index (j + 1) * 3 + i
                        // + 1 runs from 0 to 8 row by row, matching the kernel layout.
                        int c = p[Math.min(h - 1, Math.max(0, y + j)) * w + Math.min(w - 1, Math.max(0, x + i))];
                        float f = k[(j + 1) * 3 + i + 1];
                        r += f * ((c >> 16) & 255);
                        g += f * ((c >> 8) & 255);
                        b += f * (c & 255);
                    }
                }
                out[y * w + x] = argb(p[y * w + x] >>> 24, r, g, b);
            }
        }
        return out;
    }

    /**
     * A box blur over a square of (2 * radius + 1) pixels a side.
     */
    private static int[] blur(int[] p, int w, int h, int radius) {
        int[] out = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                // Unlike convolve, this window is cut at the border instead of padded, so n counts
                // only pixels inside the picture. With radius 1 that is 9 pixels inside the
                // picture but only 4 at a corner, and the int division truncates, so a sum of 10
                // over 4 gives 2.
                for (int j = Math.max(0, y - radius); j <= Math.min(h - 1, y + radius); j++) {
                    for (int i = Math.max(0, x - radius); i <= Math.min(w - 1, x + radius); i++) {
                        int c = p[j * w + i];
                        r += (c >> 16) & 255;
                        g += (c >> 8) & 255;
                        b += c & 255;
                        n++;
                    }
                }
                out[y * w + x] = argb(p[y * w + x] >>> 24, r / n, g / n, b / n);
            }
        }
        return out;
    }

    /**
     * Rounds each channel to one of the given number of levels.
     */
    private static int[] posterize(int[] p, int levels) {
        int[] out = new int[p.length];
        // step is the gap between levels. With 4 levels it is 255 / 3 = 85, so a channel of 100
        // becomes round(1.18) * 85 = 85. With 2 levels it is 255, so 127 goes to 0 and 128 to 255.
        float step = 255f / (levels - 1);
        for (int i = 0; i < p.length; i++) {
            out[i] = argb(p[i] >>> 24, Math.round(((p[i] >> 16) & 255) / step) * step,
                    Math.round(((p[i] >> 8) & 255) / step) * step, Math.round((p[i] & 255) / step) * step);
        }
        return out;
    }

    /**
     * Draws black lines where the original has strong edges over the given picture.
     */
    private static int[] outline(int[] picture, int[] original, int w, int h) {
        // The edges come from the original even when picture is blurred or posterized, so the
        // lines sit where the photo has detail. GREY makes all three channels equal, so testing
        // only the low byte is enough.
        int[] edges = convolve(matrix(original, GREY), w, h, EDGE);
        for (int i = 0; i < picture.length; i++) {
            if ((edges[i] & 255) > 60) {
                // Clears red, green and blue but keeps alpha, which draws the line in black. This
                // writes into picture itself, and every caller passes a fresh array from
                // posterize.
                picture[i] &= 0xff000000;
            }
        }
        return picture;
    }
}
