/*
 * Turns taps on the music bar's entries into page changes. Each handler builds the matching
 * fragment, sets its title or queue, and swaps it into the R.id.vfrag container through
 * FragmentNavigator. Every swap is skipped when the host fragment has no activity. Empty entries
 * open search for playlists and show an empty-playlist toast otherwise.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import config.AppFlags;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.MusicBarListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.MusicBarItem;
import com.galsaza.model.MusicBarType;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.mymusic.local.LocalMusicFragment;

final class MyMusicNavigator implements MusicBarListener {

    final MyMusicFragment2 fragment;

    MyMusicNavigator(MyMusicFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored, so this constructor behaves like the single-argument one.
     */
    MyMusicNavigator(MyMusicFragment2 fragment, byte unused) {
        this(fragment);
    }

    @Override
    public void onSearchClick() {
        // Search starts as full search and is switched off again when AppFlags.simpleSearch is
        // set.
        LocalMusicFragment f = new LocalMusicFragment();
        f.setFullSearch(true);
        if (AppFlags.simpleSearch) {
            f.setFullSearch(false);
        }
        if (fragment.getActivity() != null) {
            FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, f, true);
            fragment.getActivity();
        }
    }

    @Override
    public void onPlaylistClick(MusicBarItem item) {
        // Playlists with no songs open nothing. The detail page gets the item title as its queue
        // name but no detail title, so its title bar shows the empty default.
        if (item.count > 0) {
            MyMusicDetailFragment f = new MyMusicDetailFragment();
            if (fragment.getActivity() != null) {
                f.setQueueName(item.title);
                FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, f, true);
                fragment.getActivity();
            }
        }
    }

    @Override
    public void onUpnpServersClick() {
        String title = fragment.getString(R.string.my_music_upnp_servers);
        DeviceListFragment f = new DeviceListFragment();
        if (fragment.getActivity() != null) {
            f.title = title;
            FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, f, true);
            fragment.getActivity();
        }
    }

    @Override
    public void onQueueClick(MusicBarItem item) {
        String path = item.title;
        // The item name is the page's title and, but for the speaker's disk or card (its queue
        // USBDiskQueue), the queue's name, so a null name opens nothing.
        if (path == null) {
            return;
        }
        MyMusicDetailFragment f = new MyMusicDetailFragment();
        if (fragment.getActivity() != null) {
            // The name USBDiskQueue sends the detail page's onResume to loadUsbSongs on the
            // application listener, under a progress dialog, instead of to the queue manager.
            f.setQueueName(item.type == MusicBarType.USB_DISK || item.type == MusicBarType.TF_CARD ? "USBDiskQueue" : path);
            f.setDetailTitle(path);
            FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, f, true);
            fragment.getActivity();
        }
    }

    @Override
    public void onAllSongsClick() {
        String title = fragment.getString(R.string.my_music_allsongs);
        MyMusicFragment f = new MyMusicFragment();
        if (fragment.getActivity() != null) {
            f.title = title;
            FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, f, true);
            fragment.getActivity();
        }
    }

    @Override
    public void onEmptyItemClick(MusicBarItem item) {
        if (item.type == MusicBarType.PLAYLIST) {
            onSearchClick();
        } else {
	    	WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.msg_empty_playlist));
        }
    }

    @Override
    public void onLastPlayedClick() {
        String title = fragment.getString(R.string.my_music_lastplayed);
        RecentPlayFragment f = new RecentPlayFragment();
        if (fragment.getActivity() != null) {
            f.setTitle(title);
            FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, f, true);
            fragment.getActivity();
        }
    }
}
