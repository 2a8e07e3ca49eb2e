/*
 * Receives the HTTP result of the silent-upgrade request and shows a delayed Failed or Successful
 * dialog on the fragment's activity.
 */
package com.galsaza.view.pagesdevconfig;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galsaza.app.WAApplication;

import org.apache.http.Header;

final class UpgradeResponseHandler extends AsyncHttpResponseHandler
{

    UpgradeResponseHandler(SilenceUpgradeFragment silenceupgradefragment)
    {
        super();
        fragment = silenceupgradefragment;
    }

    public final void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
    {
        Log.i("MUZO-UI", "silence upgrade failed");
        WAApplication.instance.showDelayedDialog(fragment.getActivity(), "Failed");
    }

    public final void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        Log.i("MUZO-UI", "silence upgrade successful");
        WAApplication.instance.showDelayedDialog(fragment.getActivity(), "Successful");
        // Only success closes the screen. After a failure the user stays on it and can pick
        // another slot.
        fragment.getActivity().finish();
    }

    final SilenceUpgradeFragment fragment;
}
