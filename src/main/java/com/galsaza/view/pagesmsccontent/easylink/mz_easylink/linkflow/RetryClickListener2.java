/*
 * Forwards a click to LinkFailedFragment.returnToSearchOrFinish; that fragment attaches it to its
 * cancel_all view when the view is present.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
    RetryClickListener2(com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkFailedFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        fragment.returnToSearchOrFinish();
    }


    final com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkFailedFragment fragment;
}
