/*
 * Converts the language code reported for the device into a localized name: each known code picks
 * a string resource, and the result sets both the row's enabled state and the text of
 * currentLanView.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.widget.TextView;

import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.utils.http.ApiCallback;

/**
 * Shows the device's Alexa language name. Failure, an unmapped code, or "unknown command" disables
 * the language row and empties the text.
 */
final class AlexaLanguageCallback extends ApiCallback {
    final AlexaSettingsActivity activity;

    AlexaLanguageCallback(AlexaSettingsActivity alexasettingsactivity) {
        super();
        activity = alexasettingsactivity;
    }

    @Override
    public final void onFailure(Exception exception) {
        AlexaSettingsActivity.setLanguageEnabled(activity, false);
        TextUtils2.setText((TextView) activity.currentLanView, "");
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null result does nothing, so the row keeps its previous enabled state and text.
        if (obj != null) {
            String s = (String) obj;
            String s1 = null;
            // Codes are compared exactly, so a variant such as "en-us" or "en-AU" counts as
            // unmapped.
            if (s.equals("en-US")) {
                s1 = activity.getResources().getString(R.string.alexa_language_1);
            } else if (s.equals("en-GB")) {
                s1 = activity.getResources().getString(R.string.alexa_language_2);
            } else if (s.equals("de-DE")) {
                s1 = activity.getResources().getString(R.string.alexa_language_3);
            } else if (s.equals("unknown command")) {
                s1 = "";
            }
            // s1 is null for unmapped codes and empty for "unknown command"; both disable the row
            // and clear the text, the same as onFailure.
            if (s1 == null || s1.length() == 0) {
                AlexaSettingsActivity.setLanguageEnabled(activity, false);
                TextUtils2.setText((TextView) activity.currentLanView, "");
            } else {
                AlexaSettingsActivity.setLanguageEnabled(activity, true);
                TextUtils2.setText((TextView) activity.currentLanView, (CharSequence) s1);
            }
        }
    }
}
