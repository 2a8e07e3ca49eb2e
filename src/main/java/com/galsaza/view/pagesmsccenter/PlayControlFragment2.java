/*
 * Drives the full-screen playback control page for the currently selected device: it reads that
 * device's play status and mirrors it onto cover art, titles, time and volume bars, source icon,
 * favorite state, play-mode icon and button enablement. Refreshes arrive from two sides: events
 * from the shared EventBus observer are turned into runnables posted to the fragment's handler,
 * and broadcast actions are caught by a receiver registered between onResume and onPause. Static
 * helpers receive the fragment as a parameter and carry out volume changes, favorite toggling,
 * rating requests and bitmap posting. Play-mode and volume commands go out through device services
 * while the local status is updated alongside.
 */
package com.galsaza.view.pagesmsccenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.views.view.CircleImageView;
import com.galsaza.KaYo.R;
import com.galsaza.action.FavoriteManager;
import com.galsaza.action.ActionUtil;
import com.galsaza.action.AsyncExecutor;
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
import com.galsaza.model.feature.FeatureBits;
import com.galsaza.model.feature.FeatureChecker;
import com.galsaza.model.volume.VolumeChangeEvent;
import com.galsaza.model.volume.VolumeEventCenter;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.volume.SeekBarAdapter;
import com.galsaza.service.volume.VolumeListener;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.utils.ScreenUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.dlg.TipsDialog;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import java.util.Observable;
import java.util.Observer;

/**
 * Also registered as a java.util.Observer on EventBus from onCreate to onDestroy, so update may be
 * called for every event published there while the fragment exists.
 */
public final class PlayControlFragment2 extends BasePlayView implements Observer{
	
	
	/**
	 * Bundle keys and flags carried in handler messages; the values are compared as plain strings,
	 * so a sender and a receiver must use the same literal.
	 */
	static String CHANGE_VOLUME_MESSAGE = "change volume";
	static String SEND_VOLUME_MESSAGE = "send volume";
	static String DEVICE_KEY = "device";	
	static String VOLUME_KEY = "volume";
	static String CLOSE_VOLUME_MESSAGE = "close volume window";
	
	View rootView;
	ImageView backImage;	
	private TextView titleText;
	ImageView middleImage = null;
	TextView qualityText = null;
	private CircleImageView rotateCover = null;
	CircleImageView circleImage = null;  
	ImageView ihrImage = null;
	Button collapseButton,backButton;
	LinearLayout moreBar, volumeBox;
	
	SeekBar volumeSeekBar, seekTime;
	FavoriteManager favoriteManager;
	ImageView favoriteIcon, songListIcon;
	ImageView prevButton, nextButton, playButton, modeIcon;
	TextView timeTotal, timeTick;
	TextView singerNameText, songNameText, albumText;
	ImageView sourceIcon,moreIcon;
	ProgressBar progressNoDrag;
	RelativeLayout coverBox;
	RelativeLayout timeBox;
	RelativeLayout bubbleVolContainer = null;
	private ImageView aroSourceIcon = null;
	RelativeLayout volumeLayout = null;
	RelativeLayout bubbleContainer = null;
	TextView sourceTitle;
	ImageView playModeButton;
	Resources resources = null;
	ImageView shadowView;
	
	RelativeLayout headerLayout;
	ImageView volumeBar, channelBar;
	
	/**
	 * Every posted refresh, delayed hide and timeout in this class runs through this single
	 * handler, so removeCallbacks on it cancels pending work such as hideVolumeRunnable.
	 */
	Handler handler = new PlayControlHandler(this);
	
	/**
	 * Guards the receiver so onResume registers it once and onPause unregisters it only when
	 * registered; unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	boolean receiverRegistered = false;
	
	View.OnTouchListener volumeBoxTouchListener = new VolumeBoxTouchListener(this);
	
	Runnable hideVolumeRunnable = new HideVolumeRunnable(this);

	VolumeListener serviceListener = new VolumeServiceListener(this);

	/**
	 * When false, updateTimeProgress still updates the time texts and max but leaves the seek bar
	 * and progressNoDrag positions untouched.
	 */
	boolean seekTimeEnabled = true;
	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekTimeChangeListener(this);
	
	long lastVolumeTouchTime = 0;
	long volumeTouchCheckTime = 0;
	private int volumeLevel = 0;
	long lastTick = 0;
	
	View.OnClickListener clickListener = new PlayControlClickListener(this);
	
	/**
	 * True while the volume box is shown and the header is shifted up by its height;
	 * toggleVolumeBar flips it and hideVolumeBar resets it to false.
	 */
	boolean headerCollapsed = false;
	
	BroadcastReceiver playReceiver = new PlayStatusReceiver(this);
	
	/**
	 * Title, album and track id of the last song whose cover was considered; set to null when the
	 * status carries no song text, so the next real song always counts as changed.
	 */
	private SongItem lastTrackInfo = new SongItem();
	/**
	 * URL of the last cover handed to the image loader; a different URL, or a null one, starts a
	 * new load.
	 */
	String lastCoverUrl = "";
	
