/*
 * Handles the back button for the silent-upgrade settings fragment or the upgrade activity.
 * Exactly one of the two fields is set, and that field decides what a click closes.
 */
package com.galsaza.view.pagesdevconfig;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    BackClickListener(SilenceUpgradeFragment silenceupgradefragment)
    {
        super();
        fragment = silenceupgradefragment;
        activity = null;
    }

    /**
     * For the legacy upgrade screen: the back button ends the upgrade screen.
     */
    BackClickListener(DeviceUpgradeActivity deviceupgradeactivity)
    {
        super();
        fragment = null;
        activity = deviceupgradeactivity;
    }

    public final void onClick(View view)
    {
        // A non-null activity means the upgrade screen built this listener, so the upgrade is
        // stopped before that screen finishes.
        if(activity != null)
        {
            DeviceUpgradeActivity.stopUpgrade(activity);
            activity.finish();
            return;
        }
        fragment.getActivity().finish();
    }

    final SilenceUpgradeFragment fragment;
    final DeviceUpgradeActivity activity;
}
