/*
 * Handles the result of the Alexa profile request started by the ready-info page's sign-in button.
 * A ServerConfig with username, token, device id and server URL all non-empty opens
 * AlexaLoginFragment, carrying that config and the page's device info. A ServerConfig missing any
 * of them, or a failed request, shows the retry toast. A null or non-ServerConfig result does
 * nothing.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.text.TextUtils;
import android.widget.Toast;

import com.galsaza.model.e.ServerConfig;
import com.galsaza.utils.http.ApiCallback;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LinkLoginCallback extends ApiCallback {
    final AlexaReadyInfoFragment fragment;

    LinkLoginCallback(AlexaReadyInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The fragment may be detached by the time the request ends, and then no toast is shown.
        if((this.fragment.getActivity() != null) && (this.fragment.resources != null)) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.resources.getString(com.galsaza.KaYo.R.string.time_out_please_retry), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        if((result != null) && ((result instanceof ServerConfig))) {
            ServerConfig loginInfo = (ServerConfig)result;
            if(loginInfo != null) {
                if((!TextUtils.isEmpty(loginInfo.username)) && (!TextUtils.isEmpty(loginInfo.token)) && (!TextUtils.isEmpty(loginInfo.deviceId)) && (!TextUtils.isEmpty(loginInfo.serverUrl))) {
                    // In the link flow, the login fragment is shown through LinkDeviceAddActivity
                    // and marked as part of setup. Otherwise it replaces the content of the
                    // container whose id comes from deviceInfo.
                    if(this.fragment.isFromLinkFlow()) {
                        AlexaLoginFragment loginFragment = new AlexaLoginFragment();
                        loginFragment.loginInfo = loginInfo;
                        loginFragment.deviceInfo = this.fragment.deviceInfo;
                        loginFragment.setFromSetupFlow(this.fragment.isFromLinkFlow());
                        ((LinkDeviceAddActivity)this.fragment.getActivity()).showFragment(loginFragment, true);
                    }
                    else {
                    	AlexaLoginFragment loginFragment = new AlexaLoginFragment();
                    	loginFragment.loginInfo = loginInfo;
                        loginFragment.deviceInfo = this.fragment.deviceInfo;
                        FragmentNavigator.replaceFragment(this.fragment.getActivity(), this.fragment.deviceInfo.containerId, loginFragment, false);
                    }
                }
                else {
                    // As in onFailure, the toast is shown only while the fragment is attached and resources are set.
                    if((this.fragment.getActivity() != null) && (this.fragment.resources != null)) {
                        Toast.makeText(this.fragment.getActivity(), this.fragment.resources.getString(com.galsaza.KaYo.R.string.time_out_please_retry), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }
}
