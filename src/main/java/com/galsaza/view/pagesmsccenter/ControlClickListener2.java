/*
 * Routes each tap on the full play-control page to one action by matching the tapped view by
 * identity against the page's button fields. Nothing happens unless a current device exists and
 * the view is non-null. Transport commands go through WAApplication's listener, and UI changes
 * call back into PlayControlFragment helpers. A favorite tap chooses among several paths by checks
 * on the current source name, and some of those paths hand off to dialogs or asynchronous
 * callbacks that finish the work later.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.OnlineSongInfo;
import com.galsaza.model.SongItem;
import com.galsaza.model.g.DeezerItem;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

final class ControlClickListener2
  implements View.OnClickListener
{
  final PlayControlFragment page;
  
  ControlClickListener2(PlayControlFragment paramPlayControlFragment)
  {
    this.page = paramPlayControlFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    DeviceInfo localDeviceInfo = PlayControlFragment.getCurrentDevice();
    if ((localDeviceInfo != null) && (paramView != null))
    {
      PlayStatus localDeviceInfoExt = localDeviceInfo.playStatus;
      if (paramView == this.page.modeButton)
      {
        if (PlayControlFragment.isSpotifySource()) {
          this.page.cyclePlayMode();
        } else {
          this.page.reversePlayMode();
        }
      }
      else if (paramView == this.page.prevButton)
      {
        // The play status's click limiter gates previous-track taps. Only an allowed tap is
        // recorded and sent, so the limiter counts exactly the commands issued.
        if (localDeviceInfo.playStatus.clickLimiter.isAllowed())
        {
          localDeviceInfo.playStatus.clickLimiter.record();
          WAApplication.instance.getListener().playPrevious();
        }
      }
      else if (paramView == this.page.nextButton)
      {
        // Deezer stations limit how many tracks may be skipped
        if ((localDeviceInfoExt.getSourceName().equals("Deezer")) && (localDeviceInfoExt.getSourceType().equals("STATION-NETWORK")))
        {
          // When the current song on such a station is not a DeezerItem, the tap sends nothing at
          // all.
          if ((localDeviceInfoExt.currentSong instanceof DeezerItem))
          {
            DeezerItem localDeezerItem = (DeezerItem)localDeviceInfoExt.currentSong;
            Log.i("Deezer", "Deezer skiplimit:" + localDeezerItem.position);
            // A positive position leads to the subscribe dialog in place of a skip; only zero or less goes
            // on to the next track.
            if (localDeezerItem.position > 0) {
              PlayControlFragment.showSubscribeDialog(this.page);
            } else {
              WAApplication.instance.getListener().playNext();
            }
          }
        }
        else {
          WAApplication.instance.getListener().playNext();
        }
      }
      else if (paramView == this.page.moreButton)
      {
        PlayControlFragment.toggleVolumeBar(this.page);
      }
      else if (paramView == this.page.contentLayout)
      {
        this.page.hideVolumeBar();
      }
      else if (paramView == this.page.playButton)
      {
        if (localDeviceInfo != null)
        {
          localDeviceInfo.playStatus.playStateTimer.refresh();
          // Only three states change. STOPPED and PAUSED_PLAYBACK both send play and become
          // PLAYING, and PLAYING sends pause and becomes PAUSED_PLAYBACK. Any other state sends
          // nothing and is written back unchanged.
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
          PlayControlFragment.refreshPlayStatus(this.page, localDeviceInfoExt);
        }
      }
      else if (paramView == this.page.backButton)
      {
        // Back shows page 0 only when the host activity is a MusicContentPagersActivity; otherwise
        // the tap is ignored.
        if ((this.page.getActivity() instanceof MusicContentPagersActivity)) {
          ((MusicContentPagersActivity)this.page.getActivity()).showPage(0);
        }
      }
      else if (paramView == this.page.songListButton)
      {
        // Ignore repeated taps within one second
        long l = System.currentTimeMillis();
        // Example: taps at 5000 ms and 5800 ms differ by 800, so the second is ignored.
        // lastClickTime moves only on an accepted tap, so a third tap at 6100 ms, 1100 after the
        // first, opens the list.
        if (l - this.page.lastClickTime > 1000L)
        {
          this.page.lastClickTime = l;
          Intent localIntent = new Intent(this.page.getActivity(), CurrPlayListActivity.class);
          this.page.startActivity(localIntent);
        }
      }
      else if (paramView == this.page.favoriteButton)
      {
        String str1 = localDeviceInfoExt.getCurrentTrackKey();
        // The favorite action needs a song title or a track key; with both empty the tap does
        // nothing.
        if ((!TextUtils.isEmpty(localDeviceInfoExt.currentSong.title)) || (!TextUtils.isEmpty(str1)))
        {
          String str2 = localDeviceInfoExt.getSourceName();
          if ((!org.teleal.cling.support.c.a.f.b.a(str2)) && (!org.teleal.cling.support.c.a.f.b.i(str2))) {
            org.teleal.cling.support.c.a.f.b.c(str2);
          }
          SongItem localSongItem = localDeviceInfoExt.currentSong;
          // The track key is copied onto the current song before any branch, so every favorite
          // path below sees it in trackId.
          localSongItem.trackId = str1;
          // The branches are chosen by checks on the source name. Passing the first check leads
          // either to the disable toast and a return or, when the second check also passes, on to
          // toggleLocalFavorite at the end.
          if (org.teleal.cling.support.c.a.f.b.a(str2))
          {
            if (!org.teleal.cling.support.c.a.f.b.b(str2))
            {
              WAApplication.instance.showToast(this.page.getActivity(), this.page.getString(R.string.collect_msc_disable));
              return;
            }
          }
          else
          {
            if (org.teleal.cling.support.c.a.f.b.i(str2))
            {
              // For this source only an OnlineSongInfo with the favorite button enabled acts. Flag
              // "1" asks to remove it through a dialog with song id 0, flag "0" likes the song,
              // and every other case returns with nothing done.
              if ((localDeviceInfoExt.currentSong instanceof OnlineSongInfo))
              {
                OnlineSongInfo localOnlineSongInfo = (OnlineSongInfo)localDeviceInfoExt.currentSong;
                String str3 = localOnlineSongInfo.favoriteFlag;
                if (this.page.favoriteButton.isEnabled())
                {
                  if (str3.trim().equals("1"))
                  {
                    this.page.showRemoveFavoriteDialog(str2, localOnlineSongInfo, 0L);
                    return;
                  }
                  if (str3.trim().equals("0")) {
                    PlayControlFragment.likeSong(this.page, localOnlineSongInfo);
                  }
                  return;
                }
              }
              return;
            }
            if (org.teleal.cling.support.c.a.f.b.c(str2))
            {
              // The source type is overwritten on the shared current song object before the
              // favorite is toggled.
              localSongItem.sourceType = "TuneIn";
              PlayControlFragment.toggleTuneInFavorite(this.page, str2, localSongItem);
              return;
            }
            if (org.teleal.cling.support.c.a.f.b.d(str2))
            {
              // Unlike the other paths, this one shows a wait dialog first and passes only the
              // song id, not the item.
              WAApplication.instance.showProgressDialog(this.page.getActivity(), true, this.page.getString(R.string.pleasewait));
              PlayControlFragment.toggleFavoriteById(this.page, str2, localSongItem.id);
              return;
            }
          }
          PlayControlFragment.toggleLocalFavorite(this.page, str2, localSongItem);
        }
      }
      else if (paramView == this.page.collapseButton)
      {
        // Collapse hides the play view through NavigationHelper, and a tap on the title opens page
        // 2 of the host activity.
        NavigationHelper.setPlayViewVisible(this.page.getActivity(), false);
      }
      else if (paramView == this.page.titleText)
      {
        ((MusicContentPagersActivity)this.page.getActivity()).showPage(2);
      }
    }
  }
}
