/*
 * Shows the user's music folders with song counts and lets the user browse, pick, create, rename
 * and delete them. onCreate builds the folder DAO and song manager; onCreateView inflates the
 * layout and then runs initViews, bindListeners and applyTheme in that order. The listener classes
 * in this package read and change the fragment's package-private fields directly. The list
 * switches between a read-only MusicMenuAdapter from populateFolders and an editable
 * MyMusicEditAdapter from showEditList, while editMode, pickMode and targetPlaylist decide what a
 * tap does. Model events arriving through update trigger a folder reload posted on the handler.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import config.AppConfig;
import config.ThemeColors;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.FavoriteManager;
import com.galsaza.action.MusicFolderDao;
import com.galsaza.app.WAApplication;
import com.galsaza.adapter.MusicMenuAdapter;
import com.galsaza.adapter.MyMusicEditAdapter;
import com.galsaza.model.MusicMenuItem;
import com.galsaza.model.PlaylistInfo;
import com.galsaza.model.SongItem;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.utils.ColorHexUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.EditAliasDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

/**
 * 我的音乐
 */
public final class MyMusicFragment extends BaseFragment {

    /**
     * Set in initViews from the application; the listeners read strings and drawables from it, so
     * they work only after initViews.
     */
    Resources resources = null;

    /**
     * Created in onCreate, so it exists before initViews calls populateFolders.
     */
    MusicFolderDao folderManager;
    FavoriteManager songManager;
    /**
     * The entry that pick-mode taps add to a folder; while null those taps do nothing.
     */
    SongItem targetPlaylist;


    View rootView;
    View headerView;
    Button backButton;
    TextView titleView;
    Button moreButton;
    ListView listView;
    TextView playlistLabel;
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyText;
    TextView emptyTipText;
    Drawable emptyIcon;

    /**
     * Null until showEditList first runs; the create listeners append to it.
     */
    List<PlaylistInfo> songs = null;


    String title = "";

    final boolean fixedMode = false;

    /**
     * Reset to false in initViews and flipped only by EditModeClickListener.
     */
    boolean editMode;

    /**
     * Set only by enablePickMode and never cleared here; while set, taps add targetPlaylist
     * instead of opening folders.
     */
    boolean pickMode;


    @Override
    public final void bindListeners() {
        setupList(listView);
        moreButton.setOnClickListener(new EditModeClickListener(this));
        backButton.setOnClickListener(new BackOrAddClickListener(this));
        listView.setOnItemClickListener(new SongItemClickListener(this));
    }

    public final void enablePickMode() {
        pickMode = true;
    }


