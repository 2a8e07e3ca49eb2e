/*
 * Routes clicks on the ready-info screen by comparing each button's current caption with string
 * resources, since ReadyInfoHandler and showReadyInfo relabel the same two buttons. The back
 * button finishes the activity. A login caption fetches the device profile into
 * LinkResultCallback, and a check-account caption switches the screen to its login-prompt texts. A
 * skip or close caption either shows page 2 of a MusicContentPagersActivity host or finishes the
 * activity, depending on the login total.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosActions;
import com.galsaza.app.WAApplication;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class ReadyInfoClickListener implements View.OnClickListener {
    final ReadyInfoFragment owner;

    @Override
    public final void onClick(View v) {
        if (v == owner.backButton) {
            if (owner.getActivity() != null)
                owner.getActivity().finish();
            return;
        } else if (v == owner.primaryButton) {
            String caption = owner.primaryButton.getText().toString();

            if (!StringUtils.isEmpty(caption)) {
                if (owner.getActivity() != null) {
                    // Both sides are upper-cased before the comparison, so a caption that differs
                    // from the resource only in case still matches.
                    if (caption.toUpperCase().equals(WAApplication.appResources.getString(R.string.dueros_login).toUpperCase()))
                        DuerosActions.getProfile(owner.loginState.detail, new LinkResultCallback(owner));
                    else if (caption.toUpperCase().equals(WAApplication.appResources.getString(R.string.dueros_check_account).toUpperCase()))
                        owner.showReadyInfo();
                }
            }
            return;
        } else if (v == owner.secondaryButton) {
            String str = owner.secondaryButton.getText().toString();
            if (!StringUtils.isEmpty(str)) {
                if (owner.getActivity() != null) {
                    // Skip and close do the same thing for each total. Totals other than 0 and 1,
                    // including 2, do nothing here.
                    if (str.toUpperCase().equals(WAApplication.appResources.getString(R.string.dueros_skip).toUpperCase())) {
                        if (owner.loginState.total == 0) {
                            // With total 0 and a different host activity, the press does nothing.
                            if (owner.getActivity() instanceof MusicContentPagersActivity)
                                ((MusicContentPagersActivity) owner.getActivity()).showPage(2);
                        } else if (owner.loginState.total == 1) {
                            owner.getActivity().finish();
                        }
                    } else if (str.toUpperCase().equals(WAApplication.appResources.getString(R.string.dueros_close).toUpperCase())) {
                        if (owner.loginState.total == 0) {
                            if (owner.getActivity() instanceof MusicContentPagersActivity) {
                                ((MusicContentPagersActivity) owner.getActivity()).showPage(2);
                            }
                        } else if (owner.loginState.total == 1) {
                            owner.getActivity().finish();
                        }
                    }
                }
            }
        }
    }

    ReadyInfoClickListener(ReadyInfoFragment owner) {
        this.owner = owner;
    }
}
