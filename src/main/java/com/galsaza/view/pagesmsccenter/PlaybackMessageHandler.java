/*
 * A Handler bound to the play-control page whose handleMessage only passes each message on to the
 * base Handler implementation.
 */
package com.galsaza.view.pagesmsccenter;

import android.os.Handler;
import android.os.Message;

final class PlaybackMessageHandler
  extends Handler
{
  final PlayControlFragment page;
  
  PlaybackMessageHandler(PlayControlFragment paramPlayControlFragment)
  {
    this.page = paramPlayControlFragment;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
  }
}
