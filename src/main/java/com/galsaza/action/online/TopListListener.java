/*
 * Callback for top lists; items is null for an empty data array.
 */
package com.galsaza.action.online;

import java.util.List;

import com.galsaza.model.online.toplist.TopListInfo;

public interface TopListListener {
	public void onFailure();
	public void onSuccess(List<TopListInfo> items);
}
