/*
 * Runs the push-to-talk gesture on two buttons of the Alexa voice screen, sharing state through
 * AmazonVoiceFragment fields: mode, sending, idle, stopRequested, textHidden, searchTimer and
 * startTime. A press sets the send targets, installs an IntercomRecordCallback and starts the
 * countdown, and device replies to that callback set stopRequested. A release either reports a
 * too-short hold or calls stopTalk and shows Message Sent, then restarts recording. Sliding off
 * and a system cancel abort recording, and posted tasks clear the status text one second later.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pageintercomview.IntercomDevice;
import com.galsaza.view.pagesmsccontent.RUDY_ViewPagerCompat;

final class TalkButtonTouchListener implements View.OnTouchListener {
    final AmazonVoiceFragment fragment;

    TalkButtonTouchListener(AmazonVoiceFragment amazonvoicefragment) {
        super();
        fragment = amazonvoicefragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel, 4 outside.
        int action = event.getAction();
        int mode = 0;
        // btnlayout2 selects mode 1, while btnlayout1 and any other view select mode 0; the mode
        // is stored on the fragment for every event, not only on press.
        switch (view.getId()) {
            case R.id.btnlayout1:
                mode = 0;
                break;

            case R.id.btnlayout2:
                mode = 1;
                break;

            default:
                mode = 0;
                break;
        }

        this.fragment.mode = mode;

        switch (action) {
            default:
                break;

            case 1:
                // Release re-enables the view pager's left-right scrolling that the press turned
                // off; the timer, button and intercom view are reset before the result is decided.
                RUDY_ViewPagerCompat.bScrollLeftRight = true;
                Log.i("AMAZON_ALEXA", "updateTimeUI ACTION_UP...");
                this.fragment.sending = false;
                this.fragment.resetTalkButton();
                this.fragment.clearDeviceStatus();
                this.fragment.handler.sendEmptyMessage(1);
                if (this.fragment.searchTimer != null) {
                    this.fragment.searchTimer.cancel();
                    this.fragment.searchTimer = null;
                }
                this.fragment.intercomManager.setSending(this.fragment.sending);
                this.fragment.intercomManager.clearView();
                // The stop and send logic runs only when a press started recording (idle false)
                // and a device reply to IntercomRecordCallback set stopRequested; a release before
                // any reply just resets state.
                if (!this.fragment.idle && this.fragment.stopRequested) {
                    if (this.fragment.mode == 0) {
                        // Released before a full second of recording
                        if (30000L - this.fragment.startTime <= 1000L) {
                            // startTime is the milliseconds left at the last tick, so 30000 -
                            // startTime is the hold time rounded to ticks: 29000 gives 1000 and
                            // counts as too short, while 28000 gives 2000 and sends.
                            Log.i("AMAZON_ALEXA", "updateTimeUI AudioInfoItem.count_down_time - mRecordTimeCount <= AudioInfoItem.count_pre_time...");
                            this.fragment.postStatusText(this.fragment.resources.getString(R.string.Please_hold_more_than_1_second));
                            this.fragment.intercomManager.setSending(this.fragment.sending);
                            this.fragment.intercomManager.hideView();
                            // stopTalk is posted 10 ms ahead while this thread sleeps 10 ms and
                            // then stops the recorder directly; the break that follows skips the
                            // idle and stopRequested reset and the restart of recording below.
                            this.fragment.handler.postDelayed(new DelayedStopTask(this), 10L);
                            try {
                                Thread.sleep(10L);
                                if (this.fragment.audioSender != null) {
                                    this.fragment.audioSender.stopRecording();
                                }
                                this.fragment.handler.postDelayed(new ClearStatusAfterRecordTask(this), 1000L);
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        } else {
                            Log.i("AMAZON_ALEXA", "updateTimeUI Message Sent...");
                            this.fragment.stopTalk();
                            this.fragment.setTalkButtonState(false);
                            this.fragment.postStatusText(this.fragment.resources.getString(R.string.Message_Sent));
                        }
                    } else {
                        // In mode 1 the hold time is not checked, so any release that had a device
                        // reply counts as sent.
                        Log.i("AMAZON_ALEXA", "updateTimeUI Message Sent...");
                        this.fragment.stopTalk();
                        this.fragment.setTalkButtonState(false);
                        this.fragment.postStatusText(this.fragment.resources.getString(R.string.Message_Sent));
                    }
                }
                // Every other release path ends here: the fragment returns to idle, clears
                // stopRequested, and after a 10 ms sleep on this thread starts recording again on
                // a new TouchListenStartThread.
                this.fragment.idle = true;
                this.fragment.stopRequested = false;
                try {
                    Thread.sleep(10L);
                    if (this.fragment.audioSender != null) {
                        new TouchListenStartThread(this).start();
                    }
                    if (this.fragment.handler != null) {
                        this.fragment.handler.postDelayed(new ClearStatusAfterSendTask(this), 1000L);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

            case 3:
                // A system cancel is ignored in mode 1; otherwise it cancels the timer and the
                // recording, showing Canceled only if a press was active.
                if (this.fragment.mode != 1) {
                    this.fragment.resetTalkButton();
                    this.fragment.sending = false;
                    if (this.fragment.searchTimer != null) {
                        this.fragment.searchTimer.cancel();
                        this.fragment.searchTimer = null;
                    }
                    if (!this.fragment.idle) {
                        this.fragment.postStatusText(this.fragment.resources.getString(R.string.Canceled));
                    }
                    this.fragment.idle = true;
                    this.fragment.intercomManager.setSending(this.fragment.sending);
                    this.fragment.intercomManager.hideView();
                    try {
                        if (this.fragment.audioSender != null) {
                            this.fragment.audioSender.cancelRecording();
                        }
                        this.fragment.handler.postDelayed(new ClearStatusAfterStopTask(this), 1000L);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 4:
                // Outside touches only reset the button; sending, the timer and the recording are
                // left running.
                this.fragment.resetTalkButton();
                break;

            case 0:
                // A press blocks view pager scrolling until release and shows the button pressed,
                // then stops early with a toast when no device is selected, leaving sending and
                // idle as they were.
                RUDY_ViewPagerCompat.bScrollLeftRight = false;
                Log.i("AMAZON_ALEXA", (new StringBuilder("ACTION_DOWN: ")).append(System.currentTimeMillis()).toString());
                this.fragment.setTalkButtonState(true);
                if (!this.fragment.hasSelectedDevice()) {
                    WAApplication.instance.showCenteredToast(this.fragment.getActivity(), this.fragment.resources.getString(R.string.No_active_box));
                    break;
                }
                switch (this.fragment.mode) {
                    case 0:
                        this.fragment.updateWaveAnim(false);
                        break;

                    case 1:
                        this.fragment.updateWaveAnim(true);
                        break;
                }
                // sending and idle are set before the sender is checked, so a null audioSender
                // leaves the fragment marked as sending with no timer.
                this.fragment.sending = true;
                this.fragment.idle = false;
                if (this.fragment.audioSender != null) {
                    if (this.fragment.mode == 1) {
                        // textHidden ends true only when every device's source is LINE-IN, which
                        // includes an empty list; each LINE-IN device calls markPermissionGranted.
                        boolean allLineIn = true;
                        for (int i = 0; i < this.fragment.deviceList.size(); i++) {
                            IntercomDevice intercomdevice = this.fragment.deviceList.get(i);
                            boolean isLineIn = DeviceManager2.getInstance().getDevice(intercomdevice.deviceId).playStatus.getSourceName().equals("LINE-IN");
                            if (isLineIn) {
                                this.fragment.markPermissionGranted();
                            } else {
                                allLineIn = false;
                            }
                        }

                        this.fragment.textHidden = allLineIn;
                        // The unplug-cable toast follows the fragment's permissionGranted flag,
                        // read after the loop, not textHidden.
                        if (this.fragment.permissionGranted) {
                            WAApplication.instance.showCenteredToast(this.fragment.getActivity(), this.fragment.resources.getString(R.string.To_talk_to_me_please_unplug_the_audio_cable));
                        }
                    }
                    this.fragment.audioSender.setTargets(this.fragment.deviceList);
                    Log.i("AMAZON_ALEXA", (new StringBuilder("sendType: ")).append(this.fragment.mode).toString());
                    this.fragment.audioSender.setSendType(this.fragment.mode);
                    this.fragment.audioSender.setCallback(new IntercomRecordCallback(this));
                    boolean startTimer;
                    // Example: mode 1 with two devices, one on LINE-IN, gives textHidden false and
                    // the timer starts; with both on LINE-IN the timer is skipped and
                    // IntercomRecordCallback adds no targets.
                    if (this.fragment.mode != 1 || !this.fragment.textHidden) {
                        startTimer = true;
                    } else {
                        startTimer = false;
                    }
                    int currentMode = this.fragment.mode;
                    if (startTimer) {
                        this.fragment.handler.sendEmptyMessage(1);
                        // RestartTimerTask runs through runOnUiThread so the CountDownTimer is
                        // created on the UI thread.
                        this.fragment.getActivity().runOnUiThread(new RestartTimerTask(this));
                    }
                }
                break;

            case 2:
                // Coordinates are relative to the touched view but are tested against
                // rightButtonLayout's size: for a 200 by 100 layout, isWithinRadius gets centre
                // (100, 50) and radius 50.
                int x = (int) event.getX();
                int y = (int) event.getY();
                int width = this.fragment.rightButtonLayout.getWidth();
                int height = this.fragment.rightButtonLayout.getHeight();
                // Moves inside that area are ignored, and in mode 1 all moves are; sliding out in
                // mode 0 cancels the message.
                if (AmazonVoiceFragment.isWithinRadius(x, y, width / 2, height / 2, height / 2) || this.fragment.mode == 1) {
                    break;
                }
                this.fragment.sending = false;
                this.fragment.idle = true;
                // The talk button is reset on this cancel path, before the timer stops and the
                // recorder is stopped, and nothing is sent.
                this.fragment.resetTalkButton();
                if (this.fragment.searchTimer != null) {
                    this.fragment.searchTimer.cancel();
                    this.fragment.searchTimer = null;
                }
                this.fragment.postStatusText(this.fragment.resources.getString(R.string.Canceled));
                this.fragment.intercomManager.setSending(this.fragment.sending);
                this.fragment.intercomManager.hideView();
                // After a 10 ms sleep the recording is cancelled, and the Canceled text is cleared
                // one second later.
                try {
                    Thread.sleep(10L);
                    if (this.fragment.audioSender != null) {
                        this.fragment.audioSender.cancelRecording();
                    }
                    this.fragment.handler.postDelayed(new ClearStatusAfterCancelTask(this), 1000L);
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }
        // Returning true for every action consumes the gesture, so this view keeps receiving the
        // move and up events after the press.
        return true;
    }
}
