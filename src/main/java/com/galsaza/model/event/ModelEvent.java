/*
 * An immutable pair of a kind and optional data. data is null for kinds that carry nothing, so an
 * observer casts it according to the kind, e.g. to PlayQueueEvent for TYPE_PLAYQUEUE_CHANGED.
 */
package com.galsaza.model.event;

/**
 * A change of the app's model, as the screens that observe {@link EventBus} are told of it: its
 * kind and, for some kinds, what changed.
 */
public final class ModelEvent {
    private final EventType type;
    private final Object data;

    public ModelEvent(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
