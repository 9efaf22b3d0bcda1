/*
 * Records the focus and pointer vector when a gesture starts and, on each move, derives a
 * TransformInfo of scale, rotation and focus movement from them, refusing the change so the
 * baseline stays at the gesture's start.
 */
package com.velradex.pip.camera.photo.editor.TouchClass;

import android.view.View;

public class TransformGestureListener extends TransformGestureDetector.DefaultGestureListener {
    @Override
    public boolean shouldAcceptChange(View v, TransformGestureDetector detector) {
        TransformInfo info = new TransformInfo();
        info.scale = detector.getScale();
        // angleBetween normalizes both vectors in place, including the detector's delta vector;
        // last (1,0) and now (0,2) give 90 degrees.
        info.rotation = Vector2D.angleBetween(lastVector, detector.getDeltaVector());
        info.focusDeltaX = detector.getFocusX() - lastFocusX;
        info.focusDeltaY = detector.getFocusY() - lastFocusY;
        info.focusX = lastFocusX;
        info.focusY = lastFocusY;
        info.minScale = 0.1f;
        info.maxScale = 10f;
        return false;
    }

    private float lastFocusX;
    private float lastFocusY;
    private Vector2D lastVector;


    public TransformGestureListener() {
        this.lastVector = new Vector2D();
    }

    @Override
    public boolean onGestureStart(View v, TransformGestureDetector detector) {
        lastFocusX = detector.getFocusX();
        lastFocusY = detector.getFocusY();
        lastVector.set(detector.getDeltaVector());
        return true;
    }

}
