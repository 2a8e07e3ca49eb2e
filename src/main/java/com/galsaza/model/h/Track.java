/*
 * Same shape as Playlist: a serializable name, a count from 0 and a description.
 */
package com.galsaza.model.h;

@SuppressWarnings("serial") public final class Track extends SerializableBase {
    public String name        = "";
    public int    count       = 0;
    public String description = "";
}
