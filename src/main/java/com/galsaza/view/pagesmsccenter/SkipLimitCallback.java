/*
 * Decides a skip from the server's SkipLimit reply: a toast explains when no skips are left, and
 * otherwise the player skips to the next track.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.iheart2.ResponseListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.SkipLimit;

final class SkipLimitCallback implements ResponseListener {
    SkipLimitCallback(ControlClickListener controlclicklistener) {
        owner = controlclicklistener;
    }

    final ControlClickListener owner;

    @Override
    public final void onResponse(Object obj) {
        // A reply that is not a SkipLimit is ignored.
        if (obj instanceof SkipLimit) {
            SkipLimit skipLimit = (SkipLimit) obj;
            // The daily limit is checked before the station limit. Example: 0 daily and 3 station
            // skips left shows the daily message, while 2 daily and 0 station skips left shows the
            // station message.
            if (skipLimit.dailySkipsLeft <= 0) {
                // Resources and the activity are reached through the click listener's owner view.
                String s = owner.owner.resources.getString(R.string.Sorry_you_have_reached_your_daily_skip_limit__Want_to_know_more);
                WAApplication.instance.showCenteredToast(owner.owner.getActivity(), s);
            } else if (skipLimit.stationSkipsLeft <= 0) {
                String s = owner.owner.resources.getString(R.string.Sorry_you_have_reached_your_skip_limit_for_this_station__Want_to_know_more);
                WAApplication.instance.showCenteredToast(owner.owner.getActivity(), s);
            } else {
                WAApplication.instance.getListener().next();
            }
        }
    }
}
