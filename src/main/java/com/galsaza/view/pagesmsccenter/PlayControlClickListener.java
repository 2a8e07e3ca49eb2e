/*
 * Routes every tap on PlayControlFragment2's controls. onClick compares the view with the
 * fragment's fields in turn and runs the first match, using the current device's PlayStatus.
 * Playback commands go through the application listener. Favourite taps go to onFavorite, which
 * picks a path by source name.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.OnlineSongInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.model.g.DeezerItem;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

/**
 * Click handler for the controls of PlayControlFragment2, matched by view identity; nothing
 * happens without a current device.
 */
final class PlayControlClickListener
  implements View.OnClickListener
{
  final PlayControlFragment2 fragment;

  PlayControlClickListener(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    DeviceInfo device = WAApplication.instance.currentDevice;
    // A null view would equal any control field that is null and run that branch, so it is turned
    // away here.
    if (device == null || view == null) {
      return;
    }
    PlayStatus status = device.playStatus;
    if (view == fragment.modeIcon)
    {
      // Spotify steps forward through its four modes; other sources go back through three.
      if (PlayControlFragment2.isSpotify()) {
        fragment.switchPlayModeForward();
      } else {
        fragment.switchPlayModeBack();
      }
    }
    else if (view == fragment.prevButton)
    {
      // The limiter keeps rapid taps from sending many previous-track commands.
      if (status.clickLimiter.isAllowed())
      {
        status.clickLimiter.record();
        WAApplication.instance.getListener().playPrevious();
      }
    }
    else if (view == fragment.nextButton)
    {
      // A Deezer station allows a limited number of skips; when they are used up the subscribe
      // dialog shows instead.
      if (status.getSourceName().equals("Deezer") && status.getSourceType().equals("STATION-NETWORK"))
      {
        // On a Deezer station whose current song is not a DeezerItem, the tap does nothing at all:
        // no skip and no dialog.
        if (status.currentSong instanceof DeezerItem)
        {
          // A position above 0 shows the dialog, while 0 or below skips. A song at position 2
          // gives the dialog, and one at 0 plays the next song.
          if (((DeezerItem) status.currentSong).position > 0) {
            PlayControlFragment2.showSubscribeDialog(fragment);
          } else {
            WAApplication.instance.getListener().playNext();
          }
        }
      }
      else
      {
        WAApplication.instance.getListener().playNext();
      }
    }
    else if (view == fragment.moreIcon || view == fragment.moreBar || view == fragment.channelBar)
    {
      PlayControlFragment2.toggleVolumeBar(fragment);
    }
    else if (view == fragment.headerLayout)
    {
      fragment.hideVolumeBar();
    }
    else if (view == fragment.playButton)
    {
      // The timer is refreshed so a status poll does not overwrite the state set below.
      status.playStateTimer.refresh();
      // Only STOPPED and PAUSED_PLAYBACK start playback, and only PLAYING pauses it; any other
      // state string is written back and shown as it was.
      String state = status.getPlayState();
      if (state.equals("STOPPED") || state.equals("PAUSED_PLAYBACK"))
      {
        WAApplication.instance.getListener().play();
        state = "PLAYING";
      }
      else if (state.equals("PLAYING"))
      {
        WAApplication.instance.getListener().pause();
        state = "PAUSED_PLAYBACK";
      }
      status.setPlayState(state);
      PlayControlFragment2.callUpdatePlayButton(fragment, state);
    }
    else if (view == fragment.backButton || view == fragment.backImage)
    {
      // Back works only inside MusicContentPagersActivity, where page 0 is shown; in any other
      // host, or once detached, the tap does nothing.
      if (fragment.getActivity() instanceof MusicContentPagersActivity) {
        ((MusicContentPagersActivity) fragment.getActivity()).showPage(0);
      }
    }
    else if (view == fragment.songListIcon)
    {
      // Taps less than a second apart open the list once.
      long now = System.currentTimeMillis();
      // lastTick lives on the fragment, so the one-second window holds for every tap. Taps at 0
      // and 600 ms open the list once; a tap at 1200 ms opens it again.
      if (now - fragment.lastTick > 1000L)
      {
        fragment.lastTick = now;
        fragment.startActivity(new Intent(fragment.getActivity(), CurrPlayListActivity.class));
      }
    }
    else if (view == fragment.favoriteIcon)
    {
      onFavorite(status);
    }
    else if (view == fragment.collapseButton)
    {
      NavigationHelper.setPlayViewVisible(fragment.getActivity(), false);
    }
  }

  /** The favourite button, by the source that plays (see ControlClickListener2). */
  private void onFavorite(PlayStatus status)
  {
    String trackKey = status.getCurrentTrackKey();
    // With both the title and the track key empty there is nothing to identify the song by, so no
    // favourite action is tried; either one alone is enough.
    if (TextUtils.isEmpty(status.currentSong.title) && TextUtils.isEmpty(trackKey)) {
      return;
    }
    String sourceName = status.getSourceName();
    SongItem song = status.currentSong;
    // The track key is written onto the shared current song, so every branch below, and any later
    // reader of the song, sees it.
    song.trackId = trackKey;
    // The source checks run in this order, and the first one that is true picks the branch; a
    // source none of them accepts falls through to toggleFavorite at the end.
    if (org.teleal.cling.support.c.a.f.b.a(sourceName))
    {
      // A source that passes the first check but fails the second gets the toast and nothing is
      // sent; one that passes both falls through to toggleFavorite.
      if (!org.teleal.cling.support.c.a.f.b.b(sourceName))
      {
        WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_disable));
        return;
      }
    }
    else if (org.teleal.cling.support.c.a.f.b.i(sourceName))
    {
      // The flag is compared after trim: "1" asks to confirm removal and "0" likes the song. Any
      // other value, or a disabled button, does nothing.
      if (song instanceof OnlineSongInfo && fragment.favoriteIcon.isEnabled())
      {
        OnlineSongInfo online = (OnlineSongInfo) song;
        if (online.favoriteFlag.trim().equals("1")) {
          fragment.showRemoveFavoriteDialog(sourceName, online, 0L);
        } else if (online.favoriteFlag.trim().equals("0")) {
          PlayControlFragment2.likeSong(fragment, online);
        }
      }
      return;
    }
    else if (org.teleal.cling.support.c.a.f.b.c(sourceName))
    {
      song.sourceType = "TuneIn";
      PlayControlFragment2.toggleTuneInFavorite(fragment, sourceName, song);
      return;
    }
    else if (org.teleal.cling.support.c.a.f.b.d(sourceName))
    {
      WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.getString(R.string.pleasewait));
      PlayControlFragment2.runSourceFavoriteTask(fragment, sourceName, song.id);
      return;
    }
    PlayControlFragment2.toggleFavorite(fragment, sourceName, song);
  }
}
