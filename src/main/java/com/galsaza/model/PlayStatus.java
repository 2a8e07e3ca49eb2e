/*
 * Keeps the last known play status of one speaker as mutable state: status polls write it through
 * the setters and screens read it. The play URI, track key and station id getters read currentSong
 * directly, so copying new data into currentSong changes what they return. The is... predicates
 * test the source type and source name by exact match, prefix or substring. A control and the
 * status poll share each Hold. The control pauses or refreshes it, and the poll leaves the value
 * alone while isHeld is true.
 */
package com.galsaza.model;

/**
 * What a speaker is playing: the current song, the play state, mode, volume and position, and
 * where the music comes from. The holds let a screen keep a value it has just changed from being
 * overwritten by the next status poll.
 */
public class PlayStatus {
    /**
     * Starts non-null, and three getters dereference it, so it must never be set to null.
     */
    public SongItem currentSong = new SongItem();

    /** Held while the play mode is being changed. */
    public final Hold lock = new Hold();
    /** Held while the play state is being changed. */
    public final Hold playStateTimer = new Hold();
    /** Held while the elapsed time is being changed. */
    public final Hold tickUpdater = new Hold();
    /** Held while the seek bar position is being changed. */
    public final Hold positionUpdater = new Hold();
    /** Held while the volume is being changed. */
    public final Hold songTimeBox = new Hold();
    /** Keeps rapid taps on previous/next from sending a command each. */
    public final ClickLimiter clickLimiter = new ClickLimiter();

    /**
     * Every text field starts non-null, so the predicates call equals, startsWith and contains
     * without null checks. Callers must not pass null to the setters.
     */
    private String sourceType = "";
    private String sourceName = "";
    /**
     * A speaker that has not been polled yet reads as stopped.
     */
    private String playState  = "STOPPED";
    private String queueName  = "";
    private int    playMode   = 0;
    private int    volume     = 0;
    private long   tickTime   = 0;
    private long   totalTime  = 0;

    /**
     * How the speaker plays, such as "SONGLIST-LOCAL", "SONGLIST-NETWORK", "STATION-NETWORK",
     * "RADIO-NETWORK", "SPOTIFY", "ALEXA", "UNKNOWN" or "NONE".
     */
    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The service the track comes from, such as "iHeartRadio", "TuneIn", "Qobuz" or "Deezer".
     */
    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * "PLAYING", "PAUSED_PLAYBACK" or "STOPPED".
     */
    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** The elapsed time in seconds. */
    public long getTickTime() {
        return tickTime;
    }

    public void setTickTime(long tickTime) {
        this.tickTime = tickTime;
    }

    /** The length of the current track in seconds. */
    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /** The queue or playlist the speaker plays from. */
    public String getQueueName() {
        return queueName;
    }

    public String getPlayUri() {
        return currentSong.playUri;
    }

    public String getCurrentTrackKey() {
        return currentSong.trackId;
    }

    public String getStationId() {
        return currentSong.stationId;
    }

    /** Alexa plays, alone or through Pandora. */
    public boolean isAlexaOrPandora() {
        // Exact, case-sensitive match on the source type.
        return sourceType.equals("ALEXA") || sourceType.equals("ALEXA_PANDORA");
    }

    public boolean isIHeartRadio() {
        // Substring match, so any source name that contains iHeartRadio counts.
        return sourceName.contains("iHeartRadio");
    }

    public boolean isStation() {
        return sourceType.equals("STATION-NETWORK");
    }

    public boolean isLiveStream() {
        return sourceType.equals("RADIO-NETWORK");
    }

    /** The speaker plays from a queue of songs rather than a station. */
    public boolean isQueueMode() {
        // Prefix match: SONGLIST-LOCAL and SONGLIST-NETWORK both count, but STATION-NETWORK does
        // not.
        return sourceType.startsWith("SONGLIST");
    }

    /** An iHeartRadio station allows only a limited number of skips. */
    public boolean hasSkipLimit() {
        // Both must hold, so an iHeartRadio live stream (RADIO-NETWORK) reports no skip limit.
        return isIHeartRadio() && isStation();
    }

    /** The source has a play view of its own (iHeartRadio or Alexa). */
    public boolean isSwitchable() {
        return isIHeartRadio() || isAlexaOrPandora();
    }

    /**
     * Holds a value against status updates: paused while the user drags a control, and refreshed
     * when the user has just set the value.
     */
    public static final class Hold {
        /** How long after a refresh the value stays held, in milliseconds. */
        private static final long HOLD_MS = 2000;
        /**
         * While set, the value stays held until it is cleared, however much time passes.
         */
        private boolean paused;
        /**
         * Starts at 0, so a Hold that was never refreshed is not held unless it is paused.
         */
        private long    refreshedAt;

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public void refresh() {
            refreshedAt = System.currentTimeMillis();
        }

        /** Paused, or refreshed less than two seconds ago: a status poll leaves the value alone. */
        public boolean isHeld() {
            // Example: refresh at time t; a poll at t+1500 sees 1500 < 2000 and is held off, while
            // a poll at t+2500 may write the value.
            return paused || System.currentTimeMillis() - refreshedAt < HOLD_MS;
        }
    }

    /**
     * Allows one action per second.
     */
    public static final class ClickLimiter {
        private static final long INTERVAL_MS = 1000;
        /**
         * Starts at 0, so the first tap is always allowed.
         */
        private long lastClick;

        /**
         * This only tests; the caller must call record after acting, or every tap stays allowed.
         * Example: record at t, a tap at t+999 is refused, a tap at t+1000 is allowed.
         */
        public boolean isAllowed() {
            return System.currentTimeMillis() - lastClick >= INTERVAL_MS;
        }

        public void record() {
            lastClick = System.currentTimeMillis();
        }
    }
}
