/*
 * Drives a voice screen that sends captured audio to one speaker through AudioSender. onCreateView
 * binds and themes the views and turns the device given to setDevice into a one-entry intercom
 * list. The touch and click listeners then handle talking, going back, opening settings and
 * signing out. Audio callbacks produce a volume level and raw data, and the view changes they
 * cause go to handler as Messages (what 2 volume, 3 status text, 4 wave animation), which
 * AmazonVoiceHandler applies on the main looper. The listener, handler and task classes in this
 * package read the package-private fields directly.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.custom_view.VolumeWaveView;
import com.galsaza.view.pageintercomview.AudioSender;
import com.galsaza.view.pageintercomview.IntercomDevice;
import com.galsaza.view.pageintercomview.IntercomManager;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import config.AppFlags;
import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public final class AmazonVoiceFragment extends Fragment {
    private View rootView = null;
    private TextView deviceNameView = null;
    private TextView subtitleView = null;
    VolumeWaveView volumeWave;
    Button nextButton;
    Button prevButton;
    Button settingsButton;
    /**
     * Must be set through setDevice before onCreateView, which reads deviceItem from it to build
     * deviceList; the click and sign-out code also reads it.
     */
    AmazonFragmentArgs device = null;
    /**
     * When true, the back button closes a LinkDeviceAddActivity host and ignores sourcePage.
     */
    boolean linkDeviceMode = false;
    /**
     * Read from app resources when the fragment is constructed; setBackText replaces it, and
     * onCreateView copies it onto nextButton.
     */
    private String backText = WAApplication.instance.getResources().getString(R.string.Alexa_back);
    /**
     * Chooses where the back button goes: 1 shows pager page 0, 2 shows pager page 2 or finishes
     * the activity, 0 pops the back stack, and any other value does nothing.
     */
    int sourcePage = 1;
    private ImageView waveImageView = null;
    TextView statusText = null;
    /**
     * Intercom targets; onCreateView resets it to a single selected entry for the current device.
     */
    List<IntercomDevice> deviceList = null;
    Resources resources = null;
    IntercomManager intercomManager = null;
    AudioSender audioSender = null;
    /**
     * Talk-session flags; stopTalk sets sending to false, idle to true and stopRequested to false.
     */
    boolean sending = false;
    boolean idle = true;
    boolean stopRequested = false;
    /**
     * Cancelled and set to null by stopTalk, and by updateDeviceStatus when no device reports
     * FREE.
     */
    RecordCountDownTimer searchTimer = null;
    long startTime = 0;
    /**
     * With mode 1, the handler drops status-text messages while textHidden is true; in other modes
     * every status text is shown.
     */
    int mode = 0;
    boolean textHidden = false;
    boolean permissionGranted = false;
    private ImageView wave1Image1;
    private ImageView wave1Image2;
    private ImageView wave2Image1;
    private ImageView wave2Image2;
    RelativeLayout leftButtonLayout;
    RelativeLayout rightButtonLayout;
    /**
     * Bound to the main looper, so messages sent from any thread update the views on the UI
     * thread.
     */
    Handler handler = new AmazonVoiceHandler(this, Looper.getMainLooper());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_amazon_voice, null);
        resources = WAApplication.instance.getResources();

        nextButton = rootView.findViewById(R.id.vbtn_next);
        prevButton = rootView.findViewById(R.id.vbtn_prev);
        deviceNameView = rootView.findViewById(R.id.device_name);
        subtitleView = rootView.findViewById(R.id.vtxt2);
        settingsButton = rootView.findViewById(R.id.alexa_setting);
        volumeWave = rootView.findViewById(R.id.vwave);
        waveImageView = rootView.findViewById(R.id.vimg1);
        leftButtonLayout = rootView.findViewById(R.id.btnlayout1);
        rightButtonLayout = rootView.findViewById(R.id.btnlayout2);
        wave1Image1 = rootView.findViewById(R.id.vimg1_1);
        wave1Image2 = rootView.findViewById(R.id.vimg1_2);
        wave2Image1 = rootView.findViewById(R.id.vimg2_1);
        wave2Image2 = rootView.findViewById(R.id.vimg2_2);
        statusText = rootView.findViewById(R.id.vtxt1);

        volumeWave.setPaintColor(resources.getColor(R.color.color_33fffe));

        // Shows the device name, or its SSID when the name is empty.
        if (device != null) {
            String deviceName = this.device.deviceItem.name;
            if (StringUtils.isEmpty(deviceName)) {
                deviceName = this.device.deviceItem.ssid;
            }
            if (deviceNameView != null) {
                TextUtils2.setText(deviceNameView, deviceName);
            }
        }

        TextUtils2.setText(nextButton, backText);

        // Starts with the idle tint, the same one used after talking stops.
        applyButtonBackgrounds(false);

        // Any earlier contents are replaced by one selected IntercomDevice built from the device's
        // ip, name and uuid, so hasSelectedDevice returns true once the view exists.
        if (this.deviceList == null) {
            this.deviceList = new ArrayList();
        }
        List<IntercomDevice> intercomDevices = new ArrayList();

        DeviceInfo info = this.device.deviceItem;
        IntercomDevice intercomDevice = new IntercomDevice(info.ip);
        intercomDevice.name = info.name;
        intercomDevice.deviceId = info.uuid;
        intercomDevice.selected = true;
        intercomDevices.add(intercomDevice);
        if (this.deviceList != null) {
            this.deviceList.clear();
            this.deviceList.addAll(intercomDevices);
        }

        intercomManager = IntercomManager.getInstance();
        audioSender = AudioSender.getInstance();

        leftButtonLayout.setClickable(true);
        rightButtonLayout.setClickable(true);

        leftButtonLayout.setOnTouchListener(touchListener);
        rightButtonLayout.setOnTouchListener(touchListener);

        nextButton.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);

        if (settingsButton != null) {
            settingsButton.setOnClickListener(clickListener);
        }

        if (settingsButton != null) {
            // Tints the settings icon with a colour state list built from the theme's text and
            // accent colours.
            Drawable settingsIcon = DrawableTintUtil.mutateCopy(WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_dev_setting));
            DrawableCompat.setTintList(settingsIcon, DrawableTintUtil.createColorStateList(ThemeColors.textColor, ThemeColors.accentColor));
            settingsButton.setBackground(settingsIcon);
        }

        if (statusText != null) {
            statusText.setTextColor(ThemeColors.textColor);
        }

        if (subtitleView != null) {
            subtitleView.setTextColor(ThemeColors.textColor);
        }

        // Both talk-side backgrounds use the same primary and secondary colour state list;
        // nextButton also gets primary-coloured text.
        Drawable leftBg = DrawableTintUtil.mutateCopy(WAApplication.instance.getResources().getDrawable(R.drawable.alexa_button1));
        DrawableCompat.setTintList(leftBg, DrawableTintUtil.createColorStateList(ThemeColors.primaryColor, ThemeColors.secondaryColor));
        if (prevButton != null) {
            prevButton.setBackground(leftBg);
        }

        Drawable rightBg = DrawableTintUtil.mutateCopy(WAApplication.instance.getResources().getDrawable(R.drawable.alexa_button2));
        DrawableCompat.setTintList(rightBg, DrawableTintUtil.createColorStateList(ThemeColors.primaryColor, ThemeColors.secondaryColor));

        if (nextButton != null && rightBg != null) {
            nextButton.setBackground(rightBg);
            nextButton.setTextColor(ThemeColors.primaryColor);
        }

        // AppFlags.PLAIN_BACKGROUND chooses a flat theme colour instead of the launch image.
        if (AppFlags.PLAIN_BACKGROUND) {
            rootView.setBackgroundColor(ThemeColors.backgroundColor);
        } else {
            rootView.setBackgroundResource(R.drawable.launchflow_launchimage_001_an);
        }

        if (deviceNameView != null) {
            deviceNameView.setTextColor(ThemeColors.titleColor);
        }

        return rootView;
    }

    /**
     * Sets the two images of the second wave. The first gets a tinted copy of the default image,
     * in the secondary colour while recording and the primary colour otherwise. The second gets
     * its image without a tint. If the tinted copy comes back null, the first image keeps its
     * previous background.
     */
    private void applyButtonBackgrounds(boolean isRecording) {
        Drawable bgDrawable = null;
        Drawable leftBg = null;
        Drawable rightBg = null;
        if (isRecording) {
            leftBg = resources.getDrawable(R.drawable.sourcemanage_amazon_muzo_default_010);
            int accentColor = ThemeColors.secondaryColor;
            if (leftBg != null) {
                Drawable mutableDrawable = DrawableTintUtil.mutateCopy(leftBg);
                if (mutableDrawable != null) {
                    DrawableCompat.setTint(mutableDrawable, accentColor);
                    bgDrawable = mutableDrawable;
                }
            }
            rightBg = resources.getDrawable(R.drawable.sourcemanage_amazon_muzo_011);
            if (bgDrawable != null) {
                wave2Image1.setBackground(bgDrawable);
            }
            if (rightBg != null) {
                wave2Image2.setBackground(rightBg);
            }
        } else {
            leftBg = resources.getDrawable(R.drawable.sourcemanage_amazon_muzo_default_010);
            int primaryColor = ThemeColors.primaryColor;
            if (leftBg != null) {
                Drawable mutableDrawable = DrawableTintUtil.mutateCopy(leftBg);
                if (mutableDrawable != null) {
                    DrawableCompat.setTint(mutableDrawable, primaryColor);
                    bgDrawable = mutableDrawable;
                }
            }
            rightBg = resources.getDrawable(R.drawable.sourcemanage_amazon_muzo_011);
            if (bgDrawable != null) {
                wave2Image1.setBackground(bgDrawable);
            }
            if (rightBg != null) {
                wave2Image2.setBackground(rightBg);
            }
        }
    }

    /**
     * Queues message 4 so the handler calls volumeWave.updateAnim(stop) on the main thread.
     */
    public void updateWaveAnim(boolean stop) {
        Message msg = new Message();
        msg.what = 4;
        Bundle data = new Bundle();
        data.putBoolean("stop", stop);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * True when any entry of deviceList is selected; false for a null or empty list.
     */
    boolean hasSelectedDevice() {
        if (deviceList != null && deviceList.size() > 0) {
            int size = deviceList.size();
            for (int i = 0; i < size; i++) {
                if (deviceList.get(i).selected) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Changes the enabled state and the tint of the talk side together: true gives the recording
     * tint, false the idle tint.
     */
    void setTalkButtonState(boolean enabled) {
        rightButtonLayout.setEnabled(enabled);
        applyButtonBackgrounds(enabled);
    }

    /**
     * Copies the status of updated onto the first selected entry with the same ip, then looks for
     * any entry whose status contains FREE. For example, a single entry whose status becomes BUSY
     * has no FREE, so the search timer is cancelled and the No_active_box toast is shown. A null
     * argument changes nothing.
     */
    void updateDeviceStatus(IntercomDevice updated) {
        boolean hasFreeDevice = false;
        if (updated != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                IntercomDevice item = deviceList.get(i);
                if (item != null && item.selected && item.ip.equals(updated.ip)) {
                    item.status = updated.status;
                    deviceList.set(i, item);
                    break;
                }
            }
            if (deviceList != null && deviceList.size() > 0) {
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i).status.contains("FREE")) {
                        hasFreeDevice = true;
                        break;
                    }
                }
                if (!hasFreeDevice && searchTimer != null) {
                    searchTimer.cancel();
                    searchTimer = null;
                }
            }
            if (!hasFreeDevice) {
                WAApplication.instance.showToast(getActivity(), resources.getString(R.string.No_active_box));
            }
        }
    }

    /**
     * Same button change as setTalkButtonState(false).
     */
    void resetTalkButton() {
        rightButtonLayout.setEnabled(true);
        applyButtonBackgrounds(false);
    }

    /**
     * Queues message 3; the handler drops the text when mode is 1 and textHidden is true.
     */
    void postStatusText(String text) {
        Message msg = new Message();
        msg.what = 3;
        Bundle data = new Bundle();
        data.putString("txt", text);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Clears the session state before stopping the manager: the wave goes to zero, the search
     * timer is cancelled, and every status is blanked.
     */
    void stopTalk() {
        sending = false;
        rightButtonLayout.setEnabled(true);
        applyButtonBackgrounds(false);
        clearDeviceStatus();
        handler.sendEmptyMessage(1);
        sendVolume(0);
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
        // Passes the flag just set to false, so the manager is told that talking has ended before
        // stop is called.
        intercomManager.setTalking(sending);
        intercomManager.stop();
        idle = true;
        stopRequested = false;
        // Sender shutdown runs on a new thread only when there is a sender; StopTalkDelayedTask
        // runs on the main looper one second later in either case.
        try {
            if (audioSender != null) {
                new StopTalkThread(this).start();
            }
            handler.postDelayed(new StopTalkDelayedTask(this), 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets permissionGranted and returns true in every case.
     */
    boolean markPermissionGranted() {
        permissionGranted = true;
        return true;
    }

    /**
     * Moves the wave back to zero through the handler.
     */
    public void resetVolume() {
        sendVolume(0);
    }

    /**
     * Both button layouts share this listener.
     */
    private View.OnTouchListener touchListener = new TalkButtonTouchListener(this);

    /**
     * Shared by nextButton, prevButton and settingsButton; ButtonClickListener tells them apart by
     * identity.
     */
    View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * Accepts only 0 to 100 inclusive; a value such as -1 or 101 sends no message, so the wave
     * keeps its last level.
     */
    private void sendVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return;
        }
        Message msg = new Message();
        msg.what = 2;
        Bundle data = new Bundle();
        data.putInt("volume", volume);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public final void setSourcePage(int page) {
        sourcePage = page;
    }

    /**
     * onCreateView and the click listeners read these arguments, so setDevice must be called
     * before the view is created.
     */
    public final void setDevice(AmazonFragmentArgs args) {
        device = args;
    }

    public final void setBackText(String text) {
        backText = text;
    }

    public final void setLinkDeviceMode(boolean mode) {
        linkDeviceMode = mode;
    }

    /**
     * Mean absolute byte value of the first bufferSize bytes, at most 128. For example, bytes {10,
     * -20, 30, 0} give 60 / 4 = 15. An empty buffer sends nothing.
     */
    public final synchronized void onAudioLevel(byte[] audioBuffer, int bufferSize) {
        // This return also keeps the division below from dividing by zero.
        if (bufferSize <= 0) {
            return;
        }
        int i = 0;
        for (int i2 = 0; i2 < bufferSize; i2++) {
            i += Math.abs(audioBuffer[i2]);
        }
        // sendVolume drops values above 100, so a louder average is shown as the top of the wave.
        sendVolume(Math.min(i / bufferSize, 100));
    }

    /**
     * Passes the given slice of audio on to the sender, or drops it when there is no sender; it
     * shares the fragment's lock with onAudioLevel.
     */
    public final synchronized void onAudioData(byte[] audioBuffer, int offset, int length) {
        if (audioSender != null) {
            audioSender.write(audioBuffer, offset, length);
        }
    }

    /**
     * Sets the status of every non-null entry to an empty string, so updateDeviceStatus finds no
     * FREE entry until new statuses arrive.
     */
    final void clearDeviceStatus() {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                IntercomDevice device = this.deviceList.get(i);
                if (device != null) {
                    device.status = "";
                    this.deviceList.set(i, device);
                }
            }
        }
    }

    public final boolean isLinkDeviceMode() {
        return this.linkDeviceMode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 on, requests microphone access with request code 2 when the check does not
        // return 0 (PERMISSION_GRANTED).
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(getActivity(), "android.permission.RECORD_AUDIO") != 0) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 2);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only forwards to super; the result does not change permissionGranted here.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
    }

    /**
     * Tests for a point strictly inside the circle. For example, (3, 4) around (0, 0) gives a
     * distance of 5, which is false for radius 5 and true for radius 6.
     */
    public static boolean isWithinRadius(double x, double y, int centerX, int centerY, int radius) {
        double dx = x > centerX ? x - centerX : centerX - x;
        double dy = y > centerY ? y - centerY : centerY - y;
        double distance = Math.sqrt((dy * dy) + (dx * dx));
        if (distance < radius) {
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
