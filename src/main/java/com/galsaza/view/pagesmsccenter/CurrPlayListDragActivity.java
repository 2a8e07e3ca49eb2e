/*
 * Shows the current device's play queue in a drag-sort list, where the user can play, delete or
 * clear entries. onCreate binds the views, registers with the event bus and sets the play-mode
 * icon. onResume posts refreshRunnable, and updateView picks one of three layouts from the
 * device's source: a single header row for Spotify, a queue loaded through PlayQueueService for
 * the song-list and QPlay sources, or an empty view for everything else. Loads, deletes and clears
 * run asynchronously and report back through callback objects. These callbacks work on this
 * activity's package-private fields, mainly songs, adapter, currentIndex and handler. The static
 * helpers take the activity as an argument and act on that same state.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.views.view.dslv.back.DragSortListView;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PresetInfo;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.EventType;
import com.galsaza.model.event.ModelEvent;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayQueueEvent;
import com.galsaza.service.PlayQueueService;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.UriUtils;
import com.galsaza.view.dlg.PremiumDialog;
import com.galsaza.view.pagesmsccontent.queue.SongQueueLoader;
import com.galsaza.view.theme.ThemeAware;
import com.galsaza.view.theme.ThemeHelper;
import config.AppFlags;
import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 当前播放列表界面
 */
public class CurrPlayListDragActivity extends Activity implements ThemeAware, Observer {

    private Button backButton;
    private TextView titleText;
    TextView emptyText = null;
    private Button moreButton;
    DragSortListView listView;
    /**
     * Queued work from the event bus and from the service callbacks goes through this handler,
     * including HideRunnable and refreshRunnable.
     */
    Handler handler = new RefreshHandler(this);
    BaseAdapter adapter = null;
    /**
     * This is the list the adapter reads from. updateView clears it in place instead of replacing
     * it, so the adapter and any PresetInfo built by showMoreOptions keep pointing at the same
     * object.
     */
    List<SongItem> songs = new ArrayList<SongItem>();
    /**
     * Set from the current song title in the Spotify branch of updateView. showMoreOptions reuses
     * it as the item title and as the prefix of the queue name.
     */
    String headerTitle = "";
    Resources resources = null;
    /**
     * Holds the 1-based position written by findPlayingIndex, while 0 is left from the start when
     * no match has been stored.
     */
    int currentIndex = 0;
    boolean loadingFlag = false;
    /**
     * Reset to 0 before each full queue load in updateView.
     */
    int pageOffset = 0;
    RelativeLayout headerLayout;
    RelativeLayout header2Layout;
    LinearLayout relayout3Layout;
    RelativeLayout relayout2Layout;
    TextView numberText;
    ImageView modeImage;
    Button clearButton;
    Button editButton;
    /**
     * Kept so that a dialog still showing can be dismissed before showClearDialog builds a new
     * one.
     */
    PremiumDialog clearDialog;

