/*
 * Returns a server item's album-art URI by handing the call straight to Item.getAlbumArtURI; the
 * private constructor means the class is never created.
 */
package org.dlna.art;

import org.teleal.cling.support.model.item.Item;

/**
 * The cover art of a media server's track.
 */
public final class AlbumArtUtil {

    private AlbumArtUtil() {
    }

    /** The item's upnp:albumArtURI, "" when it has none. */
    public static String getArtUri(Item item) {
        return item.getAlbumArtURI();
    }
}
