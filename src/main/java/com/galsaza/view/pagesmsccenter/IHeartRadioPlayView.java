/*
 * Shows and controls playback of the current device's radio or station source: it reads the shared
 * play status from WAApplication.instance.currentDevice and turns it into labels, icons, seek and
 * volume bars, and a favorite button. Changes arrive as EventBus notifications through update(),
 * which posts one runnable per event type to the handler. Changes also arrive through a broadcast
 * receiver that lives from onResume to onPause. The static helpers near the end give the separate
 * listener and runnable classes access to this view's fields and refresh steps. Favorites first
 * need stored box credentials, so handleFavorite either asks for login info or goes on to load,
 * add or confirm removal. onCreate must run first, because it registers the observer and caches
 * the resources that the favorite dialog needs; onCreateView then binds the views that the refresh
 * methods touch.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.galsaza.KaYo.R;
import com.galsaza.action.iheart.IHeartAction;
import com.galsaza.action.iheart.UserInfoStore;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.TimeFormat;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.PlayerEvent;
import com.galsaza.model.event.PlayerEventType;
import com.galsaza.model.iheart.BoxUserInfo;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceService;
import com.galsaza.view.dlg.PremiumDialog;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.common.dialog.CommonDialog;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** PlayView
 * 播放器控制
 * 
 * */
public final class IHeartRadioPlayView extends BasePlayView implements Observer {
	
    /**
     * Set by updateTitle to the device name, or to its SSID when the name is blank.
     */
    private TextView titleText;

    private TextView sourceText;
    private ImageView sourceImage;
    TextView tickTimeText;
    private TextView totalTimeText;
    /**
     * updateSeekBar sets its maximum to the total time and its progress to the tick time, in the
     * units that PlayStatus reports.
     */
    SeekBar seekTime;

    private TextView singerNameText;
    private TextView songNameText;

    /**
     * Opened and closed by showMoreMenu and closed by hideVolumeBar; while open,
     * hideVolumeRunnable is scheduled to close it.
     */
    LinearLayout volumeBox;
    private ImageView volumeBarImage;
    SeekBar volumeSeek;
    
    private ImageView modeButton;
    ImageView prevButton;
    ImageView playButton;
    ImageView nextButton;
    ImageView songListButton;
    ImageView moreButton;
    ImageView favoriteButton;
    
    RelativeLayout albumBox = null;
    /**
     * Square size set by setLayoutHeight; cleared through ResetAlbumRunnable or filled by the
     * ImageLoader callback in updateUIAll.
     */
    ImageView albumImage = null;
    
    ImageView shadowImage;
    private ImageView shadowPercentImage;
    Button backButton;

    LinearLayout contentBox;
    private RelativeLayout songTimeBox;

    private View rootView;
    /**
     * Cached in onCreate from the application; handleFavorite reads dialog strings from it, so it
     * is null until onCreate has run.
     */
    Resources resources = null;


    /**
     * The queue for UI work: update(), the favorite lookups and the artwork helpers post runnables
     * here instead of touching views directly.
     */
    Handler handler = new UiHandler(this);

    /**
     * Keeps onResume from registering playReceiver twice and onPause from unregistering it when it
     * was never registered.
     */
    boolean receiverRegistered = false;

	BroadcastReceiver playReceiver = new PlayerStateReceiver(this);
    
    /**
     * Created on the first add-to-favorites in handleFavorite and reused for later adds.
     */
    FavoriteTaskCallback favoriteCallback = null;
    /**
     * Created lazily by toggleFavorite and passed to IHeartApi.removeFavorite.
     */
    FavoriteDeleteCallback addFavoriteCallback;

    Button collapseButton;
    
    View.OnTouchListener touchListener = new VolumeBoxTouchListener(this);

