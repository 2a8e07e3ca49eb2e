package com.galsaza.model.event;

/**
 * Something about the speaker's playing that changed, as the play screens are told of it.
 */
public final class PlayerEvent {
    private final PlayerEventType type;

    public PlayerEvent(PlayerEventType type) {
        this.type = type;
    }

    public PlayerEventType getType() {
        return type;
    }
}
