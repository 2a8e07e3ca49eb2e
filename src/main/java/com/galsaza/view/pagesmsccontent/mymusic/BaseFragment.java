/*
 * Gives the My Music pages a shared life cycle and shared helpers. onCreate takes the activity as
 * mContext, makes a FavoriteManager and registers with EventBus, and onDestroy undoes the
 * registration. onCreateView either defers to MusicContentFragment or inflates getLayoutId and
 * calls initViews, bindListeners and applyTheme in that order. The theming helpers read
 * ThemeColors and look up views by fixed ids, skipping any that are missing. The song menu is one
 * Dialog per page: prepareOptionMenu builds it lazily, showOptionMenu fills it from optionItems
 * and optionPosition, and onOptionClick acts on it through OptionClickListener.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.PullToRefreshLayout;
import com.galsaza.KaYo.R;
import com.galsaza.action.FavoriteManager;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlmManager;
import com.galsaza.model.PresetInfo;
import com.galsaza.model.SongItem;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.AlbumDetailFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.ArtistDetailFragment;
import com.pulltolist.pulltorefresh.pullableview.PullableListView;

import config.ThemeColors;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Base of the My Music pages. A page looks up its views (initViews), binds its listeners
 * (bindListeners) and applies the theme (applyTheme); one that gives getLayoutId is inflated and
 * set up here. It hears the model events of EventBus while it exists.
 *
 * <p>It also holds the song menu that a row's more button opens: add the song to a music folder,
 * or show the songs of its album or artist.
 */
public abstract class BaseFragment extends MusicContentFragment implements Observer {

	/**
	 * Set by onCreateView when getLayoutId is nonzero, or by bindRootView. showEmptyView(boolean)
	 * and setNoContent read it, so it must be set before they are called.
	 */
	public View rootView;
	/** The list of a page laid out in a com.PullToRefreshLayout, found by initListView. */
	public PullableListView listView;
	public PullToRefreshLayout refreshLayout;
	/**
	 * Set once in onCreate from getActivity.
	 */
	public Context mContext;
	/** The songs of the music folders. */
	public FavoriteManager queueManager;

	/** The songs the song menu was opened for, and which of them. */
	List<SongItem> optionItems;
	/**
	 * Index into optionItems. showOptionMenu and onOptionClick both call optionItems.get with it,
	 * so it must lie within the list.
	 */
	int optionPosition;
	/**
	 * Both flags start as shown and keep the last value set, so a caller sets them before each
	 * showOptionMenu.
	 */
	private boolean albumOptionVisible = true;
	private boolean artistOptionVisible = true;
	/**
	 * Built once by prepareOptionMenu and kept after dismiss, so the same dialog is reused for
	 * every song on the page.
	 */
	private Dialog optionMenu;

	/** The layout onCreateView inflates, 0 for a page that inflates its own. */
	protected int getLayoutId() {
		return 0;
	}

	public abstract void initViews();

	public void bindListeners() {
	}

	public void applyTheme() {
	}

	/** The page's view is going; a page with tabs starts at its first tab the next time. */
	public void resetSelectedTab() {
	}

	/** The page is shown again after it was hidden. */
	public void onVisible() {
	}

