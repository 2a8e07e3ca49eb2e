/*
 * Builds tinted drawables, colour state lists and state-list drawables for views.
 * createTintedDrawable loads up to two images by name through DrawableLoader and tints a mutable
 * copy of each from mutateCopy. When both copies exist, it joins them with
 * createEnabledStateDrawable. The many one-line methods forward to mutateCopy,
 * createTintedDrawable or createPressedColorStateList under other names. capitalizeWithWiFi is a
 * separate text helper.
 */
package com.galsaza.resources;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.galsaza.view.alarm.util.StringUtils;

public final class DrawableTintUtil
{
  public static Drawable createTintedDrawable(String paramString1, int paramInt1, String paramString2, int paramInt2)
  {
    Drawable localDrawable = null;
    // Returns null only when both names are empty. If just one is empty, both names are still
    // passed to loadDrawable, and whatever it returns decides the outcome.
    if ((!StringUtils.isEmpty(paramString1)) || (!StringUtils.isEmpty(paramString2)))
    {
      Drawable localDrawable1 = DrawableLoader.loadDrawable(paramString1);
      Drawable localDrawable2 = DrawableLoader.loadDrawable(paramString2);
      if ((localDrawable1 != null) || (localDrawable2 != null))
      {
        Drawable localDrawable3 = null;
        if (localDrawable1 != null)
        {
          localDrawable3 = mutateCopy(localDrawable1);
          if (localDrawable3 != null)
            DrawableCompat.setTint(localDrawable3, paramInt1);
        }
        Drawable localDrawable4 = null;
        if (localDrawable2 != null)
        {
          localDrawable4 = mutateCopy(localDrawable2);
          if (localDrawable4 != null)
            DrawableCompat.setTint(localDrawable4, paramInt2);
        }
        // If only the first copy exists, it is returned tinted with paramInt1. If only the second
        // exists, it is returned tinted with paramInt2. If both exist, they form a state list with
        // the first as the fallback image.
        if ((localDrawable3 != null) || (localDrawable4 != null))
        {
          if (localDrawable3 == null)
            localDrawable = localDrawable4;
          else if (localDrawable4 == null)
            localDrawable = localDrawable3;
          else
            localDrawable = createEnabledStateDrawable(localDrawable3, localDrawable4);
        }
      }
    }
    return localDrawable;
  }

  public static ColorStateList createPressedColorStateList(int paramInt1, int paramInt2)
  {
    // Null only when both colours are -1. A single -1 is kept and used as a colour value.
    if ((paramInt1 == -1) && (paramInt2 == -1))
      return null;
    // Colours are listed in the same order as the state sets. paramInt2 pairs with the set holding
    // 16842919, and paramInt1 pairs with the empty set, which ColorStateList uses for any other
    // state. Example: (a, b) yields b when that state is present, else a.
    int[] arrayOfInt = new int[2];
    arrayOfInt[0] = paramInt2;
    arrayOfInt[1] = paramInt1;
    int[][] arrayOfInt2 = new int[2][];
    int[] arrayOfInt3 = new int[1];
    arrayOfInt3[0] = 16842919;
    arrayOfInt2[0] = arrayOfInt3;
    arrayOfInt2[1] = new int[0];
    return new ColorStateList(arrayOfInt2, arrayOfInt);
  }

  public static ColorStateList createCheckedColorStateList(int paramInt1, int paramInt2)
  {
    if ((paramInt1 == -1) && (paramInt2 == -1))
      return null;
    // Same layout as createPressedColorStateList, with 16842912 as the single state: paramInt2
    // applies when it is present, paramInt1 otherwise.
    int[] arrayOfInt = new int[2];
    arrayOfInt[0] = paramInt2;
    arrayOfInt[1] = paramInt1;
    int[][] arrayOfInt2 = new int[2][];
    int[] arrayOfInt3 = new int[1];
    arrayOfInt3[0] = 16842912;
    arrayOfInt2[0] = arrayOfInt3;
    arrayOfInt2[1] = new int[0];
    return new ColorStateList(arrayOfInt2, arrayOfInt);
  }

  public static Bitmap tintBitmap(Drawable paramDrawable, int paramInt)
  {
    // The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
    Bitmap localBitmap1 = ((BitmapDrawable)paramDrawable).getBitmap();
    // The copy measures width-1 by height-1, so when the source is drawn at the origin its last
    // column and row fall outside. Example: a 48x48 source gives a 47x47 result.
    Bitmap localBitmap2 = Bitmap.createBitmap(-1 + localBitmap1.getWidth(), -1 + localBitmap1.getHeight(), Bitmap.Config.ARGB_8888);
    Paint localPaint = new Paint();
    // LightingColorFilter multiplies each RGB channel by the matching channel of paramInt and then
    // adds the colour 1, leaving alpha unchanged.
    localPaint.setColorFilter(new LightingColorFilter(paramInt, 1));
    new Canvas(localBitmap2).drawBitmap(localBitmap1, 0.0F, 0.0F, localPaint);
    return localBitmap2;
  }

