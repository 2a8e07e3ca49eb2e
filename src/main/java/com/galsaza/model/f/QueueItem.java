/*
 * Serializable pair of counters, with current starting at 0 and total taken from the constructor's
 * size. It also holds an optional DeviceInfo that starts null.
 */
package com.galsaza.model.f;

import com.galsaza.model.DeviceInfo;

import java.io.Serializable;

@SuppressWarnings("serial") final public class QueueItem implements Serializable {
    public int        current = 0;
    public int        total   = 0;
    public DeviceInfo detail;

    public QueueItem(int size) {
        this.total = size;
    }
}
