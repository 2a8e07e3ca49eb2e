/*
 * Runs when confirm is tapped in an EditAliasDialog: it validates the trimmed alias, then either
 * hands it to the dialog's listener or shows an error toast.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.InputCheck;
import config.AppFlags;

final class AliasConfirmListener implements android.view.View.OnClickListener {

    final EditAliasDialog dialog;
    final Context context;

    AliasConfirmListener(final EditAliasDialog dialog, final Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(final View v) {
        final String aliasText = this.dialog.aliasEditor.getText().toString().trim();
        boolean alexaPass = InputCheck.isValidName(aliasText);
        boolean canPass;

        // With strictNameCheck the strict validator alone decides; otherwise the plain isValidName
        // result is used.
        if(AppFlags.strictNameCheck)
        	canPass = InputCheck.isValidNameStrict(aliasText);
        else
        	canPass = alexaPass;

        // A valid alias with no listener set does nothing, so the dialog stays open. Otherwise the
        // keyboard is hidden and the dialog dismissed before onInputConfirm receives the alias.
        if (canPass) {
            if (this.dialog.listener != null) {
                InputMethodManager em = (InputMethodManager) this.dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                em.hideSoftInputFromWindow(this.dialog.aliasEditor.getWindowToken(), 0);
                this.dialog.dismiss();
                this.dialog.listener.onInputConfirm(this.dialog, aliasText);
            }
        } else {
            // The error message fills the input-error format with the rename-error text. The
            // stored context must be an Activity for the toast cast.
            String format = WAApplication.instance.getString(R.string.msg_edittext_inputerror);
            format = String.format(format, WAApplication.instance.getString(R.string.msg_rename_error));
            WAApplication.instance.showToast((Activity) this.context, format);
        }
    }
}
