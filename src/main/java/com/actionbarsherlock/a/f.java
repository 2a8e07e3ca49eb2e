/*
 * Interface with one method, a(int), that returns a g.
 */
package com.actionbarsherlock.a;

public abstract interface f
{
  public abstract g a(int paramInt);
}