	@Override
	public void update(Observable observable, Object data) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		queueManager = new FavoriteManager();
		// Registers in onCreate, not onCreateView, so events keep arriving while the view is
		// destroyed and rebuilt. update may therefore run when there are no views, which is why
		// RecentPlayFragment checks its adapter.
		com.galsaza.model.event.EventBus.getInstance().addObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A zero layout means the page builds its own view through MusicContentFragment, and none
		// of initViews, bindListeners or applyTheme is called here.
		if (getLayoutId() == 0) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		// Inflated with no parent, so the layout parameters of the layout's root are not resolved
		// against the container.
		rootView = inflater.inflate(getLayoutId(), null);
		// initViews runs first so that bindListeners and applyTheme work on the views it has
		// looked up.
		initViews();
		bindListeners();
		applyTheme();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only the change from hidden to shown calls onVisible; hiding calls nothing further.
		if (!hidden) {
			onVisible();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset here rather than in onDestroy, so a page whose view is rebuilt from the back stack
		// starts again at its first tab.
		resetSelectedTab();
		// The menu's window belongs to the activity, so it is closed along with the view; the
		// dialog object stays for the next view.
		if (optionMenu != null) {
			optionMenu.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the addObserver in onCreate. Without it EventBus would keep holding this page
		// and calling update after the page is gone.
		com.galsaza.model.event.EventBus.getInstance().deleteObserver(this);
	}

	/** The page's root view, for a page that keeps its own. */
	public void bindRootView(View root) {
		rootView = root;
	}

	/** Back to the page before. */
	void goBack() {
		FragmentActivity activity = getActivity();
		// With no activity the page is detached, and nothing is popped.
		if (activity != null) {
			activity.getSupportFragmentManager().popBackStack();
		}
	}

	/** The header bar in the theme's colours. */
	public void initHeader(View root) {
		View header = root.findViewById(R.id.vheader);
		// Each view is optional; a layout without a header or a title keeps its own colours.
		if (header != null) {
			header.setBackgroundColor(ThemeColors.headerBackground);
		}
		View title = root.findViewById(R.id.vtitle);
		// The title is coloured only when it is a TextView.
		if (title instanceof TextView) {
			((TextView) title).setTextColor(ThemeColors.headerTextColor);
		}
	}

	/** Finds the page's pull-to-refresh list. */
	public void initListView(View root) {
		// These casts need vlist to be a PullableListView and refresh_view to be a
		// PullToRefreshLayout in the page's layout.
		listView = (PullableListView) root.findViewById(R.id.vlist);
		refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.refresh_view);
		setupList(listView);
	}

	/** The list of the view (or the view itself, when it is a list) in the theme's colours. */
	public void setupList(View view) {
		// Accepts either the list itself or a view that contains vlist; DeviceListFragment, for
		// example, passes its ListView directly.
		ListView list = view instanceof ListView ? (ListView) view : (ListView) view.findViewById(R.id.vlist);
		if (list != null) {
			list.setBackgroundColor(ThemeColors.contentBackground);
			list.setDivider(new ColorDrawable(ThemeColors.dividerColor));
			// setDivider resets the divider height to the drawable's intrinsic height, which a
			// ColorDrawable lacks, so the one-pixel height has to be set after it.
			list.setDividerHeight(1);
		}
	}

	/** The text the empty view shows. */
	public void initEmptyView(View root, String text) {
		// Sets the text and EMPTY_TEXT_COLOR on every call; a layout without this text view is
		// left as it is.
		TextView empty = (TextView) root.findViewById(R.id.emtpy_textview);
		if (empty != null) {
			empty.setText(text);
			empty.setTextColor(ThemeColors.EMPTY_TEXT_COLOR);
		}
	}

