/*
 * Redraws every menu row through owner.adapter when run, so each row reads the speaker's source
 * again. Nothing happens before the menu has built its adapter.
 */
package com.galsaza.view.pagesmsccontent;

/**
 * Runs a second after the speaker was switched to its USB disk or TF card: the menu is redrawn,
 * so the input rows show the source the speaker now plays.
 */
final class LocalSourceRefreshRunnable implements Runnable {
	final MenuFragment owner;
	/** The switch was to the USB disk. */
	final boolean usbDisk;
	/** The switch was to the TF card. */
	final boolean tfCard;

	LocalSourceRefreshRunnable(MenuFragment fragment, boolean usb, boolean tf) {
		owner = fragment;
		usbDisk = usb;
		tfCard = tf;
	}

	@Override
	public final void run() {
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
