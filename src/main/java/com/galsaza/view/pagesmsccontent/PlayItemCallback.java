/*
 * Song-click callback for search results that starts playback of the adapter's whole list from the
 * clicked position, then expands the player panel when the host is a MusicContentPagersActivity.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.adapter.SearchResultAdapter2;

final class PlayItemCallback
   implements com.galsaza.adapter.OnSongClickListener
{

   PlayItemCallback(SearchResultFragment fragment)
   {
      owner = fragment;
   }

   @Override
   public final void onSongClick(int position)
   {
      SearchResultAdapter2 adapter = owner.getAdapter();
      // Without an adapter the click is ignored.
      if(adapter != null)
      {
         // The object passed to play carries the fragment's search keyword and otherwise fixed
         // values.
         org.teleal.cling.support.c.a.b.e.a_2 queueInfo = new org.teleal.cling.support.c.a.b.e.a_2();
         queueInfo.b = owner.searchKeyword;
         queueInfo.c = org.teleal.cling.support.c.a.f.a_2.d;
         queueInfo.d = "";
         queueInfo.j = false;
         com.galsaza.service.PlayQueueService.play(queueInfo, adapter.getItems(), position, new Object[0]);
         FragmentActivity activity = owner.getActivity();
         if(activity != null && activity instanceof MusicContentPagersActivity)
            BottomPlayFragment.setPanelExpanded((MusicContentPagersActivity)activity, true);
      }
               
   }

   final SearchResultFragment owner;
}
