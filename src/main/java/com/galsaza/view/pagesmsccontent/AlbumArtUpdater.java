/*
 * Runnable that BottomPlayFragment.update posts to uiHandler for an UPDATED bitmap event; it shows
 * the event's bitmap in the fragment's album-art view.
 */
package com.galsaza.view.pagesmsccontent;

import android.graphics.Bitmap;

import com.galsaza.KaYo.R;
import com.galsaza.utils.BitmapEvent;
import com.galsaza.view.pagesmsccontent.image.ImageHelper;

final class AlbumArtUpdater implements Runnable {
   @Override
   public final void run() {
      Bitmap cover= info.bitmap;
      // A null bitmap falls back to the default launch image instead.
      if(cover == null) {
         ImageHelper.setDefaultImage(owner.albumArtView, owner.getActivity(), R.drawable.launchflow_launchimage_001_an);
      } else {
         owner.albumArtView.setImageBitmap(cover);
      }
   }
   AlbumArtUpdater(BottomPlayFragment paramBottomPlayFragment, BitmapEvent paramBitmapEvent) {
      owner = paramBottomPlayFragment;
      info = paramBitmapEvent;
   }
   final BitmapEvent info;
   final BottomPlayFragment owner;
}
