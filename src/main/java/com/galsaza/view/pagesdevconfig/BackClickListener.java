package com.galsaza.view.pagesdevconfig;

import android.view.View;

/**
 * Closes the whole hosting activity, not only this fragment.
 */
final class BackClickListener
    implements android.view.View.OnClickListener
{

    BackClickListener(SilenceUpgradeFragment silenceupgradefragment)
    {
        super();
        fragment = silenceupgradefragment;
    }

    public final void onClick(View view)
    {
        fragment.getActivity().finish();
    }

    final SilenceUpgradeFragment fragment;
}
