/*
 * Exercises the word-over-photo editor, PIPwithTextActivity. editor() fills the static fields of
 * TextMaskingActivity that the editor reads when built. Each test then drives one tool (drag, blur
 * bar, bundled or gallery background, frames, colour picker, the add-text dialog and save) and
 * checks captured pixels or the bitmaps of its views. The add-text test also runs the letter
 * screen the editor starts and hands its result back by hand, so the order of those calls matters.
 * Pixels are matched with red() and PipFramesTest.near rather than exact equality, since blurring
 * and scaling shift colours slightly.
 */
package com.velradex.pip.camera.photo.editor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.velradex.pip.camera.photo.editor.Activities.CropImageActivity;
import com.velradex.pip.camera.photo.editor.Activities.PIPwithTextActivity;
import com.velradex.pip.camera.photo.editor.Activities.RecentGalleryActivity;
import com.velradex.pip.camera.photo.editor.Activities.ShareActivity;
import com.velradex.pip.camera.photo.editor.Activities.TextMaskingActivity;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest {

    /**
     * The fields are static and must be set before the editor is built. The photo is 200 × 160 and
     * the word is a 200 × 100 all-red bitmap, so any red found in the picture comes from the word
     * sticker.
     */
    private PIPwithTextActivity editor() throws Exception {
        TextMaskingActivity.imagePath = Host.photo("DCIM", "beach.jpg", 200, 160).getPath();
        TextMaskingActivity.sourceType = 0;
        Bitmap word = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        word.eraseColor(Color.RED);
        TextMaskingActivity.resultBitmap = word;
        return Robolectric.buildActivity(PIPwithTextActivity.class).setup().get();
    }

    private static Bitmap background(PIPwithTextActivity editor) {
        return TextLettersTest.shown(editor.findViewById(R.id.bg_image1));
    }

    /**
     * This is a tolerant test for red: red above 200 with green and blue below 60, so blended
     * edges of the pure red word still count.
     */
    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    /**
     * Sends one single-pointer event with equal down and event times and no meta state. Tests send
     * DOWN, MOVE and UP in turn to make a drag.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void theWordIsAStickerOverTheBlurredPhotoAndMovesWithADrag() throws Exception {
        PIPwithTextActivity editor = editor();
        // The blurred background is 60 pixels wide, three tenths of the 200-pixel photo, just as
        // 27 is for the 90-pixel crop below. At first the word covers point (160, 200).
        assertEquals(60, background(editor).getWidth());
        View picture = editor.findViewById(R.id.main_ly);
        assertTrue(red(editor.captureView(picture).getPixel(160, 200)));

        View stickers = editor.findViewById(R.id.sticker_layout);
        // Dragging the sticker 100 pixels up, from y 160 to y 60, must clear the red from (160,
        // 200) and bring it to (160, 50).
        touch(stickers, MotionEvent.ACTION_DOWN, 160, 160);
        touch(stickers, MotionEvent.ACTION_MOVE, 160, 60);
        touch(stickers, MotionEvent.ACTION_UP, 160, 60);
        Bitmap moved = editor.captureView(picture);
        assertFalse(red(moved.getPixel(160, 200)));
        assertTrue(red(moved.getPixel(160, 50)));
    }

    @Test
    public void theSeekBarSetsTheBlurAndItsFirstStepShowsThePhotoSharp() throws Exception {
        PIPwithTextActivity editor = editor();
        SeekBar blur = editor.findViewById(R.id.seekbar_2);
        Bitmap before = background(editor);
        // Progress 12 must change the background bitmap. Progress 0 must give the photo at its
        // full 200-pixel width, unscaled and so unblurred.
        blur.setProgress(12);
        assertFalse(before.sameAs(background(editor)));
        blur.setProgress(0);
        assertEquals(200, background(editor).getWidth());
    }

    @Test
    public void aBundledBackgroundReplacesThePhotoAndTheFirstTakesACroppedGalleryPhoto() throws Exception {
        PIPwithTextActivity editor = editor();
        // Opening the background tool shows back_rv1. Position 2 must show backgroundIds[1], one
        // less because position 0 is the gallery entry tested next.
        Host.tap(editor.findViewById(R.id.backgron_v));
        RecyclerView backgrounds = editor.findViewById(R.id.back_rv1);
        assertEquals(View.VISIBLE, backgrounds.getVisibility());
        PipFramesTest.tapItem(backgrounds, 2, R.id.bg_iv);
        int colour = BitmapFactory.decodeResource(editor.getResources(), EditorResourceIds.backgroundIds[1]).getPixel(5, 5);
        assertTrue(PipFramesTest.near(colour, background(editor).getPixel(10, 10)));

        // Earlier starts are cleared so that the next for-result start found is the one the
        // gallery entry makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PipFramesTest.tapItem(backgrounds, 0, R.id.bg_iv);
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(RecentGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("fromBackgal", gallery.getStringExtra("frome_btn"));
        // The gallery result carries no data, so the editor must read
        // CropImageActivity.croppedBitmap, which is set first. A 90-pixel crop gives a 27-pixel
        // background, the same three-tenths scale.
        CropImageActivity.croppedBitmap = Host.gradient(90, 90);
        shadowOf(editor).receiveResult(gallery, android.app.Activity.RESULT_OK, null);
        assertEquals(27, background(editor).getWidth());
    }

    @Test
    public void aCancelledGalleryPickLeavesTheBlurBarOnThePhoto() throws Exception {
        PIPwithTextActivity editor = editor();
        Host.tap(editor.findViewById(R.id.backgron_v));
        // After a cancelled pick, the blur bar must still act on the original photo: at progress
        // 12 the background keeps the photo's 60-pixel width.
        PipFramesTest.tapItem((RecyclerView) editor.findViewById(R.id.back_rv1), 0, R.id.bg_iv);
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(gallery, android.app.Activity.RESULT_CANCELED, null);
        ((SeekBar) editor.findViewById(R.id.seekbar_2)).setProgress(12);
        assertEquals(60, background(editor).getWidth());
    }

    @Test
    public void aFrameLiesOverThePictureAndNoFrameClearsIt() throws Exception {
        PIPwithTextActivity editor = editor();
        // Frame position 3 must show borderIds[2], again one off because position 0 means no frame
        // and clears frame_im.
        Host.tap(editor.findViewById(R.id.frames_v));
        RecyclerView frames = editor.findViewById(R.id.frames_rv);
        PipFramesTest.tapItem(frames, 3, R.id.recyclerv_item_imageview);
        Bitmap border = BitmapFactory.decodeResource(editor.getResources(), EditorResourceIds.borderIds[2]);
        assertTrue(border.sameAs(TextLettersTest.shown(editor.findViewById(R.id.frame_im))));
        PipFramesTest.tapItem(frames, 0, R.id.recyclerv_item_imageview);
        assertNull(((ImageView) editor.findViewById(R.id.frame_im)).getDrawable());
    }

    @Test
    public void thePickersColourBecomesTheBackground() throws Exception {
        PIPwithTextActivity editor = editor();
        Host.tap(editor.findViewById(R.id.colorpic_v));
        // Touches the hue bar at a third of its height and the saturation-brightness box at its
        // top-right corner (full saturation and brightness), then confirms. The test expects that
        // choice to be blue across the background, checked at (400, 200).
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(R.id.ambilwarna_viewHue);
        touch(hue, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 3f);
        View saturationAndValue = picker.findViewById(R.id.ambilwarna_viewSatBri);
        touch(saturationAndValue, MotionEvent.ACTION_DOWN, saturationAndValue.getMeasuredWidth(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that the chosen colour is applied before the background is read.
        Host.idle(100);
        assertTrue(PipFramesTest.near(Color.BLUE, background(editor).getPixel(400, 200)));
    }

    @Test
    public void anEmptyOkKeepsTheHighlightedFontForTheWordThatFollows() throws Exception {
        PIPwithTextActivity editor = editor();
        // Font 2 is highlighted, then OK is pressed with empty text. The highlight must survive
        // that refused OK, so the word GO is then sent with textTypeKey 2.
        Host.tap(editor.findViewById(R.id.st_v));
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView fonts = dialog.findViewById(R.id.my_grid);
        fonts.performItemClick(fonts.getChildAt(2), 2, 0);
        dialog.findViewById(R.id.ok).performClick();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("GO");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(2, shadowOf(editor).getNextStartedActivityForResult().intent.getIntExtra(EditorResourceIds.textTypeKey, -1));
    }

    @Test
    public void addTextMakesASecondWordThatJoinsAsASecondSticker() throws Exception {
        PIPwithTextActivity editor = editor();
        View picture = editor.findViewById(R.id.main_ly);
        Bitmap before = editor.captureView(picture);
        Host.tap(editor.findViewById(R.id.st_v));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edit_text);
        field.setText("GO");
        dialog.findViewById(R.id.ok).performClick();
        // OK starts the letter screen for a result and sets mode 3. In that mode the letter screen
        // finishes with RESULT_OK after its last letter, where joined in TextLettersTest, with
        // mode 0, sees the editor start instead.
        Intent letters = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(3, PIPwithTextActivity.mode);

        // The letter screen is built from that intent and run for G and O. The first Next waits
        // until the shown letter changes, and the second until the screen finishes.
        final TextMaskingActivity screen = Robolectric.buildActivity(TextMaskingActivity.class, letters).setup().get();
        TextLettersTest.pickPhoto(screen, Host.photo("DCIM", "leaf.jpg", 200, 200));
        final Bitmap first = TextLettersTest.shown(screen.findViewById(R.id.front_image1));
        Host.tap(screen.findViewById(R.id.next));
        assertTrue(Host.await(() -> !first.sameAs(TextLettersTest.shown(screen.findViewById(R.id.front_image1)))));
        Host.tap(screen.findViewById(R.id.next));
        assertTrue(Host.await(screen::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The editor gets the result by hand, with no data, and must then show a picture different
        // from before, with the second word as its own sticker.
        shadowOf(editor).receiveResult(letters, android.app.Activity.RESULT_OK, null);
        assertFalse(before.sameAs(editor.captureView(picture)));
    }

    @Test
    public void saveWritesThePictureToTheCreationsAndOpensTheShareScreen() throws Exception {
        PIPwithTextActivity editor = editor();
        // Save must write into the app folder under external storage and open the share screen
        // with imagePath. The word's red must show at (160, 160) of the saved file.
        editor.findViewById(R.id.sv_ly).performClick();
        Intent share = Host.nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imagePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), EditorResourceIds.appName), saved.getParentFile());
        assertTrue(red(BitmapFactory.decodeFile(saved.getPath()).getPixel(160, 160)));
    }
}
