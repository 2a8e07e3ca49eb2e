/*
 * Row-tap callback; items is a raw List, so the listener must know what type of elements it holds.
 */
package com.galsaza.adapter2;

import java.util.List;

/**
 * A row of a media list was tapped; items is the adapter's list, position the row's index in it.
 */
public interface ItemClickListener {
    void onItemClick(int position, List items);
}
