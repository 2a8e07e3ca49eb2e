/*
 * Fragment screen that shows and controls playback on the current device when its play status
 * comes from the Alexa or Pandora sources. Two channels drive it: an EventBus observer, registered
 * from onCreate to onDestroy, and a broadcast receiver, registered from onResume to onPause.
 * update turns each event into a runnable posted to the fragment's handler. updateAll reads
 * WAApplication.instance.currentDevice.playStatus and refreshes the title, song text, progress,
 * volume, control buttons, source icon, play icon, cover and mode icon in that order. onCreate
 * must run before onCreateView, because the drawable code uses the resources field that onCreate
 * fills.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Activity;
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
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.galsaza.resources.DrawableTintUtil;
import com.views.view.CircleImageView;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.TimeFormat;
import com.galsaza.model.d.MediaItem;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.PlayerEvent;
import com.galsaza.model.event.PlayerEventType;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.volume.SeekBarAdapter;
import com.galsaza.service.volume.VolumeListener;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.utils.systembar.SystemBarConfig;
import com.galsaza.utils.systembar.SystemBarHelper;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import java.util.Observable;
import java.util.Observer;

/**
 * All view work is driven by the Observer callback, the receiver and the listeners held in the
 * fields below, and each of them is constructed with this fragment.
 */
public final class AlexaPlayView extends BasePlayView implements Observer {
    Button collapseButton;
    RelativeLayout songTimeBox;
    private RelativeLayout imagesLayout=null;
    CircleImageView rotateCoverView=null;
    CircleImageView circleImageView=null;
    ImageView ihrImageView=null;
    private TextView radioNameView=null;
    ImageView shadowView;
    private ImageView shadowPercentView;
    Button backButton;
    TextView titleView;
    TextView timeTickView;
    private TextView timeTotalView;
    SeekBar timeSeekBar;
    ImageView modeView;
    ImageView prevView;
    ImageView playView;
    ImageView nextView;
    ImageView moreView;
    ImageView songListView;
    LinearLayout contentView;
    private TextView singerNameView;
    private TextView songNameView;
    LinearLayout volumeBox;
    ImageView volumeBarView;
    SeekBar volumeSeekBar;
    ImageView favoriteView;
    Resources resources=null;
    private ImageView subSourceView;
    /**
     * Shared queue for every UI refresh. It is created with the fragment, so it already exists
     * before any view has been found.
     */
    Handler handler=new UiHandler(this);
    /**
     * Tracks whether playReceiver is currently registered, so onResume and onPause register and
     * unregister it at most once each.
     */
    boolean receiverRegistered=false;
    BroadcastReceiver playReceiver=new PlayerReceiver(this);
    View.OnTouchListener volumeTouchListener=new InterceptTouchListener(this);
    Runnable hideVolumeRunnable=new HideViewRunnable(this);
    VolumeListener volumeListener=new ServiceCallbackImpl(this);
    /**
     * Read by updateProgress. While this is false, the time bar keeps its own progress and only
     * the time texts and the maximum change.
     */
    boolean updateSeekBar=true;
    SeekBar.OnSeekBarChangeListener seekListener=new SecondaryProgressSeekListener(this);
    long lastClickTime=0;
    View.OnClickListener clickListener=new PlayerClickListener(this);

    /**
     * Chooses which image view shows the cover: 0 uses circleImageView, 1 or 2 use ihrImageView.
     * updateAll sets it to 0 on every full refresh, and setRotateState only acts while it is 0.
     */
    private int coverMode=-1;//0, 1, 2

