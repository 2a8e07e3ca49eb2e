/*
 * Shows the fragment's next button and labels it with the generic next text; LinkResultHandler
 * posts it one second after a success message.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;

final class DelayedNextRunnable implements Runnable {
    final LinkResultHandler handler;

    DelayedNextRunnable(LinkResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        EasyLinkConfigFragment.showNextButton(handler.fragment.rootView);
        EasyLinkConfigFragment.setNextButtonText(handler.fragment.rootView, handler.fragment.getString(R.string.global_next));
    }
}
