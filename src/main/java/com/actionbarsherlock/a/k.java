/*
 * Abstract Window subclass whose protected constructor passes a null Context to Window's
 * constructor.
 */
package com.actionbarsherlock.a;

import android.view.Window;

public abstract class k extends Window
{
  protected k()
  {
    super(null);
  }
}
