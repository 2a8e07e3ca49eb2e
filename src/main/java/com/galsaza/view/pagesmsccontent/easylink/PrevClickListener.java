/*
 * Finishes the whole host activity, not just the page, and applies no location.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.view.View;

/**
 * Back on the zip-code page (opened only to edit the zip code): closes it.
 */
final class PrevClickListener implements View.OnClickListener {
    final ZipCodeFragment owner;

    PrevClickListener(ZipCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().finish();
    }
}
