/*
 * Pairs a bitmap with the matrix that maps it into StickerViewString's coordinates. place sets the
 * first fit, contains hit-tests a touch, and corners gives the outline, all through that one
 * matrix.
 */
package com.velradex.pip.camera.photo.editor.StickerView_String;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A sticker made from a bitmap, with the matrix that places it in its StickerViewString. It is
 * centred at 80% of the view the first time it is drawn.
 */
public class StickerBitmap {
    final Bitmap bitmap;
    final Matrix matrix = new Matrix();
    boolean placed;

    public StickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    void place(int viewWidth, int viewHeight) {
        // For a 1000 x 800 view and a 500 x 500 bitmap the scale is min(1.6, 1.28) = 1.28. The
        // sticker becomes 640 x 640 and is moved to (180, 80).
        float scale = Math.min(0.8f * viewWidth / bitmap.getWidth(), 0.8f * viewHeight / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2, (viewHeight - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch point is mapped back into bitmap pixels, so scale and rotation are accounted
        // for in the hit test.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The bounds are half-open, matching pixel indices 0 to width - 1.
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }

    /**
     * The sticker's four corners in view coordinates, for its border.
     */
    float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // The corners are x, y pairs in order: top-left, top-right, bottom-right, bottom-left.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }
}
