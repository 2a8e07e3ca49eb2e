/*
 * Clickable text span that tries launchAlexaApp first and falls back to openAlexaAppStore when
 * that returns false, drawing the link in the given colour.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "Alexa App" link of the far-field page, in the link colour: opens the Alexa app, or its
 * store page when the app is not installed.
 */
final class AlexaAppLinkSpan extends ClickableSpan {
    final AlexaOptionFarFieldFragment fragment;
    final int color;

    AlexaAppLinkSpan(AlexaOptionFarFieldFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final void onClick(View widget) {
        if (!AlexaOptionFarFieldFragment.launchAlexaApp(fragment, true)) {
            AlexaOptionFarFieldFragment.openAlexaAppStore(fragment);
        }
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        // Turns off the underline ClickableSpan draws by default, so only the colour marks the
        // link.
        paint.setUnderlineText(false);
    }
}
