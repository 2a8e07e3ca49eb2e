/*
 * A folder entry opens as a new DeviceDetailFragment on the same device and is pushed to the back
 * stack. For a track, the listener builds a queue of the folder's tracks only, skipping folders.
 * It starts that queue at the tapped track under the UPNP_SOURCE name, then expands the play panel
 * and refreshes the list.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.KaYo.R;
import com.galsaza.model.FolderItem;
import com.galsaza.model.SongItem;
import com.galsaza.service.PlayQueueService;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

import org.dlna.art.AlbumArtUtil;
import org.teleal.cling.support.model.Res;
import org.teleal.cling.support.model.item.Item;

/**
 * A tapped entry of a media server's folder: a folder opens in a page of its own; a track plays
 * on the speaker with the folder's other tracks.
 */
final class FolderItemClickListener implements AdapterView.OnItemClickListener {
	/** The source name a media server's tracks are queued under. */
	static final String UPNP_SOURCE = "UPnPServer";

	final DeviceDetailFragment fragment;

	FolderItemClickListener(DeviceDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FolderItem entry = fragment.adapter.getItem(position);
		if (entry.isContainer()) {
			DeviceDetailFragment folder = new DeviceDetailFragment();
			folder.device = fragment.device;
			folder.setFolder(entry);
			folder.title = entry.getContainer().b();
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, folder, true);
			return;
		}
		List<SongItem> songs = new ArrayList<SongItem>();
		int index = 0;
		// Converts the tapped row into an index among tracks only. For example, entries [folder,
		// track, folder, track] with position 3 give two songs and index 1.
		for (int i = 0; i < fragment.adapter.getCount(); i++) {
			FolderItem other = fragment.adapter.getItem(i);
			if (!other.isContainer()) {
				if (i == position) {
					index = songs.size();
				}
				songs.add(toSong(other.getItem()));
			}
		}
		org.teleal.cling.support.c.a.b.e.a_2 sourceInfo = new org.teleal.cling.support.c.a.b.e.a_2();
		sourceInfo.b = fragment.title;
		sourceInfo.c = UPNP_SOURCE;
		sourceInfo.d = "";
		sourceInfo.j = false;
		PlayQueueService.play(sourceInfo, songs, index, new Object[0]);
		fragment.expandPlayPanel();
		fragment.postListRefresh();
	}

	private static SongItem toSong(Item item) {
		SongItem song = new SongItem();
		song.title = item.b();
		song.artist = item.c();
		song.album = item.getAlbum();
		song.coverUrl = AlbumArtUtil.getArtUri(item);
		// The first resource whose a() is not blank becomes playUri. If there is none, playUri
		// keeps whatever SongItem starts with.
		for (Res res : item.d()) {
			if (res.a() != null && res.a().trim().length() != 0) {
				song.playUri = res.a();
				break;
			}
		}
		// Tagged with the same UPNP_SOURCE name that the queue is started under.
		song.sourceType = UPNP_SOURCE;
		return song;
	}
}
