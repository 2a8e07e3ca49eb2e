/*
 * Shows the songs of one named queue, with a header holding a cover image and a play button, and
 * an empty-state layout when the queue has no songs. The host sets the queue name and title before
 * the fragment is shown, and both are saved to and restored from instance state. initViews builds
 * the header and calls reloadList, which uses refreshView to set visibility and the play icon,
 * then installs a MusicListAdapter over the queue's songs. onResume loads songs in one of two
 * ways: from USBDiskQueue through the application listener, under a progress dialog with a
 * 5-second timeout, or from the queue manager. Static helpers carry out the header's click
 * actions.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import config.AppConfig;
import config.ThemeColors;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.quatetia.image.Size;
import com.galsaza.KaYo.R;
import com.galsaza.adapter.LayoutMode;
import com.galsaza.adapter.MusicListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.PlmManager;
import com.galsaza.model.PresetInfo;
import com.galsaza.model.SongItem;
import com.galsaza.service.PlayQueueService;
import com.galsaza.utils.ColorHexUtils;
import com.galsaza.utils.SongListUtils;
import com.galsaza.utils.ViewUtil;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * local music list
 *
 */
public class MyMusicDetailFragment extends BaseFragment {

	private TextView titleView = null;
	private Button backButton;
	private Button moreButton;

	/**
	 * Key for every queueManager lookup. It must be set through setQueueName or restored state
	 * before onResume, which calls equals on it.
	 */
	String queueName;
	/**
	 * Shown upper-cased in the title bar and reused as the preset title and the suffix of the
	 * preset's queue name.
	 */
	String detailTitle = "";
	ListView listView;
	View headerView;

	private View headView = null;
	ImageView headBackgroundView = null;
	private ImageView playButton = null;
	private ImageView presetButton = null;

	RelativeLayout emptyLayout;
	ImageView       emptyImage;
	TextView        emptyTextView;
	TextView        emptyTipTextView;
	Drawable        backgroundDrawable;

	/**
	 * Bound to the looper of the thread that creates the fragment. onPause drops everything still
	 * queued on it.
	 */
	Handler handler = new Handler();
	private Resources resources = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start, queueName stays null and detailTitle stays empty unless the setters
		// were called first.
		if (savedInstanceState != null) {
			queueName = savedInstanceState.getString("QueueName");
			detailTitle = savedInstanceState.getString("detailTitle");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept across view re-creations. When reused it is first detached
		// from its old parent, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.frag_music_folder_playing_details, null);
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}

		initViews();
		bindListeners();
		applyTheme();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (WAApplication.instance.getListener() == null)
			return;

