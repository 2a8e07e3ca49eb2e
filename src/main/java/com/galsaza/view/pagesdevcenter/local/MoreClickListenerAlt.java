/*
 * Any click, whatever view is passed in, calls validateAndConfirm on the fragment given at
 * construction, in the same way as MoreClickListener.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.view.View;

final class MoreClickListenerAlt
    implements android.view.View.OnClickListener
{

    final SendDebugLogFragment fragment;

    @Override
    public final void onClick(View view)
    {
        fragment.validateAndConfirm();
    }

    MoreClickListenerAlt(SendDebugLogFragment sendDebugLogFragment)
    {
        super();
        fragment = sendDebugLogFragment;
    }
}
