/*
 * Two outcomes of provisioning a speaker: onSuccess with a code and a text, or onFailure with the
 * reason.
 */
package com.calvato;

/**
 * Outcome of SoftApProvisioner.connect: code 1 with the speaker SSID once the device is found on the
 * router, code 2 with a ResultCode text after a rollback; otherwise onFailure with the reason.
 */
public interface SoftApCallback {
    void onSuccess(int code, String message);

    void onFailure(String message);
}
