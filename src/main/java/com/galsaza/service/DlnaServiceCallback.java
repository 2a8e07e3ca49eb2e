/*
 * Two-way outcome for work run with a speaker's service; onFailure carries no cause.
 */
package com.galsaza.service;

/**
 * Work to do with the current speaker's service: it gets the service, or onFailure when there is
 * no current speaker to do it with.
 */
public interface DlnaServiceCallback {
	void onSuccess(DeviceService service);

	void onFailure();
}
