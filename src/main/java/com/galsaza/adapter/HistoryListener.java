package com.galsaza.adapter;

import java.util.List;

import com.galsaza.model.HistoryItem;

/**
 * Callback HistoryAdapter invokes when a row's icon is tapped, with the row index and the
 * adapter's list.
 */
public interface HistoryListener {
	
	public void onItemDeleted(int aIndex, List<HistoryItem> aItems);

}
