/*
 * Applies the ready-info screen's texts on the handler's thread, chosen by message code. Code 0
 * sets the logged-in texts, 1 shows the login prompt through showReadyInfo, and any other code is
 * ignored.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

final class ReadyInfoHandler extends Handler {
    final ReadyInfoFragment owner;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                owner.messageText.setText(WAApplication.appResources.getString(R.string.dueros_you_have_login));
                // INVISIBLE hides the detail line but keeps its space in the layout. showReadyInfo
                // makes it visible again.
                owner.detailText.setVisibility(View.INVISIBLE);
                // These captions decide the next press: check account calls showReadyInfo, and
                // skip leaves or moves on according to the login total.
                owner.primaryButton.setText(WAApplication.appResources.getString(R.string.dueros_check_account));
                owner.secondaryButton.setText(WAApplication.appResources.getString(R.string.dueros_skip));
                break;
            case 1:
                owner.showReadyInfo();
                break;
            default:
                break;
        }
    }

    ReadyInfoHandler(ReadyInfoFragment owner) {
        super();
        this.owner = owner;
    }
}
