package com.galsaza.model.menu;

/**
 * One change of the side menu, as MenuEventCenter passes it to its observers.
 */
public final class ModelEvent {
    private final ModelEventType type;
    private final Object data;

    public ModelEvent(ModelEventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public ModelEventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
