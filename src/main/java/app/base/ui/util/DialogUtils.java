package app.base.ui.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the blocking "please wait" dialog shown while a request runs.
 */
public final class DialogUtils {
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }
}
