/*
 * Draws the feedback link in the theme's highlight colour with an underline. The span's own
 * onClick does nothing.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import config.ThemeColors;

/**
 * The feedback link of the help text; the tap itself is taken by the view's FeedbackClickListener.
 */
final class FeedbackLinkSpan extends ClickableSpan {
    final HelpFragment fragment;

    FeedbackLinkSpan(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The superclass applies the default link colour and underline first. The two calls after
        // it replace the colour and keep the underline.
        super.updateDrawState(paint);
        paint.setColor(ThemeColors.highlightColor);
        paint.setUnderlineText(true);
    }
}
