/*
 * AccountStateCallback supplies the state. onFailure carries no reason, so a missing speaker, a
 * failed request and an unreadable report all look the same.
 */
package com.galsaza.action.iheart;

import com.galsaza.model.iheart.AccountState;

/**
 * The speaker's answer about its iHeartRadio user; onFailure when it could not be asked.
 */
public interface PlayInfoCallback {
	void onSuccess(AccountState state);

	void onFailure();
}
