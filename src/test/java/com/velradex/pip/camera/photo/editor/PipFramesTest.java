/*
 * Follows a picture through the app under Robolectric with native graphics, so bitmaps hold real
 * pixels. It covers the frame grid and its ad rows, the gallery's folders and photos, the crop
 * screen, the camera path, the frame editor and saving. Screens are built one at a time from the
 * intents caught from the screen before. Bitmaps pass between screens through the static
 * croppedBitmap fields of CropImageActivity and ImageSelectionFromGalleryActivity, which the
 * editor tests set directly. Colours are compared with near, because JPEG and scaling shift them
 * slightly.
 */
package com.velradex.pip.camera.photo.editor;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.velradex.pip.camera.photo.editor.Activities.CropImageActivity;
import com.velradex.pip.camera.photo.editor.Activities.ImageSelectionFromGalleryActivity;
import com.velradex.pip.camera.photo.editor.Activities.PIPwithFramesActivity;
import com.velradex.pip.camera.photo.editor.Activities.PipsActivity;
import com.velradex.pip.camera.photo.editor.Activities.RecentGalleryActivity;
import com.velradex.pip.camera.photo.editor.Activities.ShareActivity;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipFramesTest {

    /**
     * Builds the gallery intent as the frame grid sends it: clickedPosition is the chosen frame,
     * and frome_btn carries a tag such as fromCrop or fromBackgal.
     */
    static Intent gallery(int position, String from) {
        return new Intent(RuntimeEnvironment.getApplication(), RecentGalleryActivity.class)
                .putExtra("clickedPosition", position).putExtra("frome_btn", from);
    }

    static void tapItem(RecyclerView list, int position, int viewId) {
        // A RecyclerView has holders only for rows it has laid out, so the row is scrolled to and
        // the looper idled first. Otherwise findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        Host.idle(100);
        Host.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    /** The network comes back while the grid shows positions 6 to 8, and the grid lays out again. */
    static void networkComesBack(RecyclerView grid) {
        // Position 8 is scrolled to first, so rows 6 to 8 are on screen when the network turns on.
        // The one-pixel scrollBy then makes the grid lay out and bind again under the new state.
        grid.scrollToPosition(8);
        Host.idle(100);
        Host.online(true);
        grid.scrollBy(0, 1);
        Host.idle(100);
    }

    /** The network goes, and position 6 is laid out afresh after a scroll away and back. */
    static int typeAtSixAfterTheNetworkGoes(RecyclerView grid) {
        // Scrolling out to 30 takes row 6 off the screen, so coming back binds it afresh under the
        // offline state.
        Host.online(false);
        grid.scrollToPosition(30);
        Host.idle(100);
        grid.scrollToPosition(6);
        Host.idle(100);
        return grid.findViewHolderForAdapterPosition(6).getItemViewType();
    }

    static boolean near(int a, int b) {
        // Each channel may differ by up to 11, which absorbs the small shifts that JPEG and
        // scaling bring.
        return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
                && Math.abs(Color.blue(a) - Color.blue(b)) < 12;
    }

    static boolean same(Bitmap a, Bitmap b) {
        // Sizes are checked first, so bitmaps of different sizes simply compare unequal.
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight() && a.sameAs(b);
    }

    @Test
    public void choosingAFrameOpensTheGalleryWithItsIndexPastTheAdRows() throws Exception {
        // The grant is given up front, so the frame grid opens without asking for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PipsActivity pips = Robolectric.buildActivity(PipsActivity.class).setup().get();
        RecyclerView grid = pips.findViewById(R.id.rv);
        tapItem(grid, 1, R.id.im1);
        Intent intent = Host.nextStarted();
        assertEquals(RecentGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("clickedPosition", -1));
        assertEquals("fromCrop", intent.getStringExtra("frome_btn"));
        // online, an ad row stands at adapter position 6, so position 8 is frame 7
        tapItem(grid, 8, R.id.im1);
        assertEquals(7, Host.nextStarted().getIntExtra("clickedPosition", -1));
    }

    @Test
    public void theGridTakesItsAdRowsWhenTheNetworkComesAndKeepsThemWhenItGoes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.online(false);
        PipsActivity pips = Robolectric.buildActivity(PipsActivity.class).setup().get();
        RecyclerView grid = pips.findViewById(R.id.rv);
        networkComesBack(grid);
        // the ad row now at position 6 moves frame 6 to position 7, in its picture and its tap
        View seventh = grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.im1);
        assertEquals(pips.getString(R.string.love_symbol_loket_pip), seventh.getContentDescription());
        Host.tap(seventh);
        assertEquals(6, Host.nextStarted().getIntExtra("clickedPosition", -1));
        // Going offline again must not take the ad row away: the row rebound at 6 still reports
        // view type 1.
        assertEquals(1, typeAtSixAfterTheNetworkGoes(grid));
    }

    /** The media store as it stands, with a photo that an app saved under a name with no dot. */
    public static class StoreWithADotlessName extends MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cast relies on the base MediaProvider returning a MatrixCursor. The extra row is
            // added to every query and holds a path under DCIM with no extension, with 99 in the
            // second column.
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursor.addRow(new Object[]{new File(Environment.getExternalStorageDirectory(), "DCIM/sunset").getPath(), 99});
            return cursor;
        }
    }

    @Test
    public void aPhotoWhoseNameHasNoDotShowsUnderItsWholeName() throws Exception {
        // This provider replaces the plain store for this test only. The file is written too, so
        // the path points at a real image.
        Robolectric.setupContentProvider(StoreWithADotlessName.class, MediaStore.AUTHORITY);
        Host.photo("DCIM", "sunset", 120, 90);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ImageSelectionFromGalleryActivity.class).putExtra("folderLocation", 0);
        GridView photos = Robolectric.buildActivity(ImageSelectionFromGalleryActivity.class, pick).setup().get().findViewById(R.id.grdImages1);
        // Each thumbnail's view id is its position, so findViewById(0) picks the first photo's
        // image. Its description is the whole file name, because there is no extension to strip.
        assertEquals("sunset", photos.getAdapter().getView(0, null, photos).findViewById(0).getContentDescription());
    }

    @Test
    public void thePhotosOfAFolderShowAndTappingOneOpensTheCrop() throws Exception {
        Host.registerMediaStore();
        // Three photos go into two folders: Holiday holds sea and hill, and Pictures holds cat. A
        // folder is listed by the last part of its path.
        File photo = Host.photo("DCIM/Holiday", "sea.jpg", 120, 90);
        Host.photo("DCIM/Holiday", "hill.jpg", 120, 90);
        Host.photo("Pictures", "cat.jpg", 120, 90);
        RecentGalleryActivity recent = Robolectric.buildActivity(RecentGalleryActivity.class, gallery(4, "fromCrop")).setup().get();
        GridView folders = recent.findViewById(R.id.lstGallery);
        assertEquals(2, folders.getAdapter().getCount());
        // The folder order isn't fixed, so the Holiday cell is found by its name, and its count is
        // read from that cell.
        int holiday = -1;
        for (int i = 0; i < 2; i++) {
            View cell = folders.getAdapter().getView(i, null, folders);
            if (((TextView) cell.findViewById(R.id.txtFolderName)).getText().toString().equals("Holiday")) {
                holiday = i;
                assertEquals("2 PHOTOS", ((TextView) cell.findViewById(R.id.txtFolderImages)).getText().toString());
            }
        }
        folders.performItemClick(null, holiday, 0);
        // The folder opens the photo list for a result, and that intent, with the folder's extras,
        // builds the next screen.
        Intent pick = shadowOf(recent).getNextStartedActivityForResult().intent;

        ImageSelectionFromGalleryActivity selection = Robolectric.buildActivity(ImageSelectionFromGalleryActivity.class, pick).setup().get();
        GridView photos = selection.findViewById(R.id.grdImages1);
        assertEquals(2, photos.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View thumbnail = photos.getAdapter().getView(i, null, photos).findViewById(i);
            // Descriptions drop the .jpg, so sea.jpg is matched by sea.
            if ("sea".contentEquals(thumbnail.getContentDescription())) {
                thumbnail.performClick();
            }
        }
        Intent crop = Host.nextStarted();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), crop.getStringExtra("urifromBackgal"));
    }

    @Test
    public void theCropGivesASquarePartOfThePhotoAndRotateTurnsIt() throws Exception {
        File photo = Host.photo("DCIM", "wide.jpg", 300, 200);
        Bitmap original = BitmapFactory.decodeFile(photo.getAbsolutePath());
        Intent intent = new Intent().putExtra("urifromBackgal", photo.getAbsolutePath());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        Host.tap(crop.findViewById(R.id.buttonDone));
        Bitmap square = CropImageActivity.croppedBitmap;
        // A 300 by 200 photo gives a square of the shorter side, 200, taken from the middle. The
        // offset is (300 - 200) / 2 = 50, so crop pixel (30, 40) is photo pixel (80, 40).
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertTrue(near(original.getPixel(50 + 30, 40), square.getPixel(30, 40)));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(crop).getResultCode());

        crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        Host.tap(crop.findViewById(R.id.buttonRotateRight));
        Host.tap(crop.findViewById(R.id.buttonDone));
        // a quarter turn clockwise: the crop's (x, y) is the photo's (y + 50, 199 - x)
        assertTrue(near(original.getPixel(40 + 50, 199 - 30), CropImageActivity.croppedBitmap.getPixel(30, 40)));

        // a photo that can't be read, say before the storage grant, closes the crop
        intent.putExtra("urifromBackgal", new File(photo.getParentFile(), "gone.jpg").getPath());
        assertTrue(Robolectric.buildActivity(CropImageActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aCameraPhotoGoesThroughTheCropToTheEditorWithTheChosenFrame() throws Exception {
        // This test's storage folder is new, so the provider's cached roots are dropped before the
        // camera path asks for a file Uri.
        Host.freshFileProvider();
        ActivityController<RecentGalleryActivity> list = Robolectric.buildActivity(RecentGalleryActivity.class, gallery(5, "fromCrop")).setup();
        RecentGalleryActivity recent = list.get();
        // the editor's background list came and went before the user is back on this one
        list.pause().stop();
        // Another gallery, opened with fromBackgal and frame 0, must not change what the first
        // gallery carries: the editor at the end still gets frame 5.
        Robolectric.buildActivity(RecentGalleryActivity.class, gallery(0, "fromBackgal")).setup();
        list.restart().resume();
        recent.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(recent).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo is to be written to a content Uri of the app's own FileProvider, whose
        // authority is the provider string.
        assertEquals(recent.getString(R.string.provider), ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // a camera result whose folder has gone is ignored
        new File(Environment.getExternalStorageDirectory(), EditorResourceIds.appName + "/.source file").delete();
        shadowOf(recent).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
        assertNull(shadowOf(recent).getNextStartedActivityForResult());
        assertFalse(recent.isFinishing());
        // Once a photo exists under that name in the folder, the same result goes on to the crop.
        Host.photo(EditorResourceIds.appName + "/.source file", "temp_funny_face.jpg", 160, 120);
        shadowOf(recent).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult cropping = shadowOf(recent).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        Host.tap(crop.findViewById(R.id.buttonDone));
        // The crop's own result code is passed back, so the gallery reacts as it would to the real
        // crop screen.
        shadowOf(recent).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), null);
        Intent editor = shadowOf(recent).getNextStartedActivity();
        assertEquals(PIPwithFramesActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(5, editor.getIntExtra("clickedPosition", 0));
        // The 160 by 120 camera photo comes back as a 120 square, the shorter side, shared through
        // the static croppedBitmap.
        assertEquals(120, ImageSelectionFromGalleryActivity.croppedBitmap.getWidth());
    }

    @Test
    public void theEditorShowsThePhotoInTheFrameOverItsBlurAndFollowsTheChoices() throws Exception {
        Bitmap photo = Host.gradient(200, 200);
        // The editor reads its photo from this static field, so the field must be set before the
        // activity is built.
        ImageSelectionFromGalleryActivity.croppedBitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIPwithFramesActivity.class).putExtra("clickedPosition", 5);
        PIPwithFramesActivity editor = Robolectric.buildActivity(PIPwithFramesActivity.class, intent).setup().get();
        View picture = editor.findViewById(R.id.editor_picture);
        Bitmap cut = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_photo)).getDrawable()).getBitmap();
        Bitmap mask = BitmapFactory.decodeResource(editor.getResources(), EditorResourceIds.pipMaskIds[5]);
        // The cut photo takes the mask's alpha, so the two match at the corner, while at the
        // middle the photo keeps its colour.
        assertEquals(Color.alpha(mask.getPixel(0, 0)), Color.alpha(cut.getPixel(0, 0)));
        assertTrue(near(photo.getPixel(100, 100), cut.getPixel(100, 100)));
        Bitmap blurred = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_background)).getDrawable()).getBitmap();
        // The blurred copy behind the photo is 60 pixels wide, even though the photo is 200 wide.
        assertEquals(60, blurred.getWidth());

        Bitmap before = editor.captureView(picture);
        RecyclerView frames = editor.findViewById(R.id.editor_items);
        // Choosing frame 7 must change the drawn picture. The list then gives row 5, the old
        // choice, a plain colour background, and gives row 7 a different kind.
        tapItem(frames, 7, R.id.im1);
        Bitmap afterFrame = editor.captureView(picture);
        assertFalse(same(before, afterFrame));
        assertTrue(frames.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.lay_rel).getBackground() instanceof ColorDrawable);
        assertFalse(frames.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.lay_rel).getBackground() instanceof ColorDrawable);

        tapItem((RecyclerView) editor.findViewById(R.id.editor_backgrounds), 3, R.id.bg_iv);
        // Background row 3 sets the static effectMode to 1 and redraws the picture.
        assertEquals(1, PIPwithFramesActivity.effectMode);
        assertFalse(same(afterFrame, editor.captureView(picture)));

        // the next editor marks no background while it shows the photo's own blur
        editor = Robolectric.buildActivity(PIPwithFramesActivity.class, intent).setup().get();
        RecyclerView backgrounds = editor.findViewById(R.id.editor_backgrounds);
        assertTrue(backgrounds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bg_ly).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void saveWritesThePictureToTheCreationsAndOpensTheShareScreen() throws Exception {
        ImageSelectionFromGalleryActivity.croppedBitmap = Host.gradient(150, 150);
        // This editor is built without a clickedPosition extra.
        PIPwithFramesActivity editor = Robolectric.buildActivity(PIPwithFramesActivity.class).setup().get();
        editor.findViewById(R.id.editor_save).performClick();
        Intent share = Host.nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), EditorResourceIds.appName), saved.getParentFile());
        // A 150 pixel photo is saved 320 wide, so the editor sets the saved size, not the photo.
        assertEquals(320, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }
}
