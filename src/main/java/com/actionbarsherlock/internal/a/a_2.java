/*
 * Implements an ActionBar over views found in an activity's window decor. The bar, context bar,
 * bar container and optional split bar are kept in package-visible fields so that the animator
 * listeners b and c can reset them. The constructor fails fast when the decor lacks the bar, the
 * context bar or the container. c(boolean) places the tab view either inside the bar or in the
 * container. It runs at construction and again from a(Configuration), so the resource flag is read
 * again after each configuration change.
 */
package com.actionbarsherlock.internal.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.nineoldandroids.widget.NineFrameLayout;
import com.actionbarsherlock.internal.widget.ActionBarContainer;
import com.actionbarsherlock.internal.widget.ActionBarContextView;
import com.actionbarsherlock.internal.widget.ActionBarView;
import com.actionbarsherlock.internal.widget.ScrollingTabContainerView;
import com.galsaza.KaYo.R;

import java.util.ArrayList;

public final class a_2 extends ActionBar
{
  /**
   * Holds 1 when the bar reported split mode at construction, else 0. Listener b hides the split
   * bar only when this is 1.
   */
  int r;
  NineFrameLayout l;
  ActionBarContainer h;
  com.actionbarsherlock.a.b b;
  com.actionbarsherlock.a.a_2 a;
  ActionBarContainer k;
  /**
   * The animator currently running, if any. Both listeners set it back to null when their
   * animation ends.
   */
  com.actionbarsherlock.internal.nineoldandroids.a.a_2 t;
  private Activity g;
  private Context f;
  private ActionBarContextView j;
  private ActionBarView i;
  private ScrollingTabContainerView m;
  private boolean s;
  private boolean u;
  private boolean p;
  private ArrayList<Object> n = new ArrayList();
  private int o = -1;
  private ArrayList<Object> q = new ArrayList();
  final Handler c = new Handler();
  /**
   * Both listeners get this object so they can reach the package-visible fields above.
   */
  final com.actionbarsherlock.internal.nineoldandroids.a.b d_3 = new b(this);
  final com.actionbarsherlock.internal.nineoldandroids.a.b e = new c(this);

  public a_2(Activity paramActivity, int paramInt)
  {
    this.g = paramActivity;
    Window localWindow = paramActivity.getWindow();
    View localView = localWindow.getDecorView();
    this.f = localView.getContext();
    this.i = ((ActionBarView)localView.findViewById(R.id.abs__action_bar));
    this.j = ((ActionBarContextView)localView.findViewById(R.id.abs__action_context_bar));
    this.h = ((ActionBarContainer)localView.findViewById(R.id.abs__action_bar_container));
    // The split bar is not part of the check below, so it may be null, and listener b tests it
    // before use.
    this.k = ((ActionBarContainer)localView.findViewById(R.id.abs__split_action_bar));
    if ((this.i == null) || (this.j == null) || (this.h == null))
      throw new IllegalStateException(getClass().getSimpleName() + " can only be used with a compatible window decor layout");
    this.i.setContextView(this.j);
    this.r = (this.i.isSplitActionBar() ? 1 : 0);
    boolean bool = (0x4 & this.i.getDisplayOptions()) != 0;
    // The home button is enabled when the app targets an SDK below 14, or when bit 0x4 of the
    // bar's display options is set.
    this.i.setHomeButtonEnabled(this.f.getApplicationInfo().targetSdkVersion < 14 | bool);
    c(com.actionbarsherlock.internal.d.a(this.f, R.bool.abs__action_bar_embed_tabs));
    // The content frame is looked up only when bit 0x200 of paramInt is clear. Otherwise l stays
    // null and listener b skips resetting translations.
    if ((paramInt & 0x200) == 0)
      this.l = ((NineFrameLayout)localView.findViewById(16908290));
  }

  private void c(boolean paramBoolean)
  {
    this.s = paramBoolean;
    // Each branch removes the tab view from its old holder before handing it to the new one, so
    // only one of the two holds it.
    if (!this.s)
    {
      this.i.setEmbeddedTabView(null);
      this.h.setTabContainer(this.m);
    }
    else
    {
      this.h.setTabContainer(null);
      this.i.setEmbeddedTabView(this.m);
    }
    // Tabs are shown only in tab navigation mode
    boolean bool = this.i.getNavigationMode() == 2;
    // m may be null, hence the guard. Collapsing is allowed only when tabs sit in the container
    // rather than the bar and the mode is 2.
    if (this.m != null)
      this.m.setVisibility(bool ? 0 : 8);
    this.i.setCollapsable((!this.s) && (bool));
  }

  public final void a(Configuration paramConfiguration)
  {
    c(com.actionbarsherlock.internal.d.a(this.f, R.bool.abs__action_bar_embed_tabs));
    // Below SDK 8 the bar and context bar are passed the new configuration by hand.
    if (Build.VERSION.SDK_INT < 8)
    {
      this.i.onConfigurationChanged(paramConfiguration);
      if (this.j != null)
        this.j.onConfigurationChanged(paramConfiguration);
    }
  }

  public final void a(boolean paramBoolean)
  {
    this.u = paramBoolean;
    // Turning this off also calls c() on the running animator t, when there is one.
    if ((!paramBoolean) && (this.t != null))
      this.t.c();
  }

  public final void b(boolean paramBoolean)
  {
    // Only a change of value updates p; passing the current value again does nothing.
    if (paramBoolean != this.p)
    {
      this.p = paramBoolean;
      int size = this.q.size();
      for (int index = 0; index < size; index++)
        this.q.get(index);
    }
  }
}
