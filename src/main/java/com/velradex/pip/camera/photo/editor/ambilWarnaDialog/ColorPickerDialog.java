package com.velradex.pip.camera.photo.editor.ambilWarnaDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: hue, saturation and value bars under a swatch of the colour they make, with OK
 * and Cancel. It starts at the initial colour (opaque; the alpha flag is not offered).
 */
public class ColorPickerDialog {

    public interface ColorPickerListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private final float[] hsv = new float[3];
    private final View swatch;

    public ColorPickerDialog(Activity activity, Context context, int initialColor, boolean alpha, final ColorPickerListener listener) {
        Color.colorToHSV(initialColor, hsv);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        swatch = new View(activity);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        int[] maxima = {360, 100, 100};
        for (int i = 0; i < 3; i++) {
            final int component = i;
            SeekBar bar = new SeekBar(activity);
            bar.setMax(maxima[i]);
            bar.setProgress(Math.round(i == 0 ? hsv[0] : hsv[i] * 100));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[component] = component == 0 ? progress : progress / 100f;
                    swatch.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        swatch.setBackgroundColor(getColor());
        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onColorSelected(ColorPickerDialog.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .create();
    }

    private int getColor() {
        return Color.HSVToColor(hsv);
    }

    public void show() {
        dialog.show();
    }
}
