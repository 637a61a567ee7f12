/*
 * Builds, shows and returns a ProgressDialog with a fixed wait message; the caller keeps it and
 * dismisses it when the request ends.
 */
package com.dortarex.publicfunction;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog shown while a request runs.
 */
public class Progress {

    public static ProgressDialog show(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("请稍候...");
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
