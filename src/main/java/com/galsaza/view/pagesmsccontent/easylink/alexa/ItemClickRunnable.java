/*
 * Once posted to the UI thread by ItemClickListener, runs the fragment's showSelectedNetwork,
 * reached through the listener's owner.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

final class ItemClickRunnable implements Runnable {
    final ItemClickListener listener;

    ItemClickRunnable(ItemClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.owner.showSelectedNetwork();
    }
}
