/*
 * Callbacks for deleting or editing a playlist row, given its position and the whole list.
 */
package com.galsaza.adapter;

import com.galsaza.model.PlaylistInfo;

import java.util.List;

public interface OnItemEditListener {
    void onItemDelete(int position, List<PlaylistInfo> items);

    void onItemEdit(int position, List<PlaylistInfo> items);
}
