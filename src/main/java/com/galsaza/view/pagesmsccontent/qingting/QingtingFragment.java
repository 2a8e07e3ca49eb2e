/*
 * Three-level browser over QingtingApi: one class serves categories, channels and programs, with
 * the mode, id and title coming from the arguments newPage writes. onCreateView resets the lists,
 * then uses the kept token or requests one. onTokenReceived saves the token and calls load, which
 * asks the API for the mode's list. Results arrive in onResult for categories and channels, or in
 * onPage for programs, and both end in showRows. A tap opens the next level through newPage or, at
 * the program level, plays.
 */
package com.galsaza.view.pagesmsccontent.qingting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.qingting.AccessTokenManager;
import com.galsaza.action.qingting.ChannelListListener;
import com.galsaza.action.qingting.GroupListener;
import com.galsaza.action.qingting.PageListener;
import com.galsaza.action.qingting.QingtingApi;
import com.galsaza.action.qingting.TokenListener;
import com.galsaza.model.SongItem;
import com.galsaza.model.qingting.AccessToken;
import com.galsaza.model.qingting.GroupItem;
import com.galsaza.model.qingting.MediaItem;
import com.galsaza.model.qingting.channel.Channel;
import com.galsaza.service.PlayQueueService;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * QingTing FM: its categories, the channels of a category and the programs of a channel, the last
 * two 50 at a time (the More button reads the next page). A program plays on the current speaker
 * with the rest of its page as the queue. The app's access token is fetched first when none is
 * kept.
 */
