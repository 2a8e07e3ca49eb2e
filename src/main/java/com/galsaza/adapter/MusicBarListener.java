/*
 * MusicBarClickListener calls exactly one of these per tap. Only the playlist, queue and empty-row
 * calls are given the tapped item.
 */
package com.galsaza.adapter;

import com.galsaza.model.MusicBarItem;

/**
 * Told which row of the My Music page was tapped.
 */
public interface MusicBarListener {
    /** The phone's music. */
    void onSearchClick();

    void onPlaylistClick(MusicBarItem item);

    void onUpnpServersClick();

    /** A list of songs held under the row's name, such as a music folder. */
    void onQueueClick(MusicBarItem item);

    /** The list of all music folders. */
    void onAllSongsClick();

    /** A row with no songs. */
    void onEmptyItemClick(MusicBarItem item);

    void onLastPlayedClick();
}
