/*
 * Maps the login state in an AlexaLoginResult onto the ready page: "login" opens it with switch
 * mode on, "not login" with it off.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.model.e.AlexaLoginResult;

final class AuthResultRunnable
  implements Runnable
{
  final AlexaAuthCallback parent;
  final AlexaLoginResult info;

  AuthResultRunnable(AlexaAuthCallback paramAlexaAuthCallback, AlexaLoginResult paramAlexaLoginResult)
  {
    this.parent = paramAlexaAuthCallback;
    this.info = paramAlexaLoginResult;
  }

  @Override
  public final void run()
  {
    // Any other state string leaves the current screen unchanged, and a null loginState throws
    // here.
    if (this.info.loginState.equals("login")) {
      ConnectSuccessFragment.showAlexaReadyInfo(this.parent.fragment, this.parent.deviceItem, true);
    } else if (this.info.loginState.equals("not login")) {
      ConnectSuccessFragment.showAlexaReadyInfo(this.parent.fragment, this.parent.deviceItem, false);
    }
  }
}
