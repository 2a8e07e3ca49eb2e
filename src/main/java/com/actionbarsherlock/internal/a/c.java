/*
 * Animator listener that, when an animation ends, clears the action bar's running animator and
 * asks the container to lay itself out again.
 */
package com.actionbarsherlock.internal.a;

final class c extends com.actionbarsherlock.internal.nineoldandroids.a.c
{
  final a_2 a;

  c(a_2 paramActionBar)
  {
    this.a = paramActionBar;
  }

  @Override
  public final void onAnimationEnd(com.actionbarsherlock.internal.nineoldandroids.a.a_2 paramAnimator)
  {
    this.a.t = null;
    this.a.h.requestLayout();
  }
}
