/*
 * Owns the lifetime of the Android UPnP service and the searches sent through it. start() creates
 * the service, adds the registry as its listener, publishes the service on WAApplication so other
 * code can reach its registry, then sends one search. stop() shuts it down and clears both
 * references. The Searcher shares this controller's service field, so a search sent before start,
 * after a failed start, or after stop does nothing.
 */
package com.galsaza.service;

import android.content.Context;
import android.util.Log;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.android.AndroidUpnpServiceImpl;

import com.galsaza.app.WAApplication;

/**
 * Starts and stops the UPnP stack and sends its searches. The registry set before start() is
 * told of every device found.
 */
public final class UpnpController {
    /** Every device answers this search target. */
    static final String DEFAULT_SEARCH = "ssdp:all";

    private final Context context;
    private final Searcher searcher = new Searcher();
    private ServiceRegistry registry;
    private AndroidUpnpService upnpService;

    public UpnpController(Context context) {
        this.context = context;
    }

    public void setRegistry(ServiceRegistry registry) {
        // Only read in start(), so a registry set after start() is never added as a listener.
        this.registry = registry;
    }

    public void start() {
        try {
            upnpService = new AndroidUpnpServiceImpl(context);
        } catch (Exception e) {
            // On failure the service stays null and nothing is published or searched.
            Log.e("MUZO-UI", "UPnP start failed: " + e);
            return;
        }
        if (registry != null) {
            // The listener is added before the first search, so no device found by that search is
            // missed.
            upnpService.getRegistry().addListener(registry);
        }
        WAApplication.instance.upnpService = upnpService;
        // The search sent here is the only one start() sends; later ones come from search() or
        // searchAddress().
        search();
    }

    public void stop() {
        if (upnpService != null) {
            upnpService.shutdown();
            // Both references are cleared so later searches and removeDevice calls skip the
            // stopped service.
            upnpService = null;
            WAApplication.instance.upnpService = null;
        }
    }

    public void search() {
        searcher.search();
    }

    public Searcher getSearcher() {
        return searcher;
    }

    /**
     * What the searches look for.
     */
    public final class Searcher {
        /**
         * Shared by every search this controller sends; nothing shown sets it to anything but the
         * default.
         */
        private String target = DEFAULT_SEARCH;

        public void restoreDefaultSearch() {
            target = DEFAULT_SEARCH;
        }

        void search() {
            if (upnpService != null) {
                upnpService.getControlPoint().search(target);
            }
        }

        /** Asks one address only, for a speaker that the multicast search may not reach. */
        public void searchAddress(String ip) {
            if (upnpService != null) {
                upnpService.getControlPoint().search(target, ip);
            }
        }
    }
}
