/*
 * Receives the account-state reply of a favorite request and posts the follow-up to the owner's
 * handler: FavoriteResultRunnable on success, FavoriteFailRunnable on failure.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.action.iheart.PlayInfoCallback;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.iheart.AccountState;

final class FavoriteCheckCallback implements PlayInfoCallback {
    final DeviceInfo playInfo;
    /**
     * isFavorite is carried through so that the posted runnables can call handleFavorite again
     * with the same flag.
     */
    final boolean isFavorite;
    final IHeartRadioPlayView owner;

    FavoriteCheckCallback(IHeartRadioPlayView mplayview, DeviceInfo deviceItem, boolean flag) {
        super();
        owner = mplayview;
        playInfo = deviceItem;
        isFavorite = flag;
    }

    @Override
    public final void onFailure() {
        // With no handler the reply is dropped and no follow-up runs.
        if (owner.handler != null) {
            owner.handler.post(new FavoriteFailRunnable(this));
        }
    }

    @Override
    public final void onSuccess(AccountState playInfoResult) {
        if (owner.handler != null) {
            owner.handler.post(new FavoriteResultRunnable(this, playInfoResult));
        }
    }
}
