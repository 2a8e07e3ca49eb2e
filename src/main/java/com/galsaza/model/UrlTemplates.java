/*
 * A single eagerly created map. It is concurrent, so any thread can put and look up templates
 * without locking.
 */
package com.galsaza.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cover URLs of the phone's media server by file name; "##" in a URL stands for the phone's
 * address.
 */
public final class UrlTemplates {
    private static final UrlTemplates instance = new UrlTemplates();

    public final Map<String, String> templates = new ConcurrentHashMap<String, String>();

    public static UrlTemplates getInstance() {
        return instance;
    }
}
