/*
 * Single result interface shared by QobuzAction's catalogue and favourite calls; a failure carries
 * no detail.
 */
package com.galsaza.action.qobuz;

import java.util.List;

/**
 * The answer to a Qobuz catalogue request: the items read from it (null for requests that only
 * change something, or when the answer named none), or a failure.
 */
public interface QobuzCallback
{
    void onSuccess(List items);

    void onFailure();
}
