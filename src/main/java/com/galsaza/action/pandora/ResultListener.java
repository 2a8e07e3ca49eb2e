/*
 * Reports a login outcome: success with its data, or a bare failure.
 */
package com.galsaza.action.pandora;

public abstract interface ResultListener {

	public abstract void onSuccess(Object data);

	public abstract void onFailure();
}
