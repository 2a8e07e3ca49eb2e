/*
 * Prefills the owning ZipCodeFragment's zip field from the device's getWeatherInfo reply. This
 * happens only when the reply is not "unknown command" and carries a non-blank zipcode field, and
 * setting that text enables the confirm button through ZipTextWatcher. A failed request is ignored
 * and leaves the field as it was.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import com.galsaza.network.HttpResponseHandler;

final class WeatherInfoCallback extends HttpResponseHandler {
    final ZipCodeFragment owner;

    WeatherInfoCallback(final ZipCodeFragment owner)
    {
        this.owner = owner;
    }
    @Override
    public void onSuccess(String result) {
        if (!result.equals("unknown command")) {

            final String customizedZipCode = owner.parseJsonField(result, "zipcode");
            if (customizedZipCode != null && !customizedZipCode.trim().equals("")) {
                owner.zipEdit.setText(customizedZipCode);
            }
        }
    }
        
    @Override
    public void onFailure(Throwable error) {
        
    }}
