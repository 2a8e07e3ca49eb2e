/*
 * Holds the application context for the UPnP setup; instances come only from create, which swaps
 * in the application context so no Activity is kept alive by the config.
 */
package com.galsaza.action.dlna;

import android.content.Context;

/**
 * The app's DLNA configuration, handed to the UPnP code through
 * org.teleal.cling.support.c.a.f.c.a before the UPnP controller starts.
 */
public final class DlnaConfig extends org.teleal.cling.support.c.a.f.c {

	/** The application context the UPnP code works in. */
	public final Context context;

	private DlnaConfig(Context context) {
		this.context = context;
	}

	public static DlnaConfig create(Context context) {
		return new DlnaConfig(context.getApplicationContext());
	}
}
