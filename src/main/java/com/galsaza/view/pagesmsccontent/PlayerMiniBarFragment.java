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

import com.image.load.DiskCacheMode;
import com.image.load.ImageLoadHelper;
import com.image.load.ImageLoadOptions;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AlbumInfo;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.DevicePlayInfo;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.PlayerEvent;
import com.galsaza.model.event.PlayerEventType;
import com.galsaza.model.playinfo.PlayInfoManager;
import com.galsaza.model.radio.iheart.IHeartAlbumInfo;
import com.galsaza.utils.PlayViewUtils;
import com.galsaza.view.alarm.util.StringHelper;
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
	 * Hosts the mini player bar. Events from EventBus arrive via update and are re-posted to
	 * uiHandler, so view changes run on the thread that created this fragment.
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
	protected Handler uiHandler = new Handler();
	Resources resources = null;
	boolean receiverRegistered = false;
	BroadcastReceiver statusReceiver = new PlayStatusReceiver(this);
	PlayerClickListener clickListener;

	/**
	 * Must run before setClickListener or any updater, since those read the views and resources
	 * set here.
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
		// Sizes are given in raw pixels scaled by density, so 18 becomes 36 px at density 2.0, the
		// same as 18 dp.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * metrics.density);
		singerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * metrics.density);
		// SHOW_NO_TITLE takes precedence, so the custom text colours apply only when it is false.
		if (AppConfig.SHOW_NO_TITLE) {
			miniBarBg.setImageDrawable(new ColorDrawable(
					ThemeColors.bottomBarColor));
			ImageView vcover_bg = (ImageView) footer
					.findViewById(R.id.vcover_blur_fg);
			vcover_bg
					.setImageDrawable(new ColorDrawable(
							resources.getColor(R.color.color_10ffffff)));
		} else if (AppConfig.CUSTOM_TEXT_COLOR) {
			titleText.setTextColor(ThemeColors.TRANSPARENT_COLOR);
			singerText.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
		}
	}

	/**
	 * Only four event types are acted on. Any other data, or a null uiHandler, is ignored.
	 */
	@Override
	public synchronized void update(Observable observable, Object data) {
		if (data instanceof PlayerEvent) {

			PlayerEvent event = (PlayerEvent) data;
			if (uiHandler != null) {
				// Each match posts a separate runnable. These checks are not exclusive, so one
				// event could schedule more than one update.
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
	 * A null or empty status shows the pause drawable. With no device or play info, every status
	 * also falls through to the pause drawable.
	 */
	static void updatePlayStatus(PlayerMiniBarFragment fragment, String status) {
		if (fragment.playButton != null) {
			if (status != null && status.length() > 0) {
				DevicePlayInfo playInfo = null;
				DeviceItem device = WAApplication.instance.deviceItem;
				if (device != null) {
					playInfo = device.playInfo;
				}
				if (playInfo != null) {
					// getPlaySource is dereferenced without a null check, so play info must always
					// carry a source.
					boolean isIHeartRadio = playInfo.getPlaySource().equals("iHeartRadio");
					if (!status.equals("STOPPED")) {
						// Only "PLAYING" returns early. Every other non-empty status, including
						// "STOPPED", ends on the pause drawable below.
						if (status.equals("PLAYING")) {
							// A live iHeartRadio station gets its own drawable. The stationType
							// text is compared case-insensitively.
							if (AppFlags.IHEART_ENABLED && isIHeartRadio && playInfo.albumInfo instanceof IHeartAlbumInfo
									&& ((IHeartAlbumInfo) playInfo.albumInfo).stationType.toUpperCase().equals("LIVE")) {
								fragment.setPlayButtonDrawable(R.drawable.select_icon_mymusic_niheartradio_play);
								return;
							}
							fragment.setPlayButtonDrawable(R.drawable.select_minibar_play);
							return;
						}
						status.equals("PAUSED_PLAYBACK");
					}
				}
				fragment.setPlayButtonDrawable(R.drawable.select_minibar_pause);
			} else {
				fragment.setPlayButtonDrawable(R.drawable.select_minibar_pause);
			}
		}
	}

	/**
	 * The title falls back from device.title to device.name and then to "", so the title text
	 * never receives null.
	 */
	static void updateAlbumInfo(PlayerMiniBarFragment fragment, DeviceItem device) {
		if (device != null) {
			String title = device.title;
			if (StringHelper.isEmpty(title)) {
				title = device.name;
				if (StringHelper.isEmpty(title)) {
					title = "";
				}
			}
			fragment.titleText.setText(title);
			DevicePlayInfo playInfo = device.playInfo;
			if (playInfo == null || playInfo.albumInfo == null) {
				fragment.singerText.setText("");
			} else {
				// With a null artist, the prefix is empty instead of the literal "null - ".
				String artistPrefix = playInfo.albumInfo.artist == null ? "" : playInfo.albumInfo.artist + " - ";
				fragment.spotifyIcon.setVisibility(View.GONE);
				String source = playInfo.getPlaySource();
				String albumTitle = playInfo.albumInfo.title;
				String singer = artistPrefix + (org.teleal.cling.support.c.a.f.b.c(source) && PlayViewUtils.showTuneTitle()
						? fragment.getString(R.string.title_tune) : albumTitle);
				// The trim then compare to "-" catches the case where the artist and title combine
				// to just the separator, such as an empty artist with a title of "-". That case is
				// shown as blank, or as the Amazon no-title text.
				if (singer.trim().equals("-")) {
					singer = AppConfig.SHOW_NO_TITLE && playInfo.isAmazonSource()
							? fragment.getString(R.string.zolo_amazon_playing_notitle) : "";
				} else {
					fragment.spotifyIcon.setVisibility(playInfo.isSpotifySource() ? View.VISIBLE : View.GONE);
				}
				fragment.singerText.setText(singer);
			}
		}
		// The refresh runs even when device is null.
		PlayInfoManager.getInstance().refresh();
	}

	/**
	 * This is skipped until albumArt has been laid out, because a width of 0 means there is
	 * nothing to fit the image into yet.
	 */
	static void loadAlbumArt(PlayerMiniBarFragment fragment) {
		if (fragment.albumArt != null && fragment.albumArt.getWidth() > 0) {
			DeviceItem device = WAApplication.instance.deviceItem;
			if (device != null) {
				DevicePlayInfo playInfo = device.playInfo;
				if (playInfo != null) {
					AlbumInfo albumInfo = playInfo.albumInfo;
					if (albumInfo != null) {
						ImageLoadOptions options = ImageLoadOptions.with(ImageLoadHelper.DEFAULT).cacheMode(DiskCacheMode.SOURCE)
								.placeholder(Integer.valueOf(R.drawable.global_images))
								.error(Integer.valueOf(R.drawable.global_images)).fitCenter().crossFade().build();
						ImageLoadHelper.load(fragment.activity, fragment.albumArt, albumInfo.albumArtUri, options);
					}
				}
			}
		}
	}

	/**
	 * Unlike loadAlbumArt, this has no width check, but it needs a non-empty art URI.
	 */
	static void loadCover(PlayerMiniBarFragment fragment) {
		DeviceItem device = WAApplication.instance.deviceItem;
		if (device != null) {
			DevicePlayInfo playInfo = device.playInfo;
			if (playInfo != null && playInfo.albumInfo != null && !StringHelper.isEmpty(playInfo.albumInfo.albumArtUri)) {
				ImageLoadOptions options = ImageLoadOptions.with(ImageLoadHelper.DEFAULT).cacheMode(DiskCacheMode.SOURCE)
						.placeholder(Integer.valueOf(R.drawable.global_images))
						.error(Integer.valueOf(R.drawable.global_images)).fitCenter().crossFade().build();
				ImageLoadHelper.load(fragment.activity, fragment.albumArt, playInfo.albumInfo.albumArtUri, options);
			}
		}
	}

	static DevicePlayInfo getCurrentPlayInfo() {
		DeviceItem device = WAApplication.instance.deviceItem;
		return device != null ? device.playInfo : null;
	}

	/**
	 * The event data must be an Object[] whose first element is a Bitmap or null. A null bitmap
	 * means no cover, so placeholders are shown.
	 */
	static void updateBlurBackground(PlayerMiniBarFragment fragment, PlayerEvent event) {
		if (fragment.albumArt != null && fragment.footer != null) {
			Bitmap bitmap = (Bitmap) ((Object[]) event.getData())[0];
			if (bitmap == null) {
				DevicePlayInfo playInfo = null;
				DeviceItem device = WAApplication.instance.deviceItem;
				if (device != null) {
					playInfo = device.playInfo;
				}
				// With no play info the id is -1. Note that setImageResource is given this value
				// directly here, not through setPlayButtonDrawable's id > 0 guard.
				int resId = playInfo == null ? -1
						: AppFlags.IHEART_ENABLED && playInfo.getPlaySource().equals("iHeartRadio") ? R.drawable.iheart_artwork
						: R.drawable.global_images;
				fragment.albumArt.setImageResource(resId);
				if (AppConfig.SHOW_NO_TITLE) {
					fragment.miniBarBg.setImageDrawable(new ColorDrawable(ThemeColors.bottomBarColor));
				} else {
					fragment.miniBarBg.setImageResource(R.drawable.icon_btm_common_bg);
				}
			} else {
				ImageLoadOptions options = ImageLoadOptions.with(ImageLoadHelper.DEFAULT).cacheMode(DiskCacheMode.SOURCE)
						.placeholder(Integer.valueOf(R.drawable.global_images))
						.error(Integer.valueOf(R.drawable.global_images)).fitCenter().crossFade().build();
				// This reads the global device chain without null checks and relies on a cover
				// event only arriving while play info exists.
				ImageLoadHelper.load(fragment.activity, fragment.albumArt,
						WAApplication.instance.deviceItem.playInfo.albumInfo.albumArtUri, options);
				fragment.miniBarBg.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * This must run after initViews, since playButton and footer are dereferenced directly.
	 */
	public final void setClickListener(PlayerClickListener listener) {
		clickListener = listener;
		playButton.setOnClickListener(listener);
		footer.setOnClickListener(listener);
	}

	private void setPlayButtonDrawable(int id) {
		// Ids of 0 or below are ignored, so callers can pass a missing resource harmlessly.
		if (id > 0) {
			Drawable drawable = resources.getDrawable(id);
			if (drawable != null && playButton != null) {
				playButton.setBackgroundDrawable(drawable);
			}
		}
	}

	/**
	 * The flag stops the same receiver from being registered twice. Several action strings end in
	 * a space, and senders must match them exactly.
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
		// The observer is added here, but onDestroy shown below does not remove it.
		EventBus.getInstance().addObserver(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



}
