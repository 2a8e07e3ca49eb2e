/*
 * Carries one track's metadata in public fields, which parsers and lists fill and read directly;
 * only the sort key and section letter go through accessors. copyFrom makes an existing item a
 * field-by-field copy of another. A holder such as PlayStatus.currentSong can therefore keep the
 * same object while taking on a new track's data. Subclasses add fields for particular services.
 */
package com.galsaza.model;

import com.galsaza.model.h.SerializableBase;

/**
 * One playable track as the app lists, queues and plays it: local music, a speaker queue entry,
 * a media-server item or an online service's song. Text fields start empty, never null.
 */
@SuppressWarnings("serial")
public class SongItem extends SerializableBase {
    /** The service's or database's numeric id of the track. */
    public long   id              = 0;
    /** The track id the speaker reports; also the key of a queue entry. */
    public String trackId         = "";
    public String stationId       = "";
    public String title           = "";
    public String artist          = "";
    public long   singerId        = 0;
    /** The DIDL creator, kept apart from the artist. */
    public String creator         = "";
    public String album           = "";
    public long   albumId         = 0;
    public String albumArtist     = "";
    /** Cover art URL or file path. */
    public String coverUrl        = "";
    /** The URI the speaker plays the track from. */
    public String playUri         = "";
    /** The source the track comes from, such as "TuneIn", "iHeartRadio" or "Deezer". */
    public String sourceType      = "";
    /** The queue or playlist the track is played in. */
    public String queueName       = "";
    /** Length in milliseconds. */
    public long   duration        = 0;
    public long   trackIndex      = 0;
    public int    trackNumber     = 0;
    public int    trackCount      = 0;
    public long   year            = 0;
    public String publishDate     = "";
    /** Bit rate in kbit/s; 128 or more counts as high quality. */
    public int    bitrate         = 0;
    /** Stream quality level, 1 to 4, 0 when unknown. */
    public int    quality         = 0;
    public String accountIds      = "";
    public String firstPlayedTime = "";

    /**
     * Both start empty, like the public text fields, until something sets them.
     */
    private String sortKey       = "";
    private String sectionLetter = "";

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * The letter of the index section the track is listed under, "#" for other characters.
     */
    public String getSectionLetter() {
        return sectionLetter;
    }

    public void setSectionLetter(String sectionLetter) {
        this.sectionLetter = sectionLetter;
    }

    /**
     * Copies every field of other into this item.
     */
    public void copyFrom(SongItem other) {
        // other must not be null. The strings are shared with other, which is harmless because
        // strings are immutable. Fields declared in subclasses, such as StationInfo's name, are
        // not copied, and any fields of SerializableBase are not touched here.
        id = other.id;
        trackId = other.trackId;
        stationId = other.stationId;
        title = other.title;
        artist = other.artist;
        singerId = other.singerId;
        creator = other.creator;
        album = other.album;
        albumId = other.albumId;
        albumArtist = other.albumArtist;
        coverUrl = other.coverUrl;
        playUri = other.playUri;
        sourceType = other.sourceType;
        queueName = other.queueName;
        duration = other.duration;
        trackIndex = other.trackIndex;
        trackNumber = other.trackNumber;
        trackCount = other.trackCount;
        year = other.year;
        publishDate = other.publishDate;
        bitrate = other.bitrate;
        quality = other.quality;
        accountIds = other.accountIds;
        firstPlayedTime = other.firstPlayedTime;
        sortKey = other.sortKey;
        sectionLetter = other.sectionLetter;
    }
}
