/*
 * Used as a program rather than a test. main runs this class's single Robolectric test through
 * JUnitCore and exits with 0 on success or 1 on failure, so a calling script can check the status.
 */
package com.velradex.pip.camera.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;
import com.velradex.pip.camera.photo.editor.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host: registers the media-store stand-in, starts the
 * launcher activity, idles the main looper and writes the screen to target/main-screen.png.
 * Not a test: run it with mvn -q test-compile exec:java.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work that setup posted, so the decor view is laid out and sized before
        // it is drawn. A zero-size view would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so a target folder must exist there.
        // Try-with-resources closes the stream even if writing throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getLocalClassName() + "; screen written to target/main-screen.png");
    }
}
