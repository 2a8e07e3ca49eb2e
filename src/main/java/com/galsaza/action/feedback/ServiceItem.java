/*
 * Holds a ticket form field's name and id as values the code only reads.
 */
package com.galsaza.action.feedback;

/**
 * One field of the feedback service's ticket form (such as "Subject" or "Description"): its name
 * and the id a ticket's custom field gives it.
 */
public final class ServiceItem {
    /**
     * Both fields start as "", so the getters give "" rather than null for a value that was never
     * set.
     */
    private String name = "";
    private String id = "";

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
