/*
 * Drives the home screen and the exit page under Robolectric with native graphics. It covers the
 * six home cards, the two store links, the storage permission gate in front of the first card, and
 * the exit page's tiles, both with no ads file and with one written to storage. Started activities
 * are caught through Host.nextStarted or the for-result queue of the shadow. The exit page is then
 * built from the caught intent, and its result is fed back to the main screen.
 */
package com.velradex.pip.camera.photo.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.velradex.pip.camera.photo.editor.Activities.MainActivity;
import com.velradex.pip.camera.photo.editor.Activities.PipsActivity;
import com.velradex.pip.camera.photo.editor.exitpage_new.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private final int[] cards = {R.id.pipCardView, R.id.shapePipCardView, R.id.textPipCardView,
            R.id.creationCardView, R.id.moreAppsCardView, R.id.rateUsCardView};

    @Test
    public void startsWithItsSixCards() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int card : cards) {
            assertEquals(View.VISIBLE, activity.findViewById(card).getVisibility());
        }
    }

    @Test
    public void moreAppsAndRateUsOpenTheStoreLinks() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(activity.findViewById(R.id.moreAppsCardView));
        Intent moreApps = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.more_apps)), moreApps.getData());
        Host.tap(activity.findViewById(R.id.rateUsCardView));
        assertEquals(Uri.parse(activity.getString(R.string.app_url)), Host.nextStarted().getData());
    }

    @Test
    public void aCardWaitsForTheStorageGrantAndTheGrantRunsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Activities started during setup are dropped, so the check after the tap sees only what
        // the tap did.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        Host.tap(activity.findViewById(R.id.pipCardView));
        Intent started = Host.nextStarted();
        // Any intent that does turn up has no component, so none of the app's own screens opened
        // before the grant.
        assertTrue(started == null || started.getComponent() == null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        shadowOf(activity.getApplication()).grantPermissions(asked);
        // The grant is delivered by hand, with request code 33 and a result of 0, which is
        // PERMISSION_GRANTED. The card's action must run only then.
        activity.onRequestPermissionsResult(33, asked, new int[]{0});
        assertEquals(PipsActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitPageWhoseTilesOpenTheirLinksAndExitClosesTheApp() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onBackPressed();
        // Back opens the exit page for a result, so its intent is read here from the for-result
        // queue.
        Intent exitIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        // This test writes no ads file, so the first tile carries the title App 1.
        assertEquals("App 1", ((TextView) exit.findViewById(R.id.app_title_1)).getText().toString());
        exit.findViewById(R.id.app_image_6).performClick();
        assertEquals(Uri.parse(exit.getString(R.string.more_apps)), Host.nextStarted().getData());

        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
        // Handing a cancelled result back to the main screen is what finishes it.
        shadowOf(main.get()).receiveResult(exitIntent, Activity.RESULT_CANCELED, null);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void theExitPageShowsTheAdsOfItsAdsFile() throws Exception {
        // The file holds JSON with an exit_ads array. Its one entry gives the first tile its name
        // and its store link.
        File ads = new File(Environment.getExternalStorageDirectory(), ".Brightfield/scripts/bf_exitAds.txt");
        ads.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(ads)) {
            writer.write("{\"exit_ads\":[{\"app_name\":\"Puzzle\",\"app_icon_link\":\"icon\",\"app_play_store_link\":"
                    + "\"market://details?id=puzzle\",\"version_number\":2}]}");
        }
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("Puzzle", ((TextView) exit.findViewById(R.id.app_title_1)).getText().toString());
        exit.findViewById(R.id.app_image_1).performClick();
        assertEquals(Uri.parse("market://details?id=puzzle"), Host.nextStarted().getData());
    }
}