	/**
	 * Inflates the layout once and reuses the same root view on later calls, rebinds every view
	 * reference and listener, replaces the seek bar's progress drawable with theme colors, and
	 * applies optional tinting before returning the root.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// A reused root may still be attached to the previous container; it is detached first
		// because a view can have only one parent and adding it again would throw
		// IllegalStateException.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.frag_play_control, null);
		}else{
			if(rootView.getParent() != null){
				((ViewGroup)rootView.getParent()).removeView(rootView);
			}
		}
		
		// Resources come from the application instance, not the activity, so they remain usable by
		// setFavoriteIcon and setModeBackground regardless of the fragment's attachment.
		resources = WAApplication.instance.getResources();
		
		collapseButton = (Button) rootView.findViewById(R.id.vcollapse);
		volumeLayout = (RelativeLayout) rootView.findViewById(R.id.vvolumlayout);
		circleImage = (CircleImageView) rootView.findViewById(R.id.vcircle_img);
		rotateCover = (CircleImageView) rootView.findViewById(R.id.vrotate_cover);
		ihrImage = (ImageView) rootView.findViewById(R.id.vihr_img);
		sourceIcon = (ImageView) rootView.findViewById(R.id.vsource);
		aroSourceIcon = (ImageView) rootView.findViewById(R.id.varo_source);
		sourceTitle = (TextView) rootView.findViewById(R.id.vsource_title);
		qualityText = (TextView) rootView.findViewById(R.id.vquality);
		
		timeBox = (RelativeLayout) rootView.findViewById(R.id.vsong_timebox);
		shadowView = (ImageView) rootView.findViewById(R.id.vshadow);
		moreBar = (LinearLayout) rootView.findViewById(R.id.vmorebar);
		backButton = (Button)rootView.findViewById(R.id.vbtn_back);
		playModeButton = (ImageView) rootView.findViewById(R.id.vbtnplaymode);
		bubbleContainer = (RelativeLayout) rootView.findViewById(R.id.bubble_center_container);
		bubbleVolContainer = (RelativeLayout) rootView.findViewById(R.id.vBubbleVolcontainer);
		bubbleVolContainer.setVisibility(View.GONE);
		
		// In the play-home style the mode button gets a drawable loaded by name; when the loader
		// returns null the layout's own background is kept.
		if(AppFlags.PLAY_HOME_STYLE) {
			WAApplication app =  WAApplication.instance;
			Drawable d = DrawableLoader.loadDrawable("select_audioplay_playhome_005");
			if(d != null) {
				playModeButton.setBackgroundDrawable(d);
			}
		}
		
		backImage = (ImageView)rootView.findViewById(R.id.vimg_back);
		titleText = (TextView)rootView.findViewById(R.id.vtitle);
		middleImage = (ImageView) rootView.findViewById(R.id.vimg_middle);
		
		// The toolbar title starts as the device name, or empty with no device; updateTitle later
		// falls back to the SSID when the name is blank.
		DeviceInfo deviceItem = WAApplication.instance.currentDevice;
        if (deviceItem != null) {
        	if(aroSourceIcon != null){
        		aroSourceIcon.setVisibility(View.GONE);
        	}
        	titleText.setText(deviceItem.name);
		} else {
			titleText.setText("");
		}

		timeTick = (TextView)rootView.findViewById(R.id.vsong_timetick);
		timeTotal = (TextView)rootView.findViewById(R.id.vsong_timetotal);
		seekTime = (SeekBar)rootView.findViewById(R.id.vseek_time);
		progressNoDrag = (ProgressBar) rootView.findViewById(R.id.vseek_time_nodrag);
		
		modeIcon = (ImageView)rootView.findViewById(R.id.vsong_mode);
		prevButton = (ImageView)rootView.findViewById(R.id.vsong_prev);
		playButton = (ImageView)rootView.findViewById(R.id.vsong_play);
		nextButton = (ImageView)rootView.findViewById(R.id.vsong_next);
		moreIcon = (ImageView) rootView.findViewById(R.id.vsong_more);

		headerLayout = (RelativeLayout)rootView.findViewById(R.id.vheader);
		singerNameText = (TextView)rootView.findViewById(R.id.vsinger_name);
		songNameText = (TextView)rootView.findViewById(R.id.vsong_name);
		
		volumeBox = (LinearLayout)rootView.findViewById(R.id.vvolbox);
		volumeSeekBar = (SeekBar)rootView.findViewById(R.id.vseek_vol);
		
		albumText = (TextView)rootView.findViewById(R.id.vsong_album);
		
		volumeBar = (ImageView)rootView.findViewById(R.id.vvolume_bar);
		channelBar = (ImageView)rootView.findViewById(R.id.vchannel_bar);
		
		favoriteIcon = (ImageView)rootView.findViewById(R.id.vfavorite);
		songListIcon = (ImageView)rootView.findViewById(R.id.vsong_list);		

		coverBox = (RelativeLayout)rootView.findViewById(R.id.vsong_cover_box);
				
		channelBar.setVisibility(View.GONE);
		volumeBar.setVisibility(View.VISIBLE);		
		
        Log.i("RADIODE load", "1");
		circleImage.setImageResource(R.drawable.audioplay_playhome_001);
        ihrImage.setImageResource(R.drawable.audioplay_playhome_001);
        rotateCover.setImageResource(R.drawable.icon_cover_circle_bg);
		
		// On screens 900 pixels wide or narrower the circular cover's layout height is forced to
		// 180 pixels before layout.
		int screenWidth = ScreenUtils.getScreenWidth(getActivity());
		
		if (screenWidth <= 900 ) {
			ViewGroup.LayoutParams relParams;		
			relParams= circleImage.getLayoutParams();
			relParams.height = 180;
			relParams.height = 180;
			circleImage.setLayoutParams(relParams);
		}
		
		if (collapseButton != null) 
			collapseButton.setOnClickListener(clickListener);
		moreIcon.setOnClickListener(clickListener);
		modeIcon.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);
		moreBar.setOnClickListener(clickListener);
		headerLayout.setOnClickListener(clickListener);		
		channelBar.setOnClickListener(clickListener);
		songListIcon.setOnClickListener(clickListener);
		favoriteIcon.setOnClickListener(clickListener);		
				
		// The volume bar does not react to changes itself; SeekBarAdapter forwards its changes to
		// serviceListener.
		seekTime.setOnSeekBarChangeListener(seekBarListener);
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBarAdapter(serviceListener));
		
		rootView.setOnTouchListener(new RootTouchListener(this));
		volumeBox.setOnTouchListener(volumeBoxTouchListener);
		
		if(AppFlags.PLAY_HOME_STYLE && playModeButton != null) {
			playModeButton.setVisibility(View.GONE);
			playModeButton.setOnClickListener(new PlayModeButtonClickListener(this));
		}
		
		// The current bounds are saved because the replacement LayerDrawable starts with empty
		// bounds, which would leave the bar drawn at zero size until the next layout.
		Rect r = seekTime.getProgressDrawable().getBounds();
		ColorDrawable bgd = new ColorDrawable(resources.getColor(R.color.gray));
		ColorDrawable sed = new ColorDrawable(resources.getColor(R.color.gray));
		int       pc          = ThemeColors.PRIMARY_COLOR;
        ColorDrawable          progressColor      = new ColorDrawable(pc);
        // ScaleDrawable with scaleWidth 1 and scaleHeight -1 scales only horizontally from the
        // left edge, so the drawable level set by the progress bar shows a fill proportional to
        // progress.
        ScaleDrawable          progressBackground = new ScaleDrawable(progressColor, Gravity.LEFT, 1, -1);
        // Layer order matters: background gray, secondary progress gray, and the primary-color
        // fill last so it is drawn on top.
        LayerDrawable layer = new LayerDrawable(new Drawable[]{bgd, sed, progressBackground});
        // ProgressBar locates its layers by these standard ids; without them the progress layer
        // would not be found and the fill would not follow progress.
        layer.setId(0, android.R.id.background);
        layer.setId(1, android.R.id.secondaryProgress);
        layer.setId(2, android.R.id.progress);
        
		seekTime.setVisibility(View.VISIBLE);
		seekTime.setProgressDrawable(layer);
		// Restores the saved bounds onto the newly installed drawable.
		seekTime.getProgressDrawable().setBounds(r);
		
		showNormalLayout();
		
		// With tinting on, backImage replaces backButton and the icons get state lists built from
		// the highlight and secondary colors; without tinting only the two back controls swap
		// visibility.
		if(AppConfig.TINT_ENABLED) {
			backButton.setVisibility(View.INVISIBLE);
			backImage.setVisibility(View.VISIBLE);
			collapseButton.setVisibility(View.VISIBLE);
			
			Drawable drawable = WAApplication.instance.getResources().getDrawable(R.drawable.select_playcontroll_view_collapse);
			drawable = DrawableTintUtil.tint(drawable);
			DrawableCompat.setTintList(drawable, DrawableTintUtil.createColorStateList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SECONDARY_COLOR));
			collapseButton.setBackground(drawable);
			
			Drawable d0 = WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_playctrl_songs_more);
			d0 = DrawableTintUtil.tint(d0);
			DrawableCompat.setTintList(d0, DrawableTintUtil.createColorStateList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SECONDARY_COLOR));
			songListIcon.setImageDrawable(d0);
			
			Drawable d = WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_playtrl_cvtmore_vol);
			d = DrawableTintUtil.tint(d);
			DrawableCompat.setTintList(d, DrawableTintUtil.createColorStateList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SECONDARY_COLOR));
			moreIcon.setBackground(d);
			
			Drawable d2 = WAApplication.instance.getResources().getDrawable(R.drawable.icon_source_type_dlna);
			d2 = DrawableTintUtil.tint(d2);
			DrawableCompat.setTint(d2, ThemeColors.PRIMARY_COLOR);
			sourceIcon.setImageDrawable(d2);
			
			Drawable dback = WAApplication.instance.getResources().getDrawable(R.drawable.play_home_back_select);
			dback = DrawableTintUtil.tint(dback);
			DrawableCompat.setTintList(dback, DrawableTintUtil.createColorStateList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SECONDARY_COLOR));
			backImage.setImageDrawable(dback);
			
			songNameText.setTextColor(ThemeColors.PRIMARY_COLOR);			
			titleText.setBackgroundResource(R.drawable.transparent);
			titleText.setTextColor(ThemeColors.PRIMARY_COLOR);
		}else {
			backButton.setVisibility(View.VISIBLE);
			backImage.setVisibility(View.INVISIBLE);
		}
		
		return rootView;
	}	

	/**
	 * Returns true only when a current device with a play status reports a source type that, once
	 * trimmed and uppercased, equals SPOTIFY; any null or empty link in that chain yields false.
	 */
	public static boolean isSpotify()
	{
			boolean ret = false;
			PlayStatus pStatus = null;
			DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
			if (deviceInfo != null) {					
				pStatus = deviceInfo.playStatus;
			}
			if (pStatus != null) {
				String sourceType = pStatus.getSourceType();
				if(!TextUtils.isEmpty(sourceType))
				{
					// Normalizing makes a value such as " spotify " match the same as "SPOTIFY".
					sourceType = sourceType.trim().toUpperCase();
					if(sourceType.equals("SPOTIFY"))
					{
						ret = true;
					}
				}
			}
			return ret;
	}
	
