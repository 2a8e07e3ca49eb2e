/*
 * Callback told the new checked state of a toggle.
 */
package com.galsaza.adapter;

public interface OnToggleListener {
    void onToggle(boolean isChecked);
}
