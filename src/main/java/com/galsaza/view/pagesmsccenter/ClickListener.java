/*
 * Each tap is compared against the fragment's control fields in a fixed order, and only the first
 * match acts. Controls read and change the current device's PlayStatus directly. They then call
 * the app listener for transport commands, or PlayControlFragment3's static helpers for dialogs
 * and requests. The play button updates the shared status and the button before any reply arrives,
 * and the favourite button hands off to onFavorite, which picks one action by source name.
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

/**
 * Click handler for the controls of PlayControlFragment3, matched by view identity; nothing
 * happens without a current device. Its mode button steps the repeat mode and its shuffle button
 * the shuffle mode; for Spotify they step forward and back through Spotify's modes.
 */
final class ClickListener
  implements View.OnClickListener
{
  final PlayControlFragment3 fragment;

  ClickListener(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device == null || view == null) {
      return;
    }
    PlayStatus status = device.playStatus;
    if (view == fragment.songMode)
    {
      // The Spotify check runs on every tap, so both buttons change behaviour as soon as the
      // source changes.
      if (PlayControlFragment3.isSpotifySource()) {
        fragment.cyclePlayModeNext();
      } else {
        fragment.cycleRepeatMode();
      }
    }
    else if (view == fragment.songMore)
    {
      if (PlayControlFragment3.isSpotifySource()) {
        fragment.cyclePlayModePrev();
      } else {
        fragment.cycleShuffleMode();
      }
    }
    else if (view == fragment.songPrev)
    {
      // Only previous goes through the status's clickLimiter. A tap is recorded only when it is
      // allowed, and a refused tap sends nothing.
      if (status.clickLimiter.isAllowed())
      {
        status.clickLimiter.record();
        WAApplication.instance.getListener().playPrevious();
      }
    }
    else if (view == fragment.songNext)
    {
      // A Deezer station allows a limited number of skips; when they are used up the subscribe
      // dialog shows instead.
      if (status.getSourceName().equals("Deezer") && status.getSourceType().equals("STATION-NETWORK"))
      {
        // Within a Deezer station, a currentSong that is not a DeezerItem makes the tap do
        // nothing. For a DeezerItem, a position above 0 shows the dialog, and 0 or less plays
        // next.
        if (status.currentSong instanceof DeezerItem)
        {
          if (((DeezerItem) status.currentSong).position > 0) {
            PlayControlFragment3.showSubscribeDialog(fragment);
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
    else if (view == fragment.songPlay)
    {
      // The timer is refreshed so a status poll does not overwrite the state set below.
      status.playStateTimer.refresh();
      // Only these three states toggle; for example, STOPPED calls play() and becomes PLAYING. Any
      // other state is written back unchanged and only redraws the button.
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
      PlayControlFragment3.applyPlayButton(fragment, state);
    }
    else if (view == fragment.songList)
    {
      // Taps less than a second apart open the list once.
      long now = System.currentTimeMillis();
      // For example, taps at 0 ms and 800 ms open one list, and a tap at 1500 ms opens another,
      // because the time is measured from the last opening.
      if (now - fragment.lastClickTime > 1000L)
      {
        fragment.lastClickTime = now;
        fragment.startActivity(new Intent(fragment.getActivity(), CurrPlayListActivity.class));
      }
    }
    else if (view == fragment.volumeBar)
    {
      PlayControlFragment3.toggleMute(fragment);
    }
    else if (view == fragment.favorite)
    {
      onFavorite(status);
    }
  }

  /** The favourite button, by the source that plays (see ControlClickListener2). */
  private void onFavorite(PlayStatus status)
  {
    String trackKey = status.getCurrentTrackKey();
    // Without a title or a track key there is nothing to mark, so the tap is ignored.
    if (TextUtils.isEmpty(status.currentSong.title) && TextUtils.isEmpty(trackKey)) {
      return;
    }
    String sourceName = status.getSourceName();
    SongItem song = status.currentSong;
    // The track key is copied onto the shared currentSong before branching, so every handler below
    // receives it.
    song.trackId = trackKey;
    // Each source test picks one handler. When a passes but b fails, a toast refuses; when both
    // pass, control falls through to toggleFavorite at the end, as for an unmatched source.
    if (org.teleal.cling.support.c.a.f.b.a(sourceName))
    {
      if (!org.teleal.cling.support.c.a.f.b.b(sourceName))
      {
        WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_disable));
        return;
      }
    }
    else if (org.teleal.cling.support.c.a.f.b.i(sourceName))
    {
      // The song's favoriteFlag decides after trimming: "1" asks to remove it through a dialog and
      // "0" likes it. Any other value, a disabled button or a song that is not an OnlineSongInfo
      // does nothing.
      if (song instanceof OnlineSongInfo && fragment.favorite.isEnabled())
      {
        OnlineSongInfo online = (OnlineSongInfo) song;
        if (online.favoriteFlag.trim().equals("1")) {
          fragment.showRemoveFavoriteDialog(sourceName, online, 0L);
        } else if (online.favoriteFlag.trim().equals("0")) {
          PlayControlFragment3.likeSong(fragment, online);
        }
      }
      return;
    }
    else if (org.teleal.cling.support.c.a.f.b.c(sourceName))
    {
      // sourceType is overwritten on the shared currentSong before toggleCollected, so the status
      // keeps the change.
      song.sourceType = "TuneIn";
      PlayControlFragment3.toggleCollected(fragment, sourceName, song);
      return;
    }
    else if (org.teleal.cling.support.c.a.f.b.d(sourceName))
    {
      // The progress dialog is still open when this returns; nothing in this class closes it.
      WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.getString(R.string.pleasewait));
      PlayControlFragment3.addStation(fragment, sourceName, song.id);
      return;
    }
    PlayControlFragment3.toggleFavorite(fragment, sourceName, song);
  }
}
