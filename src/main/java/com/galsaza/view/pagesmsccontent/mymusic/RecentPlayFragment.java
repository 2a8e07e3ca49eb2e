/*
 * Builds its view through BaseFragment with the shared details layout, fills it from
 * LastPlayedDao, and refreshes it when EventBus reports TYPE_LOC_MUSIC_BARS. The adapter's more
 * listener is RecentSongClickListener, which starts playback. Its item listener is
 * RecentSongMoreListener, which opens the song menu.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.LastPlayedDao;
import com.galsaza.adapter.PlayHistoryAdapter;
import com.galsaza.model.PlmManager;

import java.util.Observable;

/**
 * The songs played last, newest first; a tapped one plays with the list from it on.
 */
public final class RecentPlayFragment extends BaseFragment {
	String title = "";
	/** Opened from the source menu: back then shows the menu page. */
	boolean recentMode;
	PlayHistoryAdapter adapter;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRecentMode() {
		recentMode = true;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.frag_music_folder_playing_details;
	}

	@Override
	public final void initViews() {
		initHeader(rootView);
		((TextView) rootView.findViewById(R.id.vtitle)).setText(title.toUpperCase());
		rootView.findViewById(R.id.vmore).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.vTabLayout).setVisibility(View.GONE);
		ListView list = (ListView) rootView.findViewById(R.id.vlist);
		setupList(list);
		adapter = new PlayHistoryAdapter(getActivity());
		adapter.setMoreListener(new RecentSongClickListener(this));
		adapter.setItemListener(new RecentSongMoreListener(this));
		// reload runs before setAdapter, so the list is attached with its songs and its empty view
		// already set.
		reload();
		list.setAdapter(adapter);
	}

	@Override
	public final void bindListeners() {
		((Button) rootView.findViewById(R.id.vback)).setOnClickListener(new RecentBackClickListener(this));
	}

	/** Lists the recently played songs again. */
	final void reload() {
		// Reads the whole history again each time rather than applying a single change.
		adapter.setSongs(new LastPlayedDao().getLastPlayed());
		adapter.notifyDataSetChanged();
		initEmptyView(rootView, getString(R.string.msg_empty_playlist));
		showEmptyView(rootView, adapter.getCount() == 0);
	}

	@Override
	public final void update(Observable observable, Object data) {
		super.update(observable, data);
		// adapter is null until initViews has run, so events that arrive before the view exists
		// are ignored. The reload is posted to rootView so it runs on the UI thread, whichever
		// thread sent the event.
		if (data instanceof com.galsaza.model.event.ModelEvent
				&& ((com.galsaza.model.event.ModelEvent) data).getType() == com.galsaza.model.event.EventType.TYPE_LOC_MUSIC_BARS
				&& adapter != null) {
			rootView.post(new RecentReloadRunnable(this));
		}
	}
}
