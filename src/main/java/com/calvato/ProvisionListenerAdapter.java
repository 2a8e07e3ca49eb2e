/*
 * Relays connector results to the provisioner's SoftApCallback. It reads the callback field on
 * every event, so a callback set after construction still receives them; with none set, events are
 * dropped.
 */
package com.calvato;

import android.util.Log;

final class ProvisionListenerAdapter implements ProvisionListener{
    final SoftApProvisioner provisioner;

    ProvisionListenerAdapter(SoftApProvisioner provisioner){
        this.provisioner = provisioner;
    }


    @Override
    public final void onSuccess(int code, String ip) {
        Log.i("M_SEARCH","ProvisionSoftAP-success...");
        if(provisioner.callback!= null) provisioner.callback.onSuccess(code,ip);
    }

    @Override
    public final void onFailure(String error) {
        if(provisioner.callback != null)provisioner.callback.onFailure(error);
    }
}
