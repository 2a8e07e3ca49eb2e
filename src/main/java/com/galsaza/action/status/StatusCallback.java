package com.galsaza.action.status;

/**
 * Marks a screen that asks a speaker for its status report.
 */
public interface StatusCallback {
}
