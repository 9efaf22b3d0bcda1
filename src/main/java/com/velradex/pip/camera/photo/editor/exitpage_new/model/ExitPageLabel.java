/*
 * Serializable wrapper around a single label string.
 */
package com.velradex.pip.camera.photo.editor.exitpage_new.model;

import java.io.Serializable;

public class ExitPageLabel implements Serializable {
    String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
