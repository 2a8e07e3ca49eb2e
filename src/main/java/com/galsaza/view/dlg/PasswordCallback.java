/*
 * One callback carrying the typed text; PasswordDialog calls it after the dialog has already
 * closed.
 */
package com.galsaza.view.dlg;

/**
 * Told the password typed into a PasswordDialog.
 */
public interface PasswordCallback {
    void onPasswordEntered(String password);
}
