/*
 * Reports the result of a favorite request. Both outcomes show a toast and call onFavoriteChanged.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

final class FavoriteTaskCallback extends com.galsaza.utils.http.ApiCallback {
    FavoriteTaskCallback(IHeartRadioPlayView alexaradioview) {
        super();
        owner = alexaradioview;
    }

    final IHeartRadioPlayView owner;

    @Override
    public final void onFailure(Exception e) {
        WAApplication.instance.showToast(owner.getActivity(), owner.resources.getString(R.string.ihr_addfavorite_fail));
        IHeartRadioPlayView.onFavoriteChanged(owner);
    }

    @Override
    public final void onSuccess(Object obj) {
        WAApplication.instance.showToast(owner.getActivity(), owner.resources.getString(R.string.ihr_addfavorite_success));
        IHeartRadioPlayView.onFavoriteChanged(owner);
        // Only success broadcasts the favorite-changed action, so other screens refresh their
        // favorites only after a real change.
        owner.getActivity().sendBroadcast(new Intent("iHeartRadio Favorite changed"));
    }
}
