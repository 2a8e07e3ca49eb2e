/*
 * Looks up app resources by name through the application instance and
 * ResourceLookup.getResourceId. When anything fails it returns null instead of throwing.
 * loadString and loadDrawable do the work, and the other methods forward to them.
 */
package com.galsaza.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

public final class DrawableLoader extends ResourceLookup
{
  public static String loadString(String paramString)
  {
    String str;
    try
    {
      // getString throws for an id of 0 or Integer.MIN_VALUE, so an unknown name or a failed
      // lookup lands in the catch and yields null.
      str = WAApplication.instance.getResources().getString(getResourceId(paramString, "string"));
      return str;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  public static Drawable loadDrawable(String paramString)
  {
    try
    {
      Resources localResources = WAApplication.instance.getResources();
      int i = getResourceId(paramString, "drawable");
      // Unknown names fall back to the shared placeholder image
      if (i == 0)
        i = R.drawable.global_images;
      // Integer.MIN_VALUE from a failed lookup is not replaced by the placeholder. getDrawable
      // then throws, and the method returns null.
      Drawable localDrawable = localResources.getDrawable(i);
      return localDrawable;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  /** {@link #loadDrawable(String)} under the names most callers use. */
  public static Drawable getDrawable(String paramString)
  {
    return loadDrawable(paramString);
  }

  public static Drawable getDrawableByName(String paramString)
  {
    return loadDrawable(paramString);
  }

  /** {@link #loadString(String)} under the name the setup pages use. */
  public static String getLocalizedString(String paramString)
  {
    return loadString(paramString);
  }
}
