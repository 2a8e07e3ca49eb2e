/*
 * Sends a tap on the fragment's cancel text straight to returnToSearchOrFinish, without the
 * receiver unregistering that onPrevClicked does first.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final DirectSelectDeviceFragment owner;

  @Override
  public final void onClick(View view) {
    this.owner.returnToSearchOrFinish();
  }

  CancelClickListener(DirectSelectDeviceFragment dsdfrag) {
    this.owner = dsdfrag;
  }
}
