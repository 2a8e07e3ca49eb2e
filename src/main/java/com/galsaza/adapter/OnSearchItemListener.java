/*
 * Callback for a search row click, given only its position.
 */
package com.galsaza.adapter;

public interface OnSearchItemListener {
	void onItemClick(int i);
}
