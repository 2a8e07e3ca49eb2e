/*
 * Button listener for the ConfirmDialog folder dialog. Confirm closes it, hides the soft keyboard
 * from its input field and releases the dialog; cancel only closes it. Saving the typed name is
 * done by the dialog's separate input listener, not here.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.app.Dialog;
import android.view.inputmethod.InputMethodManager;

import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.DialogButtonListener;

final class InputDialogListener implements DialogButtonListener {
    private final MyMusicFragment fragment;

    InputDialogListener(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        ConfirmDialog confirmDialog = fragment.folderDialog;

        // "input_method" is the input method service name, so the cast to InputMethodManager
        // holds.
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(confirmDialog.inputView.getWindowToken(), 0);
        fragment.folderDialog.release(fragment.getActivity());
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
