/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: one call of an
 * action, with the input values set by the caller and the output values of the reply.
 */
package org.teleal.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.Service;

public class ActionInvocation {
    private final Action action;
    private final Service service;
    private final Map<String, ActionArgumentValue> input = new LinkedHashMap<String, ActionArgumentValue>();
    private final Map<String, ActionArgumentValue> output = new LinkedHashMap<String, ActionArgumentValue>();
    private String failure;

    /** Throws a NullPointerException when the action is null (the service has no such action). */
    public ActionInvocation(Action action) {
        this.action = action;
        // Cling rejects a null action with an IllegalArgumentException instead.
        this.service = action.getService();
    }

    public Action getAction() {
        return action;
    }

    public Service getService() {
        return service;
    }

    public void setInput(String name, Object value) {
        // Any name is stored here; Cling throws IllegalArgumentException for a name the action
        // does not declare as an input.
        input.put(name, new ActionArgumentValue(name, value));
    }

    public Map<String, ActionArgumentValue> getInputMap() {
        return input;
    }

    public void setOutput(String name, Object value) {
        output.put(name, new ActionArgumentValue(name, value));
    }

    /** The named output of the reply, or null when the reply has none. */
    public ActionArgumentValue getOutput(String name) {
        return output.get(name);
    }

    public Map<String, ActionArgumentValue> getOutputMap() {
        return output;
    }

    public String getFailure() {
        return failure;
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }
}
