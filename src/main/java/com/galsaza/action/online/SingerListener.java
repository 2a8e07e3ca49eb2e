/*
 * Callback for singer lists; items is null for an empty data array.
 */
package com.galsaza.action.online;

import java.util.List;

import com.galsaza.model.online.toplist.SingerInfo;

public interface SingerListener {
	public void onFailure();
	public void onSuccess(List<SingerInfo> items);
}
