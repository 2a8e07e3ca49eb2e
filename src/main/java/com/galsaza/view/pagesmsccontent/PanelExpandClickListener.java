/*
 * Click handler for BottomPlayFragment's empty-state area that shows page 1 of the host activity
 * and then hides the area.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Activity;
import android.view.View;

import com.galsaza.app.WAApplication;

final class PanelExpandClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      // Acts only while launchCount is zero; the host activity must be a
      // MusicContentPagersActivity, or the cast throws ClassCastException.
      if (WAApplication.launchCount == 0) {
          Activity activity = owner.getActivity();
          ((MusicContentPagersActivity) activity).showPage(1);
          BottomPlayFragment.emptyClickView.setVisibility(View.GONE);
      }
   }
   
   PanelExpandClickListener(BottomPlayFragment fragment) {
      owner = fragment;
   }
   final BottomPlayFragment owner;
}
