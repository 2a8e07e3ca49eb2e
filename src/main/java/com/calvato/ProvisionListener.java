/*
 * Result callback pair: success with a code and text, or failure text.
 */
package com.calvato;

public interface ProvisionListener{
    void onSuccess(int code, String ip);
    void onFailure(String msg);
}
