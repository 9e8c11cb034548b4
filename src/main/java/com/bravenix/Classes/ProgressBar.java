package com.bravenix.Classes;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Modal spinner shown around server calls. It cannot be cancelled by the user, and showing or
 * hiding it twice does nothing.
 */
public class ProgressBar {
    Dialog dialog;

    public ProgressBar(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new android.widget.ProgressBar(context));
        dialog.setCancelable(false);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDiaolg() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
