/*
 * Forwards clicks on the success page's next button to the owning fragment's onNextClicked, the
 * same path the base class's step buttons use.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final AlexaLinkSuccessFragment owner;

    NextClickListener(AlexaLinkSuccessFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onNextClicked();
    }
}
