/*
 * Immutable wrapper around a single Integer, which may be null.
 */
package com.velradex.pip.camera.photo.editor.d;

public class IntHolder {

    private Integer value;

    public IntHolder(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
