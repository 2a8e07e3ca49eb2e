/*
 * Polls the device list once per timer tick, looking for a device whose quote-stripped name
 * matches the owning fragment's target device, and shows a progress dialog while it looks. A match
 * becomes the application's default device. It then stops this task, opens the alias screen if
 * that device still has no distinct name, and closes the activity. Once the attempt limit held by
 * the shared RollbackTimer is reached, the task stops and shows a failure toast instead.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;

import java.util.List;
import java.util.TimerTask;

final class AliasCheckTask extends TimerTask {
    final RollbackTimer timer;

    AliasCheckTask(RollbackTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public final void run() {
        // attemptCount is shared across ticks and incremented before the comparison, so with
        // maxAttempts 5, ticks one to four search and the fifth tick gives up.
        if (timer.attemptCount.addAndGet(1) < timer.maxAttempts) {
            String string = WAApplication.instance.getString(R.string.ezlink_config_check_alias);
            WAApplication.instance.showProgressDialog(timer.owner.getActivity(), true, string);
            DeviceInfo device = WAApplication.instance.defaultDevice;
            List<DeviceInfo> devices = DeviceManager2.getInstance().getDevices();

            boolean found = false;
            for (DeviceInfo item : devices) {
                // Quotes are stripped from both names so that a quoted and an unquoted form of the
                // same name still match; null entries in the list are skipped.
                if (item != null && WAApplication.stripQuotes(item.name).equals(WAApplication.stripQuotes(timer.owner.deviceInfo.name))) {
                    device = item;
                    WAApplication.instance.defaultDevice = device;
                    found = true;
                    break;
                }
            }

            if (found) {
                cancel();

                WAApplication.instance.showProgressDialog(timer.owner.getActivity(), false, null);
                DeviceInfo defaultDevice = WAApplication.instance.defaultDevice;
                // The alias setup screen opens only when the device name is just its SSID or the
                // SSID is blank.
                if (defaultDevice != null && (defaultDevice.name.equals(defaultDevice.ssid) || defaultDevice.ssid.trim().length() == 0)) {
                    Intent intent = new Intent(timer.owner.getActivity(), AliasSettingActivity.class);
                    timer.owner.startActivity(intent);
                }

                timer.owner.getActivity().finish();
            }
        } else {
            cancel();

            WAApplication.instance.showProgressDialog(timer.owner.getActivity(), false, null);
            String failedText = WAApplication.instance.getString(R.string.ezlink_config_wifi_rollback_failure);
            WAApplication.instance.showToast(timer.owner.getActivity(), failedText);
        }
    }
}
