/*
 * Caches the nested list view of a search result row, tied to the adapter that created it.
 */
package com.galsaza.adapter2;

import com.galsaza.view.custom_view.ExpendListView;

final class SearchResultHolder {

    final SearchResultAdapter owner;
    ExpendListView listView;

    SearchResultHolder(SearchResultAdapter owner) {
        this.owner = owner;
    }

}
