/*
 * Click handler for one tab header: on click it has its TabFramelayout give that tab the pressed
 * background first, then show the matching content frame.
 */
package com.views.view.tabframe;

import android.view.View;

/**
 * 页签单击监听器，
 * 
 * <p>
 * 当单击时，选中该页签并显示对应的页面
 */
final class TabClickListener implements View.OnClickListener
{
    /**
     * Set by init from its loop counter, so it runs from 0 to tabCount-1.
     */
    final int             tabIndex;
    final TabFramelayout  tabFrameLayout;

    TabClickListener(final TabFramelayout layout, final int index)
    {
        tabFrameLayout = layout;
        tabIndex = index;
    }

    @Override
    public final void onClick(View v)
    {
        tabFrameLayout.selectTabAtIndex(tabIndex);
        tabFrameLayout.showTabFrameAtIndex(tabIndex);
        if(tabFrameLayout.onTabChangedListener != null)
        {
            OnTabChangedListener listener = tabFrameLayout.onTabChangedListener;
        }
    }

}
