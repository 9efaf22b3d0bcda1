package com.velradex.pip.camera.photo.editor.d;

/**
 * Simple structure of Name and Integer mapping
 */

public class NamedInt {

    private String name;
    private Integer count;

    public NamedInt(String name, Integer count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }
}
