/*
 * Two callbacks an exit page's host implements, one per action.
 */
package com.velradex.pip.camera.photo.editor.exitpage_new.listener;

public interface ExitPageListener {
    void onPrimaryAction();
    void onSecondaryAction();
}
