/*
 * Orders songs by artist name using the first search fragment's static nameCache, and falls back
 * to NameResolver.resolve when a key is missing.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.model.SongItem;
import com.galsaza.utils.text.NameResolver;

import java.util.Comparator;

final class ArtistKeyComparator implements Comparator {
	final MusicSearchFragment fragment;
	
	@Override
	public final int compare(Object object1, Object object2) {
		SongItem song1 = (SongItem) object1;
		SongItem song2 = (SongItem) object2;
		int result = 0;
		// A null song on either side makes the pair equal (0) instead of throwing.
		if (song1 != null && song2 != null) {
			String nm1 = MusicSearchFragment.nameCache.get(song1.artist);
			String nm2 = MusicSearchFragment.nameCache.get(song2.artist);
			// Cached keys are compared only as a pair. A single miss resolves both artist names,
			// so the strings compared are always of the same kind.
			if (nm1 != null && nm2 != null) {
				result = nm1.compareToIgnoreCase(nm2);
			} else {
				result = NameResolver.resolve(song1.artist, "").compareToIgnoreCase(NameResolver.resolve(song2.artist, ""));
			}
		}
		return result;
	}
	
	ArtistKeyComparator(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
