/*
 * Orders songs by title using the first search fragment's static nameCache, and falls back to
 * NameResolver.resolve when a title has no cached key.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.model.SongItem;
import com.galsaza.utils.text.NameResolver;

import java.util.Comparator;

final class SongComparator implements Comparator {
	final MusicSearchFragment fragment;
	
	SongComparator(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
	
	@Override
	public final int compare(Object object1, Object object2) {
		SongItem song1 = (SongItem) object1;
		SongItem song2 = (SongItem) object2;
		int result = 0;
		// Null songs make the pair compare as equal (0) rather than throw.
		if (song1 != null && song2 != null) {
			String nm1 = MusicSearchFragment.nameCache.get(song1.title);
			String nm2 = MusicSearchFragment.nameCache.get(song2.title);
			// Both titles need a cached key. If only one is cached, both titles are resolved
			// instead, so the strings compared are always of the same kind.
			if (nm1 != null && nm2 != null) {
				result = nm1.compareToIgnoreCase(nm2);
			} else {
				result = NameResolver.resolve(song1.title, "").compareToIgnoreCase(NameResolver.resolve(song2.title, ""));
			}
		}
		return result;
	}
}
