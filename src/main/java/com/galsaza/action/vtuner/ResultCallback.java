/*
 * Carries no detail: neither the reply nor the error reaches the caller.
 */
package com.galsaza.action.vtuner;

/**
 * Whether a vTuner request succeeded.
 */
public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
