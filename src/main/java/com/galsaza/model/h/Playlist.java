/*
 * Serializable record of a name, a count starting at 0 and a description.
 */
package com.galsaza.model.h;

@SuppressWarnings("serial") public final class Playlist extends SerializableBase {
    public String name        = "";
    public int    count       = 0;
    public String description = "";
}
