/*
 * Abstract class declaring one abstract method, a(), that returns an f.
 */
package com.actionbarsherlock.a;

public abstract class a_2
{
  public abstract f a();
}
