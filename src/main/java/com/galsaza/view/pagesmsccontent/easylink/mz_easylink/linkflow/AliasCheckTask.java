/*
 * Each timer tick checks the owning AliasCheckTimer's shared attempt counter against its retry
 * limit and reaches the link fragment through that owner. A tick under the limit shows a progress
 * dialog and searches DeviceManager2's devices for one named like the fragment's current device. A
 * match is written to the application-wide defaultDevice.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;

import java.util.TimerTask;

// Polls the device list until the configured device shows up again, or gives up after the retry limit.
final class AliasCheckTask extends TimerTask {
	final AliasCheckTimer owner;
	AliasCheckTask(AliasCheckTimer owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		// The counter is incremented before the compare. With a limit of 5 and a counter starting
		// at 0, ticks one to four poll and the fifth one fails.
		if(this.owner.attempts.addAndGet(1) < this.owner.maxRetries) {

			String msg = WAApplication.instance.getString(R.string.ezlink_config_check_alias);
			WAApplication.instance.showProgressDialog(this.owner.fragment.getActivity(), true, msg);
			DeviceInfo originalDefaultDevice = WAApplication.instance.defaultDevice;
			boolean deviceFound = false;
			for(DeviceInfo device : DeviceManager2.getInstance().getDevices()) {
				// Both names go through stripQuotes, so quote characters removed by it do not
				// block a match. The first match wins.
				if(device != null && WAApplication.stripQuotes(device.name).equals(WAApplication.stripQuotes(this.owner.fragment.currentDevice.name))) {
					WAApplication.instance.defaultDevice = device;
					deviceFound = true;
					break;
				}
			}
			if(deviceFound) {
				// cancel() stops further ticks of this task, so a found device is handled once.
				cancel();
				WAApplication.instance.showProgressDialog(this.owner.fragment.getActivity(), false, null);
				DeviceInfo defaultDevice = WAApplication.instance.defaultDevice;
				// The alias screen opens only when the matched device's name equals its ssid or
				// its ssid is blank. In every found case the activity is finished afterwards.
				if(defaultDevice == null || !defaultDevice.name.equals(defaultDevice.ssid) && defaultDevice.ssid.trim().length() != 0) {
				} else {
					Intent intent = new Intent(this.owner.fragment.getActivity(), AliasSettingActivity.class);
					this.owner.fragment.startActivity(intent);
				}
				this.owner.fragment.getActivity().finish();
			}
			return;
		} else {
			cancel();
			WAApplication.instance.showProgressDialog(this.owner.fragment.getActivity(), false, null);
			String msg = WAApplication.instance.getString(R.string.ezlink_config_wifi_rollback_failure);
			WAApplication.instance.showToast(this.owner.fragment.getActivity(), msg);
			return;
		}
	}
}
