/*
 * SongItem with a list position that stays -1 until it is assigned.
 */
package com.galsaza.model.h;

import com.galsaza.model.SongItem;

@SuppressWarnings("serial") final public class SourceItem extends SongItem {
    public int position = -1;
}
