/*
 * Wraps one UPnP device and drives it through its AVTransport, RenderingControl and PlayQueue
 * services. Commands go out through send or call on the control point's pool. send follows each
 * accepted command with a full poll; call returns the outputs to a ResultCallback on the main
 * thread. A poll runs six blocking queries in turn on a timer or callback thread, then hands the
 * gathered outputs to apply on the main thread. apply compares them with PlayStatus and the last
 * values kept here, and broadcasts changes only when this speaker is current. DOM helpers read the
 * queue descriptions and DIDL-Lite metadata.
 */
package com.galsaza.service;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionArgumentValue;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.queue.service.QueueBrowseAction;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.model.TimeFormat;
import com.galsaza.model.iheart.station.LiveStationInfo;
import com.galsaza.service.callback.ResultCallback;

/**
 * The UPnP control of one speaker: its device as the UPnP stack found it, the services the app
 * calls on it, the player commands, and the status poll that keeps the speaker's PlayStatus
 * current and tells the play screens what changed.
 */
public class DeviceService {
    private static final String TAG = "DeviceService";
    /** How often the speaker is asked for its status, in milliseconds. */
    static final long POLL_INTERVAL_MS = 1000;
    /**
     * The play modes as the AVTransport names them, at the number the screens use: 0 repeats the
     * list, 1 repeats one track, 2 shuffles the list over and over, 3 shuffles it once, 4 plays it
     * once in order.
     */
    static final String[] PLAY_MODES = {"REPEAT_ALL", "REPEAT_ONE", "SHUFFLE", "SHUFFLE_NOREPEAT", "NORMAL"};

    /**
     * Held for the object's whole life; its PlayStatus is the state apply writes into and the
     * screens read.
     */
    private final DeviceInfo deviceInfo;
    /**
     * Services are looked up on this device at each call. A missing service comes back null, and
     * the methods below turn that into a log line or a failure callback.
     */
    private final Device device;
    /** The status is applied and the screens are told on the main thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null when not polling. Only the synchronized start and stop methods touch it, so a restart
     * never leaves two timers running.
     */
    private Timer pollTimer;
    /** The mute state last reported, "" before the first poll. */
    private String mute = "";
    /**
     * Set once the first complete poll has been applied, so the all-status broadcast goes out once
     * per service object.
     */
    private boolean polledOnce;
    /** The index (from 1) of the queue entry last reported playing, "" before the first poll. */
    private String playingEntry = "";
    /**
     * The medium last reported: the source menu stores a new input before the speaker reports it,
     * and the player is told when the report arrives.
     */
    private String playingMedium = "";

