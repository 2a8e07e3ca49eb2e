/*
 * A thin relay. Deciding which language button was hit, and what follows, happens in
 * ChooseLanguageFragment.onLanguageClick, which gets the clicked view.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

/**
 * Hands a click on one of the three language buttons to the language page.
 */
final class LanguageClickListener implements View.OnClickListener {
    final ChooseLanguageFragment fragment;

    LanguageClickListener(ChooseLanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onLanguageClick(view);
    }
}
