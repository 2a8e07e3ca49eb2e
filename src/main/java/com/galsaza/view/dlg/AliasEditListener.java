package com.galsaza.view.dlg;

/**
 * Gets the name accepted in the alias dialog; the dialog is already closed.
 */
public interface AliasEditListener {
    void onAliasConfirmed(EditAliasDialog dialog, String alias);
}
