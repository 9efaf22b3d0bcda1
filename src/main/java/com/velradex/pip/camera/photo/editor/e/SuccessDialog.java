/*
 * Dialog built on BaseDialog that uses success_dialog_layout. Its constructor sets a green dialog
 * color and a white done icon, and passes the success background resource to
 * setBackgroundColorRes. Its setters return the same instance so calls can be chained, and close
 * dismisses it through BaseDialog.
 */
package com.velradex.pip.camera.photo.editor.e;

import android.content.Context;
import android.widget.RelativeLayout;

import com.velradex.pip.camera.photo.editor.R;

/**
 * This is the success dialog showing class
 */

public class SuccessDialog extends BaseDialog<SuccessDialog> {

    private RelativeLayout body;

    public SuccessDialog(Context context) {
        super(context);
        body = (RelativeLayout) findView(R.id.dialog_body);
        setDialogColor(R.color.dialog_green_color);
        setIcon(R.drawable.black_color_done_icon, R.color.White);
        setBackgroundColorRes(R.color.dialogSuccessBackgroundColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.success_dialog_layout;
    }

    public SuccessDialog setTitle(String title) {
        return this;
    }

    public SuccessDialog setBackgroundColorRes(int backgroundColorRes) {
        return this;
    }

    public void close() {
        dismissDialog();
    }
}
