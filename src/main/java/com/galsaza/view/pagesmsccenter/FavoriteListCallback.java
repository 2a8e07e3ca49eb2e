/*
 * Updates the favorite button after a station list request succeeds by checking whether the
 * station is among the device's favorites.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.action.iheart2.ListListener;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.iheart.station.StationInfo;
import com.galsaza.model.iheart.station.StationItem;

import java.util.List;

final class FavoriteListCallback implements ListListener<StationItem> {
    final StationInfo favoriteItem;
    final PlayStatus device;
    final IHeartRadioPlayView owner;

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(List<StationItem> stationItems, boolean flag) {
        // The list passed in and its flag are not used. Favorites are read again by device uuid,
        // and the result sets the icon, with true passed as the last flag.
        List<StationItem> favList = IHeartApi.getFavoriteStations(IHeartRadioPlayView.getDeviceInfo().uuid);
        boolean favorite = IHeartRadioPlayView.containsFavorite(favoriteItem.stationId, favList);
        IHeartRadioPlayView.updateFavoriteButton(owner, favorite, true);
    }

    FavoriteListCallback(IHeartRadioPlayView mplayview, PlayStatus deviceInfoExt, StationInfo stationInfo) {
        super();
        owner = mplayview;
        device = deviceInfoExt;
        favoriteItem = stationInfo;
    }
}