public class QingtingFragment extends MusicContentFragment implements TokenListener, GroupListener,
		ChannelListListener, PageListener, AdapterView.OnItemClickListener {
	/**
	 * Argument keys written by newPage and read back in onCreateView.
	 */
	static final String ARG_MODE = "mode";
	static final String ARG_ID = "id";
	static final String ARG_TITLE = "title";
	/**
	 * Levels of the browser; a tap moves from one level to the next, and the program level plays.
	 */
	static final int MODE_CATEGORIES = 0;
	static final int MODE_CHANNELS = 1;
	static final int MODE_PROGRAMS = 2;

	int mode;
	/**
	 * The group id at the channel level and the channel id at the program level; unused for
	 * categories.
	 */
	long id;
	String title;
	/**
	 * 1-based page number sent with channel and program requests; MoreClickListener raises it by
	 * one.
	 */
	int page = 1;
	/**
	 * Empty until a token has arrived; load sends whatever it holds.
	 */
	String token = "";
	TextView emptyView;
	Button moreButton;
	ArrayAdapter<String> adapter;
	/**
	 * The kept lists line up with the adapter rows, because rows are added in the same order, so a
	 * tap's position indexes them.
	 */
	List<GroupItem> groups = new ArrayList<GroupItem>();
	List<Channel> channels = new ArrayList<Channel>();
	List<MediaItem> programs = new ArrayList<MediaItem>();

	static QingtingFragment newPage(int mode, long id, String title) {
		QingtingFragment fragment = new QingtingFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_MODE, mode);
		args.putLong(ARG_ID, id);
		args.putString(ARG_TITLE, title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Without arguments the page is the top level: categories, under the app's Qingting title.
		mode = args == null ? MODE_CATEGORIES : args.getInt(ARG_MODE);
		id = args == null ? 0 : args.getLong(ARG_ID);
		title = args == null ? getString(R.string.title_qingting) : args.getString(ARG_TITLE);
		View rootView = inflater.inflate(R.layout.frag_qingting, container, false);
		((TextView) rootView.findViewById(R.id.vtitle)).setText(title);
		emptyView = (TextView) rootView.findViewById(R.id.vempty);
		moreButton = (Button) rootView.findViewById(R.id.vmore);
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new MoreClickListener(this));
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		// The view can be made again for the same instance, for example on return from the back
		// stack. The lists and page number are reset so they line up with the new, empty adapter.
		channels.clear();
		programs.clear();
		page = 1;
		ListView listView = (ListView) rootView.findViewById(R.id.vlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyView.setText(R.string.loading);
		AccessToken kept = AccessTokenManager.loadToken();
		// If the kept token is empty, a new one is requested and arrives in onTokenReceived.
		// Otherwise the kept one goes down the same path at once, and is saved again there.
		if (kept.accessToken.length() == 0) {
			QingtingApi.requestToken(this);
		} else {
			onTokenReceived(kept);
		}
		return rootView;
	}

	/** Reads the page's list, or its next 50 entries. */
	void load() {
		if (mode == MODE_CATEGORIES) {
			// Categories come whole, with no page number.
			QingtingApi.getCategories(token, this);
		} else if (mode == MODE_CHANNELS) {
			QingtingApi.getChannels(token, id, page, this);
		} else {
			QingtingApi.getPrograms(token, id, page, this);
		}
	}

	void showRows(List<String> rows, boolean more) {
		if (getActivity() == null) {
			return;
		}
		// Rows are appended, so successive pages build up one list.
		adapter.addAll(rows);
		// The qingting_empty text shows only while no row has arrived across all pages; otherwise
		// the empty resource replaces the loading text.
		emptyView.setText(adapter.getCount() == 0 ? R.string.qingting_empty : R.string.empty);
		moreButton.setVisibility(more ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onTokenReceived(AccessToken received) {
		// A missing or empty token counts as a failure, and nothing is saved.
		if (received == null || received.accessToken.length() == 0) {
			onError();
			return;
		}
		// Saved before use, so the next page finds it kept and skips the request.
		AccessTokenManager.saveToken(received);
		token = received.accessToken;
		load();
	}

	@Override
	public void onError() {
		if (getActivity() != null) {
			emptyView.setText(R.string.qingting_failed);
		}
	}

	@Override
	public void onResult(List list) {
		List<String> rows = new ArrayList<String>();
		if (mode == MODE_CATEGORIES) {
			// Categories replace the groups list, because they are read whole; a null answer gives
			// an empty list.
			groups = list == null ? new ArrayList<GroupItem>() : (List<GroupItem>) list;
			for (GroupItem group : groups) {
				rows.add(group.name);
			}
			showRows(rows, false);
		} else {
			// Any other mode reaching onResult is the channel level; a null answer counts as an
			// empty page.
			List<Channel> more = list == null ? new ArrayList<Channel>() : (List<Channel>) list;
			channels.addAll(more);
			for (Channel channel : more) {
				rows.add(channel.title);
			}
			// Only a full page of 50 shows the More button: 50 rows show it, 37 hide it.
			showRows(rows, more.size() == 50);
		}
	}

	@Override
	public void onPage(int total, List<MediaItem> programPage) {
		List<String> rows = new ArrayList<String>();
		// A null page adds no rows but still passes through showRows, so the loading text is
		// replaced.
		if (programPage != null) {
			programs.addAll(programPage);
			for (MediaItem program : programPage) {
				rows.add(program.title);
			}
		}
		// More shows while fewer programs are held than the total reported. With a total of 120,
		// 50 are held after page 1 and 100 after page 2, so the button shows both times; after
		// page 3 all 120 are held and it hides.
		showRows(rows, programs.size() < total);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		if (mode == MODE_CATEGORIES) {
			// Each level opens a fresh page keyed by the tapped row's id, titled with its name.
			open(newPage(MODE_CHANNELS, groups.get(position).id, groups.get(position).name));
		} else if (mode == MODE_CHANNELS) {
			open(newPage(MODE_PROGRAMS, channels.get(position).id, channels.get(position).title));
		} else {
			play(position);
		}
	}

	void open(QingtingFragment next) {
		FragmentActivity activity = getActivity();
		// Navigation needs the vfrag container in the current activity; without it the tap does
		// nothing.
		if (activity != null && activity.findViewById(R.id.vfrag) != null) {
			FragmentNavigator.replaceFragment(activity, R.id.vfrag, next, true);
		}
	}

	/** Plays the channel's programs read so far, from the one at the position. */
	void play(int position) {
		List<SongItem> songs = new ArrayList<SongItem>();
		// Every program read so far becomes a song, in order, so the position still points at the
		// tapped one.
		for (MediaItem program : programs) {
			SongItem song = new SongItem();
			song.id = program.id;
			song.title = program.title;
			// The page title, which is the channel's name, fills both artist and album.
			song.artist = title;
			song.album = title;
			song.coverUrl = program.thumb;
			song.playUri = program.playUrl;
			// The duration is multiplied by 1000 into a long: for example, 180 becomes 180000.
			song.duration = program.duration * 1000L;
			song.sourceType = "Qingtingfm";
			songs.add(song);
		}
		org.teleal.cling.support.c.a.b.e.a_2 queue = new org.teleal.cling.support.c.a.b.e.a_2();
		queue.b = title;
		queue.c = "Qingtingfm";
		// The whole list and the tapped position go to the queue service together, so playback
		// starts at the tapped program.
		PlayQueueService.play(queue, songs, position);
	}
}