    final Runnable refreshRunnable = new RefreshRunnable(this);
    /**
     * The header view currently attached to listView, kept so it can be removed before a new one
     * is added.
     */
    private TextView spotifyHeader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_curr_playlist_drag);

        // Must be paired with deleteObserver in onDestroy, or else the Observable keeps a
        // reference to the finished activity and still delivers events to it.
        EventBus.getInstance().addObserver(this);

        resources = WAApplication.instance.getResources();

        moreButton = (Button) findViewById(R.id.vmore);
        backButton = (Button) findViewById(R.id.vback);
        titleText = (TextView) findViewById(R.id.vtitle);
        emptyText = (TextView) findViewById(R.id.emtpy_textview);
        listView = (DragSortListView) findViewById(R.id.dslvList);

        // The more button stays hidden until updateView decides whether the source calls for it.
        moreButton.setVisibility(View.GONE);

        View v = findViewById(R.id.vparentview);
        ThemeHelper helper = new ThemeHelper();
        helper.apply(v);

        moreButton.setBackgroundResource(R.drawable.select_icon_msc_preset);

        headerLayout = (RelativeLayout) this.findViewById(R.id.vheader);
        header2Layout = (RelativeLayout) this.findViewById(R.id.vheader2);
        relayout3Layout = (LinearLayout) this.findViewById(R.id.relayout3);
        relayout2Layout = (RelativeLayout) this.findViewById(R.id.relayout2);
        numberText = (TextView) this.findViewById(R.id.tv_num);
        modeImage = (ImageView) this.findViewById(R.id.iv_mode);
        clearButton = (Button) this.findViewById(R.id.btn_clear);
        editButton = (Button) this.findViewById(R.id.btn_edit);

        titleText.setText(getString(R.string.title_playing).toUpperCase());

        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);
        // Dragging starts disabled, and the drop and remove listeners only act once it is turned
        // on.
        listView.setDragEnabled(false);

        // Play mode 0 gives the list-loop icon, 1 gives single-loop, and both 2 and 3 give
        // shuffle; any other value falls back to list-loop. Each icon is tinted with the primary
        // text color, and with no current device the layout's own icon stays.
        DeviceInfo currDevice = WAApplication.instance.currentDevice;
        if (currDevice != null) {
            int mode = currDevice.playStatus.getPlayMode();
            // the mode icon is only replaced when the named drawable exists
            switch (mode) {
                case 0: {
                    Drawable d = DrawableLoader.getDrawableByName("audioplay_currlist_looplist");
                    if (d != null) {
                        Drawable tinted = DrawableTintUtil.wrap(d);
                        if (tinted != null) {
                            DrawableCompat.setTint(tinted, ThemeColors.primaryTextColor);
                        }
                        modeImage.setBackgroundDrawable(tinted);
                    }
                    break;
                }
                case 1: {
                    Drawable d = DrawableLoader.getDrawableByName("audioplay_currlist_loopsingle");
                    if (d != null) {
                        Drawable tinted = DrawableTintUtil.wrap(d);
                        if (tinted != null) {
                            DrawableCompat.setTint(tinted, ThemeColors.primaryTextColor);
                        }
                        modeImage.setBackgroundDrawable(tinted);
                    }
                    break;
                }
                case 2: {
                    Drawable d = DrawableLoader.getDrawableByName("audioplay_currlist_shuffle");
                    if (d != null) {
                        Drawable tinted = DrawableTintUtil.wrap(d);
                        if (tinted != null) {
                            DrawableCompat.setTint(tinted, ThemeColors.primaryTextColor);
                        }
                        modeImage.setBackgroundDrawable(tinted);
                    }
                    break;
                }
                case 3: {
                    Drawable d = DrawableLoader.getDrawableByName("audioplay_currlist_shuffle");
                    if (d != null) {
                        Drawable tinted = DrawableTintUtil.wrap(d);
                        if (tinted != null) {
                            DrawableCompat.setTint(tinted, ThemeColors.primaryTextColor);
                        }
                        modeImage.setBackgroundDrawable(tinted);
                    }
                    break;
                }
                default: {
                    Drawable d = DrawableLoader.getDrawableByName("audioplay_currlist_looplist");
                    if (d != null) {
                        Drawable tinted = DrawableTintUtil.wrap(d);
                        if (tinted != null) {
                            DrawableCompat.setTint(tinted, ThemeColors.primaryTextColor);
                        }
                        modeImage.setBackgroundDrawable(tinted);
                    }
                    break;
                }

            }
        }

        clearButton.setOnClickListener(new ClearClickListener(this));
        editButton.setOnClickListener(new EditClickListener(this));

        moreButton.setOnClickListener(new MoreClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Field initializers run when the activity is constructed, so both listeners exist before
     * onCreate hands them to listView.
     */
    private com.views.view.dslv.back.m dropListener = new DropListener(this);

    private com.views.view.dslv.back.r removeListener = new RemoveListener(this);

    /**
     * Rebuilds the list for the current device's source, and does nothing at all when no device is
     * set. The Spotify case returns early and never calls PlayQueueService, while the other two
     * cases start by clearing songs.
     */
    public final void updateView() {
        DeviceInfo currDevice = WAApplication.instance.currentDevice;
        if (currDevice != null) {
            PlayStatus playerStatus = currDevice.playStatus;

            // Both sides are upper-cased, so "spotify" in either the source type or the source
            // name takes this branch.
            if (playerStatus.getSourceType().toUpperCase().equals("SPOTIFY")
                    || playerStatus.getSourceName().toUpperCase().equals("SPOTIFY")) {
                if (AppFlags.HIDE_MORE_BUTTON) {
                    moreButton.setVisibility(View.INVISIBLE);
                } else {
                    moreButton.setVisibility(View.VISIBLE);
                }

                if (header2Layout != null) {
                    header2Layout.setVisibility(View.GONE);
                }

                if (clearButton != null) {
                    clearButton.setEnabled(false);
                }

                if (editButton != null) {
                    editButton.setEnabled(false);
                }

                // The second divider is hidden along with header2Layout, because the clear and
                // edit controls do not apply here.
                this.findViewById(R.id.vline2).setVisibility(View.GONE);

                headerTitle = playerStatus.currentSong.title;
                TextView v = new TextView(this);
                v.setText(headerTitle);
                v.setPadding(15, 15, 15, 15);
                v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                v.setTextColor(ThemeColors.accentColor);
                v.setSingleLine();
                v.setBackgroundResource(R.drawable.select_libg);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.ts_bigger));
                v.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                Drawable d = WAApplication.instance.getResources().getDrawable(R.drawable.icon_current_playqueue_spotify);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                v.setCompoundDrawables(d, null, null, null);
                // Each refresh replaces the earlier header, because onResume calls this again.
                if (spotifyHeader != null) {
                    listView.removeHeaderView(spotifyHeader);
                }
                spotifyHeader = v;
                // The header is added before setAdapter, because ListView on older platform
                // versions rejects headers that are added after an adapter is attached.
                listView.addHeaderView(v);
                listView.setAdapter(adapter = new DragQueueAdapter(this));
                return;
            }
            // Every source other than Spotify hides the more button, whatever AppFlags says.
            moreButton.setVisibility(View.INVISIBLE);

            // True for SONGLIST-LOCAL, SONGLIST-LOCAL_TF or SONGLIST-NETWORK with exact case, or
            // for QPLAY in any case. The non-short-circuit | evaluates every comparison.
            boolean bAirPlay = playerStatus.getSourceType().equals("SONGLIST-LOCAL");
            bAirPlay = bAirPlay | playerStatus.getSourceType().equals("SONGLIST-LOCAL_TF")
                    | playerStatus.getSourceType().equals("SONGLIST-NETWORK")
                    | playerStatus.getSourceType().toUpperCase().equals("QPLAY");

            if (bAirPlay) {
                // Stale rows are cleared and a fresh adapter is attached before the load starts,
                // so the old queue never shows behind the progress dialog. The result then arrives
                // through QueueLoadCallback.
                emptyText.setVisibility(View.INVISIBLE);
                if (songs != null) {
                    songs.clear();
                }

                listView.setAdapter(adapter = new DragQueueAdapter(this));
                WAApplication.instance.showProgressDialog(this, true, getString(R.string.pleasewait));
                pageOffset = 0;
                PlayQueueService.loadPlayQueue(new QueueLoadCallback(this));
            } else {
                // Other sources show a count of "0", disable clear and edit, hide the mode icon
                // and show the empty text.
                numberText.setText(String.format(resources.getString(R.string.my_music_account_shou), "0"));
                if (clearButton != null) {
                    clearButton.setEnabled(false);
                }
                if (editButton != null) {
                    editButton.setEnabled(false);
                }

                modeImage.setVisibility(View.GONE);

                emptyText.setVisibility(View.VISIBLE);
                if (songs != null) {
                    songs.clear();
                }

                listView.setAdapter(adapter = new DragQueueAdapter(this));
            }
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ModelEvent) {
            ModelEvent event = (ModelEvent) data;
            if (event.getType() == EventType.TYPE_FRAGMENT_HIDE) {
                if (handler != null) {
                    handler.post(new HideRunnable(this));
                }
            } else if (event.getType() == EventType.TYPE_PLAYQUEUE_CHANGED && event.getData() instanceof PlayQueueEvent) {
                try {
                    PlayQueueEvent evt = (PlayQueueEvent) event.getData();
                    DeviceInfo currDevice = WAApplication.instance.currentDevice;
                    // Only a queue change for the device now on screen triggers a reload. Any
                    // exception here, such as a missing current device, is dropped and the list is
                    // left unchanged.
                    if (currDevice.uuid.equals(evt.getUuid())) {
                        PlayQueueService.loadPlayQueue(new QueueLoadCallback(this));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The null checks let this run safely even when the buttons have not been looked up.
     */
    static void setButtonsEnabled(CurrPlayListDragActivity activity, boolean enabled) {
        if (activity.clearButton != null) {
            activity.clearButton.setEnabled(enabled);
        }
        if (activity.editButton != null) {
            activity.editButton.setEnabled(enabled);
        }
    }

    /**
     * Stores the new adapter on the activity as well as returning it, so that later
     * notifyDataSetChanged calls through activity.adapter reach the adapter actually attached.
     */
    static BaseAdapter createDragAdapter(CurrPlayListDragActivity activity) {
        activity.adapter = new DragQueueAdapter(activity);
        return activity.adapter;
    }

    // stores the 1-based position of the playing track in currentIndex
    static void findPlayingIndex(CurrPlayListDragActivity activity) {
        PlayStatus playStatus = WAApplication.instance.currentDevice.playStatus;
        String currSourceId = playStatus.currentSong.artist;
        String currSourceUser = playStatus.currentSong.album;
        String currSourceName = playStatus.currentSong.title;
        for (int i = 0; i < activity.songs.size(); i++) {
            SongItem song = activity.songs.get(i);
            if (currSourceName.equals(song.title) && currSourceUser.equals(song.album) && currSourceId.equals(song.artist)) {
                activity.currentIndex = i + 1;
                break;
            }
        }
    }

    /**
     * The service takes a 1-based inclusive range, so list index 0 deletes items 1 to 1. Nothing
     * is sent when songs is empty, and the 0-based index goes to DragDeleteCallback for the
     * success step.
     */
    static void removeSongAt(CurrPlayListDragActivity activity, int index) {
        if (activity.songs != null && activity.songs.size() > 0) {
            WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.pleasewait));
            PlayQueueService.deleteQueueItems(index + 1, index + 1, new DragDeleteCallback(activity, index));
        }
    }

    /**
     * Deletes the whole 1-based range from 1 to songs.size(); for example, 12 songs send 1 to 12.
     */
    static void clearQueue(CurrPlayListDragActivity activity) {
        WAApplication.instance.showProgressDialog(activity, true, activity.resources.getString(R.string.pleasewait));
        PlayQueueService.deleteQueueItems(1, activity.songs.size(), new ClearQueueCallback(activity));
    }

    /**
     * An earlier dialog is dismissed only while it is still showing. The new dialog is shown first
     * and then set up, with its listener attached last.
     */
    static void showClearDialog(CurrPlayListDragActivity activity) {
        if (activity.clearDialog != null && activity.clearDialog.isShowing()) {
            activity.clearDialog.dismiss();
            activity.clearDialog = null;
        }
        activity.clearDialog = new PremiumDialog(activity, R.style.CustomDialog);
        activity.clearDialog.show();
        activity.clearDialog.setTitle("");
        activity.clearDialog.hideTitleBar();
        activity.clearDialog.setMessage(activity.resources.getString(R.string.Clear_Queue));
        PremiumDialog dialog = activity.clearDialog;
        int color = activity.resources.getColor(R.color.white);
        // The message color is set directly on the dialog's messageView, because there is no
        // setter for it here.
        dialog.messageView.setTextColor(color);
        activity.clearDialog.setNegativeButtonText(activity.resources.getString(R.string.global_cancel), activity.resources.getColor(R.color.gray));
        activity.clearDialog.setPositiveButtonText(activity.resources.getString(R.string.Clear), activity.resources.getColor(R.color.white));
        activity.clearDialog.showCancelButton(true);
        activity.clearDialog.setCanceledOnTouchOutside(false);
        activity.clearDialog.setDialogListener(new ClearDialogListener(activity));
    }

    /**
     * Does nothing until an adapter exists, which means updateView has run at least once. It
     * describes the current queue as a non-editable SPOTIFY preset and hands it to
     * SongQueueLoader.
     */
    static void showMoreOptions(CurrPlayListDragActivity activity) {
        if (activity.adapter != null) {
            DeviceInfo currDevice = WAApplication.instance.currentDevice;
            PresetInfo item = new PresetInfo();
            item.activity = activity;
            item.rootView = activity.listView;
            item.id = 0L;
            item.url = "";
            item.title = activity.headerTitle;
            item.index = 0;
            item.position = 0;
            // The cover field is filled with the playing song's playUri.
            item.coverUrl = currDevice.playStatus.currentSong.playUri;
            item.songs = activity.songs;
            item.queueName = activity.headerTitle + PresetInfo.getNameSuffix();
            item.sourceType = "SPOTIFY";
            item.editable = false;
            new SongQueueLoader().load(item);
        }
    }

    /**
     * The index is checked only against the upper bound of songs. Entries whose playUri contains
     * "SPOTIFY" are ignored, and after a play request the screen is hidden through HideRunnable.
     */
    static void playSongAt(CurrPlayListDragActivity activity, int index) {
        if (activity.songs.size() > index && !activity.songs.get(index).playUri.contains("SPOTIFY")) {
            PlayQueueService.playQueueItem(activity.songs.get(index).playUri, index);
            activity.handler.post(new HideRunnable(activity));
        }
    }

    @Override
    public final void applyTheme(View v) {
        ThemeHelper helper = new ThemeHelper();
        helper.apply(v);
    }

    /**
     * Returns the 0-based row whose trimmed trackId equals the trimmed current track key. The
     * result is 0 both when the first row matches and when no row matches. When the source name
     * equals org.teleal.cling.support.c.a.f.b.b, the key is first rewritten with this device's id,
     * if one is available.
     */
    public final int getCurrentIndex() {
        DeviceInfo currDevice = WAApplication.instance.currentDevice;
        String trackname = currDevice.playStatus.getCurrentTrackKey();
        if (WAApplication.instance.currentDevice.playStatus.getSourceName().equals(org.teleal.cling.support.c.a.f.b.b)) {
            String uuid = DeviceIdUtils.getDeviceId(WAApplication.instance);
            if (uuid != null) {
                trackname = UriUtils.applyDeviceId(uuid, trackname);
            }
        }

        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).trackId.trim().equals(trackname.trim())) {
                return i;
            }
        }

        return 0;
    }


    @Override
    protected void onDestroy() {
        // Deregisters before super.onDestroy, so no event reaches an activity that is being torn
        // down.
        EventBus.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh is posted instead of run inline, so it runs after onResume has returned.
        handler.post(refreshRunnable);
    }
}
