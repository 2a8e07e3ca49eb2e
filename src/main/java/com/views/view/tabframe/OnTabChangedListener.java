/*
 * Empty listener type that TabFramelayout stores through setOnTabChangedListener.
 */
package com.views.view.tabframe;

public interface OnTabChangedListener
{

}
