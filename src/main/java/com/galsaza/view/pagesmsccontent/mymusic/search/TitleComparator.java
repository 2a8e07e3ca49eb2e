/*
 * Orders songs by title for the second search fragment, using keys from its static
 * displayNameCache when they exist.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.model.SongItem;
import com.galsaza.utils.text.NameResolver;

import java.util.Comparator;

final class TitleComparator implements Comparator {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final int compare(Object lhs, Object rhs) {
		SongItem songs1 = (SongItem) lhs;
		SongItem songs2 = (SongItem) rhs;
		String pinyin1 = MusicSearchFragment2.displayNameCache.get(songs1.title);
		String pinyin2 = MusicSearchFragment2.displayNameCache.get(songs2.title);
		// The cached keys are used only if both titles have one. Otherwise both titles are
		// resolved through NameResolver.resolve. A null song throws at the field access.
		return pinyin1 != null && pinyin2 != null ? pinyin1.compareToIgnoreCase(pinyin2) : NameResolver.resolve(songs1.title, "").compareToIgnoreCase(NameResolver.resolve(songs2.title, ""));
	}
	
	TitleComparator(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
