/*
 * Builds vTuner favourite URLs from BASE, the session's MAC address and a station id, and sends
 * them with HttpHelper.get. fetch hands the reply text straight to the caller. send ignores the
 * text and reports only which path HttpHelper took. The class has no instances.
 */
package com.galsaza.action.vtuner;

import com.galsaza.model.vtuner.VTunerSession;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;

/**
 * The vTuner favourite-station requests. They go out from the main thread (the app's HTTP client
 * answers there), so they are called from callbacks that run on it.
 */
public final class AsyncExecutor {
    /** The vTuner partner service the app's favourites list is read from. */
    static final String BASE = "http://partner.vtuner.example/setupapp/partner/asp/browsexml/";

    private AsyncExecutor() {
    }

    /** Reads a vTuner page; the handler gets its text. */
    public static void fetch(String url, HttpResponseHandler handler) {
        HttpHelper.get(url, handler);
    }

    /** Adds the station to the session's favourites. */
    public static void addFavorite(long stationId, ResultCallback callback) {
        // The MAC is read from the VTunerSession singleton at call time, and both it and the id
        // are appended to the query without encoding.
        send(BASE + "AddFav.asp?mac=" + VTunerSession.getInstance().getMacAddress() + "&id=" + stationId, callback);
    }

    /** Removes the station from the session's favourites. */
    public static void removeFavorite(long stationId, ResultCallback callback) {
        send(BASE + "DelFav.asp?mac=" + VTunerSession.getInstance().getMacAddress() + "&id=" + stationId, callback);
    }

    private static void send(String url, final ResultCallback callback) {
        HttpHelper.get(url, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // The body is not read, so onSuccess means only that HttpHelper called its success
                // path.
                callback.onSuccess();
            }

            @Override
            public void onFailure(Throwable error) {
                // The Throwable is not passed on, so the caller cannot tell one failure from
                // another.
                callback.onFailure();
            }
        });
    }
}