    /**
     * 关闭音量面板
     */
    final void hideVolumeBar() {
        // hide volume
    	handler.removeCallbacks(hideVolumeRunnable);
        
        // A visibility hint may come before onCreateView has found the box.
        if (volumeBox != null)
            volumeBox.setVisibility(View.GONE);
        // Puts back the plain icon that showMoreMenu swaps for a highlighted one while the box is
        // open.
        if (moreButton != null) {
            moreButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtmore_vol);
        }
    }

    /**
     * Posted with a 5000 ms delay when showMoreMenu opens the volume box; both hideVolumeBar and
     * showMoreMenu remove it, so a stale hide cannot close a box that was opened again.
     */
    Runnable hideVolumeRunnable = new HideVolumeRunnable(this); 

    /**
     * Wrapped by SeekBarAdapter in onCreateView, so dragging volumeSeek reaches this listener.
     */
    com.galsaza.service.volume.VolumeListener volumeListener = new VolumeChangeListener(this);


    /**
     * When false, updateSeekBar still updates the time labels and maximum but leaves the seek
     * bar's progress alone.
     */
    boolean seekAutoUpdate = true;
    SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);

    long lastClickTime = 0;   
    View.OnClickListener clickListener = new ControlClickListener(this); 

    /**
     * Acts only when the current song is a LiveStationInfo. With notifyButton set, it reads the
     * favorite list returned by getFavoriteStations, checks the station in it, and posts the
     * button state right away. In every case it then requests the favorite list again through
     * getFavorites, with a callback that holds this play status and station.
     */
    private void loadFavorites(boolean notifyButton) {
        DeviceInfo deviceInfoExt = WAApplication.instance.currentDevice;
        PlayStatus ds = deviceInfoExt != null ? deviceInfoExt.playStatus : null;

        if (ds != null && ds.currentSong instanceof com.galsaza.model.iheart.station.LiveStationInfo) {
            final com.galsaza.model.iheart.station.LiveStationInfo info = (com.galsaza.model.iheart.station.LiveStationInfo) ds.currentSong;
            if (notifyButton) {
                List<com.galsaza.model.iheart.station.StationItem> stations = IHeartApi.getFavoriteStations(deviceInfoExt.uuid);
                final boolean isFavorite = containsFavorite(info.stationId, stations);
                // The true argument enables the button; isFavorite picks its state.
                handler.post(new FavoriteButtonRunnable(this, true, isFavorite));
            }

            IHeartApi.getFavorites(deviceInfoExt.uuid, false, new FavoriteListCallback(this, ds, info));
        }
    }

    /**
     * Does a linear scan for a matching stationId. A null or empty list gives false without
     * touching stationId, and null items are skipped. For example, "s1" against [null, item s1]
     * returns true on the second entry.
     */
    static boolean containsFavorite(
            String stationId,
            List<com.galsaza.model.iheart.station.StationItem> stations) {
        if (stations == null || stations.size() == 0)
            return false; 
        
        for (int i = 0; i < stations.size(); ++i) {
            com.galsaza.model.iheart.station.StationItem item = stations.get(i);
            if (item != null && stationId.equals(item.stationId)) {
                return true;
            }
        }

        return false;
    }

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Reuses the view inflated earlier. A view that still has a parent cannot be added to a
		// new container, so it is detached from its old one before it is returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_iheartradio_play_view, null);
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}


        // Every lookup below assumes the layout defines the id; the listener wiring that follows
        // dereferences these fields without null checks.
        collapseButton = (Button)        rootView.findViewById(R.id.vcollapse);
        albumImage     = (ImageView)     rootView.findViewById(R.id.vihr_img);
        sourceImage    = (ImageView)     rootView.findViewById(R.id.vsource);
        sourceText     = (TextView)      rootView.findViewById(R.id.vsource_title);
        songTimeBox    = (RelativeLayout)rootView.findViewById(R.id.vsong_timebox);
        shadowImage    = (ImageView)     rootView.findViewById(R.id.vshadow);
        shadowPercentImage = (ImageView) rootView.findViewById(R.id.vshadow_percent);
        backButton     = (Button)        rootView.findViewById(R.id.vbtn_back);
        titleText      = (TextView)      rootView.findViewById(R.id.vtitle);
        albumBox       = (RelativeLayout)rootView.findViewById(R.id.rl_images);
        tickTimeText   = (TextView)      rootView.findViewById(R.id.vsong_timetick);
        totalTimeText  = (TextView)      rootView.findViewById(R.id.vsong_timetotal);
        seekTime       = (SeekBar)       rootView.findViewById(R.id.vseek_time);
        modeButton     = (ImageView)     rootView.findViewById(R.id.vsong_mode);
        prevButton     = (ImageView)     rootView.findViewById(R.id.vsong_prev);
        playButton     = (ImageView)     rootView.findViewById(R.id.vsong_play);
        nextButton     = (ImageView)     rootView.findViewById(R.id.vsong_next);
        moreButton     = (ImageView)     rootView.findViewById(R.id.vsong_more);
        contentBox     = (LinearLayout)  rootView.findViewById(R.id.vcontent);
        singerNameText = (TextView)      rootView.findViewById(R.id.vsinger_name);
        songNameText   = (TextView)      rootView.findViewById(R.id.vsong_name);
        volumeBox      = (LinearLayout)  rootView.findViewById(R.id.vvolbox);

        volumeBarImage = (ImageView)     rootView.findViewById(R.id.vvolume_bar);
        volumeSeek     = (SeekBar)       rootView.findViewById(R.id.vseek_vol);
        
        favoriteButton = (ImageView)     rootView.findViewById(R.id.vfavorite);
        songListButton = (ImageView)     rootView.findViewById(R.id.vsong_list);
        
        // All these buttons and contentBox share one ControlClickListener.
        collapseButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        contentBox.setOnClickListener(clickListener);
        songListButton.setOnClickListener(clickListener);
        favoriteButton.setOnClickListener(clickListener);
        

        
        //拖动条监听
        seekTime.setOnSeekBarChangeListener(seekBarListener);
        // Volume drags pass through SeekBarAdapter to volumeListener rather than going to a
        // listener on this class.
        volumeSeek.setOnSeekBarChangeListener(new com.galsaza.service.volume.SeekBarAdapter(volumeListener));

        // NoTouchListener on the root view and touchListener on the volume box handle touches
        // separately.
        rootView.setOnTouchListener(new NoTouchListener(this));
        volumeBox.setOnTouchListener(touchListener);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));

        // With SHOW_NO_TITLE set, the back button loses its text and shows only its drawable.
        if (AppConfig.SHOW_NO_TITLE) {
            backButton.setText("");
            backButton.setBackground(getResources().getDrawable(R.drawable.play_home_back_select));
        }



		return rootView;
	}

	/**
	 * context is used only in log lines. The method returns early when the view is detached or
	 * there is no play status. It hands off to another play view when the source belongs
	 * elsewhere. Otherwise it refreshes title, song info, seek bar, volume, button states, source
	 * icon, play button, artwork, play mode, favorite state and time row, in that order.
	 */
	void updateUIAll(String context) {

		// Falls back to the DLNA source icon unless the source name matches further down.
		int imgResId = R.drawable.icon_source_type_dlna;
		if (this.getActivity() == null)
			return;

		
		DeviceInfo _deviceInfo = WAApplication.instance.currentDevice;
		PlayStatus deviceInfoExt = (_deviceInfo != null) ? _deviceInfo.playStatus : null;
         

        if (deviceInfoExt == null) 
            return;
        
        
		// Alexa or Pandora content is handed to BottomPlayFragment.switchPlayView only when
		// ALEXA_ENABLED is true.
		if (deviceInfoExt.isAlexaOrPandora() && AppFlags.ALEXA_ENABLED) {
			Log.i("BasePlayView", className + " updateUIAll isAlexaOrPandora  " + context);
			BottomPlayFragment.switchPlayView(getActivity(), deviceInfoExt);
			return;
		}
		
		// Non-iHeart content is switched away only when IHEART_ENABLED is true; with the flag off
		// it is still drawn by this view.
		if (!deviceInfoExt.isIHeartRadio() &&  AppFlags.IHEART_ENABLED) {
			Log.i("BasePlayView", className + " updateUIAll is not NewIHeartRadio  " + context);
			BottomPlayFragment.switchPlayView(getActivity(), deviceInfoExt);
			return;
		}
		
        updateTitle();

		updateSongInfo(deviceInfoExt);
		updateSeekBar(deviceInfoExt);
		if (volumeSeek != null) {
			volumeSeek.setProgress(deviceInfoExt.getVolume());
		}
		if (deviceInfoExt != null) {
			String source = deviceInfoExt.getSourceType();
			// Seeking is re-enabled here first; the time-row step at the end may disable it again
			// for stations.
			this.seekTime.setEnabled(true);
			// For the two network source types, buttons change only when the source name contains
			// "iHeartRadio": play and next are enabled and the rest disabled. With another name,
			// those types leave the button states as they were. Every other source type disables
			// all six controls.
			if (source.equals("RADIO-NETWORK")) {
				// 网络电台，只有音量，上一首/下一首,播放暂停按钮是可操作的
				String sourceName = deviceInfoExt.getSourceName();
				if (sourceName != null && sourceName.contains("iHeartRadio")) {
					this.modeButton.setEnabled(false);
					this.prevButton.setEnabled(false);
					
					this.playButton.setEnabled(true);
					this.favoriteButton.setEnabled(false);
					
					this.nextButton.setEnabled(true);
					this.songListButton.setEnabled(true);
					this.songListButton.setEnabled(false);
				}
			} else if (source.equals("STATION-NETWORK")) {
				String sourceName = deviceInfoExt.getSourceName();
				if (sourceName != null && sourceName.contains("iHeartRadio")) {
					this.modeButton.setEnabled(false);
					this.prevButton.setEnabled(false);
					this.songListButton.setEnabled(true);
					this.nextButton.setEnabled(true);
					this.playButton.setEnabled(true);
					this.favoriteButton.setEnabled(false);
					this.songListButton.setEnabled(false);
				}
			} else {
				this.modeButton.setEnabled(false);
				this.prevButton.setEnabled(false);
				this.nextButton.setEnabled(false);
				this.playButton.setEnabled(false);
				this.favoriteButton.setEnabled(false);
				this.songListButton.setEnabled(false);
			} 
		}

		if (this.sourceImage == null) {
			;
		} else {
			if (deviceInfoExt != null) {
				if (deviceInfoExt.isIHeartRadio()) {
					// Stations get a suffix on the album label, so album "Hits" shows as "Hits
					// Radio".
					String albumName = deviceInfoExt.currentSong.album;
					if (deviceInfoExt.isStation()) {
						albumName += " Radio";
					}
					this.sourceText.setText(albumName);
				}
				String sourceName = deviceInfoExt.getSourceName();
				if (sourceName != null && sourceName.contains("iHeartRadio")) {
					imgResId = R.drawable.sourcemanage_sourcehome_008_selected;
				}
			}
			this.sourceImage.setBackgroundResource(imgResId);
		}

        updatePlayButton(deviceInfoExt);

		String title = deviceInfoExt.currentSong.title;
		String artist = deviceInfoExt.currentSong.artist;
		String album = deviceInfoExt.currentSong.album;

		// When title, artist and album are all empty, artwork is cleared only once: loaded stops
		// repeats, and clearing defaultImageName makes the next real cover load again.
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(artist)
				&& TextUtils.isEmpty(album)) {
			if (loaded == false) {
				loaded = true;
				defaultImageName = "";
				handler.post(new ResetAlbumRunnable(this, this.albumImage));
				// 清空高斯背景
					setBitmap(null);
			}
			
		} else {
			String imageUrl = deviceInfoExt.currentSong.coverUrl;

			// Artwork loads only when the cover URL differs from the last one requested, so
			// repeated updates for the same song do not reload; a null URL always passes.
			if (imageUrl == null || !imageUrl.equals(this.defaultImageName)) {
				loaded = false;
				this.defaultImageName = imageUrl;

					// Caches the source image on disk and shows the default album art while
					// loading and on error.
					ImageOptions options = ImageOptions
							.toBuilder(ImageLoader.defaultOptions)
							.crossFade().centerCrop()
							.diskCacheStrategy(CacheMode.SOURCE)
							.placeholder(R.drawable.global_album_default)
							.error(R.drawable.global_album_default).build();

					ImageLoader.loadWithCallback(getActivity()
							.getApplicationContext(), imageUrl, options,
							new ArtworkLoadCallback(this, imageUrl,
									this.albumImage));
			}

			
		}

        // Modes 0, 1 and 2 each select their own icon. Mode 3 is written back into the shared play
        // status as 2 and drawn as 2, and any other value is written back as 0.
        if (modeButton != null) {
            switch (deviceInfoExt.getPlayMode()) {
            case 0:
                if (modeButton != null) {
                    modeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtlooplist);
                }
                break;
            case 1:
                if (modeButton != null) {
                    modeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtloopsingle);
                }
                break;
            case 2:
                if (modeButton != null) {
                    modeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtshuffle);
                }
                break;
            case 3:
                deviceInfoExt.setPlayMode(2);
                if (modeButton != null) {
                    modeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtshuffle);
                }
                break;
            default:
                deviceInfoExt.setPlayMode(0);
                if (modeButton != null) {
                    modeButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtlooplist);
                }
                break;
            }
        }

        // Refreshes the favorite state without the click path, so no dialog or add request is
        // made.
        if ((deviceInfoExt != null) && (deviceInfoExt.isIHeartRadio())) {
        	handleFavorite(false);
        }
        
		// Live streams hide the time row (INVISIBLE keeps its space). Stations show the row but
		// block seeking and make the thumb fully transparent. Other content can be seeked with an
		// opaque thumb.
		if(deviceInfoExt.isLiveStream())
		{
			this.songTimeBox.setVisibility(View.INVISIBLE);
		}
		else if(deviceInfoExt.isStation())
		{
			this.songTimeBox.setVisibility(View.VISIBLE);
			this.seekTime.setEnabled(false);
			this.seekTime.getThumb().setAlpha(0);
		}
		else
		{
			this.songTimeBox.setVisibility(View.VISIBLE);
			this.seekTime.setEnabled(true);
			this.seekTime.getThumb().setAlpha(255);
		}
	}

    /**
     * Falls back from name to SSID when the name is only whitespace; a blank SSID becomes "". For
     * example, name "  " and SSID "Home" shows "Home".
     */
    final void updateTitle() {
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        if (titleText != null && deviceInfo != null) {
            String title = deviceInfo.name;
            if (title.trim().length() == 0) {
                title = deviceInfo.ssid;
                if (title.trim().length() == 0) {
                    title = "";
                }
            }
            titleText.setText(title);
        } else if (titleText != null) {
            titleText.setText("");
        }
    }

    /**
     * PLAYING shows the play icon, using the live-stream variant for live streams. STOPPED,
     * PAUSED_PLAYBACK and any unknown state show the paused icon. A null or empty state returns
     * after setting the paused icon, so the prev and next icons are not updated for it.
     */
    final void updatePlayButton(PlayStatus deviceInfoExt) {
        /*
         * Play button
         */
        if (deviceInfoExt != null && playButton != null) {
            String state = deviceInfoExt.getPlayState();

            if (state == null || state.length() <= 0) {
                if (playButton != null) {
                    playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
                }
                return;
            } else if (state.equals("STOPPED")) {
                if (playButton != null) {
                    playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
                }
            } else if (state.equals("PLAYING")) {
            	
    			 if(deviceInfoExt.isLiveStream())
    			 {
    	                if (playButton != null) {
    	                    playButton.setBackgroundResource(R.drawable.select_icon_playctrl_niheartradio_cvtplay);
    	                }
    			 }
    			 else
    			 {
    	                if (playButton != null) {
    	                    playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtplay);
    	                }
    			 }
            } else if (state.equals("PAUSED_PLAYBACK")) {
                if (playButton != null) {
                    playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
                }
            } else {
                if (playButton != null) {
                    playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
                }
            }

            if (prevButton != null) {
                prevButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtprev);
            }
            // The next button gets a separate icon for live streams, matching the play button
            // choice above.
            if(deviceInfoExt.isLiveStream())
            {
                if (nextButton != null) {
                    nextButton.setBackgroundResource(R.drawable.select_icon_playctrl_niheartradio_next);
                }
            }
            else
            {
                if (nextButton != null) {
                    nextButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtnext);
                }
            }
        } else {
            if (playButton != null) {
                playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
            }
        }
    }

    /**
     * Works only for a LiveStationInfo song. Without a stored account and password it goes through
     * queryLoginInfo and lets FavoriteCheckCallback continue with the same clicked flag. With
     * credentials, a click either asks before removing an existing favorite or adds a new one, and
     * a non-click refresh calls loadFavorites(true).
     */
    void handleFavorite(boolean clicked) {
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        PlayStatus deviceInfoExt = (deviceInfo != null) ? deviceInfo.playStatus : null;

        if (deviceInfo == null 
                || deviceInfoExt == null 
                || !(deviceInfoExt.currentSong instanceof com.galsaza.model.iheart.station.LiveStationInfo))
            return;

        // True when box user info is missing or its password or account is empty; saveBoxUserInfo
        // fills these fields for later calls.
        boolean needCheckBoxUserInfo = (deviceInfo.boxUserInfo == null 
                || com.galsaza.view.alarm.util.StringUtils.isEmpty(deviceInfo.boxUserInfo.password) 
                || com.galsaza.view.alarm.util.StringUtils.isEmpty(deviceInfo.boxUserInfo.account));

        if (!needCheckBoxUserInfo) {
        	Log.i("IHEART_NEW", "1. 保存了盒子用户信息");
        	
            if (clicked) {
            	// Reads the shared current device and play status again before checking the
            	// station.
            	deviceInfo = WAApplication.instance.currentDevice;
            	deviceInfoExt = (deviceInfo != null) ? deviceInfo.playStatus : null;
            	
       	        if (deviceInfoExt != null && deviceInfoExt.currentSong instanceof com.galsaza.model.iheart.station.LiveStationInfo) {
       	        	 final com.galsaza.model.iheart.station.LiveStationInfo info = (com.galsaza.model.iheart.station.LiveStationInfo) deviceInfoExt.currentSong;
                
                     List<com.galsaza.model.iheart.station.StationItem> stations = IHeartApi.getFavoriteStations(deviceInfo.uuid);
                    boolean isFavorite = containsFavorite(info.stationId, stations);
                    if (isFavorite) {
                        // 删除收藏前提示
                        final PremiumDialog dialog = new PremiumDialog(getActivity(),R.style.CustomDialog);
                   
                        dialog.show();
                        dialog.setTitle("");
                        dialog.setMessage(resources.getString(R.string.Are_you_sure_you_want_to_delete_this_favorite));
                        dialog.setNegativeButtonText(resources.getString(R.string.ihr_No), ThemeColors.HIGHLIGHT_COLOR);
                        dialog.setPositiveButtonText(resources.getString(R.string.ihr_Yes), ThemeColors.HIGHLIGHT_COLOR);

                        dialog.setDismissible(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setDialogListener(new FavoriteConfirmDialogListener(this, dialog, info));
                    } else {
                        if (favoriteCallback == null) {
                            favoriteCallback = new FavoriteTaskCallback(this);
                        }

                        // The station type is matched by case-insensitive substring, with LIVE
                        // checked first. CUSTOM and PODCAST both use addStationToFavorites with an
                        // empty first argument. Any other type sends no request. For example,
                        // "live_station" goes to addLiveStationToFavorites.
                        if (info.stationType.toUpperCase().contains("LIVE")) {
                            IHeartApi.addLiveStationToFavorites(info.stationId, favoriteCallback);
                        } else if (info.stationType.toUpperCase().contains("CUSTOM")) {
                            IHeartApi.addStationToFavorites("", info.stationId, favoriteCallback);
                        } else if (info.stationType.toUpperCase().contains("PODCAST")) {
                            IHeartApi.addStationToFavorites("", info.stationId, favoriteCallback);
                        }
                    }
                    
       	        }
                
            } else {
                    loadFavorites(true);
            }
        	
        } else {
        	Log.i("IHEART_NEW", "1. 没有保存盒子用户信息");
        	
            IHeartAction.getInstance().queryLoginInfo(deviceInfo, "iHeartRadio", new FavoriteCheckCallback(this, deviceInfo, clicked));
        }
    }
    

	/**
	 * Views are not touched here: each PlayerEvent type maps to a runnable posted to the handler,
	 * and other PlayerEvent types post a full UpdateUiRunnable. Data that is not a PlayerEvent is
	 * ignored, and a missing play status is only logged.
	 */
	@Override
	public final void update(Observable observable, Object data) {
		if (getActivity() == null || handler == null) {
			return;
		}

		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		PlayStatus deviceInfoExt = (deviceInfo != null) ? deviceInfo.playStatus : null;
		if (deviceInfoExt == null) {
			Log.e("vfrag", "deviceInfoExt==>null ");
		} else if (data instanceof PlayerEvent) {
			PlayerEventType type = ((PlayerEvent) data).getType();
			if (type.equals(PlayerEventType.TYPE_UPDATE_ALBUMINFO)) {
				this.handler.post(new DeviceUpdateRunnable(this, deviceInfoExt));
			} else if (type.equals(PlayerEventType.TYPE_UPDATE_SEEKTIME)) {
				this.handler.post(new TickTimeRunnable(this, deviceInfoExt));
			} else if (type.equals(PlayerEventType.TYPE_UPDATE_PLAYSTATUS)) {
				this.handler.post(new RefreshDeviceRunnable(this, deviceInfoExt));
			} else if (type.equals(PlayerEventType.TYPE_UPDATE_VOLUME)) {
				this.handler.post(new VolumeUpdateRunnable(this, deviceInfoExt));
			} else if (type.equals(PlayerEventType.TYPE_UPDATE_ALIAS)) {
				this.handler.post(new RefreshHeaderRunnable(this));
			} else {
				this.handler.post(new UpdateUiRunnable(this));
			}
		}
	}

    // Helpers used by the listener and runnable classes of this view.

    static PlayStatus getPlayStatus() {
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        return deviceInfo != null ? deviceInfo.playStatus : null;
    }

    /**
     * deviceInfoExt must be non-null; only the seek bar position changes.
     */
    static void updateVolume(IHeartRadioPlayView view, PlayStatus deviceInfoExt) {
        if (view.volumeSeek != null) {
            view.volumeSeek.setProgress(deviceInfoExt.getVolume());
        }
    }

    /**
     * Copies the four credential fields into a new object, saves it under the device uuid, and
     * attaches it to the device, so handleFavorite's credential check passes on later calls.
     */
    static void saveBoxUserInfo(DeviceInfo deviceInfo, BoxUserInfo userInfo) {
        String uuid = deviceInfo.uuid;
        BoxUserInfo copy = new BoxUserInfo();
        copy.profileId = userInfo.profileId;
        copy.account = userInfo.account;
        copy.password = userInfo.password;
        copy.sessionId = userInfo.sessionId;
        UserInfoStore.getInstance();
        UserInfoStore.save(copy, uuid);
        deviceInfo.boxUserInfo = copy;
    }

    /**
     * The runnable takes enabled before isFavorite, the reverse of this helper's parameter order.
     */
    static void updateFavoriteButton(IHeartRadioPlayView view, boolean isFavorite, boolean enabled) {
        view.handler.post(new FavoriteButtonRunnable(view, enabled, isFavorite));
    }

    /**
     * A resource id of zero or less is ignored, which leaves the current icon.
     */
    static void setFavoriteIcon(IHeartRadioPlayView view, int resId) {
        if (resId > 0 && view.favoriteButton != null) {
            view.favoriteButton.setBackgroundResource(resId);
        }
    }

    /**
     * Only removes: the station type maps to LIVE, CUSTOM or PODCAST by the same substring order
     * as the add path, and an unmatched type sends no request.
     */
    static void toggleFavorite(IHeartRadioPlayView view, com.galsaza.model.iheart.station.StationInfo info) {
        String type = "";
        if (info.stationType.toUpperCase().contains("LIVE")) {
            type = "LIVE";
        } else if (info.stationType.toUpperCase().contains("CUSTOM")) {
            type = "CUSTOM";
        } else if (info.stationType.toUpperCase().contains("PODCAST")) {
            type = "PODCAST";
        }
        if (!com.galsaza.view.alarm.util.StringUtils.isEmpty(type)) {
            if (view.addFavoriteCallback == null) {
                view.addFavoriteCallback = new FavoriteDeleteCallback(view);
            }
            IHeartApi.removeFavorite(type, info.stationId, view.addFavoriteCallback);
        }
    }

    // The album image is a square five sixths of the given height.
    static void setLayoutHeight(IHeartRadioPlayView view, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.albumImage.getLayoutParams();
        // For example, a height of 600 gives a 500 by 500 image.
        layoutParams.height = (int) (height * 0.8333333F);
        layoutParams.width = layoutParams.height;
        view.albumImage.setLayoutParams(layoutParams);
    }

    static void resetMoreButton(IHeartRadioPlayView view) {
        if (view.moreButton != null) {
            view.moreButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtmore_vol);
        }
    }

    /**
     * A master applies the volume to each slave's play status and posts a SlaveVolumeRunnable for
     * each, then sets its own status and sends it to the controller. A non-master changes volume
     * only while slaveVolumeLocked is false. With no controller, only the local status changes.
     */
    static void applyVolume(IHeartRadioPlayView view, int volume) {
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        if (deviceInfo != null) {
            DeviceService controller = WAApplication.instance.getListener();
            if (deviceInfo.role.equals("master")) {
                for (DeviceInfo slave : DeviceManager.getInstance().getSlaves(deviceInfo.uuid)) {
                    slave.playStatus.setVolume(volume);
                    view.handler.post(new SlaveVolumeRunnable(view, deviceInfo, slave, volume));
                }
                deviceInfo.playStatus.setVolume(volume);
                if (controller != null) {
                    controller.setVolume(volume);
                }
            } else if (!WAApplication.instance.slaveVolumeLocked) {
                deviceInfo.playStatus.setVolume(volume);
                if (controller != null) {
                    controller.setVolume(volume);
                }
            }
        }
    }

    static DeviceInfo getDeviceInfo() {
        return WAApplication.instance.currentDevice;
    }

    /**
     * Toggles the volume box. Opening it highlights the more button and schedules the auto-hide
     * five seconds later; closing it restores the icon. A box in the INVISIBLE state is left
     * unchanged.
     */
    static void showMoreMenu(IHeartRadioPlayView view) {
        view.handler.removeCallbacks(view.hideVolumeRunnable);
        if (view.volumeBox.getVisibility() == View.VISIBLE) {
            view.volumeBox.setVisibility(View.GONE);
            if (view.moreButton != null) {
                view.moreButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtmore_vol);
            }
        } else if (view.volumeBox.getVisibility() == View.GONE) {
            view.volumeBox.setVisibility(View.VISIBLE);
            if (view.moreButton != null) {
                view.moreButton.setBackgroundResource(R.drawable.audioplay_playhome_016_highlighted_an);
            }
            view.handler.postDelayed(view.hideVolumeRunnable, 5000L);
        }
    }

    static void showExplicitContentDialog(IHeartRadioPlayView view, String title, String message, String cancelText, String confirmText) {
        // DialogActionListener, bound to this view, receives the button actions.
        CommonDialog.show(view.getActivity(), title, message, cancelText, confirmText, new DialogActionListener(view));
    }

    /**
     * The bitmap is applied by a posted SetArtworkRunnable, and nothing is posted when the target
     * or activity is missing.
     */
    static void setArtwork(IHeartRadioPlayView view, Bitmap bitmap, ImageView target) {
        if (target != null && view.getActivity() != null) {
            view.handler.post(new SetArtworkRunnable(view, bitmap, target));
        }
    }

    /**
     * Posts SetIconRunnable and also passes the bitmap straight to setBitmap.
     */
    static void setBlurredBackground(IHeartRadioPlayView view, Bitmap bitmap) {
        if (view.getActivity() != null && view.handler != null && view.shadowImage != null) {
            view.handler.post(new SetIconRunnable(view, bitmap));
            setBitmap(bitmap);
        }
    }

    static void updateTickTime(IHeartRadioPlayView view, PlayStatus deviceInfoExt) {
        view.updateSeekBar(deviceInfoExt);
    }

    static void refreshAll(IHeartRadioPlayView view, String context) {
        view.updateUIAll(context);
    }

    static void refreshFavorite(IHeartRadioPlayView view, boolean clicked) {
        view.handleFavorite(clicked);
    }

    static void onFavoriteChanged(IHeartRadioPlayView view) {
        view.loadFavorites(false);
    }

    static void refreshSongInfo(IHeartRadioPlayView view, PlayStatus deviceInfoExt) {
        view.updateSongInfo(deviceInfoExt);
    }

    /**
     * deviceInfoExt must be non-null. An empty title is shown as "". The source icon, favorite and
     * list buttons are hidden only when the source name is empty and the source type is empty,
     * "UNKNOWN" or "NONE".
     */
    void updateSongInfo(PlayStatus deviceInfoExt) {
        if (getActivity() == null)
            return;

        if (songNameText != null) {
            String songName = deviceInfoExt.currentSong.title;
            if (TextUtils.isEmpty(songName))
                songName = "";

            songNameText.setText(songName);

            if (com.galsaza.view.alarm.util.StringUtils.isEmpty(deviceInfoExt.getSourceName()) 
                    && (com.galsaza.view.alarm.util.StringUtils.isEmpty(deviceInfoExt.getSourceType()) 
                            || deviceInfoExt.getSourceType().equals("UNKNOWN") 
                            || deviceInfoExt.getSourceType().equals("NONE"))) {
                this.sourceImage.setVisibility(View.INVISIBLE);
                this.favoriteButton.setVisibility(View.INVISIBLE);
                this.songListButton.setVisibility(View.INVISIBLE);
            } else {
                this.sourceImage.setVisibility(View.VISIBLE);
                this.favoriteButton.setVisibility(View.VISIBLE);
                this.songListButton.setVisibility(View.VISIBLE);
            }
        }

        if (singerNameText != null) {
            String artist = deviceInfoExt.currentSong.artist;
            singerNameText.setText(artist);
        }
    }

    /**
     * When tick equals total, the displayed tick text is parsed instead. If parsed + 1 is below
     * total it is kept and written back to the play status; otherwise, or when both labels already
     * match, both times reset to zero. A tick past the total also resets both. For example, tick =
     * total = 200 with a label parsing to 90 keeps 90, since 91 < 200.
     */
    private void updateSeekBar(PlayStatus deviceInfoExt) {
        if (deviceInfoExt != null && totalTimeText != null && tickTimeText != null && seekTime != null) {
            long tickTime = deviceInfoExt.getTickTime();
            long totalTime = deviceInfoExt.getTotalTime();

            String tick = tickTimeText.getText().toString();
            String total = totalTimeText.getText().toString();

            if (tickTime == totalTime) {
                if (!tick.trim().equals(total.trim())) {
                    tickTime = TimeFormat.parseTime(tick);
                    if ((tickTime + 1) < totalTime) {
                        deviceInfoExt.setTickTime(tickTime);
                    } else {
                        tickTime = 0L;
                        totalTime = 0L;
                    }
                } else {
                    tickTime = 0L;
                    totalTime = 0L;
                }
            }

            if (tickTime > totalTime) {
                tickTime = 0L;
                totalTime = 0L;
            }

            totalTimeText.setText(TimeFormat.formatTotal(totalTime));
            seekTime.setMax((int) totalTime);
            tickTimeText.setText(TimeFormat.formatTime(tickTime));
            // The progress jumps only when it is not 1 or 2 ahead of the tick. Progress 101 at
            // tick 100 stays; progress 95 at tick 100 is set to 100.
            if (seekAutoUpdate) {
                int gap = (int) (seekTime.getProgress() - tickTime);
                if (gap <= 0 || gap > 2) {
                    seekTime.setProgress((int) tickTime);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with deleteObserver in onDestroy; update() starts receiving EventBus notifications
        // from here.
        EventBus.getInstance().addObserver(this);
        resources = WAApplication.instance.getResources();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters only what onResume registered, then clears the flag so the next onResume
        // registers again.
        if (receiverRegistered) {
            this.getActivity().unregisterReceiver(playReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            // IntentFilter compares actions exactly, so the spacing inside these strings must
            // match the sending side character for character.
            intentFilter.addAction("play medium update ");
            intentFilter.addAction("volume update ");
            intentFilter.addAction("album info update ");
            intentFilter.addAction("album cover update ");
            intentFilter.addAction("tracksource update ");
            intentFilter.addAction("total time update ");
            intentFilter.addAction("tick time update ");
            intentFilter.addAction("play status update");
            intentFilter.addAction("play mode update ");
            intentFilter.addAction("alias   update");
            intentFilter.addAction("all status   update");
            intentFilter.addAction("mute update ");
            intentFilter.addAction("play controller volume bar hide");
            intentFilter.addAction("volume button open and update infos");
            this.getActivity().registerReceiver(playReceiver, intentFilter);
            receiverRegistered = true;
        }
        Log.i("IHeartRadioPlayView", "OnReume updateUIAll");
        // Registration alone does not redraw, so every resume refreshes the whole view from the
        // current play status.
        this.updateUIAll("OnReume");
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible schedules VisibleHintRunnable after 200 ms; the volume box is
            // closed on every visibility change, visible or not.
            handler.postDelayed(new VisibleHintRunnable(this), 200);
        }
        // 隐藏更多按钮的音量面板
        hideVolumeBar();
    }
}
