package com.views.view.wheel;

/**
 * 滚轮选中监听
 */
public abstract class WheelSelectListener {

    /**
     * Called once the wheel has settled on a row.
     *
     * @param selectedIndex index in the list given to setItems
     * @param item the row's text
     */
    public abstract void onItemSelected(int selectedIndex, String item);
}
