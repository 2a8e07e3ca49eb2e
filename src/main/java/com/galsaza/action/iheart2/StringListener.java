/*
 * Receives a string result on success, or a failure signal that carries no details.
 */
package com.galsaza.action.iheart2;

public interface StringListener {
    void onFailure();

    void onSuccess(String result);
}
