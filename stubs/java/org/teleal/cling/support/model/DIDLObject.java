/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: an object of a
 * ContentDirectory (a container or an item), with the accessors under the obfuscated names the
 * code uses.
 */
package org.teleal.cling.support.model;

import java.util.ArrayList;
import java.util.List;

public abstract class DIDLObject {
    private String id = "";
    private String title = "";
    private String creator = "";
    private final List<Res> resources = new ArrayList<Res>();

    /** The id, by which a container is browsed. */
    public String a() {
        return id;
    }

    public void a(String id) {
        this.id = id;
    }

    /** The title (dc:title). */
    public String b() {
        return title;
    }

    public void c(String title) {
        this.title = title;
    }

    /** The creator (dc:creator), for music the artist. */
    public String c() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /** The resources, each a URI the object can be fetched from. */
    public List<Res> d() {
        return resources;
    }
}
