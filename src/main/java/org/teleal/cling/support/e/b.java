package org.teleal.cling.support.e;

import java.io.Serializable;
import java.util.Map;

/**
 * An Entry maintaining a key and a value.  The value may be changed using the <tt>setValue</tt> method.
 *
 * @see Map#entrySet()
 */
public final class b<K, V> implements Serializable, Map.Entry<K, V> {

    /**
     * The key is fixed once built; only the value can change.
     */
    private final K a;
    private V b;

    /**
     * Create an entry representing a mapping from the specified key to the specified value.
     *
     * @param key      the key represented by this entry
     * @param value    the value represented by this entry
     */
    public b(K key, V value) {
        this.a = key;
        this.b = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
		else if (!(o instanceof Map.Entry)) {
            return false;
        }

        Map.Entry mapEntry = (Map.Entry)o;
        // Null keys and values compare equal to null, per the Map.Entry contract.
        return ((a == null ? mapEntry.getKey() == null : a.equals(mapEntry.getKey()))
                    && (b == null ? mapEntry.getValue() == null : b.equals(mapEntry.getValue())));
    }

    @Override
    public K getKey() {
        return a;
    }

    @Override
    public V getValue() {
        return b;
    }

    @Override
    public int hashCode() {
        // XOR of key and value hashes, zero standing in for null, as the Map.Entry contract
        // requires.
        return (a == null ? 0 : a.hashCode()) ^ (b == null ? 0 : b.hashCode());
    }

    /**
     * Replaces the value currently stored in this entry with the given value.
     *
     * @param value the new value to store
     * @return the old value
     */
    @Override
    public V setValue(V value) {
        V oldValue = this.b;
        this.b = value;
        return oldValue;
    }

    @Override
    public String toString() {
        return a + "=" + b;
    }
}
