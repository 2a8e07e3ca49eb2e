/*
 * Forwards clicks on the step's prev button to the fragment's onPrevClicked hook; bindStepButtons
 * installs it on the view with id veasy_link_prev.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.view.View;

final class PrevClickListener implements View.OnClickListener
{
    final EasyLinkBaseFragment fragment;

    PrevClickListener(EasyLinkBaseFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View view)
    {
        this.fragment.onPrevClicked();
    }
}