    /**
     * Only stores the two references; nothing is sent and no poll starts until a caller asks.
     */
    public DeviceService(DeviceInfo deviceInfo, Device device) {
        this.deviceInfo = deviceInfo;
        this.device = device;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Looked up by name on every call rather than cached; a device without the service gives null,
     * which invocation handles.
     */
    public Service getAVTransport() {
        return device.findService("AVTransport");
    }

    public Service getRenderingControl() {
        return device.findService("RenderingControl");
    }

    public Service getPlayQueue() {
        return device.findService("PlayQueue");
    }

    // ---- player commands ----------------------------------------------------------------------

    public void play() {
        // Speed 1 asks for normal playback. Like every command here, it is dropped with a log line
        // when the device lacks the action, and a full poll follows once the speaker accepts it.
        send(getAVTransport(), "Play", "InstanceID", instance(), "Speed", "1");
    }

    public void pause() {
        send(getAVTransport(), "Pause", "InstanceID", instance());
    }

    public void stop() {
        send(getAVTransport(), "Stop", "InstanceID", instance());
    }

    public void next() {
        send(getAVTransport(), "Next", "InstanceID", instance());
    }

    /** {@link #next()} under the name the play-control screen uses. */
    public void playNext() {
        next();
    }

    public void playPrevious() {
        send(getAVTransport(), "Previous", "InstanceID", instance());
    }

    /** Moves to the given second of the current track. */
    public void seek(int seconds) {
        // Builds the H:MM:SS text the REL_TIME unit takes. For 3725 seconds: 3725 / 3600 = 1, 3725
        // / 60 % 60 = 2 and 3725 % 60 = 5, giving "1:02:05"; hours are not padded.
        String target = String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        send(getAVTransport(), "Seek", "InstanceID", instance(), "Unit", "REL_TIME", "Target", target);
    }

    /** {@link #seek(int)} under the name two seek bars use. */
    public void seekTo(int seconds) {
        seek(seconds);
    }

    public void setVolume(int volume) {
        Service service = getRenderingControl();
        // Checked up front because this call is built directly on the service and does not go
        // through invocation, which does the same check for the other commands.
        if (service == null || service.getAction("SetVolume") == null) {
            Log.w(TAG, deviceInfo.ip + " has no SetVolume");
            return;
        }
        // The success hook runs super.a first and then polls, so the new volume is read back; a
        // failure is only logged.
        execute(new org.teleal.cling.support.d.a.c(service, volume) {
            @Override
            public void a(org.teleal.cling.model.a.d invocation) {
                super.a(invocation);
                poll();
            }

            @Override
            public void a(org.teleal.cling.model.a.d invocation, org.teleal.cling.model.c.l operation, String msg) {
                Log.w(TAG, "SetVolume on " + deviceInfo.ip + ": " + msg);
            }
        });
    }

    /** The mode as the screens number it (see {@link #PLAY_MODES}). */
    public void setPlayMode(int mode) {
        // Out-of-range numbers are ignored silently, with no command, no log and no poll. Mode 3,
        // for example, sends SHUFFLE_NOREPEAT.
        if (mode < 0 || mode >= PLAY_MODES.length) {
            return;
        }
        send(getAVTransport(), "SetPlayMode", "InstanceID", instance(), "NewPlayMode", PLAY_MODES[mode]);
    }

    /** Plays the named queue of the speaker from the track at the index. */
    public void playQueue(String queueName, int index) {
        // The index goes out as decimal text; loadQueue calls this once the speaker has accepted a
        // new queue.
        send(getPlayQueue(), "PlayQueueWithIndex", "QueueName", queueName, "Index", String.valueOf(index));
    }

    /** Reads the named queue; the callback gets the reply's outputs (QueueContext) on the main thread. */
    public void browseQueue(String queueName, final ResultCallback callback) {
        Service service = getPlayQueue();
        // A device without the action fails at once on the caller's thread, not through the
        // main-thread post the other paths use.
        if (service == null || service.getAction("BrowseQueue") == null) {
            callback.onFailure(new IllegalStateException(deviceInfo.ip + " has no BrowseQueue"));
            return;
        }
        execute(new QueueBrowseAction(service, queueName) {
            @Override
            public void handleQueueContext(Object context) {
                // Wrapped in a map under QueueContext so callers read it the same way as the
                // outputs of call.
                Map<String, Object> outputs = new HashMap<String, Object>();
                outputs.put("QueueContext", context);
                postSuccess(callback, outputs);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
                postFailure(callback, msg);
            }
        });
    }

    // ---- status poll --------------------------------------------------------------------------

    /** Asks the speaker for the position, length and track now. */
    public void refreshPositionInfo() {
        // Runs on a thread of its own and applies only that action's outputs; see executeQuery.
        executeQuery("GetPositionInfo");
    }

    /** Asks the speaker for the play state now. */
    public void refreshTransportInfo() {
        executeQuery("GetTransportInfo");
    }

    /** Polls the speaker's status every second, the first time at once; restarts a running poll. */
    public synchronized void startPositionPolling() {
        // Stopping first means a second call still leaves one timer, and the new timer polls at
        // once with a delay of 0.
        stopPositionPolling();
        // A daemon timer thread named after the speaker's address, so it never keeps the process
        // alive.
        pollTimer = new Timer("poll " + deviceInfo.ip, true);
        // schedule with a period runs at a fixed delay, so a slow poll, which takes as long as its
        // six round trips, pushes the next one back instead of stacking runs.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                poll();
            }
        }, 0, POLL_INTERVAL_MS);
    }

    public synchronized void stopPositionPolling() {
        if (pollTimer != null) {
            // cancel lets a poll already running finish, so its apply may still arrive after the
            // stop.
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /** Reads the whole status, on the calling thread, and applies it on the main thread. */
    void poll() {
        final Map<String, String> status = new HashMap<String, String>();
        Service transport = getAVTransport();
        Service rendering = getRenderingControl();
        // Uses the non-short-circuit &, so all six queries run even after one fails, each adding
        // whatever outputs it got to the same map. ok is true only when all six succeeded.
        boolean ok = query(transport, "GetTransportInfo", status, "InstanceID", instance())
                & query(transport, "GetPositionInfo", status, "InstanceID", instance())
                & query(transport, "GetMediaInfo", status, "InstanceID", instance())
                & query(transport, "GetTransportSettings", status, "InstanceID", instance())
                & query(rendering, "GetVolume", status, "InstanceID", instance(), "Channel", "Master")
                & query(rendering, "GetMute", status, "InstanceID", instance(), "Channel", "Master");
        // Copied into a final so the runnable can read it; status is written only before the post,
        // so the main thread reads a finished map.
        final boolean complete = ok;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Applying on the main thread keeps every PlayStatus write and every broadcast on
                // one thread.
                apply(status, complete);
            }
        });
    }

    private void executeQuery(final String action) {
        // A new thread for each call, because query blocks until the answer arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> status = new HashMap<String, String>();
                // Only a successful query is applied, and always with complete set to false, so a
                // single query never sends the first all-status broadcast.
                if (query(getAVTransport(), action, status, "InstanceID", instance())) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            apply(status, false);
                        }
                    });
                }
            }
        }, "query " + deviceInfo.ip).start();
    }

    /**
     * Copies what the speaker reported onto its PlayStatus. A value the user is changing (its hold
     * is held) is left alone. For the current device the screens are told of each change by the
     * broadcast they listen for.
     */
    void apply(Map<String, String> status, boolean complete) {
        PlayStatus play = deviceInfo.playStatus;
        boolean changed;

        String state = status.get("CurrentTransportState");
        // Skipped while playStateTimer is held, so a state the user just set is not overwritten by
        // an older report; otherwise only a differing state is stored and broadcast.
        if (state != null && !play.playStateTimer.isHeld() && !state.equals(play.getPlayState())) {
            play.setPlayState(state);
            tell("play status update");
        }

        String metadata = status.get("TrackMetaData");
        // TrackMetaData comes from GetPositionInfo; without it the title, cover, URI and id stay
        // as they were.
        if (metadata != null) {
            SongItem song = play.currentSong;
            // Each field parses the metadata again. Empty or unreadable text gives "" for all
            // three, which counts as a change when the song had a title.
            String title = didl(metadata, "title");
            String artist = didl(metadata, "artist");
            String album = didl(metadata, "album");
            // Compared before assigning, so the broadcast fires only when some text differs; the
            // URI and id are overwritten either way.
            changed = !title.equals(song.title) || !artist.equals(song.artist) || !album.equals(song.album);
            song.title = title;
            song.artist = artist;
            song.album = album;
            // value turns a missing TrackURI into "" instead of null.
            song.playUri = value(status, "TrackURI");
            // Becomes 0 when the metadata carries no numeric item id.
            song.id = didlItemId(metadata);
            if (changed) {
                tell("album info update ");
            }
            String cover = didl(metadata, "albumArtURI");
            // Cover changes get their own broadcast, so a new picture for the same track still
            // reaches the screens.
            if (!cover.equals(song.coverUrl)) {
                song.coverUrl = cover;
                tell("album cover update ");
            }
        }
        String duration = status.get("TrackDuration");
        if (duration != null) {
            // currentSong.duration is always set to total times 1000, but the broadcast goes out
            // only when total differs from PlayStatus's total time.
            long total = TimeFormat.parse(duration);
            play.currentSong.duration = total * 1000;
            if (total != play.getTotalTime()) {
                play.setTotalTime(total);
                tell("total time update ");
            }
        }
        String position = status.get("RelTime");
        // Ignored while either the tick updater or the position updater is held, so a position the
        // user is setting is not replaced by a poll.
        if (position != null && !play.tickUpdater.isHeld() && !play.positionUpdater.isHeld()) {
            long tick = TimeFormat.parse(position);
            if (tick != play.getTickTime()) {
                play.setTickTime(tick);
                tell("tick time update ");
            }
        }

        String track = status.get("Track");
        // playingEntry starts as "", so the first report always posts; after that only a different
        // index does. The event goes to the EventBus whatever speaker is current, tagged with this
        // speaker's uuid.
        if (track != null && !track.equals(playingEntry)) {
            // The entry of the queue it plays moved on: the queue screens mark the new one.
            playingEntry = track;
            com.galsaza.model.event.EventBus.getInstance().post(new com.galsaza.model.event.ModelEvent(
                    com.galsaza.model.event.EventType.TYPE_PLAYQUEUE_CHANGED,
                    new com.galsaza.model.PlayQueueEvent(deviceInfo.uuid, track)));
        }

        String medium = status.get("PlayMedium");
        // Stored and told when the report differs from PlayStatus or from the last report kept
        // here. If the menu already wrote the new medium into PlayStatus, the second test still
        // fires once, when the speaker first reports it.
        if (medium != null && (!medium.equals(play.getSourceType()) || !medium.equals(playingMedium))) {
            playingMedium = medium;
            play.setSourceType(medium);
            tell("play medium update ");
        }
        String source = status.get("TrackSource");
        // Unlike the medium, the source name is compared only with PlayStatus.
        if (source != null && !source.equals(play.getSourceName())) {
            play.setSourceName(source);
            tell("tracksource update ");
        }

        // ---- iHeartRadio's station ("int-iheart" helper) ----
        // While the speaker plays iHeartRadio the current song is the station it plays, for the
        // play view's skip limit and favourites: the id the speaker reports (radioStationID), also
        // the key of what plays, a live station while it plays a live stream ("RADIO-NETWORK").
        if (metadata != null && play.isIHeartRadio()) {
            // Runs after the metadata block above, so the song being converted already holds this
            // report's fields. Replacing currentSong swaps the object, so holders of the old
            // reference keep the old type.
            if (!(play.currentSong instanceof LiveStationInfo)) {
                LiveStationInfo station = new LiveStationInfo();
                station.copyFrom(play.currentSong);
                play.currentSong = station;
            }
            LiveStationInfo station = (LiveStationInfo) play.currentSong;
            // stationId and trackId both take radioStationID; when it is missing, both become "".
            station.stationId = didl(metadata, "radioStationID");
            station.trackId = station.stationId;
            // LIVE while PlayStatus reports a live stream, CUSTOM otherwise.
            station.stationType = play.isLiveStream() ? "LIVE" : "CUSTOM";
        } else if (metadata != null && play.currentSong instanceof LiveStationInfo) {
            // Leaving iHeartRadio turns the song back into a plain SongItem, so a LiveStationInfo
            // does not outlive that source; this too waits for a report with metadata.
            SongItem song = new SongItem();
            song.copyFrom(play.currentSong);
            play.currentSong = song;
        }

        String mode = status.get("PlayMode");
        // Matched by name against PLAY_MODES, so "SHUFFLE" becomes 2. An unknown name changes
        // nothing, and while lock is held the report is ignored.
        if (mode != null && !play.lock.isHeld()) {
            for (int i = 0; i < PLAY_MODES.length; i++) {
                if (PLAY_MODES[i].equals(mode) && i != play.getPlayMode()) {
                    play.setPlayMode(i);
                    tell("play mode update ");
                }
            }
        }

        String volume = status.get("CurrentVolume");
        if (volume != null && !play.songTimeBox.isHeld()) {
            try {
                // trim allows padded numbers; text that does not parse is logged and the volume is
                // kept.
                int v = Integer.parseInt(volume.trim());
                if (v != play.getVolume()) {
                    play.setVolume(v);
                    tell("volume update ");
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, deviceInfo.ip + " volume " + volume);
            }
        }
        String muted = status.get("CurrentMute");
        // Mute is kept only in this object, not in PlayStatus, and starts as "" so the first
        // report always broadcasts.
        if (muted != null && !muted.equals(mute)) {
            mute = muted;
            tell("mute update ");
        }

        // Only a poll in which all six queries succeeded counts, and only the first such poll
        // broadcasts; a failed poll leaves the flag for a later one.
        if (complete && !polledOnce) {
            polledOnce = true;
            tell("all status   update");
        }
    }

    /** Sends the broadcast when this speaker is the one the screens show. */
    private void tell(String action) {
        // Compared by uuid, so another DeviceInfo object for the same speaker still counts; with
        // no current device nothing is sent. The status itself is stored either way.
        DeviceInfo current = WAApplication.instance.currentDevice;
        if (current != null && current.uuid.equals(deviceInfo.uuid)) {
            WAApplication.instance.sendBroadcast(new Intent(action));
        }
    }

    // ---- SOAP helpers -------------------------------------------------------------------------

    private static UnsignedIntegerFourBytes instance() {
        // Every call here addresses instance 0.
        return new UnsignedIntegerFourBytes(0);
    }

    private static ActionInvocation invocation(Service service, String action, Object[] inputs) {
        // Null when either the service or the action is missing, which callers turn into a log
        // line or a failure.
        Action a = service == null ? null : service.getAction(action);
        if (a == null) {
            return null;
        }
        ActionInvocation invocation = new ActionInvocation(a);
        // Inputs come as name, value pairs: ("InstanceID", 0, "Speed", "1") sets two inputs. A
        // trailing name without a value is skipped because i + 1 must stay in range.
        for (int i = 0; i + 1 < inputs.length; i += 2) {
            invocation.setInput((String) inputs[i], inputs[i + 1]);
        }
        return invocation;
    }

    /** Sends a command; once the speaker has taken it, its status is read again. */
    private void send(Service service, final String action, Object... inputs) {
        ActionInvocation invocation = invocation(service, action, inputs);
        if (invocation == null) {
            Log.w(TAG, deviceInfo.ip + " has no " + action);
            return;
        }
        // Runs asynchronously on the control point's pool; the follow-up poll then runs its
        // blocking queries on the thread that delivers success.
        execute(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                poll();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
                Log.w(TAG, action + " on " + deviceInfo.ip + ": " + msg);
            }
        });
    }

    /** Runs a query on the calling thread and adds its outputs to the map; false when it failed. */
    private boolean query(Service service, final String action, final Map<String, String> outputs, Object... inputs) {
        ActionInvocation invocation = invocation(service, action, inputs);
        if (invocation == null) {
            return false;
        }
        // A one-element array, because the anonymous callback can write only through a final
        // reference; it stays false on failure.
        final boolean[] ok = new boolean[1];
        new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                Map<String, ActionArgumentValue> values = invocation.getOutputMap();
                for (Map.Entry<String, ActionArgumentValue> e : values.entrySet()) {
                    // Every output is stored as its toString text, so apply only sees strings; a
                    // later query with the same output name overwrites the value.
                    outputs.put(e.getKey(), e.getValue().toString());
                }
                ok[0] = true;
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
                Log.w(TAG, action + " on " + deviceInfo.ip + ": " + msg);
            }
        }.run();
        return ok[0];
    }

    /** Runs the callback on the UPnP stack's pool. */
    private void execute(ActionCallback callback) {
        // Without a running UPnP service the callback is never run, so neither its success nor its
        // failure fires.
        if (WAApplication.instance.upnpService != null) {
            WAApplication.instance.upnpService.getControlPoint().execute(callback);
        }
    }

    private static String value(Map<String, String> status, String key) {
        String v = status.get(key);
        return v == null ? "" : v;
    }

    /** Parses XML text, entity references not expanded. */
    static Document parse(String xml, boolean namespaceAware) throws Exception {
        // A new factory for each call; the flag decides whether prefixed names can be matched by
        // namespace.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    /** The text of the first element of that local name in a DIDL-Lite item, "" when none. */
    static String didl(String metadata, String name) {
        // Blank metadata is answered without parsing, and any parse error also gives "".
        if (metadata.trim().length() == 0) {
            return "";
        }
        try {
            Document doc = parse(metadata, true);
            // The wildcard namespace matches the name under any prefix, such as dc:title or
            // upnp:artist; only the first match counts.
            NodeList nodes = doc.getElementsByTagNameNS("*", name);
            return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The id of a DIDL-Lite item: the number the app gave the track when it queued it (a vTuner
     * station's id, for the play view's favourite button), 0 when there is none.
     */
    static long didlItemId(String metadata) {
        try {
            Document doc = parse(metadata, true);
            NodeList items = doc.getElementsByTagNameNS("*", "item");
            // No item, no id, or an id that is not a number all end in an exception and so in 0;
            // an item with id "42" gives 42.
            return Long.parseLong(((org.w3c.dom.Element) items.item(0)).getAttribute("id").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- the side menu's work with this speaker ("int-menu" helper) --------------------------

    /** Runs the callback's work with this speaker's service. */
    public void execute(DlnaServiceCallback callback) {
        // Overloads the private execute by parameter type. It runs synchronously on the caller's
        // thread, never fails, and hands the callback this service.
        callback.onSuccess(this);
    }


    // ---- music services' accounts and queues ("services" helper) -----------------------------

    /**
     * Hands the speaker a queue description (PlayQueue CreateQueue): a playlist to play, or the
     * account a music service signs in with. The callback gets the reply's outputs on the main
     * thread; the speaker refuses an account it cannot sign in with.
     */
    public void loadPlaylist(String queueContext, ResultCallback callback) {
        // The speaker's answer decides success; its outputs come back as strings in the map.
        call(getPlayQueue(), "CreateQueue", callback, "QueueContext", queueContext);
    }

    /** Asks the speaker for its user of a service; the reply's "Result" describes it. */
    public void requestUserInfo(String source, ResultCallback callback) {
        call(getPlayQueue(), "GetUserInfo", callback, "QueueName", source);
    }

    /** Signs the speaker out of a service; the reply's "Result" describes it afterwards. */
    public void logoutUser(String source, ResultCallback callback) {
        call(getPlayQueue(), "LogOutQueue", callback, "QueueName", source);
    }

    /**
     * Reads the speaker's list of queues (BrowseQueue "TotalQueue"); the handler gets the queue
     * it lists last, with its name, picture and number of entries.
     */
    public void getBrowseTotal(final BrowseTotalHandler handler) {
        Service service = getPlayQueue();
        // A missing action fails at once on the caller's thread, not through the main-thread post.
        if (service == null || service.getAction("BrowseQueue") == null) {
            handler.onFailure();
            return;
        }
        execute(new org.teleal.cling.support.queue.service.TotalQueueAction(service) {
            @Override
            public void handleQueueContext(Object context) {
                // When the parser returns null, the queue fields stay unset and the handler still
                // gets onSuccess with that empty queue.
                org.teleal.cling.support.queue.context.service.info.BaseQueueInfo info =
                        new org.teleal.cling.support.queue.service.PandoraInfoHandler(String.valueOf(context)).parse2();
                final org.teleal.cling.support.c.a.b.e.c queue = new org.teleal.cling.support.c.a.b.e.c();
                if (info != null) {
                    queue.b = info.name;
                    queue.r = info.trackNumber;
                    queue.e = ((org.teleal.cling.support.queue.context.service.info.PandoraInfo) info).picUrl;
                }
                // Built on the pool thread and handed over on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(queue);
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure();
                    }
                });
            }
        });
    }

    /** Reads the Pandora queue (BrowseQueue "Pandora"): its stations, in order. */
    public void getQueue(final QueueHandler handler) {
        Service service = getPlayQueue();
        if (service == null || service.getAction("BrowseQueue") == null) {
            handler.onFailure();
            return;
        }
        execute(new org.teleal.cling.support.queue.service.PandoraQueueAction(service) {
            @Override
            public void handleQueueContext(Object context) {
                // Parsed on the pool thread; a null result from queueEntries becomes onFailure on
                // the main thread.
                final org.teleal.cling.support.c.a.b.e.e queue = queueEntries(String.valueOf(context));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queue == null) {
                            handler.onFailure();
                        } else {
                            handler.onSuccess(queue);
                        }
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure();
                    }
                });
            }
        });
    }

    /**
     * A queue description's name and entries: each child of Tracks holds a URL and the DIDL-Lite
     * Metadata of the entry, read into a c (title in b, artist in c, URL in d, album art in e).
     * Null when the text is not such a description.
     */
    static org.teleal.cling.support.c.a.b.e.e queueEntries(String context) {
        try {
            // Parsed without namespace awareness, since these element names are matched as plain
            // tag names.
            Document doc = parse(context, false);
            org.teleal.cling.support.c.a.b.e.e queue = new org.teleal.cling.support.c.a.b.e.e();
            NodeList names = doc.getElementsByTagName("ListName");
            // Takes only the first ListName, or "" when there is none.
            queue.a = names.getLength() == 0 ? "" : names.item(0).getTextContent().trim();
            NodeList tracks = doc.getElementsByTagName("Tracks");
            // Without a Tracks element the result is a queue with its name and no entries, not
            // null.
            if (tracks.getLength() == 0) {
                return queue;
            }
            NodeList children = tracks.item(0).getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                // Only element children count, so the whitespace text between tracks is skipped.
                if (!(children.item(i) instanceof org.w3c.dom.Element)) {
                    continue;
                }
                org.w3c.dom.Element track = (org.w3c.dom.Element) children.item(i);
                org.teleal.cling.support.c.a.b.e.c entry = new org.teleal.cling.support.c.a.b.e.c();
                NodeList url = track.getElementsByTagName("URL");
                NodeList meta = track.getElementsByTagName("Metadata");
                entry.d = url.getLength() == 0 ? "" : url.item(0).getTextContent().trim();
                // getTextContent yields the element's text, which didl then parses as a document
                // of its own.
                String metadata = meta.getLength() == 0 ? "" : meta.item(0).getTextContent();
                entry.b = didl(metadata, "title");
                // The artist column is read from creator here, while apply and loadUsbSongs read
                // artist.
                entry.c = didl(metadata, "creator");
                entry.e = didl(metadata, "albumArtURI");
                queue.b.add(entry);
            }
            return queue;
        } catch (Exception e) {
            Log.w(TAG, "queue context not read: " + e);
            // Any parse failure gives null, which getQueue turns into onFailure.
            return null;
        }
    }

    /** Runs an action; the callback gets its outputs, or the failure, on the main thread. */
    private void call(Service service, final String action, final ResultCallback callback, Object... inputs) {
        ActionInvocation invocation = invocation(service, action, inputs);
        if (invocation == null) {
            // On a missing service or action the failure is reported at once on the caller's
            // thread.
            callback.onFailure(new IllegalStateException(deviceInfo.ip + " has no " + action));
            return;
        }
        execute(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                Map<String, Object> outputs = new HashMap<String, Object>();
                for (Map.Entry<String, ActionArgumentValue> e : invocation.getOutputMap().entrySet()) {
                    outputs.put(e.getKey(), e.getValue().toString());
                }
                postSuccess(callback, outputs);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
                postFailure(callback, msg);
            }
        });
    }

    /** Hands the outputs to the callback on the main thread. */
    private void postSuccess(final ResultCallback callback, final Map<String, Object> outputs) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(outputs);
            }
        });
    }

    /** Hands the failure to the callback on the main thread. */
    private void postFailure(final ResultCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new Exception(msg));
            }
        });
    }

    // ---- queue loading (My Music: PlayQueueService) -------------------------------------------

    /**
     * Hands the speaker a queue (its PlayList XML, with the queue's name as ListName) and, once
     * the speaker has it, plays it from the track at the index (from 1).
     */
    public void loadQueue(String queueContext, final String queueName, final int index) {
        // Built through invocation directly because success must start playing the queue rather
        // than poll.
        ActionInvocation invocation = invocation(getPlayQueue(), "CreateQueue", new Object[]{"QueueContext", queueContext});
        if (invocation == null) {
            Log.w(TAG, deviceInfo.ip + " has no CreateQueue");
            return;
        }
        execute(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                // Playback starts only after the speaker confirms CreateQueue; on failure nothing
                // plays and only a log line remains.
                playQueue(queueName, index);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String msg) {
                Log.w(TAG, "CreateQueue on " + deviceInfo.ip + ": " + msg);
            }
        });
    }

    /** Reads the queue of the speaker's USB disk (USBDiskQueue); the callback gets its tracks. */
    public void loadUsbSongs(final DiskLoadCallback callback) {
        browseQueue("USBDiskQueue", new ResultCallback() {
            @Override
            public void onSuccess(Map map) {
                org.teleal.cling.support.c.a.b.b.c entity = new org.teleal.cling.support.c.a.b.b.c();
                try {
                    // Uses a fresh default factory rather than parse, so namespaces are off and
                    // the Tracks lookup works by plain name.
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(String.valueOf(map.get("QueueContext")).getBytes("UTF-8")));
                    NodeList tracks = doc.getElementsByTagName("Tracks");
                    NodeList items = tracks.getLength() == 0 ? null : tracks.item(0).getChildNodes();
                    // items stays null when there is no Tracks element, which leaves the entity
                    // empty.
                    for (int i = 0; items != null && i < items.getLength(); i++) {
                        if (!(items.item(i) instanceof org.w3c.dom.Element)) {
                            continue;
                        }
                        org.w3c.dom.Element track = (org.w3c.dom.Element) items.item(i);
                        String metadata = text(track, "Metadata");
                        SongItem song = new SongItem();
                        song.playUri = text(track, "URL");
                        song.title = didl(metadata, "title");
                        song.artist = didl(metadata, "artist");
                        song.album = didl(metadata, "album");
                        entity.a.add(song);
                    }
                } catch (Exception e) {
                    // Any parse error ends the read with onFailure, and no partial list is handed
                    // back.
                    callback.onFailure(e);
                    return;
                }
                // Reached on the main thread, because browseQueue posts its outcomes there.
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailure(error);
            }
        });
    }

    /** The text of the element's first child element of that name, "" when none. */
    private static String text(org.w3c.dom.Element parent, String name) {
        // getElementsByTagName searches all descendants, so the first match may lie deeper than a
        // direct child.
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    // ---- queue editing (the current queue screen: PlayQueueService) ---------------------------

    /**
     * Takes the entries start to end (from 1, both included) out of the named queue
     * (RemoveTracksInQueue); the callback gets the reply on the main thread.
     */
    public void removeQueueTracks(String queueName, int start, int end, ResultCallback callback) {
        // Sends both bounds as decimal text under RangStart and RangEnd; removing entries 2 to 4
        // sends "2" and "4".
        call(getPlayQueue(), "RemoveTracksInQueue", callback, "QueueName", queueName,
                "RangStart", String.valueOf(start), "RangEnd", String.valueOf(end));
    }
}
