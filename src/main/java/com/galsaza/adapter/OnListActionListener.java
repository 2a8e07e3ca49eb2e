package com.galsaza.adapter;

import com.galsaza.model.SongItem;

import java.util.List;

/**
 * Callback for a row action, given the clicked index and the whole list it indexes into.
 */
public interface OnListActionListener {
    /**
     *
     * @param i  第几项被点击
     * @param songItems 数据源
     */
    void onListAction(int i, List<SongItem> songItems);
}
