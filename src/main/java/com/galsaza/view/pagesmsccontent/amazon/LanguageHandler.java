/*
 * Restyles the language button that matches the device's current language. It runs on the
 * handler's thread, after LanguageFetchCallback posts message 1, 2 or 3.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import config.AppConfig;
import config.ThemeColors;

final class LanguageHandler extends Handler {
    final ChooseLanguageFragment owner;

    LanguageHandler(final ChooseLanguageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Drawable sbg = null;
        int textColor;
        // The highlight text colour depends on the layout flag: the highlight colour under
        // SHOW_NO_TITLE, otherwise white.
        if (AppConfig.SHOW_NO_TITLE) {
            textColor = ThemeColors.HIGHLIGHT_COLOR;
        } else {
            textColor = owner.resources.getColor(R.color.white);
        }

        // A fresh tinted drawable is built for each message. Under SHOW_NO_TITLE it goes unused
        // and the button keeps its state-list background from onCreateView.
        sbg = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background3);
        sbg = DrawableTintUtil.wrap(sbg);
        DrawableCompat.setTintList(sbg, DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_TINT, ThemeColors.BUTTON_PRESSED_COLOR));

        // Message 1 maps to lang1 (en-US), 2 to lang2 (en-GB) and 3 to lang3 (de-DE); any other
        // value changes nothing.
        switch (msg.what) {
            case 1:
                if (!AppConfig.SHOW_NO_TITLE) {
                    owner.lang1Button.setBackgroundDrawable(sbg);
                }
                owner.lang1Button.setTextColor(textColor);
                break;
            case 2:
                if (!AppConfig.SHOW_NO_TITLE) {
                    owner.lang2Button.setBackgroundDrawable(sbg);
                }
                owner.lang2Button.setTextColor(textColor);
                break;
            case 3:
                if (!AppConfig.SHOW_NO_TITLE) {
                    owner.lang3Button.setBackgroundDrawable(sbg);
                }
                owner.lang3Button.setTextColor(textColor);
                break;
        }
    }
}
