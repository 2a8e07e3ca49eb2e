/*
 * Immutable data carried by TYPE_PLAYQUEUE_CHANGED model events. The index stays the speaker's
 * text, so a reader converts it to a number if it needs one.
 */
package com.galsaza.model;

/**
 * A speaker's queue changed or moved on to another entry: which speaker and the index (from 1)
 * of the entry it plays now, as the speaker reports it.
 */
public final class PlayQueueEvent {
    private final String uuid;
    private final String index;

    public PlayQueueEvent(String uuid, String index) {
        this.uuid = uuid;
        this.index = index;
    }

    public String getUuid() {
        return uuid;
    }

    public String getIndex() {
        return index;
    }
}
