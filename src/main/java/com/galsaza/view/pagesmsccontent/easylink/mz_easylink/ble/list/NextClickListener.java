/*
 * Forwards a click on any view to the given step fragment's onNextClicked, so one listener serves
 * any EasyLinkBaseFragment subclass.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.view.View;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

final class NextClickListener implements View.OnClickListener {
    final EasyLinkBaseFragment fragment;

    NextClickListener(EasyLinkBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onNextClicked();
    }
}
