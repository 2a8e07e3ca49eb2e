/*
 * Receives the profile fetched for the ready-info screen's device. When all four fields are
 * present, it opens a DuerosLoginFragment that carries the config and the same login state. With
 * total 1 the new fragment is shown through the hosting LinkDeviceAddActivity. Otherwise it
 * replaces the fragment in the container given by loginState.current. An incomplete profile and a
 * failure both end in the same retry toast.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.text.TextUtils;
import android.widget.Toast;

import com.galsaza.action.dueros.DuerosProfileListener;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.AlexaConfig;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LinkResultCallback implements DuerosProfileListener {
    final ReadyInfoFragment owner;

    @Override
    public final void onSuccess(AlexaConfig config) {
        // A config that lacks any of username, token, deviceId or url is handled like a failure
        // and is not passed on.
        if (TextUtils.isEmpty(config.username) || TextUtils.isEmpty(config.token) || TextUtils.isEmpty(config.deviceId) || TextUtils.isEmpty(config.url)) {
            // The toast here uses the same detached-activity check that onFailure has.
            if (owner.getActivity() != null) {
                Toast.makeText(owner.getActivity(), WAApplication.appResources.getString(R.string.time_out_please_retry), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (owner.loginState.total == 1) {
                DuerosLoginFragment frag = new DuerosLoginFragment();
                frag.duerosConfig = config;
                frag.setLoginParams(this.owner.loginState);
                ((LinkDeviceAddActivity) owner.getActivity()).showFragment(frag, true);
            } else {
                DuerosLoginFragment frag = new DuerosLoginFragment();
                frag.duerosConfig = config;
                frag.setLoginParams(owner.loginState);
                FragmentNavigator.replaceFragment(owner.getActivity(), owner.loginState.current, frag, false);
            }
        }

    }

    LinkResultCallback(ReadyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
        // No toast is shown once the fragment is detached, because there is no activity to show it
        // in.
        if (owner.getActivity() != null) {
            Toast.makeText(owner.getActivity(), WAApplication.appResources.getString(R.string.time_out_please_retry), Toast.LENGTH_SHORT).show();
        }
    }
}
