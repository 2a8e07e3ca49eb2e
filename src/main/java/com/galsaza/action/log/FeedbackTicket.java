/*
 * Holds the fields a feedback ticket sends; LogManager stores them in its pending file.
 */
package com.galsaza.action.log;

/**
 * One feedback ticket as the user fills it in, sent together with the logs.
 */
public final class FeedbackTicket {
    /** The app's short name, without spaces. */
    public String appName = "";
    /**
     * Empty defaults mean a new ticket never saves or posts null.
     */
    public String subject = "";
    public String email = "";
    public String description = "";
}
