/*
 * Makes a bare progress spinner in a dialog that blocks its activity.
 */
package com.qualato.central.Util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class ProgressDialogCustom {
    /**
     * A spinner on a transparent window, not cancellable, so it stays until the caller dismisses it.
     */
    public static Dialog DialogTranslucent(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a transparent background, the spinner would sit inside the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        return dialog;
    }
}
