/*
 * Shows and drives the full-screen playback controls for whichever device is current in
 * WAApplication.instance.currentDevice. The fragment rebuilds every control from that device's
 * PlayStatus in updateUIAll and pushes user actions back through the application's device
 * listener. onCreate loads resources and subscribes to EventBus, and it must run before
 * onCreateView, which reads those resources while styling the inflated view. onResume registers
 * the broadcast receiver and repaints everything. Observer events arrive in update, which posts
 * small tasks to the shared handler instead of touching views inline. The static helpers take the
 * fragment as an argument and reach its package-private fields, and they use the same handler for
 * delayed and queued work.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.quatetia.image.ImageOptionsBuilder;
import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.views.view.CircleImageView;
import com.galsaza.KaYo.R;
import com.galsaza.action.FavoriteManager;
import com.galsaza.action.online.SongRatingAction;
import com.galsaza.action.playlist.PlaylistLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.OnlineSongInfo;
import com.galsaza.model.SongItem;
import com.galsaza.model.TimeFormat;
import com.galsaza.model.event.PlayerEvent;
import com.galsaza.model.event.EventBus;
import com.galsaza.model.event.PlayerEventType;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceService;
import com.galsaza.service.volume.SeekBarAdapter;
import com.galsaza.service.volume.VolumeListener;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.utils.systembar.SystemBarConfig;
import com.galsaza.utils.systembar.SystemBarHelper;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;

import java.util.Observable;
import java.util.Observer;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

/**
 * Package-private view fields are left without private so that the static helpers below, which
 * receive the fragment as a parameter, can read and write them directly.
 */
public final class PlayControlFragment extends BasePlayView implements Observer
{
    RelativeLayout timeBox;
    TextView tickTime;
    private TextView totalTime;
    SeekBar seekTime;
    ImageView modeButton;
    ImageView moreButton;
    ImageView prevButton;
    ImageView nextButton;
    ImageView playButton;
    ImageView favoriteButton;
    ImageView songListButton;
    private TextView songName;
    private TextView singerName;
    SeekBar volumeSeekBar;
    LinearLayout volumeBox;
    ImageView volumeBar;
    FavoriteManager favoriteManager;
    LinearLayout contentLayout;
    View rootView;
    ImageView shadowView;
    ImageView shadowPercentView;
    Button backButton;
    Button collapseButton;
    TextView titleText;
    private ImageView sourceIcon;
    boolean initialized = true;
    private RelativeLayout imagesLayout = null;
    CircleImageView rotateCover = null;
    CircleImageView circleCover = null;
    ImageView ihrImage = null;
    private TextView qualityText = null;
    Resources resources = null;
    /**
     * A single handler carries every deferred UI change: event tasks from update, the volume
     * auto-hide, cover bitmaps, like-request timeouts and per-slave volume calls. Removing
     * callbacks on it therefore affects only the runnable instance passed in.
     */
    Handler handler = new PlaybackMessageHandler(this);
    /**
     * This guards against registering statusReceiver twice in onResume or unregistering it when it
     * was never registered in onPause, which would throw an IllegalArgumentException.
     */
    boolean receiverRegistered = false;
    BroadcastReceiver statusReceiver = new PlayerBroadcastReceiver(this);
    View.OnTouchListener volumeBoxTouchListener = new VolumeBoxTouchListener(this);
    Runnable hideVolumeRunnable = new HideVolumeRunnable(this);
    VolumeListener volumeCallback = new VolumeCallback(this);
    /**
     * updateSeekBar moves the time bar's thumb only while this is true. The labels still update
     * when it is false, so the thumb can be left alone without freezing the time text.
     */
    boolean autoSeekEnabled = true;
    SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener2(this);
    long lastClickTime = 0L;
    View.OnClickListener clickListener = new ControlClickListener2(this);
    /**
     * Selects which view receives the album cover. 0 means circleCover and 2 means ihrImage, and 1
     * would also pick ihrImage. Any other value, including the initial -1 before updateUIAll has
     * run, gives no target view. postPlayModeIcon also posts only when this is 0.
     */
    private int coverMode = -1;

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The inflated view is kept across view recreations. A view can have only one parent, so a
        // reused rootView is first detached from its old container, because returning it while
        // still attached makes the framework throw when it adds the view again.
        if (rootView == null) {
            rootView = layoutinflater.inflate(R.layout.frag_play_control_new, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // These lookups run again even when rootView is reused, and they return the same view
        // objects. That keeps the fields valid whichever branch above was taken.
        this.collapseButton = (Button) rootView.findViewById(R.id.vcollapse);
        this.circleCover = (CircleImageView) rootView.findViewById(R.id.vcircle_img);
        this.rotateCover = (CircleImageView) this.rootView.findViewById(R.id.vrotate_cover);
        this.ihrImage = (ImageView) this.rootView.findViewById(R.id.vihr_img);
        this.sourceIcon = (ImageView) this.rootView.findViewById(R.id.vsource);
        this.qualityText = (TextView) this.rootView.findViewById(R.id.vquality);
        this.timeBox = (RelativeLayout) this.rootView.findViewById(R.id.vsong_timebox);
        this.shadowView = (ImageView) this.rootView.findViewById(R.id.vshadow);
        this.shadowPercentView = (ImageView) this.rootView.findViewById(R.id.vshadow_percent);
        this.backButton = (Button) this.rootView.findViewById(R.id.vbtn_back);
        this.titleText = (TextView) this.rootView.findViewById(R.id.vtitle);
        this.imagesLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_images);

        this.tickTime = (TextView) this.rootView.findViewById(R.id.vsong_timetick);
        this.totalTime = (TextView) this.rootView.findViewById(R.id.vsong_timetotal);
        this.seekTime = (SeekBar) this.rootView.findViewById(R.id.vseek_time);
        this.modeButton = (ImageView) this.rootView.findViewById(R.id.vsong_mode);
        this.prevButton = (ImageView) this.rootView.findViewById(R.id.vsong_prev);
        this.playButton = (ImageView) this.rootView.findViewById(R.id.vsong_play);
        this.nextButton = (ImageView) this.rootView.findViewById(R.id.vsong_next);

        this.moreButton = (ImageView) this.rootView.findViewById(R.id.vsong_more);
        this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.vcontent);
        this.singerName = (TextView) this.rootView.findViewById(R.id.vsinger_name);
        this.songName = (TextView) this.rootView.findViewById(R.id.vsong_name);

        this.volumeBox = (LinearLayout) this.rootView.findViewById(R.id.vvolbox);
        this.volumeBar = (ImageView) this.rootView.findViewById(R.id.vvolume_bar);
        this.volumeSeekBar = (SeekBar) this.rootView.findViewById(R.id.vseek_vol);
        this.favoriteButton = (ImageView) this.rootView.findViewById(R.id.vfavorite);
        this.songListButton = (ImageView) this.rootView.findViewById(R.id.vsong_list);

        // Replaces the time bar's progress drawable with three plain colour layers keyed by the
        // standard progress ids. The progress layer is a ScaleDrawable that scales only
        // horizontally from the left, since -1 leaves the height unscaled. ProgressBar drives it
        // by level, so progress 30 of max 100 gives level 3000 and fills 30% of the width.
        if (seekTime != null) {
            Drawable bg1 = new ColorDrawable(resources.getColor(R.color.gray));
            Drawable bg2 = new ColorDrawable(resources.getColor(R.color.gray));
            Drawable drawable = new ScaleDrawable(new ColorDrawable(ThemeColors.HIGHLIGHT_COLOR), Gravity.LEFT, 1.0f, -1.0f);

            Drawable[] layers = new Drawable[3];
            layers[0] = bg1;
            layers[1] = bg2;
            layers[2] = drawable;

            LayerDrawable layerdrawable = new LayerDrawable(layers);
            layerdrawable.setId(0, android.R.id.background);
            layerdrawable.setId(1, android.R.id.secondaryProgress);
            layerdrawable.setId(2, android.R.id.progress);
            // A freshly built LayerDrawable has empty bounds until the next layout. The old
            // drawable's bounds are captured before the swap and reapplied so the bar draws at its
            // proper size right away.
            Rect rect = seekTime.getProgressDrawable().getBounds();
            seekTime.setProgressDrawable(layerdrawable);
            seekTime.getProgressDrawable().setBounds(rect);
        }

        // The volume bar gets the same gray background, gray secondary layer and highlight fill as
        // the time bar, with the bounds carried over in the same way.
        if (volumeSeekBar != null) {
            Drawable bg1 = new ColorDrawable(resources.getColor(R.color.gray));
            Drawable bg2 = new ColorDrawable(resources.getColor(R.color.gray));
            Drawable drawable = new ScaleDrawable(new ColorDrawable(ThemeColors.HIGHLIGHT_COLOR), Gravity.LEFT, 1.0f, -1.0f);
            Drawable[] layers = new Drawable[3];
            layers[0] = bg1;
            layers[1] = bg2;
            layers[2] = drawable;
            LayerDrawable layerdrawable = new LayerDrawable(layers);
            layerdrawable.setId(0, android.R.id.background);
            layerdrawable.setId(1, android.R.id.secondaryProgress);
            layerdrawable.setId(2, android.R.id.progress);
            Rect rect = volumeSeekBar.getProgressDrawable().getBounds();
            volumeSeekBar.setProgressDrawable(layerdrawable);
            volumeSeekBar.getProgressDrawable().setBounds(rect);
        }

        // One listener instance serves every button, the title and the content area. Any per-view
        // behaviour depends on which view it is handed.
        this.collapseButton.setOnClickListener(this.clickListener);
        this.moreButton.setOnClickListener(this.clickListener);
        this.modeButton.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        this.playButton.setOnClickListener(this.clickListener);
        this.prevButton.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.contentLayout.setOnClickListener(this.clickListener);
        this.songListButton.setOnClickListener(this.clickListener);
        this.favoriteButton.setOnClickListener(this.clickListener);
        this.titleText.setOnClickListener(this.clickListener);

