/*
 * Searches the local music library by song, artist and album. The screen starts on a prompt;
 * showSearchBox swaps it for a text box and raises the keyboard, and startSearch hides the result
 * body and runs a SearchTask on a new thread. Each of the three synchronized load methods loads
 * through MusicContentLoader with its own ContentPager, caches display names in the static
 * nameCache, sorts its results, stores them and posts a task to uiHandler. The finish methods
 * clear each section's searching flag, and the empty-state task is posted only when all three
 * flags are clear.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import config.AppConfig;
import config.ThemeColors;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.localmusic.SearchLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.service.PlayQueueService;
import com.galsaza.storage.DisplayNameStore;
import com.galsaza.utils.ColorHexUtils;
import com.galsaza.utils.text.NameResolver;
import com.galsaza.view.custom_view.ClearEditText;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.mymusic.BaseFragment;
import com.galsaza.view.pagesmsccontent.mymusic.pinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Timer;

import org.music.loader.ContentPager;
import org.music.loader.MusicContentLoader;

public final class MusicSearchFragment extends BaseFragment {
	
	/**
	 * Static and synchronized, so every instance and the loading threads share it safely per call.
	 * It maps a raw title, artist or album string to its display name, and this class never
	 * removes entries.
	 */
	public static final Map<String,String> nameCache = Collections.synchronizedMap(new HashMap<String,String>());
	
	SearchLoader songLoader;
	/**
	 * Set when loadSongs starts and cleared by finishSongSearch; finishSearch waits until this and
	 * the artist and album flags are all false.
	 */
	boolean songSearching;
	int songPage;
	private Button headerBackButton = null;
	private Button moreButton = null;
	private TextView titleView = null;
	protected TextView emptyView = null;
    protected Handler uiHandler = new Handler();
    private View header;
    RelativeLayout contentLayout;
    private Button searchButton;
    RelativeLayout searchToast;
    private TextView searchMsg;
    private TextView searchMsgSecond;
    private ImageView searchImage;
    private int pageOffset = 0;
    private RelativeLayout searchBox;
    /**
     * The three pagers are created in onActivityCreated and stay null before it, so no load may
     * run earlier.
     */
    private ContentPager songQuery;
    private ContentPager artistQuery;
    private ContentPager albumQuery;
    TextView songMore;
    TextView artistMore;
    TextView albumMore;
    boolean artistSearching;
    boolean albumSearching;    
    SearchLoader artistLoader;
    SearchLoader albumLoader;
    /**
     * loadSongs replaces this list rather than filling it, while clearSearch empties it in place.
     */
    List<SongItem> songResults = null;
    List<SongItem> artistResults = null;
    List<SongItem> albumResults = null;
    ViewGroup lineContent = null;
    ListView songList;
    ListView artistList;
    ListView albumList = null;
    int artistPage;
    int albumPage = 0;
    RelativeLayout searchContainer;
    private Button searchBackButton = null;
    private TextView cancelText = null;
    ClearEditText searchInput;
    /**
     * True after clearSearch and false again once showSearchBox runs.
     */
    boolean searchCleared = false;
    /**
     * Chooses how goBack leaves: a pager page switch when true, a back-stack pop otherwise.
     */
    boolean fromPager = false;
    /**
     * Every load method sends it message 8 before querying.
     */
    private Handler loadHandler = new VisibilityHandler(this);
    private boolean loaded = false;
    private TextView songHeader;
    private TextView artistHeader;
    private TextView albumHeader;
    
    private Resources resources = null;
    
    /**
     * Set by requestShowSearch; applyTheme opens the search box whenever it is true.
     */
    boolean showOnResume;
    
    PinyinHelper pinyinHelper;
    

    public final void requestShowSearch() {
    	showOnResume = true;
    }
    
    public final void setFromPager() {
    	fromPager = true;
    }

    /**
     * Option items are set before the menu is prepared. The artist and album options are hidden
     * when the field is null, blank or "<unknown>" in any case: for example, "<Unknown>"
     * upper-cases to "<UNKNOWN>", so it is hidden. The menu is anchored to songList.
     */
    public final void showItemDetail(int i, List<SongItem> list) {
    	hideKeyboard();
    	setOptionItems(list, i);
    	setOptionMode(false);
    	prepareOptionMenu();
        SongItem item = list.get(i);
        
        if(item.artist==null || item.artist.toUpperCase().equals("<UNKNOWN>") || item.artist.trim().length()==0) {
        	setArtistOptionVisible(false);
        } else {
        	setArtistOptionVisible(true);
        }        
        
        if(item.album==null || item.album.toUpperCase().equals("<UNKNOWN>") || item.album.trim().length()==0) {
        	setAlbumOptionVisible(false);
        } else {
        	setAlbumOptionVisible(true);
        }
        showOptionMenu(songList);
    }

    @Override
	public final void initViews() {
    	this.resources = WAApplication.instance.getResources();
        header = rootView.findViewById(R.id.vheader);
        headerBackButton = (Button) rootView.findViewById(R.id.vback);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.relayout1);
        searchButton = (Button) rootView.findViewById(R.id.vearch_btn);
    	titleView = (TextView) rootView.findViewById(R.id.vtitle);
        moreButton = (Button) rootView.findViewById(R.id.vmore);
        moreButton.setVisibility(View.INVISIBLE);
        initHeader(rootView);
        searchToast = (RelativeLayout)rootView.findViewById(R.id.vsearch_Toast);
        searchMsg = (TextView) rootView.findViewById(R.id.vsearch_msg);
        searchMsgSecond = (TextView) rootView.findViewById(R.id.vsearch_msg_2);
        searchImage = (ImageView) rootView.findViewById(R.id.vsearch_img);
        emptyView = (TextView) rootView.findViewById(R.id.emtpy_textview);
    	
        songHeader = (TextView)rootView.findViewById(R.id.search_song_header);
        artistHeader = (TextView)rootView.findViewById(R.id.search_artist_header);
        albumHeader = (TextView)rootView.findViewById(R.id.search_album_header);
        songMore = (TextView)rootView.findViewById(R.id.tv_song_more);
        artistMore = (TextView)rootView.findViewById(R.id.tv_artist_more);
        albumMore = (TextView)rootView.findViewById(R.id.tv_album_more);
        
        String s = resources.getString(R.string.my_music_search_available).toString();
        lineContent = (ViewGroup)rootView.findViewById(R.id.line_content);
        songList = (ListView) rootView.findViewById(R.id.list_view_song);
        artistList = (ListView) rootView.findViewById(R.id.list_view_artist);
        albumList = (ListView) rootView.findViewById(R.id.list_view_album);
        
        // onCreateView calls applyTheme right after initViews, so this combined text is replaced
        // there by the themed first line.
        searchMsg.setText(Html.fromHtml(String.format("%s <br> %s", s, (new StringBuilder()).append("<font color=#999999>").append(resources.getString(R.string.music_search_available_end).toString()).append("</font>").toString())));
		searchToast.setVisibility(View.VISIBLE);
		searchBox = (RelativeLayout)rootView.findViewById(R.id.vsearch_box);
        
        titleView.setText(resources.getString(R.string.my_music_phone).toUpperCase());
        initEmptyView(rootView, resources.getString(R.string.txt_msg_search_empty_new));
        setLoading(false);
        
        
        searchContainer = (RelativeLayout) rootView.findViewById(R.id.rl_search_container);
    	searchBackButton = (Button) rootView.findViewById(R.id.btn_back);
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);
        searchInput = (ClearEditText) rootView.findViewById(R.id.et_input);
        
        headerBackButton.setBackgroundResource(R.drawable.select_icon_menu_back);
        searchInput.setVisibility(View.VISIBLE);
        
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The view is inflated once and reused. On reuse it is first detached from its old parent,
    	// because a view with a parent cannot be added to another one.
    	if(rootView==null) {
    		rootView = inflater.inflate(R.layout.frag_new_normal_local_music_search, null);
    	} else if (rootView.getParent() != null) {
    		((ViewGroup) rootView.getParent()).removeView(rootView);
    	}
    	// The view lookups, listeners and theme are rerun every time the view is created or
    	// reused.
    	initViews();
    	bindListeners();
    	applyTheme();
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Query types: 2 = titles, 0 = artists, 1 = albums
        songQuery = new ContentPager(MusicContentLoader.getPageSize(), 2);
        artistQuery = new ContentPager(50, 0);
        albumQuery = new ContentPager(50, 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        pinyinHelper = PinyinHelper.getInstance();
    }

    @Override
    public final void update(Observable observable, Object obj) {
        if (obj instanceof ModelEvent) {
            EventType type = EventType.TYPE_FRAGMENT_HIDE;
        }
    }

    @Override
    public final void applyTheme() {
        // Both colors become hex strings for the HTML font tags below.
        String hex = ColorHexUtils.toHex(ThemeColors.fontColor);
        String hex2 = ColorHexUtils.toHex(ThemeColors.accentColor);
        String s = resources.getString(R.string.my_music_search_available).toString();
        searchMsg.setText(Html.fromHtml((new StringBuilder()).append("<font color=").append(hex).append(">").append(s).append("</font>").toString()));
        searchMsgSecond.setText(Html.fromHtml((new StringBuilder()).append("<font color=").append(hex2).append(">").append(resources.getString(R.string.music_search_available_end).toString()).append("</font>").toString()));
        int i = ThemeColors.accentColor;
        if (AppConfig.TABLET_LAYOUT)
            i = ThemeColors.accentColor;
        WAApplication _tmp = WAApplication.instance;
        // The icon is loaded by name and tinted with the accent color, and it is set only when
        // loading and wrapping both give a drawable.
        Drawable d = DrawableLoader.loadDrawable("icon_available_search_an");
        if (d != null)
        {
            WAApplication _tmp1 = WAApplication.instance;
            Drawable drawable;
            d = DrawableTintUtil.wrap(d);
            if (d != null)
            {
                DrawableCompat.setTint(d, i);
                drawable = d;
            } else
            {
                drawable = null;
            }
            if (drawable != null)
                searchImage.setImageDrawable(drawable);
        }
        // In this mode, searchMsg loses its HTML and gets plain text. Unit 0 is
        // TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
        if (AppConfig.SHOW_NO_TITLE)
        {
            songHeader.setTextColor(ThemeColors.headerTextColor);
            artistHeader.setTextColor(ThemeColors.headerTextColor);
            albumHeader.setTextColor(ThemeColors.headerTextColor);
            songMore.setTextColor(ThemeColors.headerTextColor);
            artistMore.setTextColor(ThemeColors.headerTextColor);
            albumMore.setTextColor(ThemeColors.headerTextColor);
            contentLayout.setBackgroundColor(ThemeColors.accentColor);
            titleView.setTextSize(0, getResources().getDimension(R.dimen.ts_20));
            searchMsg.setTextSize(0, getResources().getDimension(R.dimen.ts_bigger));
            searchMsg.setTextColor(ThemeColors.fontColor);
            searchMsg.setText(resources.getString(R.string.my_music_search_available).toString());
            searchButton.setTextSize(0, getResources().getDimension(R.dimen.ts_15));
        }
        if (showOnResume) {
        	showSearchBox();
        }
    }

    /**
     * Swaps the prompt and content for the search box and clears searchCleared. The keyboard is
     * shown by KeyboardShowTask on a new Timer's thread 300 ms later.
     */
    final void showSearchBox() {
        searchCleared = false;
        searchContainer.setVisibility(View.VISIBLE);
        lineContent.setVisibility(View.VISIBLE);
        searchToast.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        showEmptyView(rootView, false);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        (new Timer()).schedule(new KeyboardShowTask(this), 300L);
    }


    /**
     * Synchronized on the fragment, so the three loads of one instance never overlap.
     * MusicContentLoader.load blocks, so the view work is handed to uiHandler through
     * SongSearchTask. Results are sorted with SongComparator.
     */
    final synchronized void loadSongs() {
        songSearching = true;
        songLoader = new SearchLoader(getActivity());
        loadHandler.sendEmptyMessage(8);
        // load may give null, in which case the previous songResults is kept.
        Collection<SongItem> list = MusicContentLoader.load(songQuery);
        if(list!=null) {
        	List<SongItem> results = new ArrayList<SongItem>();        
	 	 	results.addAll(list);
	 	 	
	 	 	// A new list, as the album and artist loads make: the one shown until now is read on
	 	 	// the main thread.
	 	 	songResults = results;
	 	 	cacheDisplayNames(songQuery, list);
        }
        
	 	SongComparator songComparator = new SongComparator(this);
        // If the first query returns null, songResults starts as an empty list.
        if (songResults == null) {
        	songResults = new ArrayList<SongItem>();
        }
        Collections.sort(songResults,  songComparator);
        
        uiHandler.post(new SongSearchTask(this));
    }

    /**
     * Unlike loadSongs, this always installs a new list, which is empty when load gives null; it
     * is sorted by AlbumKeyComparator before it is published.
     */
    final synchronized void loadAlbums() {
        albumSearching = true;
        albumLoader = new SearchLoader(getActivity());
        loadHandler.sendEmptyMessage(8);
        Collection<SongItem> list = MusicContentLoader.load(albumQuery);
        List<SongItem> albums = new ArrayList<SongItem>();
    	if(list!=null) {
    		albums.addAll(list);
    		cacheDisplayNames(albumQuery, list);
    	}
    	
    	AlbumKeyComparator albumKeyComparator = new AlbumKeyComparator(this);
    	Collections.sort(albums, albumKeyComparator);
    	
    	
    	albumResults = albums;
    	
        // Like the song and artist pagers, the album pager stays on its first page: each keyword
        // searches the whole library again.
    	
        uiHandler.post(new AlbumSearchTask(this));
        
    }

    /**
     * This works the same way as loadAlbums, with the artist pager, ArtistKeyComparator and
     * ArtistSearchTask.
     */
    final synchronized void loadArtists() {
        artistSearching = true;
        artistLoader = new SearchLoader(getActivity());
        loadHandler.sendEmptyMessage(8);
        Collection<SongItem> list = MusicContentLoader.load(artistQuery);
        List<SongItem> artists = new ArrayList<SongItem>();
    	if(list!=null) {
    		artists.addAll(list);
    		cacheDisplayNames(artistQuery, list);
    	}
    	
    	ArtistKeyComparator artistKeyComparator = new ArtistKeyComparator(this);
    	Collections.sort(artists, artistKeyComparator);
    	
    	
    	artistResults = artists;
        uiHandler.post(new ArtistSearchTask(this));
        
    }
    
    // Caches a display name for each result, keyed by the field that matches the query type.
    private static void cacheDisplayNames(ContentPager cp, Collection<SongItem> col) {
        for (SongItem result : col) {
            if (cp != null && result != null) {
                String orig = null;
                int ptype = cp.sourceType;
                if (ptype == 2) {
                    orig = result.title;
                } else if (ptype == 0) {
                    orig = result.artist;
                } else if (ptype == 1) {
                    orig = result.album;
                }
                
                if (orig != null && !MusicSearchFragment.nameCache.containsKey(orig)) {
                    String name = DisplayNameStore.get(orig);
                    if (name == null) {
                        name = NameResolver.resolve(orig, "");
                        if (name != null) {
                            DisplayNameStore.put(orig, name);
                        }
                    }
                    if (name != null) {
                        MusicSearchFragment.nameCache.put(orig, name);
                    }
                }
            }            
        }
        
    }

    final void hideKeyboard() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the window token of the
        // decor view hides the keyboard whichever view has focus.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    protected final void playList(int index, List<SongItem> list) {
    	hideKeyboard();
    	// The object passed to PlayQueueService.play is filled with fixed values; only the list
    	// and the start index vary.
    	org.teleal.cling.support.c.a.b.e.a_2 plc = new org.teleal.cling.support.c.a.b.e.a_2();
        plc.b = org.teleal.cling.support.c.a.f.a_2.b;
        plc.c = org.teleal.cling.support.c.a.f.a_2.b;
        plc.d = "";
        plc.j = false;
   	
    	PlayQueueService.play(plc, list, index, new Object[0]);
    	// The cast throws ClassCastException when the host is not a MusicContentPagersActivity.
    	BottomPlayFragment.setPanelExpanded((MusicContentPagersActivity)getActivity(), true);
    }

    void goBack() {
        if (fromPager) {
            if (getActivity() instanceof MusicContentPagersActivity) {
                ((MusicContentPagersActivity) getActivity()).showPage(0);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null && activity.getSupportFragmentManager() != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * The lists are cleared in place and the adapters detached before the search UI is hidden. Any
     * exception during that teardown is printed, and the prompt is still restored.
     */
    void clearSearch() {
        searchCleared = true;
        searchInput.setText("");
        try {
            if (songResults != null) {
                songResults.clear();
            }
            if (artistResults != null) {
                artistResults.clear();
            }
            if (albumResults != null) {
                albumResults.clear();
            }
            if (songList != null) {
                rootView.findViewById(R.id.rl_song_more).setVisibility(View.GONE);
                songList.setAdapter(null);
            }
            if (artistList != null) {
                rootView.findViewById(R.id.rl_artist_more).setVisibility(View.GONE);
                artistList.setAdapter(null);
            }
            if (albumList != null) {
                rootView.findViewById(R.id.rl_album_more).setVisibility(View.GONE);
                albumList.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideKeyboard();
        searchInput.clearFocus();
        searchContainer.setVisibility(View.GONE);
        lineContent.setVisibility(View.GONE);
        searchToast.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        showEmptyView(rootView, false);
    }

    void startSearch() {
        rootView.findViewById(R.id.vbody).setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        // Each call starts a new thread. Overlapping searches are serialized only by the
        // synchronized load methods.
        new Thread(new SearchTask(this)).start();
    }

    // Gives each item a section letter A-Z from its title's pinyin, '#' otherwise.
    List buildIndexedList(List list) {
        List indexed = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SongItem item = (SongItem) list.get(i);
            item.setSortKey(((SongItem) list.get(i)).title);
            // Only the first pinyin character is used; a title whose pinyin is empty goes under "#".
            String pinyin = pinyinHelper.toPinyin(((SongItem) list.get(i)).title);
            String letter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                item.setSectionLetter(letter.toUpperCase());
            } else {
                item.setSectionLetter("#");
            }
            indexed.add(item);
        }
        return indexed;
    }

    void attachResultListeners(SearchLoader loader) {
        // A null loader is ignored.
        if (loader != null) {
            loader.setClickListener(new ItemTypeListener(this));
            loader.setActionListener(new ResultListener(this));
        }
    }

    void postResultsRefresh() {
        if (uiHandler != null) {
            uiHandler.post(new ResultsRefreshTask(this));
        }
    }

    void showLoading() {
        setLoading(true);
    }

    void hideLoading() {
        setLoading(false);
    }


    Handler refreshHandler = new LoadStatusHandler(this);
    @Override
    public final void bindListeners() {
    	headerBackButton.setOnClickListener(new HeaderBackClickListener(this));
    	cancelText.setOnClickListener(new EditToggleListener(this));
		searchBox.setOnClickListener(new ReloadClickListener(this));
		songMore.setOnClickListener(new PlayAllClickListener(this));
		artistMore.setOnClickListener(new ArtistMoreClickListener(this));
		albumMore.setOnClickListener(new AlbumMoreClickListener(this));
		searchBackButton.setOnClickListener(new SearchBackClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
        
    }

    // ---- steps of a search, called from its tasks and handlers --------------------------------

    /** Shows the result sections. */
    static void showResults(MusicSearchFragment fragment) {
        fragment.rootView.findViewById(R.id.vbody).setVisibility(View.VISIBLE);
        fragment.showEmptyView(fragment.rootView, false);
    }

    /** Shows that nothing matched. */
    static void showEmptyView(MusicSearchFragment fragment) {
        fragment.rootView.findViewById(R.id.vbody).setVisibility(View.GONE);
        fragment.showEmptyView(fragment.rootView, true);
    }

    /** Waits for the three sections of the next search. */
    static void resetPaging(MusicSearchFragment fragment) {
        fragment.songPage = 0;
        fragment.artistPage = 0;
        fragment.albumPage = 0;
    }

    static void bindSongs(MusicSearchFragment fragment) {
        // A section's list is hidden when its results are null or empty.
        fragment.songList.setVisibility(isEmpty(fragment.songResults) ? View.GONE : View.VISIBLE);
    }

    static void bindArtists(MusicSearchFragment fragment) {
        fragment.artistList.setVisibility(isEmpty(fragment.artistResults) ? View.GONE : View.VISIBLE);
    }

    static void bindAlbums(MusicSearchFragment fragment) {
        fragment.albumList.setVisibility(isEmpty(fragment.albumResults) ? View.GONE : View.VISIBLE);
    }

    private static boolean isEmpty(List<SongItem> results) {
        return results == null || results.isEmpty();
    }

    /** A section's list gets the listeners of the search. */
    static void updateAdapter(MusicSearchFragment fragment, SearchLoader loader) {
        fragment.attachResultListeners(loader);
    }

    /** The matching songs with their index letters. */
    static List<SongItem> filterSongs(MusicSearchFragment fragment, List<SongItem> songs) {
        return fragment.buildIndexedList(songs);
    }

    static void finishSongSearch(MusicSearchFragment fragment) {
        fragment.songSearching = false;
        finishSearch(fragment);
    }

    static void finishArtistSearch(MusicSearchFragment fragment) {
        fragment.artistSearching = false;
        finishSearch(fragment);
    }

    static void finishAlbumSearch(MusicSearchFragment fragment) {
        fragment.albumSearching = false;
        finishSearch(fragment);
    }

    /** Once all three sections are in, shows them or that nothing matched. */
    private static void finishSearch(MusicSearchFragment fragment) {
        if (!fragment.songSearching && !fragment.artistSearching && !fragment.albumSearching) {
            fragment.uiHandler.post(new EmptyStateTask(fragment));
        }
    }

    static void openSearch(MusicSearchFragment fragment) {
        fragment.showSearchBox();
    }

    /**
     * Goes back to the prompt by clearing the search.
     */
    static void reload(MusicSearchFragment fragment) {
        fragment.clearSearch();
    }
}
