/*
 * Runs one keyword search and lists its songs. A caller sets the keyword with setQuery and calls
 * loadContent; the first onResume after that shows the waiting dialog and sends the request. The
 * answer reaches ResultHandler, which posts it on as a ListUpdateTask with the songs, and
 * onResultsUpdated hides the dialog. refreshViews switches between the list and the empty text,
 * and the adapter made in onCreateView reads the results list and reports taps to PlayItemCallback
 * and ListLoadCallback on this fragment.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.SearchResultAdapter2;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.utils.SearchRequester;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The online catalogue's songs found for a keyword, such as the artist and title of a song asked
 * for on the speaker. A tapped song plays the results on the speaker from there; a row's more
 * button offers to put the song in a playlist folder.
 */
public class SearchResultFragment extends MusicContentFragment {
	/** The keyword searched for; it also names the queue the results play in. */
	String searchKeyword = "";
	/**
	 * Kept by the fragment rather than the view, so it outlives a rebuilt view; prepareView
	 * empties it.
	 */
	private final List<SongItem> results = new ArrayList<SongItem>();
	private final Handler handler = new ResultHandler(this);
	private SearchResultAdapter2 adapter;
	/**
	 * Set by loadContent and cleared in onResume, so one loadContent sends one request however
	 * often the page resumes.
	 */
	private boolean loadPending;
	private TextView titleView;
	private ListView listView;
	private TextView emptyView;

	/** Starts the page over with no results. */
	public void prepareView() {
		results.clear();
	}

	/** Asks for the search to run once the page is shown. */
	public void loadContent() {
		loadPending = true;
	}

	public void setQuery(String query) {
		searchKeyword = query;
	}

	SearchResultAdapter2 getAdapter() {
		return adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_search_result, container, false);
		titleView = (TextView) rootView.findViewById(R.id.vtitle);
		listView = (ListView) rootView.findViewById(R.id.vlist);
		emptyView = (TextView) rootView.findViewById(R.id.emtpy_textview);
		// Shows the keyword as it is when the view is made; a later setQuery leaves the title
		// unchanged until the view is made again.
		titleView.setText(searchKeyword);
		adapter = new SearchResultAdapter2(inflater.getContext());
		adapter.setItems(results);
		adapter.setSongListener(new PlayItemCallback(this));
		adapter.setMoreListener(new ListLoadCallback(this));
		listView.setAdapter(adapter);
		// Runs before any answer, so with no results yet the empty text shows.
		refreshViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (loadPending) {
			loadPending = false;
			WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.loading));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("q", searchKeyword));
			SearchRequester.request(handler, params);
		}
	}

	/** The list shows the songs found; without any, the page says so. */
	void refreshViews() {
		boolean empty = adapter.getCount() == 0;
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	/** The new results are shown: the waiting dialog goes. */
	static void onResultsUpdated(SearchResultFragment fragment) {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
	}

	/** A row's more button: the playlist folders open to pick the one the song goes in. */
	void handleMoreClick(int position, List<SongItem> songs) {
		FragmentActivity activity = getActivity();
		// A detached page has no activity to navigate in, so the click is dropped.
		if (activity == null) {
			return;
		}
		MyMusicFragment folders = new MyMusicFragment();
		// The song is taken by position from the list passed in, and the position must lie in that
		// list's range.
		folders.setTargetPlaylist(songs.get(position));
		folders.enablePickMode();
		FragmentNavigator.replaceFragment(activity, R.id.vfrag, folders, true);
	}

	/** Hands the songs the search found to the page on the main thread. */
	static final class ResultHandler extends Handler {
		final SearchResultFragment owner;

		ResultHandler(SearchResultFragment owner) {
			this.owner = owner;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SearchRequester.MSG_RESULT) {
				// Posting again queues the update behind messages already waiting; obj must be a
				// List of SongItem, as the cast is unchecked.
				post(new ListUpdateTask(owner, (List<SongItem>) msg.obj));
			}
		}
	}
}
