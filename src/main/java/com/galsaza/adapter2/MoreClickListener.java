/*
 * Takes the same arguments as the row-tap callback: the row index and the adapter's list.
 */
package com.galsaza.adapter2;

import java.util.List;

/**
 * The more (or add-to-favourites) button of a media list row was tapped.
 */
public interface MoreClickListener {
    void onMoreClick(int position, List items);
}
