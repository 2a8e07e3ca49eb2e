/*
 * Each task carries one state code and drives both cover views, rotateCover and circleCover, with
 * the same call, so the two stay in step. Being a Runnable, it can be handed to a handler or view
 * to run later.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Turns the cover as the play state says: 1 starts, 2 pauses, 3 cancels and 4 resets the
 * rotation; other values do nothing.
 */
final class PlayModeIconTask
  implements Runnable
{
  final PlayControlFragment page;
  final int state;

  PlayModeIconTask(PlayControlFragment page, int state)
  {
    this.page = page;
    this.state = state;
  }

  @Override
  public final void run()
  {
    switch (state)
    {
    case 1:
      page.rotateCover.roatateStart();
      page.circleCover.roatateStart();
      break;
    case 2:
      page.rotateCover.roatatePause();
      page.circleCover.roatatePause();
      break;
    case 3:
      page.rotateCover.roatateCancel();
      page.circleCover.roatateCancel();
      break;
    case 4:
      page.rotateCover.resetRoatate();
      page.circleCover.resetRoatate();
      break;
    default:
      break;
    }
  }
}
