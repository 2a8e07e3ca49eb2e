/*
 * Callback pair that ActionUtil.getVersion fills: the version text, or onCancel on any failure.
 */
package com.galsaza.action;

/**
 * Receives a speaker's firmware version, or is told that it could not be read.
 */
public interface VersionCallback {

    void onVersionLoaded(String version);

    void onCancel();
}
