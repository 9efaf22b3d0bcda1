/*
 * Queries the MediaStore for all external images, newest first, and builds both a flat list of
 * their file paths and a list of folders keyed by the last segment of each image's parent
 * directory. load stores the listener and activity and then runs the whole query synchronously on
 * the calling thread. Results go to the listener, paths first and folders second.
 */
package com.velradex.pip.camera.photo.editor.customgridgallery;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the device images and groups them by folder
 */

public class FolderLoader {

    private FolderLoadListener callback;
    private Activity activity;

    private void loadFolders() {
        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media._ID};


        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here;
        // DATE_TAKEN DESC puts the path list and each folder's photos in order from newest to
        // oldest.
        Cursor cur = activity.managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        ArrayList<ImageFolder> folders = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();

        for (int i = 0; i < cur.getCount(); i++) {
            cur.moveToPosition(i);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);
            paths.add(cur.getString(dataColumn));
            File file = new File(cur.getString(dataColumn));
            // Only the last path segment names a folder, so for example /a/Camera/x.jpg and
            // /b/Camera/y.jpg land in the same ImageFolder named Camera.
            String folderName = file.getParent().substring(file.getParent().lastIndexOf("/") + 1);
            if (folders.size() != 0) {
                for (int j = 0; j < folders.size(); j++) {
                    if (folders.get(j).getFolderName().equals(folderName)) {
                        folders.get(j).addPhoto(cur.getString(dataColumn));
                        break;
                    } else {
                        if (j == folders.size() - 1) {
                            if (!folders.get(j).getFolderName().equals(folderName)) {
                                ImageFolder imageFolder = new ImageFolder();
                                imageFolder.setFolderName(folderName);
                                folders.add(imageFolder);
                            }
                        }
                    }
                }

            } else {
                // The first image seeds the list with a folder that already holds that image.
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.setFolderName(folderName);
                imageFolder.addPhoto(cur.getString(dataColumn));
                folders.add(imageFolder);
            }
        }
        callback.onPathsLoaded(paths);
        callback.onFoldersLoaded(folders);
    }

    public void load(FolderLoadListener callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
        loadFolders();
    }

    public interface FolderLoadListener {
        void onFoldersLoaded(ArrayList<ImageFolder> folders);

        void onPathsLoaded(ArrayList<String> paths);
    }
}
