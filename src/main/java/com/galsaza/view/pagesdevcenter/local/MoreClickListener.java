/*
 * Holds a fixed SendDebugLogFragment reference so that one click handler can be registered on a
 * view. The view passed to onClick is ignored.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.view.View;

/**
 * Forwards a click to SendDebugLogFragment.validateAndConfirm.
 */
final class MoreClickListener
    implements android.view.View.OnClickListener
{

    final SendDebugLogFragment fragment;

    @Override
    public final void onClick(View view)
    {
        fragment.validateAndConfirm();
    }

    MoreClickListener(SendDebugLogFragment sendDebugLogFragment)
    {
        super();
        fragment = sendDebugLogFragment;
    }
}
