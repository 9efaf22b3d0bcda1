/*
 * Serializable value object holding an exit page entry's title, message, button text, tag and
 * position, with plain getters and setters.
 */
package com.velradex.pip.camera.photo.editor.exitpage_new.model;

import java.io.Serializable;

public class ExitPageData implements Serializable {
    String title;
    String message;
    String buttonText;
    String tag;
    int position;

    /**
     * Ignores the receiver's own fields and returns a new instance filled field by field from the
     * argument, sharing the same immutable String objects; a null argument throws
     * NullPointerException.
     */
    public ExitPageData copy(ExitPageData exitPageData) {
        ExitPageData data=new ExitPageData();
        data.setTitle(exitPageData.title);
        data.setMessage(exitPageData.message);
        data.setButtonText(exitPageData.buttonText);
        data.setTag(exitPageData.tag);
        data.setPosition(exitPageData.position);
        return data;
    }

    public String getTag() {
        return tag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getPosition() {
        return position;
    }
}
