/*
 * Handles a tap on an item according to the fragment's current tab. On songs it starts playback
 * through PlayQueueService with the tapped list and position, then shows the play view. On artists
 * and albums it replaces R.id.vfrag with the matching detail fragment. On folders it opens
 * FolderFragment with the IDs of that folder's loaded songs.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.KaYo.R;
import com.galsaza.localmusic.ItemClickCallback;
import com.galsaza.model.SongItem;
import com.galsaza.model.localmusic.FolderItem;
import com.galsaza.service.PlayQueueService;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.NavigationHelper;
import com.galsaza.view.pagesmsccontent.mymusic.search.AlbumDetailFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.ArtistDetailFragment;

import java.util.List;

final class TabItemClickListener implements ItemClickCallback
{
	final LocalMusicFragment fragment;
	
	TabItemClickListener(final LocalMusicFragment parent)
	{
		super();
		this.fragment = parent;
	}

	@Override
	public void onItemClick(int position, List<SongItem> songList)
	{
		if (this.fragment.tabIndex == 0) {
			
			org.teleal.cling.support.c.a.b.e.a_2 request = new org.teleal.cling.support.c.a.b.e.a_2();
			request.b = org.teleal.cling.support.c.a.f.a_2.b;
			request.c = org.teleal.cling.support.c.a.f.a_2.b;
			request.d = "";
			request.j = false;
		
			PlayQueueService.play(request, songList, position, new Object[0]);
			
	        NavigationHelper.setPlayViewVisible((MusicContentPagersActivity)this.fragment.getActivity(), true);
			
		} else if (this.fragment.tabIndex == 2) {
			
			AlbumDetailFragment f = new AlbumDetailFragment();
			f.setAlbum(songList.get(position).album);
			FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, f, true);
			
		} else if (this.fragment.tabIndex == 1) {
			
			ArtistDetailFragment f = new ArtistDetailFragment();
			f.setArtist(songList.get(position).artist);
			FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, f, true);
			
		} else if (this.fragment.tabIndex == 3) {

			// Resets the shared tab to songs before leaving for the folder view.
			LocalMusicFragment.selectedTab = 0;

			SongItem song = songList.get(position);
			FolderFragment f = new FolderFragment();
			// The song IDs come from the fragment's loadedItems, filtered by this folder's
			// folderPath.
			f.setFolder(song, this.fragment.collectSongIds(((FolderItem) song).folderPath));
			// getActivity returns null once the fragment is detached, and in that case no
			// navigation happens.
			if (this.fragment.getActivity() != null) {
				FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, f, true);
			}
		}
		
	}
}
