/*
 * Shows and drives the now-playing controls for the current device held by the application
 * singleton: song text, cover, source icon, progress, volume, play mode and favourite mark.
 * refreshControls is the central redraw. It runs on resume, 200 ms after the fragment becomes
 * visible, and for most player events; it reads device.playStatus, enables or disables each button
 * by source type and source name, then sets icons and the favourite state. Player events reach
 * update() as an Observer of EventBus, which posts runnables to handler instead of touching views.
 * User actions go the other way: mode cycles and volume changes are sent to the device service,
 * written into the local PlayStatus, and then the affected icons are redrawn. Static helpers near
 * the end take the fragment as an argument, forward to private members, and hold the favourite,
 * rating and mute logic.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.galsaza.KaYo.R;
import com.galsaza.action.AsyncExecutor;
import com.galsaza.action.FavoriteManager;
import com.galsaza.action.online.SongRatingAction;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.OnlineSongInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.model.TimeFormat;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.PlayerEvent;
import com.galsaza.model.event.PlayerEventType;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceService;
import com.galsaza.service.volume.SeekBarAdapter;
import com.galsaza.service.volume.VolumeListener;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;

import config.AppFlags;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer registration spans onCreate to onDestroy, while the view fields are bound only in
 * onCreateView. refreshControls and the update helpers use those fields, so they belong after
 * onCreateView, as in onResume.
 */
