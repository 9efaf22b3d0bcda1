/*
 * Holds the helpers the Robolectric tests share for the parts of the device the app touches: a
 * media store provider, the network state, files on storage and the main looper's clock. Work
 * posted to the main looper runs when idle moves that clock forward. tap, nextStarted and await
 * all rely on idle, and the last two also sleep in real time so that background threads can finish
 * and post back.
 */
package com.velradex.pip.camera.photo.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the media-store stand-in, photos on external storage, the main
 * looper, and the activities the app starts (some from a background thread, after the ad manager).
 */
public class Host {

    public static void registerMediaStore() {
        // Installs MediaProvider under the MediaStore authority, so the app's media queries in a
        // test reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * FileProvider keeps its roots in a static cache, but each test gets a new external storage
     * folder: the cache is emptied so that the provider reads the current one.
     */
    public static void freshFileProvider() throws ReflectiveOperationException {
        // Reads a private static field by reflection, so this depends on FileProvider keeping that
        // field name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Connects the host's network or takes it away, as the ad grids see it. */
    public static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null stands for no active network; connected means a Wi-Fi network in the CONNECTED
        // state.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the view and lets its bounce animation end. */
    public static void tap(View view) {
        view.performClick();
        idle(1000);
    }

    /** Waits for the next activity that the app starts, or returns null after five seconds. */
    public static Intent nextStarted() throws InterruptedException {
        // Each of up to 100 rounds moves looper time forward 50 ms and then sleeps 50 ms of real
        // time, so work on another thread that posts back to the main thread gets its turn.
        // getNextStartedActivity takes the intent off the queue, so the next call finds the
        // following one.
        for (int i = 0; i < 100; i++) {
            idle(50);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits up to five seconds, idling the main looper, for work on background threads. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once more after the loop, so a change that lands during the
        // last sleep still counts.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** A photo with a colour gradient, written as a JPEG at dir/name under external storage. */
    public static File photo(String dir, String name, int width, int height) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // mkdirs makes the whole path, so dir can hold several levels, such as DCIM/Holiday.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = gradient(width, height);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    public static Bitmap gradient(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Red follows x and green follows y, using integer division: in a photo 120 wide,
                // x = 60 gives 255 * 60 / 120 = 127. Blue, (x * y) % 256, changes quickly, so
                // different spots of the photo have different colours.
                bitmap.setPixel(x, y, Color.rgb(255 * x / width, 255 * y / height, (x * y) % 256));
            }
        }
        return bitmap;
    }
}
