/*
 * Takes any support Fragment, so either play page can post it. If the fragment has been detached
 * by the time it runs, getActivity is null and nothing is shown.
 */
package com.galsaza.view.pagesmsccenter;

import android.support.v4.app.Fragment;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

/**
 * Runs when a like or unlike has had no answer for 30 seconds: the progress dialog goes and the
 * user is told; the favourite button keeps the state it had.
 */
final class LikeTimeoutRunnable
  implements Runnable
{
  final Fragment fragment;

  LikeTimeoutRunnable(Fragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    if (fragment.getActivity() != null)
    {
      WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
      WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(R.string.collect_msc_disable));
    }
  }
}
