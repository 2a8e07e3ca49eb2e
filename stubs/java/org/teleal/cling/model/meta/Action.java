/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: an action of a
 * service, as its SCPD describes it.
 */
package org.teleal.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

public class Action {
    private final String name;
    private final Service service;
    private final List<String> inputNames = new ArrayList<String>();
    private final List<String> outputNames = new ArrayList<String>();

    public Action(String name, Service service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public Service getService() {
        return service;
    }

    /** Names of the "in" arguments, in the order the SCPD lists them. */
    public List<String> getInputNames() {
        return inputNames;
    }

    public List<String> getOutputNames() {
        return outputNames;
    }
}
