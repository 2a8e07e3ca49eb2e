/*
 * Shows a mini player bar with cover art, title and artist text, a play or pause button and a
 * blurred background, all taken from the play status of WAApplication.instance.currentDevice.
 * onCreate registers the fragment with the EventBus, and update() turns each player event into a
 * runnable posted to uiHandler. Those runnables and the broadcast receiver call the static
 * helpers, which take the fragment as an argument and write to its view fields. initViews must run
 * before setClickListener or any helper that touches the views, because until then the view fields
 * and resources are null.
 */
package com.galsaza.view.pagesmsccontent;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.PlayerEvent;
import com.galsaza.model.event.PlayerEventType;
import com.galsaza.model.playinfo.PlayInfoManager;
import com.galsaza.model.iheart.station.LiveStationInfo;
import com.galsaza.utils.PlayViewUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.widget.dialog.DialogHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * 
 * 播放器定制界面，包含显示封面，歌手，播放按钮等
 * 
 */
public abstract class PlayerMiniBarFragment extends BaseFragment2 implements
		Observer {
	/**
	 * Set in onCreate and used as the context for image loads, so it stays null until the fragment
	 * has been created.
	 */
	Activity activity;
	protected ImageView albumArt;
	protected ImageView playButton;
	protected ProgressBar progressBar;
	protected TextView titleText;
	protected TextView singerText;
	protected ImageView spotifyIcon;
	protected TextView deviceName;
	protected RelativeLayout footer;
	protected ImageView miniBarBg;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * fragment, so the posted runnables run there, whichever thread notifies the observers.
	 */
	protected Handler uiHandler = new Handler();
	Resources resources = null;
	/**
	 * Set once the receiver is registered, so later calls to registerPlayerReceiver do not
	 * register statusReceiver a second time.
	 */
	boolean receiverRegistered = false;
	BroadcastReceiver statusReceiver = new PlayStatusReceiver(this);
	PlayerClickListener clickListener;

	/**
	 * Text sizes are given in pixels as dp times density, so the result is 18dp and 16dp; at
	 * density 2.0 the title becomes 36px and the singer text 32px.
	 */
	protected final void initViews(View v) {
		resources = WAApplication.instance.getResources();
		albumArt = (ImageView) v.findViewById(R.id.vsong_album);
		playButton = (ImageView) v.findViewById(R.id.vsong_play);
		titleText = (TextView) v.findViewById(R.id.vsong_title);
		singerText = (TextView) v.findViewById(R.id.vsong_singer);
		spotifyIcon = (ImageView) v.findViewById(R.id.icon_spotify);
		deviceName = (TextView) v.findViewById(R.id.vdev_name);
		progressBar = (ProgressBar) v.findViewById(R.id.pb_progress);
		footer = (RelativeLayout) v.findViewById(R.id.vfooter);
		miniBarBg = (ImageView) v.findViewById(R.id.minibar_bg);
		DisplayMetrics metrics = resources.getDisplayMetrics();
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * metrics.density);
		singerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * metrics.density);
		// SHOW_NO_TITLE takes priority, and CUSTOM_TEXT_COLOR is applied only when SHOW_NO_TITLE
		// is false.
		if (AppConfig.SHOW_NO_TITLE) {
			miniBarBg.setImageDrawable(new ColorDrawable(
					ThemeColors.bottomBarColor));
			// The blur overlay is looked up inside footer, not in v, so the layout must nest
			// vcover_blur_fg within vfooter.
			ImageView vcover_bg = (ImageView) footer
					.findViewById(R.id.vcover_blur_fg);
			vcover_bg
					.setImageDrawable(new ColorDrawable(
							resources.getColor(R.color.color_10ffffff)));
		} else if (AppConfig.CUSTOM_TEXT_COLOR) {
			titleText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
			singerText.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
		}
	}

	@Override
	public synchronized void update(Observable observable, Object data) {
		if (data instanceof PlayerEvent) {

			PlayerEvent event = (PlayerEvent) data;
			if (uiHandler != null) {
				if (event.getType() == PlayerEventType.TYPE_UPDATE_ALBUMINFO) {
					uiHandler.post(new AlbumInfoRunnable(this));
				}
				if (event.getType().equals(
						PlayerEventType.TYPE_UPDATE_COVER)) {
					uiHandler.post(new CoverUpdateRunnable(this));
				}
				if (event.getType().equals(
						PlayerEventType.TYPE_UPDATE_SEEKTIME)) {
					uiHandler.post(new SeekTimeRunnable(this));

				}
				if (event.getType() == PlayerEventType.TYPE_UPDATE_COVER_COMMON_BLURBG) {
					// The event itself is passed along because the bitmap for the background
					// travels in its data.
					uiHandler.post(new BlurBgRunnable(this,event));
				}
			}
		}
	}

	// The helpers below are called from the receiver and the runnables posted above.
	static void showDialog(PlayerMiniBarFragment fragment, String title, String message, String confirm, String cancel) {
		DialogHelper.show(fragment.getActivity(), title, message, confirm, cancel, new MiniBarDialogListener(fragment));
	}

	/**
	 * Picks the button drawable from the status string. The play drawable is used only for
	 * "PLAYING", or the iHeart live variant when the current song is a LiveStationInfo whose
	 * stationType upper-cases to "LIVE". Every other case falls through to the pause drawable: a
	 * null or empty status, no device, no play status, "STOPPED", "PAUSED_PLAYBACK", or any other
	 * text.
	 */
	static void updatePlayStatus(PlayerMiniBarFragment fragment, String status) {
		if (fragment.playButton != null) {
			if (status != null && status.length() > 0) {
				PlayStatus playInfo = null;
				DeviceInfo device = WAApplication.instance.currentDevice;
				if (device != null) {
					playInfo = device.playStatus;
				}
				if (playInfo != null) {
					// getSourceName is dereferenced without a null check, so play info must always
					// carry a source.
					boolean isIHeartRadio = playInfo.getSourceName().equals("iHeartRadio");
					if (!status.equals("STOPPED")) {
						if (status.equals("PLAYING")) {
							if (AppFlags.IHEART_ENABLED && isIHeartRadio && playInfo.currentSong instanceof LiveStationInfo
									&& ((LiveStationInfo) playInfo.currentSong).stationType.toUpperCase().equals("LIVE")) {
								fragment.setPlayButtonDrawable(R.drawable.select_icon_mymusic_niheartradio_play);
								return;
							}
							fragment.setPlayButtonDrawable(R.drawable.select_minibar_play);
							return;
						}
						status.equals("PAUSED_PLAYBACK");
					}
				}
				// Reached when play info is missing, when the status is "STOPPED", or when the
				// status is neither STOPPED nor PLAYING.
				fragment.setPlayButtonDrawable(R.drawable.select_minibar_pause);
			} else {
				fragment.setPlayButtonDrawable(R.drawable.select_minibar_pause);
			}
		}
	}

	/**
	 * The title falls back from device.name to device.ssid and then to "", so the title text
	 * never receives null.
	 */
	static void updateAlbumInfo(PlayerMiniBarFragment fragment, DeviceInfo device) {
		// When device is null the texts are left unchanged, but PlayInfoManager is still refreshed
		// at the end.
		if (device != null) {
			String title = device.name;
			if (StringUtils.isEmpty(title)) {
				title = device.ssid;
				if (StringUtils.isEmpty(title)) {
					title = "";
				}
			}
			fragment.titleText.setText(title);
			PlayStatus playInfo = device.playStatus;
			if (playInfo == null || playInfo.currentSong == null) {
				fragment.singerText.setText("");
			} else {
				// For example, artist "A" with title "T" gives "A - T", and a null artist gives
				// just "T".
				String artistPrefix = playInfo.currentSong.artist == null ? "" : playInfo.currentSong.artist + " - ";
				fragment.spotifyIcon.setVisibility(View.GONE);
				String source = playInfo.getSourceName();
				String albumTitle = playInfo.currentSong.title;
				String singer = artistPrefix + (org.teleal.cling.support.c.a.f.b.c(source) && PlayViewUtils.showTuneTitle()
						? fragment.getString(R.string.title_tune) : albumTitle);
				// The bare dash appears when the artist and the chosen title are both empty: "" +
				// " - " + "" trims to "-". It is then replaced by the no-title string or by "",
				// and the Spotify icon stays hidden from the reset above.
				if (singer.trim().equals("-")) {
					singer = AppConfig.SHOW_NO_TITLE && playInfo.isAlexaOrPandora()
							? fragment.getString(R.string.zolo_amazon_playing_notitle) : "";
				} else {
					// The Spotify icon is shown only when there is a real title text and the
					// source type, trimmed and upper-cased, is "SPOTIFY".
					fragment.spotifyIcon.setVisibility(playInfo.getSourceType().trim().toUpperCase().equals("SPOTIFY") ? View.VISIBLE : View.GONE);
				}
				fragment.singerText.setText(singer);
			}
		}
		// Runs whether or not device was null.
		PlayInfoManager.getInstance().refresh();
	}

	/**
	 * Skips loading until albumArt has been laid out with a width above zero, and needs a device,
	 * a play status and a current song. Unlike loadCover, it does not test coverUrl for emptiness.
	 */
	static void loadAlbumArt(PlayerMiniBarFragment fragment) {
		if (fragment.albumArt != null && fragment.albumArt.getWidth() > 0) {
			DeviceInfo device = WAApplication.instance.currentDevice;
			if (device != null) {
				PlayStatus playInfo = device.playStatus;
				if (playInfo != null) {
					SongItem albumInfo = playInfo.currentSong;
					if (albumInfo != null) {
						// The placeholder and the error image are the same drawable, so a failed
						// load looks the same as a pending one.
						ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions).diskCacheStrategy(CacheMode.SOURCE)
								.placeholder(Integer.valueOf(R.drawable.global_images))
								.error(Integer.valueOf(R.drawable.global_images)).fitCenter().crossFade().build();
						ImageLoader.load2(fragment.activity, fragment.albumArt, albumInfo.coverUrl, options);
					}
				}
			}
		}
	}

	/**
	 * Loads whatever albumArt's size is, but only when the current song has a non-empty coverUrl.
	 */
	static void loadCover(PlayerMiniBarFragment fragment) {
		DeviceInfo device = WAApplication.instance.currentDevice;
		if (device != null) {
			PlayStatus playInfo = device.playStatus;
			if (playInfo != null && playInfo.currentSong != null && !StringUtils.isEmpty(playInfo.currentSong.coverUrl)) {
				ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions).diskCacheStrategy(CacheMode.SOURCE)
						.placeholder(Integer.valueOf(R.drawable.global_images))
						.error(Integer.valueOf(R.drawable.global_images)).fitCenter().crossFade().build();
				ImageLoader.load2(fragment.activity, fragment.albumArt, playInfo.currentSong.coverUrl, options);
			}
		}
	}

	/**
	 * Returns null when no device is selected, and also when the device has no play status.
	 */
	static PlayStatus getCurrentPlayInfo() {
		DeviceInfo device = WAApplication.instance.currentDevice;
		return device != null ? device.playStatus : null;
	}

	/**
	 * Event data must be an Object[] whose first element is a Bitmap or null; any other shape
	 * fails the casts. A null bitmap restores the default artwork (the iHeart image for an
	 * iHeartRadio source when the feature is on) and the default bar background. Otherwise the
	 * cover is reloaded and the bitmap becomes the bar background.
	 */
	static void updateBlurBackground(PlayerMiniBarFragment fragment, PlayerEvent event) {
		if (fragment.albumArt != null && fragment.footer != null) {
			Bitmap bitmap = (Bitmap) ((Object[]) event.getData())[0];
			if (bitmap == null) {
				PlayStatus playInfo = null;
				DeviceInfo device = WAApplication.instance.currentDevice;
				if (device != null) {
					playInfo = device.playStatus;
				}
				int resId = playInfo == null ? -1
						: AppFlags.IHEART_ENABLED && playInfo.getSourceName().equals("iHeartRadio") ? R.drawable.iheart_artwork
						: R.drawable.global_images;
				fragment.albumArt.setImageResource(resId);
				if (AppConfig.SHOW_NO_TITLE) {
					fragment.miniBarBg.setImageDrawable(new ColorDrawable(ThemeColors.bottomBarColor));
				} else {
					fragment.miniBarBg.setImageResource(R.drawable.icon_btm_common_bg);
				}
			} else {
				ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions).diskCacheStrategy(CacheMode.SOURCE)
						.placeholder(Integer.valueOf(R.drawable.global_images))
						.error(Integer.valueOf(R.drawable.global_images)).fitCenter().crossFade().build();
				ImageLoader.load2(fragment.activity, fragment.albumArt,
						WAApplication.instance.currentDevice.playStatus.currentSong.coverUrl, options);
				fragment.miniBarBg.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * The play button and the footer share one listener, so the listener must tell them apart by
	 * view. initViews must have run first, or this throws.
	 */
	public final void setClickListener(PlayerClickListener listener) {
		clickListener = listener;
		playButton.setOnClickListener(listener);
		footer.setOnClickListener(listener);
	}

	/**
	 * Ids of zero or below are ignored, and nothing is set when playButton is not yet bound.
	 */
	private void setPlayButtonDrawable(int id) {
		if (id > 0) {
			Drawable drawable = resources.getDrawable(id);
			if (drawable != null && playButton != null) {
				playButton.setBackgroundDrawable(drawable);
			}
		}
	}

	/**
	 * Actions are matched exactly, so senders must use the identical strings, including the
	 * trailing space on three of them. getActivity() must be non-null, so call this only while the
	 * fragment is attached.
	 */
	protected final void registerPlayerReceiver() {
		if (!receiverRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("play status update");
			intentFilter.addAction("album info update ");
			intentFilter.addAction("album cover update ");
			intentFilter.addAction("update load place holder");
			intentFilter.addAction("bottom alias");
			intentFilter.addAction("tick time update ");
			getActivity().registerReceiver(statusReceiver, intentFilter);
			receiverRegistered = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// From here on update() receives player events.
		EventBus.getInstance().addObserver(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



}
