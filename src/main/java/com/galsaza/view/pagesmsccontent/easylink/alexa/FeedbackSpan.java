/*
 * Draws its span of text in the highlight colour with an underline so it reads as a link. Its own
 * click handler does nothing, so taps are left to the listener on the containing view.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import config.ThemeColors;

final class FeedbackSpan extends ClickableSpan {
    final DirectConnectFailedFragment fragment;

    FeedbackSpan(DirectConnectFailedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ThemeColors.highlightColor);
        ds.setUnderlineText(true);
    }
}
