package com.velradex.pip.camera.photo.editor.exitpage_new;

import android.content.Context;

import com.velradex.pip.camera.photo.editor.exitpage_new.listener.ExitPageListener;

/**
 * Stand-in for the client of the maker's cross-promotion ad service, which cannot be had here:
 * start() loads nothing, so the exit page shows the six entries below (placeholder names, each
 * opening the same page as the home screen's More apps card).
 */
public class ExitAdLoader {
    private static final String MORE_APPS = "https://play.google.com/store/apps/developer?id=Velradex";

    public static String[] appNames = {"App 1", "App 2", "App 3", "App 4", "App 5", "App 6"};
    public static String[] appLinks = {MORE_APPS, MORE_APPS, MORE_APPS, MORE_APPS, MORE_APPS, MORE_APPS};

    public ExitAdLoader(Context context, ExitPageListener listener) {
    }

    public void start() {
    }
}