public final class PlayControlFragment3
  extends Fragment
  implements Observer
{
  /**
   * When false, updateProgress still updates the time texts and the bar maximum but leaves the
   * thumb position alone.
   */
  boolean autoUpdateSeek = true;
  /**
   * Copy of the song whose cover was last requested. refreshControls compares title, album and
   * trackId against it to decide whether to call loadCover again. It is set to null when the song
   * has no title, artist or album, so the next song with text always counts as changed.
   */
  private SongItem lastSongInfo = new SongItem();
  BroadcastReceiver updateReceiver = new UpdateReceiver(this);
  View.OnClickListener clickListener = new ClickListener(this);
  private Button collapseButton;
  TextView singerName;
  ImageView coverImage = null;
  Runnable tickRunnable = new ResetThumbRunnable(this);
  TextView timeTick;
  TextView songName;
  TextView timeTotal;
  /**
   * Target of volume bar drags; onCreateView wraps it in a SeekBarAdapter for seekVol.
   */
  VolumeListener deviceListener = new FragmentVolumeListener(this);
  private RelativeLayout devicesLayout;
  RelativeLayout songTimeBox;
  ImageView volumeBar;
  /**
   * Deferred UI work is posted here: slave volume commands, event runnables, the delayed refresh,
   * the like timeout and state updates.
   */
  Handler handler = new UiHandler(this);
  ImageView songList;
  /**
   * Created in onCreate, so the favourite helpers need onCreate to have run first.
   */
  FavoriteManager favoriteManager;
  ImageView songNext;
  ImageView songPlay;
  TextView songTime;
  ImageView songMode;
  ImageView songMore;
  ImageView songPrev;
  SeekBar seekTime;
  SeekBar seekVol;
  ImageView sourceImage;
  TextView sourceSubtitle;
  TextView sourceTitle;
  private TextView titleView;
  View rootView;
  TextView quality = null;
  Resources resources = null;
  SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekBarListener(this);
  /**
   * Keeps onResume and onPause paired. Unregistering a receiver that is not registered throws
   * IllegalArgumentException, and registering twice would deliver each broadcast twice.
   */
  boolean receiverRegistered = false;
  long lastClickTime = 0L;
  /**
   * Last positive volume seen by updateVolume; toggleMute restores it when unmuting. It starts at
   * 0, so unmuting before any positive volume has been seen sets 0 again.
   */
  int savedVolume = 0;
  int lastMode = -1;
  boolean dirty = false;
  ImageView favorite;
  
  public PlayControlFragment3() {}
  
  /**
   * Loads status.currentSong.coverUrl into coverImage with cross-fade and center crop, caching the
   * source data on disk. Placeholder and error image are both the icon from getPlayingIconRes,
   * evaluated at call time, so a failed load with type BLUETOOTH shows the bluetooth icon.
   * getActivity() must be non-null.
   */
  private void loadCover(PlayStatus status) {
    ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions).crossFade().centerCrop().placeholder(Integer.valueOf(getPlayingIconRes())).error(Integer.valueOf(getPlayingIconRes())).diskCacheStrategy(CacheMode.SOURCE).build();
    ImageLoader.load2(getActivity().getApplicationContext(), coverImage, status.currentSong.coverUrl, options);
  }
  
  /**
   * Applies a volume to the current device and does nothing when there is none. For the master
   * role, each slave from DeviceManager gets the value in its own PlayStatus at once, with a
   * command posted through handler; then the master's PlayStatus and the service are set. For any
   * other role the value is applied only while noInternet is false; otherwise nothing changes.
   */
  private void setVolume(int volume) {
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      DeviceService service = WAApplication.instance.getListener();
      if (device.role.equals("master")) {
        // apply the volume to every group member, then to the master itself
        for (DeviceInfo member : DeviceManager.getInstance().getSlaves(device.uuid)) {
          member.playStatus.setVolume(volume);
          // The runnable carries master, member and volume and runs after this method returns, so
          // the local PlayStatus values are already updated when the member command goes out.
          handler.post(new ActionRunnable(this, device, member, volume));
        }
        device.playStatus.setVolume(volume);
        if (service != null) {
          service.setVolume(volume);
        }
      } else if (!WAApplication.instance.noInternet) {
        device.playStatus.setVolume(volume);
        if (service != null) {
          service.setVolume(volume);
        }
      }
    }
  }
  
  /**
   * Advances the play mode along a repeat cycle. 0 goes to 1 and 1 goes to 4; 2 and 4 both go to
   * 0, the initial value of mode; any other value is sent back unchanged. Example: from 1 one call
   * gives 4, and a second gives 0. The value is sent through the listener, stored locally, then
   * drawn with updatePlayModeIcons. Being synchronized on the fragment, it never runs at the same
   * time as the other cycle methods.
   */
  final synchronized void cycleRepeatMode() {
    int mode = 0;
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      PlayStatus status = device.playStatus;
      device.playStatus.lock.refresh();
      int current = status.getPlayMode();
      switch (current) {
        case 0:
          mode = 1;
          break;
        case 1:
          mode = 4;
          break;
        case 2:
        case 4:
          break;
        default:
          mode = current;
          break;
      }
      if (status != null) {
        status.lock.refresh();
        WAApplication.instance.getListener().setPlayMode(mode);
        status.setPlayMode(mode);
        updatePlayModeIcons(status);
      }
    }
  }
  
  /**
   * Swaps within two pairs: 0 and 4 swap, and 2 and 3 swap. Mode 1 and any other value are sent
   * unchanged. Example: 2 becomes 3, then 2 again. It redraws with updatePlayModeIconsExtended,
   * which has distinct icons for 2 and 3.
   */
  final synchronized void cyclePlayModeNext() {
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      device.playStatus.lock.refresh();
      PlayStatus status = device.playStatus;
      int mode = status.getPlayMode();
      switch (mode) {
        case 0:
          mode = 4;
          break;
        case 2:
          mode = 3;
          break;
        case 3:
          mode = 2;
          break;
        case 4:
          mode = 0;
          break;
        default:
          break;
      }
      Log.i("PLAY_MODE", "playMode: " + mode);
      if (status != null) {
        status.lock.refresh();
        WAApplication.instance.getListener().setPlayMode(mode);
        status.setPlayMode(mode);
        updatePlayModeIconsExtended(status);
      }
    }
  }
  
  /**
   * Uses the other pairing: 0 and 2 swap, and 3 and 4 swap; 1 and other values are unchanged.
   * Combined with cyclePlayModeNext, modes 0, 4, 3 and 2 form one loop: 0 goes by next to 4, by
   * prev to 3, by next to 2, and by prev back to 0.
   */
  final synchronized void cyclePlayModePrev() {
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      device.playStatus.lock.refresh();
      PlayStatus status = device.playStatus;
      int mode = status.getPlayMode();
      switch (mode) {
        case 0:
          mode = 2;
          break;
        case 2:
          mode = 0;
          break;
        case 3:
          mode = 4;
          break;
        case 4:
          mode = 3;
          break;
        default:
          break;
      }
      Log.i("PLAY_MODE", "playMode: " + mode);
      if (status != null) {
        status.lock.refresh();
        WAApplication.instance.getListener().setPlayMode(mode);
        status.setPlayMode(mode);
        updatePlayModeIconsExtended(status);
      }
    }
  }
  
  /**
   * Toggles toward mode 2. Modes 0, 1 and 4 all become 2, the initial value of mode; 2 becomes 4;
   * other values are sent unchanged. Example: starting from 1, two calls give 2 and then 4. It
   * redraws with updatePlayModeIcons.
   */
  final synchronized void cycleShuffleMode() {
    int mode = 2;
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      PlayStatus status = device.playStatus;
      device.playStatus.lock.refresh();
      int current = status.getPlayMode();
      switch (current) {
        case 0:
        case 1:
        case 4:
          break;
        case 2:
          mode = 4;
          break;
        default:
          mode = current;
          break;
      }
      if (status != null) {
        status.lock.refresh();
        WAApplication.instance.getListener().setPlayMode(mode);
        status.setPlayMode(mode);
        updatePlayModeIcons(status);
      }
    }
  }
  
  /**
   * Returns at once when there is no current device or status. If the status is switchable and
   * AppFlags.playViewEnabled is set, it hands over to BottomPlayFragment.switchPlayView and draws
   * nothing here. Otherwise the order is: title, song text, progress and volume; then enabled
   * states per source; then source icon, play button, cover, favourite mark and mode icons. The
   * enabling has to come before the favourite step, because that step reads favorite.isEnabled().
   */
  final void refreshControls() {
    // Default source icon. It is kept when no rule below matches, including names containing
    // USBDiskQueue or MyFavouriteQueue.
    int iconRes = R.drawable.icon_source_type_dlna;
    PlayStatus status = null;
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      status = device.playStatus;
    }
    if (status == null) {
      return;
    }
    if (status.isSwitchable() && AppFlags.playViewEnabled) {
      BottomPlayFragment.switchPlayView(getActivity(), status);
      return;
    }
    updateTitle();
    updateSongInfo(status);
    updateProgress(status);
    updateVolume(status);
    // Labeled block: each break controls jumps past the remaining enable rules straight to the
    // source-icon step, so the first matching branch fixes the buttons.
    controls:
    {
      if (status != null) {
        String sourceType = status.getSourceType();
        // Seeking is switched on for every source here; only the input-source branch at the end
        // switches it off again.
        seekTime.setEnabled(true);
        // For this type, mode, songMore and favourite are off, while previous, next, play and list
        // stay on.
        if (sourceType.equals("AIRPLAY")) {
          songMode.setEnabled(false);
          songMore.setEnabled(false);
          songPrev.setEnabled(true);
          songNext.setEnabled(true);
          songPlay.setEnabled(true);
          favorite.setEnabled(false);
          songList.setEnabled(true);
        } else if (sourceType.equals("SONGLIST-LOCAL")) {
          songMode.setEnabled(true);
          songMore.setEnabled(true);
          songPrev.setEnabled(true);
          songNext.setEnabled(true);
          songPlay.setEnabled(true);
          songList.setEnabled(true);
          // The two local song-list types enable everything, except that favourite is off when
          // b.h(sourceName) is true.
          if (org.teleal.cling.support.c.a.f.b.h(status.getSourceName())) {
            favorite.setEnabled(false);
          } else {
            favorite.setEnabled(true);
          }
        } else if (sourceType.equals("SONGLIST-LOCAL_TF")) {
          songMode.setEnabled(true);
          songMore.setEnabled(true);
          songPrev.setEnabled(true);
          songNext.setEnabled(true);
          songPlay.setEnabled(true);
          songList.setEnabled(true);
          if (org.teleal.cling.support.c.a.f.b.h(status.getSourceName())) {
            favorite.setEnabled(false);
          } else {
            favorite.setEnabled(true);
          }
        } else if (sourceType.equals("SONGLIST-NETWORK")) {
          String sourceName = status.getSourceName();
          // When b.c(sourceName) is true, only play, favourite and list stay usable.
          if (org.teleal.cling.support.c.a.f.b.c(sourceName)) {
            songMode.setEnabled(false);
            songMore.setEnabled(false);
            songPrev.setEnabled(false);
            songNext.setEnabled(false);
            songPlay.setEnabled(true);
            favorite.setEnabled(true);
            songList.setEnabled(true);
          } else {
            // Names passing b.a or b.f, or containing the last literal on this line, skip every
            // service-name check and land on the all-enabled default below.
            if (!org.teleal.cling.support.c.a.f.b.a(sourceName) && !org.teleal.cling.support.c.a.f.b.f(sourceName)
                && !sourceName.contains("Ximalaya")) {
              if (sourceName.contains("Qingtingfm")) {
                songPrev.setEnabled(true);
                songNext.setEnabled(true);
                songPlay.setEnabled(true);
                songMode.setEnabled(true);
                songMore.setEnabled(true);
                favorite.setEnabled(false);
                songList.setEnabled(true);
                break controls;
              }
              if (sourceName.contains("Tidal")) {
                songMode.setEnabled(true);
                songMore.setEnabled(true);
                songPrev.setEnabled(true);
                songNext.setEnabled(true);
                songPlay.setEnabled(true);
                favorite.setEnabled(false);
                songList.setEnabled(true);
                break controls;
              }
              // Names containing _RemoteLocal also skip the next three checks and get everything
              // enabled, favourite included.
              if (!sourceName.contains("_RemoteLocal")) {
                if (sourceName.contains("Rhapsody")) {
                  songMode.setEnabled(true);
                  songMore.setEnabled(true);
                  songPrev.setEnabled(true);
                  songPlay.setEnabled(true);
                  songNext.setEnabled(true);
                  favorite.setEnabled(false);
                  songList.setEnabled(true);
                  break controls;
                }
                if (sourceName.contains("Qobuz")) {
                  songMode.setEnabled(true);
                  songMore.setEnabled(true);
                  songPrev.setEnabled(true);
                  songPlay.setEnabled(true);
                  songNext.setEnabled(true);
                  favorite.setEnabled(false);
                  songList.setEnabled(true);
                  break controls;
                }
                if (sourceName.contains("Deezer")) {
                  songMode.setEnabled(true);
                  songMore.setEnabled(true);
                  songPrev.setEnabled(true);
                  songPlay.setEnabled(true);
                  songNext.setEnabled(true);
                  songList.setEnabled(true);
                  favorite.setEnabled(false);
                  break controls;
                }
              }
            }
            // Default for network song lists not matched above: every button, favourite included,
            // is enabled.
            songMode.setEnabled(true);
            songMore.setEnabled(true);
            songPrev.setEnabled(true);
            songNext.setEnabled(true);
            songPlay.setEnabled(true);
            favorite.setEnabled(true);
            songList.setEnabled(true);
          }
        } else if (sourceType.equals("THIRD-DLNA")) {
          songMode.setEnabled(false);
          songMore.setEnabled(false);
          songPrev.setEnabled(false);
          songNext.setEnabled(false);
          songPlay.setEnabled(true);
          favorite.setEnabled(false);
          songList.setEnabled(true);
        } else if (!sourceType.equals("LINE-IN") && !sourceType.equals("BLUETOOTH") && !sourceType.equals("OPTICAL")) {
          // Compared after trim and upper-casing, so surrounding spaces or letter case in the
          // reported type do not matter.
          if (sourceType.trim().toUpperCase().equals("SPOTIFY")) {
            songMode.setEnabled(true);
            songMore.setEnabled(true);
            favorite.setEnabled(false);
            songPrev.setEnabled(true);
            songNext.setEnabled(true);
            songPlay.setEnabled(true);
            songList.setEnabled(true);
          } else if (org.teleal.cling.support.c.a.f.b.l(sourceType)) {
            songMode.setEnabled(false);
            songMore.setEnabled(false);
            songPrev.setEnabled(true);
            songNext.setEnabled(true);
            songPlay.setEnabled(true);
            favorite.setEnabled(false);
            songList.setEnabled(true);
          } else if (org.teleal.cling.support.c.a.f.b.m(sourceType)) {
            songMode.setEnabled(false);
            songMore.setEnabled(false);
            songPrev.setEnabled(true);
            songNext.setEnabled(true);
            songPlay.setEnabled(true);
            favorite.setEnabled(false);
            songList.setEnabled(true);
          } else {
            // The two ALEXA types skip both radio checks and fall to the disable-all block after
            // them, as does any type matched nowhere.
            if (!sourceType.equals("ALEXA") && !sourceType.equals("ALEXA_PANDORA")) {
              // For radio types the buttons depend on which literal the source name contains,
              // checked in this order. A null name, or one matching none of them, leaves every
              // button as the previous refresh left it; only seek was set above.
              if (sourceType.equals("RADIO-NETWORK")) {
                String sourceName = status.getSourceName();
                if (sourceName != null) {
                  if (sourceName.contains("Douban")) {
                    songPrev.setEnabled(false);
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songNext.setEnabled(true);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(true);
                    songList.setEnabled(true);
                  } else if (sourceName.contains("Pandora")) {
                    songPrev.setEnabled(false);
                    songNext.setEnabled(true);
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(false);
                    songList.setEnabled(true);
                  } else if (sourceName.contains("TuneIn")) {
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songPrev.setEnabled(false);
                    songNext.setEnabled(false);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(true);
                    songList.setEnabled(true);
                  } else if (sourceName.contains("vTuner")) {
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songPrev.setEnabled(false);
                    songNext.setEnabled(false);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(true);
                    songList.setEnabled(true);
                  } else if (sourceName.equalsIgnoreCase("RadioNet")) {
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songPrev.setEnabled(false);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(false);
                    songNext.setEnabled(false);
                    songList.setEnabled(true);
                    favorite.setEnabled(false);
                  } else if (sourceName.contains("Qingtingfm")) {
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(false);
                    songPrev.setEnabled(false);
                    songNext.setEnabled(false);
                    songList.setEnabled(true);
                  } else if (org.teleal.cling.support.c.a.f.b.n(sourceName)) {
                    songMode.setEnabled(true);
                    songMore.setEnabled(true);
                    songPrev.setEnabled(true);
                    songNext.setEnabled(true);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(false);
                    songList.setEnabled(true);
                  }
                }
                // Ends the enable step for radio types whether or not a name matched, so they
                // never reach the disable-all block.
                break controls;
              }
              // Station types use a similar list with a different set of names. The last entry
              // here sets no songList state, so the list button keeps its earlier state for that
              // name.
              if (sourceType.equals("STATION-NETWORK")) {
                String sourceName = status.getSourceName();
                if (sourceName != null) {
                  if (sourceName.contains("Douban")) {
                    songPrev.setEnabled(false);
                    songPlay.setEnabled(true);
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songNext.setEnabled(true);
                    favorite.setEnabled(true);
                    songList.setEnabled(true);
                  } else if (sourceName.contains("Pandora")) {
                    songPrev.setEnabled(false);
                    songPlay.setEnabled(true);
                    songNext.setEnabled(true);
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    favorite.setEnabled(false);
                    songList.setEnabled(true);
                  } else if (sourceName.contains("TuneIn")) {
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songPrev.setEnabled(false);
                    songNext.setEnabled(false);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(true);
                    songList.setEnabled(true);
                  } else if (sourceName.contains("Qingtingfm")) {
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songPlay.setEnabled(true);
                    favorite.setEnabled(false);
                    songPrev.setEnabled(false);
                    songNext.setEnabled(false);
                    songList.setEnabled(true);
                  } else if (sourceName.contains("Rhapsody")) {
                    songMode.setEnabled(false);
                    songMore.setEnabled(false);
                    songPrev.setEnabled(false);
                    songPlay.setEnabled(true);
                    songNext.setEnabled(true);
                    songList.setEnabled(true);
                    favorite.setEnabled(false);
                  } else if (sourceName.contains("Qobuz")) {
                    songMode.setEnabled(true);
                    songMore.setEnabled(true);
                    songPrev.setEnabled(true);
                    songPlay.setEnabled(true);
                    songNext.setEnabled(true);
                    favorite.setEnabled(false);
                    songList.setEnabled(true);
                  } else if (sourceName.contains("Deezer")) {
                    songMode.setEnabled(true);
                    songMore.setEnabled(true);
                    songPrev.setEnabled(false);
                    songPlay.setEnabled(true);
                    songNext.setEnabled(true);
                    favorite.setEnabled(false);
                  }
                }
                break controls;
              }
            }
            // Disable-all block reached by the ALEXA types and by unknown types. Seek stays
            // enabled here, unlike in the input-source block.
            songMode.setEnabled(false);
            songMore.setEnabled(false);
            songPrev.setEnabled(false);
            songNext.setEnabled(false);
            songPlay.setEnabled(false);
            favorite.setEnabled(false);
            songList.setEnabled(false);
          }
        } else {
          // Input sources: all buttons off, seek off, and its thumb reset to 0.
          songList.setEnabled(false);
          songMode.setEnabled(false);
          songMore.setEnabled(false);
          songPrev.setEnabled(false);
          songNext.setEnabled(false);
          songPlay.setEnabled(false);
          favorite.setEnabled(false);
          seekTime.setEnabled(false);
          seekTime.setProgress(0);
        }
      }
    }
    // The icon step and the source title and subtitle texts below run only when the source image
    // view exists.
    if (sourceImage != null) {
      String sourceName = status.getSourceName();
      if (sourceName != null) {
        // Order matters: a name containing _RemoteLocal gets the phone icon before any service
        // name is checked, and names containing either queue literal keep the default icon.
        if (sourceName.contains("_RemoteLocal")) {
          iconRes = R.drawable.icon_source_type_phone;
        } else if (!sourceName.contains("USBDiskQueue") && !sourceName.contains("MyFavouriteQueue")) {
          if (sourceName.equalsIgnoreCase("RadioNet")) {
            iconRes = R.drawable.sourcemanage_sourcehome_025_selected;
          } else if (sourceName.contains(org.teleal.cling.support.c.a.f.a_2.c)) {
            iconRes = R.drawable.sourcemanage_sourcehome_004_selected;
          } else if (sourceName.contains(org.teleal.cling.support.c.a.f.a_2.d)) {
            iconRes = R.drawable.sourcemanage_sourcehome_004_selected;
          } else if (sourceName.contains("TuneIn")) {
            iconRes = R.drawable.sourcemanage_sourcehome_006_selected;
          } else if (sourceName.contains("vTuner")) {
            iconRes = R.drawable.sourcemanage_sourcehome_018_selected;
          } else if (sourceName.contains("Douban")) {
            iconRes = R.drawable.sourcemanage_sourcehome_007_selected;
          } else if (sourceName.contains("Pandora")) {
            iconRes = R.drawable.sourcemanage_sourcehome_005_selected;
          } else if (sourceName.contains("Ximalaya")) {
            iconRes = R.drawable.sourcemanage_sourcehome_009_selected;
          } else if (sourceName.toUpperCase().contains("SPOTIFY")) {
            iconRes = R.drawable.sourcemanage_sourcehome_010_selected;
          } else if (org.teleal.cling.support.c.a.f.b.l(sourceName)) {
            iconRes = R.drawable.sourcemanage_sourcehome_012_selected;
          } else if (sourceName.contains("Qingtingfm")) {
            iconRes = R.drawable.sourcemanage_sourcehome_011_selected;
          } else if (sourceName.contains("QPLAY")) {
            iconRes = R.drawable.sourcemanage_sourcehome_012_selected;
          } else if (sourceName.contains("Tidal")) {
            iconRes = R.drawable.sourcemanage_sourcehome_013_selected;
          } else if (sourceName.contains("Rhapsody")) {
            iconRes = R.drawable.sourcemanage_sourcehome_016_selected;
          } else if (sourceName.contains("Qobuz")) {
            iconRes = R.drawable.sourcemanage_sourcehome_022_selected;
          } else if (sourceName.contains("Deezer")) {
            iconRes = R.drawable.sourcemanage_sourcehome_024_selected;
          } else if (sourceName.trim().length() == 0) {
            String sourceType = status.getSourceType();
            if (sourceType.equals("AIRPLAY")) {
              iconRes = R.drawable.icon_source_type_airplay;
            } else if (sourceType.equals("BLUETOOTH")) {
              iconRes = R.drawable.icon_source_type_bt;
            } else if (sourceType.equals("LINE-IN")) {
              iconRes = R.drawable.icon_source_type_line_in;
            } else if (sourceType.equals("SECORD_LINEIN")) {
              iconRes = R.drawable.sourcemanage_sourcehome_linein2_selected;
            } else if (sourceType.toUpperCase().equals("FM")) {
              iconRes = R.drawable.sourcemanage_sourcehome_radio_selected;
            } else if (sourceType.equals("SONGLIST-LOCAL_TF")) {
              iconRes = R.drawable.icon_source_type_usb;
            } else if (sourceType.equals("OPTICAL")) {
              iconRes = R.drawable.icon_source_type_optical;
            } else if (sourceType.toUpperCase().equals("UDISK")) {
              iconRes = R.drawable.icon_source_type_usb;
            } else if (sourceType.toUpperCase().equals("SPOTIFY")) {
              iconRes = R.drawable.sourcemanage_sourcehome_010_selected;
            } else if (org.teleal.cling.support.c.a.f.b.m(sourceType)) {
              iconRes = R.drawable.icon_source_type_alirpc;
            }
          }
        }
      }
      // 8 is View.GONE. The subtitle becomes visible again only for the bluetooth and line-in
      // icons below.
      sourceSubtitle.setVisibility(8);
      // For bluetooth and line-in the icon is replaced by text: the image is removed from the
      // layout, and title plus subtitle describe the input. The other branches here do not make
      // the image visible again; updateSongInfo, earlier in the same refresh, is what does that.
      if (iconRes == R.drawable.icon_source_type_bt) {
        sourceImage.setVisibility(8);
        sourceTitle.setText(resources.getString(R.string.creative_play));
        sourceSubtitle.setText(resources.getString(R.string.creative_bluetooth_music));
        sourceSubtitle.setVisibility(0);
      } else if (iconRes == R.drawable.icon_source_type_line_in) {
        sourceImage.setVisibility(8);
        sourceTitle.setText(resources.getString(R.string.creative_play));
        sourceSubtitle.setText(resources.getString(R.string.creative_aux_music));
        sourceSubtitle.setVisibility(0);
      } else if (iconRes == R.drawable.sourcemanage_sourcehome_010_selected) {
        sourceTitle.setText(resources.getString(R.string.title_spotify));
        sourceImage.setImageResource(iconRes);
      } else {
        sourceTitle.setText("");
        sourceSubtitle.setText("");
        sourceImage.setImageResource(iconRes);
      }
    }
    updatePlayButton(status.getPlayState());
    // With no title, artist or album, the song info is cleared through handler and lastSongInfo is
    // dropped, so no cover load happens in this refresh.
    if (TextUtils.isEmpty(status.currentSong.title) && TextUtils.isEmpty(status.currentSong.artist) && TextUtils.isEmpty(status.currentSong.album)) {
      if (lastSongInfo != null) {
        lastSongInfo = null;
      }
      handler.post(new ClearSongInfoRunnable(this));
    } else {
      SongItem song = status.currentSong;
      boolean unchanged;
      if (song == null) {
        unchanged = true;
      } else if (lastSongInfo == null) {
        lastSongInfo = new SongItem();
        lastSongInfo.copyFrom(song);
        unchanged = false;
      } else if (lastSongInfo.title.equals(song.title) && lastSongInfo.album.equals(song.album) && lastSongInfo.trackId.equals(song.trackId)) {
        unchanged = true;
      } else {
        lastSongInfo.copyFrom(song);
        unchanged = false;
      }
      if (!unchanged) {
        loadCover(status);
      }
    }
    String sourceName = status.getSourceName();
    // Favourite mark by source name: b.i names read the online song's favoriteFlag, b.d names ask
    // an asynchronous task, and all others ask favoriteManager.
    if (org.teleal.cling.support.c.a.f.b.i(sourceName)) {
      if (status.currentSong instanceof OnlineSongInfo) {
        OnlineSongInfo onlineSong = (OnlineSongInfo) status.currentSong;
        if (favorite.isEnabled()) {
          String likeState = onlineSong.favoriteFlag;
          // A flag other than 1 or 0 after trimming leaves the icon as it was.
          if (likeState.trim().equals("1")) {
            setFavoriteState(1);
          } else if (likeState.trim().equals("0")) {
            setFavoriteState(0);
          }
        } else {
          // A disabled favourite button gets the none icon, whatever the flag says.
          setFavoriteState(-1);
        }
      }
    } else if (org.teleal.cling.support.c.a.f.b.d(sourceName)) {
      // The song id goes to FavoriteStateTask on AsyncExecutor; its result is applied later, not
      // in this refresh.
      long playbackTime = status.currentSong.id;
      AsyncExecutor.instance.execute(new FavoriteStateTask(this, playbackTime));
    } else {
      String songUrl = status.getQueueName();
      SongItem song = status.currentSong;
      // Writes the queue name into status.currentSong itself before the lookup, so the favourite
      // check sees the current queue.
      song.queueName = songUrl;
      // b.c names are looked up with isTuneInFavorite and all others with isFavorite; the result
      // is drawn only while the button is enabled.
      boolean isFavorite = org.teleal.cling.support.c.a.f.b.c(sourceName) ? favoriteManager.isTuneInFavorite(song) : favoriteManager.isFavorite(song);
      if (favorite.isEnabled()) {
        if (isFavorite) {
          setFavoriteState(1);
        } else {
          setFavoriteState(0);
        }
      } else {
        setFavoriteState(-1);
      }
    }
    // For isSpotifySource() the extended icon set is used, and favourite is made INVISIBLE (4),
    // keeping its layout space, even if updateSongInfo showed it earlier in this refresh.
    if (isSpotifySource()) {
      updatePlayModeIconsExtended(status);
      favorite.setVisibility(4);
    } else {
      updatePlayModeIcons(status);
    }
  }
  
  /**
   * Sets the song title, falling back to the no-info string when the title is empty, and sets the
   * artist text. Source image, favourite and list are made INVISIBLE when the source name is blank
   * and the type is blank, UNKNOWN or NONE; otherwise they are made visible. Example: a blank name
   * with type NONE hides them, while the same name with type AIRPLAY shows them.
   */
  final void updateSongInfo(PlayStatus status) {
    if (songName != null) {
      if (TextUtils.isEmpty(status.currentSong.title)) {
        songName.setText(WAApplication.instance.getString(R.string.dev_no_song_infos));
      } else {
        songName.setText(status.currentSong.title);
      }
      if (StringUtils.isBlank(status.getSourceName())
          && (StringUtils.isBlank(status.getSourceType()) || status.getSourceType().equals("UNKNOWN") || status.getSourceType().equals("NONE"))) {
        sourceImage.setVisibility(4);
        favorite.setVisibility(4);
        songList.setVisibility(4);
      } else {
        sourceImage.setVisibility(0);
        favorite.setVisibility(0);
        songList.setVisibility(0);
      }
    }
    String sourceName = status.getSourceName();
    String artist = status.currentSong.artist;
    // For b.c sources in a Chinese locale, the artist line shows a fixed string resource instead
    // of the artist.
    if (org.teleal.cling.support.c.a.f.b.c(sourceName) && LocaleUtils.isChineseLocale()) {
      artist = getString(R.string.title_tune);
    }
    if (singerName != null) {
      singerName.setText(artist);
    }
  }
  
  /**
   * Shows the play icon only when a current status exists and the state is exactly PLAYING. Null,
   * empty, STOPPED, PAUSED_PLAYBACK and any other value all show the paused icon.
   */
  private void updatePlayButton(String playStatus) {
    if (songPlay != null) {
      if (playStatus != null && playStatus.length() > 0) {
        DeviceInfo device = WAApplication.instance.currentDevice;
        if ((device != null ? device.playStatus : null) == null) {
          songPlay.setImageResource(R.drawable.select_icon_playtrl_cvtpaused);
        } else {
          if (!playStatus.equals("STOPPED")) {
            if (playStatus.equals("PLAYING")) {
              songPlay.setImageResource(R.drawable.select_icon_playtrl_cvtplay);
              return;
            }
            playStatus.equals("PAUSED_PLAYBACK");
          }
          songPlay.setImageResource(R.drawable.select_icon_playtrl_cvtpaused);
        }
      } else {
        songPlay.setImageResource(R.drawable.select_icon_playtrl_cvtpaused);
      }
    }
  }
  
  /**
   * The title is the device name, else its ssid, else empty; it is also empty when no device is
   * current. The quality label is shown only when the source name contains the tested literal, and
   * it maps currentSong.quality 1 to 4 onto four format strings. Other values keep the earlier
   * text. With the quality view present, this reads the current status, so a current device is
   * expected.
   */
  final void updateTitle() {
    if (titleView != null) {
      if (titleView != null) {
        if (WAApplication.instance.currentDevice != null) {
          String alias = WAApplication.instance.currentDevice.name;
          // name and ssid must be non-null. After trim, a value of only whitespace counts as empty
          // and falls through to the next choice.
          if (alias.trim().length() != 0) {
            titleView.setText(alias);
          } else {
            String deviceName = WAApplication.instance.currentDevice.ssid;
            if (deviceName.trim().length() != 0) {
              titleView.setText(deviceName);
            } else {
              titleView.setText("");
            }
          }
        } else {
          titleView.setText("");
        }
      }
      if (quality != null) {
        PlayStatus status = null;
        DeviceInfo device = WAApplication.instance.currentDevice;
        if (device != null) {
          status = device.playStatus;
        }
        if (!status.getSourceName().contains("Qobuz")) {
          quality.setVisibility(8);
        } else {
          quality.setVisibility(0);
          switch (status.currentSong.quality) {
            case 1:
              quality.setText(resources.getString(R.string.mp3_320kbps));
              break;
            case 2:
              quality.setText(resources.getString(R.string.cd_16_bits_44kHZ));
              break;
            case 3:
              quality.setText(resources.getString(R.string.hires_24_bits_to_96));
              break;
            case 4:
              quality.setText(resources.getString(R.string.hires_24_bits_to_192));
              break;
            default:
              break;
          }
        }
      }
    }
  }
  
  /**
   * Moves the volume bar and picks the icon: the muted drawable at 0 or below, otherwise the
   * normal drawable, remembering the value in savedVolume. Example: volume 35 stores 35; a later 0
   * keeps 35, which toggleMute then restores.
   */
  final void updateVolume(PlayStatus status) {
    if (seekVol != null) {
      int volume = status.getVolume();
      seekVol.setProgress(volume);
      Drawable drawable;
      if (volume <= 0) {
        drawable = DrawableLoader.loadDrawable("devicemanage_devicelist_fabriq_003");
      } else {
        savedVolume = volume;
        drawable = DrawableLoader.loadDrawable("devicemanage_devicelist_fabriq_002");
      }
      volumeBar.setImageDrawable(drawable);
    }
  }
  
  /**
   * Normalises tick and total before display. Equal values show 0 of 0. A tick past the total
   * shows 0 with total 0. Otherwise the tick is shown against the total. Example: tick 30 and
   * total 200 show 30 of 200, while tick 250 and total 200 show 0 and 0.
   */
  private void updateProgress(PlayStatus status) {
    long total = 0L;
    if (songTime != null && timeTotal != null && timeTick != null && seekTime != null) {
      long current = status.getTickTime();
      long duration = status.getTotalTime();
      if (current == duration) {
        duration = 0L;
        current = 0L;
      }
      if (current > duration) {
        current = 0L;
      } else {
        total = duration;
      }
      String sourceType = status.getSourceType();
      boolean isInput = sourceType.equals("LINE-IN") || sourceType.equals("BLUETOOTH") || sourceType.equals("OPTICAL");
      // The labels are blanked only when seek is already disabled and the source is an input type.
      // refreshControls calls this before it disables seek for inputs, so the blanking shows from
      // the next call on.
      if (!seekTime.isEnabled() && isInput) {
        timeTotal.setText("");
        songTime.setText("");
        timeTick.setText("");
      } else {
        timeTotal.setText(TimeFormat.formatTotal(total));
        songTime.setText(TimeFormat.formatTotal(total));
        // The maximum comes from the same total, so thumb and tick share one scale; with total 0
        // the bar has an empty range.
        seekTime.setMax((int) total);
        timeTick.setText(TimeFormat.format(current));
        songTime.setText(TimeFormat.format(current));
        if (autoUpdateSeek) {
          // small forward differences are ignored to keep the thumb from jumping back
          int diff = (int) (seekTime.getProgress() - current);
          if (diff <= 0 || diff > 2) {
            seekTime.setProgress((int) current);
          }
        }
      }
    }
  }
  
  /**
   * Maps the mode onto icons for songMode and songMore: 0 shows the list icon, 1 the single icon,
   * and 2 and every other value, 4 included, the loop icon. songMore shows icon_playmode_shuffle
   * only in mode 2, and the select_ shuffle drawable otherwise.
   */
  private void updatePlayModeIcons(PlayStatus status) {
    if (songMode != null) {
      switch (status.getPlayMode()) {
        case 0: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.select_icon_playtrl_cvtshuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.icon_playmode_list);
          }
          break;
        }
        case 1: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.select_icon_playtrl_cvtshuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.icon_playmode_single);
          }
          break;
        }
        case 2: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.icon_playmode_shuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.select_icon_playtrl_cvtlooplist);
          }
          break;
        }
        default: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.select_icon_playtrl_cvtshuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.select_icon_playtrl_cvtlooplist);
          }
          break;
        }
      }
    }
  }
  
  /**
   * Variant without a single-track icon. Modes 0 and 2 show the list icon; 3, 4 and any other
   * value show the loop icon. songMore shows icon_playmode_shuffle for 2 and 3. Mode 1 falls to
   * the default.
   */
  private void updatePlayModeIconsExtended(PlayStatus status) {
    if (songMode != null) {
      switch (status.getPlayMode()) {
        case 0: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.select_icon_playtrl_cvtshuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.icon_playmode_list);
          }
          break;
        }
        case 2: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.icon_playmode_shuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.icon_playmode_list);
          }
          break;
        }
        case 3: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.icon_playmode_shuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.select_icon_playtrl_cvtlooplist);
          }
          break;
        }
        case 4: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.select_icon_playtrl_cvtshuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.select_icon_playtrl_cvtlooplist);
          }
          break;
        }
        default: {
          ImageView more = songMore;
          if (more != null) {
            more.setImageResource(R.drawable.select_icon_playtrl_cvtshuffle);
          }
          ImageView mode = songMode;
          if (mode != null) {
            mode.setImageResource(R.drawable.select_icon_playtrl_cvtlooplist);
          }
          break;
        }
      }
    }
  }
  
  /**
   * Shows a cancel/confirm dialog and hands the dialog, name, song and id to
   * RemoveFavoriteListener. This method only shows the dialog; it removes nothing itself.
   */
  final void showRemoveFavoriteDialog(String sourceName, SongItem song, long id) {
    FavoriteDialog dialog = new FavoriteDialog(getContext());
    dialog.setMessage(WAApplication.instance.getString(R.string.remove_favorite_notice));
    dialog.setMessageColor(WAApplication.instance.getResources().getColor(R.color.black));
    dialog.setButtonTexts(WAApplication.instance.getString(R.string.global_cancel), WAApplication.instance.getString(R.string.global_confirm));
    dialog.listener = new RemoveFavoriteListener(this, dialog, sourceName, song, id);
    dialog.show();
  }
  
  /**
   * True only when a current status exists and its type, trimmed and upper-cased, equals the
   * tested literal. A missing status, or a null or empty type, gives false.
   */
  static boolean isSpotifySource() {
    boolean spotify = false;
    PlayStatus status = null;
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      status = device.playStatus;
    }
    if (status != null) {
      String sourceType = status.getSourceType();
      if (!TextUtils.isEmpty(sourceType) && sourceType.trim().toUpperCase().equals("SPOTIFY")) {
        spotify = true;
      }
    }
    return spotify;
  }
  
  /**
   * Source-dependent icon used as the initial cover and as placeholder and error image in
   * loadCover. The choice order is the isSpotifySource() variant, then bluetooth or line-in by
   * exact type, else the default.
   */
  public static int getPlayingIconRes() {
    int iconRes = R.drawable.audioplay_playhome_001;
    PlayStatus status = null;
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      status = device.playStatus;
    }
    if (status != null) {
      String sourceType = status.getSourceType();
      if (isSpotifySource()) {
        iconRes = R.drawable.audioplay_playhome_001_spotify;
      } else if (sourceType.equals("BLUETOOTH")) {
        iconRes = R.drawable.icon_source_type_bt;
      } else if (sourceType.equals("LINE-IN")) {
        iconRes = R.drawable.icon_source_type_line_in;
      }
    }
    return iconRes;
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Stays registered until onDestroy. Events can therefore arrive before onCreateView or after
    // the view is destroyed; update() only posts runnables in response.
    EventBus.getInstance().addObserver(this);
    favoriteManager = new FavoriteManager();
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated view is kept across onCreateView calls. A reused view still attached to an old
    // parent is detached first, because a view can have only one parent and adding it again would
    // throw.
    if (rootView == null) {
      // Inflated with a null root, so the layout's root attributes are not resolved against
      // container.
      rootView = inflater.inflate(R.layout.frag_play_control_creative, null);
    } else if (rootView.getParent() != null) {
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
    // On reuse, every lookup below runs again and finds the same views in the kept hierarchy.
    resources = WAApplication.instance.getResources();
    coverImage = (ImageView) rootView.findViewById(R.id.vihr_img);
    sourceImage = (ImageView) rootView.findViewById(R.id.vsource);
    sourceTitle = (TextView) rootView.findViewById(R.id.vsource_title);
    sourceSubtitle = (TextView) rootView.findViewById(R.id.vsource_subtitle);
    quality = (TextView) rootView.findViewById(R.id.vquality);
    songTimeBox = (RelativeLayout) rootView.findViewById(R.id.vsong_timebox);
    titleView = (TextView) rootView.findViewById(R.id.vtitle);
    devicesLayout = (RelativeLayout) rootView.findViewById(R.id.rl_devices);
    collapseButton = (Button) rootView.findViewById(R.id.vcollapse);
    timeTick = (TextView) rootView.findViewById(R.id.vsong_timetick);
    timeTotal = (TextView) rootView.findViewById(R.id.vsong_timetotal);
    seekTime = (SeekBar) rootView.findViewById(R.id.vseek_time);
    songMode = (ImageView) rootView.findViewById(R.id.vsong_mode);
    songPrev = (ImageView) rootView.findViewById(R.id.vsong_prev);
    songPlay = (ImageView) rootView.findViewById(R.id.vsong_play);
    songNext = (ImageView) rootView.findViewById(R.id.vsong_next);
    songMore = (ImageView) rootView.findViewById(R.id.vsong_more);
    singerName = (TextView) rootView.findViewById(R.id.vsinger_name);
    songTime = (TextView) rootView.findViewById(R.id.vsong_time);
    songName = (TextView) rootView.findViewById(R.id.vsong_name);
    seekVol = (SeekBar) rootView.findViewById(R.id.vseek_vol);
    volumeBar = (ImageView) rootView.findViewById(R.id.vvolume_bar);
    favorite = (ImageView) rootView.findViewById(R.id.vfavorite);
    songList = (ImageView) rootView.findViewById(R.id.vsong_list);
    // The cover shows the source icon until loadCover replaces it.
    coverImage.setImageResource(getPlayingIconRes());
    songMore.setOnClickListener(clickListener);
    songMode.setOnClickListener(clickListener);
    songNext.setOnClickListener(clickListener);
    songPlay.setOnClickListener(clickListener);
    songPrev.setOnClickListener(clickListener);
    songList.setOnClickListener(clickListener);
    favorite.setOnClickListener(clickListener);
    volumeBar.setOnClickListener(clickListener);
    seekTime.setOnSeekBarChangeListener(seekBarListener);
    // Volume drags go through SeekBarAdapter to deviceListener; seekBarListener is attached to the
    // time bar alone.
    seekVol.setOnSeekBarChangeListener(new SeekBarAdapter(deviceListener));
    rootView.setOnTouchListener(new RootTouchListener(this));
    devicesLayout.setOnClickListener(new OpenNowPlayingDevicesListener(this));
    collapseButton.setOnClickListener(new ToggleContentClickListener(this));
    // The old bounds are saved before the progress drawable is replaced and applied to the new
    // one, so it has that size at once.
    Rect bounds = seekTime.getProgressDrawable().getBounds();
    ColorDrawable background = new ColorDrawable(resources.getColor(R.color.percente_30_white));
    ColorDrawable secondary = new ColorDrawable(resources.getColor(R.color.percente_30_white));
    // Gravity 3 is Gravity.LEFT. A width scale of 1.0 shrinks the fill toward the left by drawable
    // level, and a height scale of -1 leaves the height unscaled, so the colored layer grows from
    // the left as progress rises.
    ScaleDrawable progress = new ScaleDrawable(new ColorDrawable(resources.getColor(R.color.color_00ACC1)), 3, 1.0F, -1.0F);
    LayerDrawable layers = new LayerDrawable(new Drawable[] { background, secondary, progress });
    // ProgressBar looks up layers by these ids to set their levels; without them the level would
    // go to the whole list instead of the progress layer.
    layers.setId(0, android.R.id.background);
    layers.setId(1, android.R.id.secondaryProgress);
    layers.setId(2, android.R.id.progress);
    seekTime.setProgressDrawable(layers);
    seekTime.getProgressDrawable().setBounds(bounds);
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    return rootView;
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    EventBus.getInstance().deleteObserver(this);
  }
  
  @Override
  public final void onPause() {
    super.onPause();
    // Paired with onResume through receiverRegistered, so the receiver is only active while the
    // fragment is resumed.
    if (receiverRegistered) {
      getActivity().unregisterReceiver(updateReceiver);
      receiverRegistered = false;
    }
  }
  
  @Override
  public final void onResume() {
    super.onResume();
    if (!receiverRegistered) {
      IntentFilter filter = new IntentFilter();
      // IntentFilter matches action strings exactly, so the trailing and doubled spaces here are
      // part of each action and senders must use identical text.
      filter.addAction("play medium update ");
      filter.addAction("volume update ");
      filter.addAction("album info update ");
      filter.addAction("album cover update ");
      filter.addAction("tracksource update ");
      filter.addAction("total time update ");
      filter.addAction("tick time update ");
      filter.addAction("play status update");
      filter.addAction("play mode update ");
      filter.addAction("alias   update");
      filter.addAction("all status   update");
      filter.addAction("mute update ");
      filter.addAction("play controller volume bar hide");
      filter.addAction("volume button open and update infos");
      getActivity().registerReceiver(updateReceiver, filter);
      receiverRegistered = true;
    }
    // Redraws on every resume, after registering, so the screen reflects status changes made while
    // paused.
    refreshControls();
  }
  
  /**
   * -1 draws the none icon, 0 not favourite, and 1 favourite; other values leave the icon
   * unchanged.
   */
  public final void setFavoriteState(int state) {
    switch (state) {
      case -1:
        favorite.setImageResource(R.drawable.icon_favorite_none);
        break;
      case 0:
        favorite.setImageResource(R.drawable.icon_favorite_f);
        break;
      case 1:
        favorite.setImageResource(R.drawable.icon_favorite_p);
        break;
      default:
        break;
    }
  }
  
  @Override
  public final void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // The refresh runs 200 ms after the fragment becomes visible; becoming hidden schedules
      // nothing.
      handler.postDelayed(new RefreshControlsRunnable(this), 200L);
    }
  }
  
  @Override
  public final void update(Observable observable, Object data) {
    if (handler != null) {
      PlayStatus status = null;
      DeviceInfo device = WAApplication.instance.currentDevice;
      if (device != null) {
        status = device.playStatus;
      }
      if (status == null) {
        Log.e("vfrag", "deviceInfoExt==>null ");
      } else if (data instanceof PlayerEvent) {
        PlayerEventType type = ((PlayerEvent) data).getType();
        if (type.equals(PlayerEventType.TYPE_UPDATE_COVER)) {
          if (handler != null) {
            handler.post(new UpdateCoverRunnable(this, status));
          }
        } else if (type.equals(PlayerEventType.TYPE_UPDATE_ALBUMINFO)) {
          handler.post(new UpdateAlbumInfoRunnable(this, status));
        } else if (type.equals(PlayerEventType.TYPE_UPDATE_SEEKTIME)) {
          handler.post(new UpdateSeekTimeRunnable(this, status));
        } else if (type.equals(PlayerEventType.TYPE_UPDATE_PLAYSTATUS)) {
          handler.post(new UpdatePlayStatusRunnable(this, status));
        } else if (type.equals(PlayerEventType.TYPE_UPDATE_VOLUME)) {
          handler.post(new UpdateVolumeRunnable(this, status));
        } else if (type.equals(PlayerEventType.TYPE_UPDATE_ALIAS)) {
          handler.post(new UpdateAliasRunnable(this));
        } else if (!type.equals(PlayerEventType.TYPE_UPDATE_COVER_COMMON_BLURBG)) {
          handler.post(new RefreshControlsRunnable(this));
        }
      }
    }
  }
  
  /**
   * Null when no device is current.
   */
  static PlayStatus getCurrentStatus() {
    DeviceInfo device = WAApplication.instance.currentDevice;
    return device != null ? device.playStatus : null;
  }
  
  /**
   * Returns silently when the fragment is not attached to an activity. The dialog is shown first,
   * then its title, message and button texts are filled in through its public fields. Touches
   * outside the dialog do not cancel it, and SubscribeDialogListener gets the button presses.
   */
  static void showSubscribeDialog(PlayControlFragment3 fragment) {
    if (fragment.getActivity() != null) {
      ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity(), R.style.CustomDialog);
      dialog.show();
      dialog.titleView.setSingleLine(false);
      dialog.setTitleText(fragment.getString(R.string.subscribe_to_premium_to_get_unlimited_skip));
      dialog.setMessage("");
      String cancel = fragment.getString(R.string.cancel);
      dialog.cancelButton.setText(cancel);
      String subscribe = fragment.getString(R.string.subscribe);
      dialog.confirmButton.setText(subscribe);
      dialog.showCancelButton(true);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setOnButtonClickListener(new SubscribeDialogListener(fragment, dialog));
    }
  }
  
  /**
   * An unfavourited song is added to favoriteManager, toasted and marked favourite at once. A song
   * already in favourites goes through the confirm dialog instead, with id 0.
   */
  static void toggleFavorite(PlayControlFragment3 fragment, String sourceName, SongItem song) {
    if (!fragment.favoriteManager.isFavorite(song)) {
      fragment.favoriteManager.addFavorite(song);
      WAApplication.instance.showToast(fragment.getActivity(), DrawableTintUtil.capitalizeWithWiFi(fragment.getString(R.string.added_to_favorites)));
      fragment.setFavoriteState(1);
    } else {
      fragment.showRemoveFavoriteDialog(sourceName, song, 0L);
    }
  }
  
  /**
   * Shows a progress dialog, then posts LikeTimeoutRunnable on handler for 30000 ms, that is 30
   * seconds. It then asks SongRatingAction to rate trackId with like_song; LikeSongCallback
   * receives the result.
   */
  static void likeSong(PlayControlFragment3 fragment, OnlineSongInfo song) {
    SongRatingAction action = new SongRatingAction();
    WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.getActivity().getString(R.string.pleasewait));
    fragment.handler.postDelayed(new LikeTimeoutRunnable(fragment), 30000L);
    action.rate(song.trackId, "like_song", new LikeSongCallback(fragment));
  }
  
  /**
   * Same flow as toggleFavorite, but against the TuneIn favourite list and with a different toast.
   */
  static void toggleCollected(PlayControlFragment3 fragment, String sourceName, SongItem song) {
    if (!fragment.favoriteManager.isTuneInFavorite(song)) {
      fragment.favoriteManager.addTuneInFavorite(song);
      WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_ok));
      fragment.setFavoriteState(1);
    } else {
      fragment.showRemoveFavoriteDialog(sourceName, song, 0L);
    }
  }
  
  static void addStation(PlayControlFragment3 fragment, String sourceName, long id) {
    // The station id and source name go to SourceFavoriteTask on AsyncExecutor; nothing on screen
    // changes here.
    AsyncExecutor.instance.execute(new SourceFavoriteTask(fragment, id, sourceName));
  }
  
  /**
   * Mutes when the volume is above 0, otherwise restores savedVolume. It goes through setVolume,
   * so group members of a master follow. Example: at 20, the first call sets 0, and the second
   * sets 20 if updateVolume had seen 20.
   */
  static void toggleMute(PlayControlFragment3 fragment) {
    PlayStatus status = null;
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null) {
      status = device.playStatus;
    }
    if (status != null) {
      if (status.getVolume() > 0) {
        fragment.setVolume(0);
      } else {
        fragment.setVolume(fragment.savedVolume);
      }
    }
  }
  
  /**
   * Hands enabled to StateUpdateRunnable on handler, so any view changes happen in posted work.
   */
  static void postStateUpdate(PlayControlFragment3 fragment, boolean enabled) {
    if (fragment.handler != null) {
      fragment.handler.post(new StateUpdateRunnable(fragment, enabled));
    }
  }
  
  /**
   * Chooses the removal path by source name. b.a names, and names matching none of b.i, b.c or
   * b.d, use the local favoriteManager list. b.i names send an unlike_song rating with a 30 second
   * timeout; song must then be an OnlineSongInfo. b.c names are removed from the TuneIn list, and
   * b.d names are removed by id on AsyncExecutor. Only the local and b.c paths update the icon
   * immediately.
   */
  static void removeFavorite(PlayControlFragment3 fragment, String sourceName, SongItem song, long id) {
    if (!org.teleal.cling.support.c.a.f.b.a(sourceName)) {
      if (org.teleal.cling.support.c.a.f.b.i(sourceName)) {
        OnlineSongInfo onlineSong = (OnlineSongInfo) song;
        SongRatingAction action = new SongRatingAction();
        WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.getActivity().getString(R.string.pleasewait));
        fragment.handler.postDelayed(new LikeTimeoutRunnable(fragment), 30000L);
        action.rate(onlineSong.trackId, "unlike_song", new UnlikeSongCallback(fragment));
        return;
      }
      if (org.teleal.cling.support.c.a.f.b.c(sourceName)) {
        fragment.favoriteManager.removeTuneInFavorite(song);
        WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_none));
        fragment.setFavoriteState(0);
        return;
      }
      if (org.teleal.cling.support.c.a.f.b.d(sourceName)) {
        AsyncExecutor.instance.execute(new FavoriteRemoveTask(fragment, id));
        return;
      }
    }
    fragment.favoriteManager.removeFavorite(song);
    WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_none));
    fragment.setFavoriteState(0);
  }
  
  static void runStationTask(PlayControlFragment3 fragment, long id) {
    // Runs SongFavoriteTask with the id on AsyncExecutor and returns at once.
    AsyncExecutor.instance.execute(new SongFavoriteTask(fragment, id));
  }
  
  /**
   * Forwarder to the private setVolume, with the same master and slave handling.
   */
  static void applyVolume(PlayControlFragment3 fragment, int volume) {
    fragment.setVolume(volume);
  }
  
  /**
   * Forwarder to the private updateProgress; it honours autoUpdateSeek like a full refresh does.
   */
  static void applyProgress(PlayControlFragment3 fragment, PlayStatus status) {
    fragment.updateProgress(status);
  }
  
  /**
   * Forwarder to the private updatePlayButton.
   */
  static void applyPlayButton(PlayControlFragment3 fragment, String playStatus) {
    fragment.updatePlayButton(playStatus);
  }
  
  /**
   * Forwarder to the private loadCover; it loads the cover unconditionally, without the
   * lastSongInfo comparison.
   */
  static void applyCover(PlayControlFragment3 fragment, PlayStatus status) {
    fragment.loadCover(status);
  }
}
