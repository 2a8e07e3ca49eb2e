/*
 * Forwards clicks on the step's next button to the fragment's onNextClicked hook; bindStepButtons
 * installs it on the view with id veasy_link_next.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.view.View;

final class NextClickListener implements View.OnClickListener
{
    final EasyLinkBaseFragment fragment;

    NextClickListener(EasyLinkBaseFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View view)
    {
        this.fragment.onNextClicked();
    }
}
