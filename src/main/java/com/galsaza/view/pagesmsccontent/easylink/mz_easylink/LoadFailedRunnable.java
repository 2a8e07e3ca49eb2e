/*
 * Runs after a failed load on a LoginStateFragment page. It calls LoginStateFragment.access$3300
 * with the paired fragment, its view and false, shows the load-failed toast, then calls the
 * application's progress-dialog helper with false.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

final class LoadFailedRunnable implements Runnable
{
    final FragmentViewPair pair;

    LoadFailedRunnable(FragmentViewPair vp)
    {
        this.pair = vp;
    }

    @Override
    public final void run()
    {
        LoginStateFragment.access$3300(this.pair.fragment, this.pair.view, false);

        WAApplication.instance.showToast(this.pair.fragment.getActivity(), this.pair.fragment.getString(R.string.ihr_load_failed));

        WAApplication.instance.showProgressDialog(this.pair.fragment.getActivity(), false, null);
    }
}
