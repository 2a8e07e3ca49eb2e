/*
 * A Handler subclass that keeps a fragment reference but adds nothing to message handling.
 * Runnables posted to it still run through the base Handler.
 */
package com.galsaza.view.pagesmsccenter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * The handler a play view posts its UI work to; messages get no handling of their own.
 */
final class UiHandler
  extends Handler
{
  final Fragment fragment;

  UiHandler(Fragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
  }
}
