/*
 * Sends a like or unlike for a song to the current speaker and reduces the answer to success or
 * failure for a FavoriteCallback. It fails at once, without a request, when no speaker is chosen.
 * Only an answer of exactly "OK" counts as success.
 */
package com.galsaza.action.online;

import com.galsaza.action.favorite.FavoriteCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;

/**
 * Likes or unlikes the song an online radio source plays on the current speaker, which holds the
 * radio session: the rating ("like_song" or "unlike_song") goes to the speaker with the song's id.
 */
public final class SongRatingAction {

    /** Must be called on the main thread; the callback is told there. */
    public void rate(String songId, String rating, final FavoriteCallback callback) {
        // Read once per call, so a change of speaker during the request does not affect it.
        DeviceInfo device = WAApplication.instance.currentDevice;
        if (device == null) {
            callback.onFailure();
            return;
        }
        // With rating "like_song" and id "42", the command becomes "like_song:42"; neither value
        // is escaped.
        String url = String.format("http://%s/httpapi.asp?command=%s:%s", device.ip, rating, songId);
        HttpHelper.get(url, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Whitespace around the answer is ignored; any other text, or a null body, is a
                // failure.
                if (content != null && content.trim().equals("OK")) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailure();
            }
        });
    }
}
