/*
 * Comparator for SongItem album rows. When both album names have a cached pinyin spelling, it
 * compares those spellings; otherwise it compares the names as NameResolver gives them. Case is
 * ignored either way.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.model.SongItem;
import com.galsaza.utils.text.NameResolver;

import java.util.Comparator;

/**
 * Orders the albums of the album tab by album name, spelled as the pinyin cache keeps it.
 */
final class AlbumComparator implements Comparator
{
	final LocalMusicFragment fragment;
	
	@Override
	public int compare(Object arg0, Object arg1)
	{
		SongItem s1 = (SongItem) arg0;
		SongItem s2 = (SongItem) arg1;
		
		String pinyin1 = LocalMusicFragment.pinyinCache.get(s1.album);
		String pinyin2 = LocalMusicFragment.pinyinCache.get(s2.album);
		
		// Both spellings must be cached for the pinyin path. If either is missing, both sides fall
		// back, so the two keys compared are always of the same kind.
		if (pinyin1 == null || pinyin2 == null)
		{
			String displayName1 = NameResolver.resolve(s1.album, "");
			String displayName2 = NameResolver.resolve(s2.album, "");
			
			return displayName1.compareToIgnoreCase(displayName2);
		} else
		{
			return pinyin1.compareToIgnoreCase(pinyin2);
		}
	}
	
	AlbumComparator(LocalMusicFragment parent)
	{
		super();
		this.fragment = parent;
	}
}
