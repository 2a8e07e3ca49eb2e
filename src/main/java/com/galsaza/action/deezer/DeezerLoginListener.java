/*
 * Receives the parsed login info, or the error, from DeezerAction.queryLoginInfo.
 */
package com.galsaza.action.deezer;

import com.galsaza.model.g.DeezerLoginInfo;

/**
 * The speaker's answer about its Deezer user; an empty loginName means none is signed in.
 */
public interface DeezerLoginListener {
	void onSuccess(DeezerLoginInfo info);

	void onFailure(Exception error);
}
