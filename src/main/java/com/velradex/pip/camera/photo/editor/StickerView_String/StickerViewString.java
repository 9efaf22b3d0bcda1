/*
 * Draws stickers in the order they were added, so later ones cover earlier ones, and hit-tests in
 * reverse so the topmost wins. Gestures change only the selected sticker, using post operations on
 * its matrix, so every move, scale and turn happens in view coordinates. lastX and lastY are
 * updated after every handled event and give the drag delta. lastSpacing and lastAngle are set
 * when a second finger lands and give the pinch and turn deltas.
 */
package com.velradex.pip.camera.photo.editor.StickerView_String;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds and draws StickerBitmaps. A touch selects the sticker under it (the last added on top) and
 * drags it; two fingers scale and turn it about their midpoint. While the border is shown, the
 * selected sticker has a border round it. A touch on no sticker is left to the views below.
 */
public class StickerViewString extends View {
    /**
     * List order is drawing order.
     */
    private final ArrayList<StickerBitmap> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerBitmap selected;
    private boolean showBorder = true;
    /**
     * Baselines from the previous event, used as deltas on the next move.
     */
    private float lastX, lastY, lastSpacing, lastAngle;

    public StickerViewString(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
    }

    public void addSticker(StickerBitmap sticker) {
        stickers.add(sticker);
        // A newly added sticker becomes the selected one, so it gets the border.
        selected = sticker;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void clearSelection() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerBitmap sticker : stickers) {
            // Placement waits for the first draw, when getWidth and getHeight hold the laid-out
            // size.
            if (!sticker.placed) {
                sticker.place(getWidth(), getHeight());
            }
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
        if (showBorder && selected != null) {
            float[] c = selected.corners();
            // drawLines takes four floats per segment, so the four edges become 16 values joining
            // each corner to the next.
            float[] lines = {c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5], c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]};
            canvas.drawLines(lines, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = null;
                // The search stops at the first hit from the end, which is the sticker drawn on
                // top.
                for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        selected = stickers.get(i);
                    }
                }
                if (selected == null) {
                    invalidate();
                    // Returning false on ACTION_DOWN means the rest of this gesture is not
                    // delivered to this view.
                    return false;
                }
                // Touching a sticker turns the border back on, even after setShowBorder(false).
                showBorder = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Fresh baselines on the second finger keep the first pinch step from using values
                // left by an earlier gesture.
                lastSpacing = spacing(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    return false;
                }
                if (event.getPointerCount() >= 2) {
                    // Only pointers 0 and 1 are used; any further fingers are ignored.
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    float spacing = spacing(event), angle = angle(event);
                    // When the spacing baseline is 0, scaling is skipped to avoid dividing by
                    // zero.
                    if (lastSpacing > 0) {
                        selected.matrix.postScale(spacing / lastSpacing, spacing / lastSpacing, midX, midY);
                    }
                    // A turn from 30 to 45 degrees rotates the sticker 15 degrees about the
                    // fingers' midpoint.
                    selected.matrix.postRotate(angle - lastAngle, midX, midY);
                    lastSpacing = spacing;
                    lastAngle = angle;
                } else {
                    // With one finger the sticker follows the change since the last event.
                    selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }

    private static float spacing(MotionEvent event) {
        // Needs at least two pointers; it is only called on ACTION_POINTER_DOWN and on moves with
        // two or more.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // The angle of the line from pointer 1 to pointer 0, in degrees from atan2.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
