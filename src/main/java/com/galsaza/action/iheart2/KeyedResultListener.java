/*
 * Receives one asynchronous result together with the key it was requested for.
 */
package com.galsaza.action.iheart2;

public interface KeyedResultListener<T> {
    void onResult(String key, T result);
}
