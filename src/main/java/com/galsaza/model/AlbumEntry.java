/*
 * Holds one track's metadata together with its list of stream sources, and turns that into a
 * SongItem for playback. The SongItem takes its bitrate and play URL from a single source.
 */
package com.galsaza.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AlbumEntry implements Serializable { 

	public long id;
	public long index;
	public String title;
	public String artist;

	public String album;
	public long year;
	public long duration;
	public Integer trackNumber;
	public long sourceId;
	public String albumArtUri;
	public List<StreamSource> sources;
	

	/**
	 * Every field starts at zero, an empty string or an empty list, so a new entry converts to a
	 * SongItem only after a source has been added.
	 */
	public AlbumEntry() {
		this.id = 0;
		this.artist = "";
		this.album = "";
		this.duration = 0;
		this.trackNumber = 0;
		this.albumArtUri = "";
		this.sourceId = 0;
		this.sources = new ArrayList<StreamSource>();
		this.index = 0;
		this.title = "";
		this.year = 0;
	}

    /**
     * Returns null when sources is null or empty. The entry itself must not be null, because its
     * sources field is read first. Artist is copied to both creator and artist. With three
     * sources, index 2 supplies bitrate and playUri.
     */
    public static SongItem toMusicTrack(AlbumEntry entry) {
        SongItem music = null;
        if (entry.sources != null) {
            if (entry.sources.size() > 0) {
                music = new SongItem();
                music.trackIndex = entry.index;
                music.title = entry.title;
                music.creator = entry.artist;
                music.artist = entry.artist;
                music.duration = entry.duration;
                music.album = entry.album;
                music.year = entry.year;
                music.sourceType = org.teleal.cling.support.c.a.f.a_2.c;
                music.trackNumber = entry.trackNumber;
                // the last stream source is used for playback
                music.bitrate = entry.sources.get(entry.sources.size() - 1).bitrate;
                music.playUri = entry.sources.get(entry.sources.size() - 1).url;
            }
        }
        return music;
    }
	
}
