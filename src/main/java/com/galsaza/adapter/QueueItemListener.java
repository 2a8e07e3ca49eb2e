package com.galsaza.adapter;

/**
 * Callback QueueAdapter calls with the 0-based position of a tapped queue row.
 */
public interface QueueItemListener {
	
	public void onSongSelected(int aIndex);
}
