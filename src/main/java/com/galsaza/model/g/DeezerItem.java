/*
 * Turns a DeezerEntity track into a SongItem and keeps the entity in source. parseDuration
 * converts the entity's text ids into numbers.
 */
package com.galsaza.model.g;

import com.galsaza.model.SongItem;
import com.galsaza.view.alarm.util.StringUtils;

@SuppressWarnings("serial")
public final class DeezerItem extends SongItem {
    public DeezerEntity source;
    public int position = -1;

    public static SongItem fromTrack(DeezerEntity track) {
        // A null track gives a null result rather than an empty item.
        DeezerItem item = null;
        if (track != null) {
            item = new DeezerItem();
            item.source = track;
            item.sourceType = "Deezer";
            item.title = track.title;
            item.album = track.album == null ? "" : track.album.title ;
            item.artist = track.artist == null? "" : track.artist.title ;
            // playUri is a fixed scheme prefix followed by the number parsed from track.id, so the
            // same number appears in id.
            item.playUri = "ixbenix_search://" + parseDuration(track.id);
            item.id = parseDuration(track.id);
            // The entity's duration is multiplied by 1000, so 215 becomes 215000.
            item.duration = track.duration * 1000;
            // A missing album or artist gives an id of 0, the same value parseDuration returns for
            // unusable text.
            item.albumId = track.album == null ? 0 : parseDuration(track.album.id);
            item.singerId = track.artist == null ? 0 : parseDuration(track.artist.id);
            item.coverUrl = DeezerEntity.findCoverUrl(track.images);
            item.coverUrl = DeezerEntity.findCoverUrl(track.images);
            item.title = track.title;
            item.album = track.album == null ? "" : track.album.title;
        }
        return item;
    }

    // takes the third comma-separated part of the value as a number, 0 if missing
    private static long parseDuration(String duration) {
        if (!StringUtils.isEmpty(duration)) {
            String[] source = duration.split(",");
            if (source != null && source.length >= 3) {
                // Quotes, "]" characters and "[]" pairs are removed before parsing. For example,
                // ["a","b","42"] splits into three parts, the third part "42"] is cleaned to 42,
                // and 42 is returned.
                String result = source[2].replaceAll("\"", "").replaceAll("\\]", "").replaceAll("\\[]", "");
                if(!result.equals("null")){
                    try {
                        return Long.parseLong(result);
                    } catch (NumberFormatException e) {
                        // After the trace is printed, control falls through to return 0.
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }

}
