/*
 * Sends the silent-upgrade request when the action button is tapped. It shows a wait dialog and
 * splits selectedTime at "-" into a start and an end; for example, "08:00-10:00" gives "08:00" and
 * "10:00". It passes these with deviceId and the fragment's response handler to SilentUpdater.
 */
package com.galsaza.view.pagesdevconfig;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.silentupdate.SilentUpdater;
import com.galsaza.view.alarm.util.StringUtils;

final class UpgradeClickListener
    implements android.view.View.OnClickListener
{

    UpgradeClickListener(SilenceUpgradeFragment silenceupgradefragment)
    {
        super();
        fragment = silenceupgradefragment;
    }

    public final void onClick(View view)
    {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.getString(R.string.pleasewait));
        String s = fragment.deviceId;
        String s1 = fragment.selectedTime;
        AsyncHttpResponseHandler asynchttpresponsehandler = fragment.upgradeHandler;
        // No request is sent when the device id or the selected slot is empty.
        if(!StringUtils.isEmpty(s) && !StringUtils.isEmpty(s1))
        {
            String as[] = s1.split("-");
            SilentUpdater.startSilenceUpdate(s, as[0], as[1], asynchttpresponsehandler);
        }
    }

    final SilenceUpgradeFragment fragment;
}
