/*
 * One no-argument callback, run when its option is chosen.
 */
package com.galsaza.view.dlg;

/**
 * Told that its option of an OptionDialogBuilder dialog was chosen.
 */
public interface OptionSelectListener {
    void onSelect();
}
