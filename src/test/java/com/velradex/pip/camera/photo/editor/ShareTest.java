/*
 * Checks the saved-pictures list and the share screen. CreationDisplayActivity lists image files
 * from the app folder into its static creations list. ShareActivity either works on one entry of
 * that list, when shareFlag is 1 and isFromCreations is set, or shows a picture an editor has just
 * saved. Because the tests share that static state, each sets shareFlag and, through
 * fromCreations, the list contents before building the share screen.
 */
package com.velradex.pip.camera.photo.editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velradex.pip.camera.photo.editor.Activities.CreationDisplayActivity;
import com.velradex.pip.camera.photo.editor.Activities.ShareActivity;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * This is the folder the creations screen reads and the editors save into, under the external
     * storage root.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), EditorResourceIds.appName);

    private CreationDisplayActivity creations() {
        return Robolectric.buildActivity(CreationDisplayActivity.class).setup().get();
    }

    /**
     * Sets up the share screen as if entry 0 of a one-item creations list had been tapped. The
     * static list is cleared first so that pos 0 names this picture, and share_path carries its
     * path.
     */
    private ShareActivity fromCreations(File picture) {
        CreationDisplayActivity.shareFlag = 1;
        CreationDisplayActivity.creations.clear();
        CreationDisplayActivity.creations.add(picture);
        Intent intent = new Intent().putExtra("isFromCreations", true).putExtra("pos", 0).putExtra("share_path", picture.getPath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void myCreationsListsTheSavedPicturesNewestNameFirstOrShowsNoImage() throws Exception {
        // With the folder present but empty, the noImage view must show.
        folder.mkdirs();
        assertEquals(View.VISIBLE, creations().findViewById(R.id.noImage).getVisibility());

        // Files are written in the order 1000, 3000, 2000, which is not name order. The list must
        // sort them by name descending, so 3000 comes first and 1000 last.
        Host.photo(EditorResourceIds.appName, "SAVED IMAGE1000.jpg", 40, 40);
        Host.photo(EditorResourceIds.appName, "SAVED IMAGE3000.jpg", 40, 40);
        Host.photo(EditorResourceIds.appName, "SAVED IMAGE2000.jpg", 40, 40);
        CreationDisplayActivity list = creations();
        assertEquals(View.GONE, list.findViewById(R.id.noImage).getVisibility());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.creations_view)).getAdapter().getItemCount());
        assertEquals("SAVED IMAGE3000.jpg", CreationDisplayActivity.creations.get(0).getName());
        assertEquals("SAVED IMAGE1000.jpg", CreationDisplayActivity.creations.get(2).getName());
    }

    @Test
    public void tappingACreationOpensTheShareScreenWithIt() throws Exception {
        File picture = Host.photo(EditorResourceIds.appName, "SAVED IMAGE1.jpg", 40, 40);
        RecyclerView list = creations().findViewById(R.id.creations_view);
        // Idles before looking up the row so that the list has bound position 0. Tapping its image
        // must then start the share screen with that file's path in share_path.
        Host.idle(100);
        Host.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fancy_item_iv));
        Intent share = Host.nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(picture.getPath(), share.getStringExtra("share_path"));
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.share_image)).getDrawable());
    }

    @Test
    public void shareSendsTheImageOfThatFile() throws Exception {
        // The share button must start a chooser wrapping an ACTION_SEND. Its stream URI must carry
        // the provider string as authority and a path ending in the app folder and the file name.
        Host.freshFileProvider();
        File picture = Host.photo(EditorResourceIds.appName, "SAVED IMAGE2.jpg", 40, 40);
        fromCreations(picture).findViewById(R.id.share_button).performClick();
        Intent chooser = Host.nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.provider), image.getAuthority());
        assertTrue(image.getPath().endsWith(EditorResourceIds.appName + "/" + picture.getName()));
    }

    @Test
    public void deleteRemovesTheFileAndItsEntryOnlyWhenConfirmed() throws Exception {
        File picture = Host.photo(EditorResourceIds.appName, "SAVED IMAGE3.jpg", 40, 40);
        ShareActivity screen = fromCreations(picture);
        // The first delete is answered No: the file, its list entry and the screen all remain.
        screen.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDialogNo).performClick();
        assertTrue(picture.exists());
        assertEquals(1, CreationDisplayActivity.creations.size());
        assertFalse(screen.isFinishing());

        // The second delete is answered Yes: the file is deleted, the entry is removed and the
        // screen finishes.
        screen.findViewById(R.id.delete_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btDialogYes).performClick();
        assertFalse(picture.exists());
        assertEquals(0, CreationDisplayActivity.creations.size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterAnEditorsSaveTheShareScreenShowsThePictureWithoutDelete() throws Exception {
        File saved = Host.photo(EditorResourceIds.appName, "SAVED IMAGE4.jpg", 40, 40);
        // shareFlag 0 with an imagePath extra is how an editor opens this screen. The picture must
        // show, delete must be hidden, and home must start MainActivity.
        CreationDisplayActivity.shareFlag = 0;
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("imagePath", saved.getPath())).setup();
        assertNotNull(((ImageView) screen.get().findViewById(R.id.share_image)).getDrawable());
        assertEquals(View.GONE, screen.get().findViewById(R.id.delete_button).getVisibility());
        screen.get().findViewById(R.id.home_button).performClick();
        assertEquals(shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName(),
                "com.velradex.pip.camera.photo.editor.Activities.MainActivity");
    }
}
