/*
 * Keeps the owning ZipCodeFragment's confirm button enabled only while its zip field holds text,
 * and updates the fragment's zipText on every change.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.text.Editable;
import android.text.TextWatcher;

final class ZipTextWatcher implements TextWatcher {
    final ZipCodeFragment owner;

    ZipTextWatcher(ZipCodeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also runs when WeatherInfoCallback or SetLocationCallback set the text, so clearing the
        // field after a reply disables the button. Example: typing 9 enables the button, and
        // deleting it back to empty disables it.
        owner.zipText = owner.zipEdit.getText().toString();

        if (owner.zipText.equals("") && owner.zipText != null) {
            owner.confirmButton.setEnabled(false);
        } else {
            owner.confirmButton.setEnabled(true);
        }
    }
}
