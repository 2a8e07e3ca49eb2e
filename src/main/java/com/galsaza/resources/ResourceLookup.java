/*
 * Resolves a resource name and type to an id in the application's own package, for subclasses such
 * as DrawableLoader.
 */
package com.galsaza.resources;

import com.galsaza.app.WAApplication;

public class ResourceLookup
{
  // Returns Integer.MIN_VALUE when the lookup itself fails
  public static int getResourceId(String paramString, String paramType)
  {
    int i = -2147483648;
    try
    {
      // getIdentifier gives 0 for an unknown name, so callers must handle both 0 and
      // Integer.MIN_VALUE.
      i = WAApplication.instance.getResources().getIdentifier(paramString, paramType, WAApplication.instance.getPackageName());
    }
    catch (Exception localException)
    {
    }
    return i;
  }
}
