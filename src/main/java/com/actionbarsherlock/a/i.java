/*
 * Interface with a single no-argument method, a(), that returns a boolean.
 */
package com.actionbarsherlock.a;

public abstract interface i
{
  public abstract boolean a();
}
