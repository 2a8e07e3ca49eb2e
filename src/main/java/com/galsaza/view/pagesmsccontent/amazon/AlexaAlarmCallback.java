/*
 * Handles the reply to a request that switches an alarm setting to state 0 or 1. Success stores
 * the state in activity.promptState and shows its icon, failure shows the opposite icon, and both
 * close the progress dialog.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.http.ApiCallback;

final class AlexaAlarmCallback extends ApiCallback {
    final AlexaSettingsActivity activity;
    final int alarmState;

    AlexaAlarmCallback(AlexaSettingsActivity alexasettingsactivity, int i) {
        super();
        activity = alexasettingsactivity;
        alarmState = i;
    }

    @Override
    public final void onFailure(Exception exception) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        // Failure uses the reverse icon of success for the same state, e.g. state 0 gives
        // icon_alarm_open here but icon_alarm_close on success; other states leave the button
        // alone.
        if (alarmState == 0) {
            activity.requestSoundButton.setBackgroundResource(R.drawable.icon_alarm_open);
        } else if (alarmState == 1) {
            activity.requestSoundButton.setBackgroundResource(R.drawable.icon_alarm_close);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        activity.promptState = alarmState;
        if (alarmState == 0) {
            activity.requestSoundButton.setBackgroundResource(R.drawable.icon_alarm_close);
        } else if (alarmState == 1) {
            activity.requestSoundButton.setBackgroundResource(R.drawable.icon_alarm_open);
        }
        WAApplication.instance.showProgressDialog(activity, false, null);
    }
}