		// A queue name equal to this constant is not reloaded here.
		if (queueName.equals(org.teleal.cling.support.c.a.f.a_2.b)) {
			return;
		}
		if (queueName.equals("USBDiskQueue")) {
			WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));
			// The timeout is posted 5000 ms ahead. onPause removes it, along with any other
			// pending posts, if the page goes away first.
			handler.postDelayed(new ProgressTimeoutRunnable(this), 5000);

			if (null != WAApplication.instance.getListener()) {
				WAApplication.instance.getListener().loadUsbSongs(new UsbQueueCallback(this));
			}
		} else {
			final List<SongItem> songs = queueManager.getQueueSongs(queueName);
			// The stored queue is read at once and handed to UpdateSongsRunnable through the
			// handler, with MyFavouriteQueue rather than queueName as its name argument.
			handler.post(new UpdateSongsRunnable(this, songs, "MyFavouriteQueue"));
		}
	}

	@Override
	public void initViews() {
		resources = WAApplication.instance.getResources();
		headerView = rootView.findViewById(R.id.vheader);
		listView = (ListView) rootView.findViewById(R.id.vlist);
		titleView = (TextView) rootView.findViewById(R.id.vtitle);
		backButton = (Button) rootView.findViewById(R.id.vback);
		moreButton = (Button) rootView.findViewById(R.id.vmore);
		moreButton.setVisibility(View.INVISIBLE);

		initHeader(rootView);

		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emtpy_layout);
		emptyImage = (ImageView) rootView.findViewById(R.id.img_empty);
		emptyTextView = (TextView) rootView.findViewById(R.id.emtpy_textview);
		emptyTipTextView = (TextView) rootView.findViewById(R.id.emtpy_textview_tip2);

		backgroundDrawable = DrawableLoader.loadDrawable("sourcemanage_myplaylists_001_an");

		emptyTextView.setText(resources.getString(R.string.my_music_loc_tip_1));
		emptyTextView.setTextColor(ThemeColors.EMPTY_TEXT_COLOR);
		// The tip embeds an inline image tag between two strings, and Html.fromHtml resolves it
		// through the image getter from ColorHexUtils.
		String tip = WAApplication.instance.getResources().getString(R.string.my_music_loc_tip_2)
				+
				" <img src='2130838869'/> " +
				WAApplication.instance.getResources().getString(R.string.my_music_loc_tip_3);
		String text = tip;
		if (!StringUtils.isEmpty(text)) {
			emptyTipTextView.setText(Html.fromHtml(text, ColorHexUtils.createImageGetter(getActivity()), null));
		}

		titleView.setText(detailTitle.toUpperCase());
		// When initViews runs again on a kept root view, the old header is removed and the adapter
		// cleared before a new header is added, so headers do not pile up. Before Android 4.4,
		// headers could only be added while no adapter was set.
		if (headView != null) {
			listView.removeHeaderView(headView);
			listView.setAdapter(null);
		}
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_favorite_head_layout, null);
		// The header is as wide as the screen and two fifths as tall. For example, a 1080-pixel
		// screen gives a 432-pixel header.
		headView.setLayoutParams(new AbsListView.LayoutParams(
				WAApplication.instance.screenWidth, WAApplication.instance.screenWidth * 2 / 5));
		headBackgroundView = (ImageView) headView.findViewById(R.id.vhead_favorite_bg);
		playButton = (ImageView) headView.findViewById(R.id.vplay);
		presetButton = (ImageView) headView.findViewById(R.id.vpreset);
		playButton.setOnClickListener(new PlayClickListener(this));
		presetButton.setOnClickListener(new PresetClickListener(this));

		listView.addHeaderView(headView);
		reloadList();
	}

	/**
	 * For an empty queue, shows the empty layout and hides the list. Otherwise it shows the list,
	 * sets the play icon and loads the first song's cover into the header. With songs but no
	 * current device, only the empty layout's visibility changes.
	 */
	private void refreshView() {
		List<SongItem> songs = queueManager.getQueueSongs(queueName);

		if (songs.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		if (songs.size() > 0) {
			DeviceInfo dev = WAApplication.instance.currentDevice;
			if (dev != null) {
				PlayStatus ps = dev.playStatus;
				listView.setVisibility(View.VISIBLE);
				// The icon follows the device's play state only when the device's current song
				// belongs to this queue. Any other queue gets the stopped icon.
				if (isCurrentQueuePlaying()) {
					updatePlayButton(ps.getPlayState());
				} else {
					updatePlayButton("STOPPED");
				}

	            // Width is the screen width and height the header-height dimension. The banner
	            // drawable shows while loading and on error, and the source image is cached on
	            // disk.
	            Size size = new Size(WAApplication.instance.screenWidth, (int)getResources().getDimension(R.dimen.ttpod_header_height));
	            ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions).crossFade()
	                    .placeholder(Integer.valueOf(R.drawable.global_banner))
	                    .error(Integer.valueOf(R.drawable.global_banner))
	                    .diskCacheStrategy(CacheMode.SOURCE)
	                    .overrideSize(size)
	                    .build();

	            ImageLoader.loadWithCallback(getContext(), queueManager.getQueueSongs(queueName).get(0).coverUrl, options, new HeaderImageCallback(this));

			}
		} else {
			if (headView != null) {
				listView.setVisibility(View.GONE);
			}
			emptyLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Does nothing before initViews has found the list. Otherwise it replaces the adapter with a
	 * new one over the current queue songs.
	 */
	public void reloadList() {
		if (null != listView) {
			refreshView();
			MusicListAdapter adapter = new MusicListAdapter(getActivity());
			adapter.setLayoutMode(LayoutMode.LAYOUT_LIST);
			adapter.setSongs(queueManager.getQueueSongs(queueName));
			adapter.setMoreListener(new SongMoreListener(this));
			adapter.setClickListener(new SongClickListener(this));
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Plays or pauses this queue if it is the one playing, otherwise starts playing it.
	 */
	static void togglePlay(MyMusicDetailFragment fragment) {
		// Example: if this queue owns the current song and the state is PLAYING, pause() is called
		// and the state is set to PAUSED_PLAYBACK locally at once, without waiting for the device.
		// STOPPED and PAUSED_PLAYBACK both call play().
		DeviceInfo dev = WAApplication.instance.currentDevice;
		if (dev != null) {
			PlayStatus ps = dev.playStatus;
			if (fragment.isCurrentQueuePlaying()) {
				String state = ps.getPlayState();
				if (state.equals("STOPPED")) {
					WAApplication.instance.getListener().play();
					state = "PLAYING";
				} else if (state.equals("PLAYING")) {
					WAApplication.instance.getListener().pause();
					state = "PAUSED_PLAYBACK";
				} else if (state.equals("PAUSED_PLAYBACK")) {
					WAApplication.instance.getListener().play();
					state = "PLAYING";
				}
				// Any other state string is written back unchanged, and updatePlayButton then
				// leaves the icon as it was.
				ps.setPlayState(state);
				fragment.updatePlayButton(state);
			} else {
				// Otherwise the whole queue is copied and handed to PlayQueueService starting at
				// index 0, and the play view is shown in the pager activity.
				List<SongItem> songs = SongListUtils.copy(fragment.queueManager.getQueueSongs(fragment.queueName));
				org.teleal.cling.support.c.a.b.e.a_2 sourceInfo = new org.teleal.cling.support.c.a.b.e.a_2();
				sourceInfo.b = "MyFavouriteQueue";
				sourceInfo.c = "MyFavouriteQueue";
				sourceInfo.d = "";
				sourceInfo.j = false;
				PlayQueueService.play(sourceInfo, songs, 0, new Object[0]);
				FragmentActivity activity = fragment.getActivity();
				if (activity != null && activity instanceof MusicContentPagersActivity) {
					NavigationHelper.setPlayViewVisible((MusicContentPagersActivity) activity, true);
				}
			}
		}
	}

	/**
	 * Opens the preset for the valid songs; refused when the list is empty or holds a remote local song.
	 */
	static void openPresetEditor(MyMusicDetailFragment fragment) {
		// Songs come from the installed adapter, not the queue manager, so they match what the
		// list currently shows.
		List<SongItem> songs = fragment.getValidSongs();
		if (!songs.isEmpty()) {
			List<SongItem> presetSongs = new ArrayList<SongItem>();
			boolean hasRemoteLocalSong = false;
			for (SongItem song : songs) {
				if (song.title.trim().length() <= 0) {
					continue;
				}
				if (song.sourceType.equals(org.teleal.cling.support.c.a.f.a_2.b)) {
					hasRemoteLocalSong = true;
					break;
				}
				presetSongs.add(song);
			}
			if (hasRemoteLocalSong) {
				Toast.makeText(fragment.getActivity(), R.string.idea_home_toast_001, Toast.LENGTH_LONG).show();
				return;
			}
			// The preset is described as a non-editable custom list named after the page title.
			// For a title Rock, the queue name becomes IxbenixCustomList_Rock.
			PresetInfo info = new PresetInfo();
			info.activity = fragment.getActivity();
			info.rootView = fragment.rootView;
			info.id = 0L;
			info.coverUrl = "";
			info.title = fragment.detailTitle;
			info.index = 0;
			info.position = 0;
			info.url = "";
			info.songs = fragment.getValidSongs();
			info.queueName = "IxbenixCustomList_" + fragment.detailTitle;
			info.sourceType = "IxbenixCustomList";
			info.editable = false;
			fragment.openPreset(info);
			return;
		}
		Toast.makeText(fragment.getActivity(), R.string.idea_home_toast_001, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the play view only when the host is a MusicContentPagersActivity. A detached fragment
	 * or another host does nothing.
	 */
	static void showPlayingView(MyMusicDetailFragment fragment) {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null && activity instanceof MusicContentPagersActivity) {
			NavigationHelper.setPlayViewVisible((MusicContentPagersActivity) activity, true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pending posts, including the USB progress timeout and queued song updates, are dropped
		// so they cannot touch the page while it is paused.
		handler.removeCallbacksAndMessages(null);
		MusicListAdapter adapter;
        // With a header added, the list's adapter is a HeaderViewListAdapter wrapping the
        // MusicListAdapter. This method, onVisible and getValidSongs all unwrap both shapes the
        // same way.
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (MusicListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        } else {
            adapter = (MusicListAdapter) listView.getAdapter();
        }
		if (null != listView && null != adapter){
			adapter.getSongs().clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate, or the queue is lost after re-creation.
		outState.putString("QueueName", queueName);
		outState.putString("detailTitle", detailTitle);
	}

	@Override
	public void bindListeners() {
		listView.setLongClickable(false);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void applyTheme() {
		ViewUtil.applyStyle((ViewGroup) rootView);
		presetButton.setVisibility(View.GONE);

		// The empty-state image is the loaded drawable, wrapped and tinted with the accent colour.
		// If loading failed, the image stays as laid out.
		if (backgroundDrawable != null) {
			int color = ThemeColors.accentColor;
			if (AppConfig.TABLET_LAYOUT) {
				color = ThemeColors.accentColor;
			}
			Drawable drawable = DrawableTintUtil.wrap(backgroundDrawable);
			if (drawable != null) {
				DrawableCompat.setTint(drawable, color);
			}
			if (drawable != null) {
				emptyImage.setImageDrawable(drawable);
			}
		}

		rootView.findViewById(R.id.emtpy_layout).setBackgroundColor(resources.getColor(R.color.transparent));
		// SHOW_NO_TITLE takes precedence: it resizes text and sets background colours.
		// COMPACT_LAYOUT recolours the empty text only when SHOW_NO_TITLE is off.
		if (AppConfig.SHOW_NO_TITLE) {
			emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
			emptyTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_15));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_20));
			rootView.setBackgroundColor(ThemeColors.contentBackground);
			headerView.setBackgroundColor(ThemeColors.headerBackground);
		} else if (AppConfig.COMPACT_LAYOUT) {
			emptyTextView.setTextColor(ThemeColors.accentColor);
		}
	}

	/**
	 * PLAYING shows the play drawable, STOPPED and PAUSED_PLAYBACK show the pause drawable, and
	 * any other string leaves the icon unchanged. Nothing happens before the header is inflated.
	 */
	private void updatePlayButton(String state) {
		if (headView != null) {
			if (state.equals("STOPPED")) {
				playButton.setBackgroundResource(R.drawable.select_icon_mymusic_pause);
			} else if (state.equals("PLAYING")) {
				playButton.setBackgroundResource(R.drawable.select_icon_mymusic_play);
			} else if (state.equals("PAUSED_PLAYBACK")) {
				playButton.setBackgroundResource(R.drawable.select_icon_mymusic_pause);
			}
		}
	}

	/**
	 * True when any queue song has the same title as the device's current song, matching by title
	 * only. False when there is no current device or the queue is empty.
	 */
	boolean isCurrentQueuePlaying() {
		DeviceInfo dev = WAApplication.instance.currentDevice;
		if (dev != null) {
			PlayStatus ps = dev.playStatus;
			List<SongItem> songs = queueManager.getQueueSongs(queueName);
			for (int i = 0; i < songs.size(); i++) {
				if (ps.currentSong.title.equals(songs.get(i).title)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Hands the queue name and songs to UpdateSongsRunnable on the handler's thread instead of
	 * applying them at once.
	 */
	public void setFromPager(final String queueName, final List<SongItem> songs) {
		handler.post(new UpdateSongsRunnable(this, songs, queueName));
	}

	public void setQueueName(String QueueName) {
		queueName = QueueName;
	}

	public void setDetailTitle(String title) {
		detailTitle = title;
	}

	/**
	 * Runs the same title test as isCurrentQueuePlaying. With no current device, the icon is left
	 * unchanged.
	 */
	public void updatePlayState() {
		DeviceInfo dev = WAApplication.instance.currentDevice;
		if (dev != null) {
			PlayStatus ps = dev.playStatus;
			boolean isTrackFind = false;
			for (int i = 0; i < queueManager.getQueueSongs(queueName).size(); i++) {
				if (ps.currentSong.title.equals(queueManager.getQueueSongs(queueName).get(i).title)) {
					isTrackFind = true;
					break;
				}
			}
			if (isTrackFind) {
				updatePlayButton(ps.getPlayState());
			} else {
				updatePlayButton("STOPPED");
			}
		}
	}


	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		// Only a TYPE_FRAGMENT_HIDE model event reacts here, by posting FragmentHideRunnable to
		// the handler.
		if (data instanceof  com.galsaza.model.event.ModelEvent) {
			if (((com.galsaza.model.event.ModelEvent) data).getType() == com.galsaza.model.event.EventType.TYPE_FRAGMENT_HIDE) {
				if (handler != null) {
					handler.post(new FragmentHideRunnable(this));
				}
			}
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();
		MusicListAdapter adapter;
		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			adapter = (MusicListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		} else {
			adapter = (MusicListAdapter) listView.getAdapter();
		}
		// Unlike reloadList, this keeps the existing adapter and only redraws it after refreshing
		// visibility and the header.
		refreshView();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns a new list of the adapter's songs that have a non-blank title and a source type
	 * different from the constant. Example: songs titled Intro, a blank title, and one of that
	 * source type give a list holding only Intro.
	 */
	final List<SongItem> getValidSongs() {
		MusicListAdapter adapter;
		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			adapter = (MusicListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		} else {
			adapter = (MusicListAdapter) listView.getAdapter();
		}
		List<SongItem> songs = adapter.getSongs();
		List<SongItem> validSongs = new ArrayList<SongItem>();
		for (int i = 0; i < songs.size(); i++) {
			if (songs.get(i).title.trim().length() > 0 &&
					!songs.get(i).sourceType.equals(org.teleal.cling.support.c.a.f.a_2.b)) {
				validSongs.add(songs.get(i));
			}
		}
		return validSongs;
	}
}
