/*
 * One source row as built by MusicSourceManager: a display name, an icon resource in type, a
 * numeric id, and three flags that all start off.
 */
package com.galsaza.model.k;

import java.io.Serializable;

@SuppressWarnings("serial") public final class SourceEntry implements Serializable {
    public String  name       = "";
    public int     type       = 0;
    public int     sourceId   = -1;
    public boolean enabled    = false;
    public boolean visible    = false;
    public boolean selectable = false;
}
