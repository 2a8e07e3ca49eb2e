/*
 * Result of a user query, login or logout made through QobuzAction; a failure carries an Exception
 * with a message.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzUserInfo;

/**
 * The speaker's answer about its Qobuz user.
 */
public interface QobuzUserCallback
{
    void onSuccess(QobuzUserInfo userInfo);

    void onFailure(Exception error);
}
