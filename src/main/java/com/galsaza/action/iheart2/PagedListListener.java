/*
 * Receives a keyed page of items, or an empty notice for that key.
 */
package com.galsaza.action.iheart2;

import java.util.List;

public interface PagedListListener<T1, T2> {
    void onEmpty(T2 key);

    void onResult(T2 key, List<T1> items, boolean loadMore);
}
