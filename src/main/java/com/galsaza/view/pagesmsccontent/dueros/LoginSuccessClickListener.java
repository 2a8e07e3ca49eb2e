/*
 * Handles the success screen's single button. For totals 1 and 2 it finishes the host activity,
 * and for total 0 it switches a MusicContentPagersActivity host to page 2. Any other view, any
 * other total, a detached fragment or a different host activity leads to no action.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.view.View;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class LoginSuccessClickListener implements View.OnClickListener {
    final LoginSuccessFragment owner;

    @Override
    public final void onClick(View v) {
        if (v == owner.primaryButton && owner.getActivity() != null) {
            if (owner.loginState.total == 1) {
                owner.getActivity().finish();
            } else if (owner.loginState.total == 0) {
                if (owner.getActivity() instanceof MusicContentPagersActivity) {
                    ((MusicContentPagersActivity) owner.getActivity()).showPage(2);
                }
            } else if (owner.loginState.total == 2) {
                owner.getActivity().finish();
            }
        }
    }

    LoginSuccessClickListener(LoginSuccessFragment owner) {
        this.owner = owner;
    }
}
