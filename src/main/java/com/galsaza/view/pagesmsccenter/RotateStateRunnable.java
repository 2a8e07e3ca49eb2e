/*
 * Applies one rotation command to both the rotating cover and the circular image of AlexaPlayView,
 * skipping whichever view is null. The state code selects the command: 1 starts, 2 pauses, 3
 * cancels and 4 resets the rotation. Any other value does nothing.
 */
package com.galsaza.view.pagesmsccenter;

final class RotateStateRunnable
  implements Runnable
{
  final AlexaPlayView fragment;
  final int state;

  RotateStateRunnable(AlexaPlayView fragment, int state)
  {
    this.fragment = fragment;
    this.state = state;
  }
  
  @Override
  public final void run()
  {
    // Each case checks the two views separately, so a missing view does not stop the other from
    // being updated.
    switch (state)
    {
    case 1: 
      if (fragment.rotateCoverView != null) {
        fragment.rotateCoverView.roatateStart();
      }
      if (fragment.circleImageView != null) {
        fragment.circleImageView.roatateStart();
      }
      break;
    case 2: 
      if (fragment.rotateCoverView != null) {
        fragment.rotateCoverView.roatatePause();
      }
      if (fragment.circleImageView != null) {
        fragment.circleImageView.roatatePause();
      }
      break;
    case 3: 
      if (fragment.rotateCoverView != null) {
        fragment.rotateCoverView.roatateCancel();
      }
      if (fragment.circleImageView != null) {
        fragment.circleImageView.roatateCancel();
      }
      break;
    case 4: 
      if (fragment.rotateCoverView != null) {
        fragment.rotateCoverView.resetRoatate();
      }
      if (fragment.circleImageView != null) {
        fragment.circleImageView.resetRoatate();
      }
      break;
    default: 
      break;
    }
  }
}
