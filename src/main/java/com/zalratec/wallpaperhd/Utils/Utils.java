/*
 * Keeps at most one modal progress dialog app-wide, in a static field. Showing a new one first
 * dismisses any dialog still open.
 */
package com.zalratec.wallpaperhd.Utils;

import android.app.ProgressDialog;
import android.content.Context;

public class Utils {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog that showProgressDialog opened; does nothing when none shows.
     */
    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so no reference to it or its
        // context stays behind.
        progressDialog = null;
    }
}