    /**
     * Tints the empty-state icon and applies the colors and text sizes chosen by the config flags;
     * it needs the views found by initViews.
     */
    @Override
    public final void applyTheme() {
        // Uses the icon tint color, or the highlight color on tablet layouts; a null icon skips
        // tinting.
        if (emptyIcon != null) {
            int tintColor = ThemeColors.ICON_TINT;
            if(AppConfig.TABLET_LAYOUT) {
                tintColor = ThemeColors.HIGHLIGHT_COLOR;
            }
            Drawable wrapped = DrawableTintUtil.mutateDrawable(emptyIcon);
            if (wrapped != null) {
                DrawableCompat.setTint(wrapped, tintColor);
            }
            if(wrapped != null && emptyImage != null) {
                emptyImage.setImageDrawable(wrapped);
            }
        }

        rootView.findViewById(R.id.emtpy_layout).setBackgroundColor(
            this.resources.getColor(R.color.transparent)
        );

        // In high contrast with dark mode, the image is replaced by a bitmap tinted with the
        // highlight color, overriding the drawable set above.
        if(AppConfig.HIGH_CONTRAST) {
            emptyText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            if(AppConfig.DARK_MODE) {
                Bitmap bitmap = DrawableTintUtil.tintBitmap(emptyIcon, ThemeColors.HIGHLIGHT_COLOR);
                if (bitmap != null && emptyImage != null) {
                    emptyImage.setImageBitmap(bitmap);
                }
            }
        } else {
            if(AppConfig.SHOW_NO_TITLE) {
                // getDimension returns pixels, so sizes are applied with COMPLEX_UNIT_PX to avoid
                // scaling them twice.
                float titleSize = getResources().getDimension(R.dimen.ts_20);
                float bigTextSize = getResources().getDimension(R.dimen.ts_bigger);
                float emptyTextSize = getResources().getDimension(R.dimen.ts_15);

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
                emptyTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);

                headerView.setBackgroundColor(ThemeColors.HEADER_BACKGROUND);
                rootView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
            } else {
                playlistLabel.setTextColor(ThemeColors.TEXT_COLOR);
            }
        }

    }

    /**
     * Needs rootView to be inflated and onCreate to have run, because it looks up views in
     * rootView and populateFolders reads folderManager.
     */
    @Override
    public final void initViews() {
        resources = WAApplication.instance.getResources();

        this.headerView = rootView.findViewById(R.id.vheader);

        listView = (ListView) rootView.findViewById(R.id.vlist);
        titleView = (TextView) rootView.findViewById(R.id.vtitle);
        backButton = (Button) rootView.findViewById(R.id.vback);
        moreButton = (Button) rootView.findViewById(R.id.vmore);
        moreButton.setVisibility(View.VISIBLE);
        playlistLabel = (TextView) rootView.findViewById(R.id.tv_playlist_label);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emtpy_layout);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_empty);
        emptyText = (TextView) rootView.findViewById(R.id.emtpy_textview);
        emptyTipText = (TextView) rootView.findViewById(R.id.emtpy_textview_tip2);

        emptyIcon = com.galsaza.resources.DrawableLoader.loadDrawable(
            "sourcemanage_mymusic_008_an"
        );

        emptyText.setText(resources.getString(R.string.my_music_no_playlists));
        emptyText.setTextColor(ThemeColors.TEXT_COLOR);

        // The tip is tip_1 with tip_2 formatted into it, then an inline image tag, then tip_3,
        // rendered as HTML below.
        String text = WAApplication.instance.getResources().getString(R.string.my_music_tip_1);
        String mymusicAllSongs = WAApplication.instance.getResources().getString(R.string.my_music_tip_2);
        text = String.format(text, mymusicAllSongs);
        String img = " <img src='2130838922'/> ";

        String s3 = WAApplication.instance.getResources().getString(R.string.my_music_tip_3);
        // Stays empty if the built text is empty, so the tip then renders as nothing.
        String textImg = "";
        text = text + img + s3;

        if (!StringUtils.isEmpty(text)) {
            // highlight colored text
            String colorHex;
            // Dark mode uses the dark text color; both other branches use the highlight color.
            if (AppConfig.DARK_MODE) {
                colorHex = ColorHexUtils.toHex(ThemeColors.DARK_TEXT_COLOR);
            } else if(AppConfig.SHOW_NO_TITLE) {
                colorHex = ColorHexUtils.toHex(ThemeColors.HIGHLIGHT_COLOR);
            } else {
                colorHex = ColorHexUtils.toHex(ThemeColors.HIGHLIGHT_COLOR);
            }
            // replaceAll treats mymusicAllSongs as a regular expression and wraps every match in a
            // font tag, coloring each occurrence.
            textImg = text.replaceAll(mymusicAllSongs, "<font color='" + colorHex + "'>" + mymusicAllSongs + "</font>");
        }
        Html.ImageGetter imageGetter = ColorHexUtils.createImageGetter(getActivity());
        CharSequence element = Html.fromHtml(textImg, imageGetter, null);
        emptyTipText.setText(element);

        String language = Locale.getDefault().getLanguage();
        // For German, the empty message is kept on one line at size 14 and ends in an ellipsis.
        if(language.equals("de")) {
            emptyText.setSingleLine(true);
            emptyText.setTextSize(14);
            emptyText.setEllipsize(TextUtils.TruncateAt.END);
        }

        titleView.setSingleLine(false);
        title = getString(R.string.my_music_allsongs);
        titleView.setText(title.toUpperCase());
        // Both dialogs are built once per view and reused; folderDialog exists only under
        // SHOW_NO_TITLE, which every showFolderDialog caller checks first.
        inputDialog = new EditAliasDialog(getActivity());

        if(AppConfig.SHOW_NO_TITLE) {
            folderDialog = new ConfirmDialog(getActivity());
        }

        // Every view rebuild starts in browse mode with no back button background.
        editMode = false;
        backButton.setBackgroundResource(0);
        moreButton.setText(R.string.my_music_edit);

        setupList(rootView);
        moreButton.setBackground(null);

        populateFolders();
    }

    /**
     * Rebuilds the read-only list: each folder name becomes a MusicMenuItem with its song count.
     * For example, names A and B give two rows and hide the empty view, while no names show it. A
     * new adapter is set each time, which also replaces the edit adapter when leaving edit mode.
     */
    final void populateFolders() {
        ListView listView = this.listView;
        List<MusicMenuItem> items = new ArrayList<>();
        List<String> usersConfig = folderManager.getFolderNames();

        for (int i = 0; i < usersConfig.size(); ++i) {
            MusicMenuItem item = new MusicMenuItem(usersConfig.get(i));
            item.count = songManager.getSongCount(usersConfig.get(i));

            items.add(item);
        }

        boolean isEmpty = items.size() > 0 ? false : true;

        if(isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        listView.setAdapter(new MusicMenuAdapter(getActivity(), items));
    }

    // Switches the list to the editable folder adapter
    static void showEditList(MyMusicFragment fragment) {
        ListView listView = fragment.listView;
        // Rebuilt from the DAO on every entry into edit mode and handed to the new adapter; the
        // create listeners append to this list.
        fragment.songs = new ArrayList<>();
        for (String name : fragment.folderManager.getFolderNames()) {
            fragment.songs.add(new PlaylistInfo(name, fragment.songManager.getSongCount(name)));
        }
        MyMusicEditAdapter adapter = new MyMusicEditAdapter(fragment.getActivity(), fragment.songs, fragment.listView);
        adapter.setListener(new FolderActionListener(fragment, adapter));
        listView.setAdapter(adapter);
    }

    // Shows the dialog for creating a new folder or renaming an existing one
    static void showFolderDialog(MyMusicFragment fragment, boolean isNewFolder, MyMusicEditAdapter adapter,
            List<PlaylistInfo> folders, int index) {
        // reset runs before any dialog field is set, so the values set below are the ones shown.
        fragment.folderDialog.reset();
        ConfirmDialog confirmDialog = fragment.folderDialog;
        String confirmText = WAApplication.instance.getString(R.string.global_confirm);
        String cancelText = WAApplication.instance.getString(R.string.global_cancel);
        confirmDialog.confirmButton.setText(confirmText);
        confirmDialog.cancelButton.setText(cancelText);
        if(isNewFolder) {
            ConfirmDialog dialog = fragment.folderDialog;
            dialog.titleView.setText(fragment.resources.getString(R.string.my_music_mkdir));
            dialog.titleView.setVisibility(View.VISIBLE);
            fragment.folderDialog.setInputText("");
            fragment.folderDialog.setHint(
                fragment.resources.getString(R.string.my_music_mkdir_holder)
            );
            fragment.folderDialog.inputListener = new NewFolderDialogListener(fragment);
        } else {
            ConfirmDialog dialog = fragment.folderDialog;
            dialog.titleView.setText(fragment.resources.getString(R.string.my_music_updir));
            dialog.titleView.setVisibility(View.VISIBLE);
            // For a rename, index must name an existing entry in folders; its current name goes in
            // as a hint, or the placeholder if the name is empty.
            PlaylistInfo item = folders.get(index);
            final String folder = folders.get(index).path;
            if (folder.length() > 0) {
                fragment.folderDialog.setHint(folder);
            } else {
                fragment.folderDialog.setHint(fragment.getString(R.string.my_music_mkdir_holder));
            }
            fragment.folderDialog.inputListener = new RenameFolderListener(fragment, folder, item, adapter);
        }

        // This button listener only closes the dialog and keyboard; the name itself is applied by
        // inputListener.
        fragment.folderDialog.listener = new InputDialogListener(fragment);
        fragment.folderDialog.show();
    }

    EditAliasDialog inputDialog;

    ConfirmDialog folderDialog;

    /**
     * A Handler built without a looper posts to the looper of the thread that constructed the
     * fragment.
     */
    private Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The managers are created before onCreateView, because initViews reads folders through
        // them.
        super.onCreate(savedInstanceState);
        folderManager = new MusicFolderDao();
        songManager = new FavoriteManager();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_menu_mymusic, null);
        // Views must be found before listeners are bound and the theme is applied.
        initViews();
        bindListeners();
        applyTheme();

        return rootView;
    }

    @Override
    public final void update(Observable observable, Object data) {
        super.update(observable, data);

        // Only TYPE_LOC_MUSIC_BARS events cause a reload, and the reload is posted to the handler
        // instead of running inside this call.
        if(data instanceof ModelEvent) {
            ModelEvent event = (ModelEvent) data;
            if(event.getType() == EventType.TYPE_LOC_MUSIC_BARS) {
                if (handler != null) {
                    handler.post(new ReloadFoldersRunnable(this));
                }
            }
        }
    }

    /**
     * Read by SongItemClickListener in pick mode, which adds this entry to the tapped folder.
     */
    public final void setTargetPlaylist(SongItem playlist) {
        targetPlaylist = playlist;
    }

}
