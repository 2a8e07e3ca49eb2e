/*
 * Animator listener run when an animation of the action bar ends. If the content frame exists, it
 * puts the frame and the container back at zero translation. It hides the split bar only in split
 * mode, then hides the container and ends its transitioning state. It clears the running animator
 * and, when b is set, clears both a and b on the action bar.
 */
package com.actionbarsherlock.internal.a;

final class b extends com.actionbarsherlock.internal.nineoldandroids.a.c
{
  final a_2 a;

  b(a_2 paramActionBar)
  {
    this.a = paramActionBar;
  }

  @Override
  public final void onAnimationEnd(com.actionbarsherlock.internal.nineoldandroids.a.a_2 paramAnimator)
  {
    if (this.a.l != null)
    {
      this.a.l.setTranslationY(0.0F);
      this.a.h.setTranslationY(0.0F);
    }
    if ((this.a.k != null) && (this.a.r == 1))
      this.a.k.setVisibility(8);
    this.a.h.setVisibility(8);
    this.a.h.setTransitioning(false);
    this.a.t = null;
    a_2 localActionBar = this.a;
    if (localActionBar.b != null)
    {
      localActionBar.a = null;
      localActionBar.b = null;
    }
  }
}
