/*
 * Builds a StateListDrawable from two drawables named by string in a given package. It also keeps
 * a lazily created single instance that stores the first Context passed in. createStateDrawable is
 * static and never touches that instance.
 */
package com.galsaza.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableStates
{
  private static DrawableStates instance = null;
  private Context context;

  private DrawableStates(Context paramContext)
  {
    this.context = paramContext;
  }

  // paramString1 is the package, paramString2 the normal image, paramString3 the pressed/focused image
  public static StateListDrawable createStateDrawable(Resources paramResources, String paramString1, String paramString2, String paramString3)
  {
    Drawable localDrawable2 = null;
    // getIdentifier returns 0 when the name is not found in that package. That leaves the matching
    // drawable null instead of throwing.
    int i = paramResources.getIdentifier(paramString2, "drawable", paramString1);
    Drawable localDrawable1;
    if (i != 0)
      localDrawable1 = paramResources.getDrawable(i);
    else
      localDrawable1 = null;
    int j = paramResources.getIdentifier(paramString3, "drawable", paramString1);
    if (j != 0)
      localDrawable2 = paramResources.getDrawable(j);
    // StateListDrawable picks the first added state set that the view's current states satisfy, so
    // order matters. For example, a view holding both 16842910 and 16842908 matches the first
    // entry and gets the first image, even though the later entry for 16842908 alone maps to the
    // second. The empty set added last matches any state and acts as the fallback.
    StateListDrawable localStateListDrawable = new StateListDrawable();
    int[] arrayOfInt1 = new int[2];
    arrayOfInt1[0] = 16842910;
    arrayOfInt1[1] = 16842908;
    localStateListDrawable.addState(arrayOfInt1, localDrawable1);
    int[] arrayOfInt2 = new int[2];
    arrayOfInt2[0] = 16842919;
    arrayOfInt2[1] = 16842910;
    localStateListDrawable.addState(arrayOfInt2, localDrawable2);
    int[] arrayOfInt3 = new int[1];
    arrayOfInt3[0] = 16842908;
    localStateListDrawable.addState(arrayOfInt3, localDrawable2);
    int[] arrayOfInt4 = new int[1];
    arrayOfInt4[0] = 16842919;
    localStateListDrawable.addState(arrayOfInt4, localDrawable2);
    int[] arrayOfInt5 = new int[1];
    arrayOfInt5[0] = 16842910;
    localStateListDrawable.addState(arrayOfInt5, localDrawable1);
    localStateListDrawable.addState(new int[0], localDrawable1);
    return localStateListDrawable;
  }

  public static DrawableStates getInstance(Context context)
  {
    // Only the first call creates the instance; later calls return it with its original Context
    // and ignore the argument. The check runs without a lock.
    if (instance == null)
      instance = new DrawableStates(context);
    return instance;
  }
}
