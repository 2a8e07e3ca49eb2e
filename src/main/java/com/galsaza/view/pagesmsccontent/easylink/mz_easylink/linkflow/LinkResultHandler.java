/*
 * Applies the outcome of a link attempt to the configuration screen. Message 0 shows the failure
 * state with retry controls. Message 1 shows success with the device name highlighted and reveals
 * the next button a second later. Both paths stop the wave animation and record the result in
 * linkSucceeded, and other message codes are ignored.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LinkResultHandler extends Handler {
    final EasyLinkConfigFragment fragment;

    LinkResultHandler(EasyLinkConfigFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (fragment.waveAnimation != null) {
                    fragment.waveAnimation.stop();
                }
                // Failure re-enables the connect button and password field so the user can edit
                // the password and start again.
                fragment.linkSucceeded = false;
                fragment.statusIcon.setBackgroundResource(R.drawable.deviceaddflow_addfail_001);
                fragment.connectText.setText(WAApplication.instance.getString(R.string.deviceflow_passwordinput_003));
                fragment.connectText.setEnabled(true);
                fragment.connectText.setFocusable(true);
                fragment.passwordInput.setFocusable(true);
                fragment.retryButton.setVisibility(View.VISIBLE);
                fragment.failHintView.setVisibility(View.VISIBLE);
                fragment.warningText.setText(fragment.getString(R.string.sourcemanage_bigmo_008) + "\n" + fragment.getString(R.string.sourcemanage_bigmo_009));
                break;
            case 1:
                if (fragment.waveAnimation != null) {
                    fragment.waveAnimation.stop();
                }
                fragment.linkSucceeded = true;
                fragment.statusIcon.setBackgroundResource(R.drawable.deviceaddflow_addsucess_001);
                fragment.connectText.setText(WAApplication.instance.getString(R.string.deviceflow_passwordinput_003));

                String devicename;
                final DeviceInfo deviceInfo = ((LinkDeviceAddActivity) fragment.getActivity()).getDevice();

                // Picks the name to show: a blank name, or one equal to the SSID, gives the SSID,
                // e.g. name "  " with SSID "Speaker-1" shows "Speaker-1". With no device the name
                // is empty, and the highlight step below is skipped.
                if (deviceInfo != null) {
                    devicename = deviceInfo.name;
                    if (deviceInfo.name.trim().length() == 0 || deviceInfo.name.equals(deviceInfo.ssid)) {
                        devicename = deviceInfo.ssid;
                    }
                } else {
                    devicename = "";
                }
                String last = fragment.getString(R.string.deviceflow_passwordinput_008);
                fragment.warningText.setText(last + devicename);

                if (devicename.length() > 0) {
                    try {
                        SpannableStringBuilder strBuilder = new SpannableStringBuilder(fragment.warningText.getText().toString());
                        ForegroundColorSpan zfcsDevice = new ForegroundColorSpan(WAApplication.instance.getResources().getColor(R.color.song_title_fg));
                        // The span covers exactly the appended name: with a prefix of length 10
                        // and a name of length 6, it spans characters 10 to 16.
                        strBuilder.setSpan(zfcsDevice, last.length(), last.length() + devicename.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fragment.warningText.setText(strBuilder);
                    } catch (Exception e) {
                    }
                }

                // show the next button after 1s
                Handler h = new Handler();
                h.postDelayed((new DelayedNextRunnable(this)), 1000);
                break;
        }
    }
}
