/*
 * Copies song lists item by item, so callers can edit one list without touching the list it came
 * from.
 */
package com.galsaza.utils;

import com.galsaza.model.SongItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for lists of songs.
 */
public final class SongListUtils {

	private SongListUtils() {
	}

	/** A list of copies of the songs, so changes to either side leave the other alone. */
	public static List<SongItem> copy(List<SongItem> songs) {
		List<SongItem> copies = new ArrayList<SongItem>();
		for (SongItem song : songs) {
			SongItem copy = new SongItem();
			// Each copy is a new SongItem filled through copyFrom, and the copies keep the
			// original order.
			copy.copyFrom(song);
			copies.add(copy);
		}
		return copies;
	}
}