        this.seekTime.setOnSeekBarChangeListener(this.seekBarListener);
        // The volume bar does not use seekBarListener. Its changes pass through SeekBarAdapter to
        // volumeCallback.
        this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBarAdapter(this.volumeCallback));
        this.rootView.setOnTouchListener(new RootTouchListener(this));
        this.volumeBox.setOnTouchListener(this.volumeBoxTouchListener);

        // The listener is added on every onCreateView, including when rootView is reused. Cover
        // sizing depends on the heights of laid-out views, which exist only after a layout pass.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        this.rotateCover.setSmoothness(20);
        this.circleCover.setSmoothness(20);

        // The three styling branches are exclusive and checked in order: SHOW_NO_TITLE wins over
        // TABLET_LAYOUT, which wins over COMPACT_LAYOUT. When none is set, the layout's own
        // styling is kept.
        if (AppConfig.SHOW_NO_TITLE) {
            // The volume thumb is rescaled to a px70 square with a matrix. For example, a 140×140
            // source with px70 resolving to 70 px gives a scale of 0.5 on both axes. The cast
            // requires this resource to be a BitmapDrawable, otherwise it throws
            // ClassCastException.
            Drawable icon = WAApplication.instance.getResources().getDrawable(R.drawable.devicemanage_devicelist_009_default_an);
            int newWidth = (int) getResources().getDimension(R.dimen.px70);
            int newHeight = (int) getResources().getDimension(R.dimen.px70);
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) newWidth / width);
            float scaleHeight = ((float) newHeight / height);
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            BitmapDrawable newIcon = new BitmapDrawable(null, newbmp);
            volumeSeekBar.setThumb(newIcon);
            // Horizontal px15 padding is applied on both sides. SeekBar lays out its track inside
            // its padding and lets the thumb extend into it, so the padding keeps room for the
            // enlarged thumb at both ends of the track.
            volumeSeekBar.setPadding((int) resources.getDimension(R.dimen.px15), 0, (int) resources.getDimension(R.dimen.px15), 0);
            shadowPercentView.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            shadowView.setImageResource(R.drawable.zolo_background);

            this.tickTime.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
            this.totalTime.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
            this.tickTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_15));
            this.totalTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_15));
            this.titleText.setTypeface(Typeface.DEFAULT);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            this.songName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
            this.singerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_15));

            this.backButton.setText("");
            this.backButton.setBackground(getResources().getDrawable(R.drawable.play_home_back_select));
        } else
        if (AppConfig.TABLET_LAYOUT) {
            this.rootView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);

            this.titleText.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
            this.tickTime.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
            this.totalTime.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
            this.songName.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);

            this.setIconTint(R.drawable.select_icon_playctrl_songs_more, songListButton);
            this.setIconTint(R.drawable.select_icon_playtrl_cvtmore_vol, moreButton);
            this.setIconTint(R.drawable.icon_channel_vol2, volumeBar);

            // The back button loses its text and becomes a tinted icon. DrawableTintUtil.wrap is
            // used before DrawableCompat.setTintList so tinting works through the support library,
            // and each result is null-checked before use.
            if (backButton != null) {
                this.backButton.setText("");
                Drawable delete = DrawableTintUtil.wrap(this.resources.getDrawable(R.drawable.play_home_back_select));
                ColorStateList bgtint = DrawableTintUtil.createColorStateList(ThemeColors.PRIMARY_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
                if (bgtint != null)
                    DrawableCompat.setTintList(delete, bgtint);
                if (delete != null && this.backButton != null) {
                    backButton.setBackground(delete);
                }
            }

            if (collapseButton != null) {
                Drawable bg = DrawableTintUtil.wrap(resources.getDrawable(R.drawable.select_playcontroll_view_collapse));
                ColorStateList bgtint = DrawableTintUtil.createColorStateList(ThemeColors.PRIMARY_TEXT_COLOR, ThemeColors.HIGHLIGHT_TEXT_COLOR);
                if (bgtint != null)
                    DrawableCompat.setTintList(bg, bgtint);
                if (bg != null && this.collapseButton != null) {
                    this.collapseButton.setBackground(bg);
                }
            }
        } else
        if (AppConfig.COMPACT_LAYOUT) {
            // In the compact layout setIconTint applies compact colours to these three icons. The
            // order does not matter because each call only sets the background of its own view.
            this.setIconTint(R.drawable.select_icon_playtrl_cvtmore_vol, moreButton);
            this.setIconTint(R.drawable.icon_channel_vol2, volumeBar);
            this.setIconTint(R.drawable.select_icon_playctrl_songs_more, songListButton);
            if (collapseButton != null) {
                Drawable delete = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.select_playcontroll_view_collapse));
                DrawableCompat.setTintList(delete, DrawableTintUtil.createColorStateList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR));
                if (delete != null && this.collapseButton != null) {
                    collapseButton.setBackground(delete);
                }
            }

            // With DARK_THEME on, the back button keeps its text and is recoloured further down
            // instead of being turned into a tinted icon.
            if (backButton != null && !AppConfig.DARK_THEME) {
                this.backButton.setText("");
                Drawable delete = DrawableTintUtil.wrap(this.resources.getDrawable(R.drawable.play_home_back_select));
                ColorStateList bgtint = DrawableTintUtil.createColorStateList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR);
                if (bgtint != null)
                    DrawableCompat.setTintList(delete, bgtint);
                if (delete != null && this.backButton != null) {
                    backButton.setBackground(delete);
                }
            }

            this.songName.setTextColor(ThemeColors.HIGHLIGHT_TEXT_COLOR);
            this.singerName.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
            this.titleText.setTextColor(ThemeColors.HIGHLIGHT_TEXT_COLOR);
            this.titleText.setBackgroundResource(R.drawable.transparent);
            if (AppConfig.DARK_THEME) {
                this.backButton.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            }
        }

        return rootView;
    }

    final void hideVolumeBar()
    {
        // Any pending auto-hide is cancelled first so a runnable queued by toggleVolumeBar cannot
        // fire later. The more button is reset to its closed-volume icon.
        handler.removeCallbacks(hideVolumeRunnable);
        volumeBox.setVisibility(View.GONE);
        setIconTint(R.drawable.select_icon_playtrl_cvtmore_vol, moreButton);
    }

    final void updateUIAll()
    {
        // Nothing is drawn while the fragment is detached, because later steps need getActivity
        // for broadcasts, strings and image loading.
        if (getActivity() == null)
            return;
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        PlayStatus deviceInfoExt = deviceInfo != null ? deviceInfo.playStatus : null;
        if (deviceInfoExt == null)
        {
            Log.i("BasePlayView", className + " updateUIAll --- deviceInfoExt == null");
            return;
        }
        // Sources that isAlexaOrPandora or isIHeartRadio report, when their feature flag is on,
        // are handed to another play view through BottomPlayFragment.switchPlayView. The method
        // then returns, so none of the controls below are touched.
        if (deviceInfoExt.isAlexaOrPandora() && AppFlags.ALEXA_ENABLED)
        {
            Log.i("BasePlayView", className + " updateUIAll --- isAlexaOrPandora");
            BottomPlayFragment.switchPlayView(getActivity(), deviceInfoExt);
            return;
        }
        if (deviceInfoExt.isIHeartRadio() && AppFlags.IHEART_ENABLED)
        {
            Log.i("BasePlayView", className + " updateUIAll --- isNewIHeartRadio");
            BottomPlayFragment.switchPlayView(getActivity(), deviceInfoExt);
            return;
        }
        if (getActivity() != null)
        {
            // Two broadcasts with the action strings "ct header alias" and "bottom alias" go out
            // on every full refresh. Receivers listening for those exact strings can update in
            // step with this view.
            getActivity().sendBroadcast(new Intent("ct header alias"));
            getActivity().sendBroadcast(new Intent("bottom alias"));
        }
        // updateSeekBar runs before the per-source enable block below. It therefore sees the seek
        // bar's enabled state left by the previous refresh, not the one this refresh is about to
        // set.
        updateTitle();
        updateSongInfo(deviceInfoExt);
        updateSeekBar(deviceInfoExt);
        if (volumeSeekBar != null)
            volumeSeekBar.setProgress(deviceInfoExt.getVolume());

        // Enable the transport buttons that the current source supports
        if (deviceInfoExt != null)
        {
            // getSourceType must be non-null here because equals is called on it directly. The
            // time bar is re-enabled first, and only the external-input branch and the
            // isAlexaOrPandora check near the end switch it off again.
            String deviceSource = deviceInfoExt.getSourceType();
            seekTime.setEnabled(true);
            // Branches are tried in order and the first match wins. Exact source types come first,
            // then the b.l and b.m predicates, then the names inside the network-list, radio and
            // station types. The final else disables all six buttons. These enabled states must be
            // settled before updatePlayStatus and the mode icons, because setIconTint reads
            // isEnabled when choosing colours.
            if (deviceSource.equals("AIRPLAY"))
            {
                modeButton.setEnabled(false);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                playButton.setEnabled(true);
                favoriteButton.setEnabled(false);
                songListButton.setEnabled(true);
            } else
            if (deviceSource.equals("SONGLIST-LOCAL"))
            {
                modeButton.setEnabled(true);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                playButton.setEnabled(true);
                songListButton.setEnabled(true);
                // The two local-list types differ only in their literal. For both, the favourite
                // button depends on b.h applied to the source name, while the other five buttons
                // are always enabled.
                if (org.teleal.cling.support.c.a.f.b.h(deviceInfoExt.getSourceName()))
                    favoriteButton.setEnabled(false);
                else
                    favoriteButton.setEnabled(true);
            } else
            if (deviceSource.equals("SONGLIST-LOCAL_TF"))
            {
                modeButton.setEnabled(true);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                playButton.setEnabled(true);
                songListButton.setEnabled(true);
                if (org.teleal.cling.support.c.a.f.b.h(deviceInfoExt.getSourceName()))
                    favoriteButton.setEnabled(false);
                else
                    favoriteButton.setEnabled(true);
            } else
            if (deviceSource.equals("THIRD-DLNA"))
            {
                modeButton.setEnabled(false);
                prevButton.setEnabled(false);
                nextButton.setEnabled(false);
                playButton.setEnabled(true);
                favoriteButton.setEnabled(false);
                songListButton.setEnabled(true);
            } else
            if (deviceSource.equals("LINE-IN") || deviceSource.equals("BLUETOOTH") || deviceSource.equals("OPTICAL"))
            {
                songListButton.setEnabled(false);
                modeButton.setEnabled(false);
                prevButton.setEnabled(false);
                nextButton.setEnabled(false);
                playButton.setEnabled(false);
                favoriteButton.setEnabled(false);
                seekTime.setEnabled(false);
                seekTime.setProgress(0);
            } else
            if (deviceSource.trim().toUpperCase().equals("SPOTIFY"))
            {
                modeButton.setEnabled(true);
                favoriteButton.setEnabled(false);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                playButton.setEnabled(true);
                songListButton.setEnabled(true);
            } else
            if (org.teleal.cling.support.c.a.f.b.l(deviceSource))
            {
                modeButton.setEnabled(false);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                playButton.setEnabled(true);
                favoriteButton.setEnabled(false);
                songListButton.setEnabled(true);
            } else
            if (org.teleal.cling.support.c.a.f.b.m(deviceSource))
            {
                modeButton.setEnabled(false);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                playButton.setEnabled(true);
                favoriteButton.setEnabled(false);
                songListButton.setEnabled(true);
            } else
            if (deviceSource.equals("ALEXA"))
            {
                modeButton.setEnabled(false);
                prevButton.setEnabled(false);
                nextButton.setEnabled(true);
                playButton.setEnabled(true);
                favoriteButton.setEnabled(false);
                songListButton.setEnabled(false);
            } else
            if (deviceSource.equals("ALEXA_PANDORA"))
            {
                modeButton.setEnabled(false);
                prevButton.setEnabled(false);
                nextButton.setEnabled(true);
                playButton.setEnabled(true);
                favoriteButton.setEnabled(false);
                songListButton.setEnabled(true);
            } else
            if (deviceSource.equals("SONGLIST-NETWORK"))
            {
                // Within this type the source name is compared by substring in a fixed order. A
                // name that matches both b.c and a later literal gets the b.c settings. A name
                // matching nothing falls to the last block, which enables all six buttons.
                String deviceTrackSource = deviceInfoExt.getSourceName();
                if (org.teleal.cling.support.c.a.f.b.c(deviceTrackSource))
                {
                    modeButton.setEnabled(false);
                    prevButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    playButton.setEnabled(true);
                    favoriteButton.setEnabled(true);
                    songListButton.setEnabled(true);
                } else
                if (org.teleal.cling.support.c.a.f.b.a(deviceTrackSource) || org.teleal.cling.support.c.a.f.b.f(deviceTrackSource) || deviceTrackSource.contains("Ximalaya"))
                {
                    modeButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    playButton.setEnabled(true);
                    favoriteButton.setEnabled(true);
                    songListButton.setEnabled(true);
                } else
                if (deviceTrackSource.contains("Qingtingfm"))
                {
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    playButton.setEnabled(true);
                    modeButton.setEnabled(true);
                    favoriteButton.setEnabled(false);
                    songListButton.setEnabled(true);
                } else
                if (deviceTrackSource.contains("Tidal"))
                {
                    modeButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    playButton.setEnabled(true);
                    favoriteButton.setEnabled(false);
                    songListButton.setEnabled(true);
                } else
                if (deviceTrackSource.contains("_RemoteLocal"))
                {
                    modeButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    playButton.setEnabled(true);
                    favoriteButton.setEnabled(true);
                    songListButton.setEnabled(true);
                } else
                if (deviceTrackSource.contains("Rhapsody"))
                {
                    modeButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    playButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    favoriteButton.setEnabled(false);
                    songListButton.setEnabled(true);
                } else
                if (deviceTrackSource.contains("Qobuz"))
                {
                    modeButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    playButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    favoriteButton.setEnabled(false);
                    songListButton.setEnabled(true);
                } else
                if (deviceTrackSource.contains("Deezer"))
                {
                    modeButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    playButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    songListButton.setEnabled(true);
                    favoriteButton.setEnabled(false);
                } else
                {
                    modeButton.setEnabled(true);
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    playButton.setEnabled(true);
                    favoriteButton.setEnabled(true);
                    songListButton.setEnabled(true);
                }
            } else
            if (deviceSource.equals("RADIO-NETWORK"))
            {
                String radioType = deviceInfoExt.getSourceName();
                // A null source name changes nothing here. A name that matches none of the cases
                // also changes nothing, so the six buttons keep whatever the previous refresh set.
                if (radioType != null)
                {
                    if (radioType.contains("Douban"))
                    {
                        prevButton.setEnabled(false);
                        modeButton.setEnabled(false);
                        nextButton.setEnabled(true);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(true);
                        songListButton.setEnabled(true);
                    } else
                    if (radioType.contains("Pandora"))
                    {
                        prevButton.setEnabled(false);
                        nextButton.setEnabled(true);
                        modeButton.setEnabled(false);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                        songListButton.setEnabled(true);
                    } else
                    if (radioType.contains("TuneIn"))
                    {
                        modeButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(true);
                        songListButton.setEnabled(true);
                    } else
                    if (radioType.contains("vTuner"))
                    {
                        modeButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(true);
                        songListButton.setEnabled(true);
                    } else
                    if (radioType.contains("iHeartRadio"))
                    {
                        // songListButton is set twice in this case and ends disabled, since the
                        // last call wins.
                        modeButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                        nextButton.setEnabled(true);
                        songListButton.setEnabled(true);
                        songListButton.setEnabled(false);
                    } else
                    if (radioType.equalsIgnoreCase("RadioNet"))
                    {
                        modeButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        songListButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                    } else
                    if (radioType.contains("Qingtingfm"))
                    {
                        modeButton.setEnabled(false);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        songListButton.setEnabled(true);
                    } else
                    if (org.teleal.cling.support.c.a.f.b.n(radioType))
                    {
                        modeButton.setEnabled(true);
                        prevButton.setEnabled(true);
                        nextButton.setEnabled(true);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                        songListButton.setEnabled(true);
                    }
                }
            } else
            if (deviceSource.equals("STATION-NETWORK"))
            {
                String stationSource = deviceInfoExt.getSourceName();
                // Station names follow the same rule as radio names: a null name, or one that
                // matches no case, leaves the buttons unchanged.
                if (stationSource != null)
                {
                    if (stationSource.contains("Douban"))
                    {
                        prevButton.setEnabled(false);
                        playButton.setEnabled(true);
                        modeButton.setEnabled(false);
                        nextButton.setEnabled(true);
                        favoriteButton.setEnabled(true);
                        songListButton.setEnabled(true);
                    } else
                    if (stationSource.contains("Pandora"))
                    {
                        prevButton.setEnabled(false);
                        playButton.setEnabled(true);
                        nextButton.setEnabled(true);
                        modeButton.setEnabled(false);
                        favoriteButton.setEnabled(false);
                        songListButton.setEnabled(true);
                    } else
                    if (stationSource.contains("iHeartRadio"))
                    {
                        modeButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        songListButton.setEnabled(true);
                        nextButton.setEnabled(true);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                        songListButton.setEnabled(false);
                    } else
                    if (stationSource.contains("TuneIn"))
                    {
                        modeButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(true);
                        songListButton.setEnabled(true);
                    } else
                    if (stationSource.contains("Qingtingfm"))
                    {
                        modeButton.setEnabled(false);
                        playButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        songListButton.setEnabled(true);
                    } else
                    if (stationSource.contains("Rhapsody"))
                    {
                        modeButton.setEnabled(false);
                        prevButton.setEnabled(false);
                        playButton.setEnabled(true);
                        nextButton.setEnabled(true);
                        songListButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                    } else
                    if (stationSource.contains("Qobuz"))
                    {
                        modeButton.setEnabled(true);
                        prevButton.setEnabled(true);
                        playButton.setEnabled(true);
                        nextButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                        songListButton.setEnabled(true);
                    } else
                    if (stationSource.contains("Deezer"))
                    {
                        modeButton.setEnabled(true);
                        prevButton.setEnabled(false);
                        playButton.setEnabled(true);
                        nextButton.setEnabled(true);
                        modeButton.setEnabled(true);
                        favoriteButton.setEnabled(false);
                    }
                }
            } else
            {
                modeButton.setEnabled(false);
                prevButton.setEnabled(false);
                nextButton.setEnabled(false);
                playButton.setEnabled(false);
                favoriteButton.setEnabled(false);
                songListButton.setEnabled(false);
            }
        }

        // The icon is chosen first from the source name, with substring checks in order. Only when
        // the name is non-null but blank are the source-type checks reached. For example, name ""
        // with type "BLUETOOTH" gives the bluetooth icon, while any non-blank name that matches
        // nothing gives the generic dlna icon without the type being checked. A null name also
        // yields dlna.
        if (sourceIcon != null && deviceInfoExt != null) {
            String deviceSourceName = deviceInfoExt.getSourceName();
            String source = deviceInfoExt.getSourceType();
            int res;
            if (deviceSourceName == null)
                res = R.drawable.icon_source_type_dlna;
            else
            if (deviceSourceName.contains("_RemoteLocal"))
                res = R.drawable.icon_source_type_phone;
            else
            if (deviceSourceName.contains("USBDiskQueue"))
                res = R.drawable.icon_source_type_usb;
            else
            if (deviceSourceName.contains("MyFavouriteQueue"))
                res = R.drawable.icon_source_type_dlna;
            else
            if (deviceSourceName.equalsIgnoreCase("RadioNet"))
                res = R.drawable.sourcemanage_sourcehome_025_selected;
            else
            if (deviceSourceName.contains(org.teleal.cling.support.c.a.f.a_2.c))
                res = R.drawable.sourcemanage_sourcehome_004_selected;
            else
            if (deviceSourceName.contains(org.teleal.cling.support.c.a.f.a_2.d))
                res = R.drawable.sourcemanage_sourcehome_004_selected;
            else
            if (deviceSourceName.contains("TuneIn"))
                res = R.drawable.sourcemanage_sourcehome_006_selected;
            else
            if (deviceSourceName.contains("vTuner"))
                res = R.drawable.sourcemanage_sourcehome_018_selected;
            else
            if (deviceSourceName.contains("Douban"))
                res = R.drawable.sourcemanage_sourcehome_007_selected;
            else
            if (deviceSourceName.contains("Pandora"))
            {
                res = R.drawable.sourcemanage_sourcehome_005_selected;
                // A name that contains "Pandora" gets a different icon when the source type,
                // uppercased, is "ALEXA_PANDORA".
                if (source != null && source.toUpperCase().equals("ALEXA_PANDORA"))
                    res = R.drawable.sourcemanage_sourcehome_pandora_026;
            }
            else
            if (deviceSourceName.contains("Ximalaya"))
                res = R.drawable.sourcemanage_sourcehome_009_selected;
            else
            if (deviceSourceName.toUpperCase().contains("SPOTIFY"))
                res = R.drawable.sourcemanage_sourcehome_010_selected;
            else
            if (deviceSourceName.contains("iHeartRadio"))
                res = R.drawable.sourcemanage_sourcehome_008_selected;
            else
            if (org.teleal.cling.support.c.a.f.b.l(deviceSourceName))
                res = R.drawable.sourcemanage_sourcehome_012_selected;
            else
            if (deviceSourceName.contains("Qingtingfm"))
                res = R.drawable.sourcemanage_sourcehome_011_selected;
            else
            if (deviceSourceName.contains("QPLAY"))
                res = R.drawable.sourcemanage_sourcehome_012_selected;
            else
            if (deviceSourceName.contains("Tidal"))
                res = R.drawable.sourcemanage_sourcehome_013_selected;
            else
            if (deviceSourceName.contains("Rhapsody"))
                res = R.drawable.sourcemanage_sourcehome_016_selected;
            else
            if (deviceSourceName.contains("Qobuz"))
                res = R.drawable.sourcemanage_sourcehome_022_selected;
            else
            if (deviceSourceName.contains("Deezer"))
                res = R.drawable.sourcemanage_sourcehome_024_selected;
            else
            if (deviceSourceName.trim().length() != 0)
                res = R.drawable.icon_source_type_dlna;
            else
            if (source.equals("AIRPLAY"))
                res = R.drawable.icon_source_type_airplay;
            else
            if (source.equals("BLUETOOTH"))
                res = R.drawable.icon_source_type_bt;
            else
            if (source.equals("LINE-IN"))
                res = R.drawable.icon_source_type_line_in;
            else
            if (source.equals("SECORD_LINEIN"))
                res = R.drawable.sourcemanage_sourcehome_linein2_selected;
            else
            if (source.toUpperCase().equals("FM"))
                res = R.drawable.sourcemanage_sourcehome_radio_selected;
            else
            if (source.equals("SONGLIST-LOCAL_TF"))
                res = R.drawable.icon_source_type_usb;
            else
            if (source.equals("OPTICAL"))
                res = R.drawable.icon_source_type_optical;
            else
            if (source.toUpperCase().equals("UDISK"))
                res = R.drawable.icon_source_type_usb;
            else
            if (source.toUpperCase().equals("SPOTIFY"))
                res = R.drawable.sourcemanage_sourcehome_010_selected;
            else
            if (org.teleal.cling.support.c.a.f.b.m(source))
                res = R.drawable.icon_source_type_alirpc;
            else
            if (source.toUpperCase().equals("ALEXA_PANDORA"))
                res = R.drawable.sourcemanage_sourcehome_pandora_026;
            else
                res = R.drawable.icon_source_type_dlna;
            // Both branches set the chosen icon. Under SHOW_NO_TITLE the generic dlna icon is made
            // INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (res != R.drawable.icon_source_type_dlna) {
                if (AppConfig.SHOW_NO_TITLE)
                    sourceIcon.setVisibility(View.VISIBLE);
                updateSourceIcon(res);
            } else {
                if (AppConfig.SHOW_NO_TITLE)
                    sourceIcon.setVisibility(View.INVISIBLE);
                updateSourceIcon(res);
            }
        }
        // Runs after the enable states are set, so setIconTint can tint the play and prev icons
        // according to their current enabled state.
        updatePlayStatus(deviceInfoExt);

        // Sources that isSpotifySource matches show the square ihrImage (coverMode 2). All others
        // use the round covers (coverMode 0), and the tablet layout hides the two shadow layers.
        if (isSpotifySource()) {
            coverMode = 2;
            shadowView.setVisibility(View.GONE);
            shadowPercentView.setVisibility(View.GONE);
            rotateCover.setVisibility(View.GONE);
            circleCover.setVisibility(View.GONE);
            ihrImage.setVisibility(View.VISIBLE);
        } else
        if (AppConfig.TABLET_LAYOUT) {
            coverMode = 0;
            shadowView.setVisibility(View.GONE);
            shadowPercentView.setVisibility(View.GONE);
            rotateCover.setVisibility(View.VISIBLE);
            circleCover.setVisibility(View.VISIBLE);
            ihrImage.setVisibility(View.GONE);
        } else {
            coverMode = 0;
            shadowView.setVisibility(View.VISIBLE);
            shadowPercentView.setVisibility(View.VISIBLE);
            rotateCover.setVisibility(View.VISIBLE);
            circleCover.setVisibility(View.VISIBLE);
            ihrImage.setVisibility(View.GONE);
        }

        Log.i("BasePlayView", "updateSongCover");
        boolean alexaOrPandora = deviceInfoExt.isAlexaOrPandora();
        if (alexaOrPandora)
        {
            Log.i("BasePlayView", "updateSongCover --- isAlexaOrPandora");
        }
        // A song with empty title, artist and album gets the default cover, unless
        // isAlexaOrPandora is true. Such sources always take the URL path, even without metadata.
        if (!alexaOrPandora &&
            TextUtils.isEmpty(deviceInfoExt.currentSong.title) &&
            TextUtils.isEmpty(deviceInfoExt.currentSong.artist) &&
            TextUtils.isEmpty(deviceInfoExt.currentSong.album))
        {
            // loaded stays true until a song with metadata arrives, so repeated refreshes of an
            // empty song post the default cover only once. Clearing defaultImageName makes the
            // next non-null cover URL compare unequal and load.
            if (!loaded) {
                loaded = true;
                defaultImageName = "";
                if (AppConfig.SHOW_NO_TITLE)
                    shadowPercentView.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                Log.i("BasePlayView", "showDefCover");
                ImageView iv;
                // The default cover goes to the view that coverMode selects, and the other cover
                // view is cleared so only one shows an image. With an unknown coverMode the task
                // receives null.
                if (coverMode == 0) {
                    iv = circleCover;
                    ihrImage.setImageDrawable(null);
                    ihrImage.setBackgroundDrawable(null);
                } else
                if (coverMode != 1 && coverMode != 2) {
                    iv = null;
                } else {
                    iv = ihrImage;
                    circleCover.setImageDrawable(null);
                    circleCover.setBackgroundDrawable(null);
                }
                handler.post(new DefaultCoverTask(this, iv));

                setBitmap((Bitmap) null);
            }
        } else {
            String coverUrl = deviceInfoExt.currentSong.coverUrl;
            // A cover loads only when its URL differs from the last one requested, so repeated
            // refreshes of the same track make no new request. A null URL always passes this test.
            // The request reads from the memory cache, caches the source on disk, and uses the
            // same placeholder for loading and for errors.
            if (coverUrl == null || !coverUrl.equals(defaultImageName))
            {
                loaded = false;
                defaultImageName = coverUrl;
                ImageView iv = coverMode == 0 ? circleCover : coverMode != 1 && coverMode != 2 ? null : ihrImage;
                ImageOptionsBuilder b = ImageOptions.toBuilder(ImageLoader.defaultOptions).dontSkipMemoryCache().bitmap().diskCacheStrategy(CacheMode.SOURCE);
                ImageOptionsBuilder b2 = b.placeholder(Integer.valueOf(getPlayPlaceholderRes()));
                ImageOptions o = b2.error(Integer.valueOf(getPlayPlaceholderRes())).build();
                ImageLoader.loadWithCallback(getActivity().getApplicationContext(), coverUrl, o, new CoverImageLoadCallback(this, coverUrl, iv));
            }
        }

        // Icon mapping for the play mode. Sources matched by isSpotifySource use modes 0, 2, 3 and
        // 4, the same set cyclePlayMode steps through. Others use 0, 1 and 2, the set
        // reversePlayMode uses. An unexpected mode is written back into PlayStatus: for example, a
        // non-Spotify mode 3 becomes 2 (shuffle), and any other value becomes 0.
        if (deviceInfoExt != null)
        {
            if (isSpotifySource()) {
                if (modeButton != null) {
                    switch (deviceInfoExt.getPlayMode())
                    {
                    case 0:
                        this.setIconTint(R.drawable.select_icon_playtrl_cvtlooplist, modeButton);
                        break;

                    case 2:
                        this.setIconTint(R.drawable.select_icon_playtrl_cvtloopshufflelist, modeButton);
                        break;

                    case 3:
                        this.setIconTint(R.drawable.select_icon_playtrl_cvtshuffle, modeButton);
                        break;

                    case 4:
                        this.setIconTint(R.drawable.select_icon_playtrl_cvtloopsingle_x, modeButton);
                        break;

                    default:
                        deviceInfoExt.setPlayMode(0);
                        this.setIconTint(R.drawable.select_icon_playtrl_cvtlooplist, modeButton);
                        break;
                    }
                }
            } else if (modeButton != null) {
                switch (deviceInfoExt.getPlayMode())
                {
                case 0:
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtlooplist, modeButton);
                    break;

                case 1:
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtloopsingle, modeButton);
                    break;

                case 2:
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtshuffle, modeButton);
                    break;

                case 3:
                    deviceInfoExt.setPlayMode(2);
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtshuffle, modeButton);
                    break;

                default:
                    deviceInfoExt.setPlayMode(0);
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtlooplist, modeButton);
                    break;
                }
            }
        }

        if (deviceInfoExt != null)
        {
            String trackSource = deviceInfoExt.getSourceName();
            // Favourite state comes from three places. Items that b.i accepts read favoriteFlag on
            // the OnlineSongInfo, and any flag other than "1" or "0" leaves the icon as it was.
            // Items that b.d accepts are resolved asynchronously by PlaylistLoader using the song
            // id. Everything else is looked up in FavoriteManager, in its separate store when b.c
            // holds.
            if (org.teleal.cling.support.c.a.f.b.i(trackSource))
            {
                if (deviceInfoExt.currentSong instanceof OnlineSongInfo)
                {
                    OnlineSongInfo onlineSongInfo = (OnlineSongInfo) deviceInfoExt.currentSong;
                    if (favoriteButton.isEnabled())
                    {
                        String favoriteFlag = onlineSongInfo.favoriteFlag;
                        if (favoriteFlag.trim().equals("1"))
                            setFavoriteState(1);
                        else
                        if (favoriteFlag.trim().equals("0"))
                            setFavoriteState(0);
                    } else
                    {
                        setFavoriteState(-1);
                    }
                }
            } else
            if (org.teleal.cling.support.c.a.f.b.d(trackSource)) {
                long songId = deviceInfoExt.currentSong.id;
                PlaylistLoader.load(new PlaylistLoadCallback(this, songId));
            } else
            {
                String queue = deviceInfoExt.getQueueName();
                SongItem songItem = deviceInfoExt.currentSong;
                // The current queue name is written into the shared currentSong before the
                // FavoriteManager lookup, so the check is made against the item as it stands in
                // that queue.
                songItem.queueName = queue;

                boolean favorited = org.teleal.cling.support.c.a.f.b.c(trackSource)
                        ? favoriteManager.isTuneInFavorite(songItem) : favoriteManager.isFavorite(songItem);

                // A disabled favourite button always shows the -1 (none) state, whatever the
                // stored favourite says.
                if (favoriteButton.isEnabled())
                {
                    if (favorited)
                        setFavoriteState(1);
                    else
                        setFavoriteState(0);
                } else
                {
                    setFavoriteState(-1);
                }
            }
        }
        // Applied last so it overrides the re-enable at the top. Because updateSeekBar runs before
        // that re-enable, it sees this disabled bar on the next refresh.
        if (deviceInfoExt.isAlexaOrPandora())
        {
            seekTime.setEnabled(false);
            if (AppConfig.SHOW_NO_TITLE) {
                favoriteButton.setVisibility(View.INVISIBLE);
                songListButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    final void updateTitle()
    {
        if (titleText != null)
        {
            DeviceInfo currentDev = WAApplication.instance.currentDevice;
            if (currentDev == null)
                titleText.setText("");
            else
            {
                // The device name is used unless it is blank, in which case the SSID is used. A
                // whitespace-only SSID becomes "". The name must be non-null because trim is
                // called on it.
                String alias = currentDev.name;
                if (alias.trim().length() == 0)
                {
                    alias = currentDev.ssid;
                    if (alias.trim().length() == 0)
                        alias = "";
                }
                titleText.setText(alias);
            }
        }
    }

    private void updateSongInfo(PlayStatus deviceExt)
    {
        if (songName != null)
        {
            String song = deviceExt.currentSong.title;
            // An empty title stays empty. The exception is SHOW_NO_TITLE together with
            // isAlexaOrPandora, where a fixed "playing" string is shown instead.
            if (TextUtils.isEmpty(song))
                if (AppConfig.SHOW_NO_TITLE && deviceExt.isAlexaOrPandora())
                    song = getString(R.string.zolo_amazon_playing_notitle);
                else
                    song = "";
            songName.setText(song);
            // && binds tighter than ||, so the icons show when the source name is non-empty, or
            // when the source type is non-empty and is neither "UNKNOWN" nor "NONE". For example,
            // name "" with type "NONE" hides them, while a non-empty name shows them whatever the
            // type.
            if (!StringUtils.isEmpty(deviceExt.getSourceName()) || !StringUtils.isEmpty(deviceExt.getSourceType()) && !deviceExt.getSourceType().equals("UNKNOWN") && !deviceExt.getSourceType().equals("NONE"))
            {
                this.sourceIcon.setVisibility(View.VISIBLE);
                this.favoriteButton.setVisibility(View.VISIBLE);
                this.songListButton.setVisibility(View.VISIBLE);
            } else
            {
                this.sourceIcon.setVisibility(View.INVISIBLE);
                this.favoriteButton.setVisibility(View.INVISIBLE);
                this.songListButton.setVisibility(View.INVISIBLE);
            }
        }
        if (singerName != null)
        {
            String title = deviceExt.getSourceName();
            String singer = deviceExt.currentSong.artist;
            // When b.c accepts the source name and the locale is Chinese, the artist line is
            // replaced by a fixed string.
            if (org.teleal.cling.support.c.a.f.b.c(title) && LocaleUtils.isChineseLocale())
                singer = getString(R.string.title_tune);
            singerName.setText(singer);
        }
        if (qualityText != null) {
            // The quality label appears only for the one source name checked here, and
            // getSourceName must be non-null. Quality codes 1 to 4 map to the four strings, and
            // any other code leaves the previous text in place.
            if (!deviceExt.getSourceName().contains("Qobuz")) {
                qualityText.setVisibility(View.GONE);
            } else {
                qualityText.setVisibility(View.VISIBLE);
                switch (deviceExt.currentSong.quality) {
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
            }
        }
    }

    private void updatePlayStatus(PlayStatus device)
    {
        if (device != null && playButton != null)
        {
            // Only "PLAYING" gets the play-state icon. "STOPPED", "PAUSED_PLAYBACK" and any other
            // non-empty state get the paused icon. With SYNC_PLAY_CONTROL each posts a code: 1 for
            // playing, 2 for paused, 3 for stopped, 4 for anything else.
            String playStatus = device.getPlayState();
            if (playStatus != null && playStatus.length() > 0)
            {
                if (playStatus.equals("STOPPED"))
                {
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtpaused, playButton);
                    if (AppFlags.SYNC_PLAY_CONTROL) {
                        postPlayModeIcon(3);
                    }
                } else
                if (playStatus.equals("PLAYING"))
                {
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtplay, playButton);
                    if (AppFlags.SYNC_PLAY_CONTROL) {
                        postPlayModeIcon(1);
                    }
                } else
                if (playStatus.equals("PAUSED_PLAYBACK"))
                {
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtpaused, playButton);
                    if (AppFlags.SYNC_PLAY_CONTROL) {
                        postPlayModeIcon(2);
                    }
                } else {
                    this.setIconTint(R.drawable.select_icon_playtrl_cvtpaused, playButton);
                    if (AppFlags.SYNC_PLAY_CONTROL) {
                        postPlayModeIcon(4);
                    }
                }
                this.setIconTint(R.drawable.select_icon_playtrl_cvtprev, prevButton);
            } else {
                this.setIconTint(R.drawable.select_icon_playtrl_cvtpaused, playButton);
            }
        } else {
            this.setIconTint(R.drawable.select_icon_playtrl_cvtpaused, playButton);
        }
    }

    private void setFavoriteIcon(int res, int state)
    {
        Drawable result = null;
        if (res > 0 && res > 0) {
            Drawable d1 = this.resources.getDrawable(res);
            if (d1 != null) {
                Drawable wrapped = DrawableTintUtil.wrap(d1);
                if (wrapped != null) {
                    // -1 is used here as "no tint". State -1 gets the secondary colour on tablets
                    // or the accent colour in the dark theme. State 0 gets the primary or
                    // highlight colour. State 1, and any other layout, keeps the drawable's own
                    // colours. A theme colour whose int value is -1 (opaque white) is treated the
                    // same way and leaves the icon untinted.
                    int color;
                    if (state == -1) {
                        if (AppConfig.TABLET_LAYOUT)
                            color = ThemeColors.SECONDARY_TEXT_COLOR;
                        else if (AppConfig.DARK_THEME)
                            color = ThemeColors.ACCENT_COLOR;
                        else
                            color = -1;
                    } else if (state == 0) {
                        if (AppConfig.TABLET_LAYOUT)
                            color = ThemeColors.PRIMARY_TEXT_COLOR;
                        else if (AppConfig.DARK_THEME)
                            color = ThemeColors.HIGHLIGHT_COLOR;
                        else
                            color = -1;
                    } else {
                        color = -1;
                    }
                    if (color != -1) {
                        if (wrapped != null) {
                            Drawable tinted = DrawableTintUtil.wrap(wrapped);
                            if (tinted != null) {
                                DrawableCompat.setTint(tinted, color);
                                result = tinted;
                            }
                        }
                    } else {
                        result = wrapped;
                    }
                    if (result != null) {
                        favoriteButton.setBackground(result);
                    }
                }
            }
        }
    }

    final void showRemoveFavoriteDialog(String source, SongItem songItem, long id)
    {
        // Under SHOW_NO_TITLE a ConfirmDialog without a title is used. Otherwise a FavoriteDialog
        // is used, with cancel passed first and confirm second to setButtonTexts. In both cases
        // the listener is given the same source, item and id to act on.
        if (AppConfig.SHOW_NO_TITLE) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.titleView.setVisibility(View.GONE);
            String message = WAApplication.instance.getString(R.string.remove_favorite_notice);
            dialog.messageView.setText(message);
            String confirm = WAApplication.instance.getString(R.string.global_confirm);
            String cancel = WAApplication.instance.getString(R.string.global_cancel);
            dialog.confirmButton.setText(confirm);
            dialog.cancelButton.setText(cancel);
            dialog.listener = new PlaylistConfirmListener(this, source, songItem, id);
            dialog.show();
        } else {
            FavoriteDialog dialog = new FavoriteDialog(getContext());
            dialog.setMessage(WAApplication.instance.getString(R.string.remove_favorite_notice));
            dialog.setMessageColor(WAApplication.instance.getResources().getColor(R.color.black));
            dialog.setButtonTexts(WAApplication.instance.getString(R.string.global_cancel),
                    WAApplication.instance.getString(R.string.global_confirm));
            dialog.listener = new PlaylistDialogCallback(this, dialog, source, songItem, id);
            dialog.show();
        }
    }

    private void updateSourceIcon(int res)
    {
        if (res > 0 && sourceIcon != null) {
            Drawable drawable = this.resources.getDrawable(res);
            // Under SHOW_NO_TITLE one source icon is swapped for a drawable that DrawableLoader
            // looks up by name. If that lookup returns null, nothing is set and the previous icon
            // remains.
            if (AppConfig.SHOW_NO_TITLE && res == R.drawable.sourcemanage_sourcehome_010_selected) {
                drawable = DrawableLoader.loadDrawable("sourcemanage_sourcehome_010_rt");
            }
            if (drawable != null) {
                Drawable wrapped = DrawableTintUtil.wrap(drawable);
                if (wrapped != null) {
                    // A tint is applied only in the tablet or compact layouts, and never with
                    // DARK_THEME, which forces the -1 "no tint" value. For example, compact
                    // without the dark theme gives a highlight-tinted icon, while compact with the
                    // dark theme leaves it untinted.
                    int color = !AppConfig.TABLET_LAYOUT && !AppConfig.COMPACT_LAYOUT ? -1 : ThemeColors.HIGHLIGHT_TEXT_COLOR;
                    if ((AppConfig.DARK_THEME ? -1 : color) != -1) {
                        int highlight = ThemeColors.HIGHLIGHT_TEXT_COLOR;
                        wrapped = DrawableTintUtil.wrap(wrapped);
                        if (wrapped != null) {
                            DrawableCompat.setTint(wrapped, highlight);
                        }
                    }
                    if (wrapped != null) {
                        sourceIcon.setBackground(wrapped);
                    }
                }
            }
        }
    }

    /**
     * Steps the play mode backwards through 0 → 2 → 1 → 0. For example, mode 2 (shuffle) becomes 1
     * with the single-loop icon. Any other mode is sent back unchanged and its icon is not
     * touched. The method synchronizes on the fragment, so it cannot interleave with
     * cyclePlayMode.
     */
    final synchronized void reversePlayMode()
    {
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        PlayStatus deviceInfoExt = deviceInfo != null ? deviceInfo.playStatus : null;
        if (deviceInfoExt == null)
            return;
        deviceInfoExt.lock.refresh();
        int playMode = deviceInfoExt.getPlayMode();

        switch (playMode)
        {
        case 0:
            playMode = 2;
            this.setIconTint(R.drawable.select_icon_playtrl_cvtshuffle, modeButton);
            break;

        case 1:
            playMode = 0;
            this.setIconTint(R.drawable.select_icon_playtrl_cvtlooplist, modeButton);
            break;

        case 2:
            playMode = 1;
            this.setIconTint(R.drawable.select_icon_playtrl_cvtloopsingle, modeButton);
            break;

        default:
            break;
        }
        // The new mode goes to the device through the application listener first, then into the
        // local PlayStatus, so the next updateUIAll draws the icon chosen here.
        deviceInfoExt.lock.refresh();
        WAApplication.instance.getListener().setPlayMode(playMode);
        deviceInfoExt.setPlayMode(playMode);
    }

    /**
     * Steps forward through the four modes used for sources that isSpotifySource matches: 0 → 2 →
     * 3 → 4 → 0. For example, 3 becomes 4 with the single-loop icon. Mode 1 or any other value is
     * sent back unchanged and its icon is not updated.
     */
    final synchronized void cyclePlayMode()
    {
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        PlayStatus deviceInfoExt = deviceInfo != null ? deviceInfo.playStatus : null;
        if (deviceInfoExt == null)
            return;
        deviceInfoExt.lock.refresh();
        int playMode = deviceInfoExt.getPlayMode();

        switch (playMode)
        {
        case 0:
            playMode = 2;
            this.setIconTint(R.drawable.select_icon_playtrl_cvtloopshufflelist, modeButton);
            break;

        case 2:
            playMode = 3;
            this.setIconTint(R.drawable.select_icon_playtrl_cvtshuffle, modeButton);
            break;

        case 3:
            playMode = 4;
            this.setIconTint(R.drawable.select_icon_playtrl_cvtloopsingle_x, modeButton);
            break;

        case 4:
            playMode = 0;
            this.setIconTint(R.drawable.select_icon_playtrl_cvtlooplist, modeButton);
            break;

        default:
            break;
        }
        Log.i("PLAY_MODE", "playMode: " + playMode);
        deviceInfoExt.lock.refresh();
        WAApplication.instance.getListener().setPlayMode(playMode);
        deviceInfoExt.setPlayMode(playMode);
    }

    @Override
    public final void update(Observable obs, Object arg)
    {
        // Events are dropped while the fragment is detached, and also when there is no current
        // device status.
        if (getActivity() == null || handler == null)
        {
            return;
        }
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        PlayStatus device = (deviceInfo != null ? deviceInfo.playStatus : null);
        if (device == null)
        {
            Log.e("vfrag", "deviceInfoExt==>null ");
            return;
        }
        // Each known event type is handed to the handler as a task bound to the PlayStatus read at
        // this moment. The blur-background type is ignored, any other type triggers
        // DefaultUpdateTask, and arguments that are not PlayerEvents are ignored.
        if (arg instanceof PlayerEvent)
        {
            PlayerEventType eventType = ((PlayerEvent) arg).getType();
            if (eventType.equals(PlayerEventType.TYPE_UPDATE_ALBUMINFO))
                handler.post(new AlbumInfoTask(this, device));
            else if (eventType.equals(PlayerEventType.TYPE_UPDATE_SEEKTIME))
                handler.post(new SeekTimeUpdateTask(this, device));
            else if (eventType.equals(PlayerEventType.TYPE_UPDATE_PLAYSTATUS))
                handler.post(new PlayStatusUpdateTask(this, device));
            else if (eventType.equals(PlayerEventType.TYPE_UPDATE_VOLUME))
                handler.post(new VolumeUpdateTask(this, device));
            else if (eventType.equals(PlayerEventType.TYPE_UPDATE_ALIAS))
                handler.post(new AliasUpdateTask(this));
            else if (!eventType.equals(PlayerEventType.TYPE_UPDATE_COVER_COMMON_BLURBG))
                handler.post(new DefaultUpdateTask(this));
        }
    }

    static boolean isSpotifySource()
    {
        boolean isSpotify = false;
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        PlayStatus deviceInfoExt = deviceInfo != null ? deviceInfo.playStatus : null;
        if (deviceInfoExt != null)
        {
            String source = deviceInfoExt.getSourceType();
            // The source type is trimmed and uppercased before comparison, so " spotify " matches.
            // A missing device, or a null or empty type, returns false.
            if (!TextUtils.isEmpty(source) && source.trim().toUpperCase().equals("SPOTIFY"))
                isSpotify = true;
        }
        return isSpotify;
    }

    public static int getCoverPlaceholderRes() {
        int res;

        // The result depends only on SHOW_NO_TITLE. The device status read afterwards does not
        // change it.
        if (AppConfig.SHOW_NO_TITLE)
            res = R.drawable.zolo_background;
        else
            res = R.drawable.launchflow_launchimage_001_an;

        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        PlayStatus deviceInfoExt = deviceInfo != null ? deviceInfo.playStatus : null;
        if (deviceInfoExt == null) {
        }
        return res;
    }

    public static int getPlayPlaceholderRes() {
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        PlayStatus deviceInfoExt = deviceInfo != null ? deviceInfo.playStatus : null;
        // Sources that isSpotifySource matches get their own placeholder. Everything else,
        // including having no device, gets the default one.
        return deviceInfoExt != null && isSpotifySource() ? R.drawable.audioplay_playhome_001_spotify
                : R.drawable.audioplay_playhome_001;
    }

    static PlayStatus getCurrentDeviceInfoExt() {
        DeviceInfo deviceInfo = WAApplication.instance.currentDevice;
        return deviceInfo != null ? deviceInfo.playStatus : null;
    }

    static void updateVolumeBar(PlayControlFragment frag, PlayStatus device) {
        // device must be non-null. The bar takes the raw volume value as its progress.
        if (frag.volumeSeekBar != null) {
            frag.volumeSeekBar.setProgress(device.getVolume());
        }
    }

    // Fits the cover images into the height that the other controls leave free
    static void resizeCover(PlayControlFragment frag) {
        // Free height is the screen height minus the header, source, option, time and play-control
        // heights, the volume bar's measured height, px80 and the system bar. Those heights come
        // from getHeight, so before layout they are 0. measure(0, 0) is an unspecified measure, so
        // the volume bar's height counts even while its box is hidden.
        if (frag.getActivity() != null) {
            DisplayMetrics displayMetrics = frag.getResources().getDisplayMetrics();
            int heightPixels = displayMetrics.heightPixels;
            int widthPixels = displayMetrics.widthPixels;
            View header = frag.rootView.findViewById(R.id.play_view_header);
            if (header != null) {
                heightPixels -= header.getHeight();
            }
            View sourceBox = frag.rootView.findViewById(R.id.rl_source);
            if (sourceBox != null) {
                heightPixels -= sourceBox.getHeight();
            }
            View optionBox = frag.rootView.findViewById(R.id.rl_option);
            if (optionBox != null) {
                heightPixels -= optionBox.getHeight();
            }
            if (frag.timeBox != null) {
                heightPixels -= frag.timeBox.getHeight();
            }
            View playControlBox = frag.rootView.findViewById(R.id.rl_play_control);
            if (playControlBox != null) {
                heightPixels -= playControlBox.getHeight();
            }
            if (frag.volumeBar != null) {
                frag.volumeBar.measure(0, 0);
                heightPixels -= frag.volumeBar.getMeasuredHeight();
            }
            int freeHeight = heightPixels - frag.resources.getDimensionPixelSize(R.dimen.px80);
            SystemBarConfig barConfig = new SystemBarHelper((Activity) frag.rootView.getContext()).getConfig();
            if (barConfig != null) {
                freeHeight -= barConfig.getBarHeight();
            }
            // When the free height exceeds the width, the width minus px40 is used instead, and
            // the result is scaled by 0.9666667 (29/30). For example, width 1080 px, free 1500 px
            // and px40 = 40 px gives 1040 × 0.9666667 ≈ 1005. A free height of 900 px gives 870.
            int coverSize = (int) ((freeHeight > widthPixels
                    ? widthPixels - frag.resources.getDimensionPixelSize(R.dimen.px40) : freeHeight) * 0.9666667F);
            // SHOW_NO_TITLE repeats the subtraction with px60 instead of px80 and uses px20 as the
            // width margin. It also drops the 29/30 factor, so this result replaces the one above.
            if (AppConfig.SHOW_NO_TITLE) {
                DisplayMetrics displayMetrics1 = frag.getResources().getDisplayMetrics();
                int heightPixels1 = displayMetrics1.heightPixels;
                int widthPixels1 = displayMetrics1.widthPixels;
                View header1 = frag.rootView.findViewById(R.id.play_view_header);
                if (header1 != null) {
                    heightPixels1 -= header1.getHeight();
                }
                View sourceBox1 = frag.rootView.findViewById(R.id.rl_source);
                if (sourceBox1 != null) {
                    heightPixels1 -= sourceBox1.getHeight();
                }
                View optionBox1 = frag.rootView.findViewById(R.id.rl_option);
                if (optionBox1 != null) {
                    heightPixels1 -= optionBox1.getHeight();
                }
                if (frag.timeBox != null) {
                    heightPixels1 -= frag.timeBox.getHeight();
                }
                View playControlBox1 = frag.rootView.findViewById(R.id.rl_play_control);
                if (playControlBox1 != null) {
                    heightPixels1 -= playControlBox1.getHeight();
                }
                if (frag.volumeBar != null) {
                    frag.volumeBar.measure(0, 0);
                    heightPixels1 -= frag.volumeBar.getMeasuredHeight();
                }
                int freeHeight1 = heightPixels1 - frag.resources.getDimensionPixelSize(R.dimen.px60);
                SystemBarConfig barConfig1 = new SystemBarHelper((Activity) frag.rootView.getContext()).getConfig();
                if (barConfig1 != null) {
                    freeHeight1 -= barConfig1.getBarHeight();
                }
                coverSize = freeHeight1 > widthPixels1 ? widthPixels1 - frag.resources.getDimensionPixelSize(R.dimen.px20)
                        : freeHeight1;
            }
            RelativeLayout.LayoutParams rotateParams = (RelativeLayout.LayoutParams) frag.rotateCover.getLayoutParams();
            rotateParams.height = coverSize;
            rotateParams.width = rotateParams.height;
            frag.rotateCover.setLayoutParams(rotateParams);
            RelativeLayout.LayoutParams ihrParams = (RelativeLayout.LayoutParams) frag.ihrImage.getLayoutParams();
            ihrParams.height = coverSize;
            ihrParams.width = ihrParams.height;
            frag.ihrImage.setLayoutParams(ihrParams);
            RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) frag.circleCover.getLayoutParams();
            // The rotating cover and the square image get the full size, while the inner circle
            // cover is 65% of it. For example, 1005 gives 653.
            circleParams.height = (int) (coverSize * 0.65F);
            circleParams.width = circleParams.height;
            frag.circleCover.setLayoutParams(circleParams);
        }
    }

    static void resetMoreButtonIcon(PlayControlFragment frag) {
        frag.setIconTint(R.drawable.select_icon_playtrl_cvtmore_vol, frag.moreButton);
    }

    // The master also forwards the new volume to its slave devices
    static void setDeviceVolume(PlayControlFragment frag, int volume) {
        DeviceInfo device = WAApplication.instance.currentDevice;
        if (device != null) {
            DeviceService listener = WAApplication.instance.getListener();
            // Roles are compared with the literal "master", so device.role must be non-null. Each
            // slave's stored volume is set at once, and its device call is queued on the handler.
            // When listener is null the stored volumes still change, but nothing is sent.
            if (device.role.equals("master")) {
                for (DeviceInfo slave : DeviceManager.getInstance().getSlaves(device.uuid)) {
                    slave.playStatus.setVolume(volume);
                    frag.handler.post(new SlaveVolumeRunnable(frag, device, slave, volume));
                }
                device.playStatus.setVolume(volume);
                if (listener != null) {
                    listener.setVolume(volume);
                }
            } else if (!WAApplication.instance.slaveVolumeLocked) {
                device.playStatus.setVolume(volume);
                if (listener != null) {
                    listener.setVolume(volume);
                }
            }
        }
    }

    static DeviceInfo getCurrentDevice() {
        return WAApplication.instance.currentDevice;
    }

    static void showSubscribeDialog(PlayControlFragment frag) {
        if (frag.getActivity() != null) {
            // The dialog is shown first and then filled in. It allows a multi-line title, has an
            // empty message, and cannot be dismissed by touching outside.
            ConfirmDialog dialog = new ConfirmDialog(frag.getActivity(), R.style.CustomDialog);
            dialog.show();
            dialog.titleView.setSingleLine(false);
            dialog.setTitleText(frag.getString(R.string.subscribe_to_premium_to_get_unlimited_skip));
            dialog.setMessage("");
            String cancel = frag.getString(R.string.cancel);
            dialog.cancelButton.setText(cancel);
            String subscribe = frag.getString(R.string.subscribe);
            dialog.confirmButton.setText(subscribe);
            dialog.showCancelButton(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnButtonClickListener(new SubscribeDialogListener(frag, dialog));
        }
    }

    static void toggleVolumeBar(PlayControlFragment frag) {
        // The pending hide is cancelled first, so every opening restarts a full 5000 ms timer. A
        // box that is INVISIBLE matches neither branch and stays as it is.
        frag.handler.removeCallbacks(frag.hideVolumeRunnable);
        if (frag.volumeBox.getVisibility() == View.VISIBLE) {
            frag.volumeBox.setVisibility(View.GONE);
            frag.setIconTint(R.drawable.select_icon_playtrl_cvtmore_vol, frag.moreButton);
        } else if (frag.volumeBox.getVisibility() == View.GONE) {
            frag.volumeBox.setVisibility(View.VISIBLE);
            frag.setIconTint(R.drawable.audioplay_playhome_016_highlighted_an, frag.moreButton);
            frag.handler.postDelayed(frag.hideVolumeRunnable, 5000L);
        }
    }

    static void toggleLocalFavorite(PlayControlFragment frag, String source, SongItem songItem) {
        // Adding happens immediately, with a toast and the filled icon. Removing always goes
        // through the confirmation dialog, with id 0.
        if (!frag.favoriteManager.isFavorite(songItem)) {
            frag.favoriteManager.addFavorite(songItem);
            WAApplication.instance.showToast(frag.getActivity(), frag.getString(R.string.collect_msc_ok));
            frag.setFavoriteState(1);
        } else {
            frag.showRemoveFavoriteDialog(source, songItem, 0L);
        }
    }

    static void likeSong(PlayControlFragment frag, OnlineSongInfo songInfo) {
        SongRatingAction action = new SongRatingAction();
        // The progress dialog and a 30000 ms LikeTimeoutRunnable are started before the
        // "like_song" rating request, so the timeout task is queued even if the request's callback
        // never comes.
        WAApplication.instance.showProgressDialog(frag.getActivity(), true,
                frag.getActivity().getString(R.string.pleasewait));
        frag.handler.postDelayed(new LikeTimeoutRunnable(frag), 30000L);
        action.rate(songInfo.trackId, "like_song", new SkipLimitCallback2(frag));
    }

    static void toggleTuneInFavorite(PlayControlFragment frag, String source, SongItem songItem) {
        // Works like toggleLocalFavorite but against FavoriteManager's separate tune-in store.
        if (!frag.favoriteManager.isTuneInFavorite(songItem)) {
            frag.favoriteManager.addTuneInFavorite(songItem);
            WAApplication.instance.showToast(frag.getActivity(), frag.getString(R.string.collect_msc_ok));
            frag.setFavoriteState(1);
        } else {
            frag.showRemoveFavoriteDialog(source, songItem, 0L);
        }
    }

    static void toggleFavoriteById(PlayControlFragment frag, String source, long id) {
        // Resolution happens asynchronously in ToggleFavoriteTask, once PlaylistLoader delivers
        // its data.
        PlaylistLoader.load(new ToggleFavoriteTask(frag, id, source));
    }

    static void postFavoriteResult(PlayControlFragment frag, boolean success) {
        // The result is applied on the handler as a FavoriteStateRunnable. It is dropped if
        // handler is null.
        if (frag.handler != null) {
            frag.handler.post(new FavoriteStateRunnable(frag, success));
        }
    }

    static void removeFavorite(PlayControlFragment frag, String source, SongItem songItem, long id) {
        // When b.a accepts the source, the item is removed from the local store directly.
        // Otherwise b.i, b.c and b.d are tried in that order. b.i requires songItem to be an
        // OnlineSongInfo, because the cast would otherwise throw. A source none of them accepts
        // also ends at the local removal.
        if (!org.teleal.cling.support.c.a.f.b.a(source)) {
            if (org.teleal.cling.support.c.a.f.b.i(source)) {
                OnlineSongInfo songInfo = (OnlineSongInfo) songItem;
                SongRatingAction action = new SongRatingAction();
                WAApplication.instance.showProgressDialog(frag.getActivity(), true,
                        frag.getActivity().getString(R.string.pleasewait));
                frag.handler.postDelayed(new LikeTimeoutRunnable(frag), 30000L);
                // Unliking uses the same progress dialog and 30000 ms timeout as likeSong, with
                // the "unlike_song" action.
                action.rate(songInfo.trackId, "unlike_song", new NoneResultCallback(frag));
                return;
            }
            if (org.teleal.cling.support.c.a.f.b.c(source)) {
                frag.favoriteManager.removeTuneInFavorite(songItem);
                WAApplication.instance.showToast(frag.getActivity(), frag.getString(R.string.collect_msc_none));
                frag.setFavoriteState(0);
                return;
            }
            if (org.teleal.cling.support.c.a.f.b.d(source)) {
                PlaylistLoader.load(new FavoriteCollectCallback(frag, id));
                return;
            }
        }
        frag.favoriteManager.removeFavorite(songItem);
        WAApplication.instance.showToast(frag.getActivity(), frag.getString(R.string.collect_msc_none));
        frag.setFavoriteState(0);
    }

    static void postCoverBitmap(PlayControlFragment frag, Bitmap bitmap, ImageView view) {
        // Skips a null target, which is what coverMode values other than 0, 1 and 2 produce, and
        // also skips when the fragment is detached.
        if (view != null && frag.getActivity() != null) {
            frag.handler.post(new CoverImageRunnable(frag, bitmap, view));
        }
    }

    static void postShadowBitmap(PlayControlFragment frag, Bitmap bitmap) {
        if (frag.getActivity() != null && frag.handler != null && frag.shadowView != null) {
            // The view update is queued on the handler, but setBitmap runs immediately on the
            // calling thread.
            frag.handler.post(new BackgroundImageRunnable(frag, bitmap));
            setBitmap(bitmap);
        }
    }

    static void addFavoriteById(PlayControlFragment frag, long id) {
        PlaylistLoader.load(new FavoriteCollectDisableCallback(frag, id));
    }

    private void setIconTint(int iconResId, View target)
    {
        // Does nothing for a non-positive resource id or a null target. The target's enabled state
        // is read now, so enabled changes made after this call do not retint the icon until it is
        // set again.
        if (iconResId > 0 && target != null)
        {
            Drawable newIcon = resources.getDrawable(iconResId);
            if (newIcon != null)
            {
                Drawable tintIcon = DrawableTintUtil.wrap(newIcon);
                if (tintIcon != null) {
                    // Tablet icons use the primary colour, or the secondary colour when disabled,
                    // with the highlight text colour as the second state. Compact icons other than
                    // play, next and prev use the highlight colour, or the secondary colour when
                    // disabled (the accent colour in the dark theme). All other cases keep the
                    // icon's own colours.
                    if (AppConfig.TABLET_LAYOUT) {
                        int normal = ThemeColors.PRIMARY_TEXT_COLOR;
                        int selected = ThemeColors.HIGHLIGHT_TEXT_COLOR;
                        ColorStateList bgtint = DrawableTintUtil.createColorStateList(!target.isEnabled() ? ThemeColors.SECONDARY_TEXT_COLOR : normal, selected);
                        if (bgtint != null)
                            DrawableCompat.setTintList(tintIcon, bgtint);
                    } else
                    if (AppConfig.COMPACT_LAYOUT && target != playButton && target != nextButton && target != prevButton) {
                        int normal = ThemeColors.HIGHLIGHT_COLOR;
                        int selected = ThemeColors.SECONDARY_TEXT_COLOR;
                        if (!target.isEnabled()) {
                            normal = ThemeColors.SECONDARY_TEXT_COLOR;
                            if (AppConfig.DARK_THEME)
                                normal = ThemeColors.ACCENT_COLOR;
                        }
                        ColorStateList bgtint = DrawableTintUtil.createColorStateList(normal, selected);
                        if (bgtint != null)
                            DrawableCompat.setTintList(tintIcon, bgtint);
                    }

                    if (tintIcon != null) {
                        target.setBackground(tintIcon);
                    }
                }
            }
        }
    }

    static void applyFavoriteIcon(PlayControlFragment frag, int res, int state) {
        frag.setFavoriteIcon(res, state);
    }

    static void refreshSeekBar(PlayControlFragment frag, PlayStatus device) {
        frag.updateSeekBar(device);
    }

    private void updateSeekBar(PlayStatus device)
    {
        long shownTotal = 0L;
        if (device != null && totalTime != null && tickTime != null && seekTime != null)
        {
            long tickSeconds = device.getTickTime();
            long totalSeconds = device.getTotalTime();
            String ttickstr = tickTime.getText().toString();
            String ttstr = totalTime.getText().toString();
            // A tick equal to the total is treated with suspicion. If the labels differ, the shown
            // tick label is parsed and kept when it is at least 2 seconds short of the end, and it
            // is also written back to the device. Otherwise both values become 0. For example,
            // tick = total = 200 with a label parsing to 70 keeps 70 (71 < 200), while a label
            // parsing to 199 resets both.
            if (tickSeconds == totalSeconds)
            {
                if (!ttickstr.trim().equals(ttstr.trim())) {
                    tickSeconds = TimeFormat.parse(ttickstr);
                    if ((1L + tickSeconds) < totalSeconds) {
                        device.setTickTime(tickSeconds);
                    } else {
                        totalSeconds = 0L;
                        tickSeconds = 0L;
                    }
                } else {
                    totalSeconds = 0L;
                    tickSeconds = 0L;
                }
            }
            // A tick beyond the total is reset to 0 and the shown total stays 0. Otherwise the
            // real total is shown and becomes the bar's maximum.
            if (tickSeconds > totalSeconds)
                tickSeconds = 0L;
            else
                shownTotal = totalSeconds;
            // On a disabled bar both labels are cleared and the method returns, except for
            // isAlexaOrPandora sources. Those carry on and keep showing times on the disabled bar.
            if (!seekTime.isEnabled())
            {
                if (!device.isAlexaOrPandora())
                {
                    totalTime.setText("");
                    tickTime.setText("");
                    return;
                }
                TimeFormat.parse(ttickstr);
                TimeFormat.parse(ttstr);
            }
            totalTime.setText(TimeFormat.formatTotal(shownTotal));
            seekTime.setMax((int) shownTotal);
            tickTime.setText(TimeFormat.format(tickSeconds));
            if (autoSeekEnabled)
            {
                // The thumb is moved unless it sits 1 or 2 units ahead of the reported tick. For
                // example, progress 102 with tick 100 is left alone, while progress 98 or 110 is
                // set to 100.
                int progressDiff = (int) (seekTime.getProgress() - tickSeconds);
                if (progressDiff <= 0 || progressDiff > 2)
                    seekTime.setProgress((int) tickSeconds);
            }
        }
    }

    private void postPlayModeIcon(int mode)
    {
        // The icon task is posted only while the round cover is in use (coverMode 0).
        if (coverMode == 0 && handler != null) {
            handler.post(new PlayModeIconTask(this, mode));
        }
    }

    static void refreshPlayStatus(PlayControlFragment frag, PlayStatus device) {
        frag.updatePlayStatus(device);
    }

    static void refreshSongInfo(PlayControlFragment frag, PlayStatus device) {
        frag.updateSongInfo(device);
    }

    public final void setFavoriteState(int state)
    {
        // -1 shows the "none" icon, 0 the outline icon and 1 the filled icon. Any other value is
        // ignored and leaves the current icon.
        switch (state) {
        case -1:
            setFavoriteIcon(R.drawable.icon_favorite_none, -1);
            break;
        case 0:
            setFavoriteIcon(R.drawable.icon_favorite_f, 0);
            break;
        case 1:
            setFavoriteIcon(R.drawable.icon_favorite_p, 1);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The subscription here is matched by deleteObserver in onDestroy. Resources are loaded
        // here because onCreateView uses them for colours before any other setup.
        EventBus.getInstance().addObserver(this);
        favoriteManager = new FavoriteManager();
        resources = WAApplication.instance.getResources();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // The receiver is attached only between onResume and onPause, so broadcasts that arrive
        // while paused are missed. onResume's full refresh makes up for them.
        if (receiverRegistered) {
            getActivity().unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (!receiverRegistered) {
            // Broadcast actions must match what senders use character for character, including the
            // trailing and doubled spaces in several of these strings.
            IntentFilter filter = new IntentFilter();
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
            getActivity().registerReceiver(statusReceiver, filter);
            receiverRegistered = true;
        }
        Log.i("IHeartRadioPlayView", "OnReume updateUIAll");
        // Every resume repaints all controls from the current device, whether or not the receiver
        // was just registered.
        updateUIAll();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible schedules DelayedVisibleTask after 200 ms. The volume box is hidden on
        // every visibility change, whether the fragment is being shown or hidden.
        if (isVisibleToUser) {
            handler.postDelayed(new DelayedVisibleTask(this), 200L);
        }
        hideVolumeBar();
    }
}
