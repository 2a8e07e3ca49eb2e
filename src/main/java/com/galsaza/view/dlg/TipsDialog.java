/*
 * Two constructors over ConfirmDialog, both hiding the title, plus a helper that gives both
 * buttons the same text colour.
 */
package com.galsaza.view.dlg;

import android.content.Context;
import android.view.View;

/**
 * A tip without a title, with a confirm and a cancel button.
 */
public class TipsDialog extends ConfirmDialog {

    public TipsDialog(Context context) {
        super(context);
        titleView.setVisibility(View.GONE);
    }

    /**
     * The same as the one-argument form, with a dialog theme passed to ConfirmDialog.
     */
    public TipsDialog(Context context, int theme) {
        super(context, theme);
        titleView.setVisibility(View.GONE);
    }

    /** Colours the text of both buttons. */
    public void setButtonTextColor(int color) {
        confirmButton.setTextColor(color);
        cancelButton.setTextColor(color);
    }
}
