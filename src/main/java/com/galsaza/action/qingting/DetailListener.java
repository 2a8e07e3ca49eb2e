package com.galsaza.action.qingting;

import com.galsaza.model.qingting.MediaItem;

public interface DetailListener
{
    /**
     * detail may be null on an empty body or missing "data".
     */
    void onResult(MediaItem detail);
}
