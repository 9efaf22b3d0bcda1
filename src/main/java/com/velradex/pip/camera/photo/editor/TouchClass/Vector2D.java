/*
 * Adds to PointF the angle between two vectors in degrees.
 */
package com.velradex.pip.camera.photo.editor.TouchClass;

import android.graphics.PointF;

class Vector2D extends PointF{ // holds vector calculations
    /**
     * Both arguments are normalized in place; the result is B's angle minus A's, unwrapped, so A
     * (1,0) and B (0,1) give 90.
     */
    static float angleBetween(Vector2D vectorA, Vector2D vectorB){
        vectorA.normalize();
        vectorB.normalize();
        float degrees=(float)((Math.atan2(vectorB.y,vectorB.x)-Math.atan2(vectorA.y,vectorA.x))*(180.0f/Math.PI));
        return degrees;
    }

    private void normalize(){
        float magnitude=(float)Math.sqrt(x*x+y*y);
        x/=magnitude;
        y/=magnitude;
    }
}
