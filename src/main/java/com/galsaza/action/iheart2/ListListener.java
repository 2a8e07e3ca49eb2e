/*
 * Receives a list result or a bare failure; loadMore carries back the request's flag.
 */
package com.galsaza.action.iheart2;

import java.util.List;

public interface ListListener<T> {
    void onFailure();

    void onSuccess(List<T> items, boolean loadMore);
}
