/*
 * Shows the device's local music in four tabs (songs, artists, albums, folders) through one
 * LocalMusicAdapter on a pullable list. Each tab loads its first page synchronously through
 * MusicContentLoader, caches display names in the shared pinyinCache, sorts the result and keeps
 * it in its own list field. Switching back to a tab that already has items reuses that list
 * through ApplyListTask. View changes are posted to handler as the Runnable classes of this
 * package. onActivityCreated needs the list view that initViews set up in onCreateView.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pulltolist.pulltorefresh.pullableview.PullableListView;
import com.galsaza.KaYo.R;
import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.model.localmusic.FolderItem;
import com.galsaza.model.localmusic.FolderPager;
import com.galsaza.storage.DisplayNameStore;
import com.galsaza.utils.text.NameResolver;
import com.galsaza.view.custom_view.SideBar;
import com.galsaza.view.pagesmsccontent.mymusic.BaseFragment;
import com.galsaza.view.pagesmsccontent.mymusic.pinyin.PinyinHelper;

import org.music.loader.ContentPager;
import org.music.loader.MusicContentLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Timer;

import config.AppFlags;

public final class LocalMusicFragment extends BaseFragment
{
	/**
	 * Active tab: 0 songs, 1 artists, 2 albums, 3 folders; the posted tasks and the item listeners
	 * branch on it.
	 */
	int tabIndex;

	private ContentPager musicPager;
	
	ContentPager singerPager;

	ContentPager albumPager;

	RadioButton musicTab;
	
	RadioButton singerTab;

	RadioButton specialTab;

	RadioButton folderTab;

	protected Handler handler = new Handler();

	PinyinHelper pinyinConverter;
	
	SideBar sideBar;

	List<SongItem> musicList;
	
	List<SongItem> singerList;
	
	List<SongItem> albumList;

	List<SongItem> folderList;

	/**
	 * Static, so it is shared by all instances and read by the comparators. Maps a raw title,
	 * artist or album string to its resolved display name; the wrapper serializes each get and
	 * put.
	 */
	public static final Map<String, String> pinyinCache = Collections
			.synchronizedMap(new HashMap<String, String>());

	FolderPager pageState;

	/**
	 * Static copy of the tab; it is set back to 0 on view creation, on stop, by resetSelectedTab
	 * and when a folder is opened.
	 */
	public static int selectedTab = 0;

	private View headerView;

	private Button backButton;

	private TextView titleView;

	private Button moreButton;

	protected TextView emptyView;

	private LinearLayout tabLayout;

	private RadioGroup tabGroup;

	private Resources resources;

	private View sideBarLayout;

	private TextView sideBarHint;

	/**
	 * Every folder entry loaded so far, without repeats by filePath; mergeItems fills it and
	 * collectSongIds searches it.
	 */
	List<SongItem> loadedItems = new ArrayList<SongItem>();

	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
		
		// The root view is inflated once and reused; a reused root is first removed from its old
		// parent, because Android throws when a view that already has a parent is added again.
		if (this.rootView == null)
		{
			this.rootView = inflater.inflate(R.layout.frag_local_music_folder_detail, null);
		}
		else if (this.rootView.getParent() != null)
		{
			((ViewGroup) this.rootView.getParent()).removeView(rootView);
		}

		initViews();
		bindListeners();

		selectedTab = 0;
		
		return this.rootView;
    }
	
	@Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    	
        PullableListView plv = this.listView;
        
		// The adapter exists only from here on, so getAdapter returns null before this point and
		// the loaders do nothing until then.
		LocalMusicAdapter adapter = new LocalMusicAdapter(getActivity());

		adapter.setItemListener(new ItemClickListener(this));
        adapter.setMoreListener(new TabItemClickListener(this));

        plv.setAdapter(adapter);
      
		this.musicPager = new ContentPager(50, 2);
		this.singerPager = new ContentPager(50, 0);
		this.albumPager = new ContentPager(50, 1);

		// Starts on the song tab and loads its first page.
		tabIndex = 0;
		this.loadMusicPage();
    }
	
	/**
	 * Adds the folders of items not loaded yet to the folder list; a folder
	 * whose name is already taken gets a numeric suffix.
	 */
	private List<SongItem> mergeItems(Collection<SongItem> items)
	{
		List<SongItem> newItems = null;

		if (items != null)
		{
			List<SongItem> merged = new ArrayList<SongItem>(items);

			newItems = new ArrayList<SongItem>();

			// First pass: drops items whose filePath is already in loadedItems, so loading the
			// same songs twice adds nothing.
			for (int i = 0; i < merged.size(); i++)
			{
				SongItem item = merged.get(i);
				boolean identical = false;
				for (SongItem songItem : loadedItems)
				{
					if (songItem == null)
					{
						continue;
					}

					FolderItem loadedItem = (FolderItem) songItem;
					if (((FolderItem) item).filePath.equals(loadedItem.filePath))
					{
						identical = true;
						break;
					}
				}

				if (!identical)
				{
					newItems.add(item);
				}
			}

			loadedItems.addAll(newItems);
		}

		// When folderList has items it is used directly, so the counts and additions below change
		// the shown list in place.
		List<SongItem> folders = new ArrayList<SongItem>();

		if (this.folderList != null && this.folderList.size() > 0)
		{
			folders = this.folderList;
		}

		if (newItems != null && newItems.size() > 0)
		{
			for (int i = 0; i < newItems.size(); i++)
			{
				SongItem songItem = newItems.get(i);
				if (songItem == null)
				{
					continue;
				}

				FolderItem newItem = (FolderItem) songItem;
				boolean finished = false;
				int count = 0;
				String currParentId = newItem.folderName;
				// Keeps retrying until the song joins a folder. A match on folderPath adds one to
				// that folder's songCount; a clash on name alone retries with the name plus a
				// counter. For example, a new folder named Music, when Music and Music1 already
				// exist for other paths, is added as Music2.
				while (!finished)
				{
					boolean parentIdExists = false;
					for (int j = 0; j < folders.size(); j++)
					{
						SongItem songItem2 = folders.get(j);
						if (songItem2 == null)
						{
							continue;
						}

						FolderItem folderItem = (FolderItem) songItem2;
						if (newItem.folderPath.equals(folderItem.folderPath))
						{
							folderItem.songCount++;
							finished = true;
							break;
						} else if (currParentId.equals(folderItem.folderName))
						{
							parentIdExists = true;
							count++;
							currParentId = newItem.folderName + count;
							break;
						}
					}

					// No folder matched by path or name, so the song item itself becomes the new
					// folder entry under the name it reached.
					if (!finished && !parentIdExists)
					{
						newItem.songCount++;
						newItem.folderName = currParentId;
						folders.add(newItem);
						finished = true;
					}
				}
			}
		}

		return folders;
	}

	/**
	 * Loads the next page of songs synchronously, sorts all songs by title and posts
	 * MusicListRefreshTask.
	 */
	void loadMusicPage()
	{
		WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));
		
		LocalMusicAdapter adapter = getAdapter();
		
		if (adapter != null)
		{
			Collection<SongItem> items = MusicContentLoader.load(this.musicPager);
			
			WAApplication.instance.showProgressDialog(getActivity(), false, null);
			
			List<SongItem> resultItems = adapter.getItems();

			// Items the adapter already holds are kept, and the new page is appended after them.
			if (resultItems == null || resultItems.size() <= 0)
			{
				resultItems = new ArrayList<SongItem>();
			}
			
			if (items != null)
			{
				resultItems.addAll(items);

				cachePinyin(this.musicPager, items);
			}

			
			Collections.sort(resultItems, new TitleComparator(this));
			
			this.musicList = resultItems;
			
			// pageIndex advances only when the page returned items, so an empty result asks for
			// the same page next time.
			if (null != items && items.size() > 0) {
				this.musicPager.pageIndex = this.musicPager.pageIndex + 1;
			}

			adapter.setLoading(false);
			
			this.handler.post(new MusicListRefreshTask(this, adapter));
		}
	}
	
	@Override
	public void update(Observable observable, Object data)
    {
    	// Only a TYPE_FRAGMENT_HIDE event has an effect; it posts HideFragmentTask on the handler.
    	if (data instanceof ModelEvent)
    	{
    		ModelEvent e = (ModelEvent) data;
    		if (e.getType() == EventType.TYPE_FRAGMENT_HIDE)
    		{
    			if (this.handler != null)
    			{
    				this.handler.post(new HideFragmentTask(this));
    			}
    		}
    	}
    }

	/**
	 * Maps the checked radio button to a tab. A tab whose list already has items is shown again
	 * through ApplyListTask; otherwise its first page is loaded now. The side bar is shown for
	 * tabs 0 to 2 and hidden for folders.
	 */
	void onTabChecked(int checkedId)
	{
		if (checkedId == this.musicTab.getId())
		{
			this.sideBar.setVisibility(View.VISIBLE);
			this.tabIndex = 0;
			selectedTab = 0;
			if (this.musicList != null && this.musicList.size() > 0)
			{
				if (this.handler != null)
				{
					this.handler.post(new ApplyListTask(this, this.musicList, this.tabIndex));
				}
			}
			else
			{
				this.loadMusicPage();
			}
		}
		else if (checkedId == this.singerTab.getId())
		{
			this.sideBar.setVisibility(View.VISIBLE);
			this.tabIndex = 1;
			selectedTab = 1;
			if (this.singerList != null && this.singerList.size() > 0)
			{
				if (this.handler != null)
				{
					this.handler.post(new ApplyListTask(this, this.singerList, this.tabIndex));
				}
			}
			else
			{
				WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));

				LocalMusicAdapter adapter = getAdapter();

				if (adapter != null)
				{
					Collection<SongItem> items = MusicContentLoader.load(this.singerPager);

					WAApplication.instance.showProgressDialog(getActivity(), false, null);

					List<SongItem> resultItems = new ArrayList<SongItem>();

					// Earlier artist items come from singerList here, not from the adapter as on
					// the song tab.
					if (this.singerList != null && this.singerList.size() > 0)
					{
						resultItems = this.singerList;
					}

					if (items != null)
					{
						resultItems.addAll(items);

						cachePinyin(this.singerPager, items);
					}

					Collections.sort(resultItems, new ArtistComparator(this));

					this.singerList = resultItems;

					if (null != items && items.size() > 0) {
						this.singerPager.pageIndex = this.singerPager.pageIndex + 1;
					}

					adapter.setLoading(false);

					this.handler.post(new SingerListRefreshTask(this, adapter));
				}
			}
		}
		else if (checkedId == this.specialTab.getId())
		{
			this.sideBar.setVisibility(View.VISIBLE);
			this.tabIndex = 2;
			selectedTab = 2;
			if (this.albumList != null && this.albumList.size() > 0)
			{
				if (this.handler != null)
				{
					this.handler.post(new ApplyListTask(this, this.albumList, this.tabIndex));
				}
			}
			else
			{
				WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));

				// Only the album branch schedules LoadingTimeoutTask, on its own Timer, 15000 ms
				// later.
				new Timer().schedule(new LoadingTimeoutTask(this), 15000L);

				LocalMusicAdapter adapter = getAdapter();

				if (adapter != null)
				{
					Collection<SongItem> items = MusicContentLoader.load(this.albumPager);

					WAApplication.instance.showProgressDialog(getActivity(), false, null);

					List<SongItem> resultItems = new ArrayList<SongItem>();

					if (this.albumList != null && this.albumList.size() > 0)
					{
						resultItems = this.albumList;
					}

					if (items != null)
					{
						resultItems.addAll(items);

						cachePinyin(this.albumPager, items);
					}

					Collections.sort(resultItems, new AlbumComparator(this));

					this.albumList = resultItems;

					if (null != items && items.size() > 0) {
						this.albumPager.pageIndex = this.albumPager.pageIndex + 1;
					}

					adapter.setLoading(false);

					this.handler.post(new AlbumListRefreshTask(this, adapter));
				}
			}
		}
		else if (checkedId == this.folderTab.getId())
		{
			this.sideBar.setVisibility(View.INVISIBLE);
			this.tabIndex = 3;
			selectedTab = 3;
			if (this.folderList != null && this.folderList.size() > 0)
			{
				if (this.handler != null)
				{
					this.handler.post(new ApplyListTask(this, this.folderList, this.tabIndex));
				}
			}
			else
			{
				WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));

				// Folder paging starts again from a new FolderPager whenever the folder tab loads
				// with an empty list.
				this.pageState = new FolderPager();

				Collection<SongItem> items = MusicContentLoader.loadFolders();

				WAApplication.instance.showProgressDialog(getActivity(), false, null);

				List<SongItem> folders = items == null ? null : mergeItems(items);
				// mergeItems always returns a list, so folders is null only when loadFolders
				// returned null.
				if (folders == null)
				{
					if (this.handler != null)
					{
						this.handler.post(new FolderLoadFailedTask(this));
					}
				}
				else
				{
					this.folderList = folders;

					if (items.size() > 0) {
						this.pageState.pageIndex = this.pageState.pageIndex + 1;
					}

					if (this.handler != null)
					{
						this.handler.post(new ListRefreshTask(this));
					}
				}
			}
		}
	}

	/**
	 * Returns the songId, as a string, of each loaded entry whose folderPath equals folderId; for
	 * example songId 42 becomes "42". Returns an empty list when nothing matches or nothing was
	 * loaded.
	 */
	List collectSongIds(String folderId) {
		List songIds = new ArrayList();
        if ((this.loadedItems != null) && (this.loadedItems.size() > 0)) {
            for (int i = 0; i < this.loadedItems.size(); i++) {
                FolderItem item = (FolderItem)this.loadedItems.get(i);
                if (item.folderPath.equals(folderId)) {
                    songIds.add(item.songId + "");
                }
            }
        }

        return songIds;
	}

	void showEmptyHint()
	{
		this.showEmptyView(true);
	}

	void hideEmptyHint()
	{
		this.showEmptyView(false);
	}

	/**
	 * Caches a display name for each item under the field chosen by sourceType: 2 title, 1 album,
	 * 0 artist; other types cache nothing. DisplayNameStore is checked first, and NameResolver
	 * runs only when it has no name, with its result stored there. Null keys and keys already in
	 * pinyinCache are skipped.
	 */
	private static void cachePinyin(ContentPager contentPager, Collection<SongItem> items)
	{
		for (SongItem item : items)
		{
			if (contentPager == null || item == null)
			{
				continue;
			}
			
			String songKey = null;
			if (contentPager.sourceType == 2)
			{
				songKey = item.title;
			} else if (contentPager.sourceType == 1)
			{
				songKey = item.album;
			} else if (contentPager.sourceType == 0)
			{
				songKey = item.artist;
			}

			if (songKey != null && !pinyinCache.containsKey(songKey))
			{
				String displayName = DisplayNameStore.get(songKey);
				if (displayName == null)
				{
					displayName = NameResolver.resolve(songKey, "");
					if (displayName != null)
					{
						DisplayNameStore.put(songKey, displayName);
					}
				}
				if (displayName != null)
				{
					pinyinCache.put(songKey, displayName);
				}
			}
		}
	}

    /**
     * When the list has header or footer views, ListView wraps the adapter it was given in a
     * HeaderViewListAdapter, so the wrapped adapter is unwrapped here. Returns null while listView
     * is null.
     */
    final LocalMusicAdapter getAdapter()
    {
    	if (this.listView == null)
    	{
    		return null;
    	}
    	else if (this.listView.getAdapter() instanceof HeaderViewListAdapter)
    	{
    		return (LocalMusicAdapter) ((HeaderViewListAdapter) this.listView.getAdapter()).getWrappedAdapter();
    	}
    	else
    	{
    		return (LocalMusicAdapter) this.listView.getAdapter();
    	}
    }
    
	@Override
    public void initViews()
    {
    	this.resources = WAApplication.instance.getResources();
    	
    	this.headerView = this.rootView.findViewById(R.id.vheader);
    	this.backButton = (Button) this.rootView.findViewById(R.id.vback);
    	this.titleView = (TextView) this.rootView.findViewById(R.id.vtitle);
    	this.moreButton = (Button) this.rootView.findViewById(R.id.vmore);
    	// The more button stays hidden unless AppFlags.moreEnabled is set.
    	this.moreButton.setVisibility(View.INVISIBLE);
    	this.initHeader(this.rootView);
    	if (AppFlags.moreEnabled) {
    		this.moreButton.setVisibility(View.VISIBLE);
    	}
    	this.emptyView = (TextView) this.rootView.findViewById(R.id.emtpy_textview);
    	this.tabLayout = (LinearLayout) this.rootView.findViewById(R.id.tabhost_layout);
    	this.tabLayout.setVisibility(View.VISIBLE);
    	this.tabGroup = (RadioGroup) this.rootView.findViewById(R.id.radiogroup);
    	this.musicTab = (RadioButton) this.rootView.findViewById(R.id.radio_one);
    	this.singerTab = (RadioButton) this.rootView.findViewById(R.id.radio_two);
    	this.specialTab = (RadioButton) this.rootView.findViewById(R.id.radio_three);
    	this.folderTab = (RadioButton) this.rootView.findViewById(R.id.radio_four);
    	
    	this.musicTab.setText(this.resources.getString(R.string.msc_mobile_loc_music));
    	this.singerTab.setText(this.resources.getString(R.string.msc_mobile_loc_singer));
    	this.specialTab.setText(this.resources.getString(R.string.msc_mobile_loc_special));
    	this.folderTab.setText(this.resources.getString(R.string.msc_mobile_loc_folder));
    	
    	this.initListView(this.rootView);
    	
    	this.titleView.setText(this.resources.getString(R.string.my_music_phone).toUpperCase());
    	
    	initEmptyView(this.rootView, this.resources.getString(R.string.txt_msg_search_empty));
    	
    	this.showEmptyView(false);
    	
    	this.sideBarLayout = this.rootView.findViewById(R.id.rl_sidebar);
    	this.sideBar = (SideBar) this.rootView.findViewById(R.id.sidrbar);
    	this.sideBarHint = (TextView) this.rootView.findViewById(R.id.dialog);
    	this.sideBarLayout.setVisibility(View.VISIBLE);
 		this.sideBar.setTextView(this.sideBarHint);
 		this.sideBar.setVisibility(View.VISIBLE);
   	}
    
    public void updateItemActions(int position, final List<SongItem> songList)
    {
		this.setOptionItems(songList, position);
		
		setOptionMode(false);
		prepareOptionMenu();

		SongItem songItem = songList.get(position);
		// Album and artist options are offered only when the value is non-null, not blank and not
		// "<UNKNOWN>" in any case.
		if (songItem.album != null && !songItem.album.toUpperCase().equals("<UNKNOWN>") && songItem.album.trim().length() != 0)
        {
			setAlbumOptionVisible(true);
        }
		else
		{
			setAlbumOptionVisible(false);
		}
		
		if (songItem.artist != null && !songItem.artist.toUpperCase().equals("<UNKNOWN>") && songItem.artist.trim().length() != 0)
        {
			setArtistOptionVisible(true);
        }
		else
		{
			setArtistOptionVisible(false);
		}
		
		showOptionMenu(this.listView);
    }

    /**
     * Sets each item's sort key to its title (1), album (2) or artist (3); a null or empty value,
     * or any other type, gives "". The section letter is the first letter of the key's pinyin,
     * upper-cased, when it is A–Z, else "#". For example, pinyin "beijing" gives "B", and "" or
     * "3d" give "#". Items are changed in place and a null list returns null. pinyinConverter is
     * set in onCreate, so this runs only after it.
     */
    List<SongItem> assignSections(List<SongItem> list, int sectionLetterType)
    {
		List<SongItem> sublist = null;
		if (list != null)
		{
			sublist = new ArrayList<SongItem>();
			for (int index = 0; index < list.size(); index++)
			{
				SongItem item = list.get(index);
				String listKey = "";
				if (sectionLetterType == 1)
				{
					listKey = list.get(index).title;
				}
				else if (sectionLetterType == 2)
				{
					listKey = list.get(index).album;
				}
				else if (sectionLetterType == 3)
				{
					listKey = list.get(index).artist;
				}

				if (TextUtils.isEmpty(listKey))
				{
					listKey = "";
				}

				item.setSortKey(listKey);
				
				String pinyin = pinyinConverter.toPinyin(listKey);
				String zMLetter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
				if (zMLetter.matches("[A-Z]"))
				{
					item.setSectionLetter(zMLetter.toUpperCase());
				}
				else
				{
					item.setSectionLetter("#");
				}
				
				sublist.add(item);
			}
		}
		
		return sublist;
    }
    
    @Override
	public void bindListeners()
    {
    	this.backButton.setOnClickListener(new BackClickListener(this));
    	this.moreButton.setOnClickListener(new MoreClickListener(this));
    	
    	this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
    	this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    	
    	this.listView.setOnScrollListener(new ListScrollListener(this));
    }
    
	/** Whether the search it opens lists songs, artists and albums in sections, else in tabs. */
	boolean fullSearch;

	public void setFullSearch(boolean fullSearch)
	{
		this.fullSearch = fullSearch;
	}

    @Override
    public void resetSelectedTab()
    {
    	selectedTab = 0;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	pinyinConverter = PinyinHelper.getInstance();
    }
    
    @Override
    public void onStop()
    {
    	// Resets the shared tab so the next view starts on songs.
    	selectedTab = 0;
    	super.onStop();
    }


}
