/*
 * Keeps BottomPlayFragment's static panel flags and NavigationHelper.playViewHidden in step with
 * the sliding panel: a collapse marks the play view hidden and notifies other components, and an
 * expansion marks it shown and makes the play-control fragment user-visible.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Intent;
import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.event.EventBus;

final class PanelSlideAdapter extends SimplePanelSlideListener {

   @Override
   public final void onPanelCollapsed(View panel)
   {
      super.onPanelCollapsed(panel);
      BottomPlayFragment.isPanelCollapsed = true;
      BottomPlayFragment.panelTransitioning = false;
      NavigationHelper.playViewHidden = true;

      //inform other fragments
      WAApplication.instance.sendBroadcast(new Intent("play controller volume bar hide"));
      EventBus.getInstance().notifyPanelCollapsed();
   }

   @Override
   public final void onPanelExpanded(View panel)
   {
      super.onPanelExpanded(panel);
      BottomPlayFragment.isPanelCollapsed = false;
      BottomPlayFragment.panelTransitioning = false;
      NavigationHelper.playViewHidden = false;
      // Only an expansion sends a visibility hint; a collapse sends none.
      BottomPlayFragment.setFragmentUserVisible(owner.getActivity(), true);
   }

   PanelSlideAdapter(BottomPlayFragment fragment) {
      super();
      owner = fragment;
   }

   final BottomPlayFragment owner;
}
