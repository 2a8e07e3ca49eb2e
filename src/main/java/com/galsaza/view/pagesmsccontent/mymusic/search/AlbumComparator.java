/*
 * Orders songs by album name for the second search fragment's sorting, using keys from its static
 * displayNameCache when they exist.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.model.SongItem;
import com.galsaza.utils.text.NameResolver;

import java.util.Comparator;

final class AlbumComparator implements Comparator {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final int compare(Object lhs, Object rhs) {
		SongItem songs1 = (SongItem) lhs;
		SongItem songs2 = (SongItem) rhs;
		String pinyin1 = MusicSearchFragment2.displayNameCache.get(songs1.album);
		String pinyin2 = MusicSearchFragment2.displayNameCache.get(songs2.album);
		// Cached keys are used only when both albums have one. If either is missing, both album
		// names go through NameResolver.resolve, so a cached key is never compared with a resolved
		// name. A null song throws at the field access.
		return pinyin1 != null && pinyin2 != null ? pinyin1.compareToIgnoreCase(pinyin2) : NameResolver.resolve(songs1.album, "").compareToIgnoreCase(NameResolver.resolve(songs2.album, ""));
	}
	
	AlbumComparator(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
