/*
 * Routes clicks on the far-field option page: the next button leaves the page, and the settings
 * button opens AlexaSettingsActivity for the device's IP.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.Intent;
import android.view.View;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.fabriq.FabriqDevSettingActivity;

final class AlexaOptionClickListener implements View.OnClickListener {
    final AlexaOptionFarFieldFragment fragment;

    AlexaOptionClickListener(AlexaOptionFarFieldFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Views are matched by reference against the fragment's fields, so initViews must have set
        // them before a click arrives. Standalone mode is checked first and finishes the host
        // whatever its type. In the pager the next step is page index 2, a
        // FabriqDevSettingActivity host is finished, and any other host does nothing.
        if(view == this.fragment.nextButton) {
            if(this.fragment.getActivity() != null) {
                if(this.fragment.isStandalone()) {
                    this.fragment.getActivity().finish();
                }
                else if((this.fragment.getActivity() instanceof MusicContentPagersActivity)) {
                    MusicContentPagersActivity activity = (MusicContentPagersActivity)this.fragment.getActivity();
                    activity.showPage(2);
                } else if((this.fragment.getActivity() instanceof FabriqDevSettingActivity)) {
                    this.fragment.getActivity().finish();
                }

            }
        } else if(view == this.fragment.settingsButton) {
            // Passes the device address under the "ip" extra, which needs deviceInfo and its
            // deviceItem to be set.
            Intent localIntent = new Intent(this.fragment.getActivity(), AlexaSettingsActivity.class);
            localIntent.putExtra("ip", this.fragment.deviceInfo.deviceItem.ip);
            this.fragment.startActivity(localIntent);
        }
    }
}
