package dmax.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the SpotsDialog library (not served): a plain indeterminate progress dialog with
 * its message.
 */
public class SpotsDialog extends ProgressDialog {

    public SpotsDialog(Context context, int themeRes) {
        super(context, themeRes);
        setIndeterminate(true);
        setCancelable(false);
    }

    public SpotsDialog(Context context, String message) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
        setMessage(message);
    }
}
