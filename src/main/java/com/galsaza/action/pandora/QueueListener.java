/*
 * Receives either the device queue data or a bare failure.
 */
package com.galsaza.action.pandora;

import org.teleal.cling.support.c.a.b.e.e;

public abstract interface QueueListener {

	public abstract void onFailure();

	public abstract void onSuccess(e data);
}
