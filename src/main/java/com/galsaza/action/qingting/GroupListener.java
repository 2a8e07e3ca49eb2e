package com.galsaza.action.qingting;

import java.util.List;

import com.galsaza.model.qingting.GroupItem;

public interface GroupListener
{
    /**
     * list may be null when the response body was empty.
     */
    void onResult(List<GroupItem> list);
    
    void onError();
}
