/*
 * Handles a PremiumDialog about favoriting a station. Cancel closes the dialog and re-enables the
 * favorite button that ControlClickListener disabled. Confirm checks the device's favorite list
 * first.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.action.iheart2.IHeartApi;
import com.galsaza.model.iheart.station.StationInfo;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.view.dlg.ConfirmDialogListener;
import com.galsaza.view.dlg.PremiumDialog;

import java.util.List;

final class FavoriteConfirmDialogListener implements ConfirmDialogListener {
    final PremiumDialog dialog;
    final StationInfo favoriteItem;
    final IHeartRadioPlayView owner;

    @Override
    public final void onCancel() {
        dialog.dismiss();
        // Without this the favorite button would stay disabled after the user backs out.
        owner.favoriteButton.setEnabled(true);
    }

    @Override
    public final void onConfirm() {
        // The favorites are read for the current device's uuid, and the station is toggled only
        // when its id is already in that list. The dialog closes in both cases.
        List<StationItem> favlist = IHeartApi.getFavoriteStations(IHeartRadioPlayView.getDeviceInfo().uuid);
        if (IHeartRadioPlayView.containsFavorite(favoriteItem.stationId, favlist)) {
            IHeartRadioPlayView.toggleFavorite(owner, favoriteItem);
        }
        dialog.dismiss();
    }

    FavoriteConfirmDialogListener(IHeartRadioPlayView mplayview, PremiumDialog premiumdialog, StationInfo stationInfo) {
        super();
        owner = mplayview;
        dialog = premiumdialog;
        favoriteItem = stationInfo;
    }
}
