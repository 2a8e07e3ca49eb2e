/*
 * Orders entries by sortName, comparing lowercase copies. The key field plays no part in the
 * ordering, and a null sortName makes the comparison fail.
 */
package com.galsaza.model.g;

@SuppressWarnings("serial") public final class NamedEntry implements Comparable {
    public String key;
    public String sortName;

    @Override final public int compareTo(Object another) {
        return sortName.toLowerCase().compareTo(((NamedEntry) another).sortName.toLowerCase());
    }
}
