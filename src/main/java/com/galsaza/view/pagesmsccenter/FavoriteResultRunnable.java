/*
 * Acts on the account-state reply of a favorite check on the owner's handler, choosing by status
 * string.
 */
package com.galsaza.view.pagesmsccenter;

import android.app.Activity;

import com.galsaza.app.WAApplication;
import com.galsaza.model.iheart.AccountState;

final class FavoriteResultRunnable implements Runnable {
    FavoriteResultRunnable(FavoriteCheckCallback favoritecheckcallback, AccountState accountState) {
        super();
        parent = favoritecheckcallback;
        result = accountState;
    }

    @Override
    public final void run() {
        // "Auto_Define" stores the account state and its user on the device info, then calls
        // handleFavorite again with the original flag.
        if (result.status.equals("Auto_Define")) {
            parent.playInfo.accountState = result;
            IHeartRadioPlayView.saveBoxUserInfo(parent.playInfo, result.user);
            parent.owner.handleFavorite(parent.isFavorite);
        } else if (result.status.equals("not login")) {
            WAApplication waApplication = WAApplication.instance;
            Activity activity = parent.owner.getActivity();
            boolean z = false;
            String str = null;
            waApplication.showProgressDialog(activity, z, str);
        } else if (result.status.equals("action timeout")) {
            WAApplication waApplication = WAApplication.instance;
            Activity activity = parent.owner.getActivity();
            boolean z = false;
            String str = null;
            waApplication.showProgressDialog(activity, z, str);
        }
    }

    final FavoriteCheckCallback parent;
    final AccountState result;
}
