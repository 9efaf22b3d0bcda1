/*
 * Plain holder for one transform step: scale, rotation, focus shift and scale limits.
 */
package com.velradex.pip.camera.photo.editor.TouchClass;

class TransformInfo {
    float focusDeltaX;
    float focusDeltaY;
    float scale;
    float rotation;
    float focusX;
    float focusY;
    float minScale;
    float maxScale;

}
