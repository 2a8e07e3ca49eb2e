/*
 * On click, opens the CreativeNowPlayingDevices activity from PlayControlFragment3. The fragment's
 * activity serves as the Intent context, so the fragment must still be attached when clicked.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;
import android.view.View;

import com.galsaza.view.pagesmsccontent.creative.CreativeNowPlayingDevices;

final class OpenNowPlayingDevicesListener
  implements View.OnClickListener
{
  final PlayControlFragment3 fragment;

  OpenNowPlayingDevicesListener(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
      fragment.startActivity(new Intent(fragment.getActivity(), CreativeNowPlayingDevices.class));
  }
  
  }
