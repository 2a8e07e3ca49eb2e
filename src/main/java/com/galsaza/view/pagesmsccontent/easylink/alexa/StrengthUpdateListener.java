/*
 * Fills in the success page's strength views when the device status query returns. It converts the
 * reported RSSI to a percentage, writes it into the tip and picks one of three icons. The
 * weak-Wi-Fi warning appears at 50% or below.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;
import android.widget.TextView;

import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.model.DeviceDetail;
import com.galsaza.utils.NetUtils;

final class StrengthUpdateListener implements PlayStatusListener {
    final AlexaLinkSuccessFragment owner;

    StrengthUpdateListener(AlexaLinkSuccessFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String devName, DeviceDetail status) {
        // NetUtils maps the raw rssi to a percentage, which the thresholds below expect to be in
        // the range 0 to 100.
        int strengthPercent = NetUtils.signalToPercent(status.rssi);
        String tip = strengthPercent + "%";
        // Replaces the Loading word written by onCreateView; if the tip no longer contains it, the
        // text stays unchanged.
        String string = owner.strengthTip.getText().toString();
        TextUtils2.setText((TextView) owner.strengthTip, (CharSequence) string.replace("Loading", tip));
        // Icon bands are up to 33, 34 to 66, and above 66. For example, 40% gets the middle icon
        // and, being at most 50, also shows the weak tip.
        if (strengthPercent <= 33) {
            owner.strengthIcon.setImageResource(R.drawable.deviceaddflow_addsucess_003_default_an);
        } else if (strengthPercent <= 66) {
            owner.strengthIcon.setImageResource(R.drawable.deviceaddflow_addsucess_004_default_an);
        } else {
            owner.strengthIcon.setImageResource(R.drawable.deviceaddflow_addsucess_005_default_an);
        }

        if (strengthPercent <= 50) {
            owner.wifiWeakTip.setVisibility(View.VISIBLE);
        } else {
            owner.wifiWeakTip.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Errors are ignored, so the tip keeps reading Loading and the warning stays hidden.
     */
    @Override
    public final void onError(Throwable error) {
    }
}
