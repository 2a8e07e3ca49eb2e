/*
 * An immutable pair of a PlayerEventType and optional data. The one-argument constructor leaves
 * data null, so an observer must check for null and cast according to the type.
 */
package com.galsaza.model.event;

/**
 * Something about the speaker's playing that changed, as the play screens are told of it.
 */
public final class PlayerEvent {
    private final PlayerEventType type;
    private final Object data;

    public PlayerEvent(PlayerEventType type) {
        this(type, null);
    }

    /** An event that carries what changed, e.g. the cover bitmap or the song to search for. */
    public PlayerEvent(PlayerEventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public PlayerEventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
