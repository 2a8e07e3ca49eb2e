/*
 * Keeps one cover bitmap and its drawable wrapper in static fields shared by all instances and
 * subclasses, and announces every change through MessageCenter. setBitmap keeps the two fields in
 * step: null clears both, any other bitmap gets a fresh BitmapDrawable.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galsaza.model.observer.MessageCenter;

public class BaseImageFragment
  extends Fragment
{
  protected static String className = "";
  public static BitmapDrawable bitmapDrawable = null;
  public static Bitmap bitmap = null;
  protected String defaultImageName = "unkown_image";
  protected boolean loaded = false;
  
  protected static void setBitmap(Bitmap newBitmap)
  {
    bitmap = newBitmap;
    if (newBitmap == null)
    {
      bitmapDrawable = null;
    }
    else
    {
      bitmapDrawable = new BitmapDrawable(newBitmap);
    }
    // Posted even for null, so listeners also learn that the cover was cleared.
    MessageCenter.getInstance().post(new Object[] { newBitmap });
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The field is static, so the most recently created fragment's class name overwrites earlier
    // ones.
    className = getClass().getName();
  }
}
