/*
 * Fragment whose view is a bare FrameLayout given the vcontent id, holding one child
 * MyMusicDetailFragment. The child is set to the USBDiskQueue queue and the my_music_udisk_r
 * title.
 */
package com.galsaza.view.pagesmsccontent.mymusic.tfcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicDetailFragment;

/**
 * The side menu's page of the speaker's TF card (menu key "tfcard"). The speaker lists the songs
 * of its card as its local queue, USBDiskQueue; the page shows them as the My Music page's TF card
 * row does, in that row's song page held inside this one.
 */
public class TFCardFragment extends MusicContentFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(inflater.getContext());
		// The id lets the child transaction add into this frame, and lets a restored child be
		// found by it.
		root.setId(R.id.vcontent);
		// After recreation, the child fragment manager restores the child itself; adding again
		// would stack a second page over it.
		if (getChildFragmentManager().findFragmentById(R.id.vcontent) == null) {
			MyMusicDetailFragment songs = new MyMusicDetailFragment();
			songs.setQueueName("USBDiskQueue");
			songs.setDetailTitle(getString(R.string.my_music_udisk_r));
			getChildFragmentManager().beginTransaction().add(R.id.vcontent, songs).commit();
		}
		return root;
	}
}
