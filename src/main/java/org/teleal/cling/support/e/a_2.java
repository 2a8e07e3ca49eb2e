package org.teleal.cling.support.e;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A skeletal implementation of the <tt>Map</tt> interface. Subclasses provide an implementation for the
 * <tt>entrySet</tt> method; <tt>equals</tt>, <tt>hashCode</tt>, <tt>isEmpty</tt>, <tt>size</tt> and
 * <tt>toString</tt> are implemented on top of it.
 */

public abstract class a_2<K, V> implements Map<K, V> {

    /**
     * The field used for the keySet() view
     */
    Set<K> a;

    /**
     * The field used for the values() view
     */
    Collection<V> b;

    /**
     * Sole constructor. (For invocation by subclass constructors, typically implicit.)
     */
    protected a_2() {
    }

    /**
     * Clones this map and clears the cached views of the copy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The cached views belong to the original map; clearing them makes the copy build its own
        // views.
        a_2<K, V> copy = (a_2<K, V>)super.clone();
        copy.a = null;
        copy.b = null;
        return copy;
    }

    /**
     * Returns a set view of the mappings contained in this map. Each element in the returned set is a {@link
     * Map.Entry}.
     *
     * @return a set view of the mappings contained in this map
     */
    @Override
    public abstract Set<Map.Entry<K, V>> entrySet();

    /**
     * Compares the specified object with this map for equality. Returns <tt>true</tt> if the given obj is also a map of
     * the same size and contains mappings for all of this map's entries. Returns <tt>false</tt> if a
     * <tt>NullPointerException</tt> or <tt>ClassCastException</tt> occurs while comparing.
     *
     * @param o object to be compared for equality with this map
     * @return <tt>true</tt> if the obj is equal to this map
     * @see Map.Entry#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Any Map can be equal regardless of its implementation class, matching the Map contract.
        if (!(o instanceof Map)) {
            return false;
        }

        Map m = (Map)o;
        // Equal sizes plus every entry being found in m means the two maps hold the same mappings.
        if (size() != m.size()) {
            return false;
        }

        try {
            Iterator it = entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry e = (Map.Entry)it.next();
                Object key = e.getKey();
                Object value = e.getValue();
                Object ourValue = m.get(key);

                // If the values are unequal, return false
                if (value == null) {

                    // The values are equal if obj actually has a null value and also has key
                    if (!(ourValue == null && m.containsKey(key))) {
                        return false;
                    }
                }
                else if (!value.equals(ourValue)) {
                    return false;
                }
            }
        }
        catch (NullPointerException unused) {
            return false;
        }
        catch (ClassCastException unused) {
            return false;
        }
        return true;
    }

    /**
     * Returns the hash code value for this map, the sum of the hash codes of each entry in the map's
     * <tt>entrySet()</tt> view.
     *
     * @return the hash code value for this map
     * @see Map.Entry#hashCode()
     * @see Object#equals(Object)
     * @see Set#equals(Object)
     */
    @Override
    public int hashCode() {
        // A sum is independent of iteration order, so equal maps hash alike; int overflow wraps
        // silently.
        int code = 0;
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            code += it.next().hashCode();
        }
        return code;
    }

    /**
     * Returns <tt>true</tt> if this map contains no key-value mappings. This implementation returns <tt>size() ==
     * 0</tt>.
     *
     * @return <tt>true</tt> if this map contains no key-value mappings
     * @see #size()
     */
    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Returns the number of key-value mappings in this map. This implementation returns <tt>entrySet().size()</tt>.
     *
     * @return the number of key-value mappings in this map
     * @see Set#size()
     */
    @Override
    public int size() {
        return entrySet().size();
    }

    /**
     * Returns a String representation of this Map: the key-value mappings in the order returned by the Map's
     * <tt>entrySet</tt> view's iterator, enclosed in braces (<tt>"{}"</tt>) and separated by <tt>", "</tt>. Each
     * mapping is rendered as the key followed by <tt>"="</tt> followed by the value; a key or value that is this
     * map itself is rendered as <tt>"(this Map)"</tt>.
     *
     * @return a String representation of this Map
     */
    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }

        // 28 characters per entry is only an initial capacity estimate; the builder grows as
        // needed.
        StringBuilder builder = new StringBuilder(size() * 28);
        builder.append('{');
        for (Iterator it = entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry)it.next();
            Object key = entry.getKey();
            // Self-references print as a placeholder, otherwise toString would recurse without
            // end.
            if (key != this) {
                builder.append(key);
            }
            else {
                builder.append("(this Map)");
            }
            builder.append('=');
            Object value = entry.getValue();
            if (value != this) {
                builder.append(value);
            }
            else {
                builder.append("(this Map)");
            }
            if (it.hasNext()) {
                builder.append(",").append(" ");
            }
        }
        return builder.append('}').toString();
    }

}
