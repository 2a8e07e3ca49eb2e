/*
 * Result of RhapsodyAction.queryLoginInfo; a failure wraps a lookup, transport or JSON error.
 */
package com.galsaza.action.rhapsody;

/**
 * The speaker's answer about its Rhapsody user: the user's name, "" when none is signed in.
 */
public interface RhapsodyLoginListener {
	void onSuccess(String userName);

	void onFailure(Exception error);
}
