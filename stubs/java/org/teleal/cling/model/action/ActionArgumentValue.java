/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the value of one
 * argument of an action invocation.
 */
package org.teleal.cling.model.action;

public class ActionArgumentValue {
    private final String name;
    private final Object value;

    public ActionArgumentValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
