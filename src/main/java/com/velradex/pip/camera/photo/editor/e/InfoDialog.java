/*
 * Two-button confirmation dialog built on BaseDialog. The constructor looks up the yes and no card
 * buttons, their text views and the body from info_dialog_layout, then applies a yellow dialog
 * color, a white warning icon, a red yes button and a green no button. Callers chain the setters
 * to change texts, colors and click handlers. Either button runs its listener and then dismisses
 * the dialog.
 */
package com.velradex.pip.camera.photo.editor.e;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velradex.pip.camera.photo.editor.R;

public class InfoDialog extends BaseDialog<InfoDialog> {
    private CardView yesButton;
    private CardView noButton;
    private TextView positiveText, negativeText;
    private RelativeLayout body;

    public InfoDialog(Context context) {
        super(context);
        yesButton = (CardView) findView(R.id.btDialogYes);
        noButton = (CardView) findView(R.id.btDialogNo);
        positiveText = (TextView) findView(R.id.positive_text_view);
        negativeText = (TextView) findView(R.id.negative_text_view);
        body = (RelativeLayout) findView(R.id.dialog_body);
        setDialogColor(R.color.dialog_yellow_color);
        setIcon(R.drawable.warning_icon, R.color.White);
        setYesColor(R.color.dialog_red_color);
        setNoColor(R.color.dialog_green_color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.info_dialog_layout;
    }

    /**
     * The listener runs before dismissDialog, and a null listener still leaves the button closing
     * the dialog; calling this again replaces the previous listener.
     */
    public InfoDialog setOnYesClickListener(final DialogListener listener) {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
                dismissDialog();
            }
        });
        return this;
    }

    /**
     * Besides setting the text, this makes the yes button visible; setNegativeText changes only
     * the text and never the no button's visibility.
     */
    public InfoDialog setPositiveText(String text) {
        if (yesButton != null) {
            positiveText.setText(text);
            yesButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public InfoDialog setOnNoClickListener(final DialogListener listener) {
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
                dismissDialog();
            }
        });
        return this;
    }

    public InfoDialog setNegativeText(String text) {
        if (noButton != null) {
            negativeText.setText(text);
        }
        return this;
    }

    /**
     * color is a color resource id, resolved through ContextCompat.getColor; SRC_IN replaces the
     * background's colors with it while keeping the background's shape and transparency.
     */
    public InfoDialog setYesColor(int color) {
        if (yesButton != null)
            yesButton.getBackground().setColorFilter(ContextCompat.getColor(getDialogContext(), color), PorterDuff.Mode.SRC_IN);
        return this;
    }

    public InfoDialog setNoColor(int color) {
        if (noButton != null)
            noButton.getBackground().setColorFilter(ContextCompat.getColor(getDialogContext(), color), PorterDuff.Mode.SRC_IN);
        return this;
    }
}
