/*
 * Failure callback shared by all five listener interfaces in this package.
 */
package com.galsaza.action.iheart;

interface ErrorListener {
	void onFailure (Throwable ex);
}
