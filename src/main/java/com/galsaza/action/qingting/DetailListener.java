package com.galsaza.action.qingting;

import com.galsaza.model.qingting.MediaItem;

public interface DetailListener
{
    /**
     * detail may be null on an empty body, missing "data" or a failed request.
     */
    void onResult(MediaItem detail);
}