	/** Shows or hides the empty view of the page. */
	public void showEmptyView(View root, boolean show) {
		View empty = root.findViewById(R.id.emtpy_layout);
		// Prefers the empty layout and falls back to the bare text view for layouts that have only
		// the text view.
		if (empty == null) {
			empty = root.findViewById(R.id.emtpy_textview);
		}
		if (empty != null) {
			// GONE rather than INVISIBLE, so a hidden empty view takes no room from the list.
			empty.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void showEmptyView(boolean show) {
		showEmptyView(rootView, show);
	}

	/** With no content the list is hidden. */
	public void setNoContent(boolean noContent) {
		// Needs rootView to be set. It only toggles the list, so callers show the empty view
		// themselves.
		View list = rootView.findViewById(R.id.vlist);
		if (list != null) {
			list.setVisibility(noContent ? View.GONE : View.VISIBLE);
		}
	}

	/** Shows or hides the progress dialog over the page. */
	public void setLoading(boolean loading) {
		// Without an activity there is no window for the dialog, so the call is skipped.
		if (getActivity() != null) {
			WAApplication.instance.showProgressDialog(getActivity(), loading, WAApplication.instance.getString(R.string.loading));
		}
	}

	/**
	 * Puts a list of songs on a preset key of the speaker. The My Music pages keep no presets (their
	 * preset buttons stay hidden); a page that does overrides this.
	 */
	protected void openPreset(PresetInfo info) {
	}

	// ---- song menu ----------------------------------------------------------------------------

	/** The songs and the one of them the song menu is for. */
	public void setOptionItems(List<SongItem> items, int position) {
		// The list is held by reference, so later changes to it show up when the menu reads it.
		optionItems = items;
		optionPosition = position;
	}

	/** Closes the song menu while it is set up again. */
	public void setOptionMode(boolean shown) {
		// Only false has an effect: any open menu is closed before the next song's data is put in,
		// and true is ignored.
		if (!shown && optionMenu != null) {
			optionMenu.dismiss();
		}
	}

	/** Makes the song menu, once. */
	public void prepareOptionMenu() {
		// A second call does nothing while the dialog exists. With no activity no dialog is made,
		// and showOptionMenu then does nothing.
		if (optionMenu != null || getActivity() == null) {
			return;
		}
		optionMenu = new Dialog(getActivity(), R.style.CustomDialog);
		Window window = optionMenu.getWindow();
		// requestFeature must come before setContentView or the framework throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// Colour 0 gives a transparent window, so only the dlg_song_options layout shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		optionMenu.setContentView(R.layout.dlg_song_options);
		// One listener serves all four entries; onOptionClick tells them apart by view id.
		OptionClickListener listener = new OptionClickListener(this);
		optionMenu.findViewById(R.id.vadd_folder).setOnClickListener(listener);
		optionMenu.findViewById(R.id.valbum).setOnClickListener(listener);
		optionMenu.findViewById(R.id.vartist).setOnClickListener(listener);
		optionMenu.findViewById(R.id.vcancel).setOnClickListener(listener);
	}

	public void setAlbumOptionVisible(boolean visible) {
		albumOptionVisible = visible;
	}

	public void setArtistOptionVisible(boolean visible) {
		artistOptionVisible = visible;
	}

	/** Shows the song menu over the list the song is in. */
	public void showOptionMenu(ListView list) {
		// Needs both prepareOptionMenu and setOptionItems to have run first; if either has not,
		// the call quietly does nothing.
		if (optionMenu == null || optionItems == null) {
			return;
		}
		SongItem song = optionItems.get(optionPosition);
		((TextView) optionMenu.findViewById(R.id.vtitle)).setText(song.title);
		// The flags set before this call decide which entries appear; for example, a song with a
		// blank album gets no album entry.
		optionMenu.findViewById(R.id.valbum).setVisibility(albumOptionVisible ? View.VISIBLE : View.GONE);
		optionMenu.findViewById(R.id.vartist).setVisibility(artistOptionVisible ? View.VISIBLE : View.GONE);
		optionMenu.show();
	}

	/** Does what the tapped entry of the song menu says, then closes it. */
	void onOptionClick(int viewId) {
		// Dismissed first, so the menu closes both on cancel and when the activity is gone.
		optionMenu.dismiss();
		FragmentActivity activity = getActivity();
		if (activity == null || viewId == R.id.vcancel) {
			return;
		}
		// Read at tap time, so it is the song last given to setOptionItems.
		SongItem song = optionItems.get(optionPosition);
		if (viewId == R.id.vadd_folder) {
			// Opens a folder list in pick mode with this song as the target. It is added to the
			// back stack, so back returns here.
			MyMusicFragment folders = new MyMusicFragment();
			folders.setTargetPlaylist(song);
			folders.enablePickMode();
			FragmentNavigator.replaceFragment(activity, R.id.vfrag, folders, true);
		} else if (viewId == R.id.valbum) {
			// The album page and the artist page take the song's own album and artist fields and
			// are pushed the same way.
			AlbumDetailFragment album = new AlbumDetailFragment();
			album.setAlbum(song.album);
			FragmentNavigator.replaceFragment(activity, R.id.vfrag, album, true);
		} else if (viewId == R.id.vartist) {
			ArtistDetailFragment artist = new ArtistDetailFragment();
			artist.setArtist(song.artist);
			FragmentNavigator.replaceFragment(activity, R.id.vfrag, artist, true);
		}
	}
}
