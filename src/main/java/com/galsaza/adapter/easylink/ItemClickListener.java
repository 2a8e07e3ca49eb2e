package com.galsaza.adapter.easylink;

/**
 * Told which row of a setup option list was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
