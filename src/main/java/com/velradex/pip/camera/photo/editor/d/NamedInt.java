/*
 * Immutable pair of a name and an Integer called iconId, both set once in the constructor and only
 * read afterwards.
 */
package com.velradex.pip.camera.photo.editor.d;

/**
 * Simple structure of Name and Integer mapping
 */

public class NamedInt {

    private String name;
    private Integer iconId;

    public NamedInt(String name, Integer iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public Integer getIconId() {
        return iconId;
    }
}
