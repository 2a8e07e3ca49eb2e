/*
 * Turns the dialog's row index into a language tag and hands it, with the activity, to
 * AlexaSettingsActivity.changeLanguage.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.view.dlg.AlexaLanguageListener;

/**
 * Sets the language picked in the language dialog on the speaker: row 0 en-US, 1 en-GB, 2 de-DE.
 */
final class LanguageSelectListener implements AlexaLanguageListener {
    /**
     * The order must match the dialog's rows.
     */
    static final String[] LANGUAGES = {"en-US", "en-GB", "de-DE"};

    final AlexaSettingsActivity activity;

    LanguageSelectListener(AlexaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLanguageSelected(int index) {
        // Rows out of range, such as -1 or 3, are dropped and the language stays as it is.
        if (index >= 0 && index < LANGUAGES.length) {
            AlexaSettingsActivity.changeLanguage(activity, LANGUAGES[index]);
        }
    }
}
