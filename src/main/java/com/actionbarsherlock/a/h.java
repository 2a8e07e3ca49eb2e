/*
 * Interface with two no-argument methods, a() and b(), both returning boolean.
 */
package com.actionbarsherlock.a;

public abstract interface h
{
  public abstract boolean a();

  public abstract boolean b();
}
