/*
 * Sends the zip code typed in the owning ZipCodeFragment to the device's HTTP API when the confirm
 * button is clicked, and passes the reply to SetLocationCallback.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.view.View;

import com.galsaza.network.HttpHelper;

final class SetZipClickListener implements View.OnClickListener {
    final ZipCodeFragment owner;

    SetZipClickListener(ZipCodeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(final View view) {
        owner.zipText = owner.zipEdit
                .getText().toString();

        if ((owner.zipText !=
                null)
                && !owner.zipText
                        .equals(
                                "")) {
            // Empty text sends nothing. The zip goes between the command name and a trailing
            // colon, so 10001 gives command=setWeatherLocation:10001: on the device's IP.
            HttpHelper.get("http://" + owner.device.ip

                    + "/httpapi.asp?command=setWeatherLocation:" + owner.zipText + ":", new SetLocationCallback(this));
        }
    }
}
