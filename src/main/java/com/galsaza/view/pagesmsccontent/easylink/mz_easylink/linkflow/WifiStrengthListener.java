/*
 * Fills the signal line on the success screen from the device status reply. The RSSI becomes a
 * percentage that replaces the Loading placeholder and chooses one of three icons and whether the
 * weak-signal tip shows.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.model.DeviceDetail;
import com.galsaza.utils.NetUtils;

final class WifiStrengthListener implements PlayStatusListener {
	final LinkSuccessFragment fragment;
	
	WifiStrengthListener(final LinkSuccessFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(Throwable t) {
		
	}

	@Override
	public void onSuccess(String ip, DeviceDetail detail) {
		int strength = NetUtils.signalToPercent(detail.rssi);
		String strenthString = strength + "%";
		String text = fragment.wifiStrengthTip.getText().toString();
		fragment.wifiStrengthTip.setText(text.replace("Loading", strenthString));
		// The icon bands split at 33 and 66 and the tip at 50. For example, 40% gives the middle
		// icon and shows the tip, while 60% gives the middle icon and hides it.
		if (strength <= 33) {
			fragment.wifiStrengthIcon
					.setImageResource(R.drawable.deviceaddflow_addsucess_003_default_an);
		} else if (strength <= 66) {
			fragment.wifiStrengthIcon
					.setImageResource(R.drawable.deviceaddflow_addsucess_004_default_an);
		} else {
			fragment.wifiStrengthIcon
					.setImageResource(R.drawable.deviceaddflow_addsucess_005_default_an);
		}
		
		if (strength <= 50) {
			fragment.wifiWeakTip.setVisibility(View.VISIBLE);
		} else {
			fragment.wifiWeakTip.setVisibility(View.INVISIBLE);
		}
	}
}
