/*
 * Callback with no arguments, run when some operation finishes.
 */
package com.galsaza.adapter;

public interface OnDoneListener {
	void onDone();
}
