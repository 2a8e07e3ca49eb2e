/*
 * Sets text on Buttons and TextViews, either directly or from a string resource id read through
 * the application instance. It does nothing when the view is null, the id is not positive, or the
 * lookup fails. The resource-id setters resolve the string, then call the matching direct setter.
 * The setText overloads forward to the TextView versions.
 */
package com.galsaza.resources;

import android.widget.Button;
import android.widget.TextView;

import com.galsaza.app.WAApplication;

public final class TextUtils2
{
  static Slot primarySlot = null;
  static Slot secondarySlot = null;
  static Slot tertiarySlot = null;

  public static void setButtonResText(Button paramButton, int paramInt)
  {
    // Ids of 0 or below are skipped before any lookup.
    if ((paramButton == null) || (paramInt <= 0))
      return;
    String str;
    try
    {
      // A missing or unreadable resource returns early, leaving the button's current text in place
      // instead of throwing.
      str = WAApplication.instance.getResources().getString(paramInt);
      if (str == null)
        return;
    }
    catch (Exception localException)
    {
      return;
    }
    setButtonText(paramButton, str);
  }

  public static void setButtonText(Button paramButton, CharSequence paramCharSequence)
  {
    if (paramButton != null)
      paramButton.setText(paramCharSequence);
  }

  public static void setTextViewResText(TextView paramTextView, int paramInt)
  {
    // Same rules as setButtonResText: a null view or an id of 0 or below is skipped.
    if ((paramTextView == null) || (paramInt <= 0))
      return;
    String str;
    try
    {
      // On a failed lookup, the TextView keeps its current text.
      str = WAApplication.instance.getResources().getString(paramInt);
      if (str == null)
        return;
    }
    catch (Exception localException)
    {
      return;
    }
    setTextViewText(paramTextView, str);
  }

  public static void setTextViewText(TextView paramTextView, CharSequence paramCharSequence)
  {
    if (paramTextView != null)
      paramTextView.setText(paramCharSequence);
  }

  /** {@link #setTextViewText(TextView, CharSequence)} under the name most callers use. */
  public static void setText(TextView paramTextView, CharSequence paramCharSequence)
  {
    setTextViewText(paramTextView, paramCharSequence);
  }

  /** {@link #setTextViewResText(TextView, int)} under the name most callers use. */
  public static void setText(TextView paramTextView, int paramInt)
  {
    setTextViewResText(paramTextView, paramInt);
  }
}