    /**
     * Inflated once and reused whenever the view is recreated, so view state carries over between
     * creations.
     */
    View rootView;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflating with a null parent ignores the root's layout params from XML. The container
        // supplies params when the fragment manager attaches the view.
        if (rootView == null) {
            rootView=inflater.inflate(R.layout.frag_alexa_play_view, null);
        }else {
            // A View can have only one parent. Returning a reused root that is still attached to
            // its old container would make the fragment manager throw IllegalStateException when
            // it adds the view.
            if (rootView.getParent() != null) {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }

        // The lookups run on every creation, but on a reused root they return the same view
        // objects as before.
        collapseButton=((Button)rootView.findViewById(R.id.vcollapse));
        circleImageView=(CircleImageView)rootView.findViewById(R.id.vcircle_img);
        rotateCoverView=(CircleImageView)rootView.findViewById(R.id.vrotate_cover);
        ihrImageView=(ImageView)rootView.findViewById(R.id.vihr_img);
        subSourceView=(ImageView)rootView.findViewById(R.id.vsubsource);
        radioNameView=(TextView)rootView.findViewById(R.id.vradio_name);
        songTimeBox=((RelativeLayout)rootView.findViewById(R.id.vsong_timebox));
        shadowView=((ImageView)rootView.findViewById(R.id.vshadow));
        shadowPercentView=((ImageView)rootView.findViewById(R.id.vshadow_percent));
        backButton=((Button)rootView.findViewById(R.id.vbtn_back));
        titleView=((TextView)rootView.findViewById(R.id.vtitle));
        imagesLayout=(RelativeLayout)rootView.findViewById(R.id.rl_images);
        timeTickView=((TextView)rootView.findViewById(R.id.vsong_timetick));
        timeTotalView=((TextView)rootView.findViewById(R.id.vsong_timetotal));
        timeSeekBar=((SeekBar)rootView.findViewById(R.id.vseek_time));
        modeView=((ImageView)rootView.findViewById(R.id.vsong_mode));
        prevView=((ImageView)rootView.findViewById(R.id.vsong_prev));
        playView=((ImageView)rootView.findViewById(R.id.vsong_play));
        nextView=((ImageView)rootView.findViewById(R.id.vsong_next));
        moreView=((ImageView)rootView.findViewById(R.id.vsong_more));
        contentView=((LinearLayout)rootView.findViewById(R.id.vcontent));
        singerNameView=((TextView)rootView.findViewById(R.id.vsinger_name));
        songNameView=((TextView)rootView.findViewById(R.id.vsong_name));
        volumeBox=((LinearLayout)rootView.findViewById(R.id.vvolbox));
        volumeBarView=((ImageView)rootView.findViewById(R.id.vvolume_bar));
        volumeSeekBar=((SeekBar)rootView.findViewById(R.id.vseek_vol));
        favoriteView=((ImageView)rootView.findViewById(R.id.vfavorite));
        songListView=((ImageView)rootView.findViewById(R.id.vsong_list));



        // Replaces the time bar's progress drawable with three layers tagged with the ids SeekBar
        // looks for. The progress layer is a ScaleDrawable with gravity 3 (left), width scale 1.0
        // and height scale -1, so only its width follows the level. For example, progress 30 of
        // max 100 gives level 3000, and the highlight covers 30% of the width from the left.
        if (timeSeekBar!=null)
        {
            // resources is set in onCreate, which the fragment lifecycle runs before onCreateView,
            // so it is not null here.
            ColorDrawable localColorDrawable1=new ColorDrawable(resources.getColor(R.color.gray));
            ColorDrawable localColorDrawable2=new ColorDrawable(resources.getColor(R.color.gray));
            ScaleDrawable localScaleDrawable =new ScaleDrawable(new ColorDrawable(ThemeColors.HIGHLIGHT_COLOR), 3, 1.0F, -1.0F);
            LayerDrawable localLayerDrawable=new LayerDrawable(new Drawable[] { localColorDrawable1, localColorDrawable2, localScaleDrawable });
            localLayerDrawable.setId(0, android.R.id.background);
            localLayerDrawable.setId(1, android.R.id.secondaryProgress);
            localLayerDrawable.setId(2, android.R.id.progress);
            // A newly built LayerDrawable has empty bounds. The old drawable's bounds are copied
            // across so the bar draws at once instead of staying blank until the next layout.
            Rect localRect=timeSeekBar.getProgressDrawable().getBounds();
            timeSeekBar.setProgressDrawable(localLayerDrawable);
            timeSeekBar.getProgressDrawable().setBounds(localRect);
        }
        // Same three-layer gray and highlight drawable as the time bar, applied to the volume bar.
        if (volumeSeekBar!=null)
        {
            ColorDrawable localColorDrawable1=new ColorDrawable(resources.getColor(R.color.gray));
            ColorDrawable localColorDrawable2=new ColorDrawable(resources.getColor(R.color.gray));
            ScaleDrawable localScaleDrawable =new ScaleDrawable(new ColorDrawable(ThemeColors.HIGHLIGHT_COLOR), 3, 1.0F, -1.0F);
            LayerDrawable localLayerDrawable=new LayerDrawable(new Drawable[] { localColorDrawable1, localColorDrawable2, localScaleDrawable });
            localLayerDrawable.setId(0, android.R.id.background);
            localLayerDrawable.setId(1, android.R.id.secondaryProgress);
            localLayerDrawable.setId(2, android.R.id.progress);
            Rect localRect=volumeSeekBar.getProgressDrawable().getBounds();
            volumeSeekBar.setProgressDrawable(localLayerDrawable);
            volumeSeekBar.getProgressDrawable().setBounds(localRect);
        }

        // Every button and the content area share one click listener.
        collapseButton.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);
        modeView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);
        playView.setOnClickListener(clickListener);
        prevView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        contentView.setOnClickListener(clickListener);
        songListView.setOnClickListener(clickListener);
        favoriteView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        timeSeekBar.setOnSeekBarChangeListener(seekListener);
        // Volume drags are forwarded through SeekBarAdapter to volumeListener rather than handled
        // in this class.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarAdapter(volumeListener));
        rootView.setOnTouchListener(new ConsumeTouchListener(this));
        volumeBox.setOnTouchListener(volumeTouchListener);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        rotateCoverView.setSmoothness(20);
        circleImageView.setSmoothness(20);

        return rootView;
    }
    /**
     * Cancels any pending auto-hide first, so a hide scheduled earlier cannot run after the box is
     * dealt with here. The value 8 is View.GONE. The more icon goes back to its volume image.
     */
    final void hideVolumeBar()
    {
        handler.removeCallbacks(hideVolumeRunnable);
        // A visibility hint may come before onCreateView has found the box.
        if (volumeBox != null)
            volumeBox.setVisibility(8);
        setIconDrawable(R.drawable.select_icon_playtrl_cvtmore_vol, moreView);
    }
    /**
     * Full refresh. It stops at the first failed gate: no activity, no play status, a non-Alexa or
     * non-Pandora source while the Alexa flag is on, or a current song that is not a MediaItem.
     * Only after all gates pass does it redraw every part of the screen.
     */
    final void updateAll()
    {
        if (getActivity() == null) {
            return;
        } else {
            DeviceInfo device = WAApplication.instance.currentDevice;
            // d stays null when there is no current device, which ends the refresh at the next
            // check.
            PlayStatus d = device != null ? device.playStatus : null;
            if ((d==null)) {
                Log.i("BasePlayView", className + " updateUIAll --- deviceInfoExt == null");
                return;
            }
            else if (!d.isAlexaOrPandora()&&AppFlags.ALEXA_ENABLED){
                Log.i("BasePlayView", className + " updateUIAll --- is not AlexaOrPandora");
                NavigationHelper.switchPlayView(getActivity(), d);
                return;
            }
            else if (!(d.currentSong instanceof MediaItem)) {
                Log.i("BasePlayView", className + " updateUIAll --- deviceInfoExt.albumInfo is not AlexaAlbumInfo");
                return;
            }
            else{
                if(getActivity()!=null){
                    // Two fixed action broadcasts are sent before the screen is redrawn.
                    getActivity().sendBroadcast(new Intent("ct header alias"));
                    getActivity().sendBroadcast(new Intent("bottom alias"));
                }

                updateTitle();
                updateSongInfo(d);
                updateProgress(d);
                if ((getActivity() != null)&&(volumeSeekBar!=null)){
                    volumeSeekBar.setProgress(d.getVolume());
                }
                // Seeking, mode and favorite are disabled for every source, and the song list is
                // always enabled. Only the play, previous and next buttons depend on the source
                // below.
                if (d!=null){
                    timeSeekBar.setEnabled(false);
                    modeView.setEnabled(false);
                    favoriteView.setEnabled(false);
                    songListView.setEnabled(true);
                    String playSource=d.getSourceType();
                    // For Pandora, play and next are enabled while previous stays disabled.
                    if (playSource.equals("ALEXA_PANDORA")){
                        nextView.setEnabled(true);
                        prevView.setEnabled(false);
                        playView.setEnabled(true);
                    }
                    else if (playSource.equals("ALEXA")){
                        if (d.currentSong instanceof MediaItem){
                            int _position= ((MediaItem)d.currentSong).position;
                            Log.i("BasePlayView", "controls: " + _position);
                            // The MediaItem position is read as a bitmask of allowed controls. For
                            // example, 17 = 1 + 16 shows play and next and makes previous
                            // INVISIBLE, which keeps its layout space. A negative value shows all
                            // three buttons but disables them.
                            if (_position >=0) {
                                // bit 1: play, bit 4: previous, bit 16: next
                                playView.setVisibility((_position&1) == 1 ? View.VISIBLE : View.INVISIBLE);
                                playView.setEnabled((_position&1) == 1 );

                                prevView.setVisibility((_position & 4) == 4 ? View.VISIBLE : View.INVISIBLE);
                                prevView.setEnabled((_position & 4) == 4);

                                nextView.setVisibility((_position & 16) == 16 ? View.VISIBLE:View.INVISIBLE);
                                nextView.setEnabled((_position & 16) == 16);
                            }else{
                                playView.setVisibility(View.VISIBLE);
                                playView.setEnabled(false);
                                prevView.setVisibility(View.VISIBLE);
                                prevView.setEnabled(false);
                                nextView.setVisibility(View.VISIBLE);
                                nextView.setEnabled(false);
                            }
                        }
                    }
                    else{
                        nextView.setEnabled(false);
                        prevView.setEnabled(false);
                        playView.setEnabled(false);
                    }
                }
                // Picks the small source badge. The Pandora match ignores case, but the ALEXA
                // match does not. Under ALEXA, the source name picks the iHeartRadio or SiriusXM
                // badge by substring. Every other case uses the transparent drawable, so an
                // earlier badge is replaced rather than left in place.
                if ((subSourceView != null) && (d != null)) {
                    String sourceStr = d.getSourceType();
                    int resource = -1;
                    if (sourceStr.toUpperCase().equals("ALEXA_PANDORA")) {
                        resource = R.drawable.sourcemanage_sourcehome_pandora_026;
                    } else if (sourceStr.toString().equals("ALEXA")) {
                        String infoStr = d.getSourceName();
                        if (infoStr.contains("iHeartRadio")) {
                            resource = R.drawable.sourcemanage_sourcehome_iheartradio;
                        } else if (infoStr.contains("SiriusXM")) {
                            resource = R.drawable.sourcemanage_sourcehome_siriusxm;
                        } else {
                            resource = R.drawable.transparent;
                        }
                    } else {
                        resource = R.drawable.transparent;
                    }
                    if (subSourceView != null) {
                        Drawable localDrawable = resources
                                .getDrawable(resource);
                        if (localDrawable != null) {
                            Drawable localDrawable1 = DrawableTintUtil.tint(localDrawable);
                            if (localDrawable1 != null) {
                                subSourceView.setBackground(localDrawable1);
                            }
                        }
                    }
                }

                // The play icon and the cover rotation are updated after the controls, and
                // setRotateState only acts because coverMode is 0.
                updatePlayButton(d);

                // Both layouts set coverMode to 0 and show the rotating and circular covers. Only
                // the tablet layout hides the two shadow images.
                if (AppConfig.TABLET_LAYOUT) {//设置封面显示模式
                    coverMode=0;
                    shadowView.setVisibility(View.GONE);
                    shadowPercentView.setVisibility(View.GONE);
                    rotateCoverView.setVisibility(View.VISIBLE);
                    circleImageView.setVisibility(View.VISIBLE);
                    ihrImageView.setVisibility(View.GONE);

                } else {
                    coverMode=0;
                    shadowView.setVisibility(View.VISIBLE);//控制阴影展示
                    shadowPercentView.setVisibility(View.VISIBLE);
                    rotateCoverView.setVisibility(View.VISIBLE);
                    circleImageView.setVisibility(View.VISIBLE);
                    ihrImageView.setVisibility(View.GONE);
                }

                Log.i("BasePlayView", "updateSongCover");
                boolean alexaOrPandora = d.isAlexaOrPandora();
                if(alexaOrPandora){
                    Log.i("BasePlayView", "updateSongCover --- isAlexaOrPandora");
                }
                // This default-cover branch can be reached only when AppFlags.ALEXA_ENABLED is
                // off, since with the flag on, devices that are not Alexa or Pandora already
                // returned above. It also needs title, artist and album all to be empty.
                if (!alexaOrPandora
                        && TextUtils.isEmpty(d.currentSong.title)
                        && TextUtils.isEmpty(d.currentSong.artist)
                        && TextUtils.isEmpty(d.currentSong.album)) {
                    // loaded stops the default cover from being posted again on every refresh.
                    // Clearing defaultImageName means the next real cover URL is treated as a new
                    // song.
                    if (!loaded)
                    {
                        loaded=true;
                        defaultImageName="";
                        Log.i("BasePlayView", "showDefCover");
                        ImageView localImageView=null;
                        // coverMode was set to 0 just above, so circleImageView is the target
                        // here. The other cover view is cleared so it does not show a stale image.
                        if(coverMode==0){
                            localImageView=circleImageView;
                            ihrImageView.setImageDrawable(null);
                            ihrImageView.setBackgroundDrawable(null);
                        }else if (coverMode==1||coverMode==2){
                            localImageView=ihrImageView;
                            circleImageView.setImageDrawable(null);
                            circleImageView.setBackgroundDrawable(null);
                        }
                        handler.post(new LaunchImageRunnable(this, localImageView));
                        setBitmap(null);
                    }
                } else {
                    // The cover reloads only when the URL changed or is null, so a null URL
                    // reloads on every refresh. Setting loaded to false lets the default-cover
                    // path run again later.
                    String str=d.currentSong.coverUrl;
                    if ((str==null)||(!str.equals(defaultImageName))){
                        loaded=false;
                        defaultImageName=str;
                        ImageView localImageView=null;
                        if(coverMode==0){
                            localImageView=circleImageView;
                        }else if (coverMode==1||coverMode==2){
                            localImageView=ihrImageView;
                        }
                        // The options keep the memory cache on, decode to a bitmap, cache the
                        // source on disk, and use the default cover as both the placeholder and
                        // the error image.
                        ImageOptions localImageOptions= ImageOptions.toBuilder(ImageLoader.defaultOptions)
                                .dontSkipMemoryCache()
                                .bitmap()
                                .diskCacheStrategy(CacheMode.SOURCE)
                                .placeholder(Integer.valueOf(getDefaultCoverResource()))//设置占位图
                                .error(Integer.valueOf(getDefaultCoverResource()))//设置错误图
                                .build();
                        // The callback receives the requested URL and the target view along with
                        // the loaded result.
                        ImageLoader.loadWithCallback(getActivity().getApplicationContext(), str, localImageOptions, new ImageLoadCallback(this, str, localImageView));

                    }//end 不是同一首歌曲
                }

                // Maps the play mode to an icon: 0 is list loop, 1 is single loop, 2 is shuffle.
                // Mode 3 is stored back as 2 and any other value as 0. For example, a mode of 5 is
                // written back as 0 and shows the list-loop icon.
                if ((d!=null)&&(modeView!=null)){
                    switch (d.getPlayMode()) {
                        case 0:
                            setIconDrawable(R.drawable.select_icon_playtrl_cvtlooplist, modeView);
                            break;
                        case 1:
                            setIconDrawable(R.drawable.select_icon_playtrl_cvtloopsingle, modeView);
                            break;
                        case 2:
                            setIconDrawable(R.drawable.select_icon_playtrl_cvtshuffle, modeView);
                            break;
                        case 3:
                            d.setPlayMode(2);
                            setIconDrawable(R.drawable.select_icon_playtrl_cvtshuffle, modeView);
                            break;
                        default:
                            d.setPlayMode(0);
                            setIconDrawable(R.drawable.select_icon_playtrl_cvtlooplist, modeView);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shows the device name, falls back to its SSID when the name is blank or only whitespace, and
     * shows empty text when both are blank. With no current device the title is cleared. For
     * example, name "  " and SSID "Room" gives "Room".
     */
    final void updateTitle()
    {
        if ((titleView!=null)&&(getActivity()!=null)) {
            DeviceInfo device = WAApplication.instance.currentDevice;
            if (device == null) {
                titleView.setText("");
                return;
            } else {
                String deviceName = device.name;
                if (deviceName.trim().length() == 0)
                    deviceName = device.ssid;
                if (deviceName.trim().length() == 0)
                    deviceName = "";
                this.titleView.setText(deviceName);
            }
        }
    }

    /**
     * Maps the play state string to an icon and, when SYNC_PLAY_CONTROL is on, to a rotation code.
     * STOPPED gives 3, PLAYING gives 1, PAUSED_PLAYBACK gives 2, and any other non-empty state
     * gives 4. Only PLAYING gets the play icon; every other case, including a null or empty state,
     * shows the paused icon. The previous icon is reset only when the state is non-empty.
     */
    final void updatePlayButton(PlayStatus paramDeviceInfoExt)
    {
        if ((paramDeviceInfoExt!=null)&&(playView!=null)){
            String status=paramDeviceInfoExt.getPlayState();
            if ((status)!=null&&(status.length()>0)) {
                if (status.equals("STOPPED")){
                    setIconDrawable(R.drawable.select_icon_playtrl_cvtpaused, playView);
                    if (AppFlags.SYNC_PLAY_CONTROL) {
                        setRotateState(3);// 旋转态
                    }
                }
                else if (status.equals("PLAYING")){
                    setIconDrawable(R.drawable.select_icon_playtrl_cvtplay, playView);
                    if (AppFlags.SYNC_PLAY_CONTROL) {
                        setRotateState(1);// 旋转态
                    }
                }
                else if (status.equals("PAUSED_PLAYBACK")){
                    setIconDrawable(R.drawable.select_icon_playtrl_cvtpaused, playView);
                    if (AppFlags.SYNC_PLAY_CONTROL) {
                        setRotateState(2);// 旋转态
                    }
                }else  {
                    setIconDrawable(R.drawable.select_icon_playtrl_cvtpaused, playView);
                    if (AppFlags.SYNC_PLAY_CONTROL) {
                        setRotateState(4);// 旋转态
                    }
                }
                setIconDrawable(R.drawable.select_icon_playtrl_cvtprev, prevView);
            }
            else
                setIconDrawable(R.drawable.select_icon_playtrl_cvtpaused, playView);
        }
        else
            setIconDrawable(R.drawable.select_icon_playtrl_cvtpaused, playView);
    }
    /**
     * EventBus callback. It does no view work itself: it takes the play status at event time and
     * posts one runnable per event type to handler. Arguments that are not PlayerEvent are
     * ignored, and so are missing devices or statuses.
     */
    @Override
    public final void update(Observable arg0, Object arg1)
    {
        if ((getActivity() == null)||(handler==null)) {return;}
        PlayStatus deviceInfoExt= null;

        DeviceInfo device = WAApplication.instance.currentDevice;
        if (device != null) {
            deviceInfoExt = device.playStatus;
        }
        if (deviceInfoExt==null){
            Log.e("vfrag", "deviceInfoExt==>null ");
            return;
        }
        if ((arg1 instanceof PlayerEvent)) {
            PlayerEventType type=((PlayerEvent)arg1).getType();
            // The snapshot taken above is handed to the album, seek-time, play-status and volume
            // runnables, so they work on the status that was current when the event arrived.
            if (type.equals(PlayerEventType.TYPE_UPDATE_ALBUMINFO)) {
                handler.post(new OwnerDeviceInfoRunnable(this, deviceInfoExt));
            }
            else if (type.equals(PlayerEventType.TYPE_UPDATE_SEEKTIME)){
                handler.post(new UpdateInfoRunnable(this, deviceInfoExt));
            }
            else if (type.equals(PlayerEventType.TYPE_UPDATE_PLAYSTATUS)){
                handler.post(new RefreshInfoRunnable(this, deviceInfoExt));
            }
            else if (type.equals(PlayerEventType.TYPE_UPDATE_VOLUME)){
                handler.post(new VolumeUpdateRunnable2(this, deviceInfoExt));
            }
            else if (type.equals(PlayerEventType.TYPE_UPDATE_ALIAS)) {
                handler.post(new SendHeaderBroadcastRunnable(this));
            }
            else if (type.equals(PlayerEventType.TYPE_UPDATE_COVER_COMMON_BLURBG));
            else{
                handler.post(new UpdateUiRunnable2(this));
            }
        }
    }
    public static int getLaunchImageResource() {
        PlayStatus deviceInfoExt= null;
        DeviceInfo device = WAApplication.instance.currentDevice;
        if (device != null) {
            deviceInfoExt = device.playStatus;
        }
        if (deviceInfoExt==null){
            return  R.drawable.launchflow_launchimage_001_an;
        }
        else
            return  R.drawable.launchflow_launchimage_001_an;
    }

    /**
     * Default cover id used as the placeholder and the error image in updateAll. The same id is
     * returned whether or not a play status exists.
     */
    public static int getDefaultCoverResource() {

        PlayStatus deviceInfoExt= null;
        DeviceInfo device = WAApplication.instance.currentDevice;
        if (device != null) {
            deviceInfoExt = device.playStatus;
        }

        if (deviceInfoExt==null){
            return R.drawable.audioplay_playhome_001;
        }
        else
            return R.drawable.audioplay_playhome_001;
    }

    /**
     * Returns null when there is no current device, as well as when the device has no status.
     */
    static PlayStatus getCurrentDeviceInfoExt() {
        DeviceInfo device = WAApplication.instance.currentDevice;
        return device != null ? device.playStatus : null;
    }

    /**
     * The caller must pass a non-null status, because it is dereferenced without a check.
     */
    void updateVolume(PlayStatus deviceInfoExt) {
        if ((getActivity() != null)&&(volumeSeekBar!=null)) {
            volumeSeekBar.setProgress(deviceInfoExt.getVolume());
        }
    }

    // Sizes the cover views to fit the space left by the other rows of the screen
    void resizeCoverViews() {
        if (getActivity() == null) {return;}
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        View headerView = rootView.findViewById(R.id.play_view_header);
        if (headerView != null) {
            heightPixels -= headerView.getHeight();
        }
        View sourceView = rootView.findViewById(R.id.rl_source);
        if (sourceView != null) {
            heightPixels -= sourceView.getHeight();
        }
        View optionView = rootView.findViewById(R.id.rl_option);
        if (optionView != null) {
            heightPixels -= optionView.getHeight();
        }
        if (songTimeBox != null) {
            heightPixels -= songTimeBox.getHeight();
        }
        View playControlView = rootView.findViewById(R.id.rl_play_control);
        if (playControlView != null) {
            heightPixels -= playControlView.getHeight();
        }
        if (volumeBarView != null) {
            volumeBarView.measure(0, 0);
            heightPixels -= volumeBarView.getMeasuredHeight();
        }
        int availableHeight = heightPixels - resources.getDimensionPixelSize(R.dimen.px80);
        // The root view's context must be an Activity, or this cast throws ClassCastException.
        SystemBarConfig barConfig = new SystemBarHelper((Activity) rootView.getContext()).getConfig();
        if (barConfig != null) {
            availableHeight -= barConfig.getBarHeight();
        }
        // When the free height exceeds the width, the side is the width minus px40; otherwise it
        // is the free height. Either way the result is scaled by 0.9666667. For example, width
        // 1080, free height 1200 and px40 = 40 pixels give 1040 * 0.9666667 ≈ 1005 for the
        // rotating and ihr covers, and 1005 * 0.65 ≈ 653 for the circle.
        int coverSize = (int) ((availableHeight > widthPixels
                ? widthPixels - resources.getDimensionPixelSize(R.dimen.px40) : availableHeight) * 0.9666667F);
        RelativeLayout.LayoutParams rotateParams = (RelativeLayout.LayoutParams) rotateCoverView.getLayoutParams();
        rotateParams.height = coverSize;
        rotateParams.width = rotateParams.height;
        rotateCoverView.setLayoutParams(rotateParams);
        RelativeLayout.LayoutParams ihrParams = (RelativeLayout.LayoutParams) ihrImageView.getLayoutParams();
        ihrParams.height = coverSize;
        ihrParams.width = ihrParams.height;
        ihrImageView.setLayoutParams(ihrParams);
        RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) circleImageView.getLayoutParams();
        circleParams.height = (int) (coverSize * 0.65F);
        circleParams.width = circleParams.height;
        circleImageView.setLayoutParams(circleParams);
    }

    void resetMoreIcon() {
        setIconDrawable(R.drawable.select_icon_playtrl_cvtmore_vol, moreView);
    }

    // Applies the volume to the current device and, for a master, to all of its slaves
    void changeVolume(int volume) {
        DeviceInfo device = WAApplication.instance.currentDevice;
        if (device == null) {return;}
        DeviceService playerService = WAApplication.instance.getListener();
        if (device.role.equals("master")) {
            for (DeviceInfo slave : DeviceManager.getInstance().getSlaves(device.uuid)) {
                slave.playStatus.setVolume(volume);
                handler.post(new DeviceActionRunnable(this, device, slave, volume));
            }
            device.playStatus.setVolume(volume);
            if (playerService != null) {
                playerService.setVolume(volume);
            }
        } else if (!WAApplication.instance.slaveVolumeLocked) {
            device.playStatus.setVolume(volume);
            if (playerService != null) {
                playerService.setVolume(volume);
            }
        }
    }

    static DeviceInfo getCurrentDevice() {
        return WAApplication.instance.currentDevice;
    }

    /**
     * Cancels any pending hide before toggling, so an older timer cannot close a box that was just
     * reopened. An opened box hides itself after 5000 ms. An INVISIBLE box is left unchanged.
     */
    void toggleVolumeBox() {
        handler.removeCallbacks(hideVolumeRunnable);
        if (volumeBox.getVisibility() == View.VISIBLE) {
            volumeBox.setVisibility(View.GONE);
            setIconDrawable(R.drawable.select_icon_playtrl_cvtmore_vol, moreView);
        } else if (volumeBox.getVisibility() == View.GONE) {
            volumeBox.setVisibility(View.VISIBLE);
            setIconDrawable(R.drawable.audioplay_playhome_016_highlighted_an, moreView);
            handler.postDelayed(hideVolumeRunnable, 5000L);
        }
    }

    /**
     * Posts the bitmap to handler instead of setting it directly. Nothing happens without a target
     * view or once the fragment is detached.
     */
    void showCover(Bitmap bitmap, ImageView view) {
        if ((view != null) && (getActivity() != null)) {
            handler.post(new CoverBitmapRunnable(this, bitmap, view));
        }
    }

    /**
     * The shadow bitmap is posted for display, while setBitmap receives it at once on the calling
     * thread.
     */
    void showShadow(Bitmap bitmap) {
        if ((getActivity() != null) && (handler != null) && (shadowView != null)) {
            handler.post(new ShadowBitmapRunnable(this, bitmap));
            setBitmap(bitmap);
        }
    }


    /**
     * The parameter shadows the field, so this.coverMode is the field. Rotation codes are dropped
     * unless the field is 0.
     */
    private void setRotateState(int coverMode){
        if((this.coverMode==0)&&(handler!=null)){
            handler.post(new RotateStateRunnable(this,coverMode));
        }
    }

    /**
     * Empty titles become a placeholder string only when SHOW_NO_TITLE is set and the source is
     * Alexa or Pandora; otherwise they show blank. The badge, favorite and list views are hidden
     * only when the source name is empty and the type is empty, UNKNOWN or NONE. That visibility
     * step runs only when songNameView exists.
     */
    private void updateSongInfo(PlayStatus deviceInfoExt) {
        if (getActivity()==null){return;}
        if (songNameView != null) {
            String title = deviceInfoExt.currentSong.title;
            if (TextUtils.isEmpty(title)) {
                if (AppConfig.SHOW_NO_TITLE&&deviceInfoExt.isAlexaOrPandora()) {
                    title = getString(R.string.zolo_amazon_playing_notitle);
                } else {
                    title = "";
                }
            }
            songNameView.setText(title);
            if (StringUtils.isEmpty(deviceInfoExt.getSourceName())
                    && (StringUtils.isEmpty(deviceInfoExt.getSourceType()) || deviceInfoExt.getSourceType().equals("UNKNOWN") || deviceInfoExt.getSourceType().equals("NONE")))
            {
                subSourceView.setVisibility(View.INVISIBLE);
                favoriteView.setVisibility(View.INVISIBLE);
                songListView.setVisibility(View.INVISIBLE);
            } else {
                subSourceView.setVisibility(View.VISIBLE);
                favoriteView.setVisibility(View.VISIBLE);
                songListView.setVisibility(View.VISIBLE);
            }
        }
        if (singerNameView != null) {
            String sourceStr=deviceInfoExt.getSourceName();
            String artist = deviceInfoExt.currentSong.artist;
            // In a Chinese locale, when this check on the source name passes, the artist line
            // shows R.string.title_tune in place of the artist.
            if (org.teleal.cling.support.c.a.f.b.c(sourceStr)&& LocaleUtils.isChineseLocale()) {
                artist = getString(R.string.title_tune);
            }
            singerNameView.setText(artist);
        }
        if (radioNameView != null) {
            String title="";
            // Radio name shows the MediaItem subtitle only for live streams and is blank
            // otherwise.
            if (!deviceInfoExt.isLiveStream() || !(deviceInfoExt.currentSong instanceof MediaItem)) {
                title="";
            }else{
                MediaItem mediaItem=(MediaItem)deviceInfoExt.currentSong;
                title=mediaItem.subtitle;
            }
            radioNameView.setText(title);
        }
    }

    /**
     * Normalises the tick and total times before showing them. When tick equals total and the
     * displayed texts differ, the displayed tick is parsed. If that value plus 1 is still below
     * total, it is kept and written back to the status; otherwise both become 0. Equal texts also
     * zero both, and so does a tick larger than total.
     */
    final void updateProgress(PlayStatus deviceInfoExt) {
        if ((deviceInfoExt!=null)&&(this.timeTotalView != null)&&(this.timeTickView!=null)&&(timeSeekBar!=null)&&(getActivity()!=null)) {
            long tickLong = deviceInfoExt.getTickTime();
            long totalLong = deviceInfoExt.getTotalTime();
            
            String tickStr=timeTickView.getText().toString();
            String totalStr=timeTotalView.getText().toString();

            if (tickLong==totalLong) {//如果两个时间相等
                if (tickStr.trim().equals(totalStr.trim())==false) {
                    tickLong = TimeFormat.parseTime(tickStr);
                    // For example, tick = total = 200 and a displayed tick that parses to 70: 71 <
                    // 200, so 70 is kept and stored with setTickTime.
                    if ((tickLong + 1) < totalLong) {
                        deviceInfoExt.setTickTime(tickLong);
                    } else {
                        tickLong = 0;
                        totalLong=0;
                    }
                }else {
                    tickLong = 0;
                    totalLong=0;
                }
            }

            if (tickLong > totalLong) {
                tickLong = 0;
                totalLong=0;
            }

            timeTotalView.setText(TimeFormat.formatTotal(totalLong));
            // The bar's maximum is the total cast to int, so the progress is in the same unit as
            // the status times.
            timeSeekBar.setMax((int) totalLong);
            timeTickView.setText(TimeFormat.format(tickLong));
            if (updateSeekBar) {
                // A bar that is ahead of the tick by 1 or 2 is left alone instead of being pulled
                // back. For example, bar 52 and tick 50 gives a difference of 2 and no change,
                // while tick 55 gives -3 and sets 55.
                int difInt=(int)(timeSeekBar.getProgress()-tickLong);
                if ((difInt>0)&&(difInt<=2)) {
                }else {
                    timeSeekBar.setProgress((int) tickLong);
                }
            }
        }
    }

    /**
     * Returns early on non-positive ids and null views, which lets callers pass views that have
     * not been found yet. The drawable is tinted before it becomes the view's background. It needs
     * resources from onCreate.
     */
    final void setIconDrawable(int resourceInt, View view) {//设置控件背景
        if (resourceInt<=0){return;}
        if ((view==null)){return;}
        Drawable localDrawable1=resources.getDrawable(resourceInt);
        if (localDrawable1!=null){
            Drawable localDrawable2= DrawableTintUtil.tint(localDrawable1);
            if (localDrawable2!=null){
                view.setBackground(localDrawable2);
            }
        }

    }

    /**
     * Android re-creates fragments through a public no-argument constructor.
     */
    public AlexaPlayView() {
    }

    /**
     * Starts observing EventBus for the fragment's whole life, not just while visible, and fixes
     * resources before any view is built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().addObserver(this);
        resources = WAApplication.instance.getResources();
    }

    /**
     * Removes the observer that onCreate added, so the bus stops calling this fragment after it is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
    }

    /**
     * The flag prevents a second unregister, which would throw IllegalArgumentException.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (receiverRegistered) {
            getActivity().unregisterReceiver(playReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // IntentFilter matches actions exactly, so senders must use these strings character for
        // character, including the trailing and repeated spaces.
        if (!receiverRegistered) {//注册广播
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("play medium update ");//设备可播放内容改变
            localIntentFilter.addAction("volume update ");//音量改变
            localIntentFilter.addAction("album info update ");//专辑信息改变
            localIntentFilter.addAction("album cover update ");//专辑封面改变
            localIntentFilter.addAction("tracksource update ");
            localIntentFilter.addAction("total time update ");//总时长改变
            localIntentFilter.addAction("tick time update ");//当前时间改变
            localIntentFilter.addAction("play status update");//播放状态改变
            localIntentFilter.addAction("play mode update ");//播放模式改变
            localIntentFilter.addAction("alias   update");//别名改变
            localIntentFilter.addAction("all status   update");//所有状态更新
            localIntentFilter.addAction("mute update ");//静音改变
            localIntentFilter.addAction("play controller volume bar hide");//隐藏音量滚动条
            localIntentFilter.addAction("volume button open and update infos");
            localIntentFilter.addAction("alexa pandora skip limit");
            getActivity().registerReceiver(playReceiver, localIntentFilter);
            receiverRegistered = true;

        }

        {
            Log.i("IHeartRadioPlayView", "OnReume updateUIAll");
            // Every resume redraws the whole screen, because events may have been missed while the
            // receiver was unregistered.
            updateAll();
        }
    }

    /**
     * On becoming visible, a refresh runnable is posted 200 ms later. The volume bar is hidden
     * whether the fragment is shown or hidden. This may run before onCreateView, which
     * hideVolumeBar and setIconDrawable allow for by skipping null views.
     */
    @Override
    public final void setUserVisibleHint(boolean paramBoolean) {
        super.setUserVisibleHint(paramBoolean);
        if (paramBoolean) {
            handler.postDelayed(new VisibleHintRunnable2(this), 200);
        }
        hideVolumeBar();
    }
}
