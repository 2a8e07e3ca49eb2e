/*
 * One listener is shared by three views of AlexaSettingsActivity. They are told apart by comparing
 * the clicked view with the activity's fields by identity, so those fields must hold the very
 * views the listener was set on.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

/**
 * Clicks of the Alexa settings screen: the language row opens the language dialog, the request
 * sound button switches the prompt to the other state, the back button closes the screen.
 */
final class SettingsClickListener implements View.OnClickListener {
    final AlexaSettingsActivity activity;

    SettingsClickListener(AlexaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.chooseLanLayout) {
            AlexaSettingsActivity.showLanguageDialog(activity);
        } else if (view == activity.requestSoundButton) {
            // A promptState of 1 becomes 0; any other value becomes 1.
            AlexaSettingsActivity.setPromptState(activity, activity.promptState == 1 ? 0 : 1);
        } else if (view == activity.backButton) {
            activity.finish();
        }
    }
}
