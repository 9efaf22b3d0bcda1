/*
 * Checks the app's three message dialogs under Robolectric. Each test shows a dialog through its
 * chained show, picks up the shown window with ShadowDialog, and checks the dialog's body colour
 * and that closing it or tapping a button hides it. shownWithColour is the shared step and must
 * run right after a show, because it reads whichever dialog was shown last.
 */
package com.velradex.pip.camera.photo.editor;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.velradex.pip.camera.photo.editor.Activities.MainActivity;
import com.velradex.pip.camera.photo.editor.e.DialogListener;
import com.velradex.pip.camera.photo.editor.e.ErrorDialog;
import com.velradex.pip.camera.photo.editor.e.InfoDialog;
import com.velradex.pip.camera.photo.editor.e.SuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new test object for each test, so every test gets its own fully set-up main
     * activity to host the dialogs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Dialog shownWithColour(int colorRes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int body = ((ColorDrawable) dialog.findViewById(R.id.dialog_body).getBackground()).getColor();
        assertEquals(ContextCompat.getColor(activity, colorRes), body);
        return dialog;
    }

    @Test
    public void errorAndSuccessDialogsShowInTheirColourAndClose() {
        ErrorDialog error = new ErrorDialog(activity).show();
        Dialog shown = shownWithColour(R.color.dialog_red_color);
        error.close();
        assertFalse(shown.isShowing());

        SuccessDialog success = new SuccessDialog(activity).show();
        shown = shownWithColour(R.color.dialog_green_color);
        success.close();
        assertFalse(shown.isShowing());
    }

    @Test
    public void infoDialogsYesAndNoCallTheirListenerAndClose() {
        final List<String> calls = new ArrayList<>();
        // The same listener goes to both buttons, and each round taps only one of them. Two rounds
        // must end with two calls, one for each tap.
        for (final String answer : new String[]{"yes", "no"}) {
            DialogListener listener = new DialogListener() {
                @Override
                public void onClick() {
                    calls.add(answer);
                }
            };
            new InfoDialog(activity).setOnYesClickListener(listener).setOnNoClickListener(listener).show();
            Dialog shown = shownWithColour(R.color.dialog_yellow_color);
            shown.findViewById(answer.equals("yes") ? R.id.btDialogYes : R.id.btDialogNo).performClick();
            assertFalse(shown.isShowing());
        }
        assertEquals(2, calls.size());
    }
}
