/*
 * Opens the feedback screen when the fragment's feedback text is tapped, starting it from the
 * fragment's host activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.Intent;
import android.view.View;

import com.galsaza.view.pagesmsccontent.FeedbackActivity;

final class FeedbackClickListener implements View.OnClickListener {
    final DirectConnectFailedFragment owner;

    FeedbackClickListener(DirectConnectFailedFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Requires the fragment to be attached, since getActivity supplies both the context and
        // the launcher.
        owner.getActivity().startActivity(new Intent(owner.getActivity(), FeedbackActivity.class));
    }
}
