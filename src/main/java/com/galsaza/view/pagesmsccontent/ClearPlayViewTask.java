/*
 * Empties the R.id.vfrag content container in BottomPlayFragment's shared root view;
 * clearContentView runs it on the UI thread.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.ViewGroup;

import com.galsaza.KaYo.R;

final class ClearPlayViewTask implements Runnable {
   @Override
   public final void run() {
      ViewGroup content = (ViewGroup) BottomPlayFragment.rootView.findViewById(R.id.vfrag);
      content.removeAllViews();
   }
}
