package com.galsaza.view.pagesdevcenter.local;

import android.view.View;

/**
 * Forwards a click to SendDebugLogFragment.handleMoreClick.
 */
final class MoreClickListener
    implements android.view.View.OnClickListener
{

    final SendDebugLogFragment fragment;

    @Override
    public final void onClick(View view)
    {
        SendDebugLogFragment.handleMoreClick(fragment);
    }

    MoreClickListener(SendDebugLogFragment sendDebugLogFragment)
    {
        super();
        fragment = sendDebugLogFragment;
    }
}
