/*
 * Applies an AlexaLoginResult to a LoginStateFragment page. It calls
 * LoginStateFragment.access$3300 with true when loginState equals "login" and with false when it
 * equals "not login".
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import com.galsaza.model.e.AlexaLoginResult;

final class LoginStatusRunnable implements Runnable
{
    final FragmentViewPair pair;
    final AlexaLoginResult loginInfo;

    LoginStatusRunnable(FragmentViewPair vp, AlexaLoginResult result)
    {
        this.pair = vp;
        this.loginInfo = result;
    }

    @Override
    public final void run()
    {
        // loginState must be non-null; any value other than the two strings leaves the page
        // unchanged.
        if (this.loginInfo.loginState.equals("login"))
        {
            LoginStateFragment.access$3300(this.pair.fragment, this.pair.view, true);
        }
        else if (this.loginInfo.loginState.equals("not login"))
        {
            LoginStateFragment.access$3300(this.pair.fragment, this.pair.view, false);
        }
    }
}
