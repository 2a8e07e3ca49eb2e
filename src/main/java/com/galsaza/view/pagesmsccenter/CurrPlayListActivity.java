/*
 * Shows the current device's play queue in a themed list, where rows can be tapped to play or
 * swiped to delete. onCreate registers with the EventBus and styles the header and buttons, and
 * onResume posts refreshRunnable through the handler. refreshPlayQueue takes one of three paths by
 * source: Spotify adds a header with the current title, the song-list and QPlay sources clear the
 * list and load the queue through PlayQueueService behind a progress dialog, and any other source
 * shows the empty text. The static helpers take the activity as an argument and share its songs
 * list, adapter, currentTitle and currentIndex to build rows, play, delete and load the Spotify
 * queue. EventBus callbacks reach the UI only through runnables posted to the handler.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.galsaza.resources.DrawableTintUtil;
import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayQueueEvent;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.PresetInfo;
import com.galsaza.model.SongItem;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.model.event.EventType;
import com.galsaza.service.PlayQueueService;
import com.galsaza.utils.ViewUtil;
import com.galsaza.view.theme.ThemeAware;
import com.galsaza.view.theme.ThemeHelper;
import com.galsaza.view.pagesmsccontent.queue.SongQueueLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.teleal.cling.model.ModelUtil;

public class CurrPlayListActivity extends Activity implements ThemeAware, Observer {
    private Button backButton = null;
    private Button moreButton = null;
    ListView playListView;
    TextView emptyView = null;
    /**
     * Built with no Looper argument, so it runs posted work on the thread that created the
     * activity; update uses it to move EventBus callbacks onto that thread.
     */
    Handler handler = new Handler();
    BaseAdapter adapter = null;
    private TextView titleView;
    /**
     * Rows are zero-based positions in this list, while the device queue is one-based, which is
     * why removeSong adds 1 and getSongView compares against currentIndex - 1.
     */
    List<SongItem> songs = new ArrayList<>();
    String currentTitle = "";
    private Resources resources = null;
    /**
     * One-based index from the last PLAYQUEUE_CHANGED event for this device; 0 means no index is
     * known, and highlighting then falls back to matching the track's fields alone.
     */
    int currentIndex = 0;
    /**
     * Created once, so each onResume posts the same runnable instead of allocating a new one.
     */
    final Runnable refreshRunnable = new PlayListRunnable(this);
    /**
     * Remembers the header that was added, so the next Spotify refresh can remove it before adding
     * another.
     */
    private TextView spotifyHeader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_current_queue_playing);
        // Paired with deleteObserver in onDestroy.
        EventBus.getInstance().addObserver(this);
        resources = WAApplication.instance.getResources();
        moreButton = (Button) findViewById(R.id.vmore);
        backButton = (Button) findViewById(R.id.vback);
        titleView = (TextView) findViewById(R.id.vtitle);
        emptyView = (TextView) findViewById(R.id.emtpy_textview);
        playListView = (ListView) findViewById(R.id.vlist);
        // Hidden until refreshPlayQueue decides whether a Spotify source should show it.
        moreButton.setVisibility(View.GONE);
        View parentView = findViewById(R.id.vparentview);
        ThemeHelper themeHelper = new ThemeHelper();
        themeHelper.apply(parentView);
        titleView.setText(getString(R.string.title_playing).toUpperCase());
        moreButton.setOnClickListener(new RefreshClickListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));

        playListView.setOnItemClickListener(new SongItemClickListener(this));
        if (emptyView != null) {
            emptyView.setTextColor(ThemeColors.textColor);
        }

        Drawable drawable1 = WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_msc_preset);
        drawable1 = DrawableTintUtil.wrap(drawable1);
        ColorStateList bezel_color = DrawableTintUtil.createColorStateList(ThemeColors.tintColor,ThemeColors.secondaryColor);
        // The tinted selector replaces the layout's background only when both the wrapped drawable
        // and the color list exist.
        if (bezel_color != null&&drawable1!=null) {
            DrawableCompat.setTintList(drawable1, bezel_color);
            moreButton.setBackground(drawable1);
        }

        Drawable drawable2 = WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_close);
        drawable2 = DrawableTintUtil.wrap(drawable2);
        ColorStateList bezel_color_1 = DrawableTintUtil.createColorStateList(ThemeColors.tintColor,ThemeColors.secondaryColor);
        if (bezel_color_1 != null&&drawable2!=null) {
            DrawableCompat.setTintList(drawable2, bezel_color_1);
            backButton.setBackground(drawable2);
        }

        RelativeLayout rlayout = (RelativeLayout)findViewById(R.id.vcontent);
        // SHOW_NO_TITLE swaps in a fixed close icon, and only when it is off does USE_THEME_COLORS
        // recolor the header, content area and empty text.
        if(AppConfig.SHOW_NO_TITLE){
            backButton.setBackgroundResource(R.drawable.icon_close_p);
        }
        else if(AppConfig.USE_THEME_COLORS){
            View mHeaderView = findViewById(R.id.vheader);
            if(mHeaderView!=null)
            {mHeaderView.setBackgroundColor(ThemeColors.headerBackgroundColor);}
            rlayout.setBackgroundColor(ThemeColors.backgroundColor);
            // Overrides the themed text color set on the empty view a few lines earlier.
            emptyView.setTextColor(resources.getColor(R.color.gray));
        }
    }

    public final void refreshPlayQueue() {
        DeviceInfo selDev = WAApplication.instance.currentDevice;
        // With no device or no play status, the list and buttons are left as they are.
        if (selDev == null || selDev.playStatus == null) {
            return;
        }
        PlayStatus playStatus = selDev.playStatus;
        // The Spotify test ignores case and accepts a match on either the source type or the
        // source name.
        if (playStatus.getSourceType().toUpperCase().equals("SPOTIFY")
                || playStatus.getSourceName().toUpperCase().equals("SPOTIFY")) {
            if(AppFlags.HIDE_MORE_BUTTON) {
                moreButton.setVisibility(View.INVISIBLE);
            }else{
                moreButton.setVisibility(View.VISIBLE);
            }
            // Stored as well as shown, because loadSpotifyQueue builds its request title and queue
            // name from it.
            currentTitle = selDev.playStatus.currentSong.title;
            TextView footer = new TextView(this);
            footer.setText(currentTitle);
            footer.setPadding(15, 15, 15, 15);
            footer.setGravity(Gravity.LEFT
                    | Gravity.CENTER_VERTICAL);
            footer.setTextColor(WAApplication.instance.getResources()
                    .getColor(R.color.song_title_fg));
            footer.setSingleLine();
            footer.setBackgroundResource(R.drawable.select_libg);
            footer.setEllipsize(TextUtils.TruncateAt.END);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.ts_bigger));
            Drawable drawableIcon = WAApplication.instance
                    .getResources().getDrawable(R.drawable.icon_current_playqueue_spotify);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first, or the icon would have zero size.
            drawableIcon.setBounds(0,0, drawableIcon.getMinimumWidth(), drawableIcon.getMinimumHeight());
            footer.setCompoundDrawables(drawableIcon, null, null, null);
            if(AppConfig.SHOW_NO_TITLE){
                footer.setTextColor(ThemeColors.highlightColor);
            }
            // Each Spotify refresh replaces the earlier header, because onResume calls this again.
            if (spotifyHeader != null) {
                playListView.removeHeaderView(spotifyHeader);
            }
            spotifyHeader = footer;
            playListView.addHeaderView(footer);
            // The header is added before setAdapter, which older ListView versions require. On
            // this path no songs are loaded here.
            adapter = new QueueAdapter(this);
            playListView.setAdapter(adapter);
            return;
        }
        moreButton.setVisibility(View.INVISIBLE);
        // The three SONGLIST types match exactly and with case, while QPLAY ignores case, so
        // "qplay" counts and "songlist-local" does not.
        boolean bLocal = false;
        bLocal |= playStatus.getSourceType().equals(
                "SONGLIST-LOCAL");
        bLocal |= playStatus.getSourceType().equals(
                "SONGLIST-LOCAL_TF");
        bLocal |= playStatus.getSourceType().equals(
                "SONGLIST-NETWORK");
        bLocal |= playStatus.getSourceType().toUpperCase()
                .equals("QPLAY");
        // Sources outside these four get the empty text and an adapter over a cleared list.
        if (!bLocal) {
            emptyView.setVisibility(View.VISIBLE);
            songs.clear();
            playListView.setAdapter(adapter = new QueueAdapter(this));
            return;
        }
        emptyView.setVisibility(View.INVISIBLE);
        songs.clear();
        // The list is cleared and a fresh adapter is set before the asynchronous load, so old rows
        // do not show under the progress dialog; ServiceCallback is given this activity.
        playListView.setAdapter(adapter = new QueueAdapter(this));
        WAApplication.instance.showProgressDialog(this, true, getString(R.string.pleasewait));
        PlayQueueService.loadPlayQueue(new ServiceCallback(this));
    }

    @Override
    public void update(Observable observable, Object data) {
        // java.util.Observable calls observers on the notifying thread, so any view work here is
        // posted to the handler.
        if (data instanceof ModelEvent) {
            if (((ModelEvent) data).getType() == EventType.TYPE_FRAGMENT_HIDE) {
                if (handler != null) {
                    handler.post(new FinishRunnable(this));
                }
            } else if (((ModelEvent) data).getType() == EventType.TYPE_PLAYQUEUE_CHANGED
                    && ((ModelEvent) data).getData() instanceof PlayQueueEvent) {
                DeviceInfo selDev = null;
                try {
                    selDev = WAApplication.instance.currentDevice;
                    PlayQueueEvent event = (PlayQueueEvent) ((ModelEvent) data).getData();
                    // Only events for the current device's uuid count. A null device or a
                    // non-numeric index is swallowed by the catch, and currentIndex keeps its old
                    // value.
                    if (selDev.uuid.equals(event.getUuid())) {
                        currentIndex = Integer.parseInt(event.getIndex());
                        handler.post(new NotifyAdapterRunnable(this));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    static BaseAdapter createAdapter(CurrPlayListActivity activity) {
        // Replaces the activity's adapter with a new QueueAdapter as well as returning it.
        activity.adapter = new QueueAdapter(activity);
        return activity.adapter;
    }

    static void loadSpotifyQueue(CurrPlayListActivity activity) {
        // Does nothing until an adapter has been set.
        if (activity.adapter != null) {
            DeviceInfo selDev = WAApplication.instance.currentDevice;
            // The request describes the playing Spotify queue with a fixed id, position and index
            // of 0, an empty url and no editing. It passes the activity's shared songs list and
            // list view to SongQueueLoader.
            PresetInfo request = new PresetInfo();
            request.activity = activity;
            request.rootView = activity.playListView;
            request.id = 0L;
            request.url = "";
            request.title = activity.currentTitle;
            request.index = 0;
            request.position = 0;
            request.coverUrl = selDev.playStatus.currentSong.coverUrl;
            request.songs = activity.songs;
            request.queueName = activity.currentTitle + PresetInfo.getNameSuffix();
            request.sourceType = "SPOTIFY";
            request.editable = false;
            new SongQueueLoader().load(request);
        }
    }

    static void playSong(CurrPlayListActivity activity, int position) {
        // Ignores positions past the end of the list and songs whose sourceType contains "SPOTIFY"
        // (with case). For example, with 3 songs, position 3 does nothing.
        if (activity.songs.size() > position && !activity.songs.get(position).sourceType.contains("SPOTIFY")) {
            // Plays by zero-based list position, then posts a FinishRunnable.
            PlayQueueService.playQueueItem(activity.songs.get(position).sourceType, position);
            activity.handler.post(new FinishRunnable(activity));
        }
    }

    /**
     * Builds or rebinds one queue row. Swiping from the right edge uncovers the delete button, and
     * the views are looked up again on every bind.
     */
    static View getSongView(CurrPlayListActivity activity, int position, View convertView) {
        View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_current_playing_queue_swipe, null);
        } else {
            itemView = convertView;
        }
        SongItem song = activity.songs.get(position);
        SwipeLayout swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_view);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        LinearLayout surfaceView = (LinearLayout) itemView.findViewById(R.id.surface_view);
        TextView songNameView = (TextView) itemView.findViewById(R.id.vsong_name);
        TextView singerNameView = (TextView) itemView.findViewById(R.id.vsinger_name);
        TextView durationView = (TextView) itemView.findViewById(R.id.vduration);
        Button deleteButton = (Button) itemView.findViewById(R.id.vpreset_bottom_delete);
        ViewUtil.applyStyle((ViewGroup) itemView);
        surfaceView.setBackgroundColor(ThemeColors.backgroundColor);
        singerNameView.setTextColor(ThemeColors.secondaryColor);
        durationView.setTextColor(ThemeColors.secondaryColor);
        songNameView.setText(song.title);
        singerNameView.setText(song.artist + "-" + song.album);
        // Durations are milliseconds, and 0 or 1 are shown blank. For example, 215000 becomes 215
        // seconds before formatting.
        if (song.duration != 0L && song.duration != 1L) {
            durationView.setText(ModelUtil.toTimeString(song.duration / 1000L));
        } else {
            durationView.setText("");
        }
        // A new listener on each bind keeps a recycled row's delete button tied to its current
        // position.
        deleteButton.setOnClickListener(new IndexClickListener(activity, position));
        // 高亮当前正在播放的歌曲
        if (WAApplication.instance.currentDevice != null) {
            PlayStatus playStatus = WAApplication.instance.currentDevice.playStatus;
            String artist = playStatus.currentSong.artist;
            String album = playStatus.currentSong.album;
            String title = playStatus.currentSong.title;
            int highlightColor = ThemeColors.highlightColor;
            // A row is a candidate only when title, album and artist all equal the playing song.
            // With a valid currentIndex in 1..size, only the row at currentIndex - 1 is lit, so
            // currentIndex 3 lights row 2 even if the track repeats. Without one, every matching
            // row is lit.
            if (title.equals(song.title) && album.equals(song.album) && artist.equals(song.artist)) {
                if (activity.currentIndex > 0 && activity.currentIndex <= activity.songs.size()) {
                    if (position == activity.currentIndex - 1) {
                        songNameView.setTextColor(highlightColor);
                    } else {
                        songNameView.setTextColor(ThemeColors.textColor);
                    }
                } else {
                    songNameView.setTextColor(highlightColor);
                }
            } else {
                songNameView.setTextColor(ThemeColors.textColor);
            }
        }
        return itemView;
    }

    static void removeSong(CurrPlayListActivity activity, int position) {
        WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.pleasewait));
        // The queue delete takes a one-based start and end, here the same item, so position 2
        // removes item 3 alone; DeleteCallback is given the zero-based position.
        PlayQueueService.deleteQueueItems(position + 1, position + 1, new DeleteCallback(activity, position));
    }

    /**
     * Compares trimmed play URIs and returns the first match. When nothing matches it returns 0,
     * the same value as a match on the first song.
     */
    public final int indexOfSong(String url) {
        int result = 0;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).playUri.trim().equals(url.trim())) {
                result = i;

                break;
            }
        }
        return result;
    }

    @Override
    public final void applyTheme(View parentView) {
        ThemeHelper themeHelper = new ThemeHelper();
        themeHelper.apply(parentView);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so EventBus events stop reaching this
        // instance.
        EventBus.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run inline, so the refresh runs on a later pass of the handler's
        // queue after onResume returns.
        handler.post(refreshRunnable);
    }
}
