/*
 * Callback for a speaker request: reply values by name, or the error.
 */
package com.galsaza.service.callback;

import java.util.Map;

/**
 * The answer to a request sent to a speaker: the reply's values by name, or what went wrong.
 */
public interface ResultCallback {

    void onSuccess(Map map);

    void onFailure(Throwable error);
}
