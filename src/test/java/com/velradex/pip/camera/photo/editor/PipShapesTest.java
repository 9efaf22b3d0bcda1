/*
 * Drives the shape picture-in-picture flow end to end under Robolectric with native graphics.
 * Choosing a shape starts the recent gallery with that shape's index. The gallery and photo
 * selection lead through a crop into the shapes editor, and the editor's save leads to the share
 * screen. editorAfterPickAndCrop chains the activities by hand, building each one from the intent
 * the previous one started and delivering the crop result itself. Static bitmaps on
 * CropImageActivity and ImageSelectionFromGalleryActivity must be set before the activity that
 * reads them is built.
 */
package com.velradex.pip.camera.photo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.velradex.pip.camera.photo.editor.Activities.CropImageActivity;
import com.velradex.pip.camera.photo.editor.Activities.ImageSelectionFromGalleryActivity;
import com.velradex.pip.camera.photo.editor.Activities.PIPWithShapesActivity;
import com.velradex.pip.camera.photo.editor.Activities.RecentGalleryActivity;
import com.velradex.pip.camera.photo.editor.Activities.ShapesActivity;
import com.velradex.pip.camera.photo.editor.Activities.ShareActivity;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipShapesTest {

    @Test
    public void choosingAShapeOpensTheGalleryWithItsIndex() throws Exception {
        ShapesActivity shapes = Robolectric.buildActivity(ShapesActivity.class).setup().get();
        // Tapping the imm1 view of position 3 must start RecentGalleryActivity with
        // clickedPosition 3 and the fromShape marker under the frome_btn key.
        PipFramesTest.tapItem((RecyclerView) shapes.findViewById(R.id.rv1), 3, R.id.imm1);
        Intent intent = Host.nextStarted();
        assertEquals(RecentGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("clickedPosition", -1));
        assertEquals("fromShape", intent.getStringExtra("frome_btn"));
    }

    @Test
    public void theGridTakesItsAdRowsWhenTheNetworkComesAndKeepsThemWhenItGoes() {
        // The activity starts offline, so the grid is first built without ad rows.
        // networkComesBack brings them in, which pushes the flower shape to adapter position 7.
        // After the network goes again, position 6 still reports view type 1, so the ad rows stay.
        Host.online(false);
        ShapesActivity shapes = Robolectric.buildActivity(ShapesActivity.class).setup().get();
        RecyclerView grid = shapes.findViewById(R.id.rv1);
        PipFramesTest.networkComesBack(grid);
        assertEquals(shapes.getString(R.string.flower_shape),
                grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.imm1).getContentDescription());
        assertEquals(1, PipFramesTest.typeAtSixAfterTheNetworkGoes(grid));
    }

    /**
     * Returns the shapes editor for one shape index after a full pick. A 100 × 80 photo in DCIM is
     * registered with the media store, the first folder and the first photo are clicked, and the
     * crop step is answered with RESULT_OK.
     */
    private PIPWithShapesActivity editorAfterPickAndCrop(int shape) throws Exception {
        Host.registerMediaStore();
        Host.photo("DCIM", "dog.jpg", 100, 80);
        RecentGalleryActivity recent = Robolectric.buildActivity(RecentGalleryActivity.class, PipFramesTest.gallery(shape, "fromShape")).setup().get();
        ((GridView) recent.findViewById(R.id.lstGallery)).performItemClick(null, 0, 0);
        Intent pick = shadowOf(recent).getNextStartedActivityForResult().intent;
        ImageSelectionFromGalleryActivity selection = Robolectric.buildActivity(ImageSelectionFromGalleryActivity.class, pick).setup().get();
        GridView photos = selection.findViewById(R.id.grdImages1);
        // The first photo's clickable child has id 0; its click starts the crop screen for a
        // result.
        photos.getAdapter().getView(0, null, photos).findViewById(0).performClick();
        Intent crop = Host.nextStarted();
        // The crop result carries no data, so the selection screen can only take the cropped
        // picture from this static field, which must be set before receiveResult.
        CropImageActivity.croppedBitmap = Host.gradient(180, 180);
        shadowOf(selection).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        Intent editor = shadowOf(selection).getNextStartedActivity();
        assertEquals(PIPWithShapesActivity.class.getName(), editor.getComponent().getClassName());
        return Robolectric.buildActivity(PIPWithShapesActivity.class, editor).setup().get();
    }

    @Test
    public void theEditorShowsThePhotoCutByTheChosenShapeOverItsBlur() throws Exception {
        // Shape 5 is checked against EditorResourceIds.shapeIds[5]: at three points the cut
        // photo's alpha must equal the shape mask's, so the cut follows the shape's outline.
        PIPWithShapesActivity editor = editorAfterPickAndCrop(5);
        ImageView photoView = editor.findViewById(R.id.editor_photo);
        Bitmap cut = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        Bitmap triangle = BitmapFactory.decodeResource(editor.getResources(), EditorResourceIds.shapeIds[5]);
        for (int[] p : new int[][]{{2, 2}, {100, 100}, {100, 190}}) {
            assertEquals(Color.alpha(triangle.getPixel(p[0], p[1])), Color.alpha(cut.getPixel(p[0], p[1])));
        }
        // Pixel (100, 100) of the cut must stay near crop pixel (90, 90), the centre of the 180 ×
        // 180 crop. The blurred background is 54 pixels wide, three tenths of 180.
        assertTrue(PipFramesTest.near(CropImageActivity.croppedBitmap.getPixel(90, 90), cut.getPixel(100, 100)));
        assertEquals(54, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_background)).getDrawable()).getBitmap().getWidth());

        // Choosing another shape (position 1) must redraw the picture and mark that row, whose ll1
        // background is then no longer a plain ColorDrawable.
        View picture = editor.findViewById(R.id.editor_picture);
        Bitmap before = editor.captureView(picture);
        RecyclerView shapes = editor.findViewById(R.id.editor_items);
        PipFramesTest.tapItem(shapes, 1, R.id.imm1);
        assertFalse(PipFramesTest.same(before, editor.captureView(picture)));
        assertFalse(shapes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll1).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws Exception {
        // Built without an intent, the editor takes its picture from
        // ImageSelectionFromGalleryActivity.croppedBitmap, so a 120 × 120 gradient is set first.
        // The save must write a real file whose path arrives as imagePath.
        ImageSelectionFromGalleryActivity.croppedBitmap = Host.gradient(120, 120);
        PIPWithShapesActivity editor = Robolectric.buildActivity(PIPWithShapesActivity.class).setup().get();
        editor.findViewById(R.id.editor_save).performClick();
        Intent share = Host.nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("imagePath")).isFile());
    }
}