	/**
	 * Sets the play button image from the state string; only PLAYING shows the play image, while
	 * empty, null, STOPPED, PAUSED_PLAYBACK, unknown values, or a missing device status show the
	 * paused image.
	 */
	private void updatePlayButton(String playStatus) {
		if (playButton == null) {
			return;
		}
		// Empty input returns before the device is looked up, so cover rotation is left unchanged.
		if (playStatus == null || playStatus.length() <= 0) {
			playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
			return;
		}
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		PlayStatus pStatus = null;
		if (deviceInfo != null) {
			pStatus = deviceInfo.playStatus;
		}
		if (pStatus == null) {
			playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
			return;
		}

		// Each of the three named states pauses rotation of both covers; the rotation calls are
		// skipped on the final branch for unrecognized states.
		if (playStatus.equals("STOPPED")) {
			playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
			if(rotateCover != null)
			{
				rotateCover.roatatePause();
			}
			if(circleImage != null)
			{
				circleImage.roatatePause();
			}
		} else if (playStatus.equals("PLAYING")) {
			playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtplay);
			if(rotateCover != null)
			{
				rotateCover.roatatePause();
			}
			if(circleImage != null)
			{
				circleImage.roatatePause();
			}
		} else if (playStatus.equals("PAUSED_PLAYBACK")) {
			playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
			if(rotateCover != null)
			{
				rotateCover.roatatePause();
			}
			if(circleImage != null)
			{
				circleImage.roatatePause();
			}
		} else {
			playButton.setBackgroundResource(R.drawable.select_icon_playtrl_cvtpaused);
		}
	}
	
	/**
	 * Returns the launch image id; the play status lookup does not change the result, which is the
	 * same with or without a status.
	 */
	public static int getLaunchCoverResId()
	{
		int resId = R.drawable.launchflow_launchimage_001_an;
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		PlayStatus pStatus = null;
		if (deviceInfo != null) {
			pStatus = deviceInfo.playStatus;
		}
		if (pStatus == null) {					
			return resId;
		}
		return resId;
	}
	
	/**
	 * Returns the placeholder cover id, also used as the placeholder and error image when covers
	 * are loaded in updateUIAll; the status lookup does not change it.
	 */
	public static int getPlaceholderCoverResId()
	{
		int resId = R.drawable.audioplay_playhome_001;
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		PlayStatus pStatus = null;
		if (deviceInfo != null) {
			pStatus = deviceInfo.playStatus;
		}
		if (pStatus == null) {					
			return resId;
		}
		return resId;
	}
	
	/**
	 * Full refresh from the current device's play status, in this order: possible switch to
	 * another play view, title and quality, header and bottom broadcasts, song text, time bar,
	 * volume, button enablement by source, source icon, play button, cover reload, favorite state
	 * and play-mode icon. It returns at once when there is no status.
	 */
	final void updateUIAll(){
		PlayStatus pStatus = null;
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		if (deviceInfo != null) {					
			pStatus = deviceInfo.playStatus;
		}
		if (pStatus==null)
			return;
		
		// Alexa
		if (pStatus.isAlexaOrPandora() && AppFlags.ALEXA_ENABLED)
		{
			// The view switch for this case does not return, so the rest of this refresh still
			// runs on this fragment.
			Log.i("BasePlayView", className + " updateUIAll --- isAlexaOrPandora");
			BottomPlayFragment.switchPlayView(getActivity(),pStatus);
		}

        // IHeartRadio
        if (pStatus.isIHeartRadio() && AppFlags.IHEART_ENABLED)
        {
        	// Unlike the case above, this switch returns, leaving the remaining widgets as they
        	// were.
        	Log.i("BasePlayView", className + " updateUIAll --- isNewIHeartRadio");
        	BottomPlayFragment.switchPlayView(getActivity(),pStatus);
        	return;
        }
        
        
		updateTitleAndQuality();
		if (getActivity() != null) {
			// Asks the header and bottom bar, which listen for these actions, to refresh alongside
			// this page.
			getActivity().sendBroadcast(new Intent("ct header alias"));
			getActivity().sendBroadcast(new Intent("bottom alias"));
		}
		updateSongInfo(pStatus);
		// Runs before the enablement block below, so it sees seekTime's enabled state from the
		// previous refresh; the input sources that disable the bar take effect on the next
		// refresh.
		updateTimeProgress(pStatus);
		if(volumeSeekBar != null)
		{
			// The device volume is copied straight into the seek bar; SeekBar clamps values
			// outside its range.
			volumeSeekBar.setProgress(pStatus.getVolume());
		}
		if(pStatus != null)
		{
			// Labeled block so the radio and station branches can skip all enablement changes when
			// the source name is null, leaving every button as the last refresh set it.
			updateEnable:
			if(sourceIcon != null)
			{
				String sourceType = pStatus.getSourceType();
				// Seeking is re-enabled at the start of every refresh and only the line-in,
				// Bluetooth and optical branches turn it off again, resetting progress to 0.
				seekTime.setEnabled(true);
				if(sourceType.equals("AIRPLAY"))
				{
					modeIcon.setEnabled(false);
					prevButton.setEnabled(true);
					nextButton.setEnabled(true);
					playButton.setEnabled(true);
					favoriteIcon.setEnabled(false);
					songListIcon.setEnabled(true);
				}				
				else if (sourceType.equals("SONGLIST-LOCAL"))
				{
					modeIcon.setEnabled(true);
					prevButton.setEnabled(true);
					nextButton.setEnabled(true);
					playButton.setEnabled(true);
					songListIcon.setEnabled(true);
					// Favorite is enabled for local song lists unless the b.h check on the source
					// name passes.
					if (org.teleal.cling.support.c.a.f.b.h(pStatus.getSourceName())) 
					{
						favoriteIcon.setEnabled(false);
					}
					else
					{
						favoriteIcon.setEnabled(true);
					}
				}
				else if (sourceType.equals("SONGLIST-LOCAL_TF"))
				{
					modeIcon.setEnabled(true);
					prevButton.setEnabled(true);
					nextButton.setEnabled(true);
					playButton.setEnabled(true);
					songListIcon.setEnabled(true);
					if (org.teleal.cling.support.c.a.f.b.h(pStatus.getSourceName())) 
					{
						favoriteIcon.setEnabled(false);
					}
					else
					{
						favoriteIcon.setEnabled(true);
					}
				}
				else if (sourceType.equals("SONGLIST-NETWORK"))
				{
					// Song-list names are tested in order and the first match wins; a name
					// matching none falls to the last else, which enables all six controls.
					String sourceName = pStatus.getSourceName();
					if (org.teleal.cling.support.c.a.f.b.c(sourceName)) 
					{
						modeIcon.setEnabled(false);
						prevButton.setEnabled(false);
						nextButton.setEnabled(false);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}
					else if (org.teleal.cling.support.c.a.f.b.a(sourceName) || org.teleal.cling.support.c.a.f.b.f(sourceName) || sourceName.contains("Ximalaya")) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						nextButton.setEnabled(true);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("Qingtingfm")) {
						prevButton.setEnabled(true);
						nextButton.setEnabled(true);
						playButton.setEnabled(true);
						modeIcon.setEnabled(true);
						favoriteIcon.setEnabled(false);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("Tidal")) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						nextButton.setEnabled(true);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("_RemoteLocal")) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						nextButton.setEnabled(true);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}		
					else if (sourceName.contains("Rhapsody")) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						playButton.setEnabled(true);
						nextButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						songListIcon.setEnabled(true);
					}		
					else if (sourceName.contains("Qobuz")) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						playButton.setEnabled(true);
						nextButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						songListIcon.setEnabled(true);
					}		
					else if (sourceName.contains("Deezer")) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						playButton.setEnabled(true);
						nextButton.setEnabled(true);
						songListIcon.setEnabled(true);
						favoriteIcon.setEnabled(false);
					}	
					else
					{
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						nextButton.setEnabled(true);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}
				}
				else if (sourceType.equals("THIRD-DLNA"))
				{
					modeIcon.setEnabled(false);
					prevButton.setEnabled(false);
					nextButton.setEnabled(false);
					playButton.setEnabled(true);
					favoriteIcon.setEnabled(false);
					songListIcon.setEnabled(true);
				}					
				else if (sourceType.equals("LINE-IN"))
				{
					songListIcon.setEnabled(false);
					modeIcon.setEnabled(false);
					prevButton.setEnabled(false);
					nextButton.setEnabled(false);
					playButton.setEnabled(false);
					favoriteIcon.setEnabled(false);
					// Sources fed from an external input have no track control here, so every
					// button and the seek bar are disabled.
					seekTime.setEnabled(false);
					seekTime.setProgress(0);
				}
				else if (sourceType.equals("BLUETOOTH"))
				{
					songListIcon.setEnabled(false);
					modeIcon.setEnabled(false);
					prevButton.setEnabled(false);
					nextButton.setEnabled(false);
					playButton.setEnabled(false);
					favoriteIcon.setEnabled(false);
					seekTime.setEnabled(false);
					seekTime.setProgress(0);
				}
				else if (sourceType.equals("OPTICAL"))
				{
					songListIcon.setEnabled(false);
					modeIcon.setEnabled(false);
					prevButton.setEnabled(false);
					nextButton.setEnabled(false);
					playButton.setEnabled(false);
					favoriteIcon.setEnabled(false);
					seekTime.setEnabled(false);
					seekTime.setProgress(0);
				}
				else if (sourceType.trim().toUpperCase().equals("SPOTIFY"))
				{
					modeIcon.setEnabled(false);
					favoriteIcon.setEnabled(false);
					prevButton.setEnabled(true);
					nextButton.setEnabled(true);
					playButton.setEnabled(true);
					songListIcon.setEnabled(true);
					// Because isSpotify applies the same trim and uppercase test, this always
					// re-enables the mode icon disabled two lines above on this branch.
					if (isSpotify()) {
						modeIcon.setEnabled(true);
					}
				}
				else if (org.teleal.cling.support.c.a.f.b.l(sourceType))
				{
					modeIcon.setEnabled(false);
					prevButton.setEnabled(true);
					nextButton.setEnabled(true);
					playButton.setEnabled(true);
					favoriteIcon.setEnabled(false);
					songListIcon.setEnabled(true);
				}
				else if (org.teleal.cling.support.c.a.f.b.m(sourceType))
				{
					modeIcon.setEnabled(false);
					prevButton.setEnabled(true);
					nextButton.setEnabled(true);
					playButton.setEnabled(true);
					favoriteIcon.setEnabled(false);
					songListIcon.setEnabled(true);
				}
				else if (sourceType.equals("ALEXA"))
				{
					modeIcon.setEnabled(false);
					prevButton.setEnabled(false);
					nextButton.setEnabled(true);
					playButton.setEnabled(true);
					favoriteIcon.setEnabled(false);
					songListIcon.setEnabled(false);
				}
				else if (sourceType.equals("ALEXA_PANDORA"))
				{
					modeIcon.setEnabled(false);
					prevButton.setEnabled(false);
					nextButton.setEnabled(true);
					playButton.setEnabled(true);
					favoriteIcon.setEnabled(false);
					songListIcon.setEnabled(false);
				}
				else if (sourceType.equals("RADIO-NETWORK"))
				{
					// Radio names are matched by substring except the exact, case-insensitive
					// RadioNet test; a name matching none of the branches leaves the buttons
					// unchanged.
					String sourceName = pStatus.getSourceName();
					if(sourceName == null)
					{
						// Leaves the whole updateEnable block; the source icon and everything
						// after it still update.
						break updateEnable;
					}
					
					if (sourceName.contains("Douban") )
					{
						prevButton.setEnabled(false);
						modeIcon.setEnabled(false);
						nextButton.setEnabled(true);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("Pandora"))
					{
						prevButton.setEnabled(false);
						nextButton.setEnabled(true);
						modeIcon.setEnabled(false);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("TuneIn"))
					{
						modeIcon.setEnabled(false);
						prevButton.setEnabled(false);
						nextButton.setEnabled(false);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("vTuner"))
					{
						modeIcon.setEnabled(false);
						prevButton.setEnabled(false);
						nextButton.setEnabled(false);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.equalsIgnoreCase("RadioNet"))
					{
						modeIcon.setEnabled(false);
						prevButton.setEnabled(false);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						nextButton.setEnabled(false);
						songListIcon.setEnabled(true);
						favoriteIcon.setEnabled(false);
					}
					else if (sourceName.contains("Qingtingfm"))
					{
						modeIcon.setEnabled(false);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						prevButton.setEnabled(false);
						nextButton.setEnabled(false);
						songListIcon.setEnabled(true);
					}
					else if (org.teleal.cling.support.c.a.f.b.n(sourceName)) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						nextButton.setEnabled(true);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						songListIcon.setEnabled(true);
					}
				}
				else if (sourceType.equals("STATION-NETWORK"))
				{
					String sourceName = pStatus.getSourceName();
					if(sourceName == null)
					{
						break updateEnable;
					}
					
					if (sourceName.contains("Douban"))
					{
						prevButton.setEnabled(false);
						playButton.setEnabled(true);
						modeIcon.setEnabled(false);
						nextButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("Pandora"))
					{
						prevButton.setEnabled(false);
						playButton.setEnabled(true);
						nextButton.setEnabled(true);
						modeIcon.setEnabled(false);
						favoriteIcon.setEnabled(false);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("TuneIn"))
					{
						modeIcon.setEnabled(false);
						prevButton.setEnabled(false);
						nextButton.setEnabled(false);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(true);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("Qingtingfm"))
					{
						modeIcon.setEnabled(false);
						playButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						prevButton.setEnabled(false);
						nextButton.setEnabled(false);
						songListIcon.setEnabled(true);
					}
					else if (sourceName.contains("Rhapsody")) {
						modeIcon.setEnabled(false);
						prevButton.setEnabled(false);
						playButton.setEnabled(true);
						nextButton.setEnabled(true);
						songListIcon.setEnabled(true);
						favoriteIcon.setEnabled(false);
					}	
					else if (sourceName.contains("Qobuz")) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(true);
						playButton.setEnabled(true);
						nextButton.setEnabled(true);
						favoriteIcon.setEnabled(false);
						songListIcon.setEnabled(true);
					}		
					else if (sourceName.contains("Deezer")) {
						modeIcon.setEnabled(true);
						prevButton.setEnabled(false);
						playButton.setEnabled(true);
						nextButton.setEnabled(true);
						modeIcon.setEnabled(true);
						favoriteIcon.setEnabled(false);
					}	
				}
				else
				{
					// Any unrecognized source type disables all six controls but keeps the seek
					// bar enabled from the reset above.
					modeIcon.setEnabled(false);
					prevButton.setEnabled(false);
					nextButton.setEnabled(false);
					playButton.setEnabled(false);
					favoriteIcon.setEnabled(false);
					songListIcon.setEnabled(false);
				}
			}
		}
		
		// Picks the source icon with the first matching test on the source name; only a blank name
		// consults the source type. For example an empty name with type BLUETOOTH gives the
		// Bluetooth icon, while a non-empty name matching nothing gives the DLNA icon.
		if(sourceIcon != null)
		{			
			String sourceName = pStatus.getSourceName();
			String sourceType = pStatus.getSourceType();
						
			// USB is only the starting value; every path below reassigns it.
			int resId = R.drawable.icon_source_type_usb;
			if (sourceIcon == null) {
				resId = R.drawable.icon_source_type_dlna;
			}else if(sourceName == null)
			{
				resId = R.drawable.icon_source_type_dlna;
			}
			else if (sourceName.contains("_RemoteLocal")) {
				resId = R.drawable.icon_source_type_phone;
			} else if (sourceName.contains("USBDiskQueue")) {
				resId = R.drawable.icon_source_type_usb;	
			} else if (sourceName.contains("MyFavouriteQueue")) {
				resId = R.drawable.icon_source_type_dlna;
			} else if (sourceName.equalsIgnoreCase("RadioNet")) {
				resId = R.drawable.sourcemanage_sourcehome_025_selected;
			} else if (sourceName.contains(org.teleal.cling.support.c.a.f.a_2.c)) {
				resId = R.drawable.sourcemanage_sourcehome_004_selected;
			} else if (sourceName.contains(org.teleal.cling.support.c.a.f.a_2.d)) {
				resId = R.drawable.sourcemanage_sourcehome_004_selected;
			}
			else if (sourceName.contains("TuneIn")) {
				resId = R.drawable.sourcemanage_sourcehome_006_selected;
			}
			else if (sourceName.contains("vTuner")) {
				resId = R.drawable.sourcemanage_sourcehome_018_selected;
			}
			else if (sourceName.contains("Douban")) {
				resId = R.drawable.sourcemanage_sourcehome_007_selected;
			}
			else if (sourceName.contains("Pandora")) {
				resId = R.drawable.sourcemanage_sourcehome_005_selected;
				if (sourceType != null && sourceType.toUpperCase().equals("ALEXA_PANDORA")) {
					resId = R.drawable.sourcemanage_sourcehome_pandora_026;
				}
			}
			else if (sourceName.contains("Ximalaya")) {
				resId = R.drawable.sourcemanage_sourcehome_009_selected;
			}
			else if (sourceName.toUpperCase().contains("SPOTIFY")) {
				resId = R.drawable.sourcemanage_sourcehome_010_selected;
			} 
			else if (org.teleal.cling.support.c.a.f.b.l(sourceName)) {
				resId = R.drawable.sourcemanage_sourcehome_012_selected;
			}
			else if (sourceName.contains("Qingtingfm")) {
				resId = R.drawable.sourcemanage_sourcehome_011_selected;
			}
			else if (sourceName.contains("QPLAY")) {
				resId = R.drawable.sourcemanage_sourcehome_012_selected;
			}
			else if (sourceName.contains("Tidal")) {
				resId = R.drawable.sourcemanage_sourcehome_013_selected;
			}
			else if (sourceName.contains("Rhapsody")) {
				resId = R.drawable.sourcemanage_sourcehome_016_selected;
			}
			else if (sourceName.contains("Qobuz")) {
				resId = R.drawable.sourcemanage_sourcehome_022_selected;
			}
			else if (sourceName.contains("Deezer")) {
				resId = R.drawable.sourcemanage_sourcehome_024_selected;
			}
			else if (sourceName.trim().length()==0) { 
				if (sourceType.equals("AIRPLAY")) {
					resId = R.drawable.icon_source_type_airplay;				
				} else if (sourceType.equals("BLUETOOTH")) {
					resId = R.drawable.icon_source_type_bt;		
				} else if (sourceType.equals("LINE-IN")) {
					resId = R.drawable.icon_source_type_line_in;
				} else if (sourceType.equals("SECORD_LINEIN")) {
					resId = R.drawable.sourcemanage_sourcehome_linein2_selected;
				} else if (sourceType.toUpperCase().equals("FM")) {
					resId = R.drawable.sourcemanage_sourcehome_radio_selected;
				} else if (sourceType.equals("SONGLIST-LOCAL_TF")) {
					resId = R.drawable.icon_source_type_usb;		
				}else if (sourceType.equals("OPTICAL")) {
					resId = R.drawable.icon_source_type_optical;					
				}else if (sourceType.toUpperCase().equals("UDISK")) {
					resId = R.drawable.icon_source_type_usb;	
				}
				else if(sourceType.toUpperCase().equals("SPOTIFY")){
					resId = R.drawable.sourcemanage_sourcehome_010_selected;
				}
				else if (org.teleal.cling.support.c.a.f.b.m(sourceType)) {
					resId = R.drawable.icon_source_type_alirpc;
				}
				else if(sourceType.toUpperCase().equals("ALEXA_PANDORA")){
					resId = R.drawable.sourcemanage_sourcehome_pandora_026;
				}else{
					resId = R.drawable.icon_source_type_dlna;
				}
			}
			else
			{
				resId = R.drawable.icon_source_type_dlna;
			}
			
			// Both branches apply the same drawing: a tinted copy in the primary color when
			// tinting is on, otherwise the raw resource.
			if (resId != R.drawable.icon_source_type_dlna) {
				if(AppConfig.TINT_ENABLED) {
					Drawable d2 = DrawableTintUtil.tint(WAApplication.instance.getResources().getDrawable(resId));
					DrawableCompat.setTint(d2, ThemeColors.PRIMARY_COLOR);
					sourceIcon.setImageDrawable(d2);
				}else {
					sourceIcon.setImageResource(resId);
				}				
			}else {
				if(AppConfig.TINT_ENABLED) {
					Drawable d2 = DrawableTintUtil.tint(WAApplication.instance.getResources().getDrawable(resId));
					DrawableCompat.setTint(d2, ThemeColors.PRIMARY_COLOR);
					sourceIcon.setImageDrawable(d2);
				}else {
					sourceIcon.setImageResource(resId);
				}
			}
		}				
		
		// The play button is updated after the enablement block, so for disabled sources its image
		// still follows the play state.
		updatePlayButton(pStatus.getPlayState());				
		// For these sources the seek bar is disabled even after the enablement block set it.
		if (pStatus.isAlexaOrPandora()) {
			seekTime.setEnabled(false);
		}
		
		// Alexa always reloads the cover; other sources only when the track changed
		boolean isCoverDirty = pStatus.isAlexaOrPandora();
		// For other sources the cover is reloaded only when title, album or track id changed since
		// the last refresh.
		if(!pStatus.isAlexaOrPandora())
		{
			// With no title, artist or album the cover is reset through a posted runnable and
			// lastTrackInfo is cleared, so isCoverDirty stays false and no new load starts.
			if (TextUtils.isEmpty(pStatus.currentSong.title)
					&& TextUtils.isEmpty(pStatus.currentSong.artist)
					&& TextUtils.isEmpty(pStatus.currentSong.album)) {
				
				if(lastTrackInfo != null)
				{
					lastTrackInfo = null;
				}
				
				// Posted rather than run directly, so the reset follows any work already queued on
				// the handler.
				handler.post(new ResetCoverRunnable(this));
			} else {
				// A fresh lastTrackInfo copy or a field mismatch counts as changed; a null current
				// song counts as unchanged, so no cover load is attempted for it.
				boolean equalInfo = false;
				SongItem item = pStatus.currentSong;
				if (item == null) {
					equalInfo = true;
				} else if(lastTrackInfo == null) {
					equalInfo = false;
					lastTrackInfo = new SongItem();
					lastTrackInfo.copyFrom(item);
				} else if (lastTrackInfo.title.equals(item.title)
						&& lastTrackInfo.album.equals(item.album)
						&& lastTrackInfo.trackId.equals(item.trackId)) {
					equalInfo = true;
				} else {
					lastTrackInfo.copyFrom(item);
					equalInfo = false;
				}
				if(!equalInfo)
				{
					isCoverDirty = true;
				}
			}
		}
		
		// A second filter on the URL: a changed track whose cover URL equals lastCoverUrl triggers
		// no load, while a null URL always does.
		if (isCoverDirty) {
			final String coverUrl = pStatus.currentSong.coverUrl;
			if(coverUrl == null || !coverUrl.equals(lastCoverUrl))
			{
				lastCoverUrl = coverUrl;
				ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions)
						.crossFade()
						.centerCrop()
						.placeholder(Integer.valueOf(R.drawable.audioplay_playhome_001))
						.error(Integer.valueOf(R.drawable.audioplay_playhome_001))
						.diskCacheStrategy(CacheMode.SOURCE)
						.build();
                		
				final ImageView imageView;
				// The cover goes to middleImage when isSpotify is true, matching showSpotifyLayout
				// which shows only middleImage; otherwise it goes to the circular cover.
				if (isSpotify()) {
					imageView = middleImage;
				} else {
					imageView = circleImage;
				}
				
				// The callback receives the URL and the target view, so the result can be matched
				// to the request that produced it.
				ImageLoader.loadWithCallback(getActivity().getApplicationContext(), coverUrl, options, new CoverLoadCallback(this, coverUrl, imageView));
			}
		}
		
		// Favorite state has three paths: a flag on online song info, an asynchronous
		// FavoriteStateTask, or a local FavoriteManager lookup.
		String sourceName = pStatus.getSourceName();
		if(org.teleal.cling.support.c.a.f.b.i(sourceName))
		{
			if(pStatus.currentSong instanceof OnlineSongInfo)
			{
				OnlineSongInfo item = (OnlineSongInfo) pStatus.currentSong;
				if(favoriteIcon.isEnabled())
				{
					// Only trimmed "1" or "0" change the icon; any other flag leaves it as it was.
					String favoriteFlag = item.favoriteFlag;
					if(favoriteFlag.trim().equals("1"))
					{
						setFavorite(1);
					}else if(favoriteFlag.trim().equals("0"))
					{
						setFavorite(0);
					}
				}else
				{
					setFavorite(-1);
				}
			}
		}
		else if(org.teleal.cling.support.c.a.f.b.d(sourceName))
		{
			// Looked up on AsyncExecutor; the fragment is handed to the task with the song id, so
			// the icon is set when the task completes.
			final long songId = pStatus.currentSong.id;
			AsyncExecutor.instance.execute(new FavoriteStateTask(this, songId));			
		}
		else{
			// The queue name is written into the current song before the lookup, so favorites are
			// matched within that queue; this changes the shared status object.
			String playListId = pStatus.getQueueName();
			SongItem songItem = pStatus.currentSong;
			songItem.queueName = playListId;
			boolean isfav = false;
			// Names passing b.c use the separate TuneIn favorite store, as toggleTuneInFavorite
			// does when adding.
			if(org.teleal.cling.support.c.a.f.b.c(sourceName))
			{
				isfav = favoriteManager.isTuneInFavorite(songItem);
			}
			else
			{					
				isfav = favoriteManager.isFavorite(songItem);
			}
			// A disabled favorite control shows the neutral icon (-1) whatever the stored state
			// is.
			if(favoriteIcon.isEnabled())
			{
				if(isfav)
				{
					setFavorite(1);
				}else
				{
					setFavorite(0);
				}
			}
			else
			{
				setFavorite(-1);
			}
		}
		
		// Mode values differ by layout: the isSpotify layout uses 0, 2, 3 and 4, the normal layout
		// uses 0, 1 and 2.
		if (isSpotify()) {
			if(modeIcon != null)
			{
				int mode = pStatus.getPlayMode();
				switch (mode) {
				case 0:
					setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtlooplist, 0);
					break;
				case 2:
					setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtloopshufflelist, 2);
					break;
				case 3:
					setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtshuffle, 3);
					break;
				case 4:
					setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtloopsingle_x, 4);
					break;
				// An unknown mode is written back as 0 in the status, so later reads such as
				// switchPlayModeForward start from 0.
				default:
					pStatus.setPlayMode(0);
					setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtlooplist, 0);									 
					break;
				}
			}
			showSpotifyLayout();
		}
		else{
			// Normal layout icons: 0 list loop, 1 single loop, 2 shuffle.
			if(modeIcon != null)
			{
				int mode = pStatus.getPlayMode();
				switch (mode) {
				case 0:
					setModeBackground(R.drawable.select_icon_playtrl_cvtlooplist);
					break;
				case 1:
					setModeBackground(R.drawable.select_icon_playtrl_cvtloopsingle);
					break;
				case 2:
					setModeBackground(R.drawable.select_icon_playtrl_cvtshuffle);
					break;
				// Mode 3 is shown as shuffle and stored back as 2, e.g. a status at 3 displays
				// shuffle and reads 2 afterwards.
				case 3:
					pStatus.setPlayMode(2);
					setModeBackground(R.drawable.select_icon_playtrl_cvtshuffle);
					break;
				default:
					pStatus.setPlayMode(0);
					setModeBackground(R.drawable.select_icon_playtrl_cvtlooplist);									 
					break;
				}
			}
			showNormalLayout();
		}
		// Applied last so it overrides the visibility set in updateSongInfo.
		if(AppFlags.HIDE_FAVORITE_ICON) {
			favoriteIcon.setVisibility(View.INVISIBLE);
		}
	}

	
	/**
	 * Chooses between device title and mode button in the play-home style, otherwise sets the
	 * title and, for a Qobuz-named source, a quality label.
	 */
	final void updateTitleAndQuality() {
		if(titleText != null) {
			// In this style the play-mode button takes the title's place whenever the device has
			// feature bit 1 or 2 or belongs to a named group.
			if(AppFlags.PLAY_HOME_STYLE) {
				if(playModeButton != null) {
					DeviceInfo deviceItem = WAApplication.instance.currentDevice;
					if (deviceItem == null) {
						titleText.setText("");
						titleText.setVisibility(View.VISIBLE);
						playModeButton.setVisibility(View.GONE);
						return;
					}
					if(deviceItem.detail == null) {
						return;
					}
					int featureA = deviceItem.detail.featureA;
					int featureB = deviceItem.detail.featureB;
					int featureC = deviceItem.detail.featureC;
					// FeatureBits takes the three words in C, B, A order, reverse from how they
					// are read above.
					FeatureBits bits = new FeatureBits(featureC, featureB, featureA);
					// The title is shown only when both checks fail and groupName is empty, e.g. a
					// standalone device without either feature.
					if(!FeatureChecker.check(bits, 1) && !FeatureChecker.check(bits, 2) && TextUtils.isEmpty(deviceItem.groupName)) {
						titleText.setVisibility(View.VISIBLE);
						playModeButton.setVisibility(View.GONE);
						updateTitle();
					}else {
						titleText.setVisibility(View.GONE);
						playModeButton.setVisibility(View.VISIBLE);
					}
				}
			}else {
				// The quality label is shown only for sources whose name contains Qobuz; quality
				// values 1 to 4 pick a string, and other values keep the previous text while the
				// label is visible.
				updateTitle();
				if(qualityText != null) {
					PlayStatus pStatus = null;
					DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
					if (deviceInfo != null) {					
						pStatus = deviceInfo.playStatus;
					}
					if(pStatus.getSourceName().contains("Qobuz")) {
						qualityText.setVisibility(View.VISIBLE);
						int quality = pStatus.currentSong.quality;
						// 1 maps to the 320 kbps label, 2 to CD 16-bit/44 kHz, 3 and 4 to the
						// 24-bit high-resolution labels.
						switch (quality) {
						case 1:
							qualityText.setText(resources.getString(R.string.mp3_320kbps));
							break;
						case 2:
							qualityText.setText(resources.getString(R.string.cd_16_bits_44kHZ));
							break;
						case 3:
							qualityText.setText(resources.getString(R.string.hires_24_bits_to_96));
							break;
						case 4:
							qualityText.setText(resources.getString(R.string.hires_24_bits_to_192));
							break;
						default:
							break;
						}
					}else {
						qualityText.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	
	/**
	 * Observer callback from EventBus: maps each PlayerEvent type to a runnable posted on the
	 * handler, so widget work happens on the handler's thread, not the caller's. Cover blur events
	 * are ignored, other data is ignored, and unlisted types trigger a full refresh.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (handler == null) {
			return;
		}
		PlayStatus pStatus = null;
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		if (deviceInfo != null) {					
			pStatus = deviceInfo.playStatus;
		}
		if (pStatus == null) {
			Log.e("vfrag", "deviceInfoExt==>null ");
			return;
		}
		// Each runnable receives the status read here; a later device switch does not change what
		// a queued runnable uses.
		if (data instanceof PlayerEvent) {
			PlayerEventType type = ((PlayerEvent) data).getType();
			if (type.equals(PlayerEventType.TYPE_UPDATE_ALBUMINFO)) {
				handler.post(new AlbumInfoUpdateRunnable(this, pStatus));
			} else if (type.equals(PlayerEventType.TYPE_UPDATE_SEEKTIME)) {
				handler.post(new SeekTimeUpdateRunnable(this, pStatus));
			} else if (type.equals(PlayerEventType.TYPE_UPDATE_PLAYSTATUS)) {
				handler.post(new PlayStatusUpdateRunnable(this, pStatus));
			} else if (type.equals(PlayerEventType.TYPE_UPDATE_VOLUME)) {
				// Volume events only move the volume bar through VolumeProgressRunnable, without a
				// full refresh.
				handler.post(new VolumeProgressRunnable(this, pStatus));
			} else if (type.equals(PlayerEventType.TYPE_UPDATE_COVER_COMMON_BLURBG)) {
			} else if(type.equals(PlayerEventType.TYPE_UPDATE_ALIAS))
			{
				handler.post(new AliasUpdateRunnable(this));
			}
			else {
				// Unlisted event types fall back to RefreshAllRunnable, the same refresh
				// setUserVisibleHint schedules.
				handler.post(new RefreshAllRunnable(this));
			}
		}
	}
	
	// keeps the volume bubble open while it was touched within the last 6 seconds
	static void hideBubbleIfIdle(PlayControlFragment2 fragment) {
		// Compares now with lastVolumeTouchTime; for example a touch 2500 ms ago gives 2500 <
		// 6000, so a message flagged CHANGE_VOLUME_MESSAGE is sent 10 ms later, while a touch 7000
		// ms ago clears the bubbles at once.
		fragment.volumeTouchCheckTime = System.currentTimeMillis();
		if (fragment.volumeTouchCheckTime - fragment.lastVolumeTouchTime < 6000) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putBoolean(CHANGE_VOLUME_MESSAGE, true);
			message.setData(bundle);
			// A new Message is built each time; setData carries the flag bundle for the handler to
			// read.
			fragment.handler.sendMessageDelayed(message, 10);
		} else {
			// Same steps as hideBubble, repeated here for the static path.
			if (fragment.bubbleContainer != null) {
				fragment.bubbleContainer.removeAllViews();
			}
			if (fragment.bubbleVolContainer != null && fragment.bubbleVolContainer.isShown()) {
				if (fragment.moreIcon != null) {
					fragment.moreIcon.setEnabled(true);
				}
				fragment.bubbleVolContainer.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Sets one device's volume through the route its role needs, then updates the stored status,
	 * broadcasts "volume update " and posts a VolumeChangeEvent for that uuid; a null device does
	 * nothing.
	 */
	static void setDeviceVolume(DeviceInfo device, int volume) {
		if (device != null) {
			String uuid = device.uuid;
			// A master is set directly through its DLNA service; without a service only the final
			// status update and notifications happen.
			if (device.role.equals("master")) {
				DeviceService listener = DlnaManager.getInstance().getService(uuid);
				if (listener != null) {
					device.playStatus.setVolume(volume);
					listener.setVolume(volume);
				}
			} else if (device.role.equals("slave")) {
				// When slave volume is locked, the change is sent through the master with
				// ActionUtil.setSlaveVolume instead of the slave's own service.
				if (!WAApplication.instance.slaveVolumeLocked) {
					DeviceService listener = DlnaManager.getInstance().getService(uuid);
					if (listener != null) {
						device.playStatus.setVolume(volume);
						listener.setVolume(volume);
					}
				} else {
					// The master is found by masterUuid in DeviceManager2; with no master found
					// the command is not sent.
					DeviceInfo master = DeviceManager2.getInstance().getDevice(device.masterUuid);
					if (master != null) {
						device.playStatus.setVolume(volume);
						ActionUtil.setSlaveVolume(master, device, volume);
					}
				}
				// DeviceManager may hold its own record of the slave, so its status is updated too
				// to keep both lists in step.
				DeviceInfo slave = DeviceManager.getInstance().getDevice(device.uuid);
				if (slave != null) {
					slave.playStatus.setVolume(volume);
				}
			}
			// Runs for every non-null device, whatever its role, so the local value changes even
			// when no command was sent.
			device.playStatus.setVolume(volume);
			// The action string ends with a space and matches the filter in onResume exactly;
			// trimming either side would stop delivery.
			WAApplication.instance.sendBroadcast(new Intent("volume update "));
			VolumeChangeEvent event = new VolumeChangeEvent();
			event.deviceUuid = device.uuid;
			VolumeEventCenter.getInstance().post(event);
		}
	}
	
	/**
	 * Shows or hides the volume box by moving the header: showing sets topMargin to minus the box
	 * height and bottomMargin to plus it, e.g. a 120 px box gives -120 and 120; hiding sets both
	 * back to 0.
	 */
	static void toggleVolumeBar(PlayControlFragment2 fragment) {
		fragment.handler.removeCallbacks(fragment.hideVolumeRunnable);
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) fragment.headerLayout.getLayoutParams();
		// Collapsed means the box is currently open, so this branch closes it.
		if (fragment.headerCollapsed) {
			fragment.handler.removeCallbacks(fragment.hideVolumeRunnable);
			rParams.topMargin = 0;
			rParams.bottomMargin = -rParams.topMargin;
			fragment.volumeBox.setVisibility(View.INVISIBLE);
		} else {
			// Reads the box's measured height, which is 0 before the first layout, giving no shift
			// on that pass.
			rParams.topMargin = -fragment.volumeBox.getHeight();
			rParams.bottomMargin = -rParams.topMargin;
			fragment.volumeBox.setVisibility(View.VISIBLE);
			fragment.handler.removeCallbacks(fragment.hideVolumeRunnable);
			// Auto-hide after 6000 ms; the earlier removeCallbacks keeps only one pending hide.
			fragment.handler.postDelayed(fragment.hideVolumeRunnable, 6000);
		}
		fragment.headerLayout.setLayoutParams(rParams);
		fragment.headerCollapsed = !fragment.headerCollapsed;
	}
	
	/**
	 * Applies a volume to the current device's group: a master copies it to each slave's status
	 * with a posted SlaveVolumeRunnable, then sets its own; a non-master sets only itself and only
	 * when slave volume is not locked.
	 */
	static void setGroupVolume(PlayControlFragment2 fragment, int volume) {
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		if (deviceInfo != null) {
			DeviceService pInterface = WAApplication.instance.getListener();
			// Slaves are updated first, each through its own runnable, and the master's own
			// command goes last.
			if (deviceInfo.role.equals("master")) {
				for (DeviceInfo slave : DeviceManager.getInstance().getSlaves(deviceInfo.uuid)) {
					slave.playStatus.setVolume(volume);
					fragment.handler.post(new SlaveVolumeRunnable(fragment, deviceInfo, slave, volume));
				}
				deviceInfo.playStatus.setVolume(volume);
				if (pInterface != null) {
					pInterface.setVolume(volume);
				}
			} else if (!WAApplication.instance.slaveVolumeLocked) {
				deviceInfo.playStatus.setVolume(volume);
				if (pInterface != null) {
					pInterface.setVolume(volume);
				}
			}
		}
	}
	
	/**
	 * Null when no device is selected; callers must check before use.
	 */
	static PlayStatus getCurrentPlayStatus() {
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		return deviceInfo != null ? deviceInfo.playStatus : null;
	}
	
	/**
	 * Offers the premium subscription prompt when an activity is attached; buttons are handled by
	 * SubscribeDialogListener.
	 */
	static void showSubscribeDialog(PlayControlFragment2 fragment) {
		if (fragment.getActivity() != null) {
			TipsDialog dialog = new TipsDialog(fragment.getActivity(), R.style.CustomDialog);
			// The dialog is shown before its views are configured, so titleView and the buttons
			// exist when written to.
			dialog.show();
			dialog.titleView.setSingleLine(false);
			dialog.setTitleText(fragment.getString(R.string.subscribe_to_premium_to_get_unlimited_skip));
			dialog.setMessage("");
			String cancelText = fragment.getString(R.string.cancel);
			dialog.cancelButton.setText(cancelText);
			String subscribeText = fragment.getString(R.string.subscribe);
			dialog.confirmButton.setText(subscribeText);
			dialog.showCancelButton(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnButtonClickListener(new SubscribeDialogListener(fragment, dialog));
		}
	}
	
	/**
	 * Adds the song to local favorites and marks the icon, or, when already a favorite, asks for
	 * confirmation before removal.
	 */
	static void toggleFavorite(PlayControlFragment2 fragment, String sourceName, SongItem songItem) {
		if (!fragment.favoriteManager.isFavorite(songItem)) {
			fragment.favoriteManager.addFavorite(songItem);
			WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_ok));
			fragment.setFavorite(1);
		} else {
			fragment.showRemoveFavoriteDialog(sourceName, songItem, 0);
		}
	}
	
	/**
	 * Sends a like rating for the track while a progress dialog is shown; LikeSongCallback handles
	 * the reply.
	 */
	static void likeSong(PlayControlFragment2 fragment, OnlineSongInfo songInfo) {
		SongRatingAction request = new SongRatingAction();
		WAApplication.instance.showProgressDialog(fragment.getActivity(), true,
				fragment.getActivity().getString(R.string.pleasewait));
		// A 30000 ms timeout runnable is posted before the request so it is pending even when the
		// reply comes quickly.
		fragment.handler.postDelayed(new LikeTimeoutRunnable(fragment), 30000);
		request.rate(songInfo.trackId, "like_song", new LikeSongCallback(fragment));
	}
	
	/**
	 * Same flow as toggleFavorite but against the TuneIn favorite store.
	 */
	static void toggleTuneInFavorite(PlayControlFragment2 fragment, String sourceName, SongItem songItem) {
		if (!fragment.favoriteManager.isTuneInFavorite(songItem)) {
			fragment.favoriteManager.addTuneInFavorite(songItem);
			WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_ok));
			fragment.setFavorite(1);
		} else {
			fragment.showRemoveFavoriteDialog(sourceName, songItem, 0);
		}
	}
	
	/**
	 * Runs SourceFavoriteTask on AsyncExecutor with the song id and source name.
	 */
	static void runSourceFavoriteTask(PlayControlFragment2 fragment, String sourceName, long songId) {
		AsyncExecutor.instance.execute(new SourceFavoriteTask(fragment, songId, sourceName));
	}
	
	/**
	 * Runs SongFavoriteTask on AsyncExecutor for the given song id.
	 */
	static void runSongFavoriteTask(PlayControlFragment2 fragment, long songId) {
		AsyncExecutor.instance.execute(new SongFavoriteTask(fragment, songId));
	}
	
	/**
	 * Posts a StateUpdateRunnable carrying the state; nothing happens when the handler is null.
	 */
	static void postStateUpdate(PlayControlFragment2 fragment, boolean state) {
		if (fragment.handler != null) {
			fragment.handler.post(new StateUpdateRunnable(fragment, state));
		}
	}
	
	/**
	 * Removes a favorite by source: rating unlike, TuneIn store, asynchronous task, or local
	 * FavoriteManager; each early path returns so only the local path shows the toast here.
	 */
	static void removeFavorite(PlayControlFragment2 fragment, String sourceName, SongItem songItem, long songId) {
		// When b.a passes the name-specific checks are skipped and the local store is used.
		if (!org.teleal.cling.support.c.a.f.b.a(sourceName)) {
			if (org.teleal.cling.support.c.a.f.b.i(sourceName)) {
				OnlineSongInfo songInfo = (OnlineSongInfo) songItem;
				SongRatingAction request = new SongRatingAction();
				WAApplication.instance.showProgressDialog(fragment.getActivity(), true,
						fragment.getActivity().getString(R.string.pleasewait));
				// Same 30000 ms timeout and progress dialog as likeSong, with UnlikeSongCallback
				// handling the reply.
				fragment.handler.postDelayed(new LikeTimeoutRunnable(fragment), 30000);
				request.rate(songInfo.trackId, "unlike_song", new UnlikeSongCallback(fragment));
				return;
			}
			if (org.teleal.cling.support.c.a.f.b.c(sourceName)) {
				fragment.favoriteManager.removeTuneInFavorite(songItem);
				WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_none));
				fragment.setFavorite(0);
				return;
			}
			if (org.teleal.cling.support.c.a.f.b.d(sourceName)) {
				AsyncExecutor.instance.execute(new FavoriteRemoveTask(fragment, songId));
				return;
			}
		}
		// Reached for names passing b.a or matching none of the three checks.
		fragment.favoriteManager.removeFavorite(songItem);
		WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_none));
		fragment.setFavorite(0);
	}
	
	/**
	 * Copies the status volume into the volume bar when it exists.
	 */
	static void updateVolumeProgress(PlayControlFragment2 fragment, PlayStatus pStatus) {
		if (fragment.volumeSeekBar != null) {
			fragment.volumeSeekBar.setProgress(pStatus.getVolume());
		}
	}
	
	/**
	 * Skipped when there is no target view or the fragment is detached, so no runnable touches a
	 * view that is not on screen.
	 */
	static void postCoverBitmap(PlayControlFragment2 fragment, Bitmap bitmap, ImageView imageView) {
		if (imageView != null && fragment.getActivity() != null) {
			fragment.handler.post(new CoverBitmapRunnable(fragment, bitmap, imageView));
		}
	}
	
	/**
	 * The bitmap is posted to the handler and also passed to setBitmap right away, before the
	 * runnable runs.
	 */
	static void postBlurBitmap(PlayControlFragment2 fragment, Bitmap bitmap) {
		if (fragment.handler != null) {
			fragment.handler.post(new BlurBitmapRunnable(fragment, bitmap));
			setBitmap(bitmap);
		}
	}
	
	/**
	 * Reconciles tick and total with what is displayed, then writes time texts, bar maximums and
	 * positions.
	 */
	private void updateTimeProgress(PlayStatus pStatus)
	{
		if (timeTotal == null || timeTick == null || seekTime == null)
			return;
		long tickTime = pStatus.getTickTime();
		long totalTime = pStatus.getTotalTime();
		
		String strTick = timeTick.getText().toString();
		String strTotal = timeTotal.getText().toString();
		
		// Equal tick and total: if the displayed texts already match, both go to 0; otherwise the
		// displayed tick is parsed and kept when at least 2 below total, e.g. parsed 90 with total
		// 200 stores 90 in the status.
		if (tickTime == totalTime) {			
			if (strTick.trim().equals(strTotal.trim())) {
				tickTime = 0;
				totalTime = 0;
			} else {
				tickTime = TimeFormat.parseTime(strTick);				
				// A parsed value within one unit of the total, such as 199 of 200, is treated as
				// finished and both reset to 0.
				if (tickTime + 1 < totalTime) {
					pStatus.setTickTime(tickTime);
				} else {
					tickTime = 0;
					totalTime = 0;
				}
			}
		}
		
		// A tick beyond the total cannot be drawn, so both reset to 0 and the bar shows empty.
		if (tickTime > totalTime) {
			totalTime = 0;
			tickTime = 0;
		}
		
		// A disabled bar clears both texts and returns, except for the sources that updateUIAll
		// disables on purpose, which keep showing times.
		if (seekTime.isEnabled() == false) {
			if(pStatus.isAlexaOrPandora())
			{
				// Return values are discarded; the values from the status are shown unchanged.
				TimeFormat.parseTime(strTick);
				TimeFormat.parseTime(strTotal);
			}else {
				timeTotal.setText("");
				timeTick.setText("");
				return;
			}
		}
		
		// The maximum is set before the progress so the later position is not clamped to the old
		// maximum.
		timeTotal.setText(TimeFormat.formatTotal(totalTime));
		seekTime.setMax((int) (totalTime));
		
		if (progressNoDrag != null) {
			progressNoDrag.setMax((int) totalTime);
		}
		
		timeTick.setText(TimeFormat.formatTime(tickTime));
		if (seekTimeEnabled) {
			int progress = seekTime.getProgress();
			// If the bar is already 1 or 2 ahead of the reported tick it is left alone, e.g. bar
			// 52 with tick 51; a gap outside that, such as bar 40 with tick 51, moves both bars to
			// 51.
			int gap = (int) (progress - tickTime);
			if (gap > 0 && gap <= 2) {
				
			} else {
				seekTime.setProgress((int) (tickTime));
				if (progressNoDrag != null) {
					progressNoDrag.setProgress((int) (tickTime));
				}
			}
		}
	}	
	
	/**
	 * Static wrapper giving code outside instance methods access to the private
	 * updateTimeProgress.
	 */
	static void callUpdateTimeProgress(PlayControlFragment2 fragment, PlayStatus pStatus) {
		fragment.updateTimeProgress(pStatus);
	}
	
	/**
	 * Static wrapper for the private updatePlayButton.
	 */
	static void callUpdatePlayButton(PlayControlFragment2 fragment, String playStatus) {
		fragment.updatePlayButton(playStatus);
	}
	
	/**
	 * Cancels the pending auto-hide and, only when the box is open, restores the header margins to
	 * 0 and hides the box.
	 */
	final void hideVolumeBar() {
		handler.removeCallbacks(hideVolumeRunnable);
		
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
		if(headerCollapsed)
		{
			rParams.topMargin = 0;
			rParams.bottomMargin = -rParams.topMargin;
			headerLayout.setLayoutParams(rParams);
			headerCollapsed = false;
			
			volumeBox.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Clears the bubble container and, when the volume bubble is visible, hides it and re-enables
	 * moreIcon.
	 */
	public final void hideBubble(){
		
		if(bubbleContainer != null)
		{
			bubbleContainer.removeAllViews();
		}
		
		if(bubbleVolContainer != null && bubbleVolContainer.isShown())
		{
			if(moreIcon != null)
			{
				moreIcon.setEnabled(true);
			}
			bubbleVolContainer.setVisibility(View.GONE);		
		}
	}
	
	/**
	 * Title falls back from device name to SSID to empty text; with no device it is empty.
	 */
	private void updateTitle() {
		
		if(titleText != null)
		{
			DeviceInfo deviceItem = WAApplication.instance.currentDevice;
	        if (deviceItem != null) 
	        {
				String title = deviceItem.name;
				
	    		// A name of only spaces counts as empty and uses the SSID, for example a blank
	    		// name with an SSID shows the SSID.
	    		if (title.trim().length() == 0) 
	    		{
					title = deviceItem.ssid;
					if(title.trim().length() == 0)
					{
						titleText.setText("");					
					}
					else
					{
						titleText.setText(title);
					}
				}
				else 
				{
					titleText.setText(title);
				}			
			} 
	        else
	        {
				titleText.setText("");
			}
		}
	}
	
	/**
	 * Writes song title, artist and album and sets visibility of the source, favorite and
	 * song-list icons.
	 */
	private void updateSongInfo(PlayStatus pStatus)
	{
		if(songNameText != null)
		{
			String songName = pStatus.currentSong.title;
			if (TextUtils.isEmpty(songName)) 
			{
				songNameText.setText("");
			} else 
			{
				songNameText.setText(songName);
			}
			
			// The three icons hide only when the source name is blank and the type is blank,
			// UNKNOWN or NONE; any named source shows them.
			if (StringUtils.isBlank(pStatus.getSourceName())
			&& (StringUtils.isBlank(pStatus.getSourceType()) || pStatus.getSourceType().equals("UNKNOWN") || pStatus.getSourceType().equals("NONE"))) 
			{
				sourceIcon.setVisibility(View.INVISIBLE);
				favoriteIcon.setVisibility(View.INVISIBLE);
				songListIcon.setVisibility(View.INVISIBLE);
			} 
			else 
			{
				sourceIcon.setVisibility(View.VISIBLE);
				favoriteIcon.setVisibility(View.VISIBLE);
				songListIcon.setVisibility(View.VISIBLE);
			}
		}
		
		String sourceName = pStatus.getSourceName();		
		String singerName = pStatus.currentSong.artist;
		
		// For names passing b.c under a Chinese locale, the artist line shows a fixed localized
		// string instead of the artist.
		if(org.teleal.cling.support.c.a.f.b.c(sourceName) && LocaleUtils.isChineseLocale())
		{
			singerName = getString(R.string.title_tune);
		}
		
		if(singerNameText != null)
		{
			singerNameText.setText(singerName);
		}
	
		if (albumText != null) {
			albumText.setText(pStatus.currentSong.album);
		}
		
	}
	
	/**
	 * Static wrapper for the private updateSongInfo.
	 */
	static void callUpdateSongInfo(PlayControlFragment2 fragment, PlayStatus pStatus) {
		fragment.updateSongInfo(pStatus);
	}
	
	/**
	 * Maps 1 to the filled icon, 0 to the outline icon and -1 to the neutral icon; any other value
	 * leaves the icon unchanged.
	 */
	public final void setFavorite(int favoriteState)
	{
		switch(favoriteState)
		{
		case 1:
			setFavoriteIcon(R.drawable.icon_favorite_p, 1);
			break;
		case 0:
			setFavoriteIcon(R.drawable.icon_favorite_f, 0);
			break;
		case -1:
			setFavoriteIcon(R.drawable.icon_favorite_none, -1);
			break;
		}
	}
	
	/**
	 * Draws the favorite icon; with favorite tinting on, state 0 gets the primary color and state
	 * 1 the accent color, while -1 is always the untinted resource.
	 */
	final void setFavoriteIcon(int resId, int favoriteState)
	{
		Drawable d;
		if (resId > 0) 
		{
			switch(favoriteState)
			{
			case 0:
				if (AppConfig.TINT_FAVORITE_ENABLED) 
				{
					d = resources.getDrawable(resId);
					if(d != null){
						d = DrawableTintUtil.tint(d);
						if(d != null){
							DrawableCompat.setTint(d, ThemeColors.PRIMARY_COLOR);
							favoriteIcon.setImageDrawable(d);
						}
					}
				}else {
					favoriteIcon.setImageResource(resId);
				}
				break;
			case 1:
				if (AppConfig.TINT_FAVORITE_ENABLED) 
				{
					d = resources.getDrawable(resId);
					if(d != null){
						d = DrawableTintUtil.tint(d);
						if(d != null){
							DrawableCompat.setTint(d, ThemeColors.ACCENT_COLOR);
							favoriteIcon.setImageDrawable(d);
						}
					}
				}
				else 
				{
					favoriteIcon.setImageResource(resId);
				}
				break;
			// The neutral icon is never tinted, so it keeps the same look in both theme modes.
			case -1:
				favoriteIcon.setImageResource(resId);
				break;
			}
		}
	}
	
	/**
	 * Shows a confirmation dialog whose confirm listener gets the source name, song and
	 * vtunerFavorite value needed to remove the favorite.
	 */
	void showRemoveFavoriteDialog(final String sourceName, 
			final SongItem songItem,
			final long vtunerFavorite) {
		FavoriteDialog dialog = new FavoriteDialog(getContext());
		dialog.setMessage(WAApplication.instance.getString(R.string.remove_favorite_notice));
		dialog.setMessageColor(WAApplication.instance.getResources().getColor(R.color.black));
		dialog.setButtonTexts(WAApplication.instance.getString(R.string.global_cancel),WAApplication.instance.getString(R.string.global_confirm));
		dialog.listener = new RemoveFavoriteConfirmListener(this, dialog, sourceName, songItem, vtunerFavorite);
		dialog.show();
	}
	
	/**
	 * Steps the mode forward: 0 to 2 for isSpotify or to 3 otherwise, 2 to 3, 3 to 4, 4 to 0;
	 * other values are sent unchanged. The mode is sent to the device and stored locally;
	 * synchronized so two taps do not interleave.
	 */
	final synchronized void switchPlayModeForward() {
		int mode = 4;
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		if (deviceInfo != null) {	
			deviceInfo.playStatus.lock.refresh();
			PlayStatus pStatus = deviceInfo.playStatus;
			int currentMode = pStatus.getPlayMode();
			// Starts from 4 so the 3 case, which does not assign mode, still sends 4.
			switch (currentMode) {
			case 0:
				if(isSpotify()) {
					setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtloopshufflelist, 2);
					mode = 2;	
				}else {
					setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtshuffle, 3);
					mode = 3;				
				}
				break;
			case 2:
				setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtshuffle, 3);
				mode = 3;
				break;
			// Example: mode 3 shows the single-loop icon and sends 4.
			case 3:
				setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtloopsingle_x, 4);
				break;
			case 4:
				setModeBackgroundWithState(R.drawable.select_icon_playtrl_cvtlooplist, 0);
				mode = 0;
				break;
			// Unknown modes keep the icon and resend the current value.
			default:
				mode = currentMode;
				break;
			}
			
			Log.i("PLAY_MODE", "playMode: " + mode);
			
			DeviceInfo deviceInfo2 = WAApplication.instance.currentDevice;
			if(deviceInfo2 != null)
			{
				// Refreshed again right before sending, after the icon change above.
				deviceInfo2.playStatus.lock.refresh();
				DeviceService pInterface = WAApplication.instance.getListener();
				pInterface.setPlayMode(mode);
				pStatus.setPlayMode(mode);
			}
		}
	}
	
	/**
	 * Cycles the normal layout modes as 0 to 2, 2 to 1, 1 to 0 with matching icons; any other mode
	 * is resent unchanged.
	 */
	final synchronized void switchPlayModeBack() {
		DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
		if (deviceInfo != null) {	
			PlayStatus pStatus = deviceInfo.playStatus;
			deviceInfo.playStatus.lock.refresh();
			int mode = pStatus.getPlayMode();
			// Example: shuffle (2) becomes single loop (1), and a later call goes to list loop
			// (0).
			switch (mode) {
			case 0:
				mode = 2;
				setModeBackground(R.drawable.select_icon_playtrl_cvtshuffle);
				break;
			case 1:
				mode = 0;
				setModeBackground(R.drawable.select_icon_playtrl_cvtlooplist);
				break;
			case 2:
				mode = 1;
				setModeBackground(R.drawable.select_icon_playtrl_cvtloopsingle);
				break;
			default:

				break;
			}

			DeviceInfo deviceInfo2 = WAApplication.instance.currentDevice;
			if(deviceInfo2 != null)
			{
				deviceInfo2.playStatus.lock.refresh();
				DeviceService pInterface = WAApplication.instance.getListener();
				pInterface.setPlayMode(mode);
				pStatus.setPlayMode(mode);
			}
		}
	}
	
	/**
	 * Draws a mode icon, tinted with the highlight and secondary colors when tinting is on; ids of
	 * 0 or less are ignored.
	 */
	private void setModeBackground(int normalResId)
	{
		if (normalResId > 0) {			
			Drawable d;			
			d = resources.getDrawable(normalResId);
			if(AppConfig.TINT_ENABLED) {
				d = DrawableTintUtil.tint(d);
				DrawableCompat.setTintList(d, DrawableTintUtil.createColorStateList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SECONDARY_COLOR));
			}
			if(d != null){
				modeIcon.setBackground(d);
			}
		}
	}
	
	/**
	 * Used by the isSpotify layout and never tinted; only states 0, 2, 3 and 4 change the icon.
	 */
	private void setModeBackgroundWithState(int normalResId, int state)
	{
		if (normalResId > 0) {			
			Drawable d;			
			d = resources.getDrawable(normalResId);
			// Any other state nulls the drawable, so the icon keeps its previous image.
			switch(state)
			{
			case 0:
			case 2:
			case 3:
			case 4:
				break;
			default:
				d = null;
				break;
			}
			if(d != null){
				modeIcon.setBackground(d);
			}
		}
	}
	
	
	/**
	 * Registers for EventBus updates and creates the FavoriteManager before onCreateView so later
	 * refreshes can use it; onDestroy removes the observer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		EventBus.getInstance().addObserver(this);
		
		favoriteManager = new FavoriteManager();
	}
	
	/**
	 * Removes the observer registered in onCreate so update is no longer called for this fragment
	 * after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		EventBus.getInstance().deleteObserver(this);
	}
	
	/**
	 * Unregisters the broadcast receiver while the fragment is not in the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();		
		if(receiverRegistered)
		{
			getActivity().unregisterReceiver(playReceiver);
			receiverRegistered = false;
		}
	}
	
	/**
	 * Registers the receiver once, then runs a full refresh so the page matches the device when it
	 * becomes visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if(!receiverRegistered){
			IntentFilter filter = new IntentFilter();
			// Several action names end in a space or contain doubled spaces; they must match the
			// sent strings exactly, as "volume update " does in setDeviceVolume.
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
			filter.addAction("alexa pandora skip limit");
			
			getActivity().registerReceiver(playReceiver, filter);
			receiverRegistered = true;
		}

		// Runs on every resume, even when the receiver was already registered.
		updateUIAll();		
	}
	
	/**
	 * Becoming visible schedules a full refresh 200 ms later; becoming hidden stops and resets
	 * cover rotation. The volume box is closed in both cases.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser)
		{
			// Delayed by 200 ms rather than run directly, so the refresh happens after the
			// visibility change has been handled.
			handler.postDelayed(new RefreshAllRunnable(this), 200);
		}else
		{
			if(rotateCover != null)
			{
				rotateCover.roatatePause();
				rotateCover.resetRoatate();
			}
			if(circleImage != null)
			{
				circleImage.roatatePause();
				circleImage.resetRoatate();
			}
		}
		
		// Runs for both visibility changes so the volume box never stays open across page
		// switches.
		hideVolumeBar();
	}
	

	/**
	 * Shows the circular cover layout on a black background, or hands off to showSpotifyLayout
	 * when isSpotify is true; also preloads middleImage with its placeholder.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) @SuppressLint("NewApi")
	private void showNormalLayout(){		
    	volumeBar.setImageResource(R.drawable.icon_channel_vol2);
		if (isSpotify()) {
			showSpotifyLayout();
		}else {			
			collapseButton.setVisibility(View.VISIBLE);
			rotateCover.setVisibility(View.VISIBLE);
			shadowView.setVisibility(View.VISIBLE);
			circleImage.setVisibility(View.VISIBLE);
			RelativeLayout content_bg = (RelativeLayout) rootView.findViewById(R.id.vcontent_bg);
			content_bg.setBackgroundColor(WAApplication.instance.getResources().getColor(R.color.black));
			middleImage.setVisibility(View.GONE);
			ihrImage.setVisibility(View.GONE);		
			middleImage.setImageResource(R.drawable.audioplay_playhome_001_spotify);
		}		
	}
	
	/**
	 * Shows only middleImage, placed below the source row and fit-centered, hiding the shadow and
	 * all circular covers.
	 */
	private void showSpotifyLayout() {
		shadowView.setVisibility(View.GONE);
		rotateCover.setVisibility(View.GONE);
		circleImage.setVisibility(View.GONE);
		ihrImage.setVisibility(View.GONE);
		middleImage.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) middleImage.getLayoutParams();
		// addRule modifies the existing params in place; the new rule takes effect at the view's
		// next layout.
		rParams.addRule(RelativeLayout.BELOW, R.id.rl_source);
		middleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}	
}
