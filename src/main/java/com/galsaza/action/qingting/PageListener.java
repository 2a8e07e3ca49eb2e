/*
 * Receives one page of MediaItem together with the total count, or a bare error signal.
 */
package com.galsaza.action.qingting;

import java.util.List;

import com.galsaza.model.qingting.MediaItem;

public interface PageListener {
    void onError();

    void onPage(int total, List<MediaItem> programPage);
}
