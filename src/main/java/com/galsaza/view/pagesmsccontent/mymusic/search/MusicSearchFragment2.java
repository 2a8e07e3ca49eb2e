/*
 * Search screen over local music with three radio tabs, served by localPager, songPager and
 * singerPager. Choosing a tab sets selectedTab, shows a progress dialog and starts a worker
 * thread. The matching show...Results method then loads a page from MusicContentLoader into a
 * fresh list, sorts it and caches display names. It then posts a filter runnable to handler, which
 * applies the search query and feeds the one shared LocalMusicAdapter. A separate cover thread
 * fills coverUrl and posts a redraw. onCreate must build searchDialog and sortHelper before
 * onCreateView runs initViews, bindListeners and applyTheme, and onActivityCreated then attaches
 * the adapter and pagers.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltolist.pulltorefresh.pullableview.PullableListViewWithControl;
import com.galsaza.KaYo.R;
import com.galsaza.adapter.AbstractScrollListener;
import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.storage.DisplayNameStore;
import com.galsaza.utils.ColorHexUtils;
import com.galsaza.view.dlg.SearchDialog;
import com.galsaza.view.pagesmsccontent.mymusic.BaseFragment;
import com.galsaza.view.pagesmsccontent.mymusic.pinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;
import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.utils.text.NameResolver;
import org.music.loader.ContentPager;
import org.music.loader.MusicContentLoader;

public final class MusicSearchFragment2 extends BaseFragment {

    private View headerView;
    private Button backButton = null;
    private Button moreButton = null;
    private TextView titleView = null;
    /**
     * Read by BackClickListener: false pops the back stack, and true switches the host pager to
     * page 0. It changes only through setPagerMode.
     */
    boolean pagerMode = false;
    protected TextView emptyText = null;
    /**
     * Created with the fragment, so it is bound to the looper of the constructing thread. Worker
     * threads post their UI work through it.
     */
    protected Handler handler = new Handler();
    private Resources resources = null;
    /**
     * The filter runnables make this visible when a filter leaves no items and INVISIBLE
     * otherwise. initViews starts it GONE.
     */
    TextView emptyHint = null;

    RelativeLayout searchLayout;
    Button vearch_btn;
    TextView vsearch_msg;
    ImageView vsearch_img;
    private RadioGroup radiogroup;
    RadioButton radio_one = null;
    RadioButton radio_two = null;
    RadioButton radio_three = null;
    private RelativeLayout vsearchbox;
    LinearLayout tabhost_layout;

    /**
     * Current data for each tab. A load replaces the list object instead of editing the shown one,
     * and the filter runnables replace songs and singers with their filtered subset.
     */
    List<SongItem> localSongs = null;
    List<SongItem> songs = null;
    List<SongItem> singers = null;
    ContentPager localPager;
    ContentPager songPager;
    ContentPager singerPager;
    public int viewMode = 0;
    /**
     * 0, 1 or 2 for the checked radio button. The filter runnables pass it to adapter.setMode.
     */
    int selectedTab = 0;
    // resolved display names, keyed by title, album or artist
    public static final Map<String, String> displayNameCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Built in onCreate. bindListeners and the filter runnables use it for the listeners and the
     * query.
     */
    SearchDialog searchDialog;
    /**
     * Converts titles to pinyin in assignSortLetters.
     */
    PinyinHelper sortHelper;

    AbstractScrollListener scrollListener = new ImageScrollListener(MusicSearchFragment2.this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((PullableListViewWithControl) listView).setCanPullDown(false);
        ((PullableListViewWithControl) listView).setCanPullUp(false);

        // One adapter serves all three tabs. getSongAdapter finds it again through listView.
        final LocalMusicAdapter adapter = new LocalMusicAdapter(getActivity());
        adapter.setItemListener(new SearchResultListener(this));
        adapter.setMoreListener(new ItemClickListener(this));
        listView.setAdapter(adapter);

        // The local pager takes its page size from the loader, while the other two fetch 50 items
        // per page.
        localPager = new ContentPager(MusicContentLoader.getPageSize(), 2);
        songPager = new ContentPager(50, 0);
        singerPager = new ContentPager(50, 1);
        selectedTab = 0;
    }

    @Override
    public void applyTheme() {
        // Both branches color the three tabs the same way and reset the highlight to tab 0. The
        // light branch tints the search icon into a bitmap and recolors the header and list. The
        // other branch tints the icon drawable in place.
        if (AppConfig.isLightTheme) {
            Drawable drawable = null;
            drawable = DrawableLoader.loadDrawable("icon_available_search_an");
            if (drawable != null) {
                int color = ThemeColors.ACCENT_COLOR;
                Bitmap bitmap = DrawableTintUtil.tintBitmap(drawable, color);
                if (bitmap != null) {
                    vsearch_img.setImageBitmap(bitmap);
                }
            }

            rootView.findViewById(R.id.vheader).setBackgroundColor(ThemeColors.HEADER_BACKGROUND);
            rootView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
            View vgroupbox = rootView.findViewById(R.id.vgroupbox);
            if (vgroupbox != null) {
                // resources is set in initViews, which onCreateView runs before applyTheme.
                vgroupbox.setBackgroundColor(resources.getColor(R.color.black));
            }
            LinearLayout layout = (LinearLayout) this.rootView.findViewById(R.id.tabhost_layout);
            if (layout != null) {
                layout.setPadding(0, 0, 0, 0);
            }

            searchLayout.setBackgroundColor(ThemeColors.TEXT_COLOR);
            listView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
            // The divider uses the background color, so rows are spaced 2 pixels apart with no
            // visible line.
            listView.setDivider(new ColorDrawable(ThemeColors.BACKGROUND_COLOR));
            listView.setDividerHeight(2);
            radio_one.setTextColor(DrawableTintUtil.createColorStateList(ThemeColors.TEXT_COLOR, ThemeColors.HIGHLIGHT_COLOR));
            radio_two.setTextColor(DrawableTintUtil.createColorStateList(ThemeColors.TEXT_COLOR, ThemeColors.HIGHLIGHT_COLOR));
            radio_three.setTextColor(DrawableTintUtil.createColorStateList(ThemeColors.TEXT_COLOR, ThemeColors.HIGHLIGHT_COLOR));
            this.highlightTab(0);
        } else {
            if (this.emptyText != null) {
                this.emptyText.setTextColor(ThemeColors.EMPTY_TEXT_COLOR);
            }

            this.tabhost_layout.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);

            if (AppConfig.DARK_THEME) {
                this.vearch_btn.setTextColor(ThemeColors.EMPTY_TEXT_COLOR);
            } else {
                this.vearch_btn.setTextColor(ThemeColors.TEXT_COLOR);
            }

            if (this.searchLayout != null) {
                this.searchLayout.setBackgroundColor(ThemeColors.HEADER_BACKGROUND);
            }

            radio_one.setTextColor(DrawableTintUtil.createColorStateList(ThemeColors.TEXT_COLOR, ThemeColors.HIGHLIGHT_COLOR));
            radio_two.setTextColor(DrawableTintUtil.createColorStateList(ThemeColors.TEXT_COLOR, ThemeColors.HIGHLIGHT_COLOR));
            radio_three.setTextColor(DrawableTintUtil.createColorStateList(ThemeColors.TEXT_COLOR, ThemeColors.HIGHLIGHT_COLOR));
            this.highlightTab(0);
            // On tablet layouts, the search icon takes the highlight text color instead of the
            // text color.
            int headerColor = ThemeColors.TEXT_COLOR;
            if(AppConfig.TABLET_LAYOUT) {
                headerColor = ThemeColors.HIGHLIGHT_TEXT_COLOR;
            }

            Drawable drawable = null;
            drawable = DrawableLoader.loadDrawable("icon_available_search_an");
            if (drawable != null) {
                Drawable tintIcon = drawable;

                if (tintIcon != null) {
                    tintIcon = DrawableTintUtil.wrap(tintIcon);
                    if (tintIcon != null) {
                        DrawableCompat.setTint(tintIcon, headerColor) ;
                    }
                }

                if (tintIcon != null) {
                    vsearch_img.setImageDrawable(tintIcon);
                }
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ModelEvent) {
            ModelEvent event = (ModelEvent) data;
            if (event.getType() == EventType.TYPE_FRAGMENT_HIDE) {
                if (handler != null) {
                    handler.post(new AdapterStateUpdater(this));
                }
            }
        }
    }

    void selectTab(int checkedId) {
        // Maps the checked radio id to a tab. selectedTab is set before the load starts because
        // the filter runnable reads it later. An id matching none of the three starts no load and
        // re-highlights the old tab.
        if (checkedId == radio_one.getId()) {
            selectedTab = 0;
            loadLocalSongs();
        } else if (checkedId == radio_two.getId()) {
            selectedTab = 1;
            loadSongs();
        } else if (checkedId == radio_three.getId()) {
            selectedTab = 2;
            loadSingers();
        }
        highlightTab(selectedTab);
    }

    /**
     * Runs on a worker thread. localSongs gets a new list, as the list shown until now is read on
     * the main thread.
     */
    void showLocalSongResults() {
        final LocalMusicAdapter adapter = getSongAdapter();
        if (adapter != null) {
            Collection<SongItem> items = MusicContentLoader.load(localPager);
            // A null result keeps the previous localSongs, which is then re-sorted in place.
            if (items != null) {
                List<SongItem> newSongs = new ArrayList<>();
                newSongs.addAll(items);
                localSongs = newSongs;
                cacheDisplayNames(localPager, items);
            }

            // When the loader returns null on the first load, localSongs starts as an empty list.
            if (localSongs == null) {
                localSongs = new ArrayList<>();
            }
            // Sorting on the worker thread before the post means the filter sees an already
            // ordered list.
            Collections.sort(localSongs, new TitleComparator(this));
            handler.post(new FilterRunnable(this, adapter));

            // show covers
            new Thread(new CoverLoadRunnable(this, adapter)).start();
        }
    }

    // sets each item's sort key and its index letter ("#" when not A-Z)
    List<SongItem> assignSortLetters(List<SongItem> items) {
        // Items are changed in place, and the result holds the same objects in the same order.
        List<SongItem> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SongItem item = items.get(i);
            item.setSortKey(items.get(i).title);
            String pinyin = sortHelper.toPinyin(items.get(i).title);
            // Example: pinyin "zhou" gives "Z", a title starting with a digit fails the regex and
            // gets "#", and an empty pinyin gets "#" directly.
            String letter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                item.setSectionLetter(letter.toUpperCase());
            } else {
                item.setSectionLetter("#");
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Worker-thread load for tab 1. A null result yields an empty list, not the old one. songs is
     * assigned before the filter post and before the cover thread starts, because both read that
     * field. Unlike the singer path, this does not move songPager.pageIndex.
     */
    void showSongResults() {
        final LocalMusicAdapter adapter = getSongAdapter();
        if (adapter != null) {
            Collection<SongItem> items = MusicContentLoader.load(songPager);
            List<SongItem> newSongs2 = new ArrayList<>();
            if (items != null) {
                newSongs2.addAll(items);
                cacheDisplayNames(songPager, items);
            }

            Collections.sort(newSongs2, new ArtistComparator(this));
            songs = newSongs2;
            adapter.setLoading(false);
            handler.post(new FilterSongsRunnable(this, adapter));

            // show covers
            Thread coverThread = new Thread(new SongCoverLoadRunnable(this, adapter));
            coverThread.start();
        }
    }

    void showSingerResults() {
        final LocalMusicAdapter adapter = getSongAdapter();
        if (adapter != null) {
            Collection<SongItem> items = MusicContentLoader.load(singerPager);
            List<SongItem> newSongs3 = new ArrayList<>();
            if (items != null) {
                newSongs3.addAll(items);
                cacheDisplayNames(singerPager, items);
            }
            Collections.sort(newSongs3, new AlbumComparator(this));
            singers = newSongs3;
            // The page index moves on only when the page had items. Example: if page 3 comes back
            // empty or null, the next load asks for page 3 again.
            if (items != null && items.size() > 0) {
                singerPager.pageIndex++;
            }
            adapter.setLoading(false);
            handler.post(new FilterSingersRunnable(this, adapter));

            // show covers
            Thread coverThread = new Thread(new SingerCoverLoadRunnable(this, adapter));
            coverThread.start();
        }
    }

    void loadLocalSongs() {
        // Shows the "please wait" dialog on the calling thread, then moves the load to a new
        // thread. The filter runnable later calls showProgressDialog with false.
        WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));
        new Thread(new ReloadRunnable(this)).start();
    }

    void loadSongs() {
        WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));
        new Thread(new LoadSongsRunnable(this)).start();
    }

    void loadSingers() {
        WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));
        new Thread(new LoadSingersRunnable(this)).start();
    }

    /**
     * Fills displayNameCache for names not already in it. It looks first in DisplayNameStore; on a
     * miss it resolves with NameResolver and writes the answer back to the store. pager.sourceType
     * picks the field: 2 for title, 0 for album, 1 for artist. Any other type or a null name skips
     * the item, and a null resolve result caches nothing, so that name is tried again on the next
     * load.
     */
    private static void cacheDisplayNames(ContentPager pager, Collection<SongItem> items) {
        for (SongItem item : items) {
            if (pager != null && item != null) {
                String name = null;
                int pageType = pager.sourceType;
                if (pageType == 2) {
                    name = item.title;
                } else if (pageType == 0) {
                    name = item.album;
                } else if (pageType == 1) {
                    name = item.artist;
                }

                if (name != null && !displayNameCache.containsKey(name)) {
                    String display = DisplayNameStore.get(name);
                    if (display == null) {
                        display = NameResolver.resolve(name, "");
                        if (display != null) {
                            DisplayNameStore.put(name, display);
                        }
                    }

                    if (display != null) {
                        displayNameCache.put(name, display);
                    }
                }
            }
        }
    }

    /**
     * Returns null before the list exists, which turns each show...Results method into a no-op.
     * When the list has header or footer views, its adapter is a HeaderViewListAdapter, so the
     * real adapter is unwrapped.
     */
    LocalMusicAdapter getSongAdapter() {
        if (listView == null) {
            return null;
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            return (LocalMusicAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        } else {
            return (LocalMusicAdapter) listView.getAdapter();
        }
    }

    void showLoading() {
        setLoading(true);
    }

    void hideLoading() {
        setLoading(false);
    }

    @Override
    public void initViews() {
        // Must come first, because later lines here and applyTheme read resources.
        resources = WAApplication.instance.getResources();
        headerView = rootView.findViewById(R.id.vheader);
        backButton = rootView.findViewById(R.id.vback);
        titleView = rootView.findViewById(R.id.vtitle);
        moreButton = rootView.findViewById(R.id.vmore);
        moreButton.setVisibility(View.INVISIBLE);
        initHeader(rootView);
        emptyText = rootView.findViewById(R.id.emtpy_textview);
        emptyHint = rootView.findViewById(R.id.vemptyHint);
        emptyHint.setVisibility(View.GONE);
        vsearch_msg = rootView.findViewById(R.id.vsearch_msg);
        vsearch_img = rootView.findViewById(R.id.vsearch_img);
        searchLayout = rootView.findViewById(R.id.relayout1);
        vearch_btn = rootView.findViewById(R.id.vearch_btn);

        // The two prompt lines are wrapped in font tags and joined by <br> for Html.fromHtml.
        // ACCENT_FIRST uses the accent and empty-text colors; otherwise the empty-text and text
        // colors are used.
        String oneStr = resources.getString(R.string.my_music_search_available).toString();
        String endStr = resources.getString(R.string.music_search_available_end).toString();

        String firstColor;
        String secondColor;
        if(AppConfig.ACCENT_FIRST) {
            firstColor = ColorHexUtils.toHex(ThemeColors.ACCENT_COLOR);
            secondColor = ColorHexUtils.toHex(ThemeColors.EMPTY_TEXT_COLOR);
        } else {
            firstColor = ColorHexUtils.toHex(ThemeColors.EMPTY_TEXT_COLOR);
            secondColor = ColorHexUtils.toHex(ThemeColors.TEXT_COLOR);
        }
        oneStr = "<font color=" + firstColor + ">" + oneStr + "</font>";
        endStr = "<font color=" + secondColor + ">" + endStr + "</font>";
        String sss = String.format("%s <br> %s", oneStr, endStr);
        vsearch_msg.setText(Html.fromHtml(sss));
        vsearch_msg.setVisibility(View.VISIBLE);
        vsearch_img.setVisibility(View.VISIBLE);

        // The tab bar starts hidden, and a filter runnable reveals it, hiding the prompt, once
        // results arrive.
        tabhost_layout = rootView.findViewById(R.id.tabhost_layout);
        tabhost_layout.setVisibility(View.GONE);
        vsearchbox = rootView.findViewById(R.id.vsearch_box);
        radiogroup = rootView.findViewById(R.id.radiogroup);
        radio_one = rootView.findViewById(R.id.radio_one);
        radio_two = rootView.findViewById(R.id.radio_two);
        radio_three = rootView.findViewById(R.id.radio_three);

        radio_one.setText(resources.getString(R.string.msc_mobile_loc_music));
        radio_two.setText(resources.getString(R.string.msc_mobile_loc_singer));
        radio_three.setText(resources.getString(R.string.msc_mobile_loc_special));
        this.initListView(rootView);

        titleView.setText(resources.getString(R.string.title_search).toUpperCase());
        initEmptyView(rootView, resources.getString(R.string.txt_msg_search_empty));
        setLoading(false);
    }

    /**
     * Opens the options menu for the tapped item. The album and artist options appear only when
     * that field is non-null, not blank and not "<UNKNOWN>" in any letter case. Example: the
     * artist "<unknown>" hides the artist option.
     */
    public void onSongSelected(final int position, final List<SongItem> items) {
        setOptionItems(items, position);
        setOptionMode(false);
        prepareOptionMenu();
        SongItem tmpSong = items.get(position);
        if (tmpSong.album != null && !tmpSong.album.toUpperCase().equals("<UNKNOWN>") && tmpSong.album.trim().length() != 0) {
            setAlbumOptionVisible(true);
        } else {
            setAlbumOptionVisible(false);
        }

        if (tmpSong.artist != null && !tmpSong.artist.toUpperCase().equals("<UNKNOWN>") && tmpSong.artist.trim().length() != 0) {
            setArtistOptionVisible(true);
        } else {
            setArtistOptionVisible(false);
        }
        showOptionMenu(listView);
    }

    public void setPagerMode(boolean pagerMode) {
        this.pagerMode = pagerMode;
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        radiogroup.setOnCheckedChangeListener(new TabCheckListener(this));
        searchDialog.setActionListener(new MenuActionListener(this));
        vsearchbox.setOnClickListener(new ViewClickListener(this));
        searchDialog.setOnDismissListener(new DismissListener(this));
        listView.setOnScrollListener(this.scrollListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchDialog = new SearchDialog(getActivity(), "my_music_search");
        sortHelper = PinyinHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused across calls. On a later call it is detached from its old
        // parent first, since a view may have only one parent. The views are still looked up
        // again, the listeners rebound and the theme reapplied each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_normal_local_music_folder_detail_search, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        initViews();
        bindListeners();
        applyTheme();
        return rootView;
    }

    /**
     * The tinted tab drawable is built once and cached. Each call clears all three backgrounds and
     * gives the drawable only to the tab at position 0, 1 or 2, so any other value leaves no tab
     * marked.
     */
    private void highlightTab(int position) {
        final int highlightColor = ThemeColors.ACCENT_COLOR;
        if(tabDrawable == null) {
            tabDrawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.select_tabs_radiobtn_color)) ;
            Drawable drawable = tabDrawable;
            DrawableCompat.setTint(drawable, highlightColor) ;
        }

        radio_one.setBackground(null);
        radio_two.setBackground(null);
        radio_three.setBackground(null);
        if (tabDrawable != null) {
            if (position == 0) {
                radio_one.setBackground(tabDrawable);
            } else if (1 == position) {
                radio_two.setBackground(tabDrawable);
            } else if (2 == position) {
                radio_three.setBackground(tabDrawable);
            }
        }
    }

    /**
     * Created lazily by highlightTab, then shared by whichever tab is highlighted.
     */
    Drawable tabDrawable = null;
}
