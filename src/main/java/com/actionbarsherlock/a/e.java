/*
 * Interface with two void, no-argument callbacks, one for expansion and one for collapse.
 */
package com.actionbarsherlock.a;

public abstract interface e
{
  public abstract void onActionViewCollapsed();

  public abstract void onActionViewExpanded();
}
