/*
 * Handles the two buttons of a confirm dialog for IHeartRadioPlayView. Cancel only dismisses the
 * shared CommonDialog. Confirm opens the content pages instead.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.view.dlg.ConfirmDialogListener;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.iheart.ContentFragment;
import com.galsaza.view.pagesmsccontent.common.dialog.CommonDialog;

final class DialogActionListener implements ConfirmDialogListener {
    final IHeartRadioPlayView owner;

    @Override
    public final void onCancel() {
        CommonDialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        // On confirm, a new ContentFragment replaces the vfrag container and the bottom panel
        // collapses. The dialog is dismissed last.
        ContentFragment contentFragment = new ContentFragment();
        FragmentNavigator.replaceFragment(this.owner.getActivity(), R.id.vfrag, contentFragment, true);
        // The cast assumes the host activity is a MusicContentPagersActivity.
        BottomPlayFragment.setPanelExpanded((MusicContentPagersActivity) owner.getActivity(), false);
        CommonDialog.dismiss();
    }

    DialogActionListener(IHeartRadioPlayView mplayview) {
        owner = mplayview;
    }
}