  // Returns a wrapped, mutable copy so tinting does not affect the shared drawable
  public static Drawable mutateCopy(Drawable paramDrawable)
  {
    // Null in gives null out.
    if (paramDrawable == null)
      return null;
    // With a ConstantState, newDrawable gives a fresh instance, so the mutate() below affects only
    // that instance. Without one, the argument itself is wrapped and mutated.
    Drawable.ConstantState localConstantState = paramDrawable.getConstantState();
    Drawable localDrawable = DrawableCompat.wrap(localConstantState == null ? paramDrawable : localConstantState.newDrawable()).mutate();
    if (localDrawable != null)
    {
      // Bounds are set to the source's intrinsic size, which is -1 for drawables that have none.
      localDrawable.setBounds(0, 0, paramDrawable.getIntrinsicWidth(), paramDrawable.getIntrinsicHeight());
      paramDrawable = localDrawable;
    }
    return paramDrawable;
  }

  /** {@link #mutateCopy(Drawable)} under the name most callers use: a copy that can be tinted. */
  public static Drawable wrap(Drawable paramDrawable)
  {
    return mutateCopy(paramDrawable);
  }

  /** {@link #mutateCopy(Drawable)} under the name the play screens use. */
  public static Drawable tint(Drawable paramDrawable)
  {
    return mutateCopy(paramDrawable);
  }

  /** {@link #createTintedDrawable(String, int, String, int)} under the name the side menu uses. */
  public static Drawable tint(String paramString1, int paramInt1, String paramString2, int paramInt2)
  {
    return createTintedDrawable(paramString1, paramInt1, paramString2, paramInt2);
  }

  /** {@link #createPressedColorStateList(int, int)} under the name most callers use. */
  public static ColorStateList createColorStateList(int paramInt1, int paramInt2)
  {
    return createPressedColorStateList(paramInt1, paramInt2);
  }

  /** {@link #createPressedColorStateList(int, int)} under the name the setup pages use. */
  public static ColorStateList createTintList(int paramInt1, int paramInt2)
  {
    return createPressedColorStateList(paramInt1, paramInt2);
  }

  /** {@link #mutateCopy(Drawable)} under two more names of its callers. */
  public static Drawable mutateDrawable(Drawable paramDrawable)
  {
    return mutateCopy(paramDrawable);
  }

  public static Drawable wrapDrawable(Drawable paramDrawable)
  {
    return mutateCopy(paramDrawable);
  }

  public static StateListDrawable createEnabledStateDrawable(Drawable paramDrawable1, Drawable paramDrawable2)
  {
    StateListDrawable localStateListDrawable = new StateListDrawable();
    // A negative value in a state set matches only when that state is absent. This first entry
    // therefore applies whenever 16842910 is not set, ahead of every other entry.
    int[] arrayOfInt1 = new int[1];
    arrayOfInt1[0] = (-16842910);
    localStateListDrawable.addState(arrayOfInt1, paramDrawable2);
    int[] arrayOfInt2 = new int[2];
    arrayOfInt2[0] = 16842919;
    arrayOfInt2[1] = 16842910;
    localStateListDrawable.addState(arrayOfInt2, paramDrawable2);
    int[] arrayOfInt3 = new int[1];
    arrayOfInt3[0] = 16842908;
    localStateListDrawable.addState(arrayOfInt3, paramDrawable2);
    int[] arrayOfInt4 = new int[1];
    arrayOfInt4[0] = 16842919;
    localStateListDrawable.addState(arrayOfInt4, paramDrawable2);
    int[] arrayOfInt5 = new int[1];
    arrayOfInt5[0] = 16842910;
    // paramDrawable1 covers only the last two entries, 16842910 alone and the empty set, so it
    // shows whenever no earlier entry matches. Unlike DrawableStates.createStateDrawable, no
    // 16842910-with-16842908 entry comes before the 16842908 entry, so a view in both states gets
    // paramDrawable2 here.
    localStateListDrawable.addState(arrayOfInt5, paramDrawable1);
    localStateListDrawable.addState(new int[0], paramDrawable1);
    return localStateListDrawable;
  }

  // Lower-cases the text, capitalizes the first letter and writes "wi-fi" as "Wi-Fi"
  public static String capitalizeWithWiFi(String paramString)
  {
    // Null or empty input gives an empty string. A single character is upper-cased without the
    // lower-casing step.
    if ((paramString == null) || (paramString.length() == 0))
      return "";
    if (paramString.length() == 1)
      return paramString.toUpperCase();
    // Example: "TURN ON WI-FI" lower-cases to "turn on wi-fi", the replace gives "turn on Wi-Fi",
    // and the last line returns "Turn on Wi-Fi".
    paramString = paramString.toLowerCase();
    int i = paramString.indexOf("wi-fi");
    // Text that starts with "wi-fi" returns early, because the replace already capitalizes its
    // first letter. Example: "WI-FI ON" gives "Wi-Fi on".
    if (i == 0)
      return paramString.replace("wi-fi", "Wi-Fi");
    if (i != -1)
      paramString = paramString.replace("wi-fi", "Wi-Fi");
    return paramString.substring(0, 1).toUpperCase() + paramString.substring(1);
  }

  // ---- names the option-row adapters (sleep timer, song options) use ----------------------------

  /** {@link #mutateCopy(Drawable)} under the name the option-row adapters use. */
  public static Drawable mutate(Drawable paramDrawable)
  {
    return mutateCopy(paramDrawable);
  }

  /** {@link #createPressedColorStateList(int, int)} under the name the option-row adapters use. */
  public static ColorStateList buildTintList(int paramInt1, int paramInt2)
  {
    return createPressedColorStateList(paramInt1, paramInt2);
  }
}
