/*
 * Holds a folder name and an ordered list of Photo entries, each wrapping one file path;
 * FolderLoader fills it through the package-private setters.
 */
package com.velradex.pip.camera.photo.editor.customgridgallery;

import java.util.ArrayList;

/**
 * A folder of device images and the paths of its photos
 */

public class ImageFolder {

    private String folderName;
    private ArrayList<Photo> photos;

    public ImageFolder() {
        // Created up front so getPhotos never returns null, only an empty list.
        photos = new ArrayList<>();
    }

    public String getFolderName() {
        return folderName;
    }

    void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Returns the live list, so changes made by callers change this folder.
     */
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void addPhoto(String path) {
        Photo photo = new Photo();
        photo.setPath(path);
        photos.add(photo);
    }

    public class Photo {

        String path;

        public String getPath() {
            return path;
        }

        void setPath(String path) {
            this.path = path;
        }
    }
}
