/*
 * Callback with no arguments that a dialog runs when one of its buttons is clicked.
 */
package com.velradex.pip.camera.photo.editor.e;

public interface DialogListener {
    void onClick();
}
