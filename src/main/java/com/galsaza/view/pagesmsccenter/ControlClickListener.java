/*
 * Handles clicks for every control on IHeartRadioPlayView's player screen by comparing the clicked
 * view against the owner's button fields. Transport actions go to the application's listener or
 * the current player, and some go through a server check first: SkipLimitCallback or
 * PlaybackCallback finishes a next-track request later. The play button works as a small state
 * machine over the play-state strings, and it writes the expected state back to PlayStatus right
 * away so the button updates before the device reports. The favorite and song list buttons use
 * owner fields (the button's enabled flag and lastClickTime) to block repeated taps.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.iheart.AccountState;
import com.galsaza.model.iheart.station.StationInfo;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class ControlClickListener implements View.OnClickListener {
    final IHeartRadioPlayView owner;

    @Override
    public final void onClick(View view) {
        PlayStatus playStatus;
        DeviceInfo deviceInfo;
        // Every click is ignored while the fragment is detached or no device info is available;
        // the assignment inside the condition makes deviceInfo usable for the rest of the method.
        if (owner.getActivity() != null && (deviceInfo = IHeartRadioPlayView.getDeviceInfo()) != null) {
            if (view != null) {
                playStatus = deviceInfo.playStatus;
                if (view == owner.prevButton) {
                    // The limiter both gates and records the click, so rapid repeated taps on
                    // previous are dropped.
                    if (deviceInfo.playStatus.clickLimiter.isAllowed()) {
                        deviceInfo.playStatus.clickLimiter.record();
                        // The click is counted in every case, but the listener's playPrevious() is
                        // called only when the source is not "iHeartRadio".
                        if (!playStatus.getSourceName().equals("iHeartRadio")) {
                            WAApplication.instance.getListener().playPrevious();
                        }
                    }
                } else if (view == owner.nextButton) {
                    // For the radio source, next depends on the mode: with a skip limit the server
                    // is asked first and SkipLimitCallback skips only if skips remain; in queue
                    // mode the queue is browsed and PlaybackCallback skips on success; otherwise
                    // it skips directly.
                    if (playStatus.isIHeartRadio()) {
                        // The cast relies on currentSong being a StationInfo whenever
                        // isIHeartRadio() is true.
                        StationInfo stationInfo = (StationInfo) playStatus.currentSong;
                        if (playStatus.hasSkipLimit()) {
                            IHeartApi.getStreamUrl(stationInfo.stationId, "" + playStatus.currentSong.id, "182", new SkipLimitCallback(this));
                        } else if (playStatus.isQueueMode()) {
                            WAApplication.instance.getCurrentPlayer().browseQueue("CurrentQueue", new PlaybackCallback(this));
                        } else {
                            WAApplication.instance.getListener().next();
                        }
                    } else {
                        WAApplication.instance.getListener().next();
                    }
                } else if (view == owner.moreButton) {
                    IHeartRadioPlayView.showMoreMenu(owner);
                } else if (view == owner.contentBox) {
                    owner.hideVolumeBar();
                } else {
                    String state;
                    if (view == owner.playButton) {
                        if (deviceInfo != null) {
                            deviceInfo.playStatus.playStateTimer.refresh();
                            state = playStatus.getPlayState();
                            // Queue mode is checked before the play state. PLAYING stops playback,
                            // and any other state restarts the current queue at index 0.
                            if (playStatus.isQueueMode()) {
                                if (state.equals("PLAYING")) {
                                    WAApplication.instance.getListener().stop();
                                    state = "STOPPED";
                                } else {
                                    WAApplication.instance.getListener().playQueue("CurrentQueue", 0);
                                    state = "TRANSITIONING";
                                }
                            } else if (state.equals("STOPPED")) {
                                if (!playStatus.isIHeartRadio() || playStatus.isQueueMode()) {
                                    WAApplication.instance.getListener().play();
                                    state = "PLAYING";
                                } else {
                                    AccountState playInfo = deviceInfo.accountState;
                                    // explicitContent "0" shows the restriction dialog and leaves
                                    // the state alone. "1" replays the queue. A null account or
                                    // any other value sends nothing, so the state stays STOPPED.
                                    if (playInfo == null || !playInfo.explicitContent.equals("0")) {
                                        if (playInfo != null && playInfo.explicitContent.equals("1")) {
                                            WAApplication.instance.getListener().playQueue("CurrentQueue", 0);
                                            state = "PLAYING";
                                        }
                                    } else {
                                        Log.i("IHEART_NEW", "播放时判断Explicit Content的设置");
                                        IHeartRadioPlayView.showExplicitContentDialog(
                                                owner,
                                                owner.resources.getString(R.string.explicit_content_restricted),
                                                owner.resources.getString(R.string.explicit_content_restricted_detaile),
                                                owner.resources.getString(R.string.cancel),
                                                owner.resources.getString(R.string.settings_item_002));
                                        // Returning here skips setPlayState and updatePlayButton,
                                        // so the button keeps showing the stopped state behind the
                                        // dialog.
                                        return;
                                    }
                                }
                            } else if (state.equals("PLAYING")) {
                                WAApplication.instance.getListener().pause();
                                state = "PAUSED_PLAYBACK";
                            } else if (state.equals("PAUSED_PLAYBACK")) {
                                // Resuming a paused radio stream repeats only the "0" check, so a
                                // null account or any value other than "0" resumes normally.
                                if (playStatus.isIHeartRadio() && !playStatus.isQueueMode()) {
                                    AccountState playInfo = deviceInfo.accountState;
                                    // explicit content is restricted
                                    if (!(playInfo == null || !playInfo.explicitContent.equals("0"))) {
                                        Log.i("IHEART_NEW", "播放时判断Explicit Content的设置");
                                        IHeartRadioPlayView.showExplicitContentDialog(
                                                owner,
                                                owner.resources.getString(R.string.explicit_content_restricted),
                                                owner.resources.getString(R.string.explicit_content_restricted_detaile),
                                                owner.resources.getString(R.string.cancel),
                                                owner.resources.getString(R.string.settings_item_002));
                                        return;
                                    }
                                }
                                WAApplication.instance.getListener().play();
                                state = "PLAYING";
                            }
                            // A state not matched above, such as TRANSITIONING, is written back
                            // unchanged. Example: PAUSED_PLAYBACK on a non-radio source calls
                            // play() and stores PLAYING before the device confirms it.
                            playStatus.setPlayState(state);
                            owner.updatePlayButton(playStatus);
                        }
                    } else if (view == owner.backButton) {
                        if ((owner.getActivity() instanceof MusicContentPagersActivity)) {
                            ((MusicContentPagersActivity) owner.getActivity()).showPage(0);
                        }
                    } else if (view == owner.songListButton) {
                        long currTime = System.currentTimeMillis();
                        // Taps within 1000 ms of the last accepted one are ignored. Example: with
                        // lastClickTime 5000, a tap at 5800 does nothing, and a tap at 6200 opens
                        // the list and sets lastClickTime to 6200.
                        if (currTime - owner.lastClickTime > 1000) {
                            owner.lastClickTime = currTime;
                            Intent intent = new Intent(owner.getActivity(), CurrPlayListActivity.class);
                            owner.startActivity(intent);
                        }
                    } else if (view == owner.favoriteButton) {
                        String id = playStatus.getCurrentTrackKey();
                        // A favorite needs a non-zero album id or a non-empty track key, and the
                        // source name must pass k().
                        if ((playStatus.currentSong.albumId != 0 || !TextUtils.isEmpty(id))
                                && org.teleal.cling.support.c.a.f.b.k(playStatus.getSourceName())) {
                            Log.i("IHEART_NEW", "iheartradio收藏....");
                            // The button is disabled before the request so that repeated taps
                            // cannot send it twice; FavoriteButtonRunnable or
                            // FavoriteConfirmDialogListener.onCancel enables it again.
                            owner.favoriteButton.setEnabled(false);
                            owner.handleFavorite(true);
                        }
                    } else if (view == owner.collapseButton) {
                        BottomPlayFragment.setPanelExpanded((owner.getActivity()), false);
                    }
                }
            }
        }
    }

    ControlClickListener(IHeartRadioPlayView mplayview) {
        owner = mplayview;
    }
}
