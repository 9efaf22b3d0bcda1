/*
 * Dialog built on BaseDialog that uses error_dialog_layout. Its constructor sets a red dialog
 * color and a white cross icon, and passes the error background resource to setBackgroundColorRes.
 * Its setters return the same instance so calls can be chained, and close dismisses it through
 * BaseDialog.
 */
package com.velradex.pip.camera.photo.editor.e;

import android.content.Context;
import android.widget.RelativeLayout;

import com.velradex.pip.camera.photo.editor.R;

/**
 * This is the error dialog showing class
 */

public class ErrorDialog extends BaseDialog<ErrorDialog> {

    private RelativeLayout body;

    public ErrorDialog(Context context) {
        super(context);
        body = (RelativeLayout) findView(R.id.dialog_body);
        setDialogColor(R.color.dialog_red_color);
        setIcon(R.drawable.cross_symbol_icon, R.color.White);
        setBackgroundColorRes(R.color.dialogErrorBackgroundColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.error_dialog_layout;
    }

    public ErrorDialog setTitle(String title) {
        return this;
    }

    public ErrorDialog setBackgroundColorRes(int backgroundColorRes) {
        return this;
    }

    public void close() {
        dismissDialog();
    }
}
