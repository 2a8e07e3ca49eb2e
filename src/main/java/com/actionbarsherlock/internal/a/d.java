/*
 * Wraps the platform action bar of an activity. getActionBar may return null, in which case no
 * listener is registered and home is not touched. Otherwise it registers itself for menu
 * visibility changes. It enables the home button when bit 0x4 of the display options is set.
 */
package com.actionbarsherlock.internal.a;

import android.app.Activity;

import com.actionbarsherlock.app.ActionBar;

import java.util.HashSet;
import java.util.Set;

public final class d extends ActionBar
  implements android.app.ActionBar.OnMenuVisibilityListener, android.app.ActionBar.OnNavigationListener
{
  private final Activity a;
  private final android.app.ActionBar b;
  private com.actionbarsherlock.app.a_2 c;
  private Set<Object> d;

  public d(Activity paramActivity)
  {
    this.d = new HashSet<>(1);
    this.a = paramActivity;
    this.b = paramActivity.getActionBar();
    if (this.b != null)
    {
      this.b.addOnMenuVisibilityListener(this);
      this.b.setHomeButtonEnabled((0x4 & this.b.getDisplayOptions()) != 0);
    }
  }

  @Override
  public final void onMenuVisibilityChanged(boolean paramBoolean)
  {
    for (Object localObject : this.d)
    {
    }
  }

  @Override
  public final boolean onNavigationItemSelected(int paramInt, long paramLong)
  {
    // Returns false when no c has been set; otherwise it returns whatever c.a() returns.
    return this.c != null && this.c.a();
  }
}
