/*
 * Callbacks from the alias adapter's selectItem: one for a click on a disabled name, one for a new
 * selection.
 */
package com.galsaza.adapter;

public interface AliasSelectListener {
    void onCurrentItemClick();

    void onItemSelected(String selectedItem);
}
