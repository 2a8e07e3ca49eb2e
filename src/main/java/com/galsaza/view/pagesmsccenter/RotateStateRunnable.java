package com.galsaza.view.pagesmsccenter;

/**
 * Drives the rotation of both ring views from a state code.
 */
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
    // 1 starts, 2 pauses, 3 cancels and 4 resets. Any other value does nothing. Each ring view may
    // be null independently.
    switch (state)
    {
    case 1: 
      if (fragment.ringView != null) {
        fragment.ringView.roatateStart();
      }
      if (fragment.ringView2 != null) {
        fragment.ringView2.roatateStart();
      }
      break;
    case 2: 
      if (fragment.ringView != null) {
        fragment.ringView.roatatePause();
      }
      if (fragment.ringView2 != null) {
        fragment.ringView2.roatatePause();
      }
      break;
    case 3: 
      if (fragment.ringView != null) {
        fragment.ringView.roatateCancel();
      }
      if (fragment.ringView2 != null) {
        fragment.ringView2.roatateCancel();
      }
      break;
    case 4: 
      if (fragment.ringView != null) {
        fragment.ringView.resetRoatate();
      }
      if (fragment.ringView2 != null) {
        fragment.ringView2.resetRoatate();
      }
      break;
    default: 
      break;
    }
  }
}
