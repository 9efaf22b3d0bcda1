/*
 * Tests the letter screen, TextMaskingActivity, and the text dialog that leads to it. Each letter
 * of a word is shown as font art, filled with a chosen photo through an alpha mask and given an
 * optional colour effect. On the last Next the letters are joined into one bitmap in
 * TextMaskingActivity.resultBitmap before the editor starts. letters, pickPhoto, shown and joined
 * are also called from TextEditorTest. They rely on static state (PIPwithTextActivity.mode,
 * RecentGalleryActivity.backpipMode and the result bitmap), so each is set before the screen that
 * reads it is built or answered.
 */
package com.velradex.pip.camera.photo.editor;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.velradex.pip.camera.photo.editor.Activities.ImageSelectionFromGalleryActivity;
import com.velradex.pip.camera.photo.editor.Activities.MainActivity;
import com.velradex.pip.camera.photo.editor.Activities.PIPwithTextActivity;
import com.velradex.pip.camera.photo.editor.Activities.RecentGalleryActivity;
import com.velradex.pip.camera.photo.editor.Activities.TextMaskingActivity;
import com.velradex.pip.camera.photo.editor.filters.ColorFilters;
import com.velradex.pip.camera.photo.editor.resources.EditorResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLettersTest {

    /**
     * Builds the screen for a word. textKey carries the text, textCountKey its length and
     * textTypeKey the font index. textStyleKey is true for a row and false for a column, as the
     * joining test shows.
     */
    static TextMaskingActivity letters(String text, int font, boolean horizontal) {
        PIPwithTextActivity.mode = 0; // a new word, as the home screen starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextMaskingActivity.class)
                .putExtra(EditorResourceIds.textKey, text).putExtra(EditorResourceIds.textCountKey, text.length())
                .putExtra(EditorResourceIds.textTypeKey, font).putExtra(EditorResourceIds.textStyleKey, horizontal);
        return Robolectric.buildActivity(TextMaskingActivity.class, intent).setup().get();
    }

    /** The letter screen asks the gallery for a photo; the test answers as the gallery does. */
    static void pickPhoto(TextMaskingActivity screen, File photo) {
        Host.tap(screen.findViewById(R.id.changeImage));
        // The request must carry the fromBackpip marker. The answer puts the photo path under
        // backres, the key the letter screen reads.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("fromBackpip", gallery.getStringExtra("frome_btn"));
        RecentGalleryActivity.backpipMode = 0; // as the gallery's folder picker sets it
        shadowOf(screen).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().putExtra("backres", photo.getPath()));
        // Starts made so far are cleared so that a later Host.nextStarted sees only starts after
        // the photo is picked.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Returns the bitmap behind an ImageView. A missing drawable, or one that is not a
     * BitmapDrawable, throws and so fails the test.
     */
    static Bitmap shown(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    /**
     * Takes each letter of the word, filled with the photo, through Next, checks that the editor
     * opens, and returns the row or column made.
     */
    static Bitmap joined(String word, int font, boolean horizontal, File photo) throws InterruptedException {
        final TextMaskingActivity screen = letters(word, font, horizontal);
        pickPhoto(screen, photo);
        // Next is tapped once for each letter but the last. Each tap must bring a different letter
        // bitmap, and the test awaits it because the change does not happen at once.
        for (int i = 1; i < word.length(); i++) {
            final Bitmap letter = shown(screen.findViewById(R.id.front_image1));
            Host.tap(screen.findViewById(R.id.next));
            assertTrue(Host.await(() -> !letter.sameAs(shown(screen.findViewById(R.id.front_image1)))));
        }
        Host.tap(screen.findViewById(R.id.next));
        // the editor starts once the row is done, past its cap
        assertEquals(PIPwithTextActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The joined word is read from the static field the letter screen fills before starting
        // the editor.
        return TextMaskingActivity.resultBitmap;
    }

    @Test
    public void theTextDialogFiltersCapsAndRefusesEmptyTextThenOpensTheLetters() throws Exception {
        // Storage write permission is granted before MainActivity starts, and the text card then
        // opens the word dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.textPipCardView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText field = dialog.findViewById(R.id.edit_text);
        field.requestFocus();
        // The field drops anything but letters, so "ab1 c!" becomes abc. It keeps at most ten
        // characters, so twelve letters become abcdefghij.
        field.setText("ab1 c!");
        assertEquals("abc", field.getText().toString());
        field.setText("abcdefghijkl");
        assertEquals("abcdefghij", field.getText().toString());

        // Empty text is refused with a toast, and no activity starts.
        field.setText("");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertNull(Host.nextStarted());

        // Sky with font 2 and spinner item 1 must reach the letter screen as SKY, count 3, font 2
        // and style false. Spinner row 0 shows a black swatch.
        field.setText("Sky");
        GridView fonts = dialog.findViewById(R.id.my_grid);
        fonts.performItemClick(fonts.getChildAt(2), 2, 0);
        Spinner spinner = dialog.findViewById(R.id.spinner);
        View row = spinner.getAdapter().getDropDownView(0, null, new FrameLayout(main));
        assertEquals(Color.BLACK, ((ColorDrawable) row.findViewById(R.id.view).getBackground()).getColor());
        spinner.setSelection(1);
        Host.idle(100);
        dialog.findViewById(R.id.ok).performClick();
        Intent intent = Host.nextStarted();
        assertEquals(TextMaskingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SKY", intent.getStringExtra(EditorResourceIds.textKey));
        assertEquals(3, intent.getIntExtra(EditorResourceIds.textCountKey, 0));
        assertEquals(2, intent.getIntExtra(EditorResourceIds.textTypeKey, 0));
        assertFalse(intent.getBooleanExtra(EditorResourceIds.textStyleKey, true));
    }

    @Test
    public void afterACancelTheFontSentIsTheFirstOneThatIsHighlightedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.textPipCardView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView fonts = dialog.findViewById(R.id.my_grid);
        // Font 3 is highlighted, then the dialog is cancelled. When it reopens and OK is pressed
        // with no new choice, font 0 must be sent.
        fonts.performItemClick(fonts.getChildAt(3), 3, 0);
        dialog.findViewById(R.id.cancel).performClick();
        // the cancel's bounce ends without opening the dialog again
        Host.idle(1000);
        assertFalse(dialog.isShowing());
        Host.tap(main.findViewById(R.id.textPipCardView));
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Sky");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(0, Host.nextStarted().getIntExtra(EditorResourceIds.textTypeKey, -1));
    }

    @Test
    public void theLetterShowsItsArtAndIsFilledByAFolderPhotoOrACameraPhoto() throws Exception {
        TextMaskingActivity screen = letters("HI", 3, true);
        // For HI in font 3, the first letter's art is punkKidFontLetterIds[7], since H is 'H' −
        // 'A' = 7 letters past A.
        Bitmap art = BitmapFactory.decodeResource(screen.getResources(), EditorResourceIds.punkKidFontLetterIds[7]);
        assertTrue(art.sameAs(shown(screen.findViewById(R.id.front_image1))));

        // Takes the full gallery path. The recent gallery's first folder starts photo selection
        // with request code 90, and picking the first photo finishes it. Each result intent is
        // then handed back by hand up the chain: selection to gallery to letter screen.
        Host.registerMediaStore();
        File photo = Host.photo("DCIM", "tree.jpg", 200, 200);
        Host.tap(screen.findViewById(R.id.changeImage));
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        RecentGalleryActivity recent = Robolectric.buildActivity(RecentGalleryActivity.class, gallery).setup().get();
        ((GridView) recent.findViewById(R.id.lstGallery)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(recent).getNextStartedActivityForResult();
        assertEquals(90, pick.requestCode);
        ImageSelectionFromGalleryActivity selection = Robolectric.buildActivity(ImageSelectionFromGalleryActivity.class, pick.intent).setup().get();
        GridView photos = selection.findViewById(R.id.grdImages1);
        photos.getAdapter().getView(0, null, photos).findViewById(0).performClick();
        // The test awaits the selection screen's finish, because it does not come at once with the
        // click.
        assertTrue(Host.await(selection::isFinishing));
        shadowOf(recent).receiveResult(pick.intent, android.app.Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        shadowOf(screen).receiveResult(gallery, android.app.Activity.RESULT_OK, shadowOf(recent).getResultIntent());

        // The filled letter's alpha at (1, 1) must match the alpha mask with the same index 7. Its
        // colour at (60, 80) must stay near the photo's, so the photo shows through the mask.
        Bitmap mask = BitmapFactory.decodeResource(screen.getResources(), EditorResourceIds.punkKidFontAlphaMaskIds[7]);
        Bitmap filled = shown(screen.findViewById(R.id.image_division2_firstframe_1));
        Bitmap original = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(Color.alpha(mask.getPixel(1, 1)), Color.alpha(filled.getPixel(1, 1)));
        assertTrue(PipFramesTest.near(original.getPixel(60, 80), filled.getPixel(60, 80)));

        // Camera path: the camera result carries no data, so the test first writes the shot at the
        // fixed path under the app folder's ".source file" folder, where the gallery must read it.
        // The letter is then filled from that 300 × 240 picture.
        Host.tap(screen.findViewById(R.id.changeImage));
        gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        recent = Robolectric.buildActivity(RecentGalleryActivity.class, gallery).setup().get();
        recent.findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(recent).getNextStartedActivityForResult().intent;
        File shot = Host.photo(EditorResourceIds.appName + "/.source file", "temp_funny_face.jpg", 300, 240);
        shadowOf(recent).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(gallery, android.app.Activity.RESULT_OK, shadowOf(recent).getResultIntent());
        Bitmap fromCamera = BitmapFactory.decodeFile(shot.getPath());
        assertTrue(PipFramesTest.near(fromCamera.getPixel(60, 80), shown(screen.findViewById(R.id.image_division2_firstframe_1)).getPixel(60, 80)));
    }

    @Test
    public void aPhotoThatCannotBeReadLeavesTheLetterAskingForOne() {
        TextMaskingActivity screen = letters("O", 0, true);
        // gone.jpg is never written, so the pick yields no picture and Next must show the Please
        // Add The Image toast.
        pickPhoto(screen, new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg"));
        Host.tap(screen.findViewById(R.id.next));
        assertEquals("Please Add The Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aColourEffectChangesTheFilledLetter() throws Exception {
        TextMaskingActivity screen = letters("O", 0, true);
        pickPhoto(screen, Host.photo("DCIM", "lake.jpg", 200, 200));
        final RecyclerView effects = screen.findViewById(R.id.color_effects_view);
        final View button = screen.findViewById(R.id.color_effects);
        // The photo's result already shows the list that the loader fills; the button works once it is done.
        assertTrue(Host.await(button::hasOnClickListeners));
        // The loader fills 21 effects. Tapping the button then shows the list, and item 9 must
        // change the filled letter, awaited because the change does not happen at once.
        assertEquals(21, effects.getAdapter().getItemCount());
        Host.tap(button);
        assertEquals(View.VISIBLE, effects.getVisibility());
        final Bitmap before = shown(screen.findViewById(R.id.image_division2_firstframe_1));
        PipFramesTest.tapItem(effects, 9, R.id.iv);
        assertTrue(Host.await(() -> !before.sameAs(shown(screen.findViewById(R.id.image_division2_firstframe_1)))));
    }

    @Test
    public void eachOfTheTwentyOneEffectsGivesItsOwnPictureOfTheSameSize() {
        Bitmap photo = Host.gradient(48, 32);
        // Index 0 is left unused so that results[n] holds effect n, for n from 1 to 21. Every
        // effect must keep the 48 × 32 size and differ from every earlier one.
        Bitmap[] results = new Bitmap[22];
        for (int effect = 1; effect <= 21; effect++) {
            results[effect] = ColorFilters.applyEffect(effect, photo);
            assertEquals(48, results[effect].getWidth());
            assertEquals(32, results[effect].getHeight());
            for (int other = 1; other < effect; other++) {
                assertFalse(effect + " = " + other, results[effect].sameAs(results[other]));
            }
        }
        // Effect 1 returns the photo unchanged, effect 2 gives grey with equal channels, and
        // effect 10 inverts red: a red of 200 becomes 255 − 200 = 55.
        assertTrue(results[1].sameAs(photo));
        int grey = results[2].getPixel(20, 10);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertEquals(255 - Color.red(photo.getPixel(20, 10)), Color.red(results[10].getPixel(20, 10)));
    }

    @Test
    public void nextThroughTheLastLetterJoinsThemInARowOrAColumnAndOpensTheEditor() throws Exception {
        File photo = Host.photo("DCIM", "sun.jpg", 200, 200);
        // With font 1 each letter is 300 × 300, so AB is 600 × 300 as a row and 300 × 600 as a
        // column.
        for (boolean horizontal : new boolean[]{true, false}) {
            Bitmap word = joined("AB", 1, horizontal, photo);
            assertEquals(horizontal ? 600 : 300, word.getWidth());
            assertEquals(horizontal ? 300 : 600, word.getHeight());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aRowOfTheFirstStylePastTheCapKeepsItsShape() throws Exception {
        // At xhdpi, AB in font 0 is 600 tall. ABAB would be twice AB's width, past the 1500 cap,
        // so it is scaled to 1500 wide. Its height scales by the same factor, 1500 / (2 × AB's
        // width), keeping the row's shape.
        File photo = Host.photo("DCIM", "sun.jpg", 200, 200);
        Bitmap ab = joined("AB", 0, true, photo);
        assertEquals(600, ab.getHeight());
        Bitmap abab = joined("ABAB", 0, true, photo);
        assertEquals(1500, abab.getWidth());
        assertEquals(600 * 1500 / (2 * ab.getWidth()), abab.getHeight());
    }
}
