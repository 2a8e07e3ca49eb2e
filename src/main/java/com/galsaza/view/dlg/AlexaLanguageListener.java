/*
 * A one-method callback that receives the tapped row index of the Alexa language dialog.
 */
package com.galsaza.view.dlg;

/**
 * Told which row of the Alexa language dialog was tapped: 0 for US, 1 for UK, 2 for German.
 */
public interface AlexaLanguageListener {
    void onLanguageSelected(int index);
}
