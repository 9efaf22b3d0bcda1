package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the SimpleCropView library (not served): shows its bitmap fitted to the view with a
 * square crop frame over it. A touch inside the frame moves it; a touch near its bottom-right
 * corner resizes it. The frame is kept in the bitmap's own coordinates, so getCroppedBitmap
 * returns the image's pixels under it.
 */
public class CropImageView extends ImageView {

    public enum CropMode {SQUARE}

    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final float HANDLE = 48f;
    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private final Matrix imageToView = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private boolean resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * The mode argument is ignored; SQUARE, the only mode here, is already what resetFrame makes.
     */
    public void setCropMode(CropMode mode) {
        resetFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        resetFrame();
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    public Bitmap getCroppedBitmap() {
        return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
    }

    private void resetFrame() {
        if (bitmap != null) {
            float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            frame.set(0, 0, side, side);
            frame.offset((bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2);
        }
    }

    private void updateMatrix() {
        imageToView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, imageToView, null);
        RectF shown = new RectF();
        imageToView.mapRect(shown, frame);
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMatrix();
        Matrix viewToImage = new Matrix();
        imageToView.invert(viewToImage);
        float[] point = {event.getX(), event.getY()};
        viewToImage.mapPoints(point);
        float handle = viewToImage.mapRadius(HANDLE);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the bottom-right corner resizes here, while the real view has a handle at
                // each corner.
                resizing = Math.abs(point[0] - frame.right) < handle && Math.abs(point[1] - frame.bottom) < handle;
                if (!resizing && !frame.contains(point[0], point[1])) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = point[0] - lastX, dy = point[1] - lastY;
                if (resizing) {
                    float maxSide = Math.min(bitmap.getWidth() - frame.left, bitmap.getHeight() - frame.top);
                    float side = Math.max(handle, Math.min(maxSide, frame.width() + Math.max(dx, dy)));
                    frame.right = frame.left + side;
                    frame.bottom = frame.top + side;
                } else {
                    dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                    dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                    frame.offset(dx, dy);
                }
                invalidate();
                break;
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }
}
