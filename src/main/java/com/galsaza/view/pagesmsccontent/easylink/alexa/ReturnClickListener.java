/*
 * Sends the fragment back to search, or finishes, through returnToSearchOrFinish, with no other
 * cleanup.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
    final EasyLinkFragment owner;

    ReturnClickListener(EasyLinkFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.returnToSearchOrFinish();
    }
}
