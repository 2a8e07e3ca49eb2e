/*
 * Clickable text span on CancelFragment that sends the host activity to the password step and
 * draws itself in the theme highlight colour.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import config.ThemeColors;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class PasswordLinkSpan extends ClickableSpan {
    final CancelFragment fragment;

    PasswordLinkSpan(CancelFragment paramCancelFragment) {
        fragment = paramCancelFragment;
    }

    @Override
    public void onClick(View paramView) {
        ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_INPUT_PWD);
    }

    @Override
    public void updateDrawState(TextPaint paramTextPaint) {
        // The base call applies the default link look first; the colour and underline set after it
        // override that look.
        super.updateDrawState(paramTextPaint);
        paramTextPaint.setColor(ThemeColors.highlightColor);
        paramTextPaint.setUnderlineText(false);
    }
}
