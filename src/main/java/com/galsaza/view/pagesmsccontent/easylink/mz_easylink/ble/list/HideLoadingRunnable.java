/*
 * Posted with a 20 s delay by ConnectSuccessFragment.onActivityResult, so the progress dialog is
 * dismissed by then even when no DuerosActions reply arrived.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable
  implements Runnable
{
  final ConnectSuccessFragment fragment;

  HideLoadingRunnable(ConnectSuccessFragment paramConnectSuccessFragment)
  {
    this.fragment = paramConnectSuccessFragment;
  }

  @Override
  public final void run()
  {
    WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
  }
}
