/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: an item (a track)
 * of a ContentDirectory, with its album and cover art.
 */
package org.teleal.cling.support.model.item;

import org.teleal.cling.support.model.DIDLObject;

/**
 * Album and cover art are plain fields that start as empty text here, whereas Cling keeps them as
 * DIDL properties.
 */
public class Item extends DIDLObject {
    private String album = "";
    private String albumArtURI = "";

    /** The album (upnp:album), "" when none. */
    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    /** The cover art (upnp:albumArtURI), "" when none. */
    public String getAlbumArtURI() {
        return albumArtURI;
    }

    public void setAlbumArtURI(String albumArtURI) {
        this.albumArtURI = albumArtURI;
    }
}
