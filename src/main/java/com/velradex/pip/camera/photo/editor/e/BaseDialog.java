/*
 * Builds a title-less Dialog with a transparent window from the subclass's layout and lets callers
 * chain setters in the subclass type. Because the constructor calls the abstract getLayoutId, that
 * method runs before the subclass's own fields are initialised and must not depend on them.
 * Setters work on the inflated view, so they can run before or after show.
 */
package com.velradex.pip.camera.photo.editor.e;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.velradex.pip.camera.photo.editor.R;

/**
 * Base of the dialogs: builds a dialog from the subclass's layout, whose dialog_body area takes the
 * dialog colour and whose dialog_icon shows the tinted icon.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> {

    private final Context context;
    private final Dialog dialog;
    private final View dialogView;

    public BaseDialog(Context context) {
        this.context = context;
        // Inflating with a null parent ignores the root's layout params; the dialog window gives
        // the sizing.
        dialogView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, or the platform rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        if (dialog.getWindow() != null) {
            // A transparent window lets the layout's own background shape be the dialog's visible
            // edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected abstract int getLayoutId();

    protected View findView(int id) {
        return dialogView.findViewById(id);
    }

    /**
     * The unchecked cast holds when T is the subclass itself, as in class X extends BaseDialog<X>.
     */
    @SuppressWarnings("unchecked")
    public T setDialogColor(int colorRes) {
        // The layout must contain dialog_body, or findView returns null and this throws.
        findView(R.id.dialog_body).setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIcon(int drawableRes, int tintColorRes) {
        ImageView icon = (ImageView) findView(R.id.dialog_icon);
        icon.setImageResource(drawableRes);
        // The colour filter tints the whole icon with the resolved colour.
        icon.setColorFilter(ContextCompat.getColor(context, tintColorRes));
        return (T) this;
    }

    protected Context getDialogContext() {
        return context;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @SuppressWarnings("unchecked")
    public T show() {
        // Returns this, so a chain of setters can end with show.
        dialog.show();
        return (T) this;
    }
}
