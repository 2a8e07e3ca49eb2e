/*
 * Only a message whose data bundle has CHANGE_VOLUME_MESSAGE set to true leads to
 * hideBubbleIfIdle. Message.getData creates an empty bundle when none was set, so other messages
 * read false.
 */
package com.galsaza.view.pagesmsccenter;

import android.os.Handler;
import android.os.Message;

/**
 * The handler of PlayControlFragment2: besides running posted work it keeps checking whether the
 * volume bubble has been idle long enough to close.
 */
final class PlayControlHandler
  extends Handler
{
  final PlayControlFragment2 fragment;

  PlayControlHandler(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message.getData().getBoolean(PlayControlFragment2.CHANGE_VOLUME_MESSAGE)) {
      PlayControlFragment2.hideBubbleIfIdle(fragment);
    }
  }
}
