/*
 * Interface of nine no-argument getters, returning a Drawable, an int, a j, a View, a c and four
 * booleans.
 */
package com.actionbarsherlock.a;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract interface g
{
  public abstract Drawable a();

  public abstract int b();

  public abstract j c();

  public abstract boolean d();

  public abstract boolean e();

  public abstract View f();

  public abstract c g();

  public abstract boolean h();

  public abstract boolean i();
}
