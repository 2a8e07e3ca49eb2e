/*
 * A SongItem with a list position, -1 until set, and a subtitle that starts empty.
 */
package com.galsaza.model.d;

import com.galsaza.model.SongItem;

@SuppressWarnings("serial") public final class MediaItem extends SongItem {
	public int      position  = -1;
	public String   subtitle  = "";

}
