/*
 * Routes taps on the AlexaPlayView player page to actions by matching the tapped view against the
 * page's view fields, and only when a current device exists and the view is non-null. It follows
 * the same pattern as ControlClickListener2 with fewer actions: next skips with no station check,
 * and favorite taps are ignored.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;
import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

final class PlayerClickListener
  implements View.OnClickListener
{
  final AlexaPlayView page;
  
  PlayerClickListener(AlexaPlayView paramAlexaPlayView)
  {
    this.page = paramAlexaPlayView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    DeviceInfo localDeviceInfo = AlexaPlayView.getCurrentDevice();
    if ((localDeviceInfo != null) && (paramView != null))
    {
      PlayStatus localDeviceInfoExt = localDeviceInfo.playStatus;
      // The mode button does nothing on this page
      if (paramView != this.page.modeView)
      {
        if (paramView == this.page.prevView)
        {
          // Previous is sent only when the play status's click limiter allows it, and the tap is
          // recorded before the command.
          if (localDeviceInfo.playStatus.clickLimiter.isAllowed())
          {
            localDeviceInfo.playStatus.clickLimiter.record();
            WAApplication.instance.getListener().playPrevious();
          }
        }
        else if (paramView == this.page.nextView)
        {
          WAApplication.instance.getListener().playNext();
        }
        else if (paramView == this.page.moreView)
        {
          this.page.toggleVolumeBox();
        }
        else if (paramView == this.page.contentView)
        {
          this.page.hideVolumeBar();
        }
        else if (paramView == this.page.playView)
        {
          if (localDeviceInfo != null)
          {
            localDeviceInfo.playStatus.playStateTimer.refresh();
            // STOPPED or PAUSED_PLAYBACK sends play and becomes PLAYING, and PLAYING sends pause
            // and becomes PAUSED_PLAYBACK. Any other state sends nothing and is stored unchanged
            // before updatePlayButton redraws.
            String str = localDeviceInfoExt.getPlayState();
            if (str.equals("STOPPED"))
            {
              WAApplication.instance.getListener().play();
              str = "PLAYING";
            }
            else if (str.equals("PLAYING"))
            {
              WAApplication.instance.getListener().pause();
              str = "PAUSED_PLAYBACK";
            }
            else if (str.equals("PAUSED_PLAYBACK"))
            {
              WAApplication.instance.getListener().play();
              str = "PLAYING";
            }
            localDeviceInfoExt.setPlayState(str);
            this.page.updatePlayButton(localDeviceInfoExt);
          }
        }
        else if (paramView == this.page.backButton)
        {
          if ((this.page.getActivity() instanceof MusicContentPagersActivity)) {
            ((MusicContentPagersActivity)this.page.getActivity()).showPage(0);
          }
        }
        else if (paramView == this.page.songListView)
        {
          // Ignore repeated taps within one second
          long l = System.currentTimeMillis();
          // Taps within 1000 ms of the last accepted one are dropped. For example, with
          // lastClickTime 2000, a tap at 2900 does nothing and one at 3100 opens the play list.
          if (l - this.page.lastClickTime > 1000L)
          {
            this.page.lastClickTime = l;
            Intent localIntent = new Intent(this.page.getActivity(), CurrPlayListActivity.class);
            this.page.startActivity(localIntent);
          }
        }
        else if (paramView != this.page.favoriteView)
        {
          if (paramView == this.page.collapseButton) {
            NavigationHelper.setPlayViewVisible(this.page.getActivity(), false);
          } else if (paramView == this.page.titleView) {
            ((MusicContentPagersActivity)this.page.getActivity()).showPage(2);
          }
        }
      }
    }
  }
}
